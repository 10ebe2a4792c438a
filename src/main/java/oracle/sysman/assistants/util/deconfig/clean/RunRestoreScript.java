package oracle.sysman.assistants.util.deconfig.clean;

import java.io.File;
import java.util.Properties;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.OsUtilsBase;

/**
 * Runs the restore script that the Database Upgrade Assistant wrote when it
 * backed the database up before the upgrade (DBUA.BACKUP_LOC.&lt;dbName&gt;):
 * it brings the database back to its old Oracle home and version.
 *
 * Returns true only if the script ran and succeeded; false where there is
 * none ("None") or it failed, so that the caller restores the configuration
 * itself.
 */
public class RunRestoreScript implements CleanAction
{
	@Override
	public boolean clean(Properties props, String dbName)
	{
		String script = props.getProperty("DBUA.BACKUP_LOC." + dbName);
		if (script == null || "None".equals(script) || !new File(script).isFile())
		{
			Trace.out("No restore script for " + dbName + ": " + script);
			return false;
		}
		String[] cmd = OsUtilsBase.isWindows() ? new String[] { "cmd", "/c", script }
				: new String[] { "/bin/sh", script };
		try
		{
			Trace.out("Running the restore script " + script);
			boolean ok = OsUtilsBase.getOsUtils().execProgNReturnStatus(cmd, null);
			Trace.out("Restore script status: " + ok);
			return ok;
		}
		catch (Exception e)
		{
			Trace.out("Unable to run the restore script " + script);
			Trace.out(e);
		}
		return false;
	}
}
