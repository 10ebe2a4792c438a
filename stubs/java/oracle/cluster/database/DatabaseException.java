/*
 * Stand-in for Oracle's oracle.cluster.database.DatabaseException (a failure on a database resource), not available here.
 */
package oracle.cluster.database;

import oracle.cluster.common.SoftwareModuleException;

public class DatabaseException extends SoftwareModuleException
{
  public DatabaseException(String message)
  {
    super(message);
  }
}
