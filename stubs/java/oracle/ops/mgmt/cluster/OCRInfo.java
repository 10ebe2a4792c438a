/*
 * Stand-in for Oracle's oracle.ops.mgmt.cluster.OCRInfo (where the cluster registry is), not
 * available here.
 */
package oracle.ops.mgmt.cluster;

public class OCRInfo
{
  private final String m_disk;

  OCRInfo(String disk)
  {
    m_disk = disk;
  }

  public String getDisk()
  {
    return m_disk;
  }
}
