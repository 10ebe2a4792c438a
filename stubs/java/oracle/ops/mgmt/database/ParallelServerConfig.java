/*
 * Stand-in for Oracle's oracle.ops.mgmt.database.ParallelServerConfig (the configuration of
 * a cluster database), not available here. It reads crs/database/<name>.properties.
 */
package oracle.ops.mgmt.database;

import java.util.List;
import java.util.Properties;

import oracle.standin.Clusterware;

public class ParallelServerConfig
{
  private final String m_name;

  ParallelServerConfig(String name)
  {
    m_name = name;
  }

  /** The database's instances. */
  public String[] enumerateInstances()
  {
    Properties p = Clusterware.load(Clusterware.DATABASE, m_name);
    List<String> l = Clusterware.list(p == null ? new Properties() : p, "instances");
    return l.toArray(new String[l.size()]);
  }
}
