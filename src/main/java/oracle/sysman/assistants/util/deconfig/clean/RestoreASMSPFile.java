package oracle.sysman.assistants.util.deconfig.clean;

import java.io.File;
import java.util.Properties;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.deconfig.DeconfigUtil;
import oracle.sysman.assistants.util.deconfig.StringUtil;

/**
 * Gives the local ASM instance of an upgraded ASM its spfile back in the
 * Oracle home it ran from before the upgrade: the spfile of the new home is
 * copied to the old location (ASM_SPFILE_LOC, else the old home's default
 * spfile) unless it is there or in a disk group, and the old home's parameter
 * file points at a location other than the default.
 */
public class RestoreASMSPFile implements CleanAction
{
	@Override
	public boolean clean(Properties props, String dbName)
	{
		String oldHome = DeconfigUtil.getASMOldHome(props);
		if (StringUtil.isEmpty(oldHome))
			return false;
		OsUtils util = OsUtilsBase.getOsUtils();
		String sid = DeconfigUtil.getASMLocalSid(props);
		String spfileName = "spfile" + sid + ".ora";
		String oldInitDir = oldHome + OsUtils.FILE_SEPARATOR + util.getDefaultInitDirName();
		String newSpfile = DeconfigUtil.getASMHome(props) + OsUtils.FILE_SEPARATOR
				+ util.getDefaultInitDirName() + OsUtils.FILE_SEPARATOR + spfileName;

		String target = props.getProperty("ASM_SPFILE_LOC");
		boolean defaultLoc = StringUtil.isEmpty(target);
		if (defaultLoc)
			target = oldInitDir + OsUtils.FILE_SEPARATOR + spfileName;
		boolean inASM = target.startsWith("+");

		if (!inASM && !new File(target).exists() && new File(newSpfile).exists())
		{
			Trace.out("Restoring " + newSpfile + " to " + target);
			util.copyFile(newSpfile, target);
		}
		if (!defaultLoc)
		{
			String initFile = oldInitDir + OsUtils.FILE_SEPARATOR + "init" + sid + ".ora";
			try
			{
				Trace.out("Pointing " + initFile + " to " + target);
				util.writeCommandIntoFile(initFile, "SPFILE='" + target + "'");
			}
			catch (Exception e)
			{
				Trace.out(e);
				return false;
			}
		}
		boolean restored = inASM || new File(target).exists();
		Trace.out("ASM spfile restored: " + restored);
		return restored;
	}
}
