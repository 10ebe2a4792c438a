/*
 * Stand-in for Oracle's oracle.cluster.util.AlreadyExistsException (a resource that is already registered), not available here.
 */
package oracle.cluster.util;

public class AlreadyExistsException extends Exception
{
  public AlreadyExistsException(String message)
  {
    super(message);
  }
}
