package oracle.sysman.assistants.util.deconfig.clean;

import java.util.ArrayList;
import java.util.Properties;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.deconfig.StringUtil;

/**
 * Deletes the files a database keeps in ASM, through the local ASM instance
 * (ASMUtils): each ASM file named in its properties (ASM_FILES, datafile,
 * config file, spfile and flash recovery locations), then the database's
 * directory in each of its disk groups (DISK_GROUPS and those of the files).
 */
public class DeleteASMFiles implements CleanAction
{
	private static final String[] FILE_PROPS = { "ASM_FILES.", "DATAFILE_LOC.", "CONFIGFILE_LOC.",
			"SPFILE_LOC.", "FLASH_RECOVERY_LOC." };

	@Override
	public boolean clean(Properties props, String dbName)
	{
		ArrayList files = new ArrayList();
		for (int i = 0; i < FILE_PROPS.length; i++)
			StringUtil.addStringToList(files, props.getProperty(FILE_PROPS[i] + dbName));
		ArrayList diskGroups = StringUtil.convertToList(StringUtil.diskGroupNameManipulator(
				props.getProperty("DISK_GROUPS." + dbName), false));
		ArrayList asmFiles = new ArrayList();
		for (int i = 0; i < files.size(); i++)
		{
			String file = (String)files.get(i);
			if (!file.startsWith("+"))
				continue;
			int slash = file.indexOf('/');
			String dg = (slash > 0 ? file.substring(1, slash) : file.substring(1)).toUpperCase();
			if (!diskGroups.contains(dg))
				diskGroups.add(dg);
			if (slash > 0)
				asmFiles.add(file);
		}
		if (diskGroups.isEmpty())
			return true;

		ASMUtils asmUtils = ASMUtils.getASMUtils();
		boolean result = true;
		for (int i = 0; i < asmFiles.size(); i++)
		{
			String file = (String)asmFiles.get(i);
			try
			{
				Trace.out("Deleting " + file);
				asmUtils.dropFileOnDiskGroup(file.substring(1, file.indexOf('/')), file);
			}
			catch (Exception e)
			{
				Trace.out(e);
				result = false;
			}
		}
		for (int i = 0; i < diskGroups.size(); i++)
		{
			String dg = (String)diskGroups.get(i);
			String dir = "+" + dg + "/" + dbName.toUpperCase();
			try
			{
				Trace.out("Deleting " + dir);
				asmUtils.dropDirOnDiskGroup(dg, dir);
			}
			catch (Exception e)
			{
				Trace.out(e);
				result = false;
			}
		}
		return result;
	}
}
