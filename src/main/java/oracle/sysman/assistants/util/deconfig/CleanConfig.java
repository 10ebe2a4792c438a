/*
 * Cleans up databases left by failed creations or upgrades, driven by a Properties set.
 * cleanConfig opens a trace log, reads the comma-separated DB_UNIQUE_NAME_LIST, and sends each
 * name to the upgrade path or the creation path according to its CREATION_MODE entry. Each path
 * runs a fixed sequence of named steps, looked up in a static registry of CleanAction instances
 * and run through performAction. The DB_TYPE entry decides which cluster or HA steps apply. Only
 * some step results are checked: certain failures throw FatalException, while the rest are traced
 * or ignored. Summary messages naming the cleaned databases are returned.
 */
package oracle.sysman.assistants.util.deconfig;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.util.FatalException;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.deconfig.clean.AddOratabEntry;
import oracle.sysman.assistants.util.deconfig.clean.ChangeOHASMCRSResource;
import oracle.sysman.assistants.util.deconfig.clean.CleanAction;
import oracle.sysman.assistants.util.deconfig.clean.DeleteASMDB;
import oracle.sysman.assistants.util.deconfig.clean.DeleteASMFiles;
import oracle.sysman.assistants.util.deconfig.clean.DeleteDB;
import oracle.sysman.assistants.util.deconfig.clean.DropDiskGroups;
import oracle.sysman.assistants.util.deconfig.clean.EditWinOraService;
import oracle.sysman.assistants.util.deconfig.clean.ReCreateCRSResource;
import oracle.sysman.assistants.util.deconfig.clean.RemoveASMCRSResource;
import oracle.sysman.assistants.util.deconfig.clean.RemoveASMConfigDirs;
import oracle.sysman.assistants.util.deconfig.clean.RemoveCRSResource;
import oracle.sysman.assistants.util.deconfig.clean.RemoveConfigDirs;
import oracle.sysman.assistants.util.deconfig.clean.RemoveConfigFiles;
import oracle.sysman.assistants.util.deconfig.clean.RemoveDBFFile;
import oracle.sysman.assistants.util.deconfig.clean.RemoveDirs;
import oracle.sysman.assistants.util.deconfig.clean.RemoveFiles;
import oracle.sysman.assistants.util.deconfig.clean.RemoveHAResource;
import oracle.sysman.assistants.util.deconfig.clean.RemoveHAService;
import oracle.sysman.assistants.util.deconfig.clean.RemoveOratabEntry;
import oracle.sysman.assistants.util.deconfig.clean.RemoveSPFile;
import oracle.sysman.assistants.util.deconfig.clean.RestoreASMSPFile;
import oracle.sysman.assistants.util.deconfig.clean.RunRestoreScript;
import oracle.sysman.assistants.util.deconfig.clean.StopASM;
import oracle.sysman.assistants.util.deconfig.clean.StopDB;

public class CleanConfig implements DBConstantsInterface {
    /**
     * The clean methods read their messages from this static bundle.
     */
    public static ResourceBundle msgBundle = ResourceBundle.getBundle("oracle.sysman.assistants.util.deconfig.DeconfigMessage");

    /**
     * Reset from the "silent" property on each cleanConfig call, compared case-insensitively to
     * "true".
     */
    private static boolean SILENT = false;

    public static String[] toStringArray(String s) {
        // StringTokenizer drops empty fields and does not trim: "db1,,db2" gives ["db1","db2"] and
        // "db1, db2" gives ["db1"," db2"].
        StringTokenizer t = new StringTokenizer(s, ",");
        String[] rst = new String[t.countTokens()];
        for(int i=0; i<rst.length; i++) {
            rst[i] = t.nextToken();
        }
        return rst;
    }

    /**
     * Maps each action name to one instance created when the class loads; that same instance
     * serves every database in every run.
     */
    private static Hashtable actions = new Hashtable();
    static {
        actions.put("AddOratabEntry", new AddOratabEntry());
        actions.put("ChangeOHASMCRSResource", new ChangeOHASMCRSResource());
        actions.put("DeleteASMDB", new DeleteASMDB());
        actions.put("DeleteASMFiles", new DeleteASMFiles());
        actions.put("DeleteDB", new DeleteDB());
        actions.put("DropDiskGroups", new DropDiskGroups());
        actions.put("EditWinOraService", new EditWinOraService());
        actions.put("ReCreateCRSResource",new ReCreateCRSResource());
        actions.put("RemoveASMConfigDirs", new RemoveASMConfigDirs());
        actions.put("RemoveASMCRSResource", new RemoveASMCRSResource());
        actions.put("RemoveConfigDirs", new RemoveConfigDirs());
        actions.put("RemoveConfigFiles", new RemoveConfigFiles());
        actions.put("RemoveCRSResource", new RemoveCRSResource());
        actions.put("RemoveHAResource", new RemoveHAResource());
        actions.put("RemoveDBFFile", new RemoveDBFFile());
        actions.put("RemoveDirs", new RemoveDirs());
        actions.put("RemoveFiles", new RemoveFiles());
        actions.put("RunRestoreScript", new RunRestoreScript());
        actions.put("RestoreASMSPFile", new RestoreASMSPFile());
        actions.put("RemoveHAService", new RemoveHAService());
        actions.put("RemoveOratabEntry", new RemoveOratabEntry());
        actions.put("RemoveSPFile", new RemoveSPFile());
        actions.put("StopASM", new StopASM());
        actions.put("StopDB", new StopDB());
    }

    public static ArrayList cleanConfig(Properties p) throws FatalException {
        ArrayList cleanSummary = new ArrayList();
        ArrayList cleanedCreateDBList = new ArrayList();
        ArrayList cleanedUpgradeDBList = new ArrayList();
        ResourceBundle msgBundle = ResourceBundle.getBundle("oracle.sysman.assistants.util.deconfig.DeconfigMessage");
        // create logging
        String traceDir = p.getProperty("LOGDIR", System.getProperty("java.io.tmpdir"));
        String traceFile = "/tmp/databasedc_clean.log";
        try {
            // If the directory is missing or not writable, createTempFile throws and the fixed
            // path assigned above is kept.
            File fLog = File.createTempFile("databasedc_clean", ".log", new File(traceDir));
            traceFile = fLog.getAbsolutePath();
        } catch (IOException nofile) {
            // fall back to the default log file
        }
        Trace.enableLogging(traceFile);
        Trace.traceEnabled(true);
        Trace.enableDebugTracing() ;
        System.out.println(MessageFormat.format(msgBundle.getString("MSG_LOG_LOCATION"), traceFile));

        // find db names
        String dbstr = p.getProperty("DB_UNIQUE_NAME_LIST");
        String obInstalled = p.getProperty("ORACLE_BINARY_OK");
        String dcHome = System.getProperty("DC_HOME");
        Trace.out("DC home value "+dcHome);
        DeconfigUtil.printAllEnvs(false);
        String installLibLoc = System.getProperty("oracle.installer.library_loc");
        Trace.out("Property value oracle.installer.library_loc "+installLibLoc);
        String ouiLoc = System.getProperty("oracle.installer.oui_loc");
        Trace.out("Property value oracle.installer.oui_loc "+ouiLoc);
        SILENT = "true".equalsIgnoreCase(p.getProperty("silent"));
        // Without DB_UNIQUE_NAME_LIST nothing is cleaned and the summary comes back empty.
        if(dbstr != null) {
            String[] dbs = toStringArray(dbstr);
            for(int i=0; i<dbs.length; i++) {
                // Each name is routed by its own CREATION_MODE entry, so one list can mix upgraded
                // and created databases; a FatalException from either path ends the loop, leaving
                // later names untouched.
                if (isUpgradeDB(p, dbs[i])) {
                    Trace.out("DB Upgrade cleanup "+dbs[i]);
                    System.out.println(msgBundle.getString("MSG_DBUA_CLEANUP_START")+" "+dbs[i]);
                    cleanUpgradeDB(p, dbs[i], msgBundle);
                    System.out.println(msgBundle.getString("MSG_DBUA_CLEANUP_END")+" "+dbs[i]);
                    cleanedUpgradeDBList.add(dbs[i]);
                } else {
                    Trace.out("DB Creation cleanup "+dbs[i]);
                    System.out.println(msgBundle.getString("MSG_DBCA_CLEANUP_START")+" "+dbs[i]);
                    cleanCreateDB(p, dbs[i], msgBundle);
                    System.out.println(msgBundle.getString("MSG_DBCA_CLEANUP_END")+" "+dbs[i]);
                    cleanedCreateDBList.add(dbs[i]);
                }
            }
        }
        // One summary line per kind, listing every database cleaned in that mode; a kind with no
        // databases adds no line.
        if (cleanedCreateDBList != null && cleanedCreateDBList.size() >0) {
            cleanSummary.add(MessageFormat.format(msgBundle.getString("MSG_DB_CREATE_CLEAN_SUCCESS"), StringUtil.listToString(cleanedCreateDBList)));
        }
        if (cleanedUpgradeDBList != null && cleanedUpgradeDBList.size() >0) {
            cleanSummary.add(MessageFormat.format(msgBundle.getString("MSG_DB_UPGRADE_CLEAN_SUCCESS"), StringUtil.listToString(cleanedUpgradeDBList)));
        }
        if (cleanSummary != null && cleanSummary.size() >0 ) {
          for(int i=0; i<cleanSummary.size(); i++) {
            Trace.out((String)cleanSummary.get(i));
          }
        }
        Trace.out("DC home value "+dcHome);
        Trace.out("Property value oracle.installer.library_loc "+installLibLoc);
        ouiLoc = System.getProperty("oracle.installer.oui_loc");
        Trace.out("Property value oracle.installer.oui_loc "+ouiLoc);
        // Tracing is switched off only on normal return; when a FatalException escapes, it stays
        // enabled.
        Trace.traceEnabled(false);
        return cleanSummary;
    }

    public static boolean isUpgradeDB(Properties p, String dbName) {
        // Only the exact lowercase value "n" marks an upgrade; a missing entry, "N" or anything
        // else means creation.
        String mode = p.getProperty("CREATION_MODE."+dbName);
        if (mode != null && mode.equals("n")) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean performAction(String action, Properties p, String dbName) {
        // An unregistered name returns false, which callers treat the same as a failed action.
        CleanAction a = (CleanAction)actions.get(action);
        if (a != null) {
            return a.clean(p, dbName);
        }
        return false;
    }

    public static void cleanUpgradeDB(Properties p, String dbName, ResourceBundle bundle) throws FatalException {
        // stop the db if needed
        boolean ret = performAction("StopDB", p, dbName);
        // A failed stop is only traced and the cleanup carries on.
        if (!ret) {
          Trace.out(msgBundle.getString("MSG_UNABLE_TO_STOP_DB"));
        }
        // remove crs resource in case of homeless environment
        String dbType = p.getProperty("DB_TYPE."+dbName);
        Trace.out("db type " +dbType);
        Trace.out("before homeless checking");
        // In the homeless RAC case, when ORACLE_BINARY_OK is "false", the CRS resource is removed
        // before the restore script runs, and a failed removal aborts this database with a
        // FatalException.
        if ("false".equals(p.getProperty("ORACLE_BINARY_OK")) && dbType.equals("RAC_DB")) {
          Trace.out("homeless case, remove crs resource before run restore script");
          ret = performAction("RemoveCRSResource", p, dbName);
          if (!ret) {
            Trace.out(msgBundle.getString("MSG_UNABLE_TO_REMOVE_CRS_RESOURCE"));
            throw new FatalException(msgBundle.getString("MSG_UNABLE_TO_REMOVE_CRS_RESOURCE"));
          }
        }
        Trace.out("after homeless checking");
        // run the restore script
        boolean scriptRun = performAction("RunRestoreScript", p, dbName);
        
        // remove other files and dirs
        performAction("RemoveDirs", p, dbName);
        performAction("RemoveFiles", p, dbName);
        // remove and add oratab (unix) or change service entry in windows
        if (OsUtilsBase.isUnix()) {
            // On Unix the oratab entry is removed first and then added; Windows takes the service
            // edit instead, only when the script did not succeed.
            performAction("RemoveOratabEntry", p, dbName);
            performAction("AddOratabEntry", p, dbName);
        } else {
            if (!scriptRun) {
                performAction("EditWinOraService", p, dbName);
            }
        }
        // if on rac, register as old crs resource
        if (!scriptRun && dbType.equals("RAC_DB")) {
          ret = performAction("ReCreateCRSResource", p, dbName);
          if (!ret) {
            Trace.out(msgBundle.getString("MSG_UNABLE_TO_CREATE_CRS_RESOURCE"));
          }
        } else if ((!scriptRun || "false".equals(p.getProperty("ORACLE_BINARY_OK"))) && dbType.equals("SIHA_DB")) {
          ret = performAction("RemoveHAResource", p, dbName);
          if (!ret) {
            Trace.out(msgBundle.getString("MSG_UNABLE_TO_REMOVE_HA_RESOURCE"));
          }
        }
		
    }

    public static void cleanCreateDB(Properties p, String dbName, ResourceBundle bundle) throws FatalException {
        // stop the db if needed
        boolean ret = performAction("StopDB", p, dbName);
        
        // A failed stop is traced but does not prevent the deletions below.
        if (!ret) {
          Trace.out(msgBundle.getString("MSG_UNABLE_TO_STOP_DB"));
        }
        
        Trace.out("Stopped Instances "+dbName);

        //drop db or delete datafiles if needed
        performAction("DeleteDB", p, dbName);
        performAction("RemoveDBFFile", p, dbName);
        
        // Remove HA Services if needed
        String dbType = p.getProperty("DB_TYPE."+dbName);
        Trace.out("db type " +dbType);
        // RAC requires RemoveHAService to succeed, otherwise a FatalException stops this database
        // before its config files, spfile, dirs and oratab are touched; SIHA failures are only
        // traced, and other types skip both.
        if (dbType.equals("RAC_DB")) {

            ret = performAction("RemoveHAService", p, dbName);
            Trace.out("Removed HA Services");

            if (!ret) {
                Trace.out("Failed to Remove DB instances");
                throw new FatalException(msgBundle.getString("MSG_UNABLE_TO_REMOVE_DB"));
            }
        } else if (dbType.equals("SIHA_DB")) {
          ret = performAction("RemoveHAResource", p, dbName);
          if (!ret) {
            Trace.out(msgBundle.getString("MSG_UNABLE_TO_REMOVE_HA_RESOURCE"));
          }
        }
    
        //simple config files
        performAction("RemoveConfigFiles", p, dbName);
        Trace.out("Deleted Config Files "+dbName);
        //remove spfile if needed
        performAction("RemoveSPFile", p, dbName);
        Trace.out("Deleted SP Files "+dbName);
        //remove remaining dirs
        performAction("RemoveConfigDirs", p, dbName);
        Trace.out("Deleted Config Directories "+dbName);
        //remove oratabs
        performAction("RemoveOratabEntry", p, dbName);
        Trace.out("Removed Oratab "+dbName);
    }
}
