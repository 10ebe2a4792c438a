/*
 * Stand-in for Oracle's oracle.cluster.nodeapps.Listener (a listener registered with the
 * clusterware), not available here. Its state is crs/listener/<name>.properties:
 * oraclehome (or oraclehome.<node> for one node), ports (e.g. 1521 or TCP:1521,TCP:1522),
 * running (the nodes where it runs: the one place for a registered listener, which lsnrctl
 * of that home reads and changes too), enabled. A disabled listener does not start.
 */
package oracle.cluster.nodeapps;

import java.util.List;
import java.util.Properties;

import oracle.cluster.server.Node;
import oracle.cluster.util.AlreadyRunningException;
import oracle.standin.Clusterware;
import oracle.standin.Lsnrctl;

public class Listener
{
  private final String m_name;

  Listener(String name)
  {
    m_name = name;
  }

  public String getUserAssignedName()
  {
    return m_name;
  }

  public int[] getPorts() throws ListenerException
  {
    List<String> ports = Clusterware.list(existing(), "ports");
    if (ports.isEmpty())
      throw new ListenerException("PRCN-2018 : No end points are configured for listener " + m_name);
    int[] l = new int[ports.size()];
    for (int i = 0; i < l.length; i++)
    {
      String port = ports.get(i);
      l[i] = Integer.parseInt(port.substring(port.lastIndexOf(':') + 1).trim());
    }
    return l;
  }

  public String getOracleHome() throws ListenerException
  {
    return existing().getProperty("oraclehome");
  }

  public String getOracleHome(Node node) throws ListenerException
  {
    Properties p = existing();
    return p.getProperty("oraclehome." + node.getName(), p.getProperty("oraclehome"));
  }

  public boolean isRunning() throws ListenerException
  {
    return !Clusterware.list(existing(), "running").isEmpty();
  }

  public boolean isRunning(Node node) throws ListenerException
  {
    return Clusterware.contains(Clusterware.list(existing(), "running"), node.getName());
  }

  /**
   * Starts the listener on the nodes where it does not run yet (every node of the cluster),
   * as lsnrctl start does there from the node's home (oracle.standin.Lsnrctl).
   */
  public void start() throws AlreadyRunningException, ListenerException
  {
    Properties p = existing();
    if (!Clusterware.flag(p, "enabled", true))
      throw new ListenerException("CRS-2501: Resource 'ora." + m_name + ".lsnr' is disabled");
    boolean started = false;
    for (String node : Clusterware.nodes())
    {
      if (Clusterware.contains(Clusterware.list(p, "running"), node))
        continue;
      try
      {
        Lsnrctl.start(Lsnrctl.home(p, node), m_name, node);
      }
      catch (IllegalStateException e)
      {
        throw new ListenerException("CRS-2674: Start of 'ora." + m_name + ".lsnr' on '" + node + "' failed\n"
                                    + e.getMessage());
      }
      started = true;
    }
    if (!started)
      throw new AlreadyRunningException("PRCC-1014 : " + m_name + " was already running");
  }

  public String toString()
  {
    return m_name;
  }

  private Properties existing() throws ListenerException
  {
    Properties p = Clusterware.load(Clusterware.LISTENER, m_name);
    if (p == null)
      throw new ListenerException("PRCN-2065 : Listener " + m_name + " is not registered with the clusterware");
    return p;
  }
}
