package oracle.sysman.assistants.util.deconfig.clean;

import java.util.Properties;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.OratabOPS;
import oracle.sysman.assistants.util.Oratab;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.deconfig.CleanConfig;
import oracle.sysman.assistants.util.deconfig.DeconfigUtil;
import oracle.sysman.assistants.util.deconfig.StringUtil;

/**
 * Gives an upgraded database (or ASM, "+ASM") its oratab entries back in the
 * Oracle home it ran from before the upgrade (DBUA.OLD_OH.&lt;dbName&gt;, the
 * ASM old home): a RAC database's entry on each of its nodes, a single
 * instance's entry for its local instance, ASM's for each ASM instance; each
 * started automatically if the entry RemoveOratabEntry removed was. Unix
 * only: Windows keeps no oratab.
 */
public class AddOratabEntry implements CleanAction
{
	@Override
	public boolean clean(Properties props, String dbName)
	{
		if (OsUtilsBase.isWindows())
		{
			Trace.out("No oratab on Windows");
			return false;
		}
		boolean asm = dbName.startsWith("+");
		String oldHome = asm ? DeconfigUtil.getASMOldHome(props)
				: props.getProperty("DBUA.OLD_OH." + dbName);
		if (StringUtil.isEmpty(oldHome))
		{
			Trace.out("The Oracle home before the upgrade of " + dbName + " is not known");
			return false;
		}
		boolean autoStart = "true".equals(props.getProperty("ORATAB_AUTOSTART." + dbName));

		String[] nodes;
		String[] sids;
		String sid;
		if (asm)
		{
			nodes = DeconfigUtil.getASMNodes(props);
			sids = nodes != null ? DeconfigUtil.getASMSids(props, nodes) : null;
			sid = DeconfigUtil.getASMLocalSid(props);
		}
		else
		{
			boolean rac = "RAC_DB".equals(props.getProperty("DB_TYPE." + dbName));
			String hsts = props.getProperty("NODE_LIST." + dbName);
			nodes = rac && hsts != null ? CleanConfig.toStringArray(hsts) : null;
			sids = nodes != null ? new String[nodes.length] : null;
			for (int i = 0; sids != null && i < sids.length; i++)
				sids[i] = dbName;
			sid = props.getProperty("LOCAL_SID." + dbName);
			if (StringUtil.isEmpty(sid))
				sid = dbName;
		}

		try
		{
			if (nodes == null)
			{
				Trace.out("Adding oratab entry " + sid + " of " + oldHome);
				return new Oratab(oldHome).addEntry(sid, false, autoStart);
			}
			OratabOPS oratab = new OratabOPS(oldHome, false);
			for (int i = 0; i < nodes.length; i++)
			{
				Trace.out("Adding oratab entry " + sids[i] + " of " + oldHome + " on " + nodes[i]);
				oratab.addEntry(sids[i], sids[i], nodes[i], autoStart);
			}
			return true;
		}
		catch (Exception e)
		{
			Trace.out("Unable to add the oratab entry of " + dbName);
			Trace.out(e);
		}
		return false;
	}
}
