package oracle.sysman.assistants.util.deconfig.clean;

import java.util.Properties;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.deconfig.DeconfigUtil;
import oracle.sysman.assistants.util.hasi.HAASMUtils;

/**
 * Deletes the ASM instance of an Oracle Restart home: drops its disk groups
 * if asked to, stops it, removes it and its disk groups from the clusterware,
 * and its oratab entry (on Windows, its service).
 */
public class DeleteASMDB implements CleanAction
{
	@Override
	public boolean clean(Properties props, String dbName)
	{
		if (!new DropDiskGroups().clean(props, dbName))
			Trace.out("Not all disk groups were dropped");

		boolean removed = new RemoveASMCRSResource().clean(props, dbName);
		try
		{
			new HAASMUtils(DeconfigUtil.getASMHome(props)).removeAllDiskgroupResources();
		}
		catch (Exception e)
		{
			Trace.out(e);
		}
		new RemoveASMOratabEntry().clean(props, dbName);
		Trace.out("ASM removed: " + removed);
		return removed;
	}
}
