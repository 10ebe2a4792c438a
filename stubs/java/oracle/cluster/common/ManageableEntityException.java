/*
 * Stand-in for Oracle's oracle.cluster.common.ManageableEntityException (a failure on a clusterware entity), not available here.
 */
package oracle.cluster.common;

public class ManageableEntityException extends Exception
{
  public ManageableEntityException(String message)
  {
    super(message);
  }
}
