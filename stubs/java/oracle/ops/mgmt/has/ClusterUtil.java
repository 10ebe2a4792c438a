/*
 * Stand-in for Oracle's oracle.ops.mgmt.has.ClusterUtil (the cluster seen from this node),
 * not available here.
 */
package oracle.ops.mgmt.has;

import oracle.standin.Clusterware;

public class ClusterUtil
{
  public ClusterUtil() throws ClusterUtilException
  {
    String why = Clusterware.unavailable();
    if (why != null)
      throw new ClusterUtilException(why);
  }

  /** This node's name: the first of the node list. */
  public String getLocalNodeName() throws ClusterUtilException
  {
    return Clusterware.localNode();
  }
}
