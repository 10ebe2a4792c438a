/*
 * Pairs a database-utility object with a version string; the first constructor stores a given
 * ClusterDatabaseUtils, the second builds an HADatabaseUtils from a name, and the other object
 * stays null.
 */
package oracle.sysman.assistants.util.deconfig;

import oracle.cluster.common.SoftwareModuleException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.ClusterDatabaseUtils;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;

/*
 * Holds either a ClusterDatabaseUtils or, for an 11.2 database,
 * a HADatabaseUtils, together with the database version.
 */
public class DeconfigClusterDatabaseUtils
{
	private String rsrVer = "";
	ClusterDatabaseUtils dbUtils = null;
	HADatabaseUtils  m_hadbUtils = null;

	public DeconfigClusterDatabaseUtils(ClusterDatabaseUtils u, String VER)
	{
		dbUtils = u;
		rsrVer = VER;
	}

	public DeconfigClusterDatabaseUtils(String dbName, String VER)
	{
		rsrVer = VER;
		// Only the exact string "11.2" matches: "11.2.0" leaves m_hadbUtils null, and a null VER
		// throws NullPointerException.
		if (rsrVer.equals("11.2"))
		{
			try {
				m_hadbUtils = new HADatabaseUtils(dbName);
			}
			catch (SoftwareModuleException e) {
				// The failure is only traced, so construction still succeeds and
				// getHADatabaseUtils returns null.
				Trace.out(e);
			}
		}
	}

	public HADatabaseUtils getHADatabaseUtils()
	{
		return m_hadbUtils;
	}

	public ClusterDatabaseUtils getClusterDatabaseUtils()
	{
		return dbUtils;
	}

	public String getVer(){
		return rsrVer;
	}

}
