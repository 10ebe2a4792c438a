/*
 * Stand-in for Oracle's oracle.cluster.nodeapps.NetworkException (a failure on a network resource), not available here.
 */
package oracle.cluster.nodeapps;

import oracle.cluster.common.SoftwareModuleException;

public class NetworkException extends SoftwareModuleException
{
  public NetworkException(String message)
  {
    super(message);
  }
}
