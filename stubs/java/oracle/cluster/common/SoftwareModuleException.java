/*
 * Stand-in for Oracle's oracle.cluster.common.SoftwareModuleException (a failure of a clusterware-managed software module), not available here.
 */
package oracle.cluster.common;

public class SoftwareModuleException extends Exception
{
  public SoftwareModuleException(String message)
  {
    super(message);
  }
}
