/*
 * Registers, starts, stops and removes a cluster database resource through the HA utility classes,
 * keyed by the unique name of the RAC object's new instance. createRAC first stops and removes any
 * database and server group already registered under that name, then recreates the database with
 * its SPFILE, name, domain and, for ASM storage, disk-group dependencies, placed either on a
 * legacy server group or on server pools, and leaves it disabled. startRAC must follow: it enables
 * and starts the resource, re-enables standby archive destinations and, if the old instance ran
 * the broker, writes and runs a broker reset script. stopRAC force-stops the resource and
 * destroyRAC repeats createRAC's cleanup; both only trace failures.
 */
package oracle.sysman.assistants.rconfig.engine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.Database;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseOptionalArgs;
import oracle.cluster.database.StartOptions;
import oracle.cluster.server.Server;
import oracle.cluster.util.AlreadyEnabledException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.util.Log;
import oracle.sysman.assistants.util.hasi.HAASMUtils;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public class CRSConfig {
	/**
	 * Delegates with a null storage, so no disk-group dependencies are added.
	 */
	public static boolean createRAC(RAC rac) throws CRSConfigurationException {
		return createRAC(null, rac);
	}

	/**
	 * Returns true on success; any exception outside the cleanup block is traced and wrapped in
	 * CRSConfigurationException. The new resource is left disabled, so startRAC has to enable it.
	 */
	public static boolean createRAC(Storage storage, RAC rac) throws CRSConfigurationException {
		DBInstance new_instance = rac.getNewDBInstance();
		String dbUniqueName = new_instance.getDBUniqueName();
		String dbName = new_instance.getDBName();
		String dbDomain = new_instance.getDBDomain();
		String[] nodeNames = rac.getNodeList();
		rac.getNodeList();
		String[] instances = rac.getInstanceNames();
		String oracleHome = rac.getOraHome().getHome();

		try {
			HAUtils haUtils = HAUtils.getInstance();

			// Cleanup errors are traced and ignored, so creation goes on when nothing was
			// registered before; a failed stop is only traced and removal is still attempted.
			try {
				Database siha_database = DatabaseFactory.getInstance().getDatabase(dbUniqueName);

				if (siha_database != null) {

					try {
						Trace.out("Stoping database ");
						siha_database.stop(true);
					} catch (Exception e) {
						Trace.out(e);
					}

					Trace.out("Removing database ");
					siha_database.remove(true);
				}

				if (haUtils.isServerGroupExist(dbUniqueName)) {
					Trace.out("Deleting SI Legacy type server Group :" + dbUniqueName);
					haUtils.deleteServerGroup(dbUniqueName);
				}
			} catch (Exception e) {
				Trace.out(e);
			}

			HADatabaseUtils haDatabaseUtils = new HADatabaseUtils(dbUniqueName);
			DatabaseOptionalArgs dbOptionalArgs = new DatabaseOptionalArgs();
			dbOptionalArgs.setSPFile(rac.getSPFileLocation());
			dbOptionalArgs.setDBName(dbName);
			dbOptionalArgs.setDBDomain(dbDomain);

			// Only ASM storage gets disk-group dependencies. If the data and recovery locations
			// both resolve to the same group, compared ignoring case, it is added once; if the
			// data location is null, dataDiskgroup stays null, equalsIgnoreCase(null) is false,
			// and the recovery group alone is added.
			if ((storage != null) && storage.getType().equals("ASM")) {
				List list = new ArrayList();
				String dataFileArea = storage.getDataFilesLocation();
				String dataDiskgroup = null;

				if (dataFileArea != null) {
					dataDiskgroup = Storage.extractDiskGroup(dataFileArea, false);
					list.add(dataDiskgroup);
					Trace.out("Data Diskgroups " + dataDiskgroup);
				}

				String recoveryArea = storage.getRecoveryAreaLocation();
				String recDiskgroup = null;

				if (recoveryArea != null) {
					recDiskgroup = Storage.extractDiskGroup(recoveryArea, false);

					if (!recDiskgroup.equalsIgnoreCase(dataDiskgroup)) {
						list.add(recDiskgroup);
						Trace.out("Recovery Diskgroups " + recDiskgroup);
					}
				}

				// With neither location set the list is empty and no dependency is set, but the
				// database is still created.
				if ((list == null) || (list.size() <= 0)) {
					Trace.out("Unable to add diskgroups as resource dependency");
				} else {
					HAASMUtils utils = new HAASMUtils(null);
					dbOptionalArgs.setDiskGroupList(utils.getDiskGroups(list));
				}
			}

			// DB-centric placement creates a legacy server group named after the database over the
			// listed nodes, then maps instances to nodes by index. The trace loop indexes
			// instances by node position, so with fewer instances than nodes it throws and the
			// whole call fails with CRSConfigurationException.
			if (rac.isDBCentric()) {
				Server[] servers = haUtils.getServerArray(nodeNames);
				Trace.out("Creating Legacy type server Group :" + dbUniqueName);
				haUtils.createLegacyTypeServerGroup(dbUniqueName, 0, -1, 1, null, servers);

				Map nodeMap = haUtils.getNodeMap(instances, nodeNames);
				dbOptionalArgs.setInstanceNodeMap(nodeMap);
				Trace.out("Trying to create dbcentric database: " + dbUniqueName + " OH=" + oracleHome);

				for (int i = 0; i < nodeNames.length; ++i) {
					Trace.out("nodeNames[" + i + "]=" + nodeNames[i] + " gets " + "instNames[" + i + "]=" + instances[i]);
				}

				// The database is bound to the single server group created just above.
				String[] servGroupNames = new String[1];
				servGroupNames[0] = dbUniqueName;
				haDatabaseUtils.create(oracleHome, dbOptionalArgs, servGroupNames, true);
				Trace.out("Completed Configuring Cluster");
			} else if (rac.isServiceCentric()) {
				ArrayList serverPools = rac.getServerPools();

				for (int i = 0; i < serverPools.size(); ++i) {
					ServerPool serverPool = (ServerPool) serverPools.get(i);
					String serverPoolName = serverPool.getName();
					int cardinality = serverPool.getCardinality();

					if ((!haUtils.isServerGroupExist(serverPoolName)) && (cardinality != 0)) {
						Trace.out("Create Server pool Operation ");
						haUtils.createServerGroup(serverPoolName, 1, cardinality);
					}
				}

				Trace.out("Trying to create service centric database: " + dbUniqueName + " OH=" + oracleHome);
				haDatabaseUtils.create(oracleHome, dbOptionalArgs, rac.getServerPoolList(), true);
			}

			// Disable is still called when the RAC is neither DB-centric nor service-centric, in
			// which case nothing was created above.
			Trace.out("Disable Resource");
			haDatabaseUtils.disable();

			return true;
		} catch (Exception ce) {
			Trace.out(ce);
			throw new CRSConfigurationException(ce);
		}
	}

	/**
	 * Delegates with a null storage, so the broker script never clears the file-name conversion
	 * properties.
	 */
	public static boolean startRAC(RAC rac) throws CRSStartupException, InvalidConfigurationException {
		return startRAC(rac, null);
	}

	/**
	 * Enable comes before start because createRAC left the resource disabled. The listed
	 * exceptions from enable or start become CRSStartupException; everything after the resource is
	 * up, broker work included, only traces errors and still returns true.
	 */
	public static boolean startRAC(RAC rac, Storage storage) throws CRSStartupException, InvalidConfigurationException {
		DBInstance new_instance = rac.getNewDBInstance();
		String dbUniqueName = new_instance.getDBUniqueName();
		rac.getOraHome().getHome();

		try {
			HADatabaseUtils haDBUtils = new HADatabaseUtils(dbUniqueName);
			Trace.out("Enable Database HA Resource");
			haDBUtils.enable();
			Trace.out("Starting Database HA Resource");

			DBInstance old_dbinstance = rac.getExistingDBInstance();

			// A physical standby whose old instance was mounted is restarted in MOUNT mode; every
			// other case starts with default options.
			if (old_dbinstance.isPhysicalStandby() && (old_dbinstance.getStatus().equalsIgnoreCase("MOUNTED"))) {
				StartOptions[] stops = new StartOptions[1];
				stops[0] = StartOptions.valueOf("MOUNT");
				haDBUtils.start(stops);
			} else {
				haDBUtils.start();
			}

			Trace.out("Database HA Resource successfully started");
			Trace.out("Cluster Started");

			try {
				new_instance.done();

				StepSQLInterface sql_engine = new_instance.getSQLEngine();
				String[][] dests = rac.getLogArchiveDestsStandby();
				Trace.out("Re-enabling standby destinations");

				// Each row's first element is the destination number: a row {"2", ...} yields
				// log_archive_dest_state_2=ENABLE. A null array skips the loop.
				for (int i = 0; (dests != null) && (i < dests.length); ++i) {
					Trace.out("**** alter system set log_archive_dest_state_" + dests[i][0] + "=ENABLE");
					sql_engine.executeSql("alter system set log_archive_dest_state_" + dests[i][0] + "=ENABLE");
				}

				// Broker work runs only when the old instance's broker-start setting was TRUE: the
				// broker is turned on, then reset_broker.sql is written under the logging folder,
				// in a subfolder named after the new instance.
				if (old_dbinstance.getBrokerStart().equalsIgnoreCase("TRUE")) {
					Trace.out("**** alter system set dg_broker_start=true");
					sql_engine.executeSql("alter system set dg_broker_start=true");

					// Write and run a PL/SQL script that drops the old instance from the
					// Data Guard broker configuration and re-enables the broker
					String scriptFileName = Log.getLoggingFolder() + File.separator + new_instance.getName()
							+ File.separator + "reset_broker.sql";
					Trace.out("Standby Conversion with broker on. RESET broker script: " + scriptFileName);

					// An existing file is overwritten; if the subfolder is missing,
					// FileOutputStream throws and the catch below only traces it, so the broker is
					// left on without the reset.
					File fileObj = new File(scriptFileName);
					FileOutputStream fout = new FileOutputStream(fileObj);
					PrintWriter pwrite = new PrintWriter(fout, true);

					pwrite.println("set echo off;");
					pwrite.println("set serveroutput on;");
					pwrite.println("select TO_CHAR(systimestamp,'YYYYMMDD HH:MI:SS') from dual;");
					pwrite.println("declare");
					pwrite.println("dbname varchar2(256) := '" + old_dbinstance.getDBUniqueName() + "';");
					pwrite.println("instname varchar2(256) := '" + old_dbinstance.getSid() + "';");
					pwrite.println("sqlstr varchar2(4000);");
					pwrite.println("sqlstr2 varchar2(4000);");
					pwrite.println("flags integer;");
					pwrite.println("insthandle varchar2(8) := NULL;");
					pwrite.println("dbhandle varchar2(8) := NULL;");
					pwrite.println("rid integer;");
					pwrite.println("indoc varchar2(4000);");
					pwrite.println("outdoc varchar2(4000);");
					pwrite.println("p integer;");
					pwrite.println("begin");
					// The script polls a flags query up to 10 times, sleeping between tries, until
					// it returns 1; after the loop it continues whether or not that happened.
					pwrite.println("sqlstr := 'select BITAND(flags, bin_to_num(1,0,0,1,0,0,0,0,0,0,0,1)) from x$rfmp';");
					pwrite.println("execute immediate sqlstr into flags;");
					pwrite.println("for i in 1..10 loop");
					pwrite.println("if (flags != 1) then");
					pwrite.println("dbms_output.put_line('Waiting for broker');");
					pwrite.println("dbms_drs.sleep(10);");
					pwrite.println("execute immediate sqlstr into flags;");
					pwrite.println("else");
					pwrite.println("dbms_output.put_line('broker started');");
					pwrite.println("exit;");
					pwrite.println("end if;");
					pwrite.println("end loop;");

					// Looks up the old instance's handle by old unique name and SID; a REMOVE
					// request is sent only if a handle is found.
					pwrite.println("sqlstr2 := 'select BITAND(to_number(min(handle),''XXXXXXXX''),bin_to_num(1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,0,0,0,0,1,1,1,1,1,1,1,1,1,1,1,1)) from x$vinst where name = :1 and instance_name = :2 and rownum = 1';");
					pwrite.println("execute immediate sqlstr2 into insthandle using dbname, instname;");
					pwrite.println("if (insthandle IS NOT NULL) then");
					pwrite.println("dbms_output.put_line('Removing old instance');");
					pwrite.println("indoc:='<DO_CONFIGURE_SITE><REMOVE><RESOURCE_ID res_id=\"' || insthandle || '\"/></REMOVE></DO_CONFIGURE_SITE>';");
					pwrite.println("dbms_output.put_line(indoc);");
					pwrite.println("p := 1;");
					pwrite.println("dbms_drs.do_control(indoc,outdoc,rid,p);");
					pwrite.println("dbms_output.put_line('Remove instance Result: ' || outdoc);");
					pwrite.println("end if;");

					// The database-level handle, found by the old unique name, is reused by each
					// optional block below and skipped by them when null.
					pwrite.println("sqlstr2 := 'select BITAND(to_number(min(handle),''XXXXXXXX''),bin_to_num(1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,0,0,0,0,1,1,1,1,1,1,1,1,1,1,1,1)) from x$vinst where name = :1 and type = ''DB.ROOT'' and rownum = 1';");
					pwrite.println("execute immediate sqlstr2 into dbhandle using dbname;");

					// After a data transfer, the broker's dbfilenameconvert and logfilenameconvert
					// properties are set to empty values.
					if ((storage != null) && storage.isDataTransferRequired()) {
						pwrite.println("if (dbhandle IS NOT NULL) then");
						pwrite.println("dbms_output.put_line('Changing properties');");
						pwrite.println("indoc:='<DO_CONFIGURE_SITE><EDIT><RESOURCE_ID res_id=\"' || dbhandle || '\"/><EDIT_PROPERTY_LIST><VALUE name=\"dbfilenameconvert\" value=\"\"/></EDIT_PROPERTY_LIST></EDIT> </DO_CONFIGURE_SITE>';");
						pwrite.println("dbms_output.put_line(indoc);");
						pwrite.println("p := 1;");
						pwrite.println("dbms_drs.do_control(indoc,outdoc,rid,p);");
						pwrite.println("dbms_output.put_line('Reset dbfilenameconvert result: ' || outdoc);");
						pwrite.println("indoc:='<DO_CONFIGURE_SITE><EDIT><RESOURCE_ID res_id=\"' || dbhandle || '\"/><EDIT_PROPERTY_LIST><VALUE name=\"logfilenameconvert\" value=\"\"/></EDIT_PROPERTY_LIST></EDIT> </DO_CONFIGURE_SITE>';");
						pwrite.println("dbms_output.put_line(indoc);");
						pwrite.println("p := 1;");
						pwrite.println("dbms_drs.do_control(indoc,outdoc,rid,p);");
						pwrite.println("dbms_output.put_line('Reset logfilenameconvert result: ' || outdoc);");
						pwrite.println("end if;");
					}

					// For a physical standby, the new instance name is passed as the GoOnline
					// argument with intended state PHYSICAL-APPLY-ON.
					if (old_dbinstance.isPhysicalStandby()) {
						pwrite.println("if (dbhandle IS NOT NULL) then");
						pwrite.println("indoc:='<DO_CONTROL><DO_COMMAND type=\"GoOnline\" object_id=\"' || dbhandle  || '\"  intended_state=\"PHYSICAL-APPLY-ON\" args=\"" + new_instance.getName() + "\"/></DO_CONTROL>'; ");
						pwrite.println("p := 1;");
						pwrite.println("dbms_drs.do_control(indoc,outdoc,rid,p);");
						pwrite.println("dbms_output.put_line('SetApplyInstance DRC Result: ' || outdoc);");
						pwrite.println("end if;");
					}

					// The final Enable is written unconditionally, after the optional edits.
					pwrite.println("indoc:='<DO_CONTROL><DO_COMMAND type=\"Enable\" object_id=\"0\"/></DO_CONTROL>';");
					pwrite.println("p := 1;");
					pwrite.println("dbms_drs.do_control(indoc,outdoc,rid,p);");
					pwrite.println("dbms_output.put_line('Enable DRC Result: ' || outdoc);");
					pwrite.println("end;");
					pwrite.println("/");
					pwrite.println("select TO_CHAR(systimestamp,'YYYYMMDD HH:MI:SS') from dual;");
					// The writer is flushed and closed before executeScript reads the file, so the
					// script is complete on disk.
					pwrite.flush();
					pwrite.close();

					Trace.out("DG broker reset script prepared.");
					sql_engine.executeScript(scriptFileName);
					Trace.out("DG broker reset script completed successfully");
				}
			} catch (Exception e) {
				Trace.out("Error starting DG broker: " + e.getMessage());
			}

			return true;
		} catch (DatabaseException ce) {
			Trace.out(ce);
			throw new CRSStartupException(ce);
		} catch (NotExistsException ce) {
			Trace.out(ce);
			throw new CRSStartupException(ce);
		} catch (SoftwareModuleException ce) {
			Trace.out(ce);
			throw new CRSStartupException(ce);
		} catch (AlreadyEnabledException ce) {
			Trace.out(ce);
			throw new CRSStartupException(ce);
		} catch (AlreadyRunningException ce) {
			Trace.out(ce);
			throw new CRSStartupException(ce);
		} catch (CompositeOperationException ce) {
			Trace.out(ce);
			throw new CRSStartupException(ce);
		}
	}

	/**
	 * Force-stops the resource named by the new instance's unique name; any failure is only
	 * traced.
	 */
	public static void stopRAC(RAC rac) {
		try {
			DBInstance new_instance = rac.getNewDBInstance();
			String dbUniqueName = new_instance.getDBUniqueName();
			HADatabaseUtils haDBUtils = new HADatabaseUtils(dbUniqueName);
			Trace.out("Stop Cluster");
			haDBUtils.stopForce();
			Trace.out("Cluster Stopped");
		} catch (Exception ce) {
			Trace.out(ce);
		}
	}


	/**
	 * Repeats the cleanup at the start of createRAC, with every failure traced instead of thrown,
	 * so the call returns normally even when nothing is registered.
	 */
	public static void destroyRAC(RAC rac) {
		try {
			DBInstance new_instance = rac.getNewDBInstance();
			String dbUniqueName = new_instance.getDBUniqueName();
			HAUtils haUtils = HAUtils.getInstance();

			try {
				Database siha_database = DatabaseFactory.getInstance().getDatabase(dbUniqueName);

				if (siha_database != null) {

					try {
						Trace.out("Stoping database ");
						siha_database.stop(true);
					} catch (Exception e) {
						Trace.out(e);
					}

					Trace.out("Removing database ");
					siha_database.remove(true);

				}

				if (haUtils.isServerGroupExist(dbUniqueName)) {

					Trace.out("Deleting SI Legacy type server Group :" + dbUniqueName);
					haUtils.deleteServerGroup(dbUniqueName);

				}
			} catch (Exception e) {
				Trace.out(e);
			}

		} catch (Exception e) {
			Trace.out(e);
		}
	}

}
