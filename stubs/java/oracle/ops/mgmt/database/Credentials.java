/*
 * Stand-in for Oracle's oracle.ops.mgmt.database.Credentials (the credentials an instance
 * is started with), not available here. The project passes empty ones: operating system
 * authentication.
 */
package oracle.ops.mgmt.database;

public class Credentials
{
}
