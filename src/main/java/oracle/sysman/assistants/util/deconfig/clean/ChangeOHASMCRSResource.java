package oracle.sysman.assistants.util.deconfig.clean;

import java.net.InetAddress;
import java.util.Properties;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.CommonUtils;
import oracle.sysman.assistants.util.deconfig.DeconfigUtil;
import oracle.sysman.assistants.util.deconfig.StringUtil;

/**
 * Gives the ASM instances of an upgraded ASM back to the Oracle home they ran
 * from before the upgrade: removes the ASM resource of the new home and
 * registers one ASM instance resource a node, of the old home, with the ASM
 * spfile (ASM_SPFILE_LOC) if there is one.
 */
public class ChangeOHASMCRSResource implements CleanAction
{
	@Override
	public boolean clean(Properties props, String dbName)
	{
		String oldHome = DeconfigUtil.getASMOldHome(props);
		if (StringUtil.isEmpty(oldHome))
		{
			Trace.out("The Oracle home ASM was upgraded from is not known");
			return false;
		}
		String[] nodes = DeconfigUtil.getASMNodes(props);
		String[] sids;
		try
		{
			if (nodes == null)
			{
				nodes = new String[] { InetAddress.getLocalHost().getHostName() };
				sids = new String[] { DeconfigUtil.getASMLocalSid(props) };
			}
			else
			{
				sids = DeconfigUtil.getASMSids(props, nodes);
			}
			String spfile = props.getProperty("ASM_SPFILE_LOC");
			if (StringUtil.isEmpty(spfile))
				spfile = null;

			if (!new RemoveASMCRSResource().clean(props, dbName))
				return false;
			Trace.out("Registering ASM instances " + StringUtil.getPrintableString(sids, StringUtil.COMMA)
					+ " of " + oldHome);
			CommonUtils.configureASMCluster(oldHome, spfile, sids, nodes);
			return true;
		}
		catch (Exception e)
		{
			Trace.out("Unable to register ASM with the Oracle home " + oldHome);
			Trace.out(e);
		}
		return false;
	}
}
