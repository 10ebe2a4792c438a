/*
 * Stand-in for Oracle's oracle.ops.mgmt.cluster.ClusterOperationException (a failed operation on cluster nodes), not available here.
 */
package oracle.ops.mgmt.cluster;

public class ClusterOperationException extends Exception
{
  public ClusterOperationException(String message)
  {
    super(message);
  }
}
