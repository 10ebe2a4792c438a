/*
 * Stand-in for Oracle's oracle.ops.mgmt.nodeapps.VirtualIPException (a failure on a virtual IP), not available here.
 */
package oracle.ops.mgmt.nodeapps;

public class VirtualIPException extends Exception
{
  public VirtualIPException(String message)
  {
    super(message);
  }
}
