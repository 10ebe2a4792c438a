package oracle.sysman.assistants.util;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * InstanceEntryManipulator
 * Represents Interface for abstracting the database settings. Constant variables are defined in this class.
 */
public interface InstanceEntryManipulator
{
    public final static String FILE_SEPARATOR = System.getProperty("file.separator");
    /**
     * Check whether SID is defined or not.
     * @param sid name of the sid to check
     * @return True if a SID present, false o.w.
     */
    public boolean isSIDPresent(String sid) throws InstanceAccessException;

    /**
     * Removes a SID from the configuration file
     * @param sid name of the sid to be removed
     * @return True if successful, false o.w.
     */
    public boolean removeEntry(String sid) throws InstanceAccessException;

    /**
     * Removes SID contining sid name from the configuration file
     * @param sid name of the sid to be removed
     * @return True if successful, false o.w.
     */
    public boolean removeEntryLike(String sid) throws InstanceAccessException,IOException,FileNotFoundException;

    /**
     * Renames a SID in the configuration file
     * @param oldSid previous name of the SID
     * @param newSid new name of the SID
     * @param deleteOldService a boolean value indicating
     *        whether to delete the service corresponding to previous SID
     * @param deleteOldRegistry a boolean value indicating
     *        whether to delete the registry corresponding to previous SID
     *        (windows specific resource)
     * @param copyDumpFiles a boolean value indicating
     *        whether to copy the dump files
     *        (windows specific resource)
     * @return True if successful, false o.w.
     */
    public boolean renameEntry(String oldSid, String newSid,
                               boolean deleteOldService, boolean deleteOldRegistry,
                               boolean copyDumpFiles, boolean copyixlFile) throws InstanceAccessException;

    /**
     * Adds a SID corresponding to a database instance, to the configuration file 
     * @param sid name of the sid to be added
     * @param bAutoStart a boolean value indicating whether to autostart the database at system boot
     * @param oracleHome path of ORACLE_HOME from which the database is being created
     * @param sDescription sid description
     * @return True if successful, false o.w.
     */
    public boolean addEntry(String sid, boolean bAutoStart, boolean bOption,
                            String oracleHome, String sDescription)
        throws InstanceAccessException;

    /**
     * Adds a SID corresponding to a database instance, to the configuration file 
     * @param sid name of the sid to be added
     * @param bAutoStart a boolean value indicating whether to autostart the database at system boot
     * @param oracleHome path of ORACLE_HOME from which the database is being created
     * @param sDescription sid description
     * @return True if successful, false o.w.
     */
    public boolean addEntry(String sid, boolean bAutoStart, String oracleHome, String sDescription)
        throws InstanceAccessException;

    /**
     * Adds a SID corresponding to a database instance, to the configuration file 
     * @param sid name of the sid to be added
     * @param bAutoStart a boolean value indicating whether to autostart the database at system boot
     * @return True if successful, false o.w.
     */
    public boolean addEntry(String sid, boolean bAutoStart)
        throws InstanceAccessException;
    
    /**
     * Adds a SID corresponding to a database instance, to the configuration file 
     * @param sid name of the sid to be added
     * @param bAutoStart a boolean value indicating whether to autostart the database at system boot
     * @param startupOperation startup operation associated with the SID
     * @return True if successful, false o.w.
     */
    public boolean addEntry(String sid, boolean bAutoStart, boolean startupOperation)
        throws InstanceAccessException;

    /**
     * Returns the single line text that can be added to /etc/oratab file parallel to
     * addEntry() action.
     *
     * @param sid name of the sid
     * @param bAutoStart a boolean value indicating whether to autostart the database at system boot
     * @param startupOperation startup operation associated with the SID
     * @return String represents a single line of text to add in oratab file.
     */
    public String getEntryToScript(String sid, boolean bAutoStart, boolean startupOperation);
    
    /**
     * Returns the single line of text that can be added to /etc/oratab file parallel to
     * addEntry() action.
     *
     * @param sid name of the sid
     * @param bAutoStart a boolean value indicating whether to autostart the database at system boot
     * @return String represents a single line of text to add in oratab file.
     */
    public String getEntryToScript(String sid, boolean bAutoStart);

    /**
     * Returns the single line of text that can be added to /etc/oratab file parallel to
     * removeEntry() action.
     *
     * @param sid name of the sid
     * @return String represents a single line of text to delete in oratab file.
     */
    public String getRemoveEntryToScript(String sid);

    /**
     *  Returns the single line of text that can be added to /etc/oratab file parallel to
     *  renameEntry() action.
     *
     * @param oldSID previous name of the SID
     * @param newSID new name of the SID
     * @param deleteService value indicating whether to delete the older SID service
     * @param deleteRegistry value indicating whether to delete the registry entry of older SID
     * @param copyDumpFiles to copy dump files from previous sid dump destination (windows specific resource)
     * @return String represents a single line of text to delete in oratab file.
     */
    public String getRenameEntryToScript(String oldSID, String newSID,
                                         boolean deleteService, boolean deleteRegistry,
                                         boolean copyDumpFiles, boolean copyixlFile);

    /**
     * Creates an <SID>.ora for database instance
     *
     * @param sid name of the sid
     * @param sOracleHome ORACLE_HOME being used to create the SID
     */
    public void createIFile(String sid, String sOracleHome) throws IOException;

    /**
     * Deletes <SID>.ora file for database instance
     *
     * @param sid name of the sid
     */
    public boolean deleteIFile(String sid) throws IOException;

    /**
     * Returns password file or path of password file for specified SID.
     * The returned string can be used as password for connecting to the database as
     * "internal" using SQLEngine.
     *
     * @param sid name of the sid
     * @return String that can be used as "password" parameter to SQLEngine.connect(dataSource, username, password) when
     *         connecting as "internal". Can contain null values depending on OS.
     */
    public String getPasswordFile(String sid);

    /**
     * Adds SID details to client registry on the system
     *
     * @param sid name of the sid
     */
    public boolean addSidToRegistry(String sid);

    /**
     * Deletes SID details from client registry on the system
     *
     * @param sid name of the sid
     */
    public boolean deleteSidFromRegistry(String sid);

    /**
     * Returns database directory of the particular OS
     */
    public String getDatabaseDirectory();

    /**
     * Returns iFile full path name for specified SID
     *
     * @param sid name of the sid
     */
    public String getIFileName(String sid);

    /**
     *  Returns the name of file containing configurations information for all the
     *  database instances running on this host.
     */
    public String getOratabFileName();
    
    /**
     * Adds OSM entry
     */
    public boolean addOSMEntry(String sid, boolean bAutoStart, String oracleHome, String sDescription, boolean startupOperation) throws InstanceAccessException;
    
    /**
     * Removes OSM entry
     */
    public boolean removeOSMEntry(String sid) throws InstanceAccessException;
    
    /**
     * Checks whether OSM instance is present or not
     */
    public boolean isOSMPresent(String instanceName);
    
    /**
     * Checks write permission for the current file
     */
    public String  checkWritePermission() throws InstanceAccessException;
    
    /**
     * Edits start mode setting in the configuration file.
     * @param sid String name of sid.
     * @param bAutoStart boolean flag to specify whether to enable autostart.
     * @return boolean true if successful, false otherwise.
     */
    public boolean editStartmodeEntry(String sid, boolean bAutoStart) throws InstanceAccessException;
}
