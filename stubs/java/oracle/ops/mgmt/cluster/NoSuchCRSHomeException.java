/*
 * Stand-in for Oracle's oracle.ops.mgmt.cluster.NoSuchCRSHomeException (a clusterware home that does not exist), not available here.
 */
package oracle.ops.mgmt.cluster;

public class NoSuchCRSHomeException extends ClusterInfoException
{
  public NoSuchCRSHomeException(String message)
  {
    super(message);
  }
}
