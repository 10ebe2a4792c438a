/*
 * Stand-in for Oracle's oracle.ops.mgmt.nodeapps.Listener (a listener of one node, as the
 * pre-11.2 API sees it), not available here. It reads crs/listener/<name>.properties (see
 * oracle.cluster.nodeapps.Listener); a listener is on the nodes of its "nodes" list, or on
 * every node where it has none.
 */
package oracle.ops.mgmt.nodeapps;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.ops.mgmt.database.ListenerException;
import oracle.standin.Clusterware;

public class Listener
{
  private final String m_name;
  private final String m_node;

  /** oracleHome: the home it is to run from; the registered one counts where there is one. */
  public Listener(String name, String node, String oracleHome) throws ListenerException
  {
    if (Clusterware.node(node) == null)
      throw new ListenerException("PRKC-1002 : " + node + " is not a node of the cluster");
    m_name = name;
    m_node = Clusterware.node(node);
  }

  /** The listeners of the node. */
  public static String[] getListenerNames(String node) throws ListenerException
  {
    if (Clusterware.node(node) == null)
      throw new ListenerException("PRKC-1002 : " + node + " is not a node of the cluster");
    List<String> l = new ArrayList<String>();
    for (String name : Clusterware.names(Clusterware.LISTENER))
      if (isOn(Clusterware.load(Clusterware.LISTENER, name), node))
        l.add(name);
    return l.toArray(new String[l.size()]);
  }

  public String getResourceName()
  {
    return "ora." + m_node + "." + m_name + ".lsnr";
  }

  public boolean exists() throws ListenerException
  {
    Properties p = Clusterware.load(Clusterware.LISTENER, m_name);
    return p != null && isOn(p, m_node);
  }

  public String getOracleHome() throws ListenerException
  {
    Properties p = existing();
    return p.getProperty("oraclehome." + m_node, p.getProperty("oraclehome"));
  }

  public boolean isRunning() throws ListenerException
  {
    return Clusterware.contains(Clusterware.list(existing(), "running"), m_node);
  }

  private Properties existing() throws ListenerException
  {
    Properties p = Clusterware.load(Clusterware.LISTENER, m_name);
    if (p == null || !isOn(p, m_node))
      throw new ListenerException("PRKO-2006 : Listener " + m_name + " does not exist on node " + m_node);
    return p;
  }

  private static boolean isOn(Properties p, String node)
  {
    List<String> nodes = Clusterware.list(p, "nodes");
    return nodes.isEmpty() || Clusterware.contains(nodes, node);
  }
}
