package oracle.sysman.assistants.util;

import java.io.FileNotFoundException;
import java.io.IOException;

public interface InstanceEntryManipulatorOPS extends InstanceEntryManipulator  
{
    /*
     * Add a entry into Windows registry
     */
    public boolean addEntry(String asmOrOpsName, String oracleHome, String sDescription) throws InstanceAccessException;
    
    /*
     * Add a entry into Windows registry
     */
    public boolean addEntry(String asmOrOpsName, String oracleHome, String sDescription, boolean bOption) throws InstanceAccessException;
    
    /*
     * Delete a entry from Windows registry with database domain
     */
    public boolean removeEntry(String asmOrOpsName, String dbDomain, String oracleHome) throws InstanceAccessException;
    
    /*
     * Delete entries from Windows registry
     */
    public boolean removeOPSEntryLike(String asmOrOpsName, String oracleHome) throws InstanceAccessException, IOException, FileNotFoundException;
    
    /*
     * Rename SID in Windows registry
     */
    public boolean renameEntry(String asmOrOpsName, String oldSID, String newSID, String oracleHome) throws InstanceAccessException;
    
    /*
     * Rename SID in Windows registry
     */
    public boolean renameASMEntry(String asmOrOpsName, String oldSID, String newSID, String oracleHome) throws InstanceAccessException;
    
    /*
     * Create spfile
     */
    public void createSPFile(String asmOrOpsName, String oracleHome, String sid) throws IOException;
    
    /*
     * Create iFile
     */
    public void createIFile(String asmOrOpsName, String oracleHome, String sid) throws IOException;
    
    /*
     * Delete iFile
     */
    public boolean deleteIFile(String asmOrOpsName, String sid);
    
    /*
     * Add sid to registry
     */
    public boolean addSidToRegistry(String asmOrOpsName, String sid);
    
    /*
     * Delete sid from registry
     */
    public boolean deleteSidFromRegistry(String asmOrOpsName, String sid);
    
    /*
     * Start the service sid
     */
    public boolean startSidService(String asmOrOpsName, String sid);
    
    /*
     * Stop the service sid
     */
    public boolean stopSidService(String asmOrOpsName, String sid);
    
    /*
     * Add a entry into Windows registry 
     */
    public boolean addOSMEntry(String asmOrOpsName, String sid, boolean bOption, String oracleHome, String sDescription) throws InstanceAccessException;
    
    /*
     * Delete OSM entry from Windows registry
     */
    public boolean removeOSMEntry(String asmOrOpsName, String sid) throws InstanceAccessException;
    
    /*
     * Checks write permission for the current file
     */
    public boolean checkWritePermission(String asmOrOpsName);
    
}
