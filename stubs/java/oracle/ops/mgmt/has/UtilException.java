/*
 * Stand-in for Oracle's oracle.ops.mgmt.has.UtilException (a failure of the HA utilities), not available here.
 */
package oracle.ops.mgmt.has;

public class UtilException extends Exception
{
  public UtilException(String message)
  {
    super(message);
  }
}
