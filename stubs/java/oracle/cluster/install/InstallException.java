/*
 * Stand-in for Oracle's oracle.cluster.install.InstallException (a failure reading the clusterware installation), not available here.
 */
package oracle.cluster.install;

public class InstallException extends Exception
{
  public InstallException(String message)
  {
    super(message);
  }
}
