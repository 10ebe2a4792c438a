/*
 * Stand-in for Oracle's oracle.cluster.database.StartOptions (how a database or service starts: the state its instances open to), not available here.
 */
package oracle.cluster.database;

public enum StartOptions
{
  OPEN, MOUNT
}
