/*
 * Stand-in for Oracle's oracle.cluster.server.ServerException (a failure on servers and server pools), not available here.
 */
package oracle.cluster.server;

public class ServerException extends Exception
{
  public ServerException(String message)
  {
    super(message);
  }
}
