/*
 * Stand-in for Oracle's oracle.ops.mgmt.has.ClusterAliasException (a failure on a database cluster alias), not available here.
 */
package oracle.ops.mgmt.has;

public class ClusterAliasException extends Exception
{
  public ClusterAliasException(String message)
  {
    super(message);
  }
}
