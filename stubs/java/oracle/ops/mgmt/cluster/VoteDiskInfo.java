/*
 * Stand-in for Oracle's oracle.ops.mgmt.cluster.VoteDiskInfo (a voting disk of the cluster),
 * not available here.
 */
package oracle.ops.mgmt.cluster;

public class VoteDiskInfo
{
  private final String m_path;

  VoteDiskInfo(String path)
  {
    m_path = path;
  }

  public String getPath()
  {
    return m_path;
  }
}
