/*
 * Stand-in for Oracle's oracle.ops.mgmt.cluster.InvalidNodeListException (a node list naming nodes outside the cluster), not available here.
 */
package oracle.ops.mgmt.cluster;

public class InvalidNodeListException extends Exception
{
  public InvalidNodeListException(String message)
  {
    super(message);
  }
}
