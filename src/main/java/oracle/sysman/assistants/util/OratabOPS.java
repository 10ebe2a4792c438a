package oracle.sysman.assistants.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.ops.mgmt.trace.Trace;

/**  
 * Maintains the oracle oratab file on the nodes of a cluster.
 * @see Oratab
 * @see OsUtils
 */
public class OratabOPS extends Oratab implements InstanceEntryManipulatorOPS
{

  /**
   * Chooses between a local copy and a copy to the node in createSPFile.
   */
  private boolean m_bShared;
  /** auto start flag of the entry removed by the last removeEntry call */
  private boolean m_autoStartBeforeRemove = false;

  public OratabOPS(String oracleHome, boolean bShared)
  {
    super(oracleHome);
    m_bShared = bShared;
  }

  public OratabOPS(ClusterDatabaseUtils cdbUtils, String oracleHome)
  {
    // Every constructor except the first builds a non-shared instance.
    this(oracleHome, false);
  }

  public OratabOPS(String opsName,
                   String oracleHome)
  {
    this(oracleHome, false);
  }

  public OratabOPS(String opsName,
                   String dbDomain,
                   String oracleHome)
  {
    this(oracleHome, false);
  }

  public OratabOPS(String[] nodeList,
                   String oracleHome)
  {
    this(oracleHome, false);
  }

  public boolean removeEntry(
                             String dbName,
                             String sid,
                             String node) throws InstanceAccessException
  {
    // Copy oratab to local machine
    // temp file name is unique per user and node
    String tempOratabFileName = super.getTempFile().getAbsolutePath() + "." + node + "." + OsUtilsBase.getOsUtils().getCurrentUser();
    Trace.out("tempOratabFileName=" + tempOratabFileName);
    OsUtilsOPS osUtilsOPS = OsUtilsBaseOPS.getOsUtilsOPS();
    boolean status = osUtilsOPS.copyFileFromNode(node, // node name
                                                 ORATAB_FILE, // source
                                                 // file
                                                 tempOratabFileName // destination
                                                 // file
    );

    if (!status)
    {
      // FILE_COPY_ERR takes the source as {0} and the destination as {1}.
      String[] values = new String[2];
      values[0] = node + ":" + ORATAB_FILE;
      values[1] = tempOratabFileName;
      ResourceBundle msgRbundle = UtilResource.getUtilResource().getMessageResource();
      throw new InstanceAccessException(MessageFormat.format(msgRbundle.getString("FILE_COPY_ERR"),
                                                             (Object[])values /* string parameter */
      ));
    }

    Trace.out("copy file status = " + status);
    // Inherited lookups and edits read m_oratabFile, so they now work on the local copy. The copy
    // step throws before this point on failure, leaving m_oratabFile untouched.
    m_oratabFile = tempOratabFileName; // point to new temp oratab file name

    try
    {
      m_autoStartBeforeRemove=false;
      // Reset first so that when no entry exists the getter reports false rather than the flag
      // from an earlier call.
      if (isSIDPresent(dbName))
      {
      // Captured before removal, because the entry and its flag are gone afterwards.
      m_autoStartBeforeRemove=isAutoStart(dbName);

        // Remove db entry
        removeEntry(dbName);

        // Copy local oratab back to node
        status = osUtilsOPS.copyFileToNode(node, // node name
                                           tempOratabFileName, // source
                                           // file
                                           ORATAB_FILE, // destination
                                           // file
                                           false //don't need to set execution bit
        );
      // The oratab on the node is rewritten only when an entry was actually removed. An absent
      // entry still returns true.
      if (!status)
      {
        String[] values = new String[2];
        values[0] = node + ":" + tempOratabFileName;
      values[1] = ORATAB_FILE;
      ResourceBundle msgRbundle = UtilResource.getUtilResource().getMessageResource();
      throw new InstanceAccessException(MessageFormat.format(msgRbundle.getString("FILE_COPY_ERR"),
                                                             (Object[])values /* string parameter */
      ));
      }
    }
    }
    finally
    {
      // Runs on every path, including a failed copy-back, so no per-node copy is left behind.
      new File(tempOratabFileName).delete(); // delete the temporary oratab file
      // This always resets to ORATAB_FILE, not to whatever value m_oratabFile held before the
      // call.
      m_oratabFile = ORATAB_FILE; // restore oratab file name incase of any fall back operations.
    }

   return true;
  }

 public boolean removeOPSEntryLike(String sid,
                                   String node
                                   )  throws InstanceAccessException, IOException, FileNotFoundException {
    // Copy oratab to local machine
    // temp file name is unique per user and node
    String tempOratabFileName = super.getTempFile().getAbsolutePath() + "." + node + "." + OsUtilsBase.getOsUtils().getCurrentUser();
    Trace.out("tempOratabFileName=" + tempOratabFileName);
    OsUtilsOPS osUtilsOPS = OsUtilsBaseOPS.getOsUtilsOPS();
    boolean status = osUtilsOPS.copyFileFromNode(node, // node name
                                                 ORATAB_FILE, // source
                                                 // file
                                                 tempOratabFileName // destination
                                                 // file
    );

    if (!status)
    {
      String[] values = new String[2];
      values[0] = node + ":" + ORATAB_FILE;
      values[1] = tempOratabFileName;
      ResourceBundle msgRbundle = UtilResource.getUtilResource().getMessageResource();
      throw new InstanceAccessException(MessageFormat.format(msgRbundle.getString("FILE_COPY_ERR"),
                                                             (Object[])values /* string parameter */
      ));
    }

    Trace.out("copy file status = " + status);
    m_oratabFile = tempOratabFileName; // point to new temp oratab file name

    try
    {
        // Remove db entry
        removeEntryLike(sid);

        // Copy local oratab back to node
        status = osUtilsOPS.copyFileToNode(node, // node name
                                           tempOratabFileName, // source
                                           // file
                                           ORATAB_FILE, // destination
                                           // file
                                           false //don't need to set execution bit
        );
      if (!status)
      {
        String[] values = new String[2];
        values[0] = node + ":" + tempOratabFileName;
      values[1] = ORATAB_FILE;
      ResourceBundle msgRbundle = UtilResource.getUtilResource().getMessageResource();
      throw new InstanceAccessException(MessageFormat.format(msgRbundle.getString("FILE_COPY_ERR"),
                                                             (Object[])values /* string parameter */
      ));
      }
    }
    finally
    {
      new File(tempOratabFileName).delete(); // delete the temporary oratab file
      m_oratabFile = ORATAB_FILE; // restore oratab file name incase of any fall back operations.
    }

   return true;
  }

  /** Returns the auto start flag of the entry removed by the last removeEntry call */
  public boolean getIsAutoStartAfterRemoveEntryCall()
  {
      return m_autoStartBeforeRemove;
  }

  public boolean addEntry(
                          String dbName,
                          String sid,
                          String node)  throws InstanceAccessException
  {
    return addEntry(dbName, sid,  node, false);
  }

  public boolean addEntry(
                          String dbName,
                          String sid,
                          String node,
                          boolean isAutoStart
                          )  throws InstanceAccessException
  {
    // Copy oratab to local machine
    // temp file name is unique per user and node
    String tempOratabFileName = getTempFile().getAbsolutePath() + "." + node + "." + OsUtilsBase.getOsUtils().getCurrentUser();
    Trace.out("tempOratabFileName=" + tempOratabFileName);
    OsUtilsOPS osUtilsOPS = OsUtilsBaseOPS.getOsUtilsOPS();
    boolean status = osUtilsOPS.copyFileFromNode(node, // node name
                                                 ORATAB_FILE, // source
                                                 // file
                                                 tempOratabFileName // destination
                                                 // file
    );

    if (!status)
    {
      String[] values = new String[2];
      values[0] = node + ":" + ORATAB_FILE;
      values[1] = tempOratabFileName;
      ResourceBundle msgRbundle = UtilResource.getUtilResource().getMessageResource();


      throw new InstanceAccessException(MessageFormat.format(msgRbundle.getString("FILE_COPY_ERR"),
                                                             (Object[])values /* string parameter */
      ));
    }

    Trace.out("copy file status = " + status);
    m_oratabFile = tempOratabFileName; // point to new temp oratab file name

    try
    {
      // An existing entry is left as it is, and the node's oratab is not rewritten; the call still
      // returns true.
      if (!isSIDPresent(dbName))
      {
        // Writes to the local copy through the inherited add, which reads m_oratabFile.
        Trace.out("addEntry status=" + addEntry(dbName, false, isAutoStart));

        // Copy local oratab back to node
        status = osUtilsOPS.copyFileToNode(node, // node name
                                           tempOratabFileName, // source
                                           // file
                                           ORATAB_FILE,  // destination
                                           // file
                                           false //don't need to set execution bit
        );
        if (!status)
        {

          String[] values = new String[2];
          values[0] = node + ":" + tempOratabFileName;
          values[1] = ORATAB_FILE;
          ResourceBundle msgRbundle = UtilResource.getUtilResource().getMessageResource();
          throw new InstanceAccessException(MessageFormat.format(msgRbundle.getString("FILE_COPY_ERR"),
                                                                 (Object[])values /* string parameter */
          ));
        }
      }
    }
    finally
    {
      new File(tempOratabFileName).delete(); // delete the temporary oratab file
      m_oratabFile = ORATAB_FILE; // restore oratab file name incase of any fall back operations.
    }

    return true;
  }

/** method to rename an existing entry */
public boolean renameEntry(String dbName, String oldSid, String newSid, String node)
  throws InstanceAccessException
{
  throw new InstanceAccessException("OratabOPS::renameEntry() is yet implemented.");

}

public boolean renameASMEntry(String dbName, String oldSid, String newSid, String node)
    throws InstanceAccessException
{
  throw new InstanceAccessException("OratabOPS::renameASMEntry() is yet implemented.");
}


  public void createSPFile(
                           String spfile,
                           String sid,
                           String node) throws IOException
  {

    // create ifile
    String tmpSIDName = sid + "_" + node;
    String spFile = getIFileName(tmpSIDName);
    String spFileEntry = "SPFILE='" + spfile + "'";
    OsUtils osUtls = OsUtilsBase.getOsUtils();

    osUtls.writeCommandIntoFile(spFile, spFileEntry);
    OsUtilsOPS osUtlsOPS = OsUtilsBaseOPS.getOsUtilsOPS();

    // on shared machines, copy using OsUtils
    boolean status;
    // With m_bShared the target path is reached by a local copy; otherwise the file is pushed to
    // the node.
    if (m_bShared)
      status = osUtls.copyFile(spFile, getIFileName(sid));
    else
      status = osUtlsOPS.copyFileToNode(node, // node name
          spFile, // source // file
          getIFileName(sid));

    // Deleted before the status check, so the scratch file is removed on failure too.
    osUtls.deleteFile(spFile);
    Trace.out("createSPFile status=" + status);
    if (!status)
    {
      String[] values = new String[2];
      values[0] = spFile;
      // The node prefix appears only for the remote case, matching where the copy was sent.
      values[1] = (m_bShared ? "" : node + ":") + getIFileName(sid);
      ResourceBundle msgRbundle = UtilResource.getUtilResource().getMessageResource();
      throw new IOException(MessageFormat.format(msgRbundle.getString("FILE_COPY_ERR"),
                                                 (Object[])values /* string parameter */
      ));
    }
  }

  public void createIFile(String pfile, String sid, String node) throws IOException
  {
    String iFile = getIFileName(sid);
    // if the pfile is the ifile itself, don't create a symbolic link
    if (iFile.equals(pfile))
       return;   
    OsUtilsOPS osUtlsOPS = OsUtilsBaseOPS.getOsUtilsOPS();
    osUtlsOPS.createSymLink(node, pfile, iFile);
  }

  public boolean deleteIFile(String sid, String node)
  {

    String iFile = getIFileName(sid);
    OsUtilsOPS osUtlsOPS = OsUtilsBaseOPS.getOsUtilsOPS();

    return osUtlsOPS.deleteFile(node, iFile);
  }

public boolean addSidToRegistry(String node, String sid)
{
// Always reports success without touching any node.
return true;
}

public boolean deleteSidFromRegistry(String node, String sid)
{
return true;
}

public boolean addOSMEntry(String node, String sid, boolean useSPFile, String user, String password) throws
    InstanceAccessException  {
  // The sid serves as both the database name and the sid, so the entry is keyed by sid alone.
  return addEntry(sid, sid, node);
} // addOSMEntry(...)


public boolean removeOSMEntry(String node, String sid) throws InstanceAccessException {
  // Mirrors addOSMEntry: the sid is looked up as the database name.
  return removeEntry(sid, sid, node);

}

public boolean startSidService(String sid, String node)
{
  // Always reports success without touching any node.
  return true;
}

public boolean stopSidService(String sid, String node)
{
  return true;
}


public boolean checkWritePermission(String node)
{
   boolean status = false;
   String tempOratabFileName = null;
   try
   {
     // temp file name is unique per user and node
     tempOratabFileName =  super.getTempFile().getAbsolutePath() + "." + node + "." + OsUtilsBase.getOsUtils().getCurrentUser();
     Trace.out("tempOratabFileName=" + tempOratabFileName);
     OsUtilsOPS osUtlsOPS = OsUtilsBaseOPS.getOsUtilsOPS();
     status = osUtlsOPS.copyFileFromNode(node, // node name
       ORATAB_FILE,  // source
    // file
    tempOratabFileName // destination
                                                // file
    );
    if(status){
      // The unchanged copy is written back. Write access counts as proven only when both
      // directions succeed.
      status = osUtlsOPS.copyFileToNode(node, // node name
        tempOratabFileName, // source  file
        ORATAB_FILE,  // destination  file
        false // don't need to set execution bit
        );
    }
  } catch(InstanceAccessException e)
  {
    Trace.out(e);
    status = false;
    return status;
  }
  finally
  {
    // tempOratabFileName stays null only if building the name throws.
    if(tempOratabFileName != null) new File(tempOratabFileName).delete(); // delete the temporary oratab file
  }
  return status;
}
}
