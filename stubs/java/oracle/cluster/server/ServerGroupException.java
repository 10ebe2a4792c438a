/*
 * Stand-in for Oracle's oracle.cluster.server.ServerGroupException (a failure on a server pool), not available here.
 */
package oracle.cluster.server;

public class ServerGroupException extends ServerException
{
  public ServerGroupException(String message)
  {
    super(message);
  }
}
