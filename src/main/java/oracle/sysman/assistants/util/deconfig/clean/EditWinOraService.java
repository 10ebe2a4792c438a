package oracle.sysman.assistants.util.deconfig.clean;

import java.util.Properties;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsWindows;
import oracle.sysman.assistants.util.Oradim;
import oracle.sysman.assistants.util.deconfig.DeconfigUtil;
import oracle.sysman.assistants.util.deconfig.StringUtil;

/**
 * Windows only: gives the Oracle service of an upgraded database's local
 * instance (or of the local ASM instance, "+ASM") back to the Oracle home it
 * ran from before the upgrade: the service of the new home is deleted with
 * its oradim and created again with the old home's, and started again if it
 * was running. Elsewhere there is no such service and nothing to do.
 */
public class EditWinOraService implements CleanAction
{
	@Override
	public boolean clean(Properties props, String dbName)
	{
		if (!OsUtilsBase.isWindows())
		{
			Trace.out("Not Windows: no Oracle service to edit for " + dbName);
			return true;
		}
		boolean asm = dbName.startsWith("+");
		String newHome = asm ? DeconfigUtil.getASMHome(props) : props.getProperty("ORACLE_HOME");
		String oldHome = asm ? DeconfigUtil.getASMOldHome(props)
				: props.getProperty("DBUA.OLD_OH." + dbName);
		String sid = asm ? DeconfigUtil.getASMLocalSid(props)
				: props.getProperty("LOCAL_SID." + dbName);
		if (StringUtil.isEmpty(oldHome) || StringUtil.isEmpty(sid))
			return false;

		OsUtilsWindows osUtils = (OsUtilsWindows)OsUtilsBase.getOsUtils();
		try
		{
			boolean autoStart = osUtils.isSidServiceStarted(sid);
			Trace.out("Moving the service of " + sid + " from " + newHome + " to " + oldHome);
			if (asm)
			{
				new Oradim(newHome).removeOSMEntry(sid);
				new Oradim(oldHome).addOSMEntry(sid, true, null, null, false);
			}
			else
			{
				new Oradim(newHome).removeEntry(sid);
				new Oradim(oldHome).addEntry(sid, true, autoStart, null, null);
			}
			if (autoStart)
				osUtils.startSidService(sid);
			return true;
		}
		catch (Exception e)
		{
			Trace.out("Unable to edit the service of " + sid);
			Trace.out(e);
		}
		return false;
	}
}
