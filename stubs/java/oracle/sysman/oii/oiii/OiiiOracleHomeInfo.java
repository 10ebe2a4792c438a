/*
 * Stand-in for Oracle Universal Installer's Oracle home entry, not available here: one home
 * of the inventory (see OiiiInstallInventory).
 */
package oracle.sysman.oii.oiii;

public class OiiiOracleHomeInfo
{
  private final int m_index;
  private final String m_name;
  private final String m_location;
  private final String m_base;
  private final boolean m_crs;
  private final String[] m_nodes;

  OiiiOracleHomeInfo(int index, String name, String location, String base, boolean crs,
                     String[] nodes)
  {
    m_index = index;
    m_name = name;
    m_location = location;
    m_base = base;
    m_crs = crs;
    m_nodes = nodes;
  }

  public int getIndex()
  {
    return m_index;
  }

  public String getName()
  {
    return m_name;
  }

  public String getLocation()
  {
    return m_location;
  }

  /** The home's Oracle base; null where the inventory names none. */
  public String getOracleBase()
  {
    return m_base;
  }

  /** Whether the home is a clusterware (CRS) home. */
  public boolean isCRSHome()
  {
    return m_crs;
  }

  /** The nodes of a cluster install; none for a single-node install. */
  public String[] getNodeList()
  {
    return m_nodes.clone();
  }
}
