/*
 * Stand-in for Oracle's oracle.cluster.util.AlreadyRunningException (a resource that already runs), not available here.
 */
package oracle.cluster.util;

public class AlreadyRunningException extends Exception
{
  public AlreadyRunningException(String message)
  {
    super(message);
  }
}
