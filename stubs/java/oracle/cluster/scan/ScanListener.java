/*
 * Stand-in for Oracle's oracle.cluster.scan.ScanListener (a listener of the SCAN), not
 * available here. Its state is crs/scan_listener/<name>.properties: node (where it runs),
 * running.
 */
package oracle.cluster.scan;

import oracle.standin.Clusterware;

public class ScanListener
{
  private final String m_name;

  ScanListener(String name)
  {
    m_name = name;
  }

  public String getUserAssignedName()
  {
    return m_name;
  }

  public boolean isRunning()
  {
    java.util.Properties p = Clusterware.load(Clusterware.SCAN_LISTENER, m_name);
    return p != null && Clusterware.flag(p, "running", false);
  }

  public String toString()
  {
    return m_name;
  }
}
