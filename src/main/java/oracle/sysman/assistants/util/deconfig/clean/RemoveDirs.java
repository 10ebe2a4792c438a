/*
 * Deletes the diagnostic destination directory recorded for a database, choosing local or
 * cluster-wide deletion from the database's DB_TYPE property. The local path deletes recursively
 * on this machine and reports success. The RAC path deletes the directory on every host in the
 * database's NODE_LIST and reports what the cluster delete returned.
 */
package oracle.sysman.assistants.util.deconfig.clean;

import java.io.File;
import java.util.Properties;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.deconfig.CleanConfig;

/**
 * Remove directories
 *
 */
public class RemoveDirs implements CleanAction
{
	@Override
	public boolean clean(Properties props, String dbName)
	{
		// Stays false unless the cluster delete runs, so a RAC database with no DIAG_DEST entry,
		// or whose old version is "11.1", reports false.
		boolean result = false;

		String dbType = props.getProperty("DB_TYPE." + dbName);

		/* si/siah */
		if (!dbType.equals("RAC_DB"))
		{
			Trace.out("SI/SIHA: Removing diag destination(" + dbName + ")....");

			OsUtils util = OsUtilsBase.getOsUtils();
			String diagDest = props.getProperty("DIAG_DEST." + dbName);
			Trace.out("adr dir(si) =" + diagDest);
			// Deletion is skipped when DIAG_DEST is absent or DBUA.OLD_DB_VERSION for this
			// database equals "11.1".
			if (diagDest != null && !"11.1".equals(props.getProperty("DBUA.OLD_DB_VERSION." + dbName)))
			{
				File dir = new File(diagDest);
				util.recDelete(dir);
			}

			// The local path returns true whether or not a directory was deleted.
			return true;
		}
		/* rac */
		else
		{
			OsUtilsBaseOPS osUtlOps = (OsUtilsBaseOPS) OsUtilsBaseOPS.getOsUtilsOPS();
			if (osUtlOps == null)
			{
				// Without cluster utilities no remote deletion is possible, so this reports
				// failure.
				return false;
			}

			String hsts = props.getProperty("NODE_LIST." + dbName);

			String[] hosts = null;
			if (hsts != null)
			{
				// The node list string becomes the host array on which deleteDirectory removes the
				// directory.
				hosts = CleanConfig.toStringArray(hsts);
				Trace.out("RAC: Removing diag destination(" + dbName + ")....");
				String diagDest = props.getProperty("DIAG_DEST." + dbName);
				Trace.out("adr dir(rac) =" + diagDest);
				if (diagDest != null && !"11.1".equals(props.getProperty("DBUA.OLD_DB_VERSION." + dbName)))
				{
					result = osUtlOps.deleteDirectory(hosts, diagDest, true);
				}
				return result;
			}
			return false;
		}

	}
}
