/*
 * Stand-in for Oracle's oracle.cluster.nodeapps.NodeAppsFactory (finds the node
 * applications of the clusterware: listeners, networks, VIPs, GSD), not available here.
 * See Listener, Network, VIP and GSD for their state files.
 */
package oracle.cluster.nodeapps;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.NotExistsException;
import oracle.standin.Clusterware;

public class NodeAppsFactory
{
  private static final NodeAppsFactory s_instance = new NodeAppsFactory();

  private NodeAppsFactory()
  {
  }

  public static NodeAppsFactory getInstance() throws SoftwareModuleException
  {
    String why = Clusterware.unavailable();
    if (why != null)
      throw new SoftwareModuleException(why);
    return s_instance;
  }

  public Listener getListener(String name) throws NotExistsException, ListenerException
  {
    Properties p = Clusterware.load(Clusterware.LISTENER, name);
    if (p == null)
      throw new NotExistsException("PRCN-2065 : Listener " + name + " does not exist");
    return new Listener(p.getProperty("name"));
  }

  public List<Listener> getListeners() throws NotExistsException
  {
    List<Listener> l = new ArrayList<Listener>();
    for (String name : Clusterware.names(Clusterware.LISTENER))
      l.add(new Listener(name));
    return l;
  }

  public List<Network> getNetworks() throws NotExistsException
  {
    List<Network> l = new ArrayList<Network>();
    for (String n : Clusterware.names(Clusterware.NETWORK))
      l.add(new Network(Integer.parseInt(n)));
    if (l.isEmpty())
      throw new NotExistsException("PRCN-2047 : No network is registered with the clusterware");
    return l;
  }

  /** The VIPs of a node, on one network or on all where none is given. */
  public List<VIP> getVIPs(String nodeName, Network network) throws NotExistsException
  {
    List<VIP> l = new ArrayList<VIP>();
    for (String name : Clusterware.names(Clusterware.VIP))
    {
      Properties p = Clusterware.load(Clusterware.VIP, name);
      if (p.getProperty("node", "").equalsIgnoreCase(nodeName)
          && (network == null || p.getProperty("network", "1").equals(String.valueOf(network.getNumber()))))
        l.add(new VIP(name));
    }
    if (l.isEmpty())
      throw new NotExistsException("PRKO-2165 : VIP does not exist on node " + nodeName);
    return l;
  }

  /** The VIP of that name, else the VIP of the node of that name on the first network. */
  public VIP getVIP(String vipNameOrNodeName) throws NotExistsException, VIPException
  {
    if (Clusterware.exists(Clusterware.VIP, vipNameOrNodeName))
      return new VIP(Clusterware.load(Clusterware.VIP, vipNameOrNodeName).getProperty("name"));
    VIP first = null;
    for (VIP vip : getVIPs(vipNameOrNodeName, null))
      if (first == null || vip.network().getNumber() < first.network().getNumber())
        first = vip;
    return first;
  }

  /** Registers a VIP of a node on a network (network 1 where none is given), stopped. */
  public VIP createVIP(String vipName, String nodeName, String address, Network network)
    throws AlreadyExistsException, VIPException
  {
    String node = Clusterware.node(nodeName);
    if (node == null)
      throw new VIPException("PRKO-2002 : " + nodeName + " is not a node of the cluster");
    if (Clusterware.exists(Clusterware.VIP, vipName))
      throw new AlreadyExistsException("PRKO-2165 : VIP " + vipName + " already exists");
    Properties p = new Properties();
    p.setProperty("node", node);
    p.setProperty("address", address);
    p.setProperty("network", String.valueOf(network == null ? 1 : network.getNumber()));
    p.setProperty("running", "false");
    Clusterware.save(Clusterware.VIP, vipName, p);
    return new VIP(vipName);
  }

  public GSD getGSD() throws NotExistsException
  {
    if (!Clusterware.isCluster())
      throw new NotExistsException("PRKO-2167 : GSD does not exist: this is no cluster");
    return new GSD();
  }
}
