/*
 * Stand-in for Oracle's oracle.ops.mgmt.has.ClusterUtilException (a failure reading the cluster), not available here.
 */
package oracle.ops.mgmt.has;

public class ClusterUtilException extends Exception
{
  public ClusterUtilException(String message)
  {
    super(message);
  }
}
