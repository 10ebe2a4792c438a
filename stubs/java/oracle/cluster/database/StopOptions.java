/*
 * Stand-in for Oracle's oracle.cluster.database.StopOptions (how a database stops), not
 * available here. The project names no option: a stop is immediate, or abort when forced.
 */
package oracle.cluster.database;

public enum StopOptions
{
}
