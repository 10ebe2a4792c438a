/*
 * Stand-in for Oracle's oracle.cluster.database.RLBGoal (a service's runtime load balancing goal), not available here.
 */
package oracle.cluster.database;

public enum RLBGoal
{
  NONE, SERVICE_TIME, THROUGHPUT
}
