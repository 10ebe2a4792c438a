/*
 * Stand-in for Oracle's oracle.ops.mgmt.nodeapps.NodeException (a failure on a cluster node), not available here.
 */
package oracle.ops.mgmt.nodeapps;

public class NodeException extends Exception
{
  public NodeException(String message)
  {
    super(message);
  }
}
