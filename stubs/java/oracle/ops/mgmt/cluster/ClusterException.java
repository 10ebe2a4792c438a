/*
 * Stand-in for Oracle's oracle.ops.mgmt.cluster.ClusterException (a failed cluster operation), not available here.
 */
package oracle.ops.mgmt.cluster;

public class ClusterException extends Exception
{
  public ClusterException(String message)
  {
    super(message);
  }

  public String getErrorMessage()
  {
    return getMessage();
  }
}
