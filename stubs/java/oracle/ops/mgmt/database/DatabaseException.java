/*
 * Stand-in for Oracle's oracle.ops.mgmt.database.DatabaseException (a failure on a cluster database), not available here.
 */
package oracle.ops.mgmt.database;

public class DatabaseException extends Exception
{
  public DatabaseException(String message)
  {
    super(message);
  }
}
