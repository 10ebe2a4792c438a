/*
 * Removes ASM configuration as directed by a Properties map. cleanConfig builds one instance per
 * call, and cleanConfigInternal opens a trace log. When ASM_IN_HOME is true, it uses
 * cleanCreateASM to pick one of four cleanup paths from HOME_TYPE, OCR_VOTINGDISK_IN_ASM and
 * ASM_DELETE_MODE. Each path combines three kinds of step: named CleanAction objects fetched from
 * a shared static table through performAction, SQL run against the ASM instance through an
 * SQLEngine (dropping diskgroups, localizing the spfile), and clearing disk headers with kfed as a
 * fallback. The properties object is shared by all steps, and some paths write keys into it before
 * later actions receive it. The caller gets back a list of localized summary messages.
 */
package oracle.sysman.assistants.util.deconfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.cluster.asm.ASMException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.util.FatalException;
import oracle.sysman.assistants.util.InstanceEntryManagerOPS;
import oracle.sysman.assistants.util.InstanceEntryManipulatorOPS;
import oracle.sysman.assistants.util.KfodException;
import oracle.sysman.assistants.util.KfodUtil;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.OsUtilsOPS;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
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
import oracle.sysman.assistants.util.deconfig.clean.RemoveASMConfig;
import oracle.sysman.assistants.util.deconfig.clean.RemoveASMConfigDirs;
import oracle.sysman.assistants.util.deconfig.clean.RemoveASMOratabEntry;
import oracle.sysman.assistants.util.deconfig.clean.RemoveCRSResource;
import oracle.sysman.assistants.util.deconfig.clean.RemoveConfigDirs;
import oracle.sysman.assistants.util.deconfig.clean.RemoveConfigFiles;
import oracle.sysman.assistants.util.deconfig.clean.RemoveDBFFile;
import oracle.sysman.assistants.util.deconfig.clean.RemoveDirs;
import oracle.sysman.assistants.util.deconfig.clean.RemoveFiles;
import oracle.sysman.assistants.util.deconfig.clean.RemoveHAService;
import oracle.sysman.assistants.util.deconfig.clean.RemoveOratabEntry;
import oracle.sysman.assistants.util.deconfig.clean.RemoveSPFile;
import oracle.sysman.assistants.util.deconfig.clean.RestoreASMSPFile;
import oracle.sysman.assistants.util.deconfig.clean.RunRestoreScript;
import oracle.sysman.assistants.util.deconfig.clean.StopASM;
import oracle.sysman.assistants.util.deconfig.clean.StopDB;
import oracle.sysman.assistants.util.hasi.HAASMUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

/**
 * Driver class for the ASM clean configuration.
 * 
 * Checks the type of Oracle Home which ASM was started from (SIHA, OCR/voting disk in ASM or RAC)
 * and calls the respective function to do the required cleanup.
 */

public class USMCleanConfig implements DBConstantsInterface {
    /**
     * Resource Bundle that stores message strings.
     */
    protected ResourceBundle m_msgBundle;

    /**
     * Set from the silent property on every cleanConfigInternal run; because it is static, the
     * value from the most recent run is seen by all instances.
     */
    private static boolean SILENT = false;

    /**
     * Lists the distinct database names of ASM clients across all instances, leaving out the ASM
     * instance itself. cleanRACASM refuses to continue when this returns any name.
     */
    public static final String sASMClientsRac = "select unique(DB_NAME) from gv$asm_client where db_name != '+ASM'";

    // Makesure '%s' is only diskgroup name
    public static final String sDropDiskGroup = "drop diskgroup %s including contents";
    /**
     * The %s receives the unquoted, refined disk string in dropDiskgroups. With scope=memory, only
     * the running instance's setting changes, not the stored parameter file.
     */
    public static final String sAlterDiskString = "alter system set asm_diskstring=%s scope=memory";
    /**
     * Combined with a 1-based node index in cleanLocalASM to build SIDs, e.g. three nodes give
     * +ASM1, +ASM2 and +ASM3.
     */
    public static final String ASM_SID_PREFIX = "+ASM";

    // Hashtable has different types of action
    private static Hashtable actions = new Hashtable();

    // All the properties are stored here
    private Properties m_asmProperties;

    // Current ORacle HOme
    private String m_oracleHome;

    // Oracle Home from which deconfig is started
    private String m_deconfigHome;

    /**
     * All the properties are passed through the Properties variable.
     * 
     * @param props
     * @return
     * @throws FatalException
     */
    public static ArrayList cleanConfig(Properties props) throws FatalException {
        // A fresh instance per call means the home paths and message bundle are read again from
        // this call's properties and system settings.
        USMCleanConfig obj = new USMCleanConfig(props);
        return obj.cleanConfigInternal();
    }

    static {
        // Each action name maps to a single CleanAction instance that is shared by every
        // USMCleanConfig. performAction looks names up by exact key, so an unregistered or
        // misspelled name yields false, exactly as a failed action does.
        actions.put("AddOratabEntry", new AddOratabEntry());
        actions.put("ChangeOHASMCRSResource", new ChangeOHASMCRSResource());
        actions.put("DeleteASMDB", new DeleteASMDB());
        actions.put("DeleteASMFiles", new DeleteASMFiles());
        actions.put("DeleteDB", new DeleteDB());
        actions.put("DropDiskGroups", new DropDiskGroups());
        actions.put("EditWinOraService", new EditWinOraService());
        actions.put("ReCreateCRSResource", new ReCreateCRSResource());
        actions.put("RemoveASMConfigDirs", new RemoveASMConfigDirs());
        actions.put("RemoveASMConfig", new RemoveASMConfig());
        actions.put("RemoveASMCRSResource", new RemoveASMCRSResource());
        actions.put("RemoveConfigDirs", new RemoveConfigDirs());
        actions.put("RemoveConfigFiles", new RemoveConfigFiles());
        actions.put("RemoveCRSResource", new RemoveCRSResource());
        actions.put("RemoveDBFFile", new RemoveDBFFile());
        actions.put("RemoveDirs", new RemoveDirs());
        actions.put("RemoveFiles", new RemoveFiles());
        actions.put("RunRestoreScript", new RunRestoreScript());
        actions.put("RestoreASMSPFile", new RestoreASMSPFile());
        actions.put("RemoveHAService", new RemoveHAService());
        actions.put("RemoveOratabEntry", new RemoveOratabEntry());
        actions.put("RemoveASMOratabEntry", new RemoveASMOratabEntry());
        actions.put("RemoveSPFile", new RemoveSPFile());
        actions.put("StopASM", new StopASM());
        actions.put("StopDB", new StopDB());
    }

    /**
     * Constructor
     * 
     * 1) Set the passed properties to the class variable. 2) Set the oracle Home
     * and Deconfig home to class variable.
     * 
     * @param props
     */
    public USMCleanConfig(Properties props) {
        // The reference is kept rather than a copy, so values put into m_asmProperties later
        // (ASM_SID_LIST, ASM_DIAGNOSTIC_DEST) also appear in the caller's Properties object.
        m_asmProperties = props;
        // ASM_HOME is the home used for SQLEngine connections, HAASMUtils in most paths, the local
        // spfile path and the password file lookup.
        m_oracleHome = m_asmProperties.getProperty("ASM_HOME");

        // DC_HOME selects the home whose kfod and kfed tools are used in dropDiskgroupsByKfed.
        m_deconfigHome = System.getProperty("DC_HOME");

        // Without DC_HOME, the tools are run from the ASM home instead.
        if (m_deconfigHome == null || m_deconfigHome == "") {
            Trace.out("DC_HOME is null, Setting it to oracle Home");
            m_deconfigHome = m_oracleHome;
        }

        Trace.out("DC home value " + m_deconfigHome + " Oracle Home " + m_oracleHome);

        // The bundle supplies every user-visible message; if it cannot be found, getBundle throws
        // MissingResourceException and construction fails.
        m_msgBundle = ResourceBundle
                .getBundle("oracle.sysman.assistants.util.deconfig.DeconfigMessage");
    }

    /**
     * Set up tracing and perform the cleanUp based on the type of Oracle Home from which ASM was
     * started.
     * 
     * @return
     * @throws FatalException
     */
    public ArrayList cleanConfigInternal() throws FatalException {
        // Receives localized result messages for the caller; it stays empty when ASM_IN_HOME is
        // not true.
        ArrayList cleanSummary = new ArrayList();
        boolean cleanedCreateASM = false;
        boolean cleanedUpgradeASM = false;

        // An explicit LOGDIR property takes precedence; otherwise getLogDir searches the parameter
        // file and then the temp directory.
        String traceDir = m_asmProperties.getProperty("LOGDIR");
        String traceFile = null;
        File fLog;

        if (null == traceDir || "" == traceDir) {
            traceDir = getLogDir();
        }

        try {
            // createTempFile produces a unique name of the form asmcadc_clean<random>.log in the
            // trace directory. If it fails, only the message is traced and traceFile remains null.
            fLog = File.createTempFile("asmcadc_clean", ".log", new File(traceDir));
            traceFile = fLog.getAbsolutePath();
        } catch (IOException e) {
            Trace.out(e.getMessage());
        }

        // In LOCAL delete mode, the existing trace is preserved in the new file so that one log
        // holds the whole run.
        if ("LOCAL".equalsIgnoreCase(m_asmProperties.getProperty("ASM_DELETE_MODE"))) {
            // Carry the existing trace over into the new trace file
            String oldLog = Trace.getTraceFile();
            Trace.out("Old Trace file " + oldLog);
            // The copy is made while the old file is still the trace target; the name was read
            // just above, before enableLogging switches the output.
            OsUtilsBase.getOsUtils().copyFile(oldLog, traceFile);
            Trace.enableLogging(traceFile, true);
        } else {
            Trace.enableLogging(traceFile);
        }
        // Tracing and debug tracing are turned on only after the log file has been chosen.
        Trace.traceEnabled(true);
        Trace.enableDebugTracing();

        // Prints the log file path to standard output so the user can find it.
        System.out.println(MessageFormat.format(m_msgBundle.getString("MSG_ASM_LOG_LOCATION"),
                traceFile));

        String cleanUpgrade = m_asmProperties.getProperty("ORACLE_BINARY_OK");
        // DC_HOME is read again here only so its value appears in the new trace file.
        String dcHome = System.getProperty("DC_HOME");
        Trace.out("DC home value " + dcHome);

        DeconfigUtil.printAllEnvs(false);

        // Only the exact text true, in any case, turns silent mode on; a missing property leaves
        // it off.
        SILENT = (("true").equalsIgnoreCase(m_asmProperties.getProperty("silent")));

        // This flag controls whether any cleanup happens; when it is false, the method only prints
        // the end message and returns an empty list.
        boolean asmPresent = "true".equalsIgnoreCase(m_asmProperties.getProperty("ASM_IN_HOME"));

        if (asmPresent) {
            Trace.out("ASM cleanup ");
            System.out.println(m_msgBundle.getString("MSG_ASM_CLEANUP_START"));

            Trace.out("ASM Creation cleanup ");
            cleanCreateASM();
            // A FatalException from cleanCreateASM propagates out of this method, so the flag is
            // set and a summary is built only after cleanCreateASM returns normally.
            cleanedCreateASM = true;
        }

        if (asmPresent) {
            if (cleanedCreateASM)
                cleanSummary.add(m_msgBundle.getString("MSG_ASM_CREATE_CLEAN_SUCCESS"));
            else
                cleanSummary.add(m_msgBundle.getString("MSG_ASM_CREATE_CLEAN_FAILED"));
        }

        // Printed in every case that returns normally, including when no ASM was present.
        System.out.println(m_msgBundle.getString("MSG_ASM_CLEANUP_END"));

        return cleanSummary;
    }

    /**
     * Calculate log directory In Order to log all the activity onto trace file for CleanConfig.
     * 
     * @return
     */
    public String getLogDir() {
        // Look up the parameter file and obtain the LOGDIR value from there.
        String traceDir = null;

        // The parameter file location comes from the PARAM_FILE_NAME environment variable; when it
        // is missing or empty, the temp directory is used.
        String paramFile = OsUtilsBase.getOsUtils().getEnvironmentValue("PARAM_FILE_NAME");

        if ((null != paramFile) && (paramFile.length() > 0)) {
            // On non-Windows systems the file is loaded as a standard properties file.
            if (!OsUtilsBase.isWindows()) {
                Properties p = new Properties();
                try {
                    p.load(new FileInputStream(new File(paramFile)));
                    traceDir = p.getProperty("LOGDIR");
                    Trace.out("Trace dir from env lookup " + traceDir);
                } catch (IOException e) {
                    Trace.out(e.getMessage());
                }
            }
            else {
                // On Windows the file is parsed by hand, line by line. This keeps backslashes in
                // paths such as C:\app\log, which Properties.load would treat as escape
                // characters.
                try {
                    BufferedReader in = new BufferedReader(new FileReader(paramFile));
                    String line = null;
                    if (in != null) {
                        while (((line = in.readLine()) != null)) {
                            // Only lines with an equals sign after the first character are
                            // considered; a line beginning with '=' is skipped.
                            if (line != null && line.trim().length() > 0 && line.indexOf("=") > 0) {
                                // The line is split on '='. The key is trimmed and compared
                                // case-insensitively, but the value token is used as it stands.
                                // For example, LOGDIR=D:\logs yields D:\logs, while LOGDIR =
                                // D:\logs yields " D:\logs" with a leading space.
                                StringTokenizer tok = new StringTokenizer(line, "=");
                                String str = null;
                                str = tok.nextToken();
                                if (str != null && str.trim().equalsIgnoreCase("LOGDIR")) {
                                    // For a bare LOGDIR= line, the tokenizer returns only the key,
                                    // so traceDir stays null and the temp directory fallback
                                    // applies.
                                    if (tok.hasMoreElements()) {
                                        traceDir = tok.nextToken();
                                        Trace.out("TraceDir " + traceDir);
                                    }
                                    // The search stops at the first LOGDIR key, whether or not it
                                    // had a value.
                                    break;
                                }
                            }
                        }
                    }
                    in.close();
                } catch (IOException e) {
                    Trace.out(e.getMessage());
                }
            }
        }

        // This falls back to the JVM temp directory, so the method always returns some directory.
        if (traceDir == null || traceDir == "") {
            traceDir = System.getProperty("java.io.tmpdir");
        }

        Trace.out("Trace Dir " + traceDir);

        return traceDir;
    }

    /**
     * Only runs when the ORACLE_BINARY_OK property is true. 1) If ASM is created from SIHA, then
     * remove ASM from SIHA. 2) Else if OCR/voting disk are in ASM, clean local ASM in LOCAL delete
     * mode, otherwise clean OCR ASM. 3) Else clean RAC ASM.
     * 
     * @throws FatalException
     */
    public void cleanCreateASM() throws FatalException {
        // If ORACLE_BINARY_OK is not true, no cleanup runs and the method returns normally, so
        // cleanConfigInternal still records success.
        String oracleBinaryOk = m_asmProperties.getProperty("ORACLE_BINARY_OK");

        if ("true".equalsIgnoreCase(oracleBinaryOk)) {
            // The checks are made in order: a SIHA home wins over the OCR/voting disk setting, and
            // a RAC cleanup runs only when neither applies.
            String homeType = m_asmProperties.getProperty("HOME_TYPE");

            // SIHA - Single Instance High Available Oracle Home.
            if ("SIHA".equalsIgnoreCase(homeType)) {
                cleanSIHAASM();
            }
            else if ("true".equalsIgnoreCase(m_asmProperties.getProperty("OCR_VOTINGDISK_IN_ASM"))) {
                // When OCR and voting disks are in ASM, LOCAL mode cleans only this node's
                // instance and diskgroups; any other mode runs the cluster-level OCR cleanup.
                if ("LOCAL".equalsIgnoreCase(m_asmProperties.getProperty("ASM_DELETE_MODE")))
                    cleanLocalASM();
                else
                    cleanOCRASM();
            }
            else {
                // This runs for any home that is not SIHA and has no OCR/voting disk in ASM.
                cleanRACASM();
            }
        }
    }

    /**
     * Main Function for cleaning ASM.
     * 
     * @throws FatalException
     */
    public void cleanSIHAASM() throws FatalException {
        boolean ret;

        Trace.out("Clean SIHA ASM Setup");

        // Deleting the ASM database must succeed. If it fails, a FatalException is thrown and
        // RemoveASMConfig is never attempted.
        ret = performAction("DeleteASMDB", m_asmProperties, "+ASM");
        if (ret == false) {
            throw new FatalException(m_msgBundle.getString("MSG_UNABLE_TO_REMOVE_ASM"));
        }

        // The result is ignored; a failure to remove the configuration does not stop the cleanup.
        performAction("RemoveASMConfig", m_asmProperties, "+ASM");
    }

    /**
     * Main function for cleaning RAC ASM. It removes the ASM resource, oratab entry, password
     * files and also the ASM diagnostic destination.
     * 
     * @throws FatalException
     */
    public void cleanRACASM() throws FatalException {
        Trace.out("Clean RAC ASM Setup");

        String localInstance = m_asmProperties.getProperty("ASM_LOCAL_SID");
        // Cluster nodes are converted to an array only so the password file can be deleted on each
        // node.
        ArrayList nodes = StringUtil.convertToList(m_asmProperties.getProperty("CLUSTER_NODES"));
        String[] nodeList = (String[]) nodes.toArray(new String[nodes.size()]);

        Trace.out("Local ASM instance " + localInstance);

        // This connection is used for the client check and the spfile localization; dropDiskgroups
        // opens its own connection.
        SQLEngine sqlEngine = DeconfigUtil.getSqlEngine(m_oracleHome, localInstance, "SYSASM");

        // Start the ASM instance if it is down.
        boolean started = DeconfigUtil.startUpDBifDown(sqlEngine);

        // Clients are checked only if the instance is up. If it could not be started, the cleanup
        // continues without the check.
        if (started) {
            String[] result = null;

            try {
                // A failed query leaves result null, and the cleanup then proceeds as if no
                // databases were using ASM.
                result = sqlEngine.executeQuery(sASMClientsRac);
            } catch (Exception e) {
                Trace.out(e.getMessage());
            }

            // A non-blank first row means some database still uses ASM. The message lists all
            // returned names joined with commas, and the connection is released before the
            // FatalException aborts the cleanup.
            if (result != null && result.length > 0 && result[0] != null
                    && result[0].trim().length() > 0) {
                String message = MessageFormat.format(m_msgBundle
                        .getString("MSG_DBS_USING_ASM"), StringUtil.getPrintableString(result,
                        ","));
                Trace.out(message);
                destroySQLEngine(sqlEngine);
                throw new FatalException(message);
            }

        }

        String spfile = null;
        // The diskgroup-related steps below (spfile localization, SQL drop, kfed clearing and
        // temporary spfile deletion) run only when ASM_DROP_DISKGROUPS is true.
        boolean dropDiskgroups = "true".equalsIgnoreCase(m_asmProperties
                .getProperty("ASM_DROP_DISKGROUPS"));

        if (dropDiskgroups) {
            // The spfile is copied to local disk before the resource is removed and the diskgroups
            // are dropped, because an spfile stored in a diskgroup (a '+' path) would be lost with
            // it. A FatalException from this step aborts the cleanup.
            spfile = createSPFileLocal(localInstance, sqlEngine);
        }

        Trace.out("Shutdown and remove ASM and its Resource");

        // Shutdown ASM instances
        performAction("RemoveASMCRSResource", m_asmProperties, "+ASM");

        // The resource removal's result is not checked, so the cleanup continues even if it
        // failed.
        Trace.out("ASM shutdown completed and resource removed");

        if (dropDiskgroups) {
            ArrayList diskgroups = StringUtil.convertToList(m_asmProperties
                    .getProperty("ASM_DISK_GROUPS"));
            String diskString = m_asmProperties.getProperty("ASM_DISKSTRING");

            // Drops the diskgroups without local mode, so each diskgroup resource is also removed,
            // and then shuts the instance down. The return value is always true and is ignored.
            dropDiskgroups(localInstance, diskgroups, true, diskString, false);

            // Fall back to clearing the disk headers with kfed
            dropDiskgroupsByKfed(diskString, diskgroups);
        }

        Trace.out("Remove oratab entry");
        // Removes the ASM entry using the same properties and the +ASM name as every other action
        // here.
        performAction("RemoveASMOratabEntry", m_asmProperties, "+ASM");
        Trace.out("Removed oratab entry");

        Trace.out("Remove password file");
        // Password files are removed on every cluster node, not just the local one.
        removePasswordFile(nodeList);
        Trace.out("Removed password file");

        // The temporary local spfile is deleted only after the diskgroups have been dropped. The
        // exists check covers the case where createSPFileLocal returned a path but wrote no file.
        if (dropDiskgroups && spfile != null && new File(spfile).exists()) {
            OsUtilsBase.getOsUtils().deleteFile(spfile);
        }

        // Released before the resource cleanup; the remaining steps do not use this connection.
        destroySQLEngine(sqlEngine);

        // Removes any diskgroup resources still registered, whether or not diskgroups were
        // dropped.
        removeDiskgroupResources();

        Trace.out("Remove ASM diagnostic");
        // Runs last, after the instance has been shut down and its files removed.
        performAction("RemoveASMConfig", m_asmProperties, "+ASM");
        Trace.out("Removed ASM diagnostic");
    }

    /**
     * Function for cleaning local ASM.
     * 
     * @throws FatalException
     */
    public void cleanLocalASM() throws FatalException {
        Trace.out("Clean Local ASM Setup : LocalASMSteps");
        // On non-Windows systems the SID comes only from ASM_LOCAL_SID, with +ASM1 as the default
        // when it is empty.
        String localInstance = m_asmProperties.getProperty("ASM_LOCAL_SID");
        OsUtils osUtils = OsUtilsBase.getOsUtils();

        if (OsUtilsBase.isWindows()) {
            // On Windows, the first ASM SID found on the system replaces the property value.
            String[] asmSids = osUtils.enumerateASMSIDs();
            if (asmSids != null && asmSids.length > 0) {
                localInstance = asmSids[0];
            }
        }

        Trace.out("Local ASM instance " + localInstance);
        if (null == localInstance || "".equalsIgnoreCase(localInstance)) {
            // This default applies when neither the property nor enumeration produced a SID.
            localInstance = "+ASM1";

        }
        Trace.out("Local ASM instance " + localInstance);

        // Local mode drops the OCR/voting disk diskgroups listed in OCR_VD_DISKGROUPS, not the
        // ASM_DISK_GROUPS list used by the other paths.
        ArrayList diskgroups = StringUtil.convertToList(m_asmProperties
                .getProperty("OCR_VD_DISKGROUPS"));
        String diskString = m_asmProperties.getProperty("ASM_DISKSTRING");

        // Start local ASM service on Windows
        if (OsUtilsBase.isWindows() && !osUtils.isSidServiceStarted(localInstance)) {
            // The service start result is only traced; startUpDBifDown below still attempts to
            // bring the instance up.
            Trace.out("Starting ASM Service ");
            boolean bStarted = osUtils.startSidService(localInstance);
            Trace.out("Result from startSidService " + bStarted);
        }

        // This connection is used only to read diagnostic_dest and to localize the spfile;
        // dropDiskgroups opens its own connection.
        SQLEngine sqlEngine = DeconfigUtil.getSqlEngine(m_oracleHome, localInstance, "SYSASM");

        // Start the ASM instance if it is down.
        boolean started = DeconfigUtil.startUpDBifDown(sqlEngine);

        // The diagnostic destination is captured while the instance is still available, because
        // the diskgroup drop shuts the instance down. The value is then passed to RemoveASMConfig
        // through the properties.
        String diag_dest = null;
        if (started) {
            try {
                String[] res = sqlEngine
                        .executeQuery("select value from v$parameter where name='diagnostic_dest'");
                if (res != null && res.length > 0 && res[0] != null) {
                    diag_dest = res[0];
                }
            } catch (Exception e) {
                Trace.out(e.getMessage());
            }

            // Create a local spfile before dropping the diskgroups
            String spfile = createSPFileLocal(localInstance, sqlEngine);

            // In local mode, dropDiskgroups first aborts and restarts the instance and removes no
            // diskgroup resources. With shutdown true, it stops the instance after dropping.
            dropDiskgroups(localInstance, diskgroups, true, diskString, true);

            // Deletes the temporary spfile only if createSPFileLocal actually wrote it.
            if (spfile != null && new File(spfile).exists()) {
                OsUtilsBase.getOsUtils().deleteFile(spfile);
            }
        }

        destroySQLEngine(sqlEngine);

        // Clear the disk headers even if the instance could not be started
        dropDiskgroupsByKfed(diskString, diskgroups);

        // On Windows, ASM_SID_LIST is built from the node count, so the later oratab/service
        // cleanup receives one SID per node. For example, two nodes give +ASM1,+ASM2.
        if (OsUtilsBase.isWindows()) {
            String hsts = m_asmProperties.getProperty("CLUSTER_NODES");
            Trace.out("Nodes " + hsts);
            if (null != hsts) {
                String[] nodeList = CleanConfig.toStringArray(hsts);
                // Build one ASM instance name per node
                String instList[] = new String[nodeList.length];
                for (int i = 0; i < nodeList.length; i++) {
                    instList[i] = ASM_SID_PREFIX + (i + 1);
                }

                // Record the ASM SID list
                String asmInstances = StringUtil.getPrintableString(instList, StringUtil.COMMA);
                Trace.out("ASM instances " + asmInstances);
                if (null != asmInstances) {
                    // The value is written into the shared properties before RemoveASMOratabEntry
                    // runs, so that action receives it.
                    m_asmProperties.put("ASM_SID_LIST", asmInstances);
                }
            }
        }

        Trace.out("Remove oratab entry");
        performAction("RemoveASMOratabEntry", m_asmProperties, "+ASM");
        // If the instance never came up, no diagnostic destination was read, and RemoveASMConfig
        // is skipped entirely.
        if (diag_dest != null) {
            m_asmProperties.put("ASM_DIAGNOSTIC_DEST", diag_dest);
            Trace.out("Remove ASM diagnostic");
            performAction("RemoveASMConfig", m_asmProperties, "+ASM");
            Trace.out("Removed ASM diagnostic");
        }
    }

    /**
     * Main function for cleaning OCR ASM.
     * 
     * @throws FatalException
     */
    public void cleanOCRASM() throws FatalException {
        Trace.out("Clean OCR ASM Setup : PostConfigSteps");

        // This path reads ORACLE_HOME for HAASMUtils, which can differ from the ASM_HOME held in
        // m_oracleHome.
        String oracleHome = m_asmProperties.getProperty("ORACLE_HOME");
        ArrayList nodes = StringUtil.convertToList(m_asmProperties.getProperty("CLUSTER_NODES"));
        String localInstance = m_asmProperties.getProperty("ASM_LOCAL_SID");
        boolean dropDiskgroups = "true".equalsIgnoreCase(m_asmProperties
                .getProperty("ASM_DROP_DISKGROUPS"));
        String[] nodeList = (String[]) nodes.toArray(new String[nodes.size()]);
        ArrayList diskgroups = StringUtil.convertToList(m_asmProperties
                .getProperty("ASM_DISK_GROUPS"));
        String diskString = m_asmProperties.getProperty("ASM_DISKSTRING");

        // Diskgroups are stopped through HA before they are dropped with SQL from the local
        // instance.
        if (dropDiskgroups) {
            // Stop each of the diskgroups
            HAASMUtils haASMUtils = null;
            try {
                haASMUtils = new HAASMUtils(oracleHome);

                if (null != haASMUtils) {
                    for (int i = 0; i < diskgroups.size(); i++) {
                        String dg = (String) diskgroups.get(i);

                        // HA calls take the bare diskgroup name, so +DATA becomes DATA.
                        if (dg.startsWith("+")) {
                            dg = dg.substring(1);
                        }

                        try {
                            // Each failure is traced and the loop moves on, so one diskgroup that
                            // cannot be stopped does not block the others.
                            haASMUtils.stopDiskgroup(dg, true);
                        } catch (NotExistsException ne) {
                            Trace.out(ne.getMessage());
                        } catch (ASMException ae) {
                            Trace.out(ae.getMessage());
                        } catch (AlreadyStoppedException ase) {
                            Trace.out("Already stopped " + dg);
                        } catch (SoftwareModuleException sme) {
                            Trace.out(sme.getMessage());
                        }
                    }
                }
            } catch (SoftwareModuleException sme) {
                // If HAASMUtils cannot be created, no diskgroup is stopped, but the SQL drop and
                // kfed clearing still run.
                Trace.out(sme.getMessage());
            }

            // The instance is left running after the drop (shutdown false), and diskgroup
            // resources are removed through HA (local mode false).
            dropDiskgroups(localInstance, diskgroups, false, diskString, false);

            // Fall back to clearing the disk headers with kfed
            dropDiskgroupsByKfed(diskString, diskgroups);
        }

        // Runs whether or not diskgroups were dropped, clearing any remaining diskgroup resources.
        removeDiskgroupResources();

        // The oratab entry is removed only on non-Windows systems; on Windows, services are left
        // in place.
        if (!OsUtilsBase.isWindows()) {
            Trace.out("Remove oratab entry");
            performAction("RemoveASMOratabEntry", m_asmProperties, "+ASM");
            Trace.out("Removed oratab entry");
        }
        else {
            Trace.out("Windows services wont be removed during this run");
        }

        Trace.out("Remove password file");
        // Password files are deleted on every node listed in CLUSTER_NODES.
        removePasswordFile(nodeList);
        Trace.out("Removed password file");
    }

    /**
     * clean ASM during upgrade failure.
     * 
     * @throws FatalException
     */
    public void cleanUpgradeASM() throws FatalException {
        boolean ret;
        String dbName = "+ASM";

        // On Unix, the entry is removed and then added again, so the re-added entry replaces the
        // old one instead of sitting beside it.
        if (OsUtilsBase.isUnix()) {
            performAction("RemoveASMOratabEntry", m_asmProperties, dbName);
            performAction("AddOratabEntry", m_asmProperties, dbName);
        }
        else {
            performAction("EditWinOraService", m_asmProperties, dbName);
        }

        // Changing the home of the ASM resource must succeed. If it fails, a FatalException is
        // thrown and the spfile is not restored.
        ret = performAction("ChangeOHASMCRSResource", m_asmProperties, dbName);
        if (ret == false) {
            Trace.out(m_msgBundle.getString("MSG_UNABLE_TO_CHANGE_OH_ASM"));
            throw new FatalException(m_msgBundle.getString("MSG_UNABLE_TO_CHANGE_OH_ASM"));
        }

        performAction("RestoreASMSPFile", m_asmProperties, dbName);
    }

    /**
     * Perform the action on ASM based on the type of action passed to the function.
     * 
     * @param action
     * @param p
     * @param dbName
     *            {this is DB-Name to be deleted <Not unique name>}
     * @return
     */
    private boolean performAction(String action, Properties p, String dbName) {
        // An unknown action name and a failed action both return false; callers cannot tell the
        // two apart.
        CleanAction a = (CleanAction) actions.get(action);

        if (null != a) {
            return a.clean(p, dbName);
        }

        return false;
    }

    /**
     * Function to drop diskgroups. 1) In local mode the ASM instance is shut down first. 2) The
     * instance is started if it is down. 3) If it is up, the asm_diskstring is set, each
     * diskgroup is mounted if needed and dropped including contents, and its resource is removed
     * when not in local mode. 4) If shutdown is true then shut down the ASM instance.
     * 
     * @param localInstance
     * @param diskGroups
     * @param shutdown
     * @param diskString
     * @param localMode
     * @return
     */
    private boolean dropDiskgroups(String localInstance, ArrayList diskGroups, boolean shutdown,
            String diskString, boolean localMode) {
        // Opens a connection separate from the caller's and releases it before returning.
        SQLEngine sqlEngine = DeconfigUtil.getSqlEngine(m_oracleHome, localInstance, "SYSASM");
        boolean started = false;

        // In local mode, restart the instance first.
        if (localMode) {
            // In local mode, the instance is aborted first so that the startup below begins from a
            // fresh start.
            shutdown(sqlEngine, localInstance);
        }

        // Start the ASM instance if it is down.
        DeconfigUtil.startUpDBifDown(sqlEngine);

        // The instance state is checked again instead of relying on the startup call, so started
        // reflects whether the instance is actually up now.
        started = DeconfigUtil.isDBStarted(sqlEngine);
        Trace.out("Started " + started);

        // If the instance is down or the list is empty, nothing is dropped. Because started is
        // false in the down case, the final shutdown is skipped as well.
        if (started && diskGroups != null && diskGroups.size() > 0) {
            Trace.out("ASM instance is up " + localInstance);

            // Quotes are removed and the string is refined before substitution, so the value goes
            // into the statement in its processed form.
            if (diskString != null && diskString.length() > 0) {
                try {
                    Trace.out("Setting asm_diskstring " + diskString);
                    diskString = StringUtil.removeQuotesFromString(diskString);
                    diskString = StringUtil.refineInputDiskString(diskString);

                    /* Altering asm_diskstring */
                    sqlEngine.executeSql(SQLEngine.doSQLSubstitution(sAlterDiskString,
                            new String[] { diskString }));
                } catch (SQLFatalErrorException sfe) {
                    Trace.out(sfe.getMessage());
                } catch (InterruptedException ie) {
                    Trace.out(ie.getMessage());
                }
            }

            HAASMUtils haasmUtils = null;
            // Resources are removed only outside local mode. If HAASMUtils cannot be created,
            // haasmUtils stays null and resource removal is skipped for every diskgroup.
            if (!localMode) {
                try {
                    haasmUtils = new HAASMUtils(m_oracleHome);
                } catch (SoftwareModuleException sme) {
                    Trace.out(sme.getMessage());
                }
            }

            for (int i = 0; i < diskGroups.size(); i++) {
                String dg = (String) diskGroups.get(i);

                /* Strip the leading '+' from the diskgroup name */
                if (dg.startsWith("+")) {
                    dg = dg.substring(1);
                }
                // The name is uppercased to match the v$asm_diskgroup lookup, e.g. +data becomes
                // DATA.
                dg = dg.toUpperCase();
                Trace.out("Dropping diskgroup: " + dg);
                try {
                    String[] state = sqlEngine.executeQuery(SQLEngine.doSQLSubstitution(
                            "select state from v$asm_diskgroup where name='%s'",
                            new String[] { dg }));
                    // A mount is attempted only when a row exists and its state is not MOUNTED.
                    // When no row is returned, the code goes straight to the drop.
                    if (null != state && state.length > 0 && null != state[0]
                            && !"MOUNTED".equalsIgnoreCase(state[0])) {
                        Trace.out("Diskgroup not mounted, Mounting " + dg);
                        sqlEngine.executeSql(SQLEngine.doSQLSubstitution("alter diskgroup %s MOUNT ",
                                new String[] { dg }));
                    }
                    else {
                        Trace.out("Diskgroup mounted, Skipping mount " + dg);
                    }

                    Trace.out("Dropping diskgroup " + dg);
                    // If the mount or drop fails, the error is traced only, and the resource
                    // removal below is still attempted for the same diskgroup.
                    sqlEngine.executeSql(SQLEngine.doSQLSubstitution(sDropDiskGroup,
                            new String[] { dg }));

                    Trace.out("Dropped diskgroup " + dg);
                } catch (SQLFatalErrorException sfe) {
                    Trace.out(sfe.getMessage());
                } catch (InterruptedException ie) {
                    Trace.out(ie.getMessage());
                }

                if (haasmUtils != null) {
                    try {
                        Trace.out("Removing diskgroup resource " + dg);
                        haasmUtils.removeDiskGroup(dg, true);
                        Trace.out("Removed diskgroup resource " + dg);
                    } catch (NotExistsException ne) {
                        // A missing resource is treated as already removed, not as an error.
                        Trace.out("Diskgroup resource removed using transparent HA already " + dg);
                    } catch (ASMException ae) {
                        Trace.out("Unable to remove diskgroup resource " + dg);
                        Trace.out(ae.getMessage());
                    } catch (SoftwareModuleException sme) {
                        Trace.out("Unable to remove diskgroup resource " + dg);
                        Trace.out(sme.getMessage());
                    } catch (AlreadyRunningException are) {
                        Trace.out("Unable to remove diskgroup resource " + dg);
                        Trace.out(are.getMessage());
                    }
                }
            }
        }

        // Shuts down only an instance that was found running, leaving a down instance as it was.
        if (shutdown && started) {
            shutdown(sqlEngine, localInstance);
        }

        destroySQLEngine(sqlEngine);

        // Always returns true, whatever happened to the individual diskgroups.
        return true;
    }

    private void shutdown(SQLEngine sqlEngine, String localInstance) {
        /* Now we need to stop the local instance */
        try {
            Trace.out("Attempting Shutdown " + localInstance);
            // An abort shutdown does not wait for sessions to end; any error is traced and not
            // rethrown.
            sqlEngine.shutdown(SQLEngine.SHUTDOWN_ABORT);
            Trace.out("Finished Shutdown " + localInstance);
        } catch (SQLFatalErrorException sfe) {
            Trace.out(sfe.getMessage());
        } catch (InterruptedException ie) {
            Trace.out(ie.getMessage());
        }
    }

    /**
     * Remove password file.
     * 
     * @param nodes
     */
    private void removePasswordFile(String[] nodes) {
        // The password file path for +ASM is resolved once and then deleted at that same path on
        // each listed node.
        InstanceEntryManipulatorOPS instanceEntryObjOPS = InstanceEntryManagerOPS
                .getInstanceEntryManipulator(nodes, m_oracleHome);
        OsUtilsOPS osUtilsOPS = OsUtilsBaseOPS.getOsUtilsOPS();
        for (int i = 0; i < nodes.length; i++) {
            Trace.out("Remove password file node[ " + i + "] " + nodes[i]);
            osUtilsOPS.deleteFile(nodes[i], instanceEntryObjOPS.getPasswordFile("+ASM"));
        }
    }

    /**
     * Move the SPFile to local mode. First find the spfile location and if the location starts at
     * '+' then asm storage is involved.
     * 
     * @return
     * @throws FatalException
     */
    private String createSPFileLocal(String localInstance, SQLEngine sqlEngine)
            throws FatalException {
        String spfile = null;

        try {
            String dir = OsUtilsBase.getOsUtils().getDefaultInitDirName();
            // The local spfile path is built from the home, the init directory and the SID. For
            // example, home /u01/grid and SID +ASM1 give /u01/grid/<dir>/spfile+ASM1.ora.
            spfile = m_oracleHome + CommonAttributes.FILE_SEPARATOR + dir
                    + CommonAttributes.FILE_SEPARATOR + "spfile" + localInstance + ".ora";

            String spfileInitParam = "select value from v$parameter where name='spfile'";
            String spfileResult[] = sqlEngine.executeQuery(spfileInitParam);

            String spfileFromInstance = null;
            if (null != spfileResult && null != spfileResult[0]) {
                spfileFromInstance = spfileResult[0];
            }

            Trace.out("SPFile from instance " + spfileFromInstance);
            Trace.out("SPFile computed " + spfile);

            // A local copy is written from memory only when the current spfile is in ASM, i.e. its
            // path starts with '+'. Otherwise nothing is created.
            if (null != spfileFromInstance && spfileFromInstance.startsWith("+")) {
                Trace.out("SPFile is not yet localized");

                String spfileQuery = "create spfile='" + spfile + "' from memory";
                Trace.out("create temp spfile sql= " + spfileQuery);
                sqlEngine.executeQuery(spfileQuery);
            }
        } catch (Exception e) {
            Trace.out(e.getMessage());

            // Any failure, including a failed query or a failed spfile creation, is turned into a
            // FatalException that aborts the calling cleanup path.
            throw new FatalException("Exception while creating local spfile for ASM"
                    + e.getMessage());
        }

        // The computed path is returned even when no file was written, so callers check that it
        // exists before deleting it.
        return spfile;
    }

    private static void destroySQLEngine(SQLEngine sqlEngine) {
        // Accepts null, so it can be called on every exit path; an IOException from done is
        // discarded.
        if (null != sqlEngine) {
            try {
                sqlEngine.done();
            } catch (IOException ioe) {
                // ignored
            }
        }
    }

    private void removeDiskgroupResources() {
        HAASMUtils haasmUtils = null;
        try {
            haasmUtils = new HAASMUtils(m_oracleHome);
            // Failures to create HAASMUtils or to find resources are traced only, so this step
            // never stops the cleanup.
            haasmUtils.removeAllDiskgroupResources();
        } catch (SoftwareModuleException sme) {
            Trace.out(sme.getMessage());
        } catch (NotExistsException ne) {
            Trace.out(ne.getMessage());
        }
    }

    /**
     * Drop diskgroups by low level tools: the ASM header of each disk that belongs to one of the
     * given diskgroups is cleared with kfed.
     * 
     * @param diskString
     * @param diskGroups
     */
    private void dropDiskgroupsByKfed(String diskString, ArrayList diskGroups) {
        HashMap diskMap;

        // With no diskgroups given, kfod is not run at all.
        if (diskGroups == null || diskGroups.size() == 0)
            return;

        try {
            // Disks matching the disk string are discovered with tools from the deconfig home and
            // mapped to diskgroup names. If kfod finds no disks, nothing is cleared.
            diskMap = KfodUtil.getDiskgroupDiskMap(m_deconfigHome, diskString);
            if (null != diskMap && diskMap.size() > 0) {
                for (int i = 0; i < diskGroups.size(); i++) {
                    String dg = (String) diskGroups.get(i);

                    if (dg.startsWith("+")) {
                        dg = dg.substring(1);
                    }

                    // The lookup uses the uppercased name without the '+', e.g. +data becomes
                    // DATA.
                    dg = dg.toUpperCase();
                    ArrayList diskList = (ArrayList) diskMap.get(dg);

                    // Diskgroups that have no discovered disks are skipped.
                    if (null != diskList && diskList.size() > 0) {
                        Trace.out("Dropping diskgroup, the hard way: " + dg);
                        boolean returnValue = ASMUtils.dropDisksByKfed(m_deconfigHome,
                                (ArrayList) diskMap.get(dg), null);
                        // A false result means at least one header was not cleared; it is only
                        // traced and the remaining diskgroups are still processed.
                        if (!returnValue) {
                            Trace
                                    .out("kfed was not able to clear the ASM header for atleast one disk that belongs to diskgroup "
                                            + dg);
                        }
                    }
                }
            }
        } catch (KfodException ke) {
            // A kfod failure ends the whole kfed pass, including any diskgroups not yet processed.
            Trace.out("Kfod error: " + ke.getMessage());
        }
    }
}
