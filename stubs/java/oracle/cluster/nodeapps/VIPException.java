/*
 * Stand-in for Oracle's oracle.cluster.nodeapps.VIPException (a failure on a VIP resource), not available here.
 */
package oracle.cluster.nodeapps;

import oracle.cluster.common.SoftwareModuleException;

public class VIPException extends SoftwareModuleException
{
  public VIPException(String message)
  {
    super(message);
  }
}
