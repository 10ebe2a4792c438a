/*
 * Discovers the databases that run from one Oracle home and builds, for each, a record of its
 * type, hosts, instances, diagnostic destination and either file locations or upgrade details,
 * then flattens the records into Properties keys of the form KEY.<dbname>. checkConfig is the
 * entry point: it opens a trace log, checks HOME_TYPE, sets the static SILENT flag and calls
 * discoverAllConfig. discoverAllConfig runs discoverDbsOnSystem, then for each name runs
 * discoverCommonDBInfo, resolveDBDetails, discoverCreationDBInfo or discoverUpgradeDBInfo and the
 * check methods, and in interactive mode the display and confirm prompts, before calling
 * convertToProperties. SILENT is shared state that checkConfig writes and discoverAllConfig reads,
 * so checkConfig must run first for silent mode to apply. Three lists indexed in step tie each
 * database's common, creation and upgrade records together.
 */
package oracle.sysman.assistants.util.deconfig;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.install.InstallException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.util.FatalException;
import oracle.sysman.assistants.util.ClusterDatabaseUtils;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsWindows;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

/*
 * <B>CLASS</B><P>
 *     The top-level utility to discover the configuration of Oracle RDBMS
 * </P>
 */

public class CheckConfig implements DBConstantsInterface
{

	/**
	 * Written only by checkConfig from the "silent" property. While false, discoverAllConfig asks
	 * the user to confirm names and details; while true it takes names from DB_UNIQUE_NAME_LIST or
	 * keeps the discovered ones.
	 */
	private static boolean SILENT = false;
	/**
	 * Loaded once when the class is initialised; every message shown to the user or logged by key
	 * comes from this bundle, so a missing bundle makes class initialisation fail with
	 * MissingResourceException.
	 */
	public static ResourceBundle msgBundle = ResourceBundle.getBundle("oracle.sysman.assistants.util.deconfig.DeconfigMessage");
	
	/**
	 * Discover databases on the machine and create a list of database names.
	 * 
	 * @param oh
	 * @return
	 */
	public static ArrayList discoverDbsOnSystem(String oh) {
		// Collects oratab SIDs, HA database names and cluster database names for the home; entries
		// are plain strings and may mix SIDs with database names.
		ArrayList ret = new ArrayList();
		HAUtils haUtils = HAUtils.getInstance(oh);
		boolean ha = false;
		//Check if ha is configured or not
		try {
			// HA counts only when it is both configured and running; an InstallException leaves ha
			// false, so only Cluster.isCluster() can still enable the HA lookups below.
			ha = haUtils.isHASConfigured() && haUtils.isHASRunning();
		} catch (InstallException e) {
			Trace.out("Error getting ha information");
			Trace.out(e);
		}
		//Create a map for SIHA local_instance and databasename
		HashMap sihadbs = new HashMap();
		// The map is filled only on a cluster or with HA running; otherwise it stays empty and
		// every matching oratab SID is added unchanged.
		if (Cluster.isCluster() || ha) {
			sihadbs = haUtils.getSIDBInstDBNameMap(oh);
		}
		
		OsUtils osUtils = OsUtilsBase.getOsUtils();
		// On Unix each SID is kept only if its home equals oh exactly as a string (the cluster
		// step below uses isSamePath instead) and its name does not start with "+". For example
		// SID orcl1 mapped to orcl in sihadbs adds "orcl" instead of "orcl1".
		if (OsUtilsBase.isUnix()) {
			Trace.out("Enumerating oratab file");
			String[] sids = osUtils.enumerateSIDs();
			for (int i = 0; i < sids.length; i++) {
				String oracleHome = osUtils.getOracleHome(sids[i]);
				if (oracleHome != null && oracleHome.equals(oh)
						&& !sids[i].startsWith("+")) {
					// Removing the matched entry means the loop after this one adds only HA
					// instances that had no oratab line for this home, so no database appears
					// twice through both paths.
					if(sihadbs.containsKey(sids[i])){
						ret.add(sihadbs.get(sids[i]));
						sihadbs.remove(sids[i]);
					} else {
						ret.add(sids[i]);				
					}
				}
			}
			//Add all remaining ha local instances
			Iterator it = sihadbs.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				ret.add((String)entry.getValue());
			}
		} else {
			// On Windows the SIDs come from enumerateSIDs(oh), which takes the home itself, and
			// are uppercased so the case-insensitive checks in the cluster step can match them.
			Trace.out("Database discovery in Windows");
			String[] sids = osUtils.enumerateSIDs(oh);
			for (int i = 0; i < sids.length; i++) {
				Trace.out("sid " + i + " on Windows " + sids[i]);
				ret.add(sids[i].toUpperCase());
			}
		}

		// Cluster step: each database registered for this home is resolved to its home and local
		// instance, through ClusterDatabaseUtils when one is returned and through HADatabaseUtils
		// otherwise, and then merged into ret.
		String[] clustDbs = null;
		ClusterUtils cUtils = ClusterUtils.getInstance();
		if (Cluster.isCluster() || ha) {
			try {
				Trace.out("Enumerating RAC DB Resource");
				clustDbs = cUtils.getDatabases(oh);
				if (clustDbs != null) {
					 
					for (int i = 0; i < clustDbs.length; i++) {
						
						// A fresh helper is fetched for each registered database name; the first
						// argument is passed as null.
						DeconfigClusterDatabaseUtils dcutils = 
							DeconfigUtil.getDeconfigClusterDatabaseUtils(
									null, clustDbs[i]);
						ClusterDatabaseUtils cdbUtls = dcutils.getClusterDatabaseUtils();
						String dboh = null;
						String localInstance = null;
						// A ConfigurationException is ignored, leaving dboh null, and a null dboh
						// makes the isSamePath check below skip the database.
						if (cdbUtls != null)
						{
							try
							{
								dboh = cdbUtls.getOracleHome();
				                localInstance = cdbUtls.getInstance(cdbUtls.getLocalNodeName());
							}catch(ConfigurationException e)
							{
								//Should be rare
							}
						}
						else
						{
			                // HADatabaseUtils is used only when no ClusterDatabaseUtils was
			                // returned; its NotExistsException and DatabaseException are also
			                // ignored and leave dboh null.
			                HADatabaseUtils hadbUtil = dcutils.getHADatabaseUtils();
			                if (hadbUtil != null)
			                {
			                	try
			                	{
			                    dboh = hadbUtil.getOracleHome();
			                    localInstance = hadbUtil.getLocalInstanceName();
			                    Trace.out("Oracle Home for db " + clustDbs[i] + " : " + dboh);
			                	}catch(NotExistsException e)
			                	{
			                		
			                	} catch (DatabaseException e) {
								
								}
			                }
						}
						Trace.out("LocalInstance " + localInstance);
						// Only databases whose registered home is the same path as oh are merged;
						// others registered on the cluster are skipped.
						if (dboh != null && osUtils.isSamePath(dboh, oh)) {
							if (OsUtilsBase.isUnix()) {
								// On Unix the name is added only if not already present, using the
								// case-sensitive contains of ArrayList.
								if (!ret.contains(clustDbs[i])) {
									Trace.out("Adding database to list "
											+ clustDbs[i]);
									ret.add(clustDbs[i]);
								}
							} else {
								// On Windows the uppercased local instance is dropped because the
								// database name takes its place. Example: ret holds ORCL1,
								// clustDbs[i] is "orcl" and the local instance is "orcl1", so
								// ORCL1 is removed and "orcl" is added.
								if (localInstance != null) {
									
									localInstance = localInstance.toUpperCase();
									if (ret.contains(localInstance)) {
										Trace.out("Removed local instance from discovered db list "
														+ localInstance);
										ret.remove(localInstance);
									}
								}
								// The duplicate test ignores case because the Windows SIDs above
								// were uppercased while cluster names keep their case.
								boolean addToList = true;
								for (int j = 0; j < ret.size(); j++) {
									String dbName = (String) ret.get(j);
									if (dbName != null
											&& dbName.equalsIgnoreCase(clustDbs[i])) {
										addToList = false;						
									}
								}
								if (addToList) {
									Trace.out("Adding dbname to the discovered list "
											+ clustDbs[i]);
									ret.add(clustDbs[i]);
								}
								//remove all policy managed database names
								//These are of the form Dbname_SID1, Dbname_SID2...
								//e.g., if clustDbs[i] is foo and the sid found in ret are
								//foo_1 or foo_2, they are to be removed from the disc_list
								ArrayList<String> removeList = new ArrayList();								
								// Suffix test traced: "ORCL_2" gives index 4, sidNum "2" parses,
								// and prefix "ORCL" equals "orcl" ignoring case, so it is queued
								// for removal; "MY_DB" keeps its entry because "DB" is not a
								// number, and "ORCL_" keeps it because the empty suffix fails
								// parsing.
								for (int j = 0; j < ret.size(); j++) {
									String dbName = (String) ret.get(j);	
									int index = dbName.lastIndexOf("_");
									if (index != -1)
									{
										String sidNum = dbName.substring(index + 1,dbName.length());
										Trace.out("sidNum " + sidNum);
										boolean isNum = false;
										try
										{
											Integer.parseInt(sidNum);
											isNum = true;
										}catch (NumberFormatException e)
										{
											
										}
										Trace.out("isNum " + isNum);
										if (isNum && dbName.substring(0, index).equalsIgnoreCase(clustDbs[i]))
										{
											 Trace.out("Policy SID removed " + dbName);
                                          removeList.add(dbName);
										}
									}
								}
								// Removal runs after the scan so the indexed loop above never sees
								// a list shifting under it.
								for(String sid: removeList)
								{
									 Trace.out("Removed sid " + sid);
									 ret.remove(sid);
								}
								
							}
						}
					}
				}
			} catch (ClusterException e) {
				// A ClusterException from getDatabases ends the cluster step; names gathered so
				// far are still returned.
				Trace.out(e.getMessage());
			}
		}

		return ret;
	}

	/**
	 * To create CommonDBInfo for the database that is to be deleted
	 * 
	 * @param oh
	 * @param homeType
	 * @param dbn
	 * @return CommonDBInfo
	 */
	public static CommonDBInfo discoverCommonDBInfo(String oh, String homeType,
			String dbn) {
		// Name and unique name both start as dbn; discoverDiagnoseDestination may later replace
		// the unique name with the db_unique_name parameter read from the instance.
		CommonDBInfo inf = new CommonDBInfo();
		inf.setDbName(dbn);
		inf.setDbUniqueName(dbn);
		inf.setHomeType(homeType);
		OsUtils osUtils = OsUtilsBase.getOsUtils();

		inf.setOracleHome(oh);
		// The base comes from the OS helper for this home; an empty result falls back to the home
		// itself so the log and dump paths built below still have a root.
		inf.setOracleBase(osUtils.getOracleBase(oh));

		Trace.out("oracle base  = " + inf.getOracleBase()); 
		if (StringUtil.isEmpty(inf.getOracleBase())) {
			inf.setOracleBase(oh);
		}

		ArrayList hostNames = new ArrayList();
		ArrayList instNames = new ArrayList();
		// check installed HA, CRS, has configuration
		// and has configuration running
		HAUtils haUtils = HAUtils.getInstance(oh);
		Trace.out("Check ha/crs installed, configured and running");
		boolean ha_crs_installed = false;
		try {
			// A running stack means either SIHA configured and running, or CRS installed,
			// configured and running; an InstallException leaves it false and the database is
			// treated as SI_DB.
			ha_crs_installed = (haUtils.isHASConfigured() && haUtils
					.isHASRunning())
					|| (haUtils.isCRSInstalled() && haUtils.isCRSConfigured() && haUtils
							.isCRSRunning());
		} catch (InstallException e) {
			Trace.out("Error checking HA/CRS installed");
			Trace.out(e);
		}
		HADatabaseUtils hadbUtils = null;
		if (ha_crs_installed)
		{
		try {
			// If construction fails, hadbUtils stays null and this branch assigns no database
			// type, which checkCommonDBInfo later reports as a null type.
			hadbUtils = new HADatabaseUtils(dbn);
		} catch (SoftwareModuleException e) {
			Trace.out("Error instantiating HADatabaseUtils");
			Trace.out(e);
		}
		boolean racdb = false;
		boolean dbExist = false;
		if (hadbUtils != null) {
			try {
				dbExist = hadbUtils.isDataBaseExist();
			} catch (DatabaseException e) {
				Trace.out("Error getting db information");
				Trace.out(e);
			}
			if (dbExist) {
				try {
					racdb = hadbUtils.isClusteDB();
				} catch (SoftwareModuleException e) {
					Trace.out("Error checking rac db");
					Trace.out(e);
				} catch (oracle.cluster.util.NotExistsException e) {
					Trace.out("Error checking rac db");
					Trace.out(e);
				}
			}
			// Type table: in an SIDB home a registered database is SIHA_DB and an unregistered one
			// SI_DB; in any other home a registered cluster database is RAC_DB and everything
			// else, including an unregistered database, is SIHA_DB.
			if ("SIDB".equals(homeType)) {
				// See Whether it is SI_DB or SIHA
				if (dbExist) {
					inf.setDbType("SIHA_DB");
				} else {
					inf.setDbType("SI_DB");
				}
			} else {
				if (dbExist && racdb) {
					inf.setDbType("RAC_DB");
				} else {
					inf.setDbType("SIHA_DB");
				}
			}
		}
		} else {
			inf.setDbType("SI_DB");
		}

		Trace.out("db type=" + inf.getDbType());
		// RAC path: host and instance lists come from the cluster registration, or from
		// DeconfigUtil.discoverTBDB when isTBDB is true for the name.
		if ("RAC_DB".equals(inf.getDbType())) {
			if (DeconfigUtil.isTBDB(dbn)) {
				DeconfigUtil.discoverTBDB(dbn, hostNames, instNames, inf);
			} else {
				ClusterDatabaseUtils cdbUtils = DeconfigUtil
						.getClusterDatabaseUtils(dbn);
				if (cdbUtils != null) {
					String[] nodes = null;
					String[] insts = null;
					try {
						nodes = cdbUtils.getNodes();
						insts = cdbUtils.getInstances();
					} catch (ConfigurationException e) {
						//Should be pretty rare
						//Not dumping a trace message
						//to avoid too much noise
					}

					// Nodes and instances are paired by index, so the two arrays are expected in
					// matching order with at least as many instances as nodes.
					if (nodes != null && insts != null) {
						for (int i = 0; i < nodes.length; i++) {
							hostNames.add(nodes[i]);
							instNames.add(insts[i]);
						}
					}

					try {
						inf.setLocalHost(cdbUtils.getLocalNodeName());
						inf.setLocalSid(cdbUtils.getInstance(cdbUtils
								.getLocalNodeName()));
					} catch (ConfigurationException e) {
						// When the local node lookup fails, the first registered node and its
						// instance are used as local host and local SID.
						inf.setLocalHost(nodes[0]);
						inf.setLocalSid(insts[0]);
					}
				}
			}

			// Host names are passed through trimHostNames before being stored; instance names are
			// stored as collected.
			inf.setHostNames(DeconfigUtil.trimHostNames(hostNames));
			inf.setInstNames(instNames);
		}
		//DB Type is SI_DB or SIHA_DB
		else {
			// SI_DB and SIHA_DB path; the local host name stays "" when the lookup throws
			// UnknownHostException.
			String hostName = "";
			try {
				hostName = InetAddress.getLocalHost().getHostName();
			} catch (UnknownHostException e) {
				//Not a big deal.. not dumping trace. It will
				//be left empty
			}
			inf.setLocalHost(hostName);			
			String dbHostName = hostName;

			//Set local instance
			String[] insts = null;
			// For a registered database the instance list and first registered node are read; any
			// exception leaves insts null and dbHostName equal to the local host.
			if (hadbUtils != null) {
				try {
					insts = hadbUtils.getInstances();					
					String[] sihosts = hadbUtils.getNodeNames();
					if (sihosts != null && sihosts.length > 0) {					
						dbHostName = sihosts[0];
					}
				} catch (Exception e) {
					//Cant really do much in this case.
					//delete should error out later
				}
			} 
			//An SIHA database of this home running on a different host
			//gets no local instance and the database host as its host.
		
			if ("SIHA_DB".equals(inf.getDbType()) && !hostName.equals(dbHostName)) {			
				// An empty local SID also skips the Windows service start below and later makes
				// confirmCommonDBInfo treat the first host as the remote host with the running
				// instance.
				inf.setLocalSid("");
			 	ArrayList hosts = new ArrayList();
			 	hosts.add(dbHostName);				
			 	inf.setHostNames(hosts);				
			 	ArrayList dbns = new ArrayList();
			 	dbns.add(dbn); 
			 	inf.setInstNames(dbns);
		 	}  else {
				// Local case: the first registered instance, or dbn itself, becomes the local SID.
				// Example: SI_DB "orcl" with no stack gives local SID "orcl", hosts [this host]
				// and instances ["orcl"].
				if (insts != null && insts.length > 0 )	 
					inf.setLocalSid(insts[0]);
				else
					inf.setLocalSid(dbn);
				ArrayList hosts = new ArrayList();
				hosts.add(hostName);
				inf.setHostNames(hosts);
				ArrayList dbns = new ArrayList();
				dbns.add(dbn);
				inf.setInstNames(dbns);
			}
		}

		// ensure windows service is started
		OsUtils osUtil = OsUtilsBase.getOsUtils();
		// On Windows the instance service is named "OracleService" plus the SID; it is started and
		// waited for only when the SID is non-blank and the service is not already running. The
		// casts require the Windows OsUtils implementation on that platform.
		if (OsUtilsBase.isWindows() && inf.getLocalSid() != null
				&& inf.getLocalSid().trim().length() > 0
				&& !((OsUtilsWindows) osUtil).isServiceStarted("OracleService"
						+ inf.getLocalSid())) {
			Trace.out("Start the OracleService" + inf.getLocalSid());
			((OsUtilsWindows) osUtil).startService("OracleService"
					+ inf.getLocalSid());
			((OsUtilsWindows) osUtil)
					.waitForServiceOperation("OracleService"
							+ inf.getLocalSid(), true/* wait for start */);
		}

		// discover DB config logs
		// discover EMCA log
		// discover dump dest
		String configlogDir = inf.getOracleBase() + FILE_SEPARATOR
				+ "cfgtoollogs" + FILE_SEPARATOR + "dbca" + FILE_SEPARATOR
				+ inf.getDbUniqueName();
		// The log path is ORACLE_BASE/cfgtoollogs/dbca/<unique name>; for example base
		// /u01/app/oracle and orcl give /u01/app/oracle/cfgtoollogs/dbca/orcl. The EMCA log and
		// the admin dump path below follow the same pattern.
		inf.setDBConfigLog(configlogDir);

		String emcalogDir = inf.getOracleBase() + FILE_SEPARATOR + "cfgtoollogs"
				+ FILE_SEPARATOR + "emca" + FILE_SEPARATOR + inf.getDbUniqueName();
		inf.setEMCAConfigLog(emcalogDir);
		
		String dumpDest = inf.getOracleBase() + FILE_SEPARATOR + "admin" + FILE_SEPARATOR + inf.getDbUniqueName();
		inf.setDumpDest(dumpDest);
		
		// Mode "y" puts every new record on the creation path; the code elsewhere checks getMode()
		// against "n" to choose upgrade handling.
		inf.setMode("y");
		return inf;
	}

    /**
     * Fills upgrade details: the old home and version from the cluster registration for a RAC_DB,
     * a restore script path if the file exists, and a SYSAUX datafile path derived from the SYSTEM
     * datafile when the instance can be queried.
     */
    public static UpgradeDBInfo discoverUpgradeDBInfo(CommonDBInfo dbComInf)
    {
        // some of the values will be auto-discovered
        UpgradeDBInfo inf = new UpgradeDBInfo();
        if ("RAC_DB".equals(dbComInf.getDbType()))
        {
            DeconfigClusterDatabaseUtils dcfgUtil = DeconfigUtil.getDeconfigClusterDatabaseUtils(null, dbComInf.getDbName());
            ClusterDatabaseUtils dbUtil = dcfgUtil.getClusterDatabaseUtils();
            // Registration details are taken only when the version reported by the helper is not
            // exactly "11.2"; otherwise oldOracleHome and oldDbVersion stay unset.
            if (dbUtil != null && !"11.2".equals(dcfgUtil.getVer()))
            {
                try
                {
                    inf.oldOracleHome = dbUtil.getOracleHome();
                }
                catch (ConfigurationException e)
                {
                    
                }
                inf.oldDbVersion = dcfgUtil.getVer();
            }
        }

        // Example: base /u01/app/oracle and database orcl give
        // /u01/app/oracle/admin/orcl/backup/orcl_restore.sh on Unix, or the same name ending in
        // .bat on Windows.
        String restoreScript = dbComInf.getOracleBase() + FILE_SEPARATOR + "admin" + FILE_SEPARATOR + dbComInf.getDbName()
                + FILE_SEPARATOR + "backup" + FILE_SEPARATOR + dbComInf.getDbName() + "_restore.";
        if (OsUtilsBase.isWindows())
        {
            restoreScript += "bat";
        } else
        {
            restoreScript += "sh";
        }

        if ((new File(restoreScript)).exists())
        {
            inf.backupLoc = restoreScript;
        } else
        {
            // The literal "None" is the value confirmUpgradeDBInfo accepts without checking for a
            // file.
            inf.backupLoc = "None";
        }

        SQLEngine sqlEngine = DeconfigUtil.getSqlEngine(dbComInf.getOracleHome(), dbComInf.getLocalSid());
        if (sqlEngine != null)
        {

            String[] systemDatafileLocn = null;
            try
            {
                // Connects with empty user and password in the SYSDBA role; the query runs only
                // when startUpDBifDown returns true, and any exception leaves systemDatafileLocn
                // null.
                sqlEngine.connect("", "", "SYSDBA");
                if (DeconfigUtil.startUpDBifDown(sqlEngine))
                {
                    systemDatafileLocn = sqlEngine.executeQuery(DeconfigUtil.sGetSystemDatafile);
                }

                if (sqlEngine != null)
                {
                    sqlEngine.done();
                }
            }
            catch (Exception e)
            {
            }

            // A null or empty first row leaves sysauxDbfLoc unset, so checkUpgradeDBInfo fails for
            // a 9.x version and the interactive confirm step asks for it.
            if ((systemDatafileLocn == null) || (systemDatafileLocn.length <= 0) || (systemDatafileLocn[0] == null)
                    || (systemDatafileLocn[0].equals("")))
            {
                // Nothing to do here. Will prompt user in confirm mode.
            } else
            {
                // The SYSAUX path is placed in the SYSTEM file's directory;
                // /u01/oradata/orcl/system01.dbf gives /u01/oradata/orcl/sysaux01.dbf, cleared to
                // null when that file does not exist.
                File fileName = new File(systemDatafileLocn[0]);
                inf.sysauxDbfLoc = fileName.getParent() + FILE_SEPARATOR + "sysaux01.dbf";
                if (!((new File(inf.sysauxDbfLoc)).exists()))
                {
                    inf.sysauxDbfLoc = null;
                }
            }
        }

        return inf;
    }

	/**
	 * Discover all configurations and add them into the given Properties object
	 * 
	 * @param params
	 * @param oh
	 * @return the summary lines of the discovered configuration
	 */
	public static ArrayList discoverAllConfig(Properties params, String oh)
		throws IOException, FatalException {
		// Returns summary lines for the databases to be handled; params is updated in place with
		// every discovered or confirmed property.
		ArrayList checkSummary = new ArrayList();
		
		ArrayList dbCommInfoList = new ArrayList();
		ArrayList dbCreateList = new ArrayList();
		ArrayList dbUpgradeList = new ArrayList();
		// The parameter file name is used only in the silent log message below; in silent mode it
		// falls back to the PROP_FILE_USED entry of params when the system property is absent.
		String propFileName = System.getProperty("PROP_FILE_USED");
		
		//Set the parameter file name.
		if (SILENT)
		{
			if(propFileName == null)
				propFileName = params.getProperty("PROP_FILE_USED");
			Trace.out("Param Name PROP_FILE_USED : Param file name " + propFileName);
		}
		
		// discover databases running from this oracle home
		ArrayList dbs = discoverDbsOnSystem(oh);
		
		//RACDB (not SiHA) and with "-local" option.
		String local = params.getProperty("local");
		// With -local on a RACDB home and at least one database found, this block always ends the
		// method: a FatalException if any admin-managed database lists the local SID among its
		// instances, otherwise a one-line list with the local option message. With no databases it
		// falls through to the normal flow.
		if ("true".equalsIgnoreCase(local) && 
				"RACDB".equalsIgnoreCase(params.getProperty("HOME_TYPE"))) {
			ArrayList adminDBListWithLocalInstance= new ArrayList();
			if (dbs != null && dbs.size() > 0) { 
			resolveDBs(oh, params, dbs);
			for (int i = 0; i < dbs.size(); i++) {
				String dbn = (String) dbs.get(i);

				CommonDBInfo dInf = discoverCommonDBInfo(oh, params.getProperty("HOME_TYPE"), dbn);
				if (dInf.isAdminManaged())
				{
					Trace.out("Admin managed database " + dbn);					
					ArrayList instList = dInf.getInstNames();
					String localSid = dInf.getLocalSid();
					// The local SID must appear exactly, by equals, in the instance list for the
					// database to block the -local run.
					if (instList != null && instList.contains(localSid))
					{
						adminDBListWithLocalInstance.add(dbn);
						Trace.out("Admin managed database " + dbn + " contains local instance " + localSid);
					}
				}else
				{
					Trace.out("Policy managed database " + dbn);
				}
			}
			String mesg = msgBundle.getString("MSG_LOCAL_OPTION_MESG")+"\n";
			// DB_UNIQUE_NAME_LIST is cleared before throwing or returning so no database is
			// processed after this check.
			params.setProperty("DB_UNIQUE_NAME_LIST", "");
			if (adminDBListWithLocalInstance.size() > 0)
			{
				mesg += MessageFormat.format(
						msgBundle.getString("MSG_LOCAL_OPTION_LOCAL_INSTANCE"), StringUtil.listToString(adminDBListWithLocalInstance));
				throw new FatalException(mesg);
			}
			else
			{
				ArrayList list = new ArrayList();
				list.add(mesg);
				return list;
			}
		} //dbs
	} //-local

		// Interactive runs confirm the list with the user; silent runs replace it with
		// DB_UNIQUE_NAME_LIST when that is non-empty and otherwise keep the discovered names, only
		// logging a message.
		if (!SILENT) {
			// confirm database names with user
			dbs = confirmDBs(oh, params, dbs);
		} else {
			// user provided names
			if (!StringUtil.isEmpty(params.getProperty("DB_UNIQUE_NAME_LIST"))) {
				dbs = StringUtil.convertToList(params
						.getProperty("DB_UNIQUE_NAME_LIST"));
				Trace.out("User specified database names. Parameter file should contain all the necessary values");
			} else if (dbs != null && dbs.size() > 0) {
				// SILENT mode
				// discovered databases are used even though database names
				// are not specified in the parameter file; log a message
				// naming the parameter file
				String message =  
					MessageFormat.format(msgBundle.getString("MSG_SILENT_DBNAME_DELTA"), propFileName);
				Trace.out(message);
			}
		}

		StringBuffer dscdDBs = new StringBuffer();
		StringBuffer undscdDBs = new StringBuffer();
		boolean firstd = true, firstu = true;

		if (dbs != null && dbs.size() > 0) {
			// resolveDBs here only logs the names; the loop below builds one common record per
			// name and exactly one creation or upgrade record.
			resolveDBs(oh, params, dbs);

			for (int i = 0; i < dbs.size(); i++) {
				String dbn = (String) dbs.get(i);

				CommonDBInfo dInf = discoverCommonDBInfo(oh, params.getProperty("HOME_TYPE"), dbn);
				// Called with null creation and upgrade records, so only the common overrides take
				// effect here; the second call below applies the mode-specific ones.
				resolveDBDetails(params, dInf, null, null);

				// The discovered flag starts from the common check and is narrowed by the creation
				// or upgrade check, which runs only when the common check passed.
				dInf.setDiscovered(checkCommonDBInfo(dInf));
				CreationDBInfo cInfo = null;
				UpgradeDBInfo uInfo = null;
				if (dInf.isUpgradeMode()) {
					uInfo = discoverUpgradeDBInfo(dInf);
					resolveDBDetails(params, dInf, null, uInfo);
					if (dInf.getDiscovered()) {
						dInf.setDiscovered(checkUpgradeDBInfo(dInf, uInfo));
					}
					// Each iteration adds one entry to both lists, null in the unused one, so
					// index i in dbCreateList and dbUpgradeList always matches dbCommInfoList.
					dbUpgradeList.add(uInfo);
					dbCreateList.add(null);
				} else {
					cInfo = discoverCreationDBInfo(dInf);
					resolveDBDetails(params, dInf, cInfo, null);

					if (dInf.getDiscovered()) {
						dInf.setDiscovered(checkCreationDBInfo(dInf, cInfo));
					}
					dbCreateList.add(cInfo);
					dbUpgradeList.add(null);
				}

				dbCommInfoList.add(dInf);

				// Only fully discovered databases have their details printed now; the others are
				// prompted for after the confirmation question.
				if (dInf.getDiscovered()) {
					DeconfigUtil.emptyLine();
					System.out
							.println(MessageFormat.format(msgBundle.getString("MSG_DB_PROMPT"),
									dbn));
					DeconfigUtil.emptyLine();

					displayCommonDBInfo(dInf);
					if (dInf.getMode().equals("n")) {
						uInfo = (UpgradeDBInfo) dbUpgradeList.get(i);
						displayUpgradeDBInfo(dInf, uInfo);
					} else {
						cInfo = (CreationDBInfo) dbCreateList.get(i);
						displayCreationDBInfo(cInfo);
					}
				}

				// Builds comma-separated name lists; discovered orcl and prod with undiscovered
				// test give "orcl,prod" and "test" for the confirmation message.
				if (dInf.getDiscovered()) {
					if (firstd)
						firstd = false;
					else
						dscdDBs.append(",");

					dscdDBs.append(dInf.getDbName());
				} else {
					if (firstu)
						firstu = false;
					else
						undscdDBs.append(",");

					undscdDBs.append(dInf.getDbName());
				}
			}
		} else {//Has to make DBNAME_LIST to empty here, if zero databases on the machine 
			params.setProperty("DB_UNIQUE_NAME_LIST", "");
		}

		boolean modify = false;
		// The user is asked whether to modify details only in interactive mode and only when
		// something was discovered; the default answer is "n".
		if (dscdDBs.length() != 0 && (!SILENT)) {
			ArrayList valSet = new ArrayList();
			valSet.clear();
			valSet.add("y");
			valSet.add("n");

			DeconfigUtil.emptyLine();
			String choice = "";
			if (undscdDBs.length() != 0) {
				Object[] objs = new Object[2];
				objs[0] = dscdDBs;
				objs[1] = undscdDBs;
				choice = CLIUtils.askFromUser(MessageFormat.format(msgBundle
						.getString("MSG_DB_CONFIRM"), objs), "n", false, valSet);
			} else {
				Object[] objs = new Object[1];
				objs[0] = dscdDBs;
				choice = CLIUtils.askFromUser(MessageFormat.format(msgBundle
						.getString("MSG_DB_CONFIRM2"), objs), "n", false, valSet);
			}
			DeconfigUtil.emptyLine();
			if ("y".equals(choice)) {
				modify = true;
			}
		}

		if (dbCommInfoList != null && dbCommInfoList.size() > 0 && (!SILENT)) {
			for (int i = 0; i < dbCommInfoList.size(); i++) {
				CommonDBInfo dInf = (CommonDBInfo) dbCommInfoList.get(i);

				// Undiscovered databases are always prompted for; discovered ones only when the
				// user chose to modify.
				if ((!dInf.getDiscovered()) || modify == true) {
					String dbn = dInf.getDbName();

					DeconfigUtil.emptyLine();

					System.out
							.println(MessageFormat.format(msgBundle.getString("MSG_DB_PROMPT"),
									dbn));

					DeconfigUtil.emptyLine();

					// prompt user with new common info
					confirmCommonDBInfo(dInf);

					CreationDBInfo cInfo = null;
					UpgradeDBInfo uInfo = null;
					if (dInf.getMode().equals("n")) {
						uInfo = (UpgradeDBInfo) dbUpgradeList.get(i);
						// The slot is null when the record was built for the other mode, so
						// discovery runs now before the user confirms the values.
						if (uInfo == null) {
							uInfo = discoverUpgradeDBInfo(dInf);
						}

						confirmUpgradeDBInfo(dInf, uInfo);

						dbUpgradeList.set(i, uInfo);
					} else {
						cInfo = (CreationDBInfo) dbCreateList.get(i);
						if (cInfo == null) {
							cInfo = discoverCreationDBInfo(dInf);
						}
						confirmCreationDBInfo(dInf, cInfo);

						dbCreateList.set(i, cInfo);
					}
				}
			}
		}

		// convert the database information into properties object
		Properties p = convertToProperties(dbCommInfoList, dbCreateList,
				dbUpgradeList);
		// Properties produced from the records overwrite same-named keys already in params,
		// including DB_UNIQUE_NAME_LIST.
		params.putAll(p);

		// Summary lines list creation-mode databases first with their storage type, then
		// upgrade-mode databases with old home and version; null slots and the other mode are
		// skipped.
		if (dbCreateList != null && dbCreateList.size() > 0) {
			ArrayList dbList = new ArrayList();

			for (int i = 0; i < dbCreateList.size(); i++) {
				CommonDBInfo cinf = (CommonDBInfo) dbCommInfoList.get(i);
				CreationDBInfo crinf = (CreationDBInfo) dbCreateList.get(i);

				if ((cinf != null & crinf != null) && (!cinf.isUpgradeMode())) {
					dbList.add(cinf.getDbName());
				}
			}

			if (dbList.size() > 0) {
				checkSummary.add(MessageFormat.format(msgBundle
						.getString("MSG_DB_CREATE"), StringUtil
						.listToString(dbList)));
			}

			for (int i = 0; i < dbCreateList.size(); i++) {
				CommonDBInfo cinf = (CommonDBInfo) dbCommInfoList.get(i);
				CreationDBInfo crinf = (CreationDBInfo) dbCreateList.get(i);
				if ((cinf != null & crinf != null) && (!cinf.isUpgradeMode())) {
					checkSummary.add(MessageFormat.format(msgBundle
							.getString("MSG_DB_CREATE_DETAILS1"), cinf
							.getDbName()));

					checkSummary.add(MessageFormat.format(msgBundle
							.getString("MSG_DB_CREATE_DETAILS2"),
							crinf.storageType));
				}
			}
		}

		if (dbUpgradeList != null && dbUpgradeList.size() > 0) {
			ArrayList dbList = new ArrayList();

			for (int i = 0; i < dbUpgradeList.size(); i++) {
				CommonDBInfo cinf = (CommonDBInfo) dbCommInfoList.get(i);
				UpgradeDBInfo uinf = (UpgradeDBInfo) dbUpgradeList.get(i);

				if ((cinf != null && uinf != null) && cinf.isUpgradeMode()) {
					dbList.add(cinf.getDbName());
				}
			}

			if (dbList.size() > 0) {
				checkSummary.add(MessageFormat.format(msgBundle
						.getString("MSG_DB_UPGRADE"), StringUtil
						.listToString(dbList)));
			}

			for (int i = 0; i < dbUpgradeList.size(); i++) {
				CommonDBInfo cinf = (CommonDBInfo) dbCommInfoList.get(i);
				UpgradeDBInfo uinf = (UpgradeDBInfo) dbUpgradeList.get(i);

				if ((cinf != null && uinf != null) && cinf.isUpgradeMode()) {
					checkSummary.add(MessageFormat.format(msgBundle
							.getString("MSG_DB_UPGRADE_DETAILS1"), cinf
							.getDbName()));

					checkSummary.add(MessageFormat.format(msgBundle
							.getString("MSG_DB_UPGRADE_DETAILS2"),
							uinf.oldOracleHome));
					checkSummary.add(MessageFormat.format(msgBundle
							.getString("MSG_DB_UPGRADE_DETAILS3"),
							uinf.oldDbVersion));
				}
			}
		}

		return checkSummary;
	}

	/**
	 * Writes the common and DBUA keys for one upgrade-mode database; values other than DIAG_DEST
	 * and SYSAUX must be non-null, because Properties rejects null values with
	 * NullPointerException.
	 */
	private static void addPropsForUpgradeDB(Properties p, CommonDBInfo cInf,
			UpgradeDBInfo uInf) {
		String dbName = cInf.getDbName();

		// common fields
		p.setProperty("CREATION_MODE." + dbName, cInf.getMode());

		p.setProperty("ORACLE_BASE." + dbName, cInf.getOracleBase());

        if (cInf.getDiagDest() != null) {
            p.setProperty("DIAG_DEST." + dbName, cInf.getDiagDest());
        }

		p.setProperty("LOCAL_SID." + dbName, cInf.getLocalSid());

		p.setProperty("DB_TYPE." + dbName, cInf.getDbType());
		Trace.out("db type " + cInf.getDbType());
		Trace.out("db type " + p.getProperty("DB_TYPE." + dbName));

		p.setProperty("NODE_LIST." + dbName, StringUtil.listToString(cInf
				.getHostNames()));
		p.setProperty("SID_LIST." + dbName, StringUtil.listToString(cInf
				.getInstNames()));

		// DBUA fields
		p.setProperty("DBUA.OLD_OH." + dbName, uInf.oldOracleHome);
		p.setProperty("DBUA.OLD_DB_VERSION." + dbName, uInf.oldDbVersion);
		p.setProperty("DBUA.BACKUP_LOC." + dbName, uInf.backupLoc);
		// The SYSAUX key is written only when isVersion9 holds for the record.
		if (uInf.isVersion9())
			p.setProperty("DBUA.SYSAUX_DATAFILE_LOC." + dbName,
					uInf.sysauxDbfLoc);
	}

	/**
	 * Walks the common records and picks the creation or upgrade record at the same index, so the
	 * three lists must be the same length and aligned. Names are joined with commas: orcl and prod
	 * give DB_UNIQUE_NAME_LIST "orcl,prod".
	 */
	public static Properties convertToProperties(ArrayList dbCommInfoList,
			ArrayList dbCreateInfoList, ArrayList dbUpgradeInfoList) {
		Properties p = new Properties();

		String dbNames = null;
		if (dbCommInfoList != null) {
			for (int i = 0; i < dbCommInfoList.size(); i++) {
				CommonDBInfo di = (CommonDBInfo) dbCommInfoList.get(i);

				if (di.isUpgradeMode()) {
					UpgradeDBInfo ui = (UpgradeDBInfo) dbUpgradeInfoList
							.get(i);
					addPropsForUpgradeDB(p, di, ui);
				} else {
					CreationDBInfo ci = (CreationDBInfo) dbCreateInfoList
							.get(i);
					addPropsForCreatedDB(p, di, ci);
				}

				if (dbNames == null) {
					dbNames = di.getDbName();
				} else {
					dbNames = dbNames + "," + di.getDbName();
				}
			}
		}

		// An empty list still writes the key as "" so a previous value in the target properties is
		// replaced when merged.
		if (dbNames != null) {
			p.setProperty("DB_UNIQUE_NAME_LIST", dbNames);
		} else { // Must make the property value to be empty string if
			// dbNames is null
			p.setProperty("DB_UNIQUE_NAME_LIST", "");			
		}
		return p;
	}

	/**
	 * Returns a fixed one-element list; op is not read.
	 */
	public static ArrayList getDisplayWarnings(Properties op) {
		ArrayList warnings = new ArrayList();
		warnings.add("Empty Display Warnings Assistants");
		return warnings;
	}

	public static ArrayList checkConfig(Properties op)
		throws FatalException {
		ArrayList checkSummary = null;
		System.out.println(msgBundle.getString("MSG_DB_CHECK_START"));
		DeconfigUtil.emptyLine();
		// LOGDIR defaults to java.io.tmpdir; if creating the temp file fails, the fixed /tmp path
		// below is used instead.
		String traceDir = op.getProperty("LOGDIR", System
				.getProperty("java.io.tmpdir"));
		String traceFile = "/tmp/assistantsdc_check.log";
		//Create an empty log file here
		File fLog;
		try {
			// createTempFile picks a unique name with the databasedc_check prefix and .log suffix,
			// so repeated runs keep separate logs.
			fLog = File.createTempFile("databasedc_check", ".log",
					new File(traceDir));
			traceFile = fLog.getAbsolutePath();
		} catch (IOException e1) {
		}
		Trace.enableLogging(traceFile);
		Trace.traceEnabled(true);
		Trace.enableDebugTracing();
		System.out.println(MessageFormat.format(msgBundle.getString("MSG_LOG_LOCATION"), traceFile));

		DeconfigUtil.emptyLine();

		try {
			String oh = op.getProperty("ORACLE_HOME");
			String homeType = op.getProperty("HOME_TYPE");
			Trace.out("home type " + homeType);

			// print envs
			DeconfigUtil.printAllEnvs(false);
			// A null HOME_TYPE passes; any value other than SIDB or RACDB stops with a
			// FatalException before discovery starts.
			if (homeType != null && !("SIDB".equals(homeType) || "RACDB".equals(homeType))) {
				Trace.out(msgBundle.getString("MSG_WRONG_HOME_TYPE"));
				throw new FatalException(msgBundle.getString("MSG_WRONG_HOME_TYPE"));				
			}
			String dcHome = System.getProperty("DC_HOME");
			Trace.out("DC home value " + dcHome);
			String installLibLoc = System.getProperty("oracle.installer.library_loc");
			if (installLibLoc != null)
			{
				Trace.out("Property value oracle.installer.library_loc " + installLibLoc);
			}
			
			String ouiLoc = System.getProperty("oracle.installer.oui_loc");
			Trace.out("Property value oracle.installer.oui_loc " + ouiLoc);
			
			// SILENT must be set before discoverAllConfig runs, because that method reads it to
			// choose between prompting and parameter-file values.
			SILENT = "true".equalsIgnoreCase(op.getProperty("silent"));
			
			if (SILENT)
			{
			 	Trace.out(msgBundle.getString("MSG_CHECK_SILENT_OPTION"));
			}
			// Without ORACLE_HOME nothing is discovered and the method returns null.
			if (oh != null) {

				// The binary check result is stored as "true" or "false" in ORACLE_BINARY_OK;
				// discovery continues either way, and silent mode only logs a message.
				boolean binOK = DeconfigUtil.isBinaryOK(oh);

				op.put("ORACLE_BINARY_OK", Boolean.toString(binOK));
				if (!binOK) {
					if (SILENT){
					 Trace.out(msgBundle.getString("MSG_BINARY_NOT_OK_SILENT"));
				  }
			  }
				checkSummary = discoverAllConfig(op, oh);
			}
		} catch (IOException e) {
		}
		System.out.println(msgBundle.getString("MSG_DB_CHECK_END"));
		if (checkSummary != null && checkSummary.size() > 0) {
			for (int i = 0; i < checkSummary.size(); i++) {
				Trace.out((String) checkSummary.get(i));
			}
		}
		String dcHome = System.getProperty("DC_HOME");
		Trace.out("DC home value " + dcHome);
		String installLibLoc = System.getProperty("oracle.installer.library_loc");
		Trace.out("Property value oracle.installer.library_loc " + installLibLoc);
		String installouiLoc = System.getProperty("oracle.installer.oui_loc");
		Trace.out("Property value oracle.installer.oui_loc " + installouiLoc);

		// Tracing is turned off only on normal return.
		Trace.traceEnabled(false);
		return checkSummary;
	}

	/**
	 * Command-line driver: takes one Oracle home, runs checkConfig, prints every resulting
	 * property and runs CleanConfig.cleanConfig only after a "y" answer.
	 */
	public static void main(String[] argv) throws Exception {
		if (argv.length != 1) {
			System.out.println("Usage: program <OH>\n");
			return;
		}

		Properties p = new Properties();	
		p.setProperty("ORACLE_HOME", argv[0]);
		// The instance is not kept; every member called here is static.
		new CheckConfig();
		checkConfig(p);

		Enumeration ks = p.propertyNames();
		while (ks.hasMoreElements()) {
			String k = (String) ks.nextElement();
			System.out.println(k + "=" + p.getProperty(k));
		}

		String answer = CLIUtils.askFromUser("Clean up databases? (y/n)", "n");
		if ("y".equals(answer)) {
			CleanConfig.cleanConfig(p);
		}
		System.out.println("The clean-up has finished.");
	}

	/**
	 * To get static files for SI_DB, the static config file like dr1.dat, dr2.
	 * dat, ab_.dat, hc_.dat,init$ORACLE_SID.ora and oprapw These files are
	 * located in $ORACLE_BASE/dbs
	 * 
	 * @param oracleBase
	 * @param dbName
	 * @return
	 */

	public static ArrayList getStaticConfigDirAndFiles(String oracleBase,
			String dbName) {
		// Only builds the names, without checking that the files exist; base /u01/app/oracle and
		// orcl give /u01/app/oracle/dbs/dr1orcl.dat, dr2orcl.dat, orapworcl, hc_orcl.dat,
		// ab_orcl.dat and initorcl.ora.
		String cfgDir1 = oracleBase + OsUtils.FILE_SEPARATOR + "dbs"
				+ OsUtils.FILE_SEPARATOR;

		ArrayList cfgList = new ArrayList();
		cfgList.add(cfgDir1 + "dr1" + dbName + ".dat");
		cfgList.add(cfgDir1 + "dr2" + dbName + ".dat");
		cfgList.add(cfgDir1 + "orapw" + dbName);
		cfgList.add(cfgDir1 + "hc_" + dbName + ".dat");
		cfgList.add(cfgDir1 + "ab_" + dbName + ".dat");
		cfgList.add(cfgDir1 + "init" + dbName + ".ora");

		return cfgList;
	}

	/**
	 * Each field is passed to DeconfigUtil together with its KEY.<dbname> name, its current value
	 * and the parameter file value, and the returned value is stored back. The KEY names match
	 * those written by addPropsForCreatedDB and addPropsForUpgradeDB.
	 */
	public static void resolveDBDetails(Properties params, CommonDBInfo commonDBInf,
			CreationDBInfo cInf, UpgradeDBInfo uInf) {
		String dbName = commonDBInf.getDbName();

		commonDBInf.setDbType(DeconfigUtil.resolveStringParam("DB_TYPE."
				+ dbName, commonDBInf.getDbType(), params
				.getProperty("DB_TYPE." + dbName)));

		commonDBInf.setHostNames(DeconfigUtil.trimHostNames(DeconfigUtil
				.resolveArrayParamList("NODE_LIST." + dbName, commonDBInf
						.getHostNames(), params.getProperty("NODE_LIST."
						+ dbName), true)));
		commonDBInf.setInstNames(DeconfigUtil.resolveArrayParamList("SID_LIST."
				+ dbName, commonDBInf.getInstNames(), params
				.getProperty("SID_LIST." + dbName), true));
		
		commonDBInf.setRemoteHostWithRunningInstance(DeconfigUtil
				.resolveStringParam("HOST_WITH_RUNNING_INSTANCE." + dbName, commonDBInf
						.getRemoteHostWithRunningInstance(), params.getProperty("HOST_WITH_RUNNING_INSTANCE."
								+ dbName)));
		commonDBInf.setRemotehRunningInstance(DeconfigUtil.resolveStringParam("RUNNING_INSTANCE." + dbName,
				commonDBInf.getRemotehRunningInstance(), params.getProperty("RUNNING_INSTANCE." + dbName)));
		
		commonDBInf.setLocalSid(DeconfigUtil.resolveStringParam("LOCAL_SID."
				+ dbName, commonDBInf.getLocalSid(), params
				.getProperty("LOCAL_SID." + dbName)));

        // The resolved diagnostic value goes through getDiagDestinationForDB, so a base directory
        // gains diag/rdbms/<db> while a path already ending in the database name is kept.
        commonDBInf.setDiagDest(getDiagDestinationForDB(DeconfigUtil.resolveStringParam("DIAG_DEST." + dbName,
                commonDBInf.getDiagDest(), params.getProperty("DIAG_DEST." + dbName)), commonDBInf.getDbName(),
                commonDBInf.getOracleBase()));

		commonDBInf.setDBConfigLog(DeconfigUtil.resolveStringParam(
				"DBCA_LOG." + dbName, commonDBInf.getDBConfigLog(), params
						.getProperty("DBCA_LOG." + dbName)));
				
		commonDBInf.setEMCAConfigLog(DeconfigUtil.resolveStringParam(
				"EMCA_LOG." + dbName, commonDBInf.getEMCAConfigLog(), params
						.getProperty("EMCA_LOG." + dbName)));
		
		commonDBInf.setDumpDest(DeconfigUtil.resolveStringParam(
				"DUMP_DESTINATION_LOC." + dbName, commonDBInf.getDumpDest(), params
						.getProperty("DUMP_DESTINATION_LOC." + dbName)));
		
		// Mode "n" resolves the DBUA keys, any other mode the creation keys. A null record is
		// replaced by a new local object whose results are not returned, so callers pass the
		// record they want filled.
		if ("n".equalsIgnoreCase(commonDBInf.getMode())) {
			if (uInf == null) {
				uInf = new UpgradeDBInfo();
			}

			uInf.oldOracleHome = DeconfigUtil
					.resolveStringParam("DBUA.OLD_OH." + dbName,
							uInf.oldOracleHome, params
									.getProperty("DBUA.OLD_OH." + dbName));

			uInf.oldDbVersion = DeconfigUtil.resolveStringParam(
					"DBUA.OLD_DB_VERSION." + dbName, uInf.oldDbVersion,
					params.getProperty("DBUA.OLD_DB_VERSION." + dbName));

			uInf.sysauxDbfLoc = DeconfigUtil.resolveStringParam(
					"DBUA.SYSAUX_DATAFILE_LOC." + dbName, uInf.sysauxDbfLoc,
					params.getProperty("DBUA.SYSAUX_DATAFILE_LOC." + dbName));

			uInf.backupLoc = DeconfigUtil.resolveStringParam(
					"DBUA.BACKUP_LOC." + dbName, uInf.backupLoc, params
							.getProperty("DBUA.BACKUP_LOC." + dbName));
		} else {
			if (cInf == null) {
				cInf = new CreationDBInfo();
			}
			cInf.storageType = DeconfigUtil.resolveStringParam("STORAGE_TYPE."
					+ dbName, cInf.storageType, params
					.getProperty("STORAGE_TYPE." + dbName));

			cInf.flashRecovery = DeconfigUtil.resolveStringParam(
					"FLASH_RECOVERY_LOC." + dbName, cInf.flashRecovery,
					params.getProperty("FLASH_RECOVERY_LOC." + dbName));

			cInf.archiveDestinationList = DeconfigUtil.resolveArrayParamList(
					"ARCHIVE_LOG_DESTINATION_LOC." + dbName,
					cInf.archiveDestinationList, params
							.getProperty("ARCHIVE_LOG_DESTINATION_LOC."
									+ dbName), true);

			cInf.dbfFileList = DeconfigUtil.resolveArrayParamList(
					"DATAFILE_LOC." + dbName, cInf.dbfFileList, params
							.getProperty("DATAFILE_LOC." + dbName), true);

			// SPFILE_LOC is resolved only for non-ASM storage; ASM records keep whatever spFile
			// discovery set.
			if (!CreationDBInfo.DB_STORAGE_TYPE_ASM.equalsIgnoreCase(cInf.storageType)) {
				cInf.spFile = DeconfigUtil.resolveStringParam("SPFILE_LOC."
						+ dbName, cInf.spFile, params.getProperty("SPFILE_LOC."
						+ dbName));
			}
		}
	}

	/**
	 * Creation data is complete when the storage type is set, a CFS database has at least one
	 * datafile location, and an SPFile is set for every storage type.
	 */
	public static boolean checkCreationDBInfo(CommonDBInfo dInf,
			CreationDBInfo crtnDBInfo) {
		if (crtnDBInfo.storageType == null) {
			Trace.out("Database Storage Type not found");

			return false;
		}
		if (crtnDBInfo.storageType.equals(CreationDBInfo.DB_STORAGE_TYPE_CFS)) {
			if (crtnDBInfo.dbfFileList == null
					|| crtnDBInfo.dbfFileList.size() == 0) {
				Trace.out("Database files not found for storage type FS");

				return false;
			}
		}
		if (crtnDBInfo.spFile == null) {
			Trace.out("SPFile not found");

			return false;
		}

		return true;
	}

	/**
	 * Upgrade data is complete when old home, old version and backup location are set; a version
	 * starting with "9", such as "9.2", also needs the SYSAUX location, while "10.2" does not.
	 */
	public static boolean checkUpgradeDBInfo(CommonDBInfo dInf,
			UpgradeDBInfo upInf) throws IOException {
		if (upInf.oldOracleHome == null) {
			Trace.out("old oracle home is null");
			return false;
		}

		if (upInf.oldDbVersion == null) {
			Trace.out("old db version is null");
			return false;
		}

		if (upInf.backupLoc == null) {
			Trace.out("backup location is null");
			return false;
		}

		if (upInf.oldDbVersion != null && upInf.oldDbVersion.startsWith("9")) {
			if (upInf.sysauxDbfLoc == null) {
				Trace.out("sysaux location is null");
				return false;
			}
		}

		return true;
	}

	public static void displayCreationDBInfo(CreationDBInfo crtnDBInfo) {
		// storageType and file location
		System.out.println(MessageFormat.format(msgBundle
				.getString("MSG_STORAGE_TYPE_DISPLAY"),
				crtnDBInfo.storageType));

		// Requires a non-null storage type; discoverAllConfig calls this only after
		// checkCreationDBInfo passed. Locations are printed only for CFS storage.
		if (crtnDBInfo.storageType.equals(CreationDBInfo.DB_STORAGE_TYPE_CFS)) {
			String dbfDefault = StringUtil.listToString(crtnDBInfo.dbfFileList);
			System.out.println(MessageFormat.format(msgBundle
					.getString("MSG_DBF_FILE_LOCATION_DISPLAY"), dbfDefault));

			String flashRecArea = crtnDBInfo.flashRecovery;
			// A null or blank recovery area is shown as the bundle's NOT_FOUND text while the
			// record itself keeps its value.
			if (flashRecArea == null || flashRecArea.trim().length() == 0) {
				flashRecArea = msgBundle.getString("NOT_FOUND");
			}

			System.out.println(MessageFormat.format(msgBundle
					.getString("MSG_FLASH_RECOVERY_DISPLAY"), flashRecArea));

			System.out.println(MessageFormat.format(msgBundle
					.getString("MSG_DB_SPFILE_DISPLAY"), crtnDBInfo.spFile));
		}
	}

	public static void displayUpgradeDBInfo(CommonDBInfo dInf,
			UpgradeDBInfo upInf) throws IOException {
		System.out.println(MessageFormat.format(msgBundle
				.getString("MSG_DB_OLDOH_DISPLAY"), upInf.oldOracleHome));
		System.out.println(MessageFormat.format(msgBundle
				.getString("MSG_DB_OLDVER_DISPLAY"), upInf.oldDbVersion));
		System.out.println(MessageFormat.format(msgBundle
				.getString("MSG_DB_BACKUPLOC_DISPLAY"), upInf.backupLoc));

		if (upInf.oldDbVersion != null && upInf.oldDbVersion.startsWith("9")) {
			System.out.println(MessageFormat.format(msgBundle
					.getString("MSG_DB_SYSAUXLOC_DISPLAY"), upInf.sysauxDbfLoc));
		}
	}

	public static void confirmUpgradeDBInfo(CommonDBInfo dInf,
			UpgradeDBInfo upInf) throws IOException {
		{
			// old oracle home
			boolean done = false;
			// Repeats until the answer names an existing directory; the current value is offered
			// as the default each time.
			do {
				upInf.oldOracleHome = CLIUtils.askFromUser(msgBundle
						.getString("MSG_DB_OLDOH"), upInf.oldOracleHome);
				File f = new File(upInf.oldOracleHome);
				if (!f.isDirectory()) {
					System.out.println(MessageFormat.format(msgBundle
							.getString("MSG_DIR_NOTEXIST"), upInf.oldOracleHome));
				} else {
					done = true;
				}
			} while (!done);

			// old db version
			ArrayList valSet = new ArrayList();
			valSet.clear();
			// The old version must be one of the four listed values; the current value is the
			// default.
			valSet.add("9.2");
			valSet.add("10.1");
			valSet.add("10.2");
			valSet.add("11.1");

			upInf.oldDbVersion = CLIUtils.askFromUser(MessageFormat.format(
					msgBundle.getString("MSG_DB_OLDVER"), "9.2|10.1|10.2|11.1"),
					upInf.oldDbVersion, false, valSet);
		}

		{
			// backup location
			boolean done = false;
			do {
				upInf.backupLoc = CLIUtils.askFromUser(msgBundle
						.getString("MSG_DB_BACKUPLOC"), upInf.backupLoc);

				// The literal "None" ends the loop without a file check; any other answer must be
				// an existing regular file.
				if (!upInf.backupLoc.equals("None")) {
					File f = new File(upInf.backupLoc);
					if (!f.isFile()) {
						System.out.println(MessageFormat.format(msgBundle
								.getString("MSG_FILE_NOTEXIST"), upInf.backupLoc));
					} else {
						done = true;
					}
				} else {
					done = true;
				}
			} while (!done);
		}

		// The SYSAUX location is asked only for 9.x versions, matching checkUpgradeDBInfo and
		// displayUpgradeDBInfo.
		if (upInf.oldDbVersion.startsWith("9")) {
			// sysaux file location
			upInf.sysauxDbfLoc = CLIUtils.askFromUser(msgBundle
					.getString("MSG_DB_SYSAUXLOC"), upInf.sysauxDbfLoc);
		}
	}

	/**
	 * Gathers directories holding the database files and decides the storage type from the data
	 * files. A name starting with "+" returns true without querying, and a null engine returns
	 * false.
	 */
	public static boolean discoverDBFFileLocations(SQLEngine sqlE,
			CommonDBInfo info, CreationDBInfo cinfo) {
		if (sqlE == null) {
			return false;
		}

		if (info.getDbName().startsWith("+")) {
			return true;
		}

		String[] dbCreateFileDest = null;
		String[] dataFiles = null;
		String[] ctrlPath = null;

		// The three queries share one try block, so a failure in one leaves it and every later
		// result null.
		try {
			dbCreateFileDest = sqlE
					.executeQuery("select value from v$parameter where name='db_create_file_dest'");
			dataFiles = sqlE.executeQuery("select file_name from dba_data_files");
			ctrlPath = sqlE.executeQuery("select name from v$controlfile");
		} catch (InterruptedException e) {
		} catch (SQLFatalErrorException e) {
			Trace.out(e.getMessage());
		}

		ArrayList dGroups = new ArrayList();
		ArrayList fileDbf = new ArrayList();
		ArrayList rawDbf = new ArrayList();

		String omfDbfLocation = null;

		// An OMF destination yields <dest>/<UNIQUE NAME>, for example /u02/oradata and orcl give
		// /u02/oradata/ORCL; a destination starting with "+" adds nothing.
		if (dbCreateFileDest != null && dbCreateFileDest.length > 0
				&& !StringUtil.isEmpty(dbCreateFileDest[0])) {
			Trace.out("db_create_file_dest " + dbCreateFileDest[0]);
			// an ASM db_create_file_dest gives no file system location
			if (!dbCreateFileDest[0].startsWith("+"))
			{
				omfDbfLocation = dbCreateFileDest[0] + OsUtils.FILE_SEPARATOR
					+ info.getDbUniqueName().toUpperCase();

				fileDbf.add(omfDbfLocation);
			}
		}
		
		if (ctrlPath != null && ctrlPath.length > 0) {			
			for (int i = 0; i < ctrlPath.length; i++) {
				if (!ctrlPath[i].startsWith("+"))
				{
				// A control file path gives its parent directory, for example
				// /u01/oradata/orcl/control01.ctl gives /u01/oradata/orcl; it is skipped if
				// already listed or under the OMF location.
				String dirPath = ctrlPath[i].substring(0, ctrlPath[i]
						.lastIndexOf(OsUtils.FILE_SEPARATOR));
				// don't add omf file locations
				if (!fileDbf.contains(dirPath)
						&& (omfDbfLocation == null || (omfDbfLocation != null && !dirPath
								.startsWith(omfDbfLocation)))) {
					fileDbf.add(dirPath);
				}
				}
			}
		}

		if (dataFiles != null && dataFiles.length > 0) {
			ClusterUtils util = ClusterUtils.getInstance();
			for (int i = 0; i < dataFiles.length; i++) {
				if (dataFiles[i] != null && dataFiles[i].length() > 0) {
					// asm
					if (dataFiles[i].startsWith("+")) {
						// get asm group name
						String groupName = dataFiles[i].substring(0,
								dataFiles[i].indexOf("/"));

						// The disk group is the text before the first "/", so
						// +DATA/orcl/datafile/system.256.1 gives +DATA, and any such file marks
						// the storage as ASM.
						if (!dGroups.contains(groupName)) {
							dGroups.add(groupName);
						}

						cinfo.storageType = CreationDBInfo.DB_STORAGE_TYPE_ASM;

						continue;
					} else if (util.isRaw(dataFiles[i])) {
						if (!rawDbf.contains(dataFiles[i])) {
							rawDbf.add(dataFiles[i]);
						}
					} else {
						String dirPath = dataFiles[i].substring(0,
								dataFiles[i].lastIndexOf(OsUtils.FILE_SEPARATOR));

						// don't add omf file locations
						if (!fileDbf.contains(dirPath)
								&& (omfDbfLocation == null || (omfDbfLocation != null && !dirPath
										.startsWith(omfDbfLocation)))) {
							fileDbf.add(dirPath);
						}
					}
				}
			} 
			// Storage type precedence: ASM if any data file was on ASM, else RAW if any was raw,
			// else CFS. It is set only when data files were returned.
			if (!CreationDBInfo.DB_STORAGE_TYPE_ASM.equalsIgnoreCase(
					cinfo.storageType)) {
				if (!rawDbf.isEmpty()) {
					cinfo.storageType = CreationDBInfo.DB_STORAGE_TYPE_RAW;
				} else {
					cinfo.storageType = CreationDBInfo.DB_STORAGE_TYPE_CFS;
				}
			}
		}
		
		// The collected directories are handed over as the string built by listToString and added
		// to dbfFileList.
		StringUtil.addStringToList(cinfo.dbfFileList, StringUtil
				.listToString(fileDbf));
	
		return true;
	}

	/**
	 * Prompts for storage type, limited to ASM or CFS; choosing ASM returns at once, skipping the
	 * datafile and recovery area prompts. An IOException ends the prompts quietly.
	 */
	public static void askDBFFileLocations(CommonDBInfo info,
			CreationDBInfo cinfo) {
		ArrayList valSet = new ArrayList();
		try {
						
			String storageTypeMsg =
				MessageFormat.format(	
						msgBundle.getString("MSG_STORAGE_TYPE"),
						CreationDBInfo.DB_STORAGE_TYPE_ASM + "|" + CreationDBInfo.DB_STORAGE_TYPE_CFS);
			
			valSet.add(CreationDBInfo.DB_STORAGE_TYPE_ASM);
    		valSet.add(CreationDBInfo.DB_STORAGE_TYPE_CFS);
    			
			cinfo.storageType = CLIUtils.askFromUser(storageTypeMsg,
					cinfo.storageType,
					true, valSet);
			DeconfigUtil.emptyLine();

			if (CreationDBInfo.DB_STORAGE_TYPE_ASM.equalsIgnoreCase(
					cinfo.storageType)) {
				return;
			}

			String dbfDefault = null;
			
			// The current datafile list becomes the default answer; when the list is empty the
			// prompt has no default.
			if (cinfo.dbfFileList != null && cinfo.dbfFileList.size() > 0) {				
				dbfDefault = StringUtil.listToString(cinfo.dbfFileList);
			}
			
	        String dbfMsg = MessageFormat.format(msgBundle.getString("MSG_DBF_FILE_LOCATION"), info.getDbName());
	        String val = null;
	        		
			val= CLIUtils.askFromUser(
					dbfMsg,
					dbfDefault, true, null);
			DeconfigUtil.emptyLine();
			// A non-empty answer is added to the existing list rather than replacing it.
			if (val != null && val != "") {
				StringUtil.addStringToList(cinfo.dbfFileList,val);
			}			
			String flashDefault = null;
			
			if (cinfo.flashRecovery != null) {
				flashDefault = cinfo.flashRecovery;
			}
			String flashMsg = MessageFormat.format(msgBundle.getString("MSG_FLASH_RECOVERY_LOCATION"), info.getDbName());
			cinfo.flashRecovery = CLIUtils.askFromUser(flashMsg, flashDefault, true, null);
			DeconfigUtil.emptyLine();					
		} catch (IOException e) {
		}
	}

	/**
	 * Adds the values of control_files and both broker config parameters to configFileList;
	 * returns false in every case, so callers cannot tell whether anything was found.
	 */
	public static boolean discoverConfigFileLocations(SQLEngine sqlE,
			CommonDBInfo info, CreationDBInfo cinfo) {
		String[] paramValues = null;
		
		if (sqlE != null) {
			try {
				sqlE.connect("", "", "SYSDBA");
				paramValues = sqlE
						.executeQuery("select value from v$parameter "
								+ "where name in ('control_files', 'dg_broker_config_file1','dg_broker_config_file2')");
			} catch (InterruptedException e) {
			} catch (SQLFatalErrorException e) {
			}

			if (paramValues != null && paramValues.length > 0) {
				StringUtil.addStringArrayToList(cinfo.configFileList,
						paramValues);
			}
		}
		return false;
	}

	/**
	 * Config file locations are not asked from the user.
	 * 
	 * @param info
	 * @param cinfo
	 */
	public static void askConfigFileLocations(CommonDBInfo info,
			CreationDBInfo cinfo) {
	}

	/**
	 * Log the discovered database names and, if the parameter file names
	 * databases, those names as well.
	 * 
	 * @param oh
	 * @param params
	 * @param dbs
	 */
	
	public static void resolveDBs(String oh, Properties params, ArrayList dbs) {
		// Only logs the discovered names and any names from DB_UNIQUE_NAME_LIST; neither dbs nor
		// params is changed.
		if (dbs != null && dbs.size() > 0) {
			String dbDiscMsg = MessageFormat.format(msgBundle
					.getString("MSG_DISCOVERED_DATABASE_NAMES"), StringUtil
					.listToString(dbs));
			Trace.out(dbDiscMsg);
			// check if there is database names in parameter file
			String db = params.getProperty("DB_UNIQUE_NAME_LIST");
			if (db != null && db.trim().length() > 0) {
				String dbParamMsg = MessageFormat.format(msgBundle
						.getString("MSG_PARAM_FILE_DATABASE_NAMES"), db);
				Trace.out(dbParamMsg);
			}
		}
	}

	/**
	 * Asks for the database list until it covers every discovered name or the user accepts the
	 * difference. The default answer is DB_UNIQUE_NAME_LIST when set, otherwise the discovered
	 * names.
	 */
	public static ArrayList confirmDBs(String oh, Properties params, ArrayList dbs)
		throws IOException {
		
		ArrayList discoveredDbs = new ArrayList(dbs);
		String dbDefault = StringUtil.listToString(dbs);
		if(!StringUtil.isEmpty(params
				.getProperty("DB_UNIQUE_NAME_LIST"))) {
			dbDefault = params
			.getProperty("DB_UNIQUE_NAME_LIST");
		
		}
		boolean done = true;		
		do {
			done = true;
			try {
				System.out.println(msgBundle
						.getString("MSG_COMMA_USAGE"));

				DeconfigUtil.emptyLine();
				
				String dbInput = CLIUtils.askFromUser(msgBundle
						.getString("MSG_DB_NAMES"), dbDefault, true, null);
				
				// A single "." means no databases and yields an empty list.
				if (".".equals(dbInput)) {
					dbs = new ArrayList();					
				} else {
					dbs = StringUtil.convertToList(dbInput);
				}
			} catch (IOException e) {
			}
						
			// Only missing discovered names trigger the question; extra typed names are accepted.
			// Windows compares ignoring case. Example: discovered [orcl, prod] and input "orcl"
			// makes prod missing, and answering "n" repeats the prompt.
			for (int i = 0; i < discoveredDbs.size(); i++) {
				boolean found = false;
				for (int j = 0; j < dbs.size(); j++) {
					boolean eq;
					if (OsUtilsBase.isWindows())
					{
						eq = ((String)discoveredDbs.get(i)).equalsIgnoreCase(
								(String)dbs.get(j));						
					}
					else
							eq =  ((String)discoveredDbs.get(i)).equals(
									(String)dbs.get(j));
					if (eq)
					{found = true;
					break;
					}
				}
				if (!found) {
					done = false;
					break;
				}
			}
			
			if (!done) {
				ArrayList valSet = new ArrayList();
				valSet.clear();
				valSet.add("y");
				valSet.add("n");
				
				DeconfigUtil.emptyLine();
				String answer = "";
				Object[] objs = new Object[2];
				objs[0] = StringUtil.listToString(dbs);
				objs[1] = StringUtil.listToString(discoveredDbs);

				answer = CLIUtils.askFromUser(MessageFormat.format(msgBundle
						.getString("MSG_DBS_CONFIRM"), objs), "n", false, valSet);

				DeconfigUtil.emptyLine();
				
				if("y".equals(answer)) {
					done = true;
				}
			}
		} while (!done);
		
		return dbs;
	}

	/**
	 * Builds the recovery path from db_recovery_file_dest and the uppercased unique name, for
	 * example /u03/fra and orcl give /u03/fra/ORCL; true only when a non-empty value was read.
	 */
	public static boolean discoverFlashRecoveryDestination(SQLEngine sqlE,
			CommonDBInfo info, CreationDBInfo cinfo) {
		String[] recoveryDest = null;

		if (sqlE != null) {
			try {
				sqlE.connect("", "", "SYSDBA");
				recoveryDest = sqlE
						.executeQuery("select value from v$parameter "
								+ "where name in ('db_recovery_file_dest')");
			} catch (InterruptedException e) {
			} catch (SQLFatalErrorException e) {
			}

			if (recoveryDest != null && recoveryDest.length > 0
					&& !StringUtil.isEmpty(recoveryDest[0])) {
				String dirName = info.getDbUniqueName().toUpperCase();
				cinfo.flashRecovery = recoveryDest[0]
						+ OsUtils.FILE_SEPARATOR + dirName;
				return true;
			}
		}

		return false;
	}

	/**
	 * Appends every returned log_archive_dest value and returns true for any row, even an empty
	 * value.
	 */
	public static boolean discoverArchiveLogDestination(SQLEngine sqlE,
			CommonDBInfo info, CreationDBInfo cinfo) {
		String[] archiveDests = null;

		if (sqlE != null) {
			try {
				sqlE.connect("", "", "SYSDBA");
				archiveDests = sqlE.executeQuery("select value from "
						+ "v$parameter where name in ('log_archive_dest')");
			} catch (InterruptedException e) {
			} catch (SQLFatalErrorException e) {
			}

			if (archiveDests != null && archiveDests.length > 0) {
				StringUtil.addStringArrayToList(cinfo.archiveDestinationList,
						archiveDests);
				return true;
			}
		}

		return false;
	}

	public static void askArchiveLogDestination(CommonDBInfo info,
			CreationDBInfo cinfo) {

		try {
			// The current list is offered as the default, and the answer is added to the same
			// list, which still holds those entries.
			String archiveDefault = StringUtil
					.listToString(cinfo.archiveDestinationList);

			StringUtil
					.addStringToList(
							cinfo.archiveDestinationList,
							CLIUtils
									.askFromUser(
											msgBundle
													.getString("MSG_ARCHIVE_LOG_LOCATION"),
											archiveDefault, true, null));
		} catch (IOException e) {
		}
	}

	/**
	 * Reads the spfile parameter into spFile; returns false for a null engine, for names starting
	 * with "+", and when the value is empty.
	 */
	public static boolean discoverSPFileLocations(SQLEngine sqlE,
			CommonDBInfo info, CreationDBInfo cinfo) {
		if (sqlE == null) {
			return false;
		}

		String[] spFiles = null;

		if (info.getDbName().startsWith("+")) {
			return false;
		}

		try {
			sqlE.connect("", "", "SYSDBA");
			spFiles = sqlE.executeQuery("select value from v$parameter "
					+ "where name='spfile'");
		} catch (InterruptedException e) {
		} catch (SQLFatalErrorException e) {
		}
		if (spFiles != null && spFiles.length > 0 && spFiles[0] != null
				&& spFiles[0].length() > 0) {
			cinfo.spFile = spFiles[0];

			return true;
		}

		return false;
	}

	public static void askSPFileLocations(CommonDBInfo info,
			CreationDBInfo cinfo) {

		if (!info.getDbName().startsWith("+")) {
			try {
				String pfileDefault = info.getOracleBase();
				// Only CFS storage is prompted, with the current spFile as default; other storage
				// types keep spFile unchanged.
				if (CreationDBInfo.DB_STORAGE_TYPE_CFS.equalsIgnoreCase(
						cinfo.storageType)) {
					pfileDefault = cinfo.spFile;

					String pfileMsg = MessageFormat.format(msgBundle.getString("MSG_DB_SPFILE"), info.getDbName());
					cinfo.spFile = CLIUtils.askFromUser(
							pfileMsg, pfileDefault,
							true, null);
				}
			} catch (IOException e) {
			}
		} else {
			// ASM instance: the pfile plus one init+ASM<n>.ora per host
			StringBuffer sp1 = new StringBuffer();
			sp1.append(info.getOracleBase()).append(OsUtils.FILE_SEPARATOR)
					.append("admin").append(OsUtils.FILE_SEPARATOR).append(
							"+ASM").append(OsUtils.FILE_SEPARATOR).append(
							"pfile").append(OsUtils.FILE_SEPARATOR).append(
							"init.ora");
			// With base /u01/app/oracle and two hosts the value is
			// /u01/app/oracle/admin/+ASM/pfile/init.ora,/u01/app/oracle/dbs/init+ASM1.ora,/u01/app/oracle/dbs/init+ASM2.ora;
			// with no hosts the trailing comma after the pfile remains.
			cinfo.spFile = sp1.toString() + ",";

			for (int j = 0; j < info.getHostNames().size(); j++) {
				StringBuffer sp2 = new StringBuffer();
				sp2.append(info.getOracleBase()).append(
						OsUtils.FILE_SEPARATOR).append("dbs").append(
						OsUtils.FILE_SEPARATOR).append("init+ASM").append(
						j + 1).append(".ora");

				cinfo.spFile += sp2.toString();

				if (j < (info.getHostNames().size() - 1)) {
					cinfo.spFile += ",";
				}
			}
		}
	}

	/**
	 * Common data is complete when type, diagnostic destination and mode are set; RAC_DB also
	 * needs host names, instance names and local host, and SIHA_DB needs host names.
	 */
	public static boolean checkCommonDBInfo(CommonDBInfo dInf) {
		if (dInf.getDbType() == null) {
			Trace.out("db type is null");
			return false;
		}
		
		if ("RAC_DB".equals(dInf.getDbType()) &&
				(dInf.getHostNames() == null || dInf.getInstNames() == null 
				|| dInf.getLocalHost() == null)) {
			Trace.out("host names or inst names or local host is null");
			return false;
		}
		
		if (dInf.getDiagDest() == null) {
			Trace.out("diag dest is null");
			return false;
		}
		
		if (dInf.getMode() == null) {
			Trace.out("mode is null");
			return false;
		} else if ("SIHA_DB".equals(dInf.getDbType()) && dInf.getHostNames() == null) {
			Trace.out("host names for SIHA db is null");
			return false;
		}
		return true;
	}

	public static void displayCommonDBInfo(CommonDBInfo dInf) {
		// Any type other than SI_DB or SIHA_DB, including null, prints the RAC type line.
		if ("SI_DB".equals(dInf.getDbType())) {
			System.out
					.println(MessageFormat.format(msgBundle
							.getString("MSG_DB_TYPE_SI"), ""));
		} else if ("SIHA_DB".equals(dInf.getDbType())) {
			System.out.println(MessageFormat.format(msgBundle
					.getString("MSG_DB_TYPE_SIHA"), ""));
		} else {
			System.out.println(MessageFormat.format(msgBundle
					.getString("MSG_DB_TYPE_RAC"), ""));
		}

		if ("RAC_DB".equals(dInf.getDbType())) {
			// The lists are formatted through their toString, so two hosts appear as "[node1,
			// node2]".
			System.out.println(MessageFormat.format(msgBundle
					.getString("MSG_DB_HOSTS_DISPLAY"), dInf.getHostNames()));
			System.out.println(MessageFormat.format(msgBundle
					.getString("MSG_DB_INSTS_DISPLAY"), dInf.getInstNames()));
			System.out.println(MessageFormat.format(msgBundle
					.getString("MSG_DB_LOCALINST_DISPLAY"), dInf.getLocalSid()));
		}

		System.out.println(MessageFormat.format(msgBundle
				.getString("MSG_DB_ADR_DISPLAY"), dInf.getDiagDest()));
	}

	public static void confirmCommonDBInfo(CommonDBInfo dInf) {
		try {
			ArrayList valSet = new ArrayList();

			// An SIDB home allows choices 1 and 2; other homes also allow 3. The default is the
			// number for the current type, and any answer other than 1 or 2 maps to RAC_DB.
			if ("SIDB".equals(dInf.getHomeType())) {
				valSet.add("1");
				valSet.add("2");
			} else {
				valSet.add("1");
				valSet.add("2");
				valSet.add("3");
			}

			String dbtn = "1";
			if ("SI_DB".equals(dInf.getDbType())) {
				dbtn = "1";
			} else if ("SIHA_DB".equals(dInf.getDbType())) {
				dbtn = "2";
			} else {
				dbtn = "3";
			}

			String prompt = "";
			if ("SIDB".equals(dInf.getHomeType())) {
				prompt = msgBundle.getString("MSG_DB_TYPE_OPT1") + "|"
						+ msgBundle.getString("MSG_DB_TYPE_OPT2");
			} else {
				prompt = msgBundle.getString("MSG_DB_TYPE_OPT1") + "|"
						+ msgBundle.getString("MSG_DB_TYPE_OPT2") + "|"
						+ msgBundle.getString("MSG_DB_TYPE_OPT3");
			}

			// set type of database
			String select = CLIUtils.askFromUser(MessageFormat.format(msgBundle
					.getString("MSG_DB_TYPE"), prompt), dbtn, false, valSet);
			String dbts = "SI_DB";
			if ("1".equals(select)) {
				dbts = "SI_DB";
			} else if ("2".equals(select)) {
				dbts = "SIHA_DB";
			} else {
				dbts = "RAC_DB";
			}
			dInf.setDbType(dbts);

			valSet.clear();
			valSet.add("y");
			valSet.add("n");

			if ("RAC_DB".equals(dInf.getDbType())) {
				// cluster specific information
				// host names
				dInf.setHostNames(DeconfigUtil.trimHostNames(CLIUtils
						.askFromUser(msgBundle.getString("MSG_DB_HOSTS"), dInf
								.getHostNames())));

				// inst names
				dInf.setInstNames(CLIUtils.askFromUser(msgBundle
						.getString("MSG_DB_INSTS"), dInf.getInstNames(), dInf
						.getHostNames().size()));

				// local instance
				String msg = MessageFormat.format(msgBundle
						.getString("MSG_DB_LOCALINST"),
						StringUtil.isEmpty(dInf.getLocalHost()) ? "" : dInf
								.getLocalHost());
				// Local SID answers are limited to the instance list only when a local SID already
				// exists; otherwise an empty choice list is passed.
				ArrayList localInstToChooseFrom = new ArrayList(); 		
				if (dInf.getLocalSid() != null && 
					dInf.getLocalSid().trim().length() > 0)
				{
					localInstToChooseFrom.addAll(dInf.getInstNames());
				}
					dInf.setLocalSid(CLIUtils.askFromUser(msg, dInf
							.getLocalSid(), true, localInstToChooseFrom));
			}

			if ("SIHA_DB".equals(dInf.getDbType())) {
				//Without a local instance, the first host is taken as
				//the remote host with the running instance
				ArrayList hostNames = CLIUtils.askFromUser(msgBundle.getString("MSG_DB_HOSTS"), dInf
								.getHostNames());
				dInf.setHostNames(DeconfigUtil.trimHostNames(hostNames));				
				// An SIHA database with a blank local SID records the first entered host as the
				// remote host with the running instance.
				if (dInf.getLocalSid() != null && 
						dInf.getLocalSid().trim().length() == 0 &&
						hostNames.size() > 0) {
					dInf.setRemoteHostWithRunningInstance((String)hostNames.get(0));					
				}
			}
			
			//Without a local instance, ask for a remote host
			//and its running instance
			if ((dInf.getLocalSid() == null || dInf.getLocalSid().trim().length() == 0) 
					&& "RAC_DB".equals(dInf.getDbType())) {
				// RAC_DB without a local SID needs a remote host; the instance on it is asked only
				// when a host was given.
				dInf.setRemoteHostWithRunningInstance(CLIUtils.askFromUser(
						msgBundle.getString("MSG_DB_REMOTE_HOST"), dInf
						.getRemoteHostWithRunningInstance(), 
						true/* Mandatory */, null, null));				
				if (dInf.getRemoteHostWithRunningInstance() != null && 
						dInf.getRemoteHostWithRunningInstance().trim().length() != 0)
				{
					String remoteInst = "";
					Object[] objs = new Object[1];
					objs[0] = dInf.getRemoteHostWithRunningInstance();

					remoteInst = CLIUtils.askFromUser(
							MessageFormat.format(msgBundle
							.getString("MSG_DB_REMOTE_INST"), objs), dInf
							.getRemotehRunningInstance(), false, null);
					dInf.setRemotehRunningInstance(remoteInst);					
				}
			}

			Trace.out("diag_dest before confirm=" + dInf.getDiagDest());
			boolean done = false;
			// With a local SID set, a non-empty answer must be an existing directory or the prompt
			// repeats; a blank answer, or no local SID, is accepted and converted by
			// getDiagDestinationForDB, where a blank becomes the Oracle base.
			do {
				String adr_str = CLIUtils.askFromUser(MessageFormat.format(msgBundle
							.getString("MSG_DB_ADR"), new Object[] {}), dInf
							.getDiagDest(), 
							true/* Mandatory */, null, null);	
				File f = null;
				if ( adr_str != null && !("".equals(adr_str)))
				{
					f = new File(adr_str);
				}
				if (dInf.getLocalSid() != null && 
						dInf.getLocalSid().trim() != "")
				{
					if ( adr_str != null && !("".equals(adr_str)) &&
							!f.isDirectory())
					{
						System.out.println(MessageFormat.format(msgBundle
								.getString("MSG_DIR_NOTEXIST"), adr_str));
						
					}
					else
					{
						dInf.setDiagDest(
								getDiagDestinationForDB(adr_str, dInf.getDbName(), 
										dInf.getOracleBase()));
						done = true;
					}
				}else//localsid is blank
				{
					dInf.setDiagDest(
							getDiagDestinationForDB(adr_str, dInf.getDbName(), 
									dInf.getOracleBase()));
					done = true;					
				}
			} while(!done);		
			
		} catch (IOException e) {
		}
	}

	/**
	 * Storage type must be asked first, because the SPFile prompt depends on CFS storage and ASM
	 * skips the location prompts.
	 */
	public static void confirmCreationDBInfo(CommonDBInfo info,
			CreationDBInfo cinfo) {
		// storage type
		// set the dbf locations, flash recovery area
		askDBFFileLocations(info, cinfo);
		// spfile
		askSPFileLocations(info, cinfo);
		// config file
		askConfigFileLocations(info, cinfo);
		
		DeconfigUtil.emptyLine();
	}

	/**
	 * Returns an empty record for upgrade mode or when no SQL engine is available; otherwise
	 * queries the local instance, starting it first if it is down.
	 */
	public static CreationDBInfo discoverCreationDBInfo(CommonDBInfo info) {
		CreationDBInfo cinfo = new CreationDBInfo();
		if (!info.isUpgradeMode()) {
			Trace.out("OH "+ info.getOracleHome());
			Trace.out("SID " + info.getLocalSid());
			SQLEngine sqlE = DeconfigUtil.getSqlEngine(info.getOracleHome(), 
					info.getLocalSid());
			if (sqlE == null)
			{
				Trace.out("Null sqlE ");
				return cinfo;
			}
			boolean up = DeconfigUtil.isDBStarted(sqlE);
			//Ensure that local instance is started
			//if it not running, start it. 
			//If the database was started here, shut it down after discovery
			boolean started = !up;
			Trace.out("Local instance up " + up);
			if (! up )
			{			
				started = DeconfigUtil.startUpDBifDown(sqlE);		
				Trace.out(info.getLocalSid() + " Started "+ started);
			}
					 
			
			boolean ret = false;
			// diagnose destination
			ret =  discoverDiagnoseDestination(sqlE, info);
			Trace.out("diag_dest=" + info.getDiagDest());
			Trace.out("diag_dest ret =" + ret);
			
			// Database file locations, storage type if file system
			ret = discoverDBFFileLocations(sqlE, info, cinfo);
			
			// spfile
			ret = discoverSPFileLocations(sqlE, info, cinfo);
			// config file
			ret = discoverConfigFileLocations(sqlE, info, cinfo);

			// archive log destination
			ret = discoverArchiveLogDestination(sqlE, info, cinfo);

			// flash recovery area
			if (!CreationDBInfo.DB_STORAGE_TYPE_ASM.equalsIgnoreCase(
					cinfo.storageType)) {
				ret = discoverFlashRecoveryDestination(sqlE, info, cinfo);
			}

			// cleanup sqlengine if it is set.
			try {
				// The instance is shut down with SHUTDOWN_ABORT only if this method started it;
				// exceptions during shutdown or done are ignored.
				if ((!up) && (sqlE != null) && started) sqlE.shutdown(SQLEngine.SHUTDOWN_ABORT);  // shutdown immediate
				if (sqlE != null) {
					sqlE.done();
				}
			} catch (Exception e) {
			}
		}
		return cinfo;
	}

	/**
	 * Optional common fields are written only when non-null; rawMappingFile, storageType and
	 * flashRecovery are written unguarded and must be non-null, since Properties rejects null
	 * values. An empty spFile is written as "".
	 */
	public static void addPropsForCreatedDB(Properties p, CommonDBInfo cInf,
			CreationDBInfo crInf) {
		String dbName = cInf.getDbName();
		p.setProperty("CREATION_MODE." + dbName, cInf.getMode());
		p.setProperty("DB_TYPE." + dbName, cInf.getDbType());
		p.setProperty("ORACLE_BASE." + dbName, cInf.getOracleBase());
		if (null != cInf.getDiagDest())
		{
			p.setProperty("DIAG_DEST." + dbName, cInf.getDiagDest());
		}
		if (null != cInf.getDBConfigLog())
		{
			p.setProperty("DBCA_LOG." + dbName, cInf.getDBConfigLog());
		}
		if (null != cInf.getDumpDest())
		{
			p.setProperty("DUMP_DESTINATION_LOC." + dbName, cInf.getDumpDest());
		}
		
		if (null != cInf.getEMCAConfigLog())
		{
			p.setProperty("EMCA_LOG." + dbName, cInf.getEMCAConfigLog());
		}

		// local-sid
		if (null != cInf.getLocalSid())
		{
			p.setProperty("LOCAL_SID." + dbName, cInf.getLocalSid());
		}
		
		if (null != cInf.getRemotehRunningInstance())
		{
			p.setProperty("RUNNING_INSTANCE." + dbName, cInf.getRemotehRunningInstance());	
		}
		
		if (null != cInf.getRemoteHostWithRunningInstance())
		{
			p.setProperty("HOST_WITH_RUNNING_INSTANCE." + dbName, cInf.getRemoteHostWithRunningInstance());	
		}
		p.setProperty("NODE_LIST." + dbName, StringUtil.listToString(cInf
				.getHostNames()));
		p.setProperty("SID_LIST." + dbName, StringUtil.listToString(cInf
				.getInstNames()));
		// RAW mapping file
		p.setProperty("RAW_MAPPING_FILE." + dbName, crInf.rawMappingFile);
		p.setProperty("STORAGE_TYPE." + dbName, crInf.storageType);
		p.setProperty("SPFILE_LOC." + dbName, StringUtil
				.isEmpty(crInf.spFile) ? "" : crInf.spFile);
		p.setProperty("DATAFILE_LOC." + dbName, StringUtil
				.listToString(crInf.dbfFileList));
		p.setProperty("CONFIGFILE_LOC." + dbName, StringUtil
				.listToString(crInf.configFileList));
		p.setProperty("ARCHIVE_LOG_DESTINATION_LOC." + dbName,
				StringUtil.listToString(crInf.archiveDestinationList));
		p
				.setProperty("FLASH_RECOVERY_LOC." + dbName,
						crInf.flashRecovery);
	}

	/**
	 * Discover the diagnose destination of the database and set it to the
	 * CommonDBInfo object.
	 * 
	 * @param sqlE
	 * @param info
	 * @return true if discovering is successful
	 */
	public static boolean discoverDiagnoseDestination(SQLEngine sqlE,
			CommonDBInfo info) {
		// Reads diagnostic_dest and db_unique_name; a non-empty unique name replaces the record's
		// unique name. Both queries share one try block, so a failure in the first skips the
		// second.
		String[] diagDests = null;
		String[] uniqueNames = null;

		if (sqlE != null) {
			try {
				sqlE.connect("", "", "SYSDBA");
				diagDests = sqlE.executeQuery("select value from "
						+ "v$parameter where name in ('diagnostic_dest')");
				
				uniqueNames = sqlE.executeQuery("select value from "
						+ "v$parameter where name in ('db_unique_name')");
				
				if(uniqueNames != null && uniqueNames.length > 0 && 
						!StringUtil.isEmpty(uniqueNames[0])) {
					info.setDbUniqueName(uniqueNames[0]);
				}
			} catch (InterruptedException e) {
			} catch (SQLFatalErrorException e) {
			}

			// Returns true only when diagnostic_dest had a non-empty value, which is stored after
			// conversion by getDiagDestinationForDB.
			if (diagDests != null && diagDests.length > 0
					&& !StringUtil.isEmpty(diagDests[0])) {
				// use diag_dest from v$parameter, extended with the
				// database's diag/rdbms directory
				info.setDiagDest(getDiagDestinationForDB(diagDests[0],
						info.getDbName(), info.getOracleBase()));

				return true;
			}
		}

		return false;
	}

	/**
	 * Returns the oracle base when no value is given, the value itself when it
	 * already ends with the database name, otherwise the value extended with
	 * diag/rdbms/<database name>.
	 * @param diagValue
	 * @param dbName
	 * @param oracleBase
	 * @return
	 */
	private static String getDiagDestinationForDB(String diagValue,
			String dbName, String oracleBase) {
		// A null value returns the Oracle base. Examples with database ORCL: /u01/app/oracle gives
		// /u01/app/oracle/diag/rdbms/orcl, while /u01/app/oracle/diag/rdbms/orcl and the same path
		// with a trailing separator are returned unchanged.
		if (diagValue == null || diagValue == "") {
			return oracleBase;
		}
		// The suffix test uses the lowercased name, so a value ending in an uppercase name is
		// still extended.
		if (diagValue.endsWith(dbName.toLowerCase())
				|| diagValue.endsWith(dbName.toLowerCase() + OsUtils.FILE_SEPARATOR))
		{
			return diagValue;
		}
		return diagValue + (OsUtils.FILE_SEPARATOR + "diag" 
				+ OsUtils.FILE_SEPARATOR + "rdbms" + OsUtils.FILE_SEPARATOR + 
				dbName.toLowerCase());
	}
}
