/*
 * Picks the stop path from DB_TYPE: RAC_DB and SIHA_DB go to the clusterware, any other or missing
 * type goes straight to stopLocalInstance, which is also the fallback when neither an HA nor a
 * cluster database utility is found for the database.
 */
package oracle.sysman.assistants.util.deconfig.clean;

import java.util.Properties;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.ClusterDatabaseUtils;
import oracle.sysman.assistants.util.deconfig.DeconfigClusterDatabaseUtils;
import oracle.sysman.assistants.util.deconfig.DeconfigUtil;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;

/**
 * Stops the database: a RAC or Oracle Restart database through the
 * clusterware it is registered with, a single instance database (or one the
 * clusterware does not know) by shutting its local instance down with SQL.
 */
public class StopDB implements CleanAction
{
	@Override
	public boolean clean(Properties props, String dbName)
	{
		String dbType = props.getProperty("DB_TYPE." + dbName);
		Trace.out("Stopping database " + dbName + " of type " + dbType);

		if ("RAC_DB".equals(dbType) || "SIHA_DB".equals(dbType))
		{
			DeconfigClusterDatabaseUtils dcfgUtil =
					DeconfigUtil.getDeconfigClusterDatabaseUtils(null, dbName);
			if (dcfgUtil != null)
			{
				// An HA database utility takes precedence, and the result of stopTBDB is returned
				// as is.
				if (dcfgUtil.getHADatabaseUtils() != null)
					return DeconfigUtil.stopTBDB(dbName);

				ClusterDatabaseUtils cdbUtils = dcfgUtil.getClusterDatabaseUtils();
				if (cdbUtils != null)
				{
					// The outcome of stopDatabase is not used; success is judged by isRunning
					// afterwards, and an exception from that check counts as failure with no local
					// fallback.
					new RemoveHAService().stopDatabase(cdbUtils, 1, 1);
					try
					{
						return !cdbUtils.isRunning();
					}
					catch (Exception e)
					{
						Trace.out(e);
						return false;
					}
				}
			}
			Trace.out("Database " + dbName + " is not registered, stopping its local instance");
		}
		return stopLocalInstance(props, dbName);
	}

	private boolean stopLocalInstance(Properties props, String dbName)
	{
		// Only the literal value "false" stops here; a missing ORACLE_BINARY_OK goes on to the
		// shutdown.
		if ("false".equals(props.getProperty("ORACLE_BINARY_OK")))
		{
			Trace.out("No binaries in the Oracle home, the instance can't be stopped");
			return false;
		}
		String sid = props.getProperty("LOCAL_SID." + dbName);
		if (sid == null || sid.trim().length() == 0)
		{
			Trace.out("No local instance for database " + dbName);
			return false;
		}
		// Connects to the local SID in ORACLE_HOME; the engine is closed after shutdownDB returns,
		// before its result is passed back.
		SQLEngine sqlEngine = DeconfigUtil.getSqlEngine(props.getProperty("ORACLE_HOME"), sid);
		boolean stopped = DeconfigUtil.shutdownDB(sqlEngine);
		DeconfigUtil.closeSqlEngine(sqlEngine);
		Trace.out("Instance " + sid + " stopped: " + stopped);
		return stopped;
	}
}
