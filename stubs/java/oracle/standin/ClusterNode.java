/*
 * Helper of the clusterware stand-in (not an Oracle API): a node of the state folder's node
 * list, as oracle.cluster.server.Node.
 */
package oracle.standin;

import oracle.cluster.server.Node;

public class ClusterNode implements Node
{
  private final String m_name;

  public ClusterNode(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public boolean equals(Object o)
  {
    return o instanceof Node && ((Node) o).getName().equalsIgnoreCase(m_name);
  }

  public int hashCode()
  {
    return m_name.toLowerCase().hashCode();
  }

  public String toString()
  {
    return m_name;
  }
}
