/*
 * Stand-in for Oracle's oracle.cluster.server.Server (a server of the cluster: a node as
 * server pools see it), not available here.
 */
package oracle.cluster.server;

public class Server
{
  private final Node m_node;

  Server(Node node)
  {
    m_node = node;
  }

  public String getUserAssignedName()
  {
    return m_node.getName();
  }

  Node node()
  {
    return m_node;
  }

  public String toString()
  {
    return m_node.getName();
  }
}
