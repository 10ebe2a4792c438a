/*
 * Wraps one database installation directory and answers questions about it: where its command-line
 * tools live, which edition and version it carries, whether it belongs to a cluster, and which
 * database options are on. Tool lookups build paths under the home's bin directory, and several of
 * them first confirm the file exists by listing that directory through the inner filename filter.
 * initOptions fills the shared option map and the time-zone version, which isDatabaseOptionOn and
 * getTZVersion later read, so it has to run before those give meaningful answers. getVersion
 * caches its result in a field, asking the install inventory first and falling back to the sqlplus
 * banner.
 */
package oracle.sysman.assistants.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Scanner;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepSQLPlusEngine;
import oracle.sysman.oii.oiic.OiicStandardInventorySession;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;

public class OracleHome { 
  /**
   * Used in initOptions both as the password written into the temporary password file and as the
   * password for the SYSDBA connection, so the two must stay the same value.
   */
  public static final String     SYSPWD = "oracle";
  /**
   * Prefix handed to getUniqueSid, which always appends a number, so the temporary instance is
   * named like DBUA0, never plain DBUA.
   */
  public static final String     SID_TMP = "DBUA";

  public static final String DATA_VAULT_OPTION_NAME = "Oracle Database Vault";
  /**
   * On Windows, initOptions maps the option name to this list, and isDatabaseOptionOn reports the
   * option on when one of these files is present in the home's bin directory.
   */
  public static final String [] DATA_VAULT_LIB_NAMES = { "oradv10.dll", "oradv11.dll" };
  
  public static final String LBAC_OPTION_NAME = "Oracle Label Security";
  /**
   * initOptions never registers this option, so on Windows isDatabaseOptionOn finds no library
   * list for it and reports it on.
   */
  public static final String [] LBAC_LIB_NAMES = { "oralbac11.dll"}; //this is for Windows
  
  public static final String SPATIAL_OPTION_NAME = "Spatial";
  /**
   * Not registered by initOptions either, so on Windows the Spatial check takes the no-library
   * branch and returns true.
   */
  public static final String [] SPATIAL_LIB_NAMES = null;

  public static final String OLAP_OPTION_NAME = "OLAP";
  public static final String [] OLAP_LIB_NAMES = {"oraolapop11.dll"}; //this is for Windows

  public static final String RAC_OPTION_NAME = "Real Application Clusters";
  
  public static final String [] RAC_LIB_NAMES = {"orarac11.dll"}; //this is for Windows

  /**
   * Each row returned becomes a key in m_dbOptions on non-Windows platforms; only the key's
   * presence matters afterwards.
   */
  public static final String QUERTY_OPTIONS_SQL = "select parameter from v$option where value='TRUE'";

  /**
   * Query to get Time Zone Version
   */
  public static final String QUERY_TZ_SQL = "select version from v$timezone_file";

  /**
   * Root path given to the constructor; every path helper concatenates onto it unchanged, so
   * "/u01/db/" yields "/u01/db//bin".
   */
  private String         m_oracleHome;
  /**
   * Null until getVersion finds a version; once set, later calls skip both the inventory lookup
   * and the sqlplus run.
   */
  private String   m_version;
  /**
   * Set only by initOptions, from the readme on Windows or the timezone query elsewhere; null
   * before that.
   */
  private String m_TZVersion;

  /**
   * Option name to String[] of library names. On Windows the values are DLL lists; elsewhere the
   * keys are the option query's rows with empty arrays.
   */
  private HashMap m_dbOptions;
  
  /**
   * Touches no files; the option map starts empty, which isDatabaseOptionOn treats as every option
   * being on.
   */
  public OracleHome(String oraHome) {
    m_dbOptions  = new HashMap();
    m_oracleHome = oraHome;
  }
  
  public boolean isRacEnabled() {    
    // load=true means that on Windows the library must also load through System.load, not merely
    // exist; on other platforms the flag has no effect.
    boolean bRacOn = isDatabaseOptionOn(RAC_OPTION_NAME,true); //attempt to load library to validate
    Trace.out("bRacOn = "+bRacOn);
    return bRacOn;
  }

  /**
   * Starts from EE and switches to standard only on positive evidence. Unix runs bndlchk and then
   * inspects marker files under install; Windows reads the ORACLE_BUNDLE_NAME registry value for
   * this home.
   */
  public boolean hasEELicense() {
    boolean isEE = true;

    OsUtils osUtils = OsUtilsBase.getOsUtils();

    if (OsUtilsBase.isUnix()) {

      //check file system
      String bndlchk_cmd = m_oracleHome+File.separator+"bin"+File.separator+"bndlchk";

      if (new File(bndlchk_cmd).exists()) {
        String [] bndlchk = {bndlchk_cmd};
        try {
          Trace.out("Running script to determine licensing: "+bndlchk_cmd);
          // The exit status is ignored; the outcome is read only from the marker files checked
          // next.
          osUtils.execProgNReturnResult(bndlchk, null); //ignore exit status
        } catch (IOException e) {
          Trace.out(e);
        }

        String ee_file  = m_oracleHome+File.separator+"install"+File.separator+".ee";
        String std_file = m_oracleHome+File.separator+"install"+File.separator+".std";
        // .ee is checked before .std, so when both files exist the home counts as EE.
        if (new File(ee_file).exists()) {
          Trace.out("home="+m_oracleHome+" has EE licensing");
          isEE = true;
        } else if (new File(std_file).exists()) {
          Trace.out("home="+m_oracleHome+" has STD licensing");
          isEE = false;
        } else {
          Trace.out ("bndlchk did not generate expected output. defaulting to EE licensing.");
          isEE = true;
        }

      } else {
        // With no script, isEE keeps its initial true.
        Trace.out ("bndlchk script does not exist at: "+bndlchk_cmd);
      }

    } else { //isWindows
      OsUtilsWindows osWin = null;
      try {
        // A non-Windows OsUtils instance here throws ClassCastException, which is caught, and the
        // method falls back to EE.
        osWin = (OsUtilsWindows) osUtils;
      } catch (Exception e) {
        Trace.out(e);
        return isEE; //default to EE
      }

      String keyPath = osWin.getOracleHomeKey(m_oracleHome);
      if(keyPath == null) return true;//default to true if we don't ever find anything

      String bndlType = osWin.getRegistryEntry(keyPath, "ORACLE_BUNDLE_NAME");
      // A missing value leaves isEE true. The match ignores case, and PERSONAL is treated the same
      // as STANDARD.
      if (bndlType != null) {
        if (bndlType.equalsIgnoreCase("ENTERPRISE")) {
          Trace.out("home="+m_oracleHome+" has EE licensing");
          isEE = true;
        } else if (bndlType.equalsIgnoreCase("STANDARD") ||
            bndlType.equalsIgnoreCase("PERSONAL")) {
          Trace.out("home="+m_oracleHome+" has STD licensing");
          isEE = false;
        } else {
          Trace.out("ORACLE_BUNDLE_NAME did not contain expected output. defaulting to EE licensing.");
          isEE = true;
        }
      }

    }

    return isEE;
  }

  public boolean isClusterInstalled(String invLoc) throws Exception {

    // True as soon as the inventory lists one or more nodes for this home; inventory exceptions
    // propagate to the caller.
    boolean bClusterInstalled = (getNodeNames(invLoc).length > 0) ;

    Trace.out("bClusterInstalled="+bClusterInstalled);
    return bClusterInstalled;

  }

  public String [] getNodeNames(String invLoc) throws Exception {

    Trace.out ("inside getNodeNames");


    String [] nodes;

    // A null location means the standard inventory; otherwise the inventory at invLoc is read.
    // Both are keyed by this home's path.
    if (invLoc ==  null) {
       nodes = InventoryUtil.getNodeNamesFromStandardInventory(m_oracleHome);
    }
    else {
       nodes = InventoryUtil.getNodesNamesFromCustomInventory(invLoc, m_oracleHome);
    }

    return nodes;
  }


  public String getOracle() {
    // Only builds the path; homeExistsAndIsValid is what checks that the file exists.
    if(OsUtilsBase.isUnix())
      return m_oracleHome+File.separator+"bin"+File.separator+"oracle";
    else
      return m_oracleHome+File.separator+"bin"+File.separator+"oracle.exe";
  }

  /**
   * Reads the file line by line, splitting each on ':'; when a field, trimmed, equals "Current
   * Content Version" ignoring case, the following field is the answer. Example: "Current Content
   * Version : 14" gives "14" after trimming. A missing file returns null.
   */
  public String getTZVersionFromReadMe(String filePath)
  {
      String tz = null;
      
      File file = new File(filePath);

      try
      {
          if(file.exists())
          {
              Scanner scanner = new Scanner(file);
              
              // The tz == null test stops reading after the first match; the inner break only
              // leaves the current line.
              while(tz == null &&  scanner.hasNextLine())
              {
                  String line = scanner.nextLine();
                  Scanner lineScanner = new Scanner(line);
                  lineScanner.useDelimiter(":");
                  while(lineScanner.hasNext())
                  {
                      String part = lineScanner.next();
                      Trace.out(" part read from file " + part);
                      
                      if(part.trim().equalsIgnoreCase("Current Content Version"))
                      {
                         tz = lineScanner.next();
                         break;
                      }
                  }
              }
          }
      }
      catch (FileNotFoundException e)
      {
          e.printStackTrace();
      }
      
     Trace.out("************get tz version from file " + tz);
     if( tz != null)
     {
         tz = tz.trim();
     }
     return tz;
  }
  
  public String getSqlplus() {
    if(OsUtilsBase.isWindows())
      return m_oracleHome+File.separator+"bin"+File.separator+"sqlplus.exe";
    else 
      return m_oracleHome+File.separator+"bin"+File.separator+"sqlplus";
  }

  public String getSvrMgr() {

    if(OsUtilsBase.isWindows()) {

      String svrMgrLocation = m_oracleHome+File.separator+"bin"+File.separator;
      String[] svrMgrExe = getSvrMgrExeName(m_oracleHome);
      Vector svrMgrVect = new Vector();
      for (int i=0; i<svrMgrExe.length; i++) {
        svrMgrVect.addElement(svrMgrExe[i]);
      }
      // Comparing against an upper-case name works because getFileNames upper-cases every listed
      // name.
      if (svrMgrVect.contains("SVRMGRL.EXE"))
        return svrMgrLocation + "svrmgrl.exe";
    } else {
      //for unix check if svrmgrl file is present
        String [] svrMgrExe= getFileNames(m_oracleHome+File.separator+"bin", "svrmgrl", "");
        if (svrMgrExe.length > 0)
        return m_oracleHome+File.separator+"bin"+File.separator+"svrmgrl";
    }

//  This is the case when svrmgrs are not in this OH. The caller is expected
// to check for this and if necessary to return an error message.
    return null;
  }

  public String getOradim() {
    // Only Windows can get a path; every other platform gets null.
    if(OsUtilsBase.isWindows()) {

      String oradimLocation = m_oracleHome+File.separator+"bin"+File.separator;
      String[] oradimExe = getOradimName();
      Vector oradimVect = new Vector();
      for (int i=0; i<oradimExe.length; i++) {
        oradimVect.addElement(oradimExe[i]);
      }
      if (oradimVect.contains("ORADIM.EXE"))
        return oradimLocation + "oradim.exe";
    }
//  This is the case when oradims are not in this OH. The caller is expected to
// to check for this and if necessary to return an error message.
    return null;
  }

  private String[] getSvrMgrExeName(String oracle_home) {
    // Lists bin entries whose lower-cased name starts with svrmgr and ends with .exe, returned in
    // upper case.
    return getFileNames(m_oracleHome+File.separator+"bin",  "svrmgr", ".exe");
  }

   
  /**
   * Returns the files whose name starts with "oradim" and ends with ".exe"
   *
   * @return a String[] with the file names
   */
  private String[] getOradimName() {
    return getFileNames(m_oracleHome+File.separator+"bin",  "oradim", ".exe");
  }

  /**
   * Returns the files whose name starts with "ocopy" and ends with ".exe"
   *
   * @return a String[] with the file names
   */
  private String[] getOCopyName() {
    return getFileNames(m_oracleHome+File.separator+"bin",  "ocopy", ".exe");
  }

  /**
   * Returns the files whose name starts with "lsnrctl" and ends with ".exe"
   *
   * @return a String[] with the file names
   */
  private String[] getLsnrctlExeName(String oracle_home) {
    return getFileNames(m_oracleHome+File.separator+"bin",  "lsnrctl", ".exe");
  }

  /**
   * Same lookup pattern as getSvrMgr: an exact LSNRCTL.EXE on Windows, any lsnrctl-prefixed entry
   * on Unix, otherwise null.
   */
  public String getListenerControl() {
    if(OsUtilsBase.isWindows()) {

      String lsnrctlLocation = m_oracleHome+File.separator+"bin"+File.separator;
      String[] lsnrctlExe = getLsnrctlExeName(m_oracleHome);

      Vector lsnrctlVect = new Vector();
      for (int i=0; i<lsnrctlExe.length; i++) {
        lsnrctlVect.addElement(lsnrctlExe[i]);
      }
      if (lsnrctlVect.contains("LSNRCTL.EXE"))
        return lsnrctlLocation + "lsnrctl.exe";

    } else {
      //for unix check if lsnrctl file is present
        String [] lsnrctlExe= getFileNames(m_oracleHome+File.separator+"bin", "lsnrctl", "");
        if (lsnrctlExe.length > 0)
        return m_oracleHome+File.separator+"bin"+File.separator+"lsnrctl";
    }
//  This is the case when Listener Controls are not in this OH. The caller is expected
// to check for this and if necessary to return an error message.
    return null;
  }

  /**
   * Returns the program and its argument in one string separated by a space, not a ready-made
   * argument array.
   */
  public String getCSSAddCommand() {

    return m_oracleHome + File.separator + "bin" +
           File.separator + "localconfig add";
  }

  public String getCSSResetCommand() {

    return m_oracleHome + File.separator + "bin" +
           File.separator + "localconfig reset";
  }

  /**
   * When Version.isPre10i is true for a default Version, returns gsdctl start under this home.
   * Otherwise it returns command text under the cluster home, written as an environment-variable
   * token for a shell to expand, with a literal placeholder where the resource name goes.
   */
  public String getGsdCmd() {
    if (Version.isPre10i(new Version())) {
       return m_oracleHome+File.separator+"bin"+File.separator+"gsdctl start";
   }
       String crsHome;
       if (OsUtilsBase.isUnix())
           crsHome="$ORA_CRS_HOME";
       else
           crsHome="%ORA_CRS_HOME%";

       return crsHome+File.separator+"bin"+File.separator+"crs_start <gsd_resource_name>";
  }

  /**
   * Path only, with .bat appended on Windows; nothing checks that the file exists.
   */
  public String getVipcaCmd() {

      String vipca = m_oracleHome+File.separator+"bin"+File.separator+"vipca";
      if(OsUtilsBase.isWindows())
        vipca+=".bat";

      return vipca;
  }

  public String getSRVCTLCmd() {

      String srvctl = m_oracleHome+File.separator+"bin"+File.separator+"srvctl";
      if(OsUtilsBase.isWindows())
        srvctl+=".bat";

      return srvctl;
  }

  /**
   * Path only, with .exe appended on Windows.
   */
  public String getRawUtlCmd() {

      String rawutl = m_oracleHome+File.separator+"bin"+File.separator+"rawutl";
      if(OsUtilsBase.isWindows())
        rawutl+=".exe";

      return rawutl;
  }

  /**
   * Windows-only lookup that requires an exact OCOPY.EXE in bin; other platforms always get null.
   */
  public String getOCopyCmd() {

  if(OsUtilsBase.isWindows()) {

      String ocopyLocation = m_oracleHome+File.separator+"bin"+File.separator;
      String[] ocopyExe = getOCopyName();

      Vector ocopyVect = new Vector();
      for (int i=0; i<ocopyExe.length; i++) {
        ocopyVect.addElement(ocopyExe[i]);
      }
      if (ocopyVect.contains("OCOPY.EXE"))
        return ocopyLocation + "ocopy.exe";

    }
//  This is the case when ocopy cmds are not in this OH. The caller is expected to
// to check for this and if necessary to return an error message.
    return null;
  }

  public String getHome() {
    return m_oracleHome;
  }

  private String[] getOrapwdName() {
     return getFileNames(m_oracleHome+File.separator+"bin",  "orapwd", ".exe");
  }

  /**
   * A null from File.list (missing directory, not a directory, or an I/O error) becomes an empty
   * array, so callers can test the length without a null check.
   */
  private String[] getFileNames(String location, final String startsWith, final String endsWith) {
    File dir = new File(location);
    FileFilter ff = new FileFilter(startsWith, endsWith);
    String[] files = dir.list(ff);
    if (files == null) return new String[0];
    // Make them all upper case so we have the same case irrespective of OS
    for (int i=0; i<files.length; i++) {
      // Locale.ENGLISH keeps the upper-casing independent of the default locale, so an 'i' always
      // becomes 'I' and matches literals such as "ORADIM.EXE".
      files[i] = files[i].toUpperCase(Locale.ENGLISH);
    }
    return files;
  }

  public String getOrapwd() {

    if(OsUtilsBase.isWindows()) {
       String orapwdLocation = m_oracleHome+File.separator+"bin"+File.separator;
       String[] orapwdExe = getOrapwdName();
       Vector orapwdVect = new Vector();
       for (int i=0; i<orapwdExe.length; i++) {
         orapwdVect.addElement(orapwdExe[i]);
       }
       if (orapwdVect.contains("ORAPWD.EXE"))
         return orapwdLocation + "orapwd.exe";
    } else {
      //for unix check if orapwd file is present
       String [] orapwdExe= getFileNames(m_oracleHome+File.separator+"bin", "orapwd", "");
       if (orapwdExe.length > 0)
         return m_oracleHome + File.separator + "bin" +
            File.separator + "orapwd";
    }

//  This is the case when orapwds are not in this OH. The caller is expected to
// to check for this and if necessary to return an error message.
    return null;

  }

  @Override
  public String toString() {
    return m_oracleHome;
  }


  /**
   * Accepts a name when its lower-cased form starts with the prefix and ends with the suffix. The
   * prefix and suffix are used as given, so only lower-case ones can match; "ORADIM.EXE" matches
   * ("oradim", ".exe").
   */
  class FileFilter implements FilenameFilter {
    private String m_startsWith;
    private String m_endsWith;

    public FileFilter (String startsWith, String endsWith) {
     // match case irrespective of OS
      m_startsWith = startsWith;
      m_endsWith = endsWith;
    }

    public boolean accept(File dir, String filename) {

      //Note: endsWith is expected to have symbols removed and is expected to be lower case.  Same for startsWith.
      if ( filename.toLowerCase().startsWith(m_startsWith) &&
           filename.toLowerCase().endsWith(m_endsWith) )
        return true;
      else
        return false;
    }

  }

  /**
   * Decided only by whether sysman/emd/targets.xml exists under the home.
   */
  public boolean isEMAgentInstalled() {
    File targetsXML = new File(m_oracleHome+File.separator+"sysman"+File.separator+"emd"+
      File.separator+"targets.xml");

    return targetsXML.exists();//if it exists, then we think the agent is installed in this home
  }

  /**
   * Returns the cached value if present. Otherwise, when the ORACLE_HOME system property is set,
   * asks the install inventory; if still unknown and sqlplus exists, parses its -V banner. All
   * failures are only traced, so the result can be null.
   */
  public String getVersion() {
    Trace.out("OracleHome.getVersion called.  Current Version: "+(m_version!=null?m_version:"null"));

    OiicStandardInventorySession session = null;

     // attempt to obtain registered version before user db version
    if (m_version == null && System.getProperty("ORACLE_HOME")!=null) {

      try {

        // The session is ended in the finally block even when the inventory calls throw.
        session = InventoryUtil.getOUIInvSession(m_oracleHome);

        OiiiInstallInventory inv = session.getInstallAreaControl().getInstallInventory();

        OiiiOracleHomeInfo homeInfo = inv.getHomeWithLocation(m_oracleHome);
        if (homeInfo != null) {
           Vector servers = null;
           Trace.out("Homeinfo "+homeInfo.getLocation()+","+homeInfo.getIndex());
           // A cluster-software home first asks ClusterUtils for the active version and uses the
           // component inventory only when that yields null.
           if (homeInfo.isCRSHome()) {
              ClusterUtils cUtils = new ClusterUtils();
              m_version = cUtils.getCRSActiveVersion();
              Trace.out("OracleHome.CRSActiveVersion: " +(m_version != null ? m_version : "null"));
           }

           if (m_version == null) {
              if (homeInfo.isCRSHome()) {
                  servers = inv.getCompInvEntries("oracle.crs", homeInfo.getIndex());
              }
              else {
                  servers = inv.getCompInvEntries("oracle.server", homeInfo.getIndex());
              }
               // When the list is non-empty and its first entry is non-null, the last entry is the
               // one used.
               if (servers!=null && servers.size()>0 && servers.elementAt(0) != null) {
                  OiiiCompInvEntry server = (OiiiCompInvEntry)servers.lastElement(); //retrieve last entry since multiple may show
                  m_version = server.getVersion().toString();

                  Trace.out("OracleHome.server.getVersion Version: "+(m_version != null ? m_version : "null"));
               }
           }


        }
      } catch (Exception e) {
        Trace.out(e);
      } finally {
      	if(session!=null)
      		session.endSession();
      }
    }


    Trace.out("Current Version From Inventory: "+(m_version != null ? m_version : "null"));


    String ldLibraryPath=null;

    File HOME = null;

    Trace.out("using sqlplus: "+getSqlplus());
    // Runs only when neither the cache nor the inventory produced a version and the sqlplus binary
    // exists.
    if (m_version == null && new File(getSqlplus()).exists() ) {
         String [] args = { getSqlplus(), "-V" };
      String [] envs  = null;

    // On non-Windows hosts the child gets an explicit environment. The library-path variable
    // depends on os.name: SHLIB_PATH on HP-UX, LIBPATH on AIX and z/OS, LD_LIBRARY_PATH otherwise.
    // Its value is home/lib followed by java.library.path, for example
    // "LD_LIBRARY_PATH=/u01/db/lib:/usr/lib". On Windows envs stays null.
    if(!OsUtilsBase.isWindows()){

    ArrayList<String> env = new ArrayList<String>();

    String os = System.getProperty("os.name");

    HOME = new File(m_oracleHome);
    ldLibraryPath = System.getProperty("java.library.path");

    // A host that is neither Windows nor Unix gets only ORACLE_HOME.
    if (OsUtilsBase.isUnix()) {
      if(os.equals("HP-UX"))
        env.add("SHLIB_PATH="+HOME.getAbsolutePath()+File.separator+"lib"+File.pathSeparatorChar
            +ldLibraryPath);
      else if (os.equals("AIX") || os.equals("z/OS"))
        env.add("LIBPATH="+HOME.getAbsolutePath()+File.separator+"lib"+File.pathSeparatorChar
            +ldLibraryPath);
      else 
        env.add("LD_LIBRARY_PATH="+HOME.getAbsolutePath()+File.separator+"lib"+File.pathSeparatorChar
            +ldLibraryPath);
    }
    Trace.out("adding oracle home to sqlplus env");
    env.add("ORACLE_HOME="+m_oracleHome);

    envs = env.toArray(new String[env.size()]);
     
    for(int i=0;i<envs.length;i++)
      Trace.out(envs[i]);

   }
      
      try {

        String banner = OsUtilsBase.getOsUtils().execProgNReturnOutput(args, envs);
        Trace.out(getSqlplus()+" Banner: "+banner);
        // Splits the banner on blanks, tabs, line breaks and commas and keeps the first token that
        // begins with a digit. "Release 11.2.0.1.0 Production" gives "11.2.0.1.0". StringTokenizer
        // never returns empty tokens, so charAt(0) is always valid.
        StringTokenizer tokenizer = new StringTokenizer(banner, " \t\n\r,");
        String version = null;
        // the first token starting with a digit is the version
        while (tokenizer.hasMoreTokens()) {
          version = tokenizer.nextToken();
          if (Character.isDigit(version.charAt(0))) {
            m_version = version;
            break;
          }
        }
      } catch (Exception e) {
        Trace.out(e);
      }
      Trace.out("Current version from sqlplus: "+(m_version != null ? m_version : "null"));
    }

    return m_version;
  }

  public String getInventoryHomeName() {
    // Looks the home name up in the inventory by this home's path.
    return InventoryUtil.getHomeName(m_oracleHome);
  }

  public String getTZVersion() {
    // Null until initOptions has run.
    return m_TZVersion;
  }

  public boolean isDataVaultOn() {
    // Checks without loading the library, unlike isRacEnabled.
    return isDatabaseOptionOn(DATA_VAULT_OPTION_NAME);
  }

  public boolean isLabelSecurityOn() {
    return isDatabaseOptionOn(LBAC_OPTION_NAME);
  }

  public boolean isSpatialOn() {
    return isDatabaseOptionOn(SPATIAL_OPTION_NAME);
  }

  public boolean isOLAPOn() {
    return isDatabaseOptionOn(OLAP_OPTION_NAME);
  }

  public boolean isVersion112OrHigher() {
    // True only when a version is known and InstallUtils.compareVersion of the threshold against
    // it is zero or negative. The second getVersion call returns the cached value.
    boolean isHigher = false;
    String version = "11.2.0.0.0";
    if (getVersion() != null && InstallUtils.compareVersion(version, getVersion()) <= 0)
      isHigher = true;
    return isHigher;
  }

  //returns true if Orahome exists and has sqlplus and oracle binaries
  public boolean homeExistsAndIsValid() {
    // Only checks that the files exist; neither binary is run.
    boolean existsAndValid = false;
    File oracleBinary = new File(getOracle());
    File sqlPlus = new File(getSqlplus());
    if (oracleBinary.exists() && sqlPlus.exists())
      existsAndValid = true;
    return existsAndValid;
  }

  public boolean isVersion111OrHigher() {
    // Same test as isVersion112OrHigher, with 11.1.0.6.0 as the threshold.
    boolean isHigher = false;
    String version = "11.1.0.6.0";
    if (getVersion() != null && InstallUtils.compareVersion(version, getVersion()) <= 0)
      isHigher = true;
    return isHigher;
  }

  public boolean isDatabaseOptionOn(String optionName){
    return isDatabaseOptionOn(optionName, false);
  }

  /**
   * On Windows an option with registered DLLs is on when the first present DLL exists, or also
   * loads when load is true; a failed load reports off without trying later DLLs, and no present
   * DLL reports off. An unregistered option reports on. Elsewhere an option is off only when the
   * map is non-empty and lacks its name. For example, with keys {OLAP}, "Spatial" is off, but with
   * an empty map every option is on.
   */
  public boolean isDatabaseOptionOn(String optionName, boolean load) {
    boolean optionOn = false;

    ResourceBundle msgBundle = UtilResource.getUtilResource().getMessageResource();
    Object[] values = new String[1];
    values[0] = optionName;
    MessageFormat.format(msgBundle.getString("DATABASE_OPTION_NOT_CHECKED"), values);

    Trace.out("Checking Database Option: "+optionName);

    if (OsUtilsBase.isWindows()) {
      String [] libs = (String []) m_dbOptions.get(optionName);
      if (libs != null) {
        for (int i=0; i<libs.length; i++) {
          //windows dlls are in ->  $ORACLE_HOME/bin
         String dll = getOptionLibraryPathWin()+File.separator+libs[i];
         if (OsUtilsBase.isFilePresent(dll)) {
            if (load) {
             try {
                System.load(dll);
                optionOn = true;
                // The first DLL found decides the answer; the remaining names are not examined.
                break;
             } catch (UnsatisfiedLinkError e) {
                Trace.out("Ignoring UnsatisfiedLinkError: " + e.getMessage() + " while checking option on");
                optionOn = false;
                break;
             }
            }
            else {
               optionOn = true;
               break;
            }
         }
        }
      } else { //option without registered libraries
        optionOn = true;
      }
    } else { //unix
      // Only key presence is tested, matching the empty arrays stored by initOptions.
      if (!m_dbOptions.isEmpty() && m_dbOptions.get(optionName) == null)
        optionOn = false;
      else
        optionOn = true;
    }

    Trace.out("Database Option "+optionName+" is "+optionOn);
    return optionOn;
  }

  /**
   * Clears the map, then fills it. On Windows it registers three DLL lists and reads the time-zone
   * readme without starting anything. Elsewhere it writes a throwaway pfile and password file
   * under dbs, connects as SYSDBA, does a nomount startup, and reads the option and time-zone
   * queries. The finally block aborts the instance and deletes both files. Errors are only traced,
   * so the map can end empty.
   */
  public void initOptions() {

    m_dbOptions.clear();

    OsUtils osUtils = OsUtilsBase.getOsUtils();
    String initFile = null, pwdFile = null, diagDir = null;
    SQLEngine sqlEngine = null;
    if (OsUtilsBase.isWindows()) {
      m_dbOptions.put(DATA_VAULT_OPTION_NAME, DATA_VAULT_LIB_NAMES);
      m_dbOptions.put(RAC_OPTION_NAME, RAC_LIB_NAMES);
      m_dbOptions.put(OLAP_OPTION_NAME, OLAP_LIB_NAMES);
    
      m_TZVersion = getTZVersionFromReadMe(m_oracleHome + File.separator
          + "oracore" + File.separator + "zoneinfo" + File.separator
          + "readme.txt");
      
      // Windows returns before the instance-based path, so no temporary files are created there.
      return;
    }

    try {

      // A SID whose init and password files are both absent keeps the temporary files from
      // overwriting existing ones.
      String sid = getUniqueSid(SID_TMP);
      String dir = m_oracleHome + File.separator + "dbs";
      initFile = dir + File.separator + "init" + sid + ".ora";
      pwdFile = dir + File.separator + "orapw" + sid;
      
      diagDir = m_oracleHome + File.separator + "log";

      // The pfile holds only db_name, a 128m shared pool and diagnostic_dest under the home's log
      // directory, enough for a nomount start.
      BufferedWriter out = new BufferedWriter(new FileWriter(initFile));
      
      out.write("db_name="+sid);
      out.write("\nshared_pool_size=128m");
      out.write("\ndiagnostic_dest="+diagDir);
      out.close();
      // create a password file for the dummy instance
      CommonUtils.createPasswordFile(this, pwdFile, SYSPWD);

      Trace.out("Initializing Database Options with  for dummy sid="+sid+" using initfile="+initFile+
      " using pwdfile="+pwdFile);

      String role = "SYSDBA";
      sqlEngine = new StepSQLPlusEngine(this, sid);
      sqlEngine.connect(CommonAttributes.SYSDBA_USER_NAME, SYSPWD, role);

      //startup nomount with dummy initfile
      try {
        // A failed startup is traced and the queries are still attempted; their exceptions go to
        // the outer catch.
        String startupSQL = "startup nomount pfile='"+initFile.trim()+"'";
        Trace.out("executing: "+startupSQL);
        sqlEngine.executeSql(startupSQL);
      } catch (SQLFatalErrorException ex) {
        Trace.out(ex.getMessage());
        Trace.out(ex);
      }

      //execute query
      Trace.out("executing: "+QUERTY_OPTIONS_SQL);
      String[] res = sqlEngine.executeQuery(QUERTY_OPTIONS_SQL);

      //load settings into db options hashmap
      if (res != null && res.length > 0) {
        for (int i=0; i<res.length; i++) {
          Trace.out("Database Option "+ res[i] + " is ON ");
          // An empty array marks the option present; for non-Windows checks only the key matters.
          m_dbOptions.put(res[i], new String[0]);
        }
      }

      //execute query
      Trace.out("executing: "+QUERY_TZ_SQL);
      String[] resTZ = sqlEngine.executeQuery(QUERY_TZ_SQL);

      //store the timezone file version
      if (resTZ != null && resTZ.length > 0) {
        // With several rows, the last one assigned is the one kept.
        for (int i=0; i<resTZ.length; i++) {
          Trace.out("Timezone file version is "+ resTZ[i]);
          m_TZVersion = resTZ[i];
        }
      }

    } catch (Exception e) {
      Trace.out(e.getMessage());
      Trace.out(e);
    } finally {

      //shutdown db
      try {
        // Shutdown and done are wrapped so that their exceptions cannot stop the temporary files
        // from being deleted below.
        if (sqlEngine != null) {
          sqlEngine.shutdown(SQLEngine.SHUTDOWN_ABORT);
          sqlEngine.done();
        }
      } catch (Exception ex) {
      } //swallow exception

      // The null checks cover a failure before the paths were assigned.
      if (initFile != null)
        osUtils.deleteFile(initFile);
      if (pwdFile != null)
        osUtils.deleteFile(pwdFile);

      Trace.out("Database Options queried: "+m_dbOptions.size());
    }

  }
  /**
   * Tries osid0 through osid9999 and returns the first for which neither dbs/init<sid>.ora nor
   * dbs/orapw<sid> exists; if DBUA0 is taken, DBUA1 is next. If all are taken it traces an error
   * and still returns the last candidate, osid9999.
   */
  public String getUniqueSid(String osid) {
    String dir = m_oracleHome+File.separator+"dbs";
    boolean found = false;
    String sid = osid;
    for (int i=0;i<10000;i++) {
       sid = osid+i;
       String initFile = dir + File.separator + "init"+ sid + ".ora";
       String pwdFile = dir + File.separator + "orapw" + sid;
       if (!OsUtilsBase.isFilePresent(initFile) && !OsUtilsBase.isFilePresent(pwdFile)) {
         found = true;
         break;
       }
    }

    if (!found) {
      Trace.out("Error: Could not find a unique sid to use for checking database option");
    }

    return sid;
  }

  private String getOptionLibraryPathWin(){
    // DLL directory used by the Windows option check.
    return m_oracleHome + File.separator + "bin";
  }

  /**
   * Command-line probe that takes the home path as the first argument and prints the tool paths,
   * cluster status, version and node names; a missing argument throws, and the exception is caught
   * and traced.
   */
  public static void main(String args[]) {
    try {
     OracleHome home = new OracleHome(args[0]);
      System.out.println("home ="+home.getHome());
      System.out.println("home.getOrapwd()="+home.getOrapwd());
      System.out.println("home.getOradim()="+home.getOradim());
      System.out.println("home.getSvrMgr()="+home.getSvrMgr());
      System.out.println("home.ocopy()="+home.getOCopyCmd());
      System.out.println("home.getListenerControl()="+home.getListenerControl());
      System.out.println("isClusterInstalled="+home.isClusterInstalled(null));
      System.out.println("Version ="+home.getVersion());
      String nodes[] = home.getNodeNames(null);
      for (int i = 0; i<nodes.length; i++)
           System.out.println("nodes["+i+"] = "+nodes[i]);
    }
    catch (Exception e) {
      Trace.out(e);
    }

  }

  public String getRman() {

     // Path only, with no Windows suffix and no existence check.
     String rman = m_oracleHome + File.separator + "bin" + File.separator + "rman";

     return rman;
  }

   public String getTnslsnr() {
      if ( OsUtilsBase.isWindows() )
         return m_oracleHome + File.separator + "bin" + File.separator + "tnslsnr.exe";
      else
         return m_oracleHome + File.separator + "bin" + File.separator + "tnslsnr";

   }

  /**
   * False when either value is null or blank. Otherwise it trims both, strips one trailing '/' or
   * '\\', and returns false if a separator still trails, meaning there were two. The final
   * comparison ignores case when os.name starts with Windows. "/u01/db/" equals "/u01/db", but
   * "/u01/db//" does not.
   */
  public boolean compareOraHome(String oraHome)
  {
      boolean returnValue = false;
      String oraHome1 = m_oracleHome;
      String oraHome2 = oraHome;
      Trace.out("Comparing Oracle Homes ...");
      Trace.out("Oracle Home 1 = " + oraHome1);
      Trace.out("Oracle Home 2 = " + oraHome2);
      if(oraHome1 == null || oraHome2 == null)
      {
          Trace.out("Any one or both the values are NULL.");
      }
      else
      {
          oraHome1 = oraHome1.trim();
          oraHome2 = oraHome2.trim();
          if(oraHome1.length() <= 0 || oraHome2.length() <= 0)
          {
              Trace.out("Any one or both the values are empty strings or blank spaces.");
          }
          else
          {
              oraHome1 = oraHome1.endsWith("/") || oraHome1.endsWith("\\") ? oraHome1.substring(0, oraHome1.length() - 1) : oraHome1;
              oraHome2 = oraHome2.endsWith("/") || oraHome2.endsWith("\\") ? oraHome2.substring(0, oraHome2.length() - 1) : oraHome2;
              if(oraHome1.length() <= 0 || oraHome2.length() <= 0)
              {
                  Trace.out("Any one or both the values are either '/' or '\\'.");
              }
              else
              {
                  if(oraHome1.endsWith("/") || oraHome1.endsWith("\\") || oraHome2.endsWith("/") || oraHome2.endsWith("\\"))
                  {
                      Trace.out("Any one or both the values contains two or more consecutive chars, either '/' or '\\'.");
                  }
                  else
                  {
                      if(System.getProperty("os.name").startsWith("Windows"))
                          returnValue = oraHome1.equalsIgnoreCase(oraHome2);
                      else
                          returnValue = oraHome1.equals(oraHome2);
                  }
              }
          }
      }
      Trace.out("Returning " + returnValue);
      return returnValue;
  }
}
