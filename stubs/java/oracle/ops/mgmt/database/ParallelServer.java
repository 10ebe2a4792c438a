/*
 * Stand-in for Oracle's oracle.ops.mgmt.database.ParallelServer (a cluster database as the
 * cluster configuration holds it), not available here.
 */
package oracle.ops.mgmt.database;

public class ParallelServer
{
  private final String m_name;

  public ParallelServer(String name)
  {
    m_name = name;
  }

  public ParallelServerConfig getConfiguration()
  {
    return new ParallelServerConfig(m_name);
  }
}
