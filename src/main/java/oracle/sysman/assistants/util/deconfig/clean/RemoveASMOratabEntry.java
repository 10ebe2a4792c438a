package oracle.sysman.assistants.util.deconfig.clean;

import java.util.Properties;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.OratabOPS;
import oracle.sysman.assistants.util.Oratab;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.deconfig.CleanConfig;
import oracle.sysman.assistants.util.deconfig.DeconfigUtil;
import oracle.sysman.assistants.util.deconfig.USMCleanConfig;

/**
 * Removes the ASM instances' entries (+ASM, +ASM1, ...) from the oratab of
 * this node, or of each ASM node; on Windows, removes the services of the
 * ASM instances of ASM_SID_LIST (else of the local one).
 */
public class RemoveASMOratabEntry implements CleanAction
{
	@Override
	public boolean clean(Properties props, String dbName)
	{
		if (OsUtilsBase.isWindows())
		{
			String sidList = props.getProperty("ASM_SID_LIST");
			String[] sids = sidList != null ? CleanConfig.toStringArray(sidList)
					: new String[] { DeconfigUtil.getASMLocalSid(props) };
			for (int i = 0; i < sids.length; i++)
				OsUtilsBase.deleteWindowsServices(sids[i]);
			return true;
		}

		String asmHome = DeconfigUtil.getASMHome(props);
		String[] nodes = DeconfigUtil.getASMNodes(props);
		try
		{
			if (nodes == null)
			{
				Trace.out("Removing the ASM entries from the local oratab");
				return new Oratab(asmHome).removeEntryLike(USMCleanConfig.ASM_SID_PREFIX);
			}
			OratabOPS oratab = new OratabOPS(asmHome, false);
			for (int i = 0; i < nodes.length; i++)
			{
				Trace.out("Removing the ASM entries from the oratab of " + nodes[i]);
				oratab.removeOPSEntryLike(USMCleanConfig.ASM_SID_PREFIX, nodes[i]);
			}
			return true;
		}
		catch (Exception e)
		{
			Trace.out("Unable to remove the ASM oratab entries");
			Trace.out(e);
		}
		return false;
	}
}
