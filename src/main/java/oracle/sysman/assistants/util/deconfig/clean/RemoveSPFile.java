package oracle.sysman.assistants.util.deconfig.clean;

import java.util.ArrayList;
import java.util.Properties;

import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.deconfig.CleanConfig;
import oracle.sysman.assistants.util.deconfig.DeconfigUtil;
import oracle.sysman.assistants.util.deconfig.StringUtil;

/**
 * Removes a database's server parameter files: those of SPFILE_LOC (not those
 * in ASM) and the default spfile of each of its instances in the Oracle home;
 * on the database's nodes for a RAC database or an Oracle Restart database of
 * another node, else locally.
 */
public class RemoveSPFile implements CleanAction
{
	@Override
	public boolean clean(Properties props, String dbName)
	{
		OsUtils util = OsUtilsBase.getOsUtils();
		String initDir = props.getProperty("ORACLE_HOME") + OsUtils.FILE_SEPARATOR
				+ util.getDefaultInitDirName() + OsUtils.FILE_SEPARATOR;

		ArrayList files = StringUtil.convertToList(props.getProperty("SPFILE_LOC." + dbName));
		ArrayList sids = StringUtil.convertToList(props.getProperty("SID_LIST." + dbName));
		StringUtil.addStringToList(sids, props.getProperty("LOCAL_SID." + dbName));
		for (int i = 0; i < sids.size(); i++)
			files.add(initDir + "spfile" + sids.get(i) + ".ora");

		if (DeconfigUtil.isOnClusterNodes(props, dbName))
			return DeconfigUtil.deleteClusterPaths(
					CleanConfig.toStringArray(props.getProperty("NODE_LIST." + dbName)),
					(String[])files.toArray(new String[files.size()]));
		return DeconfigUtil.deleteLocalPaths(files);
	}
}
