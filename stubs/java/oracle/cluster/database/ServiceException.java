/*
 * Stand-in for Oracle's oracle.cluster.database.ServiceException (a failure on a database service), not available here.
 */
package oracle.cluster.database;

import oracle.cluster.common.SoftwareModuleException;

public class ServiceException extends SoftwareModuleException
{
  public ServiceException(String message)
  {
    super(message);
  }
}
