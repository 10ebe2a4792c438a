/*
 * Stand-in for Oracle's oracle.cluster.database.InstanceException (a failure on a database or ASM instance), not available here.
 */
package oracle.cluster.database;

import oracle.cluster.common.SoftwareModuleException;

public class InstanceException extends SoftwareModuleException
{
  public InstanceException(String message)
  {
    super(message);
  }
}
