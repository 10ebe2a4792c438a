/*
 * Stand-in for Oracle's oracle.ops.mgmt.cluster.NodeLivenessEvent (whether a node answered),
 * not available here.
 */
package oracle.ops.mgmt.cluster;

public class NodeLivenessEvent
{
  private final String m_node;
  private final boolean m_alive;

  NodeLivenessEvent(String node, boolean alive)
  {
    m_node = node;
    m_alive = alive;
  }

  public String toString()
  {
    return "node " + m_node + (m_alive ? " is alive" : " is not alive");
  }
}
