/*
 * Stand-in for Oracle's oracle.cluster.util.AlreadyStoppedException (a resource that is already stopped), not available here.
 */
package oracle.cluster.util;

public class AlreadyStoppedException extends Exception
{
  public AlreadyStoppedException(String message)
  {
    super(message);
  }
}
