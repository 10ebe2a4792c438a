package oracle.sysman.assistants.util.deconfig.clean;

import java.util.Properties;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.InstanceEntryManager;
import oracle.sysman.assistants.util.OratabOPS;
import oracle.sysman.assistants.util.Oratab;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.deconfig.CleanConfig;
import oracle.sysman.assistants.util.deconfig.DeconfigUtil;

/**
 * Removes a database's oratab entries of this Oracle home: a RAC database's
 * entry on each of its nodes, a single instance database's entry for its
 * local instance (on its node where that is another one). Whether the entry
 * was started automatically is kept in ORATAB_AUTOSTART.&lt;dbName&gt; for
 * AddOratabEntry. On Windows the instance's entry (service) is removed.
 */
public class RemoveOratabEntry implements CleanAction
{
	@Override
	public boolean clean(Properties props, String dbName)
	{
		String oh = props.getProperty("ORACLE_HOME");
		String dbType = props.getProperty("DB_TYPE." + dbName);
		String sid = props.getProperty("LOCAL_SID." + dbName);
		if (sid == null || sid.trim().length() == 0)
			sid = dbName;
		String hsts = props.getProperty("NODE_LIST." + dbName);
		String[] hosts = hsts != null ? CleanConfig.toStringArray(hsts) : new String[0];
		boolean autoStart = false;
		try
		{
			if (OsUtilsBase.isWindows())
			{
				Trace.out("Removing the instance entry " + sid);
				return InstanceEntryManager.getInstanceEntryManipulator(oh).removeEntry(sid);
			}
			if (DeconfigUtil.isOnClusterNodes(props, dbName))
			{
				String entry = "RAC_DB".equals(dbType) ? dbName : sid;
				OratabOPS oratab = new OratabOPS(oh, false);
				for (int i = 0; i < hosts.length; i++)
				{
					Trace.out("Removing oratab entry " + entry + " on " + hosts[i]);
					oratab.removeEntry(entry, sid, hosts[i]);
					autoStart = autoStart || oratab.getIsAutoStartAfterRemoveEntryCall();
				}
			}
			else
			{
				Oratab oratab = new Oratab(oh);
				if (oratab.isSIDPresent(sid))
				{
					autoStart = oratab.isAutoStart(sid);
					Trace.out("Removing oratab entry " + sid);
					oratab.removeEntry(sid);
				}
			}
			props.setProperty("ORATAB_AUTOSTART." + dbName, String.valueOf(autoStart));
			return true;
		}
		catch (Exception e)
		{
			Trace.out("Unable to remove the oratab entry of " + dbName);
			Trace.out(e);
		}
		return false;
	}
}
