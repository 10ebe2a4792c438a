/*
 * Removes a database's registration with the clusterware and shuts it down. clean gets deconfig
 * utilities for the database. With cluster database utilities, it stops the HA services, then the
 * database, then deletes the services and the configuration. It returns false only if the
 * configuration still exists afterwards. Without cluster utilities it falls back to
 * deleteTBDatabase on the HA database utilities. Errors in each step are traced and never stop the
 * next step.
 */
package oracle.sysman.assistants.util.deconfig.clean;

import java.util.ArrayList;
import java.util.Properties;

import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.database.DatabaseException;
import oracle.ops.mgmt.database.ServiceException;
import oracle.ops.mgmt.nodeapps.VIPAddress;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.ClusterDatabaseUtils;
import oracle.sysman.assistants.util.deconfig.DeconfigClusterDatabaseUtils;
import oracle.sysman.assistants.util.deconfig.DeconfigUtil;
import oracle.sysman.assistants.util.ha.HAService;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;

/**
 * Remove HAServices
 *
 */
public class RemoveHAService implements CleanAction
{
	@Override
	public boolean clean(Properties props, String dbName)
	{
		Trace.out("Remove HA " + dbName);

		DeconfigClusterDatabaseUtils dcfgUtil =
				DeconfigUtil.getDeconfigClusterDatabaseUtils(null, dbName);
		props.getProperty("NODE_LIST." + dbName);
		props.getProperty("SID_LIST." + dbName);
		String oh = props.getProperty("ORACLE_HOME" + dbName);
		// The Oracle home passed to the HA utilities is the global ORACLE_HOME property.
		oh = props.getProperty("ORACLE_HOME");
		Trace.out("Oracle home " + oh);
		// When no deconfig utilities are found, nothing is removed and the method returns true.
		if (dcfgUtil != null)
		{
			ClusterDatabaseUtils cdbUtils = dcfgUtil.getClusterDatabaseUtils();
			HAService[] haServices = null;
			VIPAddress dbCluVIPAddr = null;
			HADatabaseUtils hadbUtils = null;
			// This is the HA single-instance path; if neither kind of utilities exists, the
			// database counts as already removed.
			if (cdbUtils == null)
			{
				hadbUtils = dcfgUtil.getHADatabaseUtils();
				if (hadbUtils == null)
					return true;
				return deleteTBDatabase(hadbUtils, oh);
			}

			try
			{
				// If listing the services fails, haServices stays null, so stopping them is
				// skipped but deletion still proceeds.
				haServices = cdbUtils.getHAServices();
			}
			catch (ServiceException e)
			{
				Trace.out("Failed to get HAServices");
				Trace.out(e);
			}

			if (haServices != null && haServices.length > 0)
			{
				Trace.out("HA services found for the database");
				for (int i = 0; i < haServices.length; i++)
				{
					Trace.out("" + (i + 1) + ". " + haServices[i].getString());
				}

				try
				{
					Trace.out("Stopping HA services");
					cdbUtils.stopHAServices(haServices);
					Trace.out("Stopped HA services");
				}
				catch (ServiceException e)
				{
					Trace.out("Exception during stopping HA Services");
					Trace.out(e);
				}
			}

			// First stop round; a second round runs only if isRunning still reports true.
			stopDatabase(cdbUtils, 1, 2);

			// Defaults to true so that if isRunning throws, the second stop round runs anyway.
			boolean statusAfterStop = true;

			try
			{
				Trace.out("Checking isRunning");
				statusAfterStop = cdbUtils.isRunning();
				Trace.out("Done isRunning");
			}
			catch (DatabaseException e)
			{
				Trace.out("Checking isRunning exception");
				Trace.out(e);
			}

			Trace.out("Status of isRunning after first stop attempt " + statusAfterStop);

			if (statusAfterStop)
			{
				stopDatabase(cdbUtils, 2, 2);
			}

			try
			{
				dbCluVIPAddr = cdbUtils.getDBClusterAliasAddress();
			}
			catch (ConfigurationException e)
			{
				Trace.out("Failed to get db cluster alias");
				Trace.out(e);
			}

			cdbUtils.getGDBUniqueName();
			try
			{
				if (cdbUtils.deleteHAServices())
				{
					Trace.out("Database HA services are deleted successfully");
				}
				else
				{
					Trace.out("Database HA services not deleted successfully, deleteHAServices returns false");
				}
			}
			catch (ServiceException se)
			{
				Trace.out("Error deleting database configuration");
				Trace.out(se);
			}

			try
			{
				// delete database
				Trace.out("Trying Database deletion");
				cdbUtils.delete();
				Trace.out("Database deleted successfully");
			}
			catch (ConfigurationException ce)
			{
				Trace.out("Error deleting database configuration");
				Trace.out(ce);
			}

			// The result depends only on whether the configuration remains; failures in earlier
			// steps were only traced.
			if (cdbUtils.isExists())
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Stops and deletes the services, stops and force-deletes the database, then, for a DB-centric
	 * database, deletes the server groups used by the services and by the database. Every step
	 * catches its own errors, so it always returns true.
	 */
	private boolean deleteTBDatabase(HADatabaseUtils hadbUtil, String oh)
	{
		String message = null;
		String[] serviceNames = null;
		ArrayList<String> serviceSG = null;

		HAUtils haUtils = HAUtils.getInstance(oh);
		boolean isDBCentric = false;

		// Deleting services
		try
		{
			Trace.out("getting the HA services");
			serviceNames = hadbUtil.getServicesNames();
			if (serviceNames != null && serviceNames.length > 0)
			{
				Trace.out("Getting Servergroup used by HA services");
				// The services' server groups are collected while the services still exist; they
				// are deleted only after the services are removed.
				serviceSG = hadbUtil.getServicesServergroup();
			}

			Trace.out("Shutting down the HA services");
			message = hadbUtil.stopService(serviceNames);
			if (message != null)
				Trace.out(message);

			Trace.out("removing HA services");
			message = hadbUtil.deleteService(serviceNames);
			if (message != null)
				Trace.out(message);
		}
		catch (Exception e)
		{
			Trace.out(e);
		}

		// Check whether the database is DB-centric
		try
		{
			// If this check fails, isDBCentric stays false and no server groups are deleted.
			isDBCentric = hadbUtil.isDBCentricDatabase();
		}
		catch (Exception e)
		{
			Trace.out(e.getMessage());
			Trace.out("Could not determine DB configuration type.");
		}

		// Deleting the servergroups used by the services
		if (serviceSG != null && isDBCentric)
		{
			for (String serviceName : serviceSG)
			{
				try
				{
					Trace.out("removing servergroup " + serviceName);
					haUtils.deleteServerGroup(serviceName);
				}
				catch (Exception e)
				{
					Trace.out(e.getMessage());
				}
			}
		}

		// Collecting the Db servergroups if the database is DB-centric
		String[] dbServerGroup = null;
		if (isDBCentric)
		{
			try
			{
				// The database's server groups are read before deleteForce and removed only after
				// the database is deleted.
				dbServerGroup = hadbUtil.getServerGroups();
			}
			catch (Exception e)
			{
				Trace.out(e.getMessage());
			}
		}

		// dbDown/dbDelete
		try
		{
			if (hadbUtil.isRunning())
			{
				try
				{
					Trace.out("Stopping database ... ");
					hadbUtil.stop();
				}
				catch (Exception e)
				{
					// A failed normal stop falls back to stopForce; if that also fails,
					// deleteForce is still attempted.
					Trace.out("Nice db Stop failed, Attempting force stop");
					try
					{
						hadbUtil.stopForce();
					}
					catch (Exception ex)
					{
						Trace.out("Database Stop failed");
						Trace.out(ex);
						Trace.out(ex.getMessage());
					}
				}
			}
			Trace.out("Deleting database ... ");
			// Runs whether or not the database was running.
			hadbUtil.deleteForce();

			// Deleting the servergroups used by Db
			if (dbServerGroup != null && isDBCentric)
			{
				// An exception from one server group ends this loop through the outer catch,
				// unlike the service server-group loop, which continues with the next group.
				for (String sgName : dbServerGroup)
				{
					Trace.out("removing servergroup " + sgName);
					haUtils.deleteServerGroup(sgName);
				}
			}
		}
		catch (Exception e)
		{
			Trace.out(e);
			Trace.out(e.getMessage());
		}

		return true;
	}

	/**
	 * Escalates through a plain stop, then "abort", then "none", trying each only when the
	 * previous one threw DatabaseException. attempt and totalAttempts appear only in trace
	 * messages, and no DatabaseException leaves this method.
	 */
	public void stopDatabase(ClusterDatabaseUtils cdbUtils, int attempt, int totalAttempts)
	{

		try
		{
			Trace.out("Trying nice stop of database, Attempt " + attempt + " of " + totalAttempts);
			cdbUtils.stop();
			Trace.out("Stopped nice stop of database, Attempt " + attempt + " of " + totalAttempts);
		}
		catch (DatabaseException e)
		{
			Trace.out("Exception while stopping DB nicely, Attempt " + attempt + " of "
					+ totalAttempts);
			Trace.out(e);
			try
			{
				Trace.out("Trying abort stop of database, Attempt " + attempt + " of "
						+ totalAttempts);
				cdbUtils.stop("abort");
				Trace.out("Stopped abort stop of database, Attempt " + attempt + " of "
						+ totalAttempts);
			}
			catch (DatabaseException e1)
			{
				Trace.out("Exception while stopping DB using Shutdown abort, Attempt " + attempt
						+ " of " + totalAttempts);
				Trace.out(e1);
				try
				{
					Trace.out("Trying none stop of database, Attempt " + attempt + " of "
							+ totalAttempts);
					cdbUtils.stop("none");
					Trace.out("Stopped none stop of database, Attempt " + attempt + " of "
							+ totalAttempts);
				}
				catch (DatabaseException e2)
				{
					Trace.out("None Option Stop failed for DB, Attempt " + attempt + " of "
							+ totalAttempts);
					Trace.out(e2);
				}
			}
		}
	}
}
