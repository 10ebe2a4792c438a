/*
 * Stand-in for Oracle's oracle.cluster.crs.CRSException (a failure of the clusterware on a resource), not available here.
 */
package oracle.cluster.crs;

public class CRSException extends Exception
{
  public CRSException(String message)
  {
    super(message);
  }
}
