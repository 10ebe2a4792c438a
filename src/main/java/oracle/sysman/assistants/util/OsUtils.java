package oracle.sysman.assistants.util;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**  
 * Provides base methods that are common across OS
 */
public interface OsUtils
{
   /** file separator */
   public static final String FILE_SEPARATOR = System.getProperty("file.separator");

   /**
   * @param   fileName  name of the file
   * @return  unique file name
   */
   public String getUniqueFileName(String fileName) ;

   /**
   * @param   aFile  the file
   * @return  unique file
   */
   public File getUniqueFile(File aFile) ;

   /**
   * Get the oracle base path for a given oracle home from oracle inventory
   * @param oracleHome oracle home
   */
   public String getOracleBaseFromInventory(String oracleHome) ;
      /**
   * Method to copy contents of the source file to destination file.
   * @param src source
   * @param dst destination
   */
  public boolean copyFile(String src, String dst);

  /**
   * Method to copy contents of the source file to destination file.
   * @param src source
   * @param dst destination
   * @param append
   */
  public boolean copyFile(String src, String dst, boolean append);

  /**
   * Method to move a file within same hard disk drive
   * @param fileName source file
   * @param newFileName destination file
   */
public boolean moveAFile(String fileName, String newFileName);

/**
   * Method to move a file within same hard disk drive
   * @param src source file
   * @param dst destination file
   */
  public boolean moveAFile(File src, File dst);


/**
* Check if enough space is available to move 
* a given source to a destination   *
* @param s source
* @param d destination
* @return boolean
**/
public boolean hasSpaceToMoveAFile(File s, File d);


  /**
   * Method to delete a file specified
   * @param fileName file to delete
   */
  public boolean deleteFile(String fileName);
  
   /**
   * This method would delete all the file/dir from the given source. *
   * 
   * @param src
   * Source directory/file to be deleted.
   * @param errorList
   * List of files under this directory,
   * which can't be deleted *
   */
   public void recDelete(File src, Vector errorList);

   /**
   * This method would delete all the file/dir from the given source. *
   * 
   * @param src
   * Source directory/file to be deleted
   */
   public void recDelete(File src);

   /**
   * Method to create a file and write the received input string to it
   * @param pathname
   * @param in
   * @exception IOException
   */
   public void writeCommandIntoFile(String pathname, String in) throws IOException;

   /**
   * Method to create a file and write the received input string to it
   * @param scriptName
   * @param commands
   */
   public void writeCommandIntoFile(String scriptName,String[] commands) throws IOException;

  /**
   * Method to get Temp File Name
   * @return String
   */
  public String getTempFileName();

  /**
   * Execute a command using the Runtime Exec
   * @param command command to be executed
   * @throws IOException
   */
   public void  execProg(String command) throws IOException ;
  
  /**
   * Execute a command using the Runtime Exec
   * @param command command and command arguments
   * @throws IOException
   */
   public void  execProg(String[] command) throws IOException ;
  
  /**
   * Execute a command using the Runtime Exec
   * @param command command to be executed
   * @param execEnv command environment
   * @throws IOException
   */
   public void  execProg(String[] command, String[] execEnv) throws IOException ;

   /**
   * Execute a command using the Runtime Exec
   * @param command command to be executed
   * @param execEnv command environment
   * @param workingDir
   * @throws IOException
   */
   public void  execProg(String[] command, String[] execEnv, String[] workingDir) throws IOException ;

   /**
   * Execute a command using the Runtime Exec 
   * @param command and commands arguments
   * @param execEnv
   * @throws IOException 
   * @return the result returned by the command  
   */
   public NativeResult execProgNReturnResult(String[] command, String[] execEnv) throws IOException;
  
  /**
   * Execute a command using the Runtime Exec 
   * @param command and commands arguments
   * @param execEnv
   * @throws IOException 
   * @return just the return value from the program 
   */
   public boolean execProgNReturnStatus(String[] command, String[] execEnv) throws IOException;

  /**
   * Execute a command using the Runtime Exec 
   * @param command and commands arguments
   * @param execEnv
   * @throws IOException 
   * @return the output returned by the command  
   */
   public String execProgNReturnOutput(String[] command, String[] execEnv) throws IOException;

  /**
    * Returns the oracle base value
    * @param oracleHome oracle Home
    * @return oracle base value
    **/
   public String getOracleBase(String oracleHome);

  /**
    * Returns the oracle Home for the instance
    * @param sid - name of the instance
    * @return oracle home
    **/
   public String  getOracleHome(String sid);
  
   /**
    * Returns the currently registered SIDs on the system
    * @return String array of sids.
    */
   public String[] enumerateSIDs();

   /**
    * Returns the currently registered ASMSIDs on the system
    * @return String array of sids.
    */
   public String[] enumerateASMSIDs();

   /**
    * Returns the currently registered ASMSIDs on the system which belong to given oracle home
    * @param ORACLE_HOME oracle home being looked for SIDs.
    * @return String array of sids.
    */
   public String[] enumerateASMSIDs(String ORACLE_HOME);
   
  /**
    * Returns the currently registered SIDs on the system
    * @param ORACLE_HOME oracle home being looked for SIDs.
    * @return String array of sids.
    */
   public String[] enumerateSIDs(String ORACLE_HOME);

  /**
    * Returns total physical memory 
    * @return total physical memory.
    **/
   public long getTotalPhysicalMemory();

   public long getAvailablePhysicalMemory();
  /**
    * Returns free space available.
    * @param path 
    * @return Free disk space.
    **/
   public long getFreeDiskSpace(String path);

  /**
    * Gets the List of volumes on machine
    * @return String Array representing, list of volumes on the machine.
    **/
   public String[] getVolumeList() ;

  /**
    * Gets the Environment variable value
    * @param name of the environment variable
    * @return null if the variable is not found.
    **/
   public String getEnvironmentValue(String name);

  /**
    * Checks if the user is an OS authenticate user
    * @param user name
    * @return true if the user is an OS authenticate user, otherwise false.
    **/
   public boolean isOSAuthentication(String user);

  /**
    * Checks if the specified version of the Oracle Server is installed.
    * @param oracleHome
    * @param version 
    * @return true if the specified version of the oracle server is installed.
    **/
   public boolean isOracleServerInstalled(String oracleHome, String version);

  /**
   * Starts the OracleService<sid> Service
   * @param sid name of the instance.
   * @return true if Service was started, false if service was not started.
   **/ 
   public boolean startSidService(String sid);

  /**
   * Stops the OracleService<sid> Service
   * @param sid name of the instance.
   * @return true if Service was stopped, false if service was not stopped.
   **/ 
   public boolean stopSidService(String sid);

   /** 
   * Finds out if the given SID service is started or not.
   * @param sid name of the instance.
   * @return true if the service is started, otherwise false.
   */
   public boolean isSidServiceStarted(String sid); 

   /** 
   * Finds out if the given SID service is stopped or not.
   * @param sid name of the instance.
   * @return true if the service is stopped, otherwise false.
   */
   public boolean isSidServiceStopped(String sid); 

   /**
   * Make the give directories writable only by the administrators.
   * @param dirNames Names of the directories.
   * @return returns 0 if all successful, -1 if one ore more ops failed.
   **/
   public int  setAdminPermissions(String[] dirNames);

   /**
   * Make the give directory writable only by the administrators.
   * @param dirName Name of the directory.
   * @return returns 0 if all successful, -1 if op failed.
   **/
   public int setAdminPermissions(String dirName); 

   /**
   * Complete read/write permission to the directory.
   * @param dirName Name of the directory.
   * @return returns 0 if all successful, -1 if one ore more ops failed.
   **/
   public int setUserPermissions(String dirName); 

   /**
    * Creates a symlink.
    */
   public void createSymLink(String source, String dest); 

   /**
    * OS independent function to get the IFile Directory path. 
    * @param sid name of the instance
    * @return string pathname.
    **/
   public String getIFileFolder(String sid); 

   /**
    * Get the free disk space in kilo bytes
    * @param path - should be a directory 
    * @return disk freespace in K.
    **/
   public long getFreeDiskSpaceInKB(String path);
   /**
     * Get the name of the mount point corresponding to path
     * @param p path of the directory
     * @return String Mount point
     * @exception IOException
     **/
   public String getMountPoint(String p) throws IOException;

   /**
    * Get the free disk space at a volume in kilo bytes
    * @param p - should be a directory 
    * @param getRoot get freespace at root volume
    * @return disk freespace in K.
    * @exception IOException
    **/
   public long getFreeDiskSpaceInKB(String p, boolean getRoot) throws IOException;
   
   /**
    * Get the default init directory name.
    */
   public String getDefaultInitDirName(); 

   /**
    * Checks whether a environment variable is set
    * 
    * @param envvar
    *            E.g., ld_library_path
    * 
    * @return true if envvar is set, otherwise false
    */
   public boolean hasEnvironmentVar(String envvar);

   /**
    * Checks if two paths are same
    * 
    * @param path1
    * @param path2
    * @return true if path1 and path2 are same, otherwise false
    */
   public boolean isSamePath(String path1, String path2);

  /**
    * This method validates the raw device.
    *
    * @param rawDeviceName name of the raw device.
    * @return boolean true if the device is correctly set with owner,
    *                 group and permission, false otherwise.
    * @throws RawDeviceException
    */
   public boolean validateRawDevice(String rawDeviceName)
    throws RawDeviceException;

  /**
    * The method returns the size of raw device.
    * 
    * @param rawDeviceName name of the raw device
    * @return long raw device size.
    * @throws RawDeviceException
    */
   public long getRawDeviceSize(String rawDeviceName, String OracleHome)
    throws RawDeviceException;

   public boolean copyARawFile(String sourceFile, String destFile);
   /**
    * Gets the specified kernel parameter
    *
    * @param param- name of the parameter
    * @return param value - object of different param types
    **/
    public Object getKernelParam(String param);

    /**
     * Checks for the specified package
     * @param pkg name
     * @param version required
     * @return true if the installed version is equal or higher than the required
     *         version
     **/
    public boolean validatePackage(String pkg, String version);

    /**
     * Returns a String describing the currently logged in user
     */
    public String getCurrentUser();
    
   /**
     * Returns a String describing the group for the currently logged in user
     *
     */
    public String getCurrentUserGroup();

  }
