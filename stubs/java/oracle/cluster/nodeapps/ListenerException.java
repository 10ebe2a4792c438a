/*
 * Stand-in for Oracle's oracle.cluster.nodeapps.ListenerException (a failure on a listener resource), not available here.
 */
package oracle.cluster.nodeapps;

import oracle.cluster.common.SoftwareModuleException;

public class ListenerException extends SoftwareModuleException
{
  public ListenerException(String message)
  {
    super(message);
  }
}
