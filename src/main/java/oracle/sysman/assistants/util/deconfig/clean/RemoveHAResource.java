/*
 * Stops one database. For databases that DeconfigUtil.isTBDB reports, it also deletes their HA
 * configuration and server group. If DeconfigUtil returns no utilities, clean does nothing and
 * returns true. Stopping escalates through stop options, and clean returns false if the database
 * still runs. Deletion errors are only traced, but a fresh existence check afterwards makes clean
 * return false if the database remains.
 */
package oracle.sysman.assistants.util.deconfig.clean;

import java.util.Properties;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.install.InstallException;
import oracle.cluster.server.ServerException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.database.DatabaseException;
import oracle.ops.mgmt.nodeapps.VIPAddress;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.ClusterDatabaseUtils;
import oracle.sysman.assistants.util.deconfig.DeconfigClusterDatabaseUtils;
import oracle.sysman.assistants.util.deconfig.DeconfigUtil;
import oracle.sysman.assistants.util.ha.HAService;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;

/**
 * Stop the database and remove its HA resources
 */
public class RemoveHAResource implements CleanAction
{
	@Override
	public boolean clean(Properties props, String dbName)
	{
		// A null result skips every step below and still reports success.
		DeconfigClusterDatabaseUtils dcfgUtil =
				DeconfigUtil.getDeconfigClusterDatabaseUtils(null, dbName);
		String oh = props.getProperty("ORACLE_HOME");

		if (dcfgUtil != null)
		{
			Trace.out("enter remove ha resource");
			ClusterDatabaseUtils cdbUtils = dcfgUtil.getClusterDatabaseUtils();
			HAService[] haServices = null;
			VIPAddress dbCluVIPAddr = null;
			Trace.out("after getClusterDatabaseUtils");
			HADatabaseUtils hadbUtil = null;

			try
			{
				// If construction fails, hadbUtil stays null and the configuration delete later is
				// skipped.
				hadbUtil = new HADatabaseUtils(dbName);
			}
			catch (SoftwareModuleException e)
			{
				// ignore
			}

			if (DeconfigUtil.isTBDB(dbName))
			{
				// If stopTBDB fails, clean returns false before any deletion.
				if (!DeconfigUtil.stopTBDB(dbName))
					return false;
			}
			else
			{
				if (cdbUtils != null)
				{
					try
					{
						Trace.out("Trying nice stop of database");
						// Each failed stop falls through to the next option: the default, then
						// "abort", then "none". If all three fail, that is only traced, and the
						// running check decides.
						cdbUtils.stop();
					}
					catch (DatabaseException e)
					{
						Trace.out("Exception while stopping DB nicely");
						Trace.out(e);
						try
						{
							cdbUtils.stop("abort");
						}
						catch (DatabaseException e1)
						{
							Trace.out("Exception while stopping DB using Shutdown abort");
							Trace.out(e1);
							try
							{
								cdbUtils.stop("none");
							}
							catch (DatabaseException e2)
							{
								Trace.out("None Option Stop failed for DB " + dbName);
								Trace.out(e2);
							}
						}
					}

					Trace.out("after stop db");
					try
					{
						// A running database fails the whole clean. An exception from this check
						// is only traced, and processing continues as if the database had stopped.
						if (cdbUtils.isRunning())
						{
							Trace.out("CRS database resource did not stop isRunning returns true");
							return false;
						}
					}
					catch (DatabaseException e)
					{
						Trace.out("Check is Database running");
						Trace.out(e);
					}
					Trace.out("after stop db checking");
				}
			}

			// Configuration deletion happens only for databases isTBDB accepts. Others return true
			// once stopped.
			if (DeconfigUtil.isTBDB(dbName))
			{
				try
				{ // delete database
					if (hadbUtil != null)
						hadbUtil.delete(true);

					HAUtils haUtils = HAUtils.getInstance(oh);

					// The server group is removed only when CRS is installed, configured and
					// running. Otherwise it is left in place.
					if ((haUtils.isCRSInstalled()) && (haUtils.isCRSConfigured())
							&& (haUtils.isCRSRunning()))
					{
						haUtils.deleteServerGroup(dbName);
					}

				}
				catch (NotExistsException ce)
				{
					// Each of these exceptions is only traced, and control moves on to the
					// existence check.
					Trace.out("Error deleting database configuration");
					Trace.out(ce);
				}
				catch (SoftwareModuleException ce)
				{
					Trace.out("Error deleting database configuration");
					Trace.out(ce);
				}
				catch (AlreadyRunningException ce)
				{
					Trace.out("Error deleting database configuration");
					Trace.out(ce);
				}
				catch (InstallException ce)
				{
					Trace.out("Error deleting database configuration");
					Trace.out(ce);
				}
				catch (ServerException ce)
				{
					Trace.out("Error deleting database configuration");
					Trace.out(ce);
				}
				catch (CompositeOperationException ce)
				{
					Trace.out("Error deleting database configuration");
					Trace.out(ce);
				}

				Trace.out("after old resource deleting");

				try
				{
					// A new instance is built for the post-deletion check. If construction fails,
					// the check is skipped and clean returns true.
					hadbUtil = new HADatabaseUtils(dbName);
				}
				catch (SoftwareModuleException e)
				{
					// ignore
				}

				try
				{
					// A database that still exists after deletion returns false. Exceptions from
					// this check are ignored.
					if (hadbUtil != null && hadbUtil.isDataBaseExist())
					{
						Trace.out("Error deleting database configuration, db exists after deletion");
						return false;
					}
				}
				catch (oracle.cluster.database.DatabaseException e)
				{
					// ignore 
				}

				Trace.out("after check old resource deleting");
			}
		}
		return true;
	}
}
