/*
 * Stand-in for Oracle's oracle.cluster.util.AlreadyEnabledException (a resource that is already enabled), not available here.
 */
package oracle.cluster.util;

public class AlreadyEnabledException extends Exception
{
  public AlreadyEnabledException(String message)
  {
    super(message);
  }
}
