package oracle.sysman.assistants.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;

/**
 * Utility functions for Windows.
*/

public class OsUtilsWindows extends OsUtilsBase
{

    public static final char VARIABLE_MARKER = '%';
    private static String DEFAULT_INIT_DIR_NAME = "database";
    public final static String ORACLE_SERVICE = "OracleService";
    public final static String ORACLE_OSM_SERVICE = "OracleASMService";
    public final static String ORACLE_START = "OracleStart";

    private String m_tmpFileName;

    OsUtilsWindows()
    {
    }

    public boolean hasEnvironmentVar(String text)
    {
        if ((text == null) || text.equals(""))
        {
            return false;
        }
        if (text.indexOf('%') == -1)
        {
            return false;
        }
        // True only when the text holds at least two '%' characters, e.g. "%ORACLE_HOME%\bin" is
        // true and "50%" is false; they need not enclose a name, so "%%" is also true.
        boolean varStart = false;
        for (int i = 0; i < text.length(); i++)
        {
            char ch = text.charAt( i );
            if (ch == '%')
            {
                if (varStart)
                    return true;
                varStart = true;
            }
        }
        return false;
    }

    /**
     * Returns unique temporary file name
     * @return String  temporary file name
     */
    public String getTempFileName()
    {
        if (m_tmpFileName == null)
        {
            String tempDir  = getEnvironmentValue( "TEMP" );
            if ((tempDir == null) || tempDir.equals(""))
            {
                tempDir  = getEnvironmentValue( "TMP" );
            }
            // If TEMP and TMP are both unset or empty, or name a missing directory, the file goes
            // under java.io.tmpdir.
            File dir = (tempDir != null) ? new File(tempDir) : null;
            File file = null;
            if (dir != null && dir.exists())
                file = new File(dir, "temp");
            else
                file = new File(System.getProperty("java.io.tmpdir"), "temp");
            m_tmpFileName = file.getAbsolutePath();
        }
        // The base path is resolved only on the first call; every later call passes the name
        // returned last time to getUniqueFileName, not the original base.
        m_tmpFileName = getUniqueFileName(m_tmpFileName);
        return m_tmpFileName;
    }

    /**
     * Gets ORACLE_BASE, checks environment, orabase, registry & inventory
     *              default is ORACLE_HOME
     * @param oracleHome String Oracle Home value associated with this ORACLE_BASE
     * @return String Value for ORACLE_BASE
    */
    public String getOracleBase(String oracleHome)
    {
        // ORACLE_BASE is in the environment
        String oracleBase = getEnvironmentValue("ORACLE_BASE");
        // Lookup order is environment, orabase, registry, inventory, then ORACLE_HOME. A trailing
        // separator is stripped only from the environment and registry values, e.g. with a "\"
        // separator "C:\app\" becomes "C:\app".
        if ((oracleBase != null) && ! oracleBase.equals(""))
        {
            if (oracleBase.endsWith(FILE_SEPARATOR))
                oracleBase = oracleBase.substring( 0, oracleBase.length() - 1);
            return oracleBase;
        }

        // Check orabase for ORACLE_BASE
        oracleBase = getBaseFromOrabase(oracleHome);
        if (oracleBase != null)
            return oracleBase;

        //
        // ORACLE_BASE is in the registry
        //
        String oracleHomeKey = getOracleHomeKey(oracleHome);

        //
        // No registry key for this home, fall back to ORACLE_HOME
        //
        if (oracleHomeKey == null)
            return oracleHome;
        // Reached only when a home key exists; a home without one returns ORACLE_HOME before the
        // inventory is consulted.
        oracleBase = getRegistryEntry(oracleHomeKey, "ORACLE_BASE");
        if ((oracleBase != null) && ! oracleBase.equals(""))
        {
            if (oracleBase.endsWith(FILE_SEPARATOR))
                oracleBase = oracleBase.substring( 0, oracleBase.length() - 1);
            return oracleBase;
        }

        //
        // Check inventory for oracle base
        //
        oracleBase = super.getOracleBaseFromInventory(oracleHome);
        if ((oracleBase != null) && ! oracleBase.equals(""))
            return oracleBase;

        return oracleHome;
    }

    /**
     * getOracleHome
     *
     * Derives the Oracle home from the ImagePath of the SID's service.
     *
     * @param oracleSid String    Oracle SID
     * @return String  Oracle home
    */
    public String getOracleHome(String oracleSid)
    {
        String oracleHome = "";
        String imagepath = "";
        //get service name from the sid

        if (oracleSid.startsWith("+"))
        {
            // SIDs starting with '+' are ASM instances whose service is OracleASMService<SID>;
            // oracleSid must not be null.
            imagepath = getRegistryEntry("HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\Services\\"+ ORACLE_OSM_SERVICE+oracleSid, "ImagePath");
        }
        else
        {
            imagepath = getRegistryEntry("HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\Services\\"+ORACLE_SERVICE+oracleSid,"ImagePath");
        }
        Trace.out("imagepath:="+imagepath);
        int occurAt;
        // Keeps everything before the last "\bin", ignoring case, e.g. "C:\ora\BIN\ORACLE.EXE
        // ORCL" gives "C:\ora". Returns "" when the entry is missing or has no "\bin".
        if(imagepath != null && ((occurAt = imagepath.toUpperCase().lastIndexOf("\\bin".toUpperCase())) != -1))
        {
            oracleHome=imagepath.substring(0,occurAt);
        }
        Trace.out("oracleHome:="+oracleHome);
        return oracleHome;

    }

    /**
     * Checks to see if the DB is installed on the system
     *
     * @param String ORACLE HOME PATH
     * @param String Version of the Oracle Server
     * @return boolean true/false if the server is installed
    */
    public boolean isOracleServerInstalled(String oracleHomePath, String version)
    {
        boolean present = false;
        if (isFilePresent(oracleHomePath, "bin", "Oracle.exe")
            && isDirPresent(oracleHomePath, "Rdbms"))
        {
            File file = new File(oracleHomePath, "bin");
            file = new File(file, "Oracle.exe");
            String versionFound=getFileVersion(file.getAbsolutePath());
            // Prefix match, so version "10.2" accepts "10.2.0.1.0"; a null from getFileVersion
            // would throw here.
            if (versionFound.startsWith(version))
            {
                present = true;
            }
        }
        return present;
    }

    /**
     * Start the sid services
     * @param sid String - SID of the instance to start
     * @return boolean - std return on windows
     */
    public boolean startSidService(String sid)
    {

       /*
        start the dependent OracleStart service first if it exists
       */

        String dependentService = ORACLE_START + sid;
        // The OracleStart service for this SID is started first if present; its result is not
        // checked and does not affect the return value.
        if (isServiceExists(dependentService))
        {
            startService(dependentService);
        }

         // check for sid type (rdbms or asm)
        String serviceTobeStarted = null;
        if (sid.startsWith("+"))
        {
             serviceTobeStarted = ORACLE_OSM_SERVICE;
        }
        else
            serviceTobeStarted = ORACLE_SERVICE;
        Trace.out("Starting Service:="+serviceTobeStarted+sid);
        // Waits only if the start request succeeded; a failed request returns false at once. sid
        // must not be null.
        if (startService(serviceTobeStarted+sid))
        {
            // wait for service to start
            return waitForServiceOperation(serviceTobeStarted+sid, true);
        }
        return false;
    }

     /**
     * Stop the sid services
     * @param sid String - SID of the instance to stop
     * @return boolean -  std return in windows
     */
    public boolean stopSidService(String sid)
    {
        /*
        stop the dependent OracleStart service first if it exists
        */
        String dependentService = ORACLE_START + sid;
        // Same order as startSidService: the OracleStart service is stopped first and its result
        // ignored.
        if (isServiceExists(dependentService))
        {
            stopService(dependentService);
        }

         // check for sid type (rdbms or asm)
        String serviceTobeStopped = null;
        if (sid.startsWith("+"))
        {
             serviceTobeStopped = ORACLE_OSM_SERVICE;
        }
        else
            serviceTobeStopped = ORACLE_SERVICE;
        Trace.out("Stopping Service:="+serviceTobeStopped+sid);
        if (stopService(serviceTobeStopped+sid))
        {
            return waitForServiceOperation(serviceTobeStopped+sid, false);
        }
        return false;

    }

    /*
    Handy method to wait for a service to be startred or stopped
    @param service - String name of the service oracleServiceO817
    @param bServiceStarted = boolean flag if true waits for starting of
    service and if false waits for stopping of service
    @return true/false
    */
    public boolean waitForServiceOperation(String service, boolean bServiceStarted)
    {
        Object waitMonitor = new Object();
        int i = 0;
        // Polls at most 12 times with a 10 second wait between checks, about two minutes in total.
        // The state is checked before each wait, so no check follows the twelfth wait and that
        // case returns false.
        while (i < 12)
        {
            Trace.out("Checking for service: "+service+" started: "+bServiceStarted);
            if (bServiceStarted)
            {
                    if (isServiceStarted(service))
                    {
                       Trace.out("ServiceStarted"+service);
                       break;
                    }
            }
            else
            {
                    if (isServiceStopped(service))
                    {
                       Trace.out("ServiceStopped"+service);
                       break;
                    }
            }
            // Nothing ever notifies this local monitor, so each wait ends only by timeout or
            // interrupt; an interrupted wait still counts as one attempt.
            synchronized(waitMonitor)
            {
                try
                {
                    // wait for 10 seconds and check again
                    waitMonitor.wait(10*1000);
                }catch (InterruptedException e)
                {
                     Trace.out(e);
                }
                i++;
            }
        }
        if (i == 12)
        {
            Trace.out("Max Wati of 2 mins expired, Service operation still not completed");
            return false;
        }
        return true;
    }


    /**
     * Check if oracleSid service is started
     * @param sid String sid to check
     * @return boolean if the sid service has been started

    */
    public boolean isSidServiceStarted(String sid)
    {
        String service = null;
        // '+' marks an ASM SID, as in startSidService.
        if (sid.startsWith("+"))
        {
             service = ORACLE_OSM_SERVICE;
        }
        else
            service = ORACLE_SERVICE;

        return isServiceStarted(service+sid);
    }

     /**
     * Check if oracleSid service is stopped
     * @param sid String ORACLE SID
     * @return boolean return if the sid service is stopped

    */
    public boolean isSidServiceStopped(String sid)
    {
        String service = null;
        if (sid.startsWith("+"))
        {
             service = ORACLE_OSM_SERVICE;
        }
        else
            service = ORACLE_SERVICE;
        return isServiceStopped(service+sid);
    }


    /**
     * Get RDBMS SIDS from a specified oracle home
     * Oracle Home specifies the ORACLE_HOME path to be matched.
     * @param  OracleHome String  oracleHome path sample d:\oracle\ora817
     * @return String  oracl e sids
    */
    public String[] enumerateSIDs(String oracleHome)
    {
        String[] sids = enumerateSIDs();
        String imagepath;
        Vector sidList = new Vector(sids.length);
        for (int i=0; i < sids.length; i++)
        {
            imagepath = getRegistryEntry("HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\Services\\"+ORACLE_SERVICE+sids[i], "ImagePath");
            // Appending "\bin" lets an ImagePath that ends at the home itself match as well as one
            // under its bin folder, e.g. "C:\ora\bin\ORACLE.EXE ORCL" and "C:\ora" both then
            // contain "C:\ora\bin". A missing ImagePath becomes "null\bin". The match is a
            // case-insensitive substring test.
            imagepath = (imagepath+"\\bin");
            Trace.out("imagepath "+imagepath);
            if (imagepath.toUpperCase().indexOf((oracleHome+"\\bin").toUpperCase()) != -1)
            {
                Trace.out("adding sid to sidlist "+ sids[i]);
                sidList.addElement(sids[i]);
            }
        }
        String[] oracleHomeSids = new String[sidList.size()];
        for (int i=0; i < sidList.size(); i++)
        {
            oracleHomeSids[i] = (String)sidList.elementAt(i);
        }
        return oracleHomeSids;
    }

    /**
     * Get all RDBMS SIDS configured on the system
     * This is called from the super classes to get the list of dbs configured on the system
     * @return String  oracle sids
    */
    public String[] enumerateSIDs()
    {
        String[] sids = enumerateSIDs_impl(ORACLE_SERVICE);
        String[] oracleHomeSids = new String[sids.length];
        String oracleSid = null;
        for (int i=0; i < sids.length; i++)
        {
            // strip the "OracleService" prefix
            oracleSid = sids[i].substring(13);
            oracleHomeSids[i] = oracleSid;
        }
        return oracleHomeSids;
    }

    /**
     * Get ASM SIDS from a specified oracle home
     * Oracle Home specifies the ORACLE_HOME path to be matched.
     * @param  OracleHome String  oracleHome path sample d:\oracle\ora817
     * @return String  oracl e sids
    */
    public String[] enumerateASMSIDs(String oracleHome)
    {
        String[] sids = enumerateASMSIDs();
        String imagepath;
        Vector sidList = new Vector(sids.length);
        for (int i=0; i < sids.length; i++)
        {
            imagepath = getRegistryEntry("HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\Services\\"+ORACLE_OSM_SERVICE+sids[i], "ImagePath");
            imagepath = (imagepath+"\\bin");
            if (imagepath.toUpperCase().indexOf((oracleHome+"\\bin").toUpperCase()) != -1)
            {
                sidList.addElement(sids[i]);
            }
        }
        String[] oracleHomeSids = new String[sidList.size()];
        for (int i=0; i < sidList.size(); i++)
        {
            // the service prefix was already stripped by enumerateASMSIDs()
            oracleHomeSids[i] = (String)sidList.elementAt(i);
        }
        return oracleHomeSids;
    }



    /**
     * Get all ASM SIDS configured on the system
     * This is called from the super classes to get the list of dbs configured on the system
     * @return String  oracle sids
    */
    public String[] enumerateASMSIDs()
    {
        String[] sids = enumerateSIDs_impl(ORACLE_OSM_SERVICE);
        String[] oracleHomeSids = new String[sids.length];
        String oracleSid = null;
        for (int i=0; i < sids.length; i++)
        {
            // strip the "OracleASMService" prefix
            oracleSid = sids[i].substring(16);
            Trace.out("oracleSid="+oracleSid);
            oracleHomeSids[i] = oracleSid;
        }
        return oracleHomeSids;
    }

    public boolean addRegistryEntry(String path, String key, String value)
    {
        return addRegistryEntry(path, key, value, true);
    }

    /**
     * Validate File as a Raw Device
     * @param fileName  String    filename of the raw
     * @returns boolean true if success
    */
    public boolean validateRawDevice(String fileName) throws RawDeviceException
    {
        String result = verifyRawDevice( fileName );

        NativeResult nativeResult = new NativeResult(result);

        // Only the success path returns, so this method returns true or throws. The message gets
        // the file name as {0} and the native error as {1}.
        if (!nativeResult.getStatus())
        {
            String[] args = new String[ 2 ];
            args[ 0 ] = fileName;
            args[ 1 ] = nativeResult.getError();

            ResourceBundle msgBundle = UtilResource.getUtilResource().getMessageResource();
            throw new RawDeviceException( MessageFormat.format( msgBundle.getString( "FILE_NOT_RAW" ),
                    (Object[])args ) );
        }
        return nativeResult.getStatus();
    }
    public String getOracleHomeKey (String oracleHome)
    {
        // Get oracle home key
        String oracleHomeKey = getOracleHomeKeyImpl(oracleHome);
        if (oracleHomeKey == null  || oracleHomeKey.equals(""))
        {
            File keyFile = new File(oracleHome + File.separator + "bin" + File.separator + "oracle.key");
            if (keyFile.exists())
            {
                try
                {
                    BufferedReader reader = new BufferedReader(new FileReader(keyFile));
                    // readLine returns null for an empty file, which falls through to the registry
                    // guess.
                    oracleHomeKey = reader.readLine();
                    reader.close();
                }
                catch (IOException e)
                {
                    Trace.out("error reading " + keyFile.getName());
                    Trace.out(e);
                }
            }
        }

        // Try to guess the Key
        if (oracleHomeKey == null  || oracleHomeKey.equals(""))
        {
            String temp = getRegistryEntry("HKEY_LOCAL_MACHINE\\SOFTWARE\\Oracle", "ORACLE_HOME");
            if (temp != null && temp.equalsIgnoreCase(oracleHome))
            {
                oracleHomeKey = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Oracle";
            }
            else
            {
                int homeCount;
                temp = getRegistryEntry("HKEY_LOCAL_MACHINE\\SOFTWARE\\Oracle\\ALL_HOMES", "HOME_COUNTER");
                if (temp != null)
                {
                    // A non-numeric HOME_COUNTER throws NumberFormatException out of this method.
                    // A value of 3 checks HOME0, HOME1 and HOME2; the first match is returned.
                    Integer integer = new Integer(temp);
                    homeCount = integer.intValue();
                    for (int i = 0; i <= homeCount - 1; i++)
                    {
                        temp = getRegistryEntry("HKEY_LOCAL_MACHINE\\SOFTWARE\\Oracle\\HOME" + i, "ORACLE_HOME");
                        if (temp != null && temp.equalsIgnoreCase(oracleHome))
                        {
                            oracleHomeKey =  "HKEY_LOCAL_MACHINE\\SOFTWARE\\Oracle\\HOME" + i;
                            return oracleHomeKey;
                        }
                    }
                }
            }
        }
        // Null or empty when no source matched.
        return (oracleHomeKey);
    }


    /**
     * setAdminPermissions  Set the permissions so only administrators can
     *                            read and write the file.
     * @param filename   String  name of file to have permissions set
     * @return int status, 0 on success
    */
    public int setAdminPermissions(String filename)
    {
        return setPermissions(filename, true);
    }

    public int setAdminPermissions(String[] filenames)
    {
        int retValue = 0;
        // Stops at the first non-zero status, leaving later files unchanged; an empty array
        // returns 0.
        for (int i=0; i<filenames.length; i++)
        {
            retValue = setPermissions(filenames[i], true);
            if (retValue != 0)
            {
                return retValue;
            }
        }
        return retValue;
    }

    /**
     * setUserPermissions  Set the permissions so only users can
     *                            read and write the file.
     * @param filename   String  name of file to have permissions set
     * @return int status, 0 on success
    */
    public int setUserPermissions(String filename)
    {
        return setPermissions(filename, false);
    }

    /**
     * createSymLink - create symbolic link for "source file"; does nothing on Windows
     * @param source -path/filename of the source file
     * @param dest   -path/filename of symbolic link
    */
    public void createSymLink(String source, String dest)
    {
    }

    public String getIFileFolder(String oracleHome)
    {
        // e.g. "C:\ora" gives "C:\ora\database" with a "\" separator.
        return oracleHome + FILE_SEPARATOR + DEFAULT_INIT_DIR_NAME;
    }

    public String getDefaultInitDirName()
    {
        return DEFAULT_INIT_DIR_NAME;
    }

    /**
     * Nothing to do on Windows, always returns true
     */
    public boolean copyARawFile( String rawFilePath, String flatFilePath )
    {
        return true;
    }

    public String getCurrentUserGroup()
    {
        // Always null on Windows; callers must handle a null group.
        return null;
    }

    public static void main(String[] args)
    {
        String oracleHome = "D:\\Oracle\\Ora91";
        String drive = "C:\\";

        // Manual driver: it stops, starts and stops again the real services for SID O901.
        OsUtilsWindows utils = (OsUtilsWindows)getOsUtils();

        System.out.println("Is OS Authenticate is :["+utils.isOSAuthentication("test")+"]");

        String[] sids =utils.enumerateSIDs();

        System.out.println("All SIDs :");
        for (int i=0; i<sids.length; i++)
            System.out.println("SID["+i+"] is :"+sids[i]);

        System.out.println("Stopping the 734 service");
        utils.stopSidService("O901");
        System.out.println("Starting the 734 service");
        utils.startSidService("O901");
        System.out.println("Stopping the 734 service");
        utils.stopSidService("O901");

    }

    public boolean isSamePath(String path1,String path2)
    {
       // path1 must not be null; a null path2 fails this test and the File constructor then
       // throws, which returns false. Canonical forms let "C:\ora\..\ora" match "C:\ora"; any
       // error while resolving returns false.
       if (path1.equalsIgnoreCase(path2))
       {
        return true;
       }
       else
       {
           try
           {
                path1= new File(path1).getCanonicalPath();
                path2 = new File(path2).getCanonicalPath();
                if (!path1.equalsIgnoreCase(path2))
                {
                    return false;
                }
           }
           catch (Exception e)
           {
                return false;
           }

       }
       return true;

    }



    public static void main1(String[] args)
    {
        if (args.length != 2)
        {
            System.out.println("Args: <first path> <2nd path>");
            // Exits with status 0 even on wrong arguments.
            System.exit(0);
        }
        OsUtils osUtls = OsUtilsBase.getOsUtils();
        System.out.println("Check if path1 =["+args[0]
                        +"] is same as path2= ["+args[1]+"] --->"+osUtls.isSamePath(args[0], args[1]));
    }

}
