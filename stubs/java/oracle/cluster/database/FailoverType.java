/*
 * Stand-in for Oracle's oracle.cluster.database.FailoverType (a service's TAF failover type), not available here.
 */
package oracle.cluster.database;

public enum FailoverType
{
  NONE, SELECT, SESSION
}
