/*
 * Stand-in for Oracle's oracle.ops.mgmt.cluster.SharedDeviceException (a failed shared storage check), not available here.
 */
package oracle.ops.mgmt.cluster;

public class SharedDeviceException extends Exception
{
  public SharedDeviceException(String message)
  {
    super(message);
  }
}
