/*
 * Stand-in for Oracle's oracle.ops.mgmt.database.ConfigurationException (a failure on a cluster database configuration), not available here.
 */
package oracle.ops.mgmt.database;

public class ConfigurationException extends Exception
{
  public ConfigurationException(String message)
  {
    super(message);
  }
}
