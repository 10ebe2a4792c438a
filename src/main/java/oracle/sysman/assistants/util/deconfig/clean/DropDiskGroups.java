/*
 * Drops the listed disk groups through one SYSASM SQL session to the local ASM instance, which is
 * closed on each path that gets past startup. Every disk group is tried in turn even after a
 * failure, and the result is false if any drop failed.
 */
package oracle.sysman.assistants.util.deconfig.clean;

import java.util.ArrayList;
import java.util.Properties;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.deconfig.DeconfigUtil;
import oracle.sysman.assistants.util.deconfig.StringUtil;
import oracle.sysman.assistants.util.deconfig.USMCleanConfig;
import oracle.sysman.assistants.util.hasi.HAASMUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;

/**
 * Drops the disk groups of ASM_DISK_GROUPS with their contents, when
 * ASM_DROP_DISKGROUPS is true: on the local ASM instance (started if down,
 * with ASM_DISKSTRING set), each mounted first if need be; then removes each
 * disk group's clusterware resource.
 */
public class DropDiskGroups implements CleanAction
{
	@Override
	public boolean clean(Properties props, String dbName)
	{
		// Any value but "true" (in any case) skips the step and counts as success, so callers such
		// as DeleteASMDB go on.
		if (!"true".equalsIgnoreCase(props.getProperty("ASM_DROP_DISKGROUPS")))
		{
			Trace.out("Disk groups are not to be dropped");
			return true;
		}
		// The names are brought to one form, e.g. "+data, Data,+fra" becomes DATA and FRA, the
		// bare upper-case form that the name='%s' query and the alter statements are given.
		ArrayList diskGroups = StringUtil.convertToList(StringUtil.diskGroupNameManipulator(
				props.getProperty("ASM_DISK_GROUPS"), false));
		if (diskGroups.isEmpty())
			return true;

		String asmHome = DeconfigUtil.getASMHome(props);
		SQLEngine sqlEngine = DeconfigUtil.getSqlEngine(asmHome,
				DeconfigUtil.getASMLocalSid(props), "SYSASM");
		// The session is closed here because the close at the end of the method is not reached on
		// this path.
		if (!DeconfigUtil.startUpDBifDown(sqlEngine))
		{
			Trace.out("The ASM instance is not up, disk groups can't be dropped");
			DeconfigUtil.closeSqlEngine(sqlEngine);
			return false;
		}

		boolean result = true;
		String diskString = props.getProperty("ASM_DISKSTRING");
		try
		{
			// Example: "'/dev/a', /dev/b" loses its quotes and becomes "'/dev/a','/dev/b'". A
			// failure here is only traced, and the drops are still tried.
			if (!StringUtil.isEmpty(diskString))
			{
				diskString = StringUtil.refineInputDiskString(StringUtil.removeQuotesFromString(diskString));
				sqlEngine.executeSql(SQLEngine.doSQLSubstitution(USMCleanConfig.sAlterDiskString,
						new String[] { diskString }));
			}
		}
		catch (Exception e)
		{
			Trace.out(e);
		}

		HAASMUtils haASMUtils = null;
		// If this fails, haASMUtils stays null and no clusterware resource is removed below.
		try
		{
			haASMUtils = new HAASMUtils(asmHome);
		}
		catch (Exception e)
		{
			Trace.out(e);
		}

		for (int i = 0; i < diskGroups.size(); i++)
		{
			String dg = (String)diskGroups.get(i);
			try
			{
				String[] state = sqlEngine.executeQuery(SQLEngine.doSQLSubstitution(
						"select state from v$asm_diskgroup where name='%s'", new String[] { dg }));
				// An empty result, as for a group the instance doesn't know, or any state other
				// than MOUNTED leads to a mount attempt before the drop.
				if (state == null || state.length == 0 || !"MOUNTED".equalsIgnoreCase(state[0]))
				{
					Trace.out("Mounting disk group " + dg);
					sqlEngine.executeSql(SQLEngine.doSQLSubstitution("alter diskgroup %s mount",
							new String[] { dg }));
				}
				Trace.out("Dropping disk group " + dg);
				sqlEngine.executeSql(SQLEngine.doSQLSubstitution(USMCleanConfig.sDropDiskGroup,
						new String[] { dg }));
			}
			catch (Exception e)
			{
				Trace.out("Unable to drop disk group " + dg);
				Trace.out(e);
				result = false;
			}
			// This runs even if the drop failed, and its own failure never changes the result.
			try
			{
				if (haASMUtils != null)
					haASMUtils.removeDiskGroup(dg, true);
			}
			catch (Exception e)
			{
				Trace.out("No resource removed for disk group " + dg);
				Trace.out(e);
			}
		}
		DeconfigUtil.closeSqlEngine(sqlEngine);
		return result;
	}
}
