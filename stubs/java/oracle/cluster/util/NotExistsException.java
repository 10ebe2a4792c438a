/*
 * Stand-in for Oracle's oracle.cluster.util.NotExistsException (a resource that is not registered), not available here.
 */
package oracle.cluster.util;

public class NotExistsException extends Exception
{
  public NotExistsException(String message)
  {
    super(message);
  }
}
