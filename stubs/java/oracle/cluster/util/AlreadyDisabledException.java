/*
 * Stand-in for Oracle's oracle.cluster.util.AlreadyDisabledException (a resource that is already disabled), not available here.
 */
package oracle.cluster.util;

public class AlreadyDisabledException extends Exception
{
  public AlreadyDisabledException(String message)
  {
    super(message);
  }
}
