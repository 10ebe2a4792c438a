/*
 * Stand-in for Oracle's SCAN of oracle.cluster.scan (the cluster's single client access
 * name), not available here. Its state is crs/scan/<scan name>.properties: port (of its
 * listeners, default 1521), addresses.
 */
package oracle.cluster.scan;

import oracle.standin.Clusterware;

public class Scan
{
  private final String m_name;

  Scan(String name)
  {
    m_name = name;
  }

  public String getScanName()
  {
    return m_name;
  }

  public int getPort()
  {
    return Integer.parseInt(Clusterware.load(Clusterware.SCAN, m_name).getProperty("port", "1521").trim());
  }

  public String toString()
  {
    return m_name;
  }
}
