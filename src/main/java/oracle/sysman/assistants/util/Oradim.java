/*
 * Builds and runs oradim command lines that create, edit, rename and delete Windows instance
 * service entries for one Oracle home, and manages the related init, IFILE and password file paths
 * and the ORACLE_SID registry value. Each public action asks a private builder for a String[]
 * command, then passes that array to OsUtils.execProg, or joins it with spaces for a script. The
 * oradim path is a static field, so every instance shares it. Several methods cast the OS
 * utilities to OsUtilsWindows, so they need the Windows implementation.
 */
package oracle.sysman.assistants.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.ClusterWindows;
import oracle.ops.mgmt.trace.Trace;

public class Oradim implements InstanceEntryManipulator
{
  // Command line name
  protected static String m_oradim;
  
  // Instance variables
  protected String m_oracleHome;
  protected String m_databaseDir;

  public Oradim(String oracleHome)
  {
    m_oracleHome  = oracleHome;
    // Init, IFILE and password file paths are all built under this directory, for example
    // C:\home\database for the home C:\home.
    m_databaseDir = m_oracleHome + File.separator+"database";

    OracleHome oraHome = new OracleHome(m_oracleHome);

    // This changes the oradim executable used by all later commands, including those of other
    // Oradim objects.
    m_oradim = oraHome.getOradim();
  }

  // Allow user to set this explicitly
  public void setOradimHome(String oracleHome)
  {
    // set the actual oradim
    OracleHome oraHome = new OracleHome(oracleHome);
    // Only the executable changes; m_oracleHome and m_databaseDir still point at the home given to
    // the constructor.
    m_oradim = oraHome.getOradim();
  }
  
  // Instance access methods
  public String getOracleHome()
  {
    return m_oracleHome;
  }
  public String getDatabaseDirectory()
  {
    return m_databaseDir;
  }

  /**
   * Checks the SIDs known for this Oracle home to see if the
   * specified SID is among them.
   */
  public boolean isSIDPresent(String sid) throws InstanceAccessException
  {
    OsUtils osUtils;
    osUtils = OsUtilsBase.getOsUtils();
    String[] sids = osUtils.enumerateSIDs(m_oracleHome);
    // load the message bundle
    ResourceBundle msgRbundle = ResourceBundle.getBundle("oracle.sysman.assistants.util.MessageList");

    // A null list means the SIDs could not be read, which differs from an empty list; an empty
    // list simply returns false.
    if(sids == null)
      throw new InstanceAccessException((String) msgRbundle.getString("SID_NULL"));

    for(int i=0; i<sids.length; i++) {
      // On Windows, SIDs match regardless of case, so "orcl" finds "ORCL"; elsewhere only the
      // exact-case check below applies.
      if(OsUtilsBase.isWindows() && sid.equalsIgnoreCase(sids[i]))
        return true;
      if(sid.equals(sids[i]))
        return true;

    }
    return false;
  }
   
  /**
   * Nothing to remove here; always returns true.
   */
  public boolean removeEntryLike(String sid) throws InstanceAccessException, IOException, FileNotFoundException
  {
     return true;
  }

  public boolean removeEntry(String sid)  throws InstanceAccessException
  {
    try
    {
      OsUtils    osutil = OsUtilsBase.getOsUtils();
      // Any IOException from running oradim is rethrown with the same message as an
      // InstanceAccessException.
      osutil.execProg(getRemoveEntryCommand(sid));
      return true;
    }
    catch(IOException e)
    {
      throw new InstanceAccessException(e.getMessage());
    }
  }
  
  public String getRemoveEntryToScript(String sid)
  {
    StringBuffer sbuf = new StringBuffer();
    String[] removeCommand = getRemoveEntryCommand(sid);
    // Each token is followed by one space, so the script line ends with a trailing space.
    for(int i=0; i<removeCommand.length; i++)
    {
      sbuf.append(removeCommand[i]);
      sbuf.append(" ");
    }
    return sbuf.toString();
  }

  /**
   * Renames an existing entry.
   */
  public boolean renameEntry(String oldSid, String newSid, boolean bASM, boolean bAuto, boolean before10g,
                             boolean useSPFile)
    throws InstanceAccessException
  {
    try
    {
      OsUtils    osutil = OsUtilsBase.getOsUtils();
      
      // Runs one oradim -edit call that changes the SID and repoints the parameter file; see
      // getRenameEntryCommand for the flags.
      osutil.execProg(getRenameEntryCommand(oldSid, newSid, bASM, bAuto, before10g, useSPFile));
      return true;
    }
    catch(IOException e)
    {
      throw new InstanceAccessException(e.getMessage());
    } 
  }
 
  /**
   * Sets the startup mode for a given instance
   * @param sid instance ID whose startup mode will be changed
   * @param bAuto If true, set to autostart.  Else, set to manual.
  */
  public boolean editStartmodeEntry(String sid, boolean bAuto)
    throws InstanceAccessException
  {
    try
    {
      OsUtils    osutil = OsUtilsBase.getOsUtils();

      // Changes only the start mode; unlike getEditEntryCommand, no -srvcstart flag is sent.
      osutil.execProg(getEditStartmodeCommand(sid, bAuto));
      return true;
    }
    catch(IOException e)
    {
      throw new InstanceAccessException(e.getMessage());
    } 
  }
 
  /*
   * This method returns oradim add command
   */
  protected String[] getAddEntryCommand(String sid, boolean useSPFile)
  {
    // No runas credentials and a non-ASM SID; the script variants use this form.
    return getAddEntryCommand(sid, useSPFile, null, null);
  }
  protected String[] getAddEntryCommand(String sid, boolean useSPFile, String user, String password)
  {
    return getAddEntryCommand(sid, useSPFile, user, password, false);
  }
  protected String[] getAddEntryCommand(String sid, boolean useSPFile, 
                                        String user, String password, boolean bOSM)
  {
    // Example: sid "orcl" with a pfile gives oradim -new -sid ORCL -startmode manual -pfile
    // <home>\database\initorcl.ora. The SID is upper-cased, but the file name keeps the caller's
    // case.
    Vector cmdVec = new Vector(10);
    cmdVec.addElement(m_oradim);
    cmdVec.addElement("-new");
    if(!bOSM)
      cmdVec.addElement("-sid");
    else
      cmdVec.addElement("-asmsid");
    cmdVec.addElement(sid.toUpperCase());
    cmdVec.addElement("-startmode");
    // The new entry always starts in manual mode; callers that need auto start follow this with an
    // edit command.
    cmdVec.addElement("manual");
    if(!useSPFile)
    {
      cmdVec.addElement("-pfile");
      cmdVec.addElement(getIFileName(sid));
    }
    else
      cmdVec.addElement("-spfile");

    // -runas is added only when both user and password are non-null; if either is null, the
    // service is created without credentials.
    if(user != null && password != null)
    {
      cmdVec.addElement("-runas");
      cmdVec.addElement(user + "/" + password);
    }
    // keep the password out of the trace
    String cmdText = cmdVec.toString();
    if(user != null && password != null)
      cmdText = cmdText.replace(user + "/" + password, user + "/********");
    Trace.out("AddEntry="+cmdText);
    String[] cmd = new String[cmdVec.size()];
    cmdVec.copyInto(cmd);
    return cmd;
  }
  
  /*
   * This method returns oradim edit command
   */
  protected String[] getEditEntryCommand(String sid)
  {
    return getEditEntryCommand(sid, false);
  }
 
  protected String[] getEditEntryCommand(String sid, boolean bOSM)
  {
    return getEditEntryCommand(sid, bOSM, false);
  }
  protected String[] getEditEntryCommand(String sid, boolean bOSM, boolean before10g)
  {
    // The three-argument form always asks for auto start.
    return getEditEntryCommand(sid, true, bOSM, before10g);
  }
  protected String[] getEditEntryCommand(String sid, boolean bAuto, boolean bOSM, 
                                         boolean before10g) {
    Vector cmdVec = new Vector(8);
    cmdVec.addElement(m_oradim);
    cmdVec.addElement("-edit");

    if(!bOSM)
      cmdVec.addElement("-sid");
    else
      cmdVec.addElement("-asmsid");

    cmdVec.addElement(sid.toUpperCase());
  
    // Example: bAuto false on a 10g or later home gives -startmode manual -srvcstart demand; bAuto
    // true gives auto and system.
    if(bAuto)
    {
      cmdVec.addElement("-startmode");
      cmdVec.addElement("auto");      
    }
    else
    {
      cmdVec.addElement("-startmode");
      cmdVec.addElement("manual");        
    }

    // For instances before 10g the -srvcstart flag is left out entirely.
    if(!before10g)
    {
      if(bAuto)
      {
          cmdVec.addElement("-srvcstart");
          cmdVec.addElement("system");
      }else
      {
          cmdVec.addElement("-srvcstart");
          cmdVec.addElement("demand");
      }
    }
    Trace.out("getEditEntry cmd="+cmdVec.toString());
    String[] cmd = new String[cmdVec.size()];
    cmdVec.copyInto(cmd);
    return cmd;
  }
 
  /**
   * This method generates the oradim command to delete a 
   * non-OSM instance.
  */
  protected String[] getRemoveEntryCommand(String sid)
  {
    return getRemoveEntryCommand(sid, false);
  }
  
  /**
   * This method generates the oradim command to delete a 
   * possibly OSM instance.
   * @param bOSM If true, the instance is an OSM instance.
  */
  protected String[] getRemoveEntryCommand(String sid, boolean bOSM)
  {
    // The command always has exactly four tokens: executable, -delete, the SID flag and the
    // upper-cased SID.
    String[] cmd = new String[4];
    cmd[0] = m_oradim;
    cmd[1] = "-delete";
    if(bOSM)
      cmd[2] = "-asmsid";
    else
      cmd[2] = "-sid";
    cmd[3] = sid.toUpperCase();
    
    Trace.out("Execing "+cmd[0]+" "+cmd[1]+" "+cmd[2]+" "+cmd[3]);
    return cmd;
  }
  
  /**
   * Returns the oradim command to rename an existing entry
   * @param oldSid Old instance ID
   * @param newSid New instance ID
   * @param bASM true if ASM rename
   * @param bAuto true if we need to auto-start the new instance ID
   * @param before10g true if renaming a pre-10g instance
   * @param useSPFile true if using SPFILE
   * @return the command to rename the given instance
   */
  public String getRenameEntryToScript(String oldSid, String newSid, boolean bASM, 
                                        boolean bAuto, boolean before10g, boolean useSPFile)
  {
    StringBuffer sbuf = new StringBuffer();
    String[] renameCommand = getRenameEntryCommand(oldSid, newSid, bASM, bAuto, before10g, useSPFile);
    for(int i=0; i<renameCommand.length; i++)
    {
      sbuf.append(renameCommand[i]);
      sbuf.append(" ");
    }
    return sbuf.toString();
  }
  protected String[] getRenameEntryCommand(String oldSid, String newSid, boolean bASM, 
                                           boolean bAuto, boolean before10g,
                                             boolean useSPFile)
  {
    Vector cmdVec = new Vector(10);
    cmdVec.addElement(m_oradim);
    cmdVec.addElement("-edit");
    // Unlike the add and edit commands, rename names the Oracle home explicitly.
    cmdVec.addElement("-ORACLE_HOME");
    cmdVec.addElement(m_oracleHome);
    if(!bASM)
      cmdVec.addElement("-sid");
    else
      cmdVec.addElement("-asmsid");

    cmdVec.addElement(oldSid.toUpperCase());

    if(!bASM)
      cmdVec.addElement("-newsid");
    else
      cmdVec.addElement("-newasmsid");
    cmdVec.addElement(newSid.toUpperCase());

    // Need to set the pfile or spfile
    if(!useSPFile)
    {
      cmdVec.addElement("-pfile");
      // The parameter file path uses the new SID, so the renamed service points at
      // init<newSid>.ora.
      cmdVec.addElement(getIFileName(newSid));
    }
    else
      cmdVec.addElement("-spfile");
	  
    // If we need to autostart, add the -startmode option, or it defaults to manual
    if(bAuto)
    {
      cmdVec.addElement("-startmode");
      cmdVec.addElement("auto");
    }
    // -srvcstart system is added whenever the instance is 10g or later, even when bAuto is false
    // and the start mode is left at its default.
    if(!before10g)
    {
        cmdVec.addElement("-srvcstart");
        cmdVec.addElement("system");
    }

    Trace.out("getRenameEntryCommand cmd="+cmdVec.toString());
    String[] cmd = new String[cmdVec.size()];
    cmdVec.copyInto(cmd);
    return cmd;
  }

  public boolean addEntry(String sid, boolean useSPFile)
    throws InstanceAccessException
  {
    return addEntry(sid, useSPFile, null, null);
  }

  public boolean addEntry(String sid, boolean useSPFile, boolean autoStart)
    throws InstanceAccessException
  {
    return addEntry(sid, useSPFile, autoStart, null, null);
  }

  public boolean addEntry(String sid, boolean useSPFile, boolean autoStart, String user, String password)
    throws InstanceAccessException
  {
    OsUtils    osutil = OsUtilsBase.getOsUtils();

    try
    {
      // Two oradim calls in order: create the entry in manual mode, then edit its start mode. If
      // the first call throws, the edit never runs.
      osutil.execProg(getAddEntryCommand(sid, useSPFile, user, password));
      if ( autoStart )
        osutil.execProg(getEditEntryCommand(sid));
      else // manual start mode
        osutil.execProg(getEditEntryCommand(sid, false, false, false));
      return true;
    }
    catch(IOException e)
  {
      e.printStackTrace();
      throw new InstanceAccessException(e.getMessage());
    }
  }

  public boolean addEntry(String sid, boolean useSPFile, String user, String password)
    throws InstanceAccessException
  {
    OsUtils    osutil = OsUtilsBase.getOsUtils();

    try
    {
      osutil.execProg(getAddEntryCommand(sid, useSPFile, user, password));
      // This overload always edits the new entry to auto start with -srvcstart system.
      osutil.execProg(getEditEntryCommand(sid));
      return true;
    }
    catch(IOException e)
  {
      e.printStackTrace();
      throw new InstanceAccessException(e.getMessage());
    }
  }

  public void createServiceDep(String serviceName, String[] serviceDepList, String node)
    throws InstanceAccessException
  {
    try
    {
      ClusterWindows cw = new ClusterWindows(4);
      // With no node, the node-less overload is used; otherwise the dependency is created on the
      // named node.
      if ( node == null )
        cw.createServiceDepOnNode(serviceName, serviceDepList);
      else
        cw.createServiceDepOnNode(serviceName, serviceDepList, node);
    }
    catch (ClusterException ce)
    {
      // Cluster failures reach callers as InstanceAccessException with the same message.
      throw new InstanceAccessException(ce.getMessage());
    }
    return;
  }
 
  /*
   *  This is the scripted equivalent, whether the SPFile is to be used or not
   */
  public String getEntryToScript(String sid, boolean useSPFile)
  {
    return getEntryToScript(sid, useSPFile, false);
  }
  /*
   * Scripted equivalent with autostart set to true
   */
  public String getEntryToScript(String sid, boolean useSPFile, boolean before10g)
  {
    return getEntryToScript(sid, true, useSPFile, before10g);
  }
  
  public String getEntryToScript(String sid, boolean bAuto, 
                                 boolean useSPFile, boolean before10g)
  {
    StringBuffer sbuf = new StringBuffer();
    // The add line in a script never carries runas credentials, even when addEntry would pass
    // them.
    String[] addCommand = getAddEntryCommand(sid, useSPFile);
    String[] editCommand = getEditEntryCommand(sid, bAuto, false, before10g);

    for(int i=0; i<addCommand.length; i++)
    {
      sbuf.append(addCommand[i]);
      sbuf.append(" ");
    }
    // The two commands are split by the platform line separator, giving a two-line script fragment
    // with a trailing space on each line.
    sbuf.append( System.getProperty( "line.separator" ) );
    for (int i=0; i<editCommand.length; i++)
    {
      sbuf.append(editCommand[i]);
      sbuf.append(" ");
    }
    return sbuf.toString();
  }
  
  /**
   * @return the full path to the password file
   */
  public String getPasswordFile(String sid)
  {
    // Example: sid "orcl" gives <home>\database\PWDorcl.ora; the SID's case is kept.
    return m_databaseDir + File.separator + "PWD" + sid + ".ora";
  }
  
  /**
   * Create the IFILE pointing to the given parameter file
   */
  public void createIFile(String pfile, String sid) throws IOException
  {
    String iFile = null;
    iFile = m_databaseDir + File.separator + "init" +  sid + ".ora";
    
    // The comparison ignores case, matching Windows paths; if pfile already is the init file,
    // writing an IFILE line would make it point at itself.
    if (iFile.equalsIgnoreCase(pfile))
    {
      // The given file is the iFile itself; nothing to write.
    }
    else
    {
      String ifileEntry = "IFILE='" + pfile + "'";
      
      OsUtils osUtils = null;      
      osUtils = OsUtilsBase.getOsUtils();
      // The init file then holds one line such as IFILE='D:\cfg\init.ora', which pulls in the real
      // parameter file.
      osUtils.writeCommandIntoFile(iFile, ifileEntry);
    }
    return;
  }
  
  public boolean deleteIFile(String sid) throws IOException
  { 
    OsUtils osUtils = OsUtilsBase.getOsUtils(); 
    // Deletes the same init<sid>.ora path that getIFileName returns and reports the OsUtils
    // result.
    return osUtils.deleteFile(m_databaseDir + File.separator + "init" +  sid + ".ora"); 
  }
    
  /**
   * Returns the full path to iFile for the given instance
   * @param sid the SID of this instance
   * @return full path to iFile, regardless of whether iFile exists
   */
  public String getIFileName(String sid)
  {
    String iFile = m_databaseDir + File.separator + "init" +  sid + ".ora";
    return iFile;
  }
  
  public String getOratabFileName()
  {
    // Always returns null, so callers must handle a null file name.
    return null;    
  }
  
  public boolean addSidToRegistry(String sid)
  {
    // The cast needs the Windows OS utilities; with any other implementation it throws
    // ClassCastException.
    OsUtilsWindows osUtils = (OsUtilsWindows)OsUtilsBase.getOsUtils();
    String oracleHomeKey = osUtils.getOracleHomeKey((String)m_oracleHome);
    Trace.out(("oracleHomeKey: " + oracleHomeKey));

    // When the home key cannot be found, nothing is written, yet the method still returns true.
    if(oracleHomeKey != null)
    {
      osUtils.addRegistryEntry(oracleHomeKey, "ORACLE_SID", sid);
    }
    return true;

  }

  public boolean deleteSidFromRegistry(String sid)
  {    
    OsUtilsWindows osUtils = (OsUtilsWindows)OsUtilsBase.getOsUtils();
    String oracleHomeKey = osUtils.getOracleHomeKey((String)m_oracleHome);
    String currVal = osUtils.getRegistryEntry(oracleHomeKey, "ORACLE_SID" );
    // ORACLE_SID is removed only when it currently names this SID, ignoring case, so a default set
    // for another instance is left alone.
    if( currVal != null && currVal.equalsIgnoreCase(sid) )
      osUtils.removeRegistryEntry(oracleHomeKey,  "ORACLE_SID" );
    return true;
  }

  /**
   * OSM interface methods
   * 
   */
  public boolean addOSMEntry(String sid, boolean useSPFile, 
                             String user, String password, boolean bRAC)
  throws InstanceAccessException
  {
    OsUtilsWindows    osutil = (OsUtilsWindows)OsUtilsBase.getOsUtils();
    
    try
    {
      // The final true selects -asmsid in both the create and edit commands.
      osutil.execProg(getAddEntryCommand(sid, useSPFile, user, password, true));
      // On RAC, we don't set autostart
      osutil.execProg(getEditEntryCommand(sid, !bRAC, true, false));
      return true;
    }
    catch(IOException e)
  {
      throw new InstanceAccessException(e.getMessage());
    }
  }
  
  public boolean removeOSMEntry(String sid)  throws InstanceAccessException
  {
    try
    {
      OsUtilsWindows    osutil = (OsUtilsWindows)OsUtilsBase.getOsUtils();
      // The two-argument form with true deletes by -asmsid rather than -sid.
      osutil.execProg(getRemoveEntryCommand(sid, true));
      return true;
    }
    catch(IOException e)
  {
      throw new InstanceAccessException(e.getMessage());
    }
  }
  
  public boolean isOSMPresent(String sid)
  {
    boolean ret = false;
    OsUtilsWindows osUtils = (OsUtilsWindows)OsUtilsBase.getOsUtils();
    try
    {
      // Checks for a Windows service named OracleASMService plus the SID as given; any exception
      // counts as not present.
      ret = osUtils.isServiceExists("OracleASMService" + sid);
    }catch(Exception e){ret = false;}
        
    return ret;
  }
    public String checkWritePermission() throws InstanceAccessException{
    	// Always returns null here.
    	return null;
    }

  protected String[] getEditStartmodeCommand(String sid, boolean bAuto)
  {
    Vector  cmdVec = new Vector(6);
    cmdVec.addElement(m_oradim);
    cmdVec.addElement("-edit");

    // Always uses -sid, so this command does not apply to ASM entries.
    cmdVec.addElement("-sid");

    cmdVec.addElement(sid.toUpperCase());

    if(bAuto)
    {
      cmdVec.addElement("-startmode");
      cmdVec.addElement("auto");
    }
    else
    {
      cmdVec.addElement("-startmode");
      cmdVec.addElement("manual");
    }

    Trace.out("getEditStartmodeCommand cmd="+cmdVec.toString());
    String[] cmd = new String[cmdVec.size()];
    cmdVec.copyInto(cmd);
    return cmd;
  }

  /**
   * Manual run that exercises add, rename, presence check and delete against a fixed home and
   * sample SIDs.
   */
  public static void main(String[] args)
  {
    try
    {
      OsUtilsWindows osUtils = (OsUtilsWindows)OsUtilsBase.getOsUtils();
      Oradim oradimObj = new Oradim("c:\\oraHome1");

      String sid = "abc";
      String sid_obsolete = "abc_obsolete";

      System.out.println("Perform add Operation:::::");
      System.out.println("User name: " + osUtils.getEnvironmentValue("USERNAME"));
      System.out.println("User domain: " + osUtils.getEnvironmentValue("USERDOMAIN"));
      // Adds with an SPFILE and runas credentials, then edits the entry to auto start.
      oradimObj.addEntry(sid, true, "SAMPLEDOMAIN\\sampleuser", "<PASSWORD>");

      System.out.println("Perform rename Operation:::::");
      oradimObj.renameEntry(sid, sid_obsolete, false, false, false, false);

      // Checks the new SID to confirm the rename took effect.
      boolean bSidExists = oradimObj.isSIDPresent(sid_obsolete);
      
      if(bSidExists)
        System.out.println("Sid is Renamed");
      else
      {
        System.out.println("Could not rename the sid..DELETE it..");
        // If the rename failed, the original SID is deleted so no entry is left behind.
        oradimObj.removeEntry(sid);
      }

      System.out.println("Perform delete Operation:::::");
      oradimObj.removeEntry(sid_obsolete);
    }
    catch(Exception e)
    {
      // Only the exception message is printed; the stack trace is not.
      System.out.println(e.getMessage());
    }
  
  }
}
