/*
 * Stand-in for Oracle's oracle.ops.mgmt.cluster.ClusterInfoException (a failure reading the cluster configuration), not available here.
 */
package oracle.ops.mgmt.cluster;

public class ClusterInfoException extends ClusterException
{
  public ClusterInfoException(String message)
  {
    super(message);
  }
}
