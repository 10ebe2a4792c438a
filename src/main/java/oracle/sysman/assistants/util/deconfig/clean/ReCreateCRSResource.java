package oracle.sysman.assistants.util.deconfig.clean;

import java.util.Properties;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.ClusterDatabaseUtils;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.CommonUtils;
import oracle.sysman.assistants.util.deconfig.CleanConfig;
import oracle.sysman.assistants.util.deconfig.StringUtil;
import oracle.sysman.assistants.util.ha.HAService;

/**
 * Registers an upgraded RAC database with the clusterware again as it was
 * before the upgrade: removes its resource of the new home (RemoveCRSResource,
 * unless that ran already and left G_DB_NAME), then creates the database
 * resource of the old home (DBUA.OLD_OH.&lt;dbName&gt;) with its instances on
 * its nodes, enabled, and the HA services that were removed (HA_SERVICES).
 */
public class ReCreateCRSResource implements CleanAction
{
	@Override
	public boolean clean(Properties props, String dbName)
	{
		String oldOH = props.getProperty("DBUA.OLD_OH." + dbName);
		String hsts = props.getProperty("NODE_LIST." + dbName);
		String insts = props.getProperty("SID_LIST." + dbName);
		if (StringUtil.isEmpty(oldOH) || hsts == null || insts == null)
			return false;
		String[] hosts = CleanConfig.toStringArray(hsts);
		String[] sids = CleanConfig.toStringArray(insts);

		if (props.get("G_DB_NAME") == null && !new RemoveCRSResource().clean(props, dbName))
		{
			Trace.out("Unable to remove the resource of " + dbName);
			return false;
		}
		String gdbName = props.getProperty("G_DB_NAME", dbName);
		String spfile = props.getProperty("SPFILE_LOC." + dbName);
		if (StringUtil.isEmpty(spfile))
			spfile = null;

		try
		{
			ClusterUtils clusterUtils = ClusterUtils.getInstance();
			ClusterDatabaseUtils cdbUtils = new ClusterDatabaseUtils(gdbName, clusterUtils);
			Trace.out("Registering " + gdbName + " of " + oldOH + " on " + hsts);
			CommonUtils.configureCluster(clusterUtils, cdbUtils, gdbName, dbName, oldOH, spfile,
					sids, hosts, true);
			HAService[] haServices = (HAService[])props.get("HA_SERVICES");
			if (haServices != null && haServices.length > 0)
			{
				Trace.out("Creating " + haServices.length + " HA services");
				cdbUtils.createHAServices(haServices);
			}
			return cdbUtils.isExists();
		}
		catch (Exception e)
		{
			Trace.out("Unable to register " + gdbName);
			Trace.out(e);
		}
		return false;
	}
}
