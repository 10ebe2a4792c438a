/*
 * Stand-in for Oracle's oracle.ops.mgmt.database.ServiceException (a failure on a database service), not available here.
 */
package oracle.ops.mgmt.database;

public class ServiceException extends Exception
{
  public ServiceException(String message)
  {
    super(message);
  }
}
