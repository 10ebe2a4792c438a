package oracle.sysman.assistants.util.deconfig.clean;

import java.util.Properties;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.deconfig.DeconfigUtil;
import oracle.sysman.assistants.util.hasi.HAASMUtils;

/**
 * Stops the ASM instances and removes the ASM resource from the clusterware.
 * The disk group resources are left to the caller.
 */
public class RemoveASMCRSResource implements CleanAction
{
	@Override
	public boolean clean(Properties props, String dbName)
	{
		if (!new StopASM().clean(props, dbName))
			Trace.out("ASM did not stop");

		try
		{
			HAASMUtils haASMUtils = new HAASMUtils(DeconfigUtil.getASMHome(props));
			if (!haASMUtils.isASMExisting())
			{
				Trace.out("No ASM resource in the clusterware");
				return true;
			}
			Trace.out("Removing the ASM resource");
			haASMUtils.removeForce();
			boolean exists = haASMUtils.isASMExisting();
			Trace.out("ASM resource exists after removal: " + exists);
			return !exists;
		}
		catch (Exception e)
		{
			Trace.out("Unable to remove the ASM resource");
			Trace.out(e);
		}
		return false;
	}
}
