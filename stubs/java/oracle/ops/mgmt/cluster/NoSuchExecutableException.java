/*
 * Stand-in for Oracle's oracle.ops.mgmt.cluster.NoSuchExecutableException (a clusterware program that does not exist), not available here.
 */
package oracle.ops.mgmt.cluster;

public class NoSuchExecutableException extends ClusterInfoException
{
  public NoSuchExecutableException(String message)
  {
    super(message);
  }
}
