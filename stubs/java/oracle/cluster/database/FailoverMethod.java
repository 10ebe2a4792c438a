/*
 * Stand-in for Oracle's oracle.cluster.database.FailoverMethod (a service's TAF failover method), not available here.
 */
package oracle.cluster.database;

public enum FailoverMethod
{
  NONE, BASIC
}
