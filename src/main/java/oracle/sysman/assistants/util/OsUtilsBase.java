/*
 * Supplies the shared operating-system helpers for the assistants: OS family detection from
 * os.name, Windows service and registry wrappers, process execution, memory and disk-space
 * queries, and file utilities. getOsUtils builds one platform subclass by reflection and caches it
 * in m_osUtils. getMountPoint and both getFreeDiskSpaceInKB overloads read m_osUtils directly, so
 * getOsUtils must have run before they are called. The native service, registry and file wrappers
 * log exceptions through Trace and return a flag or null instead of throwing. The execProg family
 * runs child processes, drains their output on separate threads, and then either throws
 * IOException on a non-zero exit or records the outcome in a NativeResult.
 */
package oracle.sysman.assistants.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.bali.share.sort.Sort;
import oracle.bali.share.sort.StringComparator;
import oracle.cluster.verification.ClusterVerification;
import oracle.cluster.verification.NodeResultStatus;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.VerificationResult;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.emcp.EMConfig;
import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiip.oiipg.OiipgMemory;
import oracle.sysman.oii.oiip.oiipg.OiipgOracleHomes;
import oracle.sysman.oii.oiip.oiipg.OiipgPlatformNotSupportedException;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixGeneralQueries;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixRegistryOps;
import oracle.sysman.oii.oiix.OiixServiceOps;
import oracle.sysman.oii.oiix.OiixWinSecurityOps;

public abstract class OsUtilsBase implements OsUtils {
  /**
   * Single shared instance created lazily by constructInstance; getMountPoint and the
   * getFreeDiskSpaceInKB overloads call through it.
   */
  private static OsUtils m_osUtils;

  private static final String WINDOWS = "Windows";
  private static final String WINDOWS_NT = "NT";
  private static final String UNIX = "UNIX";
  private static final String DESKTOP = "Desktop";
  private static final String UNKNOWN = "Unknown";
  private static final String BITMODE = "64";
  /**
   * Bounds for the copy buffer in copyFile, which otherwise uses one hundredth of the source
   * length.
   */
  private static final int MIN_BUFFERSIZE = 2048; // 2k
  private static final int MAX_BUFFERSIZE = 1048576; // 1MB

  //memory limit for 32-bit windows systems
  private static final int MAX_WIN32_MEMORY = 3072; //3GB

  /**
   * Lazily computed caches of the OS family and subfamily; null means not yet computed, and once
   * set they are not recomputed.
   */
  private static String m_osGroup = null;
  private static String m_osSubGroup = null;
  /**
   * Caches for enumerateAgents and enumerateAgentHomes; null until the first call.
   */
  private static Properties m_centralAgents = null;
  private static Properties m_centralAgentHomes = null;
  private String m_tmpFileName;

  /**
   * Public and mutable: constructInstance replaces it with the Solaris-style name when os.name
   * names a Solaris variant.
   */
  public static String SHMMAX_NAME = "shmmax";
  
  // Values returned from the native methods
  public static final int STARTED = 4;
  /**
   * Compared against the state codes returned by OiixServiceOps.queryService in isServiceStarted,
   * isServiceStopped and deleteWindowsServices.
   */
  public static final int STOPPED = 1;
  /**
   * Name of the system property that, when set to true in any letter case, turns setPermissions
   * into a no-op.
   */
  private static final String SKIP_FILE_PERMS = "SKIP_FILE_PERMS";
  private static final String HKEY_LOCAL_MACHINE = "HKEY_LOCAL_MACHINE";
  private static final String HKEY_ = "HKEY_";

  /**
   * This is the entry point for callers, and it also initialises m_osUtils, which several instance
   * methods read directly.
   */
  public static OsUtils getOsUtils()
  {
    // utility method to make this easier to use from Java code
    return OsUtilsBase.constructInstance();
  }

  public static String getOsGroup()
  {
    if (m_osGroup == null) {

      // Set before matching, so any os.name missing from the lists below leaves the group as
      // Unknown, and then isWindows, isUnix and isDesktop are all false.
      m_osGroup = UNKNOWN;
      String os = System.getProperty("os.name");

      // Matches are exact and case-sensitive. For example, "Linux" maps to UNIX, "Windows 10" maps
      // to WINDOWS through the prefix test, and "NetWare_500" maps to DESKTOP.
      if (os.equals("Solaris") || os.equals("SunOS") || os.equals("Linux")
          || os.equals("HP-UX") || os.equals("Digital UNIX")
          || os.equals("AIX") || os.equals("Intel_Solaris")
          || os.equals("SINIX_Y") || os.equals("ReliantUNIX_M")
          || os.equals("Compaq's Digital UNIX")
          || os.equals("OSF1") || os.equals("DYNIX/ptx")
          || os.equals("Unixware") || os.equals("UX/4800")
          || os.equals("Hitachi_UX") || os.equals("Iris")
          || os.equals("NCOS") || os.equals("OpenVMS")
          || os.equals("z/OS"))
        m_osGroup = UNIX;
      else if (os.startsWith("Windows") || os.equals("NT_Alpha"))
        m_osGroup = WINDOWS;
      // Harmonize any "Windows ..." name and "NT_Alpha" to simply "Windows"
      else if (os.equals("NetWare_411")
          || os.equals("NetWare_500"))
        m_osGroup = DESKTOP;
      // Harmonize "NetWare_411" and "NetWare_500" to simply "Desktop"
    }

    return m_osGroup;
  }

  public static String getOsSubGroup()
  {
    if (m_osSubGroup == null) {

      // Only Windows 2000, Windows NT and NT_Alpha get the NT subgroup; every other Windows name
      // stays Unknown, so isWindowsNT is false for them.
      m_osSubGroup = UNKNOWN;
      String os = System.getProperty("os.name");

      if (isWindows()) {
        if (os.equals("Windows 2000") || os.equals("Windows NT")
            || os.equals("NT_Alpha"))
          m_osSubGroup = WINDOWS_NT;
        // "Windows 2000", "Windows NT", "NT_Alpha"
      }
    }

    return m_osSubGroup;
  }

  public static boolean is64Bit() {
    boolean bMode64 = false;
    String sunBitMode = null;
    String ibmBitMode = null;

    // Check for sun and ibm jvm
    sunBitMode = System.getProperty("sun.arch.data.model");
    ibmBitMode = System.getProperty("com.ibm.vm.bitmode");

    // Either JVM-specific property equal to "64" marks a 64-bit JVM, and a JVM with neither
    // property counts as 32-bit; this reflects the JVM's data model, not the hardware.
    if (((sunBitMode != null) && (sunBitMode.equals(BITMODE)))
        || ((ibmBitMode != null) && (ibmBitMode.equals(BITMODE)))) {
      bMode64 = true;
    }

    Trace.out("architecture is 64 bit: " + bMode64);
    return bMode64;

  }

  public String[] getVolumeList()
  {
    return OiixGeneralQueries.getAllVolumeNames();
  }

  public long getTotalPhysicalMemory()
  {
    // The value is read in MB, as the trace says, and returned multiplied by 1024. For example,
    // 4096 MB on 32-bit Windows is capped to 3072 and returns 3145728, while on 64-bit it returns
    // 4194304.
    long totalMemory = OiipgMemory.getTotalPhysicalMemory();
    Trace.out("Total Physical Memory in MB: "+totalMemory);
    //for win32, beyond MAX_WIN32_MEMORY, return just that.
    if (isWindows() && !is64Bit()) {
      Trace.out("Windows 32-bit checking for max memory limit");
      if (totalMemory > MAX_WIN32_MEMORY) {
        Trace.out("Limiting memory on win 32 to: "+MAX_WIN32_MEMORY);
        totalMemory = MAX_WIN32_MEMORY;
      }
    }
    return (totalMemory * 1024);
  }

  public long getAvailablePhysicalMemory()
  {
    // Scaled by 1024 like getTotalPhysicalMemory, but with no 32-bit cap.
    return (OiipgMemory.getAvailablePhysicalMemory() * 1024);
  }

  public long getFreeDiskSpace(String volume)
  {
    OiipgFileSystem fs = new OiipgFileSystem();
    long spaceInBytes = fs.getVolumeFreeSpace(volume);
    // Integer division by 1024 drops any remainder; for example, 5000 gives 4.
    return (spaceInBytes / 1024);
  }

  public String getEnvironmentValue(String variable)
  {
    return System.getenv(variable);
  }

  public String verifyRawDevice(String fileName)
  {
    // The result is the string "true" or "false", not a boolean, and any exception from the
    // cluster check counts as "false".
    String isRawDevice = "true";
    try {
      boolean isRaw = Cluster.validateRawDevice(fileName);
      if (!isRaw) isRawDevice = "false";
    }
    catch (Exception e) {
      Trace.out("verify raw device exception " + e);
      isRawDevice = "false";
    }

    return isRawDevice;
  }

  protected static String[] getAllWindowsServices(String sid) {

    String[] services = null;

    // ASM names keep their case and get one service, so "+ASM1" gives OracleASMService+ASM1. Other
    // SIDs are upper-cased into three names, so "orcl" gives OracleServiceORCL,
    // OracleJobSchedulerORCL and OracleVssWriterORCL.
    if (sid.startsWith("+ASM")) {
      services = new String[1];
      services[0] = "OracleASMService" + sid;
    }
    else {
      services = new String[3];
      services[0] = "OracleService" + sid.toUpperCase();
      services[1] = "OracleJobScheduler" + sid.toUpperCase();
      services[2] = "OracleVssWriter" + sid.toUpperCase();
    }

    return services;
  }

  public static void deleteWindowsServices(String sid) {

    // Nothing to do on Unix platforms
    if (OsUtilsBase.isUnix()) return;

    // Only the Unix group returns early; the Desktop and Unknown groups still reach the native
    // service calls, whose exceptions are logged.
    String[] ohServices = OsUtilsBase.getAllWindowsServices(sid);

    for (String serviceName : ohServices) {
      Trace.out("Service to be deleted " + serviceName);

      // If the state query throws, status stays 0, so the stop step is skipped but deletion is
      // still attempted.
      int status = 0;
      try {
        status = OiixServiceOps.queryService(serviceName);
      }
      catch (Exception e) {
      }
      if (status == OsUtilsBase.STARTED) {
        try {
          Trace.out("Stopping service " + serviceName);
          OiixServiceOps.ntStopService(serviceName);
        }
        catch (Exception e) {
          Trace.out(e.getMessage());
        }
      }

      try {
        Trace.out("Removing service " + serviceName);
        // A service that failed to stop is still deleted; native and platform errors are logged
        // per service, so the loop moves on to the next name.
        OiixServiceOps.ntDeleteService(serviceName);
      }
      catch (OiipgPlatformNotSupportedException e) {
        Trace.out(e.getMessage());
      }
      catch (OiilNativeException e) {
        Trace.out(e.getMessage());
      }
    }
  }

  /**
   * Collects every service name that starts with serviceType, using a case-sensitive prefix test.
   * Any failure is logged and returns the matches collected so far as an array, never null.
   */
  protected String[] enumerateSIDs_impl(String serviceType) {

    String[] allServices = null;
    List typeServices = new ArrayList();
    try {
      allServices = (String[])OiixServiceOps.getAllServices();
      List serviceList = Arrays.asList(allServices);
      ListIterator typeIterator =
        serviceList.listIterator();
      String serviceString;

      while (typeIterator.hasNext()) {
        serviceString = (String)typeIterator.next();
        // Null entries in the native service list are skipped.
        if (serviceString != null) {
          if (serviceString.startsWith(serviceType)) {
            typeServices.add(serviceString);
          }
        }
      }
    }
    catch (OiipgPlatformNotSupportedException pe) {
      Trace.out("Exeption while starting service " + pe);
    }
    catch (OiilNativeException ne) {
      Trace.out("Exeption while starting service " + ne);
    }
    catch (Exception e) {
      Trace.out("Exeption while starting service " + e);
    }

    return (String[])typeServices.toArray(new String[0]);
  }

  public String getScratchPath()
  {
    String tmpLocation = null;
    String scratchLocation = "";
    String tmpDirLocation = null;
    // TMP and TMPDIR are used only when both are set. If only one is set, the cfgtoollogs path
    // under the ORACLE_HOME-based base is returned instead.
    tmpLocation = getEnvironmentValue("TMP");
    tmpDirLocation = getEnvironmentValue("TMPDIR");

    if ((tmpLocation != null) && (tmpDirLocation != null)) {
      File tmpDir = new File(tmpLocation);
      File tmpDirectory = new File(tmpDirLocation);

      // TMP is chosen when it is non-blank and exists, otherwise TMPDIR under the same test; if
      // neither qualifies, the result stays the empty string.
      if ((tmpLocation != null) && !tmpLocation.trim().equals("") &&
          tmpDir.exists()) {
        scratchLocation = tmpLocation;
      }
      else if ((tmpDirLocation != null) &&
               !tmpDirLocation.trim().equals("") &&
               tmpDirectory.exists()) {
        scratchLocation = tmpDirLocation;
      }
    }
    else {
      // Here ORACLE_HOME is read as a Java system property, not as the environment variable.
      scratchLocation =
          getOracleBase(System.getProperty("ORACLE_HOME")) +
          File.separator + "cfgtoollogs";
    }

    Trace.out("scratch location " + scratchLocation);

    return scratchLocation;
  }

  public String getBaseFromOrabase(String oracleHome)
  {
    String oraBaseString = "orabase";
    String baseLocation = null;

    // The executable is looked up under <oracleHome>/bin and gains .exe only on Windows.
    if (OsUtilsBase.isWindows())
      oraBaseString =
          "orabase.exe"; // on windows orabase.exe file is there

    String oraBaseUtility =
      oracleHome + File.separator + "bin" + File.separator +
      oraBaseString;
    Trace.out("oraBaseUtility " + oraBaseUtility);
    File orabaseFile = new File(oraBaseUtility);
    if (orabaseFile != null && orabaseFile.exists()) {
      String[] cmds = new String[1];
      cmds[0] = oraBaseUtility;
      Trace.out("cmds: " + cmds[0]);
      try {
        // The utility's standard output is taken as the base path. Because execProgNReturnOutput
        // passes a NativeResult, a non-zero exit does not throw here.
        baseLocation = execProgNReturnOutput(cmds, null);
        Trace.out("baseLocation from orabase " + baseLocation);
      }
      catch (IOException ie) {
        // if we got exception, we should not fail
        Trace.out(" exception while getting orabaseLocation= " +
                  ie);
      }
    }
    else {
      Trace.out(" orabase utility does not exist");
    }
    
    File location = null;
    
    // The output is trimmed to drop the trailing newline and kept only if it names an existing
    // path. Otherwise null is returned, which is also the result when the utility is absent or the
    // run throws.
    if(baseLocation != null)
    {
      // trim and check whether this location exists 
      baseLocation = baseLocation.trim();
      
      location = new File(baseLocation); 
    }
    
    if(location == null || !location.exists())
    {
      baseLocation = null;  
    }

    Trace.out(" orabaseLocation= " + baseLocation);
    return baseLocation;
  }

  public boolean startService(String serviceName)
  {
    // Every exception is logged and turned into false, so true only means the native start call
    // returned without throwing.
    boolean started = true;
    try {
      OiixServiceOps.ntStartService(serviceName);
    }
    catch (OiipgPlatformNotSupportedException pe) {
      Trace.out("Exeption while starting service " + pe);
      started = false;
    }
    catch (OiilNativeException ne) {
      Trace.out("Exeption while starting service " + ne);
      started = false;
    }
    catch (Exception e) {
      Trace.out("Exeption while starting service " + e);
      started = false;
    }

    return started;
  }

  public boolean stopService(String serviceName)
  {
    // Same pattern as startService: any exception gives false.
    boolean stopped = true;
    try {
      OiixServiceOps.ntStopService(serviceName);
    }
    catch (OiipgPlatformNotSupportedException pe) {
      Trace.out("Exeption while starting service " + pe);
      stopped = false;
    }
    catch (OiilNativeException ne) {
      Trace.out("Exeption while starting service " + ne);
      stopped = false;
    }
    catch (Exception e) {
      Trace.out("Exeption while starting service " + e);
      stopped = false;
    }

    return stopped;
  }

  public String getFileVersion(String filename)
  {
    // Null when the native version lookup throws.
    String version = null;
    try {
      version = OiixFileOps.getDllVersion(filename);
    }
    catch (OiilNativeException ne) {
      Trace.out("Exeption while gettin file version " + ne);
    }
    catch (Exception e) {
      Trace.out("Exeption while gettin file version " + e);
    }

    return version;
  }

  protected int setPermissions(String filename,
                               boolean isAdmin)
  {
    // Returns 0 on success or when the property skips the call, and -1 when the native call
    // throws; isAdmin is passed through unchanged.
    int retCode = 0;

    // Skip file permissions if flag is set to true
    if (System.getProperty(SKIP_FILE_PERMS) != null &&
        "true".equalsIgnoreCase(System.getProperty(SKIP_FILE_PERMS)))
      return retCode;

    try {
      OiixWinSecurityOps.setPermissions(filename, isAdmin);
    }
    catch (Exception e) {
      Trace.out("exception while setting permission " + e);
      retCode = -1;
    }

    return retCode;
  }

  public boolean isServiceStarted(String serviceName)
  {
    // Only an exact STARTED code gives true. Any other state or any exception gives false, so
    // false does not mean the service is stopped.
    boolean started = false;

    try {
      int state = OiixServiceOps.queryService(serviceName);

      if (state == STARTED) started = true;
    }
    catch (OiipgPlatformNotSupportedException pe) {

      Trace.out("Exeption while starting service " + pe);
    }
    catch (OiilNativeException ne) {

      Trace.out("Exeption while starting service " + ne);
    }
    catch (Exception e) {
      Trace.out("Exeption while starting service " + e);
    }

    return started;

  }

  public boolean isServiceStopped(String serviceName)
  {
    // Mirror of isServiceStarted for STOPPED. Both methods can return false at once, for a state
    // code other than 1 or 4 or when the query fails.
    boolean stopped = false;

    try {
      int state = OiixServiceOps.queryService(serviceName);

      if (state == STOPPED) stopped = true;
    }
    catch (OiipgPlatformNotSupportedException pe) {

      Trace.out("Exeption while starting service " + pe);
    }
    catch (OiilNativeException ne) {

      Trace.out("Exeption while starting service " + ne);
    }
    catch (Exception e) {
      Trace.out("Exeption while starting service " + e);
    }

    return stopped;
  }

  public boolean isServiceExists(String serviceName)
  {
    // Compares full names ignoring case, unlike the case-sensitive prefix test in
    // enumerateSIDs_impl; errors give false.
    boolean exists = false;
    String[] allServices = null;

    try {
      allServices = (String[])OiixServiceOps.getAllServices();
      List serviceList = Arrays.asList(allServices);
      ListIterator services =
        serviceList.listIterator();

      if (services != null) {
        String serviceNameFromList = null;

        while (services.hasNext()) {
          serviceNameFromList = (String)services.next();
          if (serviceNameFromList.equalsIgnoreCase(serviceName)) {
            Trace.out(" isServiceExists ?  " + serviceNameFromList +
                      "   " + serviceName);
            exists = true;
            break;
          }
        }
      }
    }
    catch (OiipgPlatformNotSupportedException pe) {
      Trace.out("Exeption while starting service " + pe);
    }
    catch (OiilNativeException ne) {
      Trace.out("Exeption while starting service " + ne);
    }
    catch (Exception e) {
      Trace.out("Exeption while starting service " + e);
    }

    return exists;
  }

  public boolean addRegistryEntry(String path, String key,
                                  String value, boolean overwrite)
  {
    boolean added = true;
    int index = 0;
    String hklmKey = null;
    String keyToSet = null;
    // The current value is read before writing, and a null or blank value is treated as absent.
    String existingKey = getRegistryEntry(path, key);

    // A path such as HKEY_CURRENT_USER\Software\X splits at the first backslash into the hive
    // HKEY_CURRENT_USER and the subkey Software\X. A path without the HKEY_ prefix is taken as a
    // subkey of HKEY_LOCAL_MACHINE.
    if (path.startsWith(HKEY_)) {
      // Extract key from the passed in path
      index = path.indexOf("\\");
      hklmKey = path.substring(0, index);
      keyToSet = path.substring(index + 1);
    }
    else {
      // Assume that this will be in HKEY_LOCAL_MACHINE
      hklmKey = HKEY_LOCAL_MACHINE;
      keyToSet = path;
    }

    // When the value is absent, the key is created first so the set call has a key to write into,
    // and the final argument is 0.
    if (existingKey == null || existingKey.trim().equals("")){
        
        try {
            OiixRegistryOps.RegCreateKey(hklmKey, keyToSet);
            OiixRegistryOps.RegSetValue(hklmKey, keyToSet, key, value, 0);
        }
        catch (OiilNativeException ne) {
          Trace.out("Exeption while adding registry value " + ne);
          added = false;
        }
        catch (Exception e) {
          Trace.out("Exeption while adding registry value " + e);
          added = false;
        } 
        
    }else {
      try {
        // For an existing value the final argument is 0 when overwrite is true and 1 otherwise; it
        // is handed to RegSetValue unchanged.
        if(overwrite)
        OiixRegistryOps.RegSetValue(hklmKey, keyToSet, key, value, 0);
        else {
        	OiixRegistryOps.RegSetValue(hklmKey, keyToSet, key, value, 1);
        }
      }
      catch (OiilNativeException ne) {
        Trace.out("Exeption while adding registry value " + ne);
        added = false;
      }
      catch (Exception e) {
        Trace.out("Exeption while adding registry value " + e);
        added = false;
      }     
    }

    return added;
  }

  protected String getOracleHomeKeyImpl(String oracleHome){
    // Maps the home path to its inventory home name through OracleHome and then asks
    // OiipgOracleHomes for the key; the result is null if the lookup throws.
    String key = null;
    OracleHome home = new OracleHome(oracleHome);
    String homeName = home.getInventoryHomeName();
    try {
      Trace.out("getting home key for home name: " + homeName);
      key = OiipgOracleHomes.getHomeKey(homeName);
    }
    catch (OiilNativeException ne) {
      Trace.out("Exeption while getting registry value " + ne);
    }
    catch (Exception e) {
      Trace.out("Exeption while agetting registry value " + e);
    }

    return key;
  }
  
  public String getRegistryEntry(String path, String key)
  {
    String returnKey = null;
    String hklmKey = null;
    String keyToSet = null;
    int index = 0;

    // Same hive and subkey split, with the same HKEY_LOCAL_MACHINE default, as addRegistryEntry.
    // Null is returned when the read throws, and addRegistryEntry treats that as an absent value.
    if (path.startsWith(HKEY_)) {
      // Extract key from the passed in path
      index = path.indexOf("\\");
      hklmKey = path.substring(0, index);
      keyToSet = path.substring(index + 1);
    }
    else {
      // Assume that this will be in HKEY_LOCAL_MACHINE
      hklmKey = HKEY_LOCAL_MACHINE;
      keyToSet = path;
    }

    Trace.out("hklmKey while getting registry entry" + hklmKey);
    Trace.out("keyToSet while getting registry entry" + keyToSet);

    try {
      returnKey = OiixRegistryOps.RegGetValue(hklmKey, keyToSet, key);
    }
    catch (OiilNativeException ne) {
      Trace.out("Exeption while getting registry value " + ne);
    }
    catch (Exception e) {
      Trace.out("Exeption while getting registry value " + e);
    }

    return returnKey;
  }

  public boolean removeRegistryEntry(String path, String key)
  {
    boolean removed = true;

    // Unlike getRegistryEntry and addRegistryEntry, there is no default hive here: the path must
    // contain the hive and a backslash before the subkey.
    int index = path.indexOf("\\");
    String hklmKey = path.substring(0, index);
    String keyToSet = path.substring(index + 1);

    try {
      OiixRegistryOps.RegDeleteValue(hklmKey, keyToSet, key);
    }
    catch (OiilNativeException ne) {
      Trace.out("Exeption while adding registry value " + ne);
      removed = false;
    }
    catch (Exception e) {
      Trace.out("Exeption while adding registry value " + e);
      removed = false;
    }

    return removed;
  }
  
  public boolean isOSAuthentication(String SID)
  {
    
    boolean isAuth = false;
    // Check if the current user is part of the ORA_DBA or ORA_<SID>_DBA group
    String domain = System.getenv("USERDOMAIN");
    String user = System.getenv("USERNAME");
    String userDomain = user;
    if (domain != null && domain.trim().length() > 0)
      userDomain = domain + "\\" + user;

    
    VerificationResult result = null;
    try { 
        Trace.out("ORA_DBA check start before getting cvu instance");
        // The verification instance receives getScratchPath() and the ORACLE_HOME system property,
        // so the scratch path is resolved again on each call.
        ClusterVerification verify = 
            ClusterVerification.getInstance(getScratchPath(),
                                            System.getProperty("ORACLE_HOME"));
          Trace.out("ORA_DBA check start");
          // The generic ORA_DBA group is checked first. The SID-specific group is tried only when
          // that check is not SUCCESSFUL; for example, SID orcl gives ORA_orcl_DBA, with the SID's
          // case unchanged.
          result = verify.checkGroupMembership(userDomain, "ORA_DBA", false);
          Trace.out("ORA_DBA check done");
          
          if(result != null && result.getNodeResultStatus() == NodeResultStatus.SUCCESSFUL)
          {
            isAuth = true; 
          }else
          {
            
            Trace.out("NodeResultStatus " + result.getNodeResultStatus());
            Trace.out("ORA_SID_DBA check start");
            result = verify.checkGroupMembership(userDomain, "ORA_" + SID + "_DBA", false);
            Trace.out("ORA_SID_DBA check done");
            if(result != null && result.getNodeResultStatus() == NodeResultStatus.SUCCESSFUL)
            {
              isAuth = true; 
            }
            
          }
       
      
      Trace.out("NodeResultStatus " + result.getNodeResultStatus());
      } catch (VerificationException ve) {
          // Any failure is logged and leaves isAuth false, so an error reads the same as no
          // membership.
          Trace.out("Verification exception, isOSAuthentication()"+ve.getMessage());
          ve.printStackTrace();
      } catch (Exception e) {
          Trace.out("exception, isOSAuthentication()"+e.getMessage());
          e.printStackTrace();
      }
      
    return isAuth;
    }
  

  public static boolean isSolaris()
  {
    // Each isXxx test reads os.name on every call and matches it exactly, without caching;
    // isSolaris does not match Intel_Solaris.
    boolean bRetVal = false;
    String os = System.getProperty("os.name");

    if (os.equals("Solaris")||os.equals("SunOS"))
      bRetVal = true;

    return bRetVal;
  }
  
  public boolean validatePackage(String library,String version)
  { 
    // Package checks are only needed on Solaris SPARC;
    // the default implementation always succeeds
    
    return true;
  }

  public static boolean isLinux()
  {
    boolean bRetVal = false;
    String os = System.getProperty("os.name");

    if (os.equals("Linux"))
      bRetVal = true;

    return bRetVal;
  }

  public static boolean isHPUX()
  {
    boolean bRetVal = false;
    String os = System.getProperty("os.name");

    if (os.equals("HP-UX"))
      bRetVal = true;

    return bRetVal;
  }

  public static boolean isAIX()
  {
    boolean bRetVal = false;
    String os = System.getProperty("os.name");

    if (os.equals("AIX"))
      bRetVal = true;

    return bRetVal;
  }

  public static boolean isOSF1()
  {
    boolean bRetVal = false;
    String os = System.getProperty("os.name");

    if (os.equals("OSF1"))
      bRetVal = true;

    return bRetVal;
  }

  public static boolean isWindows()
  {
    // isWindows, isUnix and isDesktop go through the cached group, so for an unlisted os.name all
    // three return false.
    return getOsGroup().equals(WINDOWS);
  }

  public static boolean isWindowsNT()
  {
    return getOsSubGroup().equals(WINDOWS_NT);
  }

  public static boolean isUnix()
  {
    return getOsGroup().equals(UNIX);
  }

  public static boolean isDesktop()
  {
    return getOsGroup().equals(DESKTOP);
  }

  public static boolean isFileCaseSensitive()
  {
    // Default implementation
    if (isUnix()) {
      return true;
    } else {
      return false; // Windows Default
    }
  }

  public String getOracleBaseFromInventory(String oracleHome)
  {
    return InventoryUtil.getOracleBase(oracleHome);
  }

  public static String[] getUniqueElements(String[] elems)
  {
    // Removes later duplicates and keeps first-occurrence order, so {a,b,a,c} gives {a,b,c}. A
    // null array, or one shorter than 2, is returned as the same object. Matching uses equals, so
    // letter case matters.
    if ((elems == null) || (elems.length < 2))
      return elems;

    Vector elemVec = new Vector(elems.length);

    for (int i = 0; i < elems.length; i++) {
      if (!elemVec.contains(elems[i])) elemVec.addElement(elems[i]);
    }

    String[] output = new String[elemVec.size()];

    for (int i = 0; i < elemVec.size(); i++) {
      output[i] = (String)elemVec.elementAt(i);
    }

    return output;
  }

  public String getUniqueFileName(String file)
  {
    // The path is kept as given, so a relative name stays relative; the static overload below
    // returns an absolute path instead.
    File uniqueFile = getUniqueFile(new File(file));

    return uniqueFile.getPath();
  }

  public static String getUniqueFileName(String fileName,
                                         int startIndex,
                                         boolean isFile)
  {
    File uniqueFile = getUniqueFile(fileName, startIndex, isFile);

    return uniqueFile.getAbsolutePath();
  }

  public File getUniqueFile(File file)
  {
    // The counter starts at 0 and is inserted before the last dot: if log.txt exists, log0.txt,
    // log1.txt and so on are tried until one is free. A name without a dot gets the number
    // appended, and a name that does not exist is returned unchanged.
    if (file.exists()) {
      String name = file.getName();
      String extension = "";
      int index = name.lastIndexOf('.');

      if (index != -1) {
        extension = name.substring(index);
        name = name.substring(0, index);
      }

      int i = 0;
      while (file.exists()) {
        file =
            new File(file.getParent(), name + i + extension);
        i++;
      }
    }

    return file;
  }

  public static File getUniqueFile(String fileName,
                                   int startIndex, boolean isFile)
  {
    // Unlike the instance version, this always adds an index, even when the plain name is free.
    // For example, alert.log with startIndex 1 and existing alert1.log and alert3.log gives
    // alert4.log; with no numbered files it gives alert1.log.
    File file = new File(fileName);
    int newIndex = getMaxIndex(file, startIndex, isFile);

    // The name is split at the last dot here but at the first dot in getMaxIndex; the two agree
    // only for names with a single dot. Directories and dotless names get the index appended to
    // the whole name.
    if (isFile) {
      String fullName = file.getName();
      int dotIndex = fullName.lastIndexOf(".");

      if (dotIndex != -1) {
        String nameNoExt = fullName.substring(0, dotIndex);
        String ext = fullName.substring(dotIndex);

        return new File(file.getParentFile(),
                        nameNoExt + newIndex + ext);
      }
    }

    return new File(file.getParentFile(),
                    file.getName() + newIndex);
  }

  /**
   * Identify the maximum index of a file (or dir) FILENAME_INDEX
   *
   * @param file Base File that we want to uniquify
   * @param startIndex Initial index (0 or 1)
   * @return Index that we can add to existing unique file or dir to make it unique
   */
  private static int getMaxIndex(File file, int startIndex,
                                 boolean isFile)
  {
    // Starts one below startIndex so that, when no numbered entry exists, maxIndex + 1 equals
    // startIndex.
    int maxIndex = startIndex - 1;

    try {
      File parentDir = file.getParentFile();
      final String fileName;

      if (isFile) {
        String name = file.getName();

        // The base name ends at the first dot, so a.b.txt scans for entries that start with "a".
        int dotIndex = name.indexOf(".");

        if (dotIndex == -1) {
          fileName = name;
        }
        else {
          fileName = name.substring(0, dotIndex);
        }
      }
      else {
        fileName = file.getName();
      }

      // Prefix filter. The unnumbered file itself also matches, but its suffix is empty or only
      // the extension, which is cut off below, so it is skipped.
      File[] files = parentDir.listFiles(new FilenameFilter() {
          public boolean accept(File dir, String name) {
            return (name.startsWith(fileName));
          }
        });

      for (int i = 0; i < files.length; i++) {
        File existingFile = files[i];
        String existingFileName = existingFile.getName();
        String index =
          existingFileName.substring(fileName.length());
        // For files, the suffix after the base name is cut at its first dot, so alert12.log yields
        // 12.
        if (isFile && index.indexOf(".") != -1) {
          index = index.substring(0, index.indexOf("."));
        }

        if (index.length() > 0) {
          // A non-numeric suffix, as from alertx.log, throws NumberFormatException; the catch ends
          // the scan and the largest index found before it is used. A null parent or an unlistable
          // directory also ends up in that catch.
          int currentIndex = Integer.parseInt(index);

          if (currentIndex > maxIndex) { // Identify
            // maximum
            maxIndex = currentIndex;
          }
        }
      }
    }
    catch (Exception e) {
      Trace.out(e);
    }

    return maxIndex + 1;
  }

  public boolean copyFile(String fromFile, String toFile)
  {
    return copyFile(fromFile, toFile, true);
  }

  public boolean copyFile(String fromFile, String toFile,
                          boolean bHandleError)
  {
    Trace.out("OsUtilsBase.copyFile: ");
    File srcfile;
    File destfile;
    boolean bStatus = true;

    // Copying a path onto itself reports success without touching the file; isSamePath comes from
    // the shared platform instance.
    if (getOsUtils().isSamePath(fromFile, toFile)) {
      Trace.out("True if copy at same location.. ");
      return true;
    }

    srcfile = new File(fromFile);
    destfile = new File(toFile);

    long size = srcfile.length();
    // The buffer is one hundredth of the source size, clamped to 2048..1048576 bytes. A 100 KB
    // file uses 2048, a 10 MB file 104857, and a 500 MB file 1048576. A missing source has length
    // 0, so it gets the minimum and then fails when opened.
    int readSize = (int)(size / 100);

    if (readSize < MIN_BUFFERSIZE) {
      readSize = MIN_BUFFERSIZE;
    }

    if (readSize > MAX_BUFFERSIZE) {
      readSize = MAX_BUFFERSIZE;
    }

    byte[] b = new byte[readSize];
    FileInputStream in = null;
    FileOutputStream out = null;

    try {
      in = new FileInputStream(srcfile);
      out = new FileOutputStream(destfile);
      int c;
      while ((c = in.read(b)) > -1) {
        // Only the bytes actually read in each round are written, so the final short read is not
        // padded.
        out.write(b, 0, c);
      }
      Trace.out("**write of file at destination complete...");
    }
    catch (FileNotFoundException f_e) {
      Trace.out("OsUtilsBase.copyFile: **FileNotFoundException**");
      bStatus = false;
    }
    catch (IOException ie) {
      Trace.out("OsUtilsBase.copyFile: **IOException**");
      bStatus = false;
    }
    finally {
      // Both streams are closed even after a failure, and an error while flushing or closing also
      // marks the copy as failed.
      try {
        if (in != null)
          in.close();
        if (out != null) {
          out.flush();
          out.close();
        }
      }
      catch (IOException e) {
        bStatus = false;
      }
    }


    Trace.out("**file copy status:= " + bStatus);

    // bHandleError only adds the message on standard error; the returned status is the same either
    // way.
    if (!bStatus && bHandleError) {
      Trace.out("Error in file copy from <" + fromFile +
                "> to <" + toFile + ">");
      System.err.println("Error in file copy from <" +
                         fromFile + "> to <" + toFile + ">");

      bStatus = false;
    }

    return bStatus;
  }

  public boolean moveAFile(String from, String to)
  {
    File old_file = new File(from);
    File new_file = new File(to);

    return moveAFile(old_file, new_file);
  }

  public boolean moveAFile(File from, File to)
  {
    boolean success = false;

    // The source is deleted only after both the space check and the copy succeed. Copy errors are
    // not printed, because bHandleError is false.
    if (hasSpaceToMoveAFile(from, to) &&
        copyFile(from.getAbsolutePath(), to.getAbsolutePath(),
                 false)) {
      from.delete();
      success = true;
    }

    return success;
  }

  public boolean hasSpaceToMoveAFile(File from, File to)
  {
    // default implementation assumes there is enough space

    return true;
  }

  public boolean deleteFile(String filename)
  {
    // False for a null name, for a missing file, and when File.delete fails.
    boolean deleted = false;
    Trace.out("OsUtilsBase.deleteFile: " + filename);

    if (filename != null) {
      File file = new File(filename);

      if (file.exists()) {
        deleted = file.delete();
      }
    }

    return deleted;
  }

  // recursive delete of the literal path given
  // if file, then deletes just delDir
  // if directory, then deletes delDir and all of its contents
  public void recDelete(File delDir)
  {
    String[] conts = delDir.list();
    int contslen = 0;

    // conts is also null when listing a directory hits an I/O error; the loop is then skipped and
    // only delDir itself is attempted.
    if (conts != null)
      contslen = conts.length;

    for (int i = 0; i < contslen; i++) {
      File subFile = new File(delDir, conts[i]);

      if (subFile.isDirectory()) {
        recDelete(subFile);
      }
      else {
        subFile.delete();
      }
    }

    // Children are removed first because File.delete does not remove a non-empty directory.
    delDir.delete();
  }

  /**
   * Recursive delete of the Oracle Home, filtering out the directories of all invs in nonDelDirList
   *
   * @param delDir A file of the oracle home to be deleted (without the contents in invs)
   * @param nonDelDirList The inventories we don't want to delete
   */
  public void recDelete(File delDir, Vector nonDelDirList)
  {
    String[] conts = delDir.list();
    int contslen = 0;

    if (conts != null)
      contslen = conts.length;

    for (int i = 0; i < contslen; i++) {
      // Only direct children are compared, using the string delDir + separator + name, so
      // nonDelDirList entries must be written exactly that way. Deeper levels go through the
      // unfiltered recDelete.
      if (!containsDir(delDir + File.separator + conts[i],
                       nonDelDirList)) {
        File subFile = new File(delDir, conts[i]);

        if (subFile.isDirectory()) {
          recDelete(subFile);
        }
        else {
          subFile.delete();
        }
      }
    }

    // If any child was protected, the directory is still non-empty and this delete leaves it in
    // place.
    delDir.delete();
  }

  public synchronized void writeCommandIntoFile(String filename,
                                                String[] script) throws IOException
  {
    File file = new File(filename);

    // The old file is removed first and FileWriter recreates it, with each script entry written as
    // one line using the platform line separator. The method is synchronized on this instance, so
    // two writes through one object do not interleave.
    file.delete();

    PrintWriter out = null;
    try {
      out = new PrintWriter(new FileWriter(file));

      for (int i = 0; i < script.length; i++) {
        out.println(script[i]);
      }
    }
    finally {
      if (out != null) {
        try {
          out.close();
        }
        catch (Exception e) {
        }
      }
    }
  }

  public synchronized void writeCommandIntoFile(String filename,
                                                String script) throws IOException
  {
    String[] scriptArray = new String[1];

    // Wraps the text in a one-element array; embedded newlines are written as they are.
    scriptArray[0] = script;

    writeCommandIntoFile(filename, scriptArray);
  }

  public long getRawDeviceSize(String rawutl,
                               String deviceName)
    throws RawDeviceException
  {
    // Runs "<rawutl> -s <device>" and parses its trimmed standard output as a long.
    String[] cmds = new String[3];

    cmds[0] = rawutl;
    cmds[1] = "-s";
    cmds[2] = deviceName.trim();

    Trace.out("cmds: " + cmds[0] + " " + cmds[1] + " " +
              cmds[2]);

    // On Unix a missing device path fails early with FILE_DOES_NOT_EXIST; other platforms go
    // straight to the utility.
    if (isUnix() && !new File(cmds[2]).exists()) {
      String[] args = {deviceName};
      throw new RawDeviceException(MessageFormat.format(UtilResource.getUtilResource().getMessageResource()
                                                         .getString("FILE_DOES_NOT_EXIST"),
                                                        (Object[])args));
    }

    try {
      String size = execProgNReturnOutput(cmds, null);
      Trace.out("size = " + size);
      // execProgNReturnOutput does not throw on a non-zero exit, so a failing run shows up here
      // only when its output is not a number. Either error is wrapped as RawDeviceException with
      // RETRIEVE_RAWSIZE_FAILED.
      return Long.parseLong(size.trim());
    }
    catch (IOException | NumberFormatException e) {
      Trace.out(e);
      String[] args = {deviceName, e.getMessage()};
      throw new RawDeviceException(MessageFormat.format(UtilResource.getUtilResource().getMessageResource()
                                                         .getString("RETRIEVE_RAWSIZE_FAILED"),
                                                        (Object[])args));
    }
  }

  public static String[] getSortedElements(String[] args)
  {
    // Sorts a copy, so the caller's array keeps its order; strings are compared with the
    // default-locale Collator.
    String[] elems = new String[args.length];

    for (int i = 0; i < args.length; i++)
      elems[i] = new String(args[i]);

    if (elems.length > 1)
      Sort.qSort(elems, elems.length,
                 new StringComparator(Collator.getInstance()));

    return elems;
  }

  public static int[] getSortedElements(int[] args)
  {
    // Copies and then sorts the ints; the boolean is passed to Sort.qSort as is.
    int[] elems = new int[args.length];

    for (int i = 0; i < args.length; i++)
      elems[i] = args[i];

    if (elems.length > 1)
      Sort.qSort(elems, elems.length, true);

    return elems;
  }

  public static boolean compareLists(String[] list1,
                                     String[] list2)
  {
    // Order-sensitive and case-insensitive: {a,B} equals {A,b} but not {b,a}. Both arrays and
    // their elements must be non-null.
    if (list1.length != list2.length)
      return false;

    for (int i = 0; i < list1.length; i++) {
      if (!list1[i].equalsIgnoreCase(list2[i]))
        return false;
    }

    return true;
  }

  public void execProg(String command) throws IOException {
    // The whole string becomes the single element of the argument array, so it is run as one
    // program path without splitting on spaces.
    execProg(new String[]{command});
  }

  public void execProg(String[] args) throws IOException
  {
    execProg(args, null);
  }

  public void execProg(String[] args,
                       String[] env) throws IOException
  {
    // Passing a null NativeResult makes the private overload throw IOException on a non-zero exit.
    NativeResult result = null;

    // We'll throw an exception instead of returning False
    execProg(args, env, result);
  }

  public void execProg(String[] args,
                       String[] env,
                       String[] input) throws IOException {
    
    // Feeds each input string to the child as one line on standard input, then waits; a non-zero
    // exit becomes an IOException.
    Trace.out("beginning execProg with input array.");
    Runtime rt = Runtime.getRuntime();
    Process process;
    if (env == null)
      process = rt.exec(args);
    else
      process = rt.exec(args, env);

    // Filled by the reader threads started below, and read only after both threads are joined.
    StringBuffer inBuf = new StringBuffer();
    StringBuffer errBuf = new StringBuffer();

    // Flush the input and error buffers in separate threads
    CommandStreamReader in = new CommandStreamReader(process.getInputStream(), inBuf);
    // Stdout and stderr are drained on separate threads while the child runs, so the child cannot
    // block on a full pipe.
    Thread inputThread = new Thread(in);
    inputThread.start();
     
    CommandStreamReader err = new CommandStreamReader(process.getErrorStream(), errBuf);
    Thread errorThread = new Thread(err);
    errorThread.start();
    
    OutputStream child = process.getOutputStream();
    PrintWriter out = new PrintWriter(child);
    
    for (int i = 0; i < input.length; i++) {
      out.println(input[i]);
    }
    
    // Closing stdin after the last line gives the child end-of-file, so a program that reads until
    // EOF can finish.
    out.flush();
    out.close();
    
    try {
      int status = process.waitFor();
      // Joining after waitFor ensures the readers have consumed all output before the buffers go
      // into the message.
      inputThread.join();
      errorThread.join();
      Trace.out("finished execProg with input array. Status:" + status);
      
      if (status != 0) {
        Trace.out("ExecProg " + args[0] + " failed. Std Err - " +
                  errBuf.toString() + " \n Std Out " +
                  inBuf.toString());
        String[] values = new String[1];
        values[0] = args[0];
        // Extract error message from error stream, if not available, then read from out stream
        ResourceBundle rbundle =
          UtilResource.getUtilResource().getMessageResource();
        StringBuffer msg =
          new StringBuffer(MessageFormat.format(rbundle.getString("PROCESS_ERROR"),
                                                (Object[])values));
        
        // The message is the PROCESS_ERROR text for args[0], followed by stderr if there is any,
        // otherwise by stdout.
        if (errBuf.length() != 0) {
          msg.append(errBuf.toString());
        }
        else if (inBuf.length() != 0) {
          msg.append(inBuf.toString());
        }

        throw new IOException(msg.toString());
      }      
    } catch (InterruptedException e) {
      throw new IOException(e.getMessage());
    }   
  }


  private void execProg(String[] args,
                        String[] env,
                        NativeResult result) throws IOException
  {
    // A null program name returns at once without running anything or touching result.
    if (args[0] == null)
      return;

    Runtime rt = Runtime.getRuntime();

    try {
      Process process;
      if (env == null)
        process = rt.exec(args);
      else
        process = rt.exec(args, env);

      StringBuffer inBuf = new StringBuffer();
      StringBuffer errBuf = new StringBuffer();

      // Flush the input and error buffers in separate threads
      CommandStreamReader in = new CommandStreamReader(process.getInputStream(), inBuf);
      Thread inputThread = new Thread(in);
      inputThread.start();

      CommandStreamReader err = new CommandStreamReader(process.getErrorStream(), errBuf);
      Thread errorThread = new Thread(err);
      errorThread.start();

      try {
        int status = process.waitFor();
        inputThread.join();
        errorThread.join();
        if (status != 0) {
          // Process failed
          if (result == null) {
            String msg = "";
            // Combine the out and error streams; fall back to a generic message if both are empty
            if (inBuf.length() != 0) {
              msg = inBuf.toString();
            }
            if (errBuf.length() != 0) {
              msg = msg + "\n" + errBuf.toString();
            }
            
            if(msg.equals("")) {
              String[] values = new String[1];
              values[0] = args[0];
              ResourceBundle rbundle =
                UtilResource.getUtilResource().getMessageResource();
              msg = MessageFormat.format(rbundle.getString("PROCESS_ERROR"),
                                         (Object[])values);
            }
            throw new IOException(msg);
          }
          else {
            // With a NativeResult, a non-zero exit does not throw; the status, both streams and
            // the exit code are recorded instead. On success the error text is set to empty even
            // if the process wrote to stderr.
            result.setStatus(false);
            result.setOutput(inBuf.toString());
            result.setError(errBuf.toString());
            result.setExitCode(status);
          }
        }
        else {
          // Process succeeded
          if (result != null) {
            result.setStatus(true);
            result.setOutput(inBuf.toString());
            result.setError("");
            result.setExitCode(status);
          }
        }


      }
      catch (InterruptedException e) {
        // An interrupted wait surfaces as IOException with the same message.
        throw new IOException(e.getMessage());
      }
    }
    catch (IOException e) {
      throw e;
    }
  }

  public NativeResult execProgNReturnResult(String[] args,
                                            String[] env)
    throws IOException
  {
    // Returns the filled NativeResult; only a failure to start the process or an interruption
    // throws, not a non-zero exit.
    NativeResult execResult = new NativeResult();
    execProg(args, env, execResult);
    return execResult;
  }

  public boolean execProgNReturnStatus(String[] args,
                                       String[] env) throws IOException
  {
    // True only when the exit code is 0.
    NativeResult execResult = new NativeResult();
    execProg(args, env, execResult);
    return execResult.getStatus();
  }

  public String execProgNReturnOutput(String[] args,
                                      String[] env) throws IOException
  {
    // Returns stdout whether or not the exit code is 0; stderr is discarded.
    NativeResult execResult = new NativeResult();
    execProg(args, env, execResult);
    return execResult.getOutput();
  }

  public static boolean isFilePresent(String filename)
  {
    // Every isFilePresent form ends in File.exists, which is also true for directories.
    return isFilePresent(new File(filename));
  }

  // check if fle is present
  public static synchronized boolean isFilePresent(String dir,
                                                   String subdir,
                                                   String filename)
  {
    File dirFile = new File(dir, subdir);

    return isFilePresent(new File(dirFile, filename));
  }

  public static synchronized boolean isFilePresent(File dir,
                                                   String filename)
  {
    return isFilePresent(new File(dir, filename));
  }

  public static boolean isFilePresent(File file)
  {
    return file.exists();
  }

  public static synchronized boolean isDirPresent(String filename)
  {
    return isDirPresent(new File(filename));
  }

  public static boolean isDirPresent(String dir,
                                     String subdir)
  {
    // This overload and the next only check existence, so a plain file with that name also counts;
    // the File form below adds the isDirectory test.
    return isFilePresent(new File(dir, subdir));
  }

  public static synchronized boolean isDirPresent(File dir,
                                                  String subdir)
  {
    return isFilePresent(new File(dir, subdir));
  }

  public static boolean isDirPresent(File file)
  {
    boolean present = isFilePresent(file);

    if (present)
      present = file.isDirectory();

    return present;
  }

  public static boolean isDirWritable(String path)
  {
    // Writability is probed by creating and then deleting a real temporary file. For a missing
    // path the canonical parent is tried recursively, so an absent /u01/new/sub checks /u01/new
    // and then /u01, and running out of parents gives false.
    File tempFile = null;

    try {
      File fPath = new File(path);

      if (!fPath.exists()) {
        File canonFile = null;

        try {
          canonFile = fPath.getCanonicalFile();
        }
        catch (IOException ie) {
          return false;
        }

        String parent = canonFile.getParent();

        return (parent != null && isDirWritable(parent));
      }
      else {
        tempFile = File.createTempFile("DBCAFile", null, fPath);
      }

    }
    catch (IOException e) {
      Trace.out(e.getMessage());
      return false;
    }
    finally {
      try {
        if (tempFile != null) {
          // A cleanup failure is only logged, and the method still returns true.
          tempFile.delete();
        }
      }
      catch (Exception e) {
        Trace.out("Failed to clean temp file");
        Trace.out(e.getMessage());
      }
    }

    return true;
  }

  protected OsUtilsBase()
  {
    // The installer location properties are set only when unset, so values given at launch are
    // kept. For example, ORACLE_HOME=/u01/db gives oui_loc /u01/db/oui and library_loc
    // /u01/db/oui/lib/<platform directory>.
    if (System.getProperty("oracle.installer.oui_loc") ==
        null)
      System.setProperty("oracle.installer.oui_loc",
                         System.getProperty("ORACLE_HOME") +
                         File.separator + "oui");

    if (System.getProperty("oracle.installer.library_loc") ==
        null) {
      String sLibraryLoc =
        System.getProperty("ORACLE_HOME") + File.separator +
        "oui" + File.separator + "lib" + File.separator +
        OiixPlatform.getCurrentPlatformDirectoryName();

      System.setProperty("oracle.installer.library_loc",
                         sLibraryLoc);

    }

  }

  private static OsUtils constructInstance()
  {
    if (m_osUtils == null) {
      String className = null;

      // The choice follows getOsGroup. Desktop and Unknown have no subclass, so the JVM exits with
      // status 1 after printing UnsupportedOsException.
      if (OsUtilsBase.isWindows())
        className = "oracle.sysman.assistants.util.OsUtilsWindows";
      else if (OsUtilsBase.isUnix())
        className = "oracle.sysman.assistants.util.OsUtilsUnix";
      if (className == null) {
        UnsupportedOsException e = new UnsupportedOsException();
        e.printStackTrace();
        System.exit(1);
      }

      OsUtils osUtils = null;

      try {
        Class c = Class.forName(className);

        // Loads the subclass by name and builds it with its no-argument constructor, which runs
        // the OsUtilsBase constructor; any failure exits the JVM.
        osUtils = (OsUtils)c.newInstance();
      }
      catch (Exception ex) { // Class.forName()
        ex.printStackTrace();
        System.exit(1);
      }

      // This whole block runs only while m_osUtils is null, so the shmmax rename happens on the
      // first construction.
      m_osUtils = osUtils;

      // Set shmmax parameter name for Solaris
      String os = System.getProperty("os.name");
      if (os.equals("Solaris") || os.equals("SunOS") ||
          os.equals("Intel_Solaris"))
        OsUtilsBase.SHMMAX_NAME = "shmsys:shminfo_shmmax";
    }
    return m_osUtils;
  }

  /**
   * Check if a directory is contained in a list
   *
   * @param sDir Directory to be checked
   * @param nonDelDirList List of directories to be checked against
   * @return true if contained, false otherwise
   */
  private boolean containsDir(String sDir,
                              Vector nonDelDirList)
  {
    // A match is removed from the caller's vector, so each protected path is used once and the
    // list shrinks as recDelete runs.
    for (int i = 0; i < nonDelDirList.size(); i++) {
      if (((String)nonDelDirList.elementAt(i)).equals(sDir)) {
        nonDelDirList.removeElementAt(i);
        return true;
      }
    }

    return false;
  }

  public static String getSharedLibraryExt()
  {
    // HP-UX gives sl and every other Unix gives so; anything outside the Unix group, including
    // Desktop and Unknown, gives dll.
    if (OsUtilsBase.isUnix()) {
      String os = System.getProperty("os.name");
      if (os.equals("HP-UX")) {
        return "sl";
      } else {
        return "so";
      }      
    } else {
      return "dll";
	}
  }

  /**
   * @param file
   * @return mount point for a given file
   */

  public String getMountPoint(String file) throws IOException
  {
    String volume = null;
    // Reads the volumes through m_osUtils, so getOsUtils must already have been called.
    String[] allVols =
      m_osUtils.getVolumeList();

    if (allVols == null || allVols.length == 0) {
      return null;
    }

    // sort the volumes
    Sort.qSort(allVols, allVols.length,
               new StringComparator(Collator.getInstance()));

    // append a trailing separator for unix
    for (int i = 0; i < allVols.length; i++) {
      // After the collator sort, a volume such as /u01/ sorts after /, so the backward search
      // below finds /u01/ for /u01/app/x before it reaches /. The trailing separator keeps /u01
      // from matching /u010/...; on Windows both sides are upper-cased instead.
      if (OsUtilsBase.isUnix()) {
        if (!allVols[i].endsWith(FILE_SEPARATOR)) {
          allVols[i] = allVols[i] + FILE_SEPARATOR;
        }
      }
      else if (OsUtilsBase.isWindows()) {
        // on windows, check case insensitive
        allVols[i] = allVols[i].toUpperCase();
      }
    }

    String filepath = file;

    if (OsUtilsBase.isWindows()) {
      filepath = filepath.toUpperCase();
    }

    // get a file handle to file path. Get the parent until
    // it exists.
    File fileObj = new File(filepath);

    // Walks up to the nearest existing ancestor so canonicalisation works for paths not yet
    // created. filepath is not changed in the loop, so the separator test only stops the walk at
    // once for a path with no separator.
    while (!fileObj.exists()) {
      if (filepath.indexOf(File.separator) == -1) {
        break;
      }

      String parent = fileObj.getParent();
      if (parent == null)
      {
          // no existing parent left, the path is invalid
          String[] values = new String[1];
          values[0] = filepath;
          ResourceBundle rbundle =
            UtilResource.getUtilResource().getMessageResource();

          throw new IOException(MessageFormat.format(rbundle.getString("INVALID_PATH"),
                                                     (Object[])values));
      }
      fileObj = new File(parent);
    }

    // Canonize the path
    String canonicalPath = "";

    try {
      canonicalPath = fileObj.getCanonicalPath();
    }
    catch (IOException e) {
      // If canonicalisation fails, the original path text, upper-cased on Windows, is used.
      canonicalPath = filepath;
    }

    // handle the root
    if (!canonicalPath.endsWith(FILE_SEPARATOR)) {
      canonicalPath = canonicalPath + FILE_SEPARATOR;
    }


    // An exact match with the first sorted volume is returned directly; otherwise the result is
    // null when no volume is a prefix.
    if (allVols[0].equals(canonicalPath)) {

      return allVols[0];

    }


    // look for contains.
    for (int i = allVols.length - 1; i >= 0; i--) {
      Trace.out("mount point to be verified " + allVols[i]);
      if (canonicalPath.startsWith(allVols[i])) {
        volume = allVols[i];
        break;
      }
    }

    return volume;
  }

  /**
   * @param volume
   * @return Free space in Kilobytes
   */
  public long getFreeDiskSpaceInKB(String volume)
  {
    // Delegates to getFreeDiskSpace on the shared instance, which divides the native byte count by
    // 1024.
    return m_osUtils.getFreeDiskSpace(volume);
  }

  /**
   * @param file
   * @param bCheck check the free space
   * @return Free space in Kb
   */
  public long getFreeDiskSpaceInKB(String file, boolean bCheck)
    throws IOException
  {
    // With bCheck false the argument is used as a volume name as is; with bCheck true it is mapped
    // to a volume the way getMountPoint does it.
    String volume = file;

    if (bCheck) {
      String[] allVols =
        m_osUtils.getVolumeList();

      // sort it so that the largest path is at the
      // end. that should match first for child
      // filesystems for my unix system
      Sort.qSort(allVols, allVols.length,
                 new StringComparator(Collator.getInstance()));

      // append a trailing separator for unix
      for (int i = 0; i < allVols.length; i++) {
        if (OsUtilsBase.isUnix()) {
          if (!allVols[i].endsWith(FILE_SEPARATOR)) {
            allVols[i] = allVols[i] + FILE_SEPARATOR;
          }
        }
        else if (OsUtilsBase.isWindows()) {
          // on windows, check case insensitive
          allVols[i] = allVols[i].toUpperCase();
        }
      }

      String filepath = file;

      if (OsUtilsBase.isWindows()) {
        filepath = filepath.toUpperCase();
      }

      File fileObj = new File(filepath);

      // get a file handle to file path. Get the parent until
      // it exists.

      while (!fileObj.exists()) {
        if (filepath.indexOf(File.separator) == -1) {
          break;
        }

        String parent = fileObj.getParent();
        if (parent == null) {
          // no existing parent left, the path is invalid
          String[] values = new String[1];
          values[0] = filepath;
          ResourceBundle rbundle =
            UtilResource.getUtilResource().getMessageResource();

          throw new IOException(MessageFormat.format(rbundle.getString("INVALID_PATH"),
                                                     (Object[])values));
        }
        fileObj = new File(parent);
      }

      String canonicalPath = "";

      try {
        canonicalPath = fileObj.getCanonicalPath();
      }
      catch (IOException e) {
        canonicalPath = filepath;
      }

      if (!canonicalPath.endsWith(FILE_SEPARATOR)) {
        canonicalPath = canonicalPath + FILE_SEPARATOR;
      }

      // handle the root
      if (allVols[allVols.length - 1].equals(canonicalPath)) {
        // This shortcut compares against the last sorted volume, while getMountPoint compares
        // against the first.
        volume = allVols[allVols.length - 1];
        return getFreeDiskSpaceInKB(volume);
      }

      // look for contains.
      for (int i = allVols.length - 1; i >= 0; i--) {
        // If no volume is a prefix, volume keeps the original file argument, and that is what gets
        // passed on.
        if (canonicalPath.startsWith(allVols[i])) {
          volume = allVols[i];
          break;
        }
      }

    }

    return getFreeDiskSpaceInKB(volume);
  }

  public static Properties enumerateAgents()
  {
    if (m_centralAgents == null) {

      try {
        // Computed once and cached. A NoClassDefFoundError when the EM classes are absent, or a
        // null result, leaves an empty Properties, so callers never receive null.
        m_centralAgents = EMConfig.getCentralAgentHomeAndURL();
      }
      catch (NoClassDefFoundError e) {
        m_centralAgents = new Properties();
      }

      if (m_centralAgents == null) {
        m_centralAgents = new Properties();
      }
    }

    return m_centralAgents;
  }

  public static Properties enumerateAgentHomes()
  {
    if (m_centralAgentHomes == null) {

      try {
        // Same caching and fallback as enumerateAgents, for the home-keyed mapping.
        m_centralAgentHomes =
            EMConfig.getURLAndCentralAgentHome();
      }
      catch (NoClassDefFoundError e) {
        m_centralAgentHomes = new Properties();
      }

      if (m_centralAgentHomes == null) {
        m_centralAgentHomes = new Properties();
      }
    }

    return m_centralAgentHomes;
  }

  public Object getKernelParam(String name)
  {
    // The default returns null for every parameter name.
    return null;
  }

  public static String replace(String str, String delim,
                               String with)
  {
    // A null str or null delim returns str unchanged.
    if (null == str || null == delim)
      return str;

    StringBuffer sb = new StringBuffer();

    // A multi-character delim is replaced as a literal substring. A single character goes through
    // the tokenizer, which returns delimiters as tokens, so replace("a/b/c", "/", "-") gives
    // a-b-c.
    if (delim.length() > 1)
      return str.replace(delim, with);

    StringTokenizer st = new StringTokenizer(str, delim, true);

    while (st.hasMoreTokens()) {
      String token = st.nextToken();
      if (token.equals(delim))
        sb.append(with);
      else
        sb.append(token);
    }
    return sb.toString();

  }

  public static void main(String[] args)
  {
  }

  /**
   * To update the '(key, value)' pair in the file 'propFileName'
   *
   * @param propFileName file name including the absolute path
   * @param key
   * @param value
   */
  public static void updateProperty(String propFileName,
                                    String key,
                                    String value) throws IOException
  {
    File propFile = new File(propFileName);

    // The file must exist. It is loaded, one key is set, and the file is rewritten by
    // Properties.store, which drops existing comments and writes entries in its own order.
    if (propFile.exists()) {
      Properties props = new Properties();
      props.load(new FileInputStream(propFile));
      props.setProperty(key, value);
      props.store(new FileOutputStream(propFile), null);
    }
    else {
      String[] args = {propFileName};
      throw new IOException(MessageFormat.format(UtilResource.getUtilResource().getMessageResource()
                                                   .getString("FILE_DOES_NOT_EXIST"),
                                                  (Object[])args));
    }
  }

  public String getCurrentUser()
  {
    // The user.name system property of this JVM.
    return System.getProperty("user.name");
  }


  public static String getFuserCmd()
  {
    // fuser location differs across platforms
    String suseFile = "/etc/SuSE-release";
    String redhatFile = "/etc/redhat-release";
    String fusercmd = "/usr/sbin/fuser";
    // Checked in order: a SuSE release file wins over a Red Hat one, and AIX then appends options,
    // giving "/usr/sbin/fuser -fx". Any other system uses /usr/sbin/fuser.
    if (new File(suseFile).exists()) {
      fusercmd = "/bin/fuser";
      Trace.out("This is Suse Linux.");
    }
    else if (new File(redhatFile).exists()) {
      fusercmd = "/sbin/fuser";
      Trace.out("This is RedHat Linux.");
    }
    else if (isAIX()) {
      fusercmd = fusercmd + " -fx";
      Trace.out("This is IBM AIX.");
    }
    else {
      Trace.out("This is not Suse, RedHat Linux and IBM AIX.");
    }

    Trace.out("Using " + fusercmd);
    return fusercmd;
  }
  
  
}
