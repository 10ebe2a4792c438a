package oracle.sysman.assistants.util.deconfig.clean;

import java.util.ArrayList;
import java.util.Properties;

import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.deconfig.DeconfigUtil;
import oracle.sysman.assistants.util.deconfig.StringUtil;

/**
 * Removes the configuration directories of ASM: those of ASM_CONFIG_DIRS,
 * the admin directory under ASM_ORACLE_BASE and the ASM diagnostic directory
 * (diag/asm/+asm) under ASM_DIAGNOSTIC_DEST; on each ASM node, or locally.
 */
public class RemoveASMConfigDirs implements CleanAction
{
	private static final String ASM_ADR_HOME = "diag" + OsUtils.FILE_SEPARATOR + "asm"
			+ OsUtils.FILE_SEPARATOR + "+asm";

	@Override
	public boolean clean(Properties props, String dbName)
	{
		ArrayList dirs = StringUtil.convertToList(props.getProperty("ASM_CONFIG_DIRS"));
		String base = props.getProperty("ASM_ORACLE_BASE");
		if (!StringUtil.isEmpty(base))
			dirs.add(base + OsUtils.FILE_SEPARATOR + "admin" + OsUtils.FILE_SEPARATOR + "+ASM");
		String diag = props.getProperty("ASM_DIAGNOSTIC_DEST");
		if (!StringUtil.isEmpty(diag))
		{
			String adr = diag.toLowerCase().endsWith("+asm") ? diag
					: diag + OsUtils.FILE_SEPARATOR + ASM_ADR_HOME;
			dirs.add(adr);
		}

		String[] nodes = DeconfigUtil.getASMNodes(props);
		if (nodes != null)
			return DeconfigUtil.deleteClusterPaths(nodes, (String[])dirs.toArray(new String[dirs.size()]));

		return DeconfigUtil.deleteLocalPaths(dirs);
	}
}
