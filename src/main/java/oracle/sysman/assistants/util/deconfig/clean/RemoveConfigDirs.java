package oracle.sysman.assistants.util.deconfig.clean;

import java.io.File;
import java.util.Properties;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.deconfig.CleanConfig;
import oracle.sysman.assistants.util.deconfig.DeconfigUtil;

/**
 * Deletes the directories recorded in props for one database: diagnostic destination, recovery
 * area, DBCA and EMCA logs, and dump destination.
 */
public class RemoveConfigDirs implements CleanAction{

    /**
     * Every path that completes returns true. DB_TYPE.<dbName> must be set because it is
     * dereferenced directly.
     */
    public boolean clean(Properties props, String dbName){

        boolean b = false;
        String dbType = props.getProperty("DB_TYPE."+dbName);
        String hsts =null;
        hsts = props.getProperty("NODE_LIST." +dbName);
        Trace.out("nodeList : "+hsts);
        String[] hosts = null;
        if(hsts!=null) {
          hosts = CleanConfig.toStringArray(hsts);
          Trace.out("Number of nodes "+hosts.length);
        }
        boolean remoteSI = false;
        String localHost = props.getProperty("LOCAL_NODE");
        // An SIHA database whose first listed node is not the local node is handled like RAC, and
        // its paths are passed with the host list.
        if (dbType.equals("SIHA_DB") && 
            hosts != null && hosts.length>0 &&
            localHost != null && 
            ! localHost.equalsIgnoreCase(hosts[0])) {

                Trace.out("Setting remote db flag true for SIHA ");
                remoteSI = true;
        }
        // If NODE_LIST is missing, hosts is null here and cleanDirectories deletes on the local
        // node.
        if(remoteSI || dbType.equals("RAC_DB")){
           String d = props.getProperty("DIAG_DEST."+dbName);
           String[] dirs = null;
           if(d!=null){
              Trace.out("Deleting dirs "+d);
              dirs = CleanConfig.toStringArray(d);
              cleanDirectories(dbName, dirs, hosts);
           }
           d = props.getProperty("FLASH_RECOVERY_LOC."+dbName);
           if(d!=null){
              Trace.out("Deleting dirs "+d);
              dirs = CleanConfig.toStringArray(d);
              cleanDirectories(dbName, dirs, hosts);

              // also delete the FRA dir named with the uppercase db name
              cleanUpperCaseDirectories(dbName, dirs, hosts);
           }
           d = props.getProperty("DBCA_LOG."+dbName);
           if(d!=null){
              Trace.out("Deleting dirs "+d);
              dirs = CleanConfig.toStringArray(d);
              cleanDirectories(dbName, dirs, hosts);
           }
           d = props.getProperty("EMCA_LOG."+dbName);
           if(d!=null){
              Trace.out("Deleting dirs "+d);
              dirs = CleanConfig.toStringArray(d);
              cleanDirectories(dbName, dirs, hosts);
           }
           d = props.getProperty("DUMP_DESTINATION_LOC."+dbName);
           if(d!=null){
              Trace.out("Deleting dirs "+d);
              dirs = CleanConfig.toStringArray(d);
              cleanDirectories(dbName, dirs, hosts);
           }
          return true;
        }
        // Local single-instance case: every directory is deleted on this node only.
        String d = props.getProperty("DIAG_DEST."+dbName);
        Trace.out("deleting Diag dest dir for "+dbName+":"+d);
        String[] dirs = null;
        if(d!=null){
              dirs = CleanConfig.toStringArray(d);
              cleanDirectories(dirs, dbName);
        }
        d = props.getProperty("FLASH_RECOVERY_LOC."+dbName);
        if(d!=null){
           dirs = CleanConfig.toStringArray(d);
           cleanDirectories(dirs, dbName);
           // also delete the FRA dir named with the uppercase db name
           cleanUpperCaseDirectories(dbName, dirs, null);
        }
        d = props.getProperty("DBCA_LOG."+dbName);
        if(d!=null){
              dirs = CleanConfig.toStringArray(d);
              cleanDirectories(dirs, dbName);
        }
        d = props.getProperty("EMCA_LOG."+dbName);
        if(d!=null){
              dirs = CleanConfig.toStringArray(d);
              cleanDirectories(dirs, dbName);
        }
        d = props.getProperty("DUMP_DESTINATION_LOC."+dbName);
        if(d!=null){
              dirs = CleanConfig.toStringArray(d);
              cleanDirectories(dirs, dbName);
        }
        return true;
    }//close clean

    /**
     * Deletes the given directories on the local node.
     * @param dirList directories to delete
     * @param dbName database name
     */
    private void cleanDirectories(String dirList[], String dbName) {
           cleanDirectories(dbName, dirList, null);
    }

    /**
     * Deletes only the existing subdirectories named with the uppercase db name.
     * @param dbName database name
     * @param dirs parent directories
     * @param hosts cluster nodes, or null for the local node
     */
    private void cleanUpperCaseDirectories(String dbName, String dirs[], String hosts[]) {
        // The uppercase subdirectory is looked up on the local file system, even when hosts is
        // given.
        if (dirs == null)
            return;
        String upper = dbName.toUpperCase();
        for (int i = 0; i < dirs.length; i++) {
            if (dirs[i] != null && doesDirectoryHasDBNameDirectory(dirs[i], upper)) {
                cleanDirectories(upper, new String[] {dirs[i]}, hosts);
            }
        }
    }

    /**
     * Deletes the given directories, locally when no hosts are given,
     * otherwise on the given cluster nodes.
     * @param dbName database name
     * @param dirs directories to delete
     * @param hosts cluster nodes, or null for the local node
     */
    private void cleanDirectories(String dbName, String dirs[], String hosts[]) {
        // A null or empty list is a no-op.
        if (dirs == null || dirs.length <= 0)
            return;
        for (int i=0; i< dirs.length; i++) {
            // Paths starting with "+" are ASM locations and are skipped. For the rest the name is
            // tried as given, then lowercase, then uppercase. In each case a path already ending
            // with the name wins over a subdirectory of that name. Example: "/u01/diag" with db
            // "Foo" and an existing "foo" subdirectory gives "/u01/diag/foo".
            if (dirs[i] != null && ! dirs[i].startsWith("+")) {
                // When the directory holds a db name subdirectory, only that
                // subdirectory is deleted.
                String dirClean = dirs[i];
                // first check if the diretory ends with db name, example foo if db is foo
                if (doesDirectoryEndWithDBName(dirClean, dbName)) {
                    Trace.out(dirClean + " " + "Directory ends with " + dbName);
                } else if (doesDirectoryHasDBNameDirectory(dirClean, dbName)) {
                    dirClean = dirs[i] + OsUtils.FILE_SEPARATOR + dbName;
                    Trace.out("Found DB Name subdirectory " + dirClean + " " + dbName);
                } else if (doesDirectoryEndWithDBName(dirClean, dbName.toLowerCase())) {
                    // then check if the diretory ends with db name in lower case, example foo if db is FOO
                    Trace.out(dirClean + " " + "Directory ends with " + dbName.toLowerCase());
                } else if (doesDirectoryHasDBNameDirectory(dirClean, dbName.toLowerCase())) {
                    dirClean = dirs[i] + OsUtils.FILE_SEPARATOR + dbName.toLowerCase();
                    Trace.out("Found DB Name subdirectory " + dirClean + " " + dbName.toLowerCase());
                } else if (doesDirectoryEndWithDBName(dirClean, dbName.toUpperCase())) {
                    //Finally check if the diretory ends with db name in upper case, example foo if db is FOO
                    Trace.out(dirClean + " " + "Directory ends with " + dbName.toUpperCase());
                } else if (doesDirectoryHasDBNameDirectory(dirClean, dbName.toUpperCase())) {
                    dirClean = dirs[i] + OsUtils.FILE_SEPARATOR + dbName.toUpperCase();
                    Trace.out("Found DB Name subdirectory " + dirClean + " " + dbName.toUpperCase());
                }
                // When nothing matched, dirClean is still dirs[i], so the whole listed directory
                // is removed.
                if (hosts == null) {
                     
                    OsUtils util = OsUtilsBase.getOsUtils();
                    File dir = new File(dirClean);
                    util.recDelete(dir);
                } else {
                    DeconfigUtil.deleteClusterPaths(hosts, new String[] {dirClean});
                }
            }
        }
    }

    /**
     * Checks the local file system only. A separator is appended when missing, so "/u01/fra" and
     * "/u01/fra/" both test "/u01/fra/ORCL".
     */
    private boolean doesDirectoryHasDBNameDirectory(String path, String dbName) {
        // normalize the path
        String path1 = path.endsWith(OsUtils.FILE_SEPARATOR) ? path : path + OsUtils.FILE_SEPARATOR;
        File f = new File(path1 + dbName);
        if (f != null && f.exists() && f.isDirectory())
            return true;
        return false;
    }

    /**
     * Case-sensitive match of the last path component, with or without a trailing separator. For
     * "orcl" it matches "/u01/orcl" and "/u01/orcl/" but not "/u01/xorcl".
     */
    private boolean doesDirectoryEndWithDBName(String path, String dbName) {
        if (path != null && 
            (path.endsWith(OsUtilsBase.FILE_SEPARATOR + dbName) ||
            path.endsWith(OsUtilsBase.FILE_SEPARATOR + dbName + OsUtilsBase.FILE_SEPARATOR))) {
            return true;
        }
        return false;
    }

}//close class
