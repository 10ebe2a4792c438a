/*
 * Gathers every ASM SID that is known, builds the configuration file paths of each one, deletes
 * them on the ASM nodes or locally, and then hands the directories to RemoveASMConfigDirs.
 */
package oracle.sysman.assistants.util.deconfig.clean;

import java.util.ArrayList;
import java.util.Properties;

import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.deconfig.CheckConfig;
import oracle.sysman.assistants.util.deconfig.DeconfigUtil;
import oracle.sysman.assistants.util.deconfig.StringUtil;

/**
 * Removes the configuration of ASM: its configuration files (those of
 * ASM_CONFIGFILE_LOC, and the parameter, password and state files of each ASM
 * instance in the ASM home), then its configuration directories.
 */
public class RemoveASMConfig implements CleanAction
{
	@Override
	public boolean clean(Properties props, String dbName)
	{
		String asmHome = DeconfigUtil.getASMHome(props);
		String[] nodes = DeconfigUtil.getASMNodes(props);
		ArrayList sids = new ArrayList();
		sids.add("+ASM");
		// addStringToList splits comma separated values and skips duplicates, so "+ASM,+ASM1" adds
		// only +ASM1.
		StringUtil.addStringToList(sids, props.getProperty("ASM_LOCAL_SID"));
		StringUtil.addStringToList(sids, props.getProperty("ASM_SID_LIST"));
		if (nodes != null)
			StringUtil.addStringArrayToList(sids, DeconfigUtil.getASMSids(props, nodes));

		ArrayList files = StringUtil.convertToList(props.getProperty("ASM_CONFIGFILE_LOC"));
		String initDir = asmHome + OsUtils.FILE_SEPARATOR + "dbs" + OsUtils.FILE_SEPARATOR;
		for (int i = 0; i < sids.size(); i++)
		{
			String sid = (String)sids.get(i);
			files.addAll(CheckConfig.getStaticConfigDirAndFiles(asmHome, sid));
			// For example, SID +ASM1 yields <asmHome>/dbs/spfile+ASM1.ora.
			files.add(initDir + "spfile" + sid + ".ora");
		}

		if (nodes != null)
			DeconfigUtil.deleteClusterPaths(nodes, (String[])files.toArray(new String[files.size()]));
		else
			DeconfigUtil.deleteLocalPaths(files);
		// Only the result of the directory removal is returned; the outcome of the file deletions
		// above is not used.
		return new RemoveASMConfigDirs().clean(props, dbName);
	}
}
