/*
 * Stand-in for Oracle's oracle.cluster.database.CLBGoal (a service's connection load balancing goal), not available here.
 */
package oracle.cluster.database;

public enum CLBGoal
{
  SHORT, LONG
}
