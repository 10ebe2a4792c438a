/*
 * Stand-in for Oracle's oracle.ops.mgmt.database.ListenerException (a failure on a listener resource), not available here.
 */
package oracle.ops.mgmt.database;

public class ListenerException extends Exception
{
  public ListenerException(String message)
  {
    super(message);
  }

  public String getErrorMessage()
  {
    return getMessage();
  }
}
