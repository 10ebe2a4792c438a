package oracle.sysman.assistants.util;

import java.util.ArrayList;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.ha.HAService;

/**
 * NetworkUtilsOPS
 * The Oracle Net configuration of an Oracle home on the nodes of a cluster:
 * the listeners of each node, named prefix_NODE (e.g. LISTENER_NODE1), the
 * net service names of the cluster database, of its instances and of its
 * high availability services, and the listener aliases that the
 * local_listener and remote_listener parameters name.
 *
 * The network files of a node are the home's files as this machine sees them
 * (one set of files for every node with a shared home); a listener belongs to
 * a node when its name ends with _NODE or when it listens on the node's host.
 */
public class NetworkUtilsOPS extends NetworkUtils
{
  private static final String REMOTE_LISTENER_PREFIX = "LISTENERS_";
  private static final int TAF_BASIC = 20;
  private static final int TAF_PRECONNECT = 30;

  protected String[] m_nodes;
  protected boolean m_bShared;
  protected ClusterDatabaseUtils m_cdbUtils = null;

  /**
   * @param nodes the nodes of the cluster database
   * @param oracleHome Oracle home, not shared between the nodes
   */
  public NetworkUtilsOPS(String[] nodes, String oracleHome) throws NetAPIException
  {
    this(nodes, oracleHome, false);
  }

  /**
   * @param nodes the nodes of the cluster database
   * @param bShared true if the nodes share the Oracle home
   */
  public NetworkUtilsOPS(String[] nodes, String oracleHome, boolean bShared) throws NetAPIException
  {
    super(oracleHome);
    m_nodes = (nodes == null) ? new String[0] : nodes;
    m_bShared = bShared;
  }

  public void setClustDbUtils(ClusterDatabaseUtils cdbUtils)
  {
    m_cdbUtils = cdbUtils;
  }

  /** the node this program runs on */
  protected String getLocalNode()
  {
    if (m_cdbUtils != null && m_cdbUtils.getLocalNodeName() != null)
      return m_cdbUtils.getLocalNodeName();
    String host = shortName(getHostName());
    for (int i = 0; i < m_nodes.length; i++)
      if (shortName(m_nodes[i]).equalsIgnoreCase(host))
        return m_nodes[i];
    return host;
  }

  private static String shortName(String host)
  {
    int dot = host.indexOf('.');
    return (dot == -1) ? host : host.substring(0, dot);
  }

  /** the name of the listener of the prefix on the node: PREFIX_NODE */
  protected static String getNodeListenerName(String prefix, String node)
  {
    String suffix = shortName(node).toUpperCase();
    return prefix.endsWith("_") ? prefix + suffix : prefix + "_" + suffix;
  }

  // ---------------------------------------------------------------------
  // listeners

  /**
   * Returns the listeners of the home on the local node
   */
  public String[] getListeners() throws NetAPIException
  {
    return getListeners(getLocalNode());
  }

  /**
   * Returns the listeners of the home on the node
   */
  public String[] getListeners(String node) throws NetAPIException
  {
    String[] all = super.getListeners();
    ArrayList listeners = new ArrayList();
    for (int i = 0; i < all.length; i++)
    {
      if (isNodeListener(all[i], node))
        listeners.add(all[i]);
    }
    Trace.out("listeners of " + node + ": " + listeners);
    return (String[])listeners.toArray(new String[listeners.size()]);
  }

  /**
   * Returns the listeners of the home on the node, whose network files are
   * shared with the other nodes or not
   */
  public String[] getListeners(String node, boolean bShared) throws NetAPIException
  {
    return getListeners(node);
  }

  private boolean isNodeListener(String listener, String node) throws NetAPIException
  {
    String suffix = "_" + shortName(node).toUpperCase();
    if (listener.toUpperCase().endsWith(suffix))
      return true;
    boolean bLocal = shortName(node).equalsIgnoreCase(shortName(getLocalNode()));
    List addresses = getTCPAddresses(listener);
    for (int i = 0; i < addresses.size(); i++)
    {
      String host = ((NVNode)addresses.get(i)).getValue("HOST");
      if (isNodeHost(host, node)
          || (bLocal && (host.equalsIgnoreCase("localhost") || isNodeHost(host, getHostName()))))
        return true;
    }
    return false;
  }

  /** the host is the node, its domain name or its virtual host (node-vip) */
  private static boolean isNodeHost(String host, String node)
  {
    String h = shortName(host);
    String n = shortName(node);
    return h.equalsIgnoreCase(n) || h.equalsIgnoreCase(n + "-vip");
  }

  /**
   * Checks whether the instance on the node needs the local_listener
   * parameter
   */
  public boolean needLocalListener(String[] listeners, String node, boolean bShared)
  {
    return needLocalListener(listeners);
  }

  /**
   * Returns {port, name prefix, null} of the listener: the prefix is its name
   * without the local node's suffix
   */
  public String[] getLocalListenerProperties(String listener)
  {
    String[] props = new String[3];
    try
    {
      props[0] = getPortNum(new String[] { listener });
    }
    catch (NetAPIException e)
    {
      Trace.out(e);
    }
    String suffix = "_" + shortName(getLocalNode()).toUpperCase();
    if (listener.toUpperCase().endsWith(suffix))
      props[1] = listener.substring(0, listener.length() - suffix.length());
    else
      props[1] = listener;
    Trace.out("listener " + listener + ": port=" + props[0] + " prefix=" + props[1]);
    return props;
  }

  /**
   * Returns {port, name prefix, null} of the home's first listener on the
   * local node; of the default listener (1521, LISTENER) if there is none
   */
  public String[] getLocalListenerProperties()
  {
    try
    {
      String[] listeners = getListeners();
      if (listeners.length > 0)
        return getLocalListenerProperties(listeners[0]);
    }
    catch (NetAPIException e)
    {
      Trace.out(e);
    }
    return new String[] { DEFAULT_PORT, DEFAULT_LISTENER, null };
  }

  /**
   * Checks on each node for a listener of the home
   * @param prefix name prefix the listener must have, null for any
   * @param port port it must listen on, null for any
   * @param bCheckRunning true if it must be running too
   * @return for each node, whether it has such a listener
   */
  public boolean[] validateListeners(String prefix, String[] nodes, String port, boolean bCheckRunning)
    throws NetAPIException
  {
    boolean[] bConfigured = new boolean[nodes.length];
    for (int i = 0; i < nodes.length; i++)
    {
      String[] listeners = getListeners(nodes[i]);
      for (int j = 0; j < listeners.length && !bConfigured[i]; j++)
      {
        if (prefix != null && !listeners[j].equalsIgnoreCase(prefix)
            && !listeners[j].equalsIgnoreCase(getNodeListenerName(prefix, nodes[i])))
          continue;
        if (port != null && !listensOn(listeners[j], port))
          continue;
        if (bCheckRunning && getListenerStatus(m_oracleHome, listeners[j]) == null)
          continue;
        bConfigured[i] = true;
      }
      Trace.out("node " + nodes[i] + " has a listener: " + bConfigured[i]);
    }
    return bConfigured;
  }

  /**
   * Checks that every node has a listener of the home
   */
  public boolean validateListeners(String[] nodes) throws NetAPIException
  {
    boolean[] bConfigured = validateListeners(null, nodes, null, false);
    for (int i = 0; i < bConfigured.length; i++)
      if (!bConfigured[i])
        return false;
    return true;
  }

  private boolean listensOn(String listener, String port) throws NetAPIException
  {
    List addresses = getTCPAddresses(listener);
    for (int i = 0; i < addresses.size(); i++)
      if (port.equals(((NVNode)addresses.get(i)).getValue("PORT")))
        return true;
    return false;
  }

  /**
   * Makes and starts the listener PREFIX_NODE on each node not yet configured
   * @param bConfigured for each node, whether it has a listener already
   * @return true if every node has its listener running
   */
  public boolean createListeners(String[] nodes, boolean[] bConfigured, String port, String prefix)
    throws NetAPIException
  {
    return createListeners(nodes, bConfigured, port, prefix, null);
  }

  /**
   * Makes and starts the listener PREFIX_NODE on each node not yet configured
   * @param creator tool named in the comment above the new entries, may be null
   */
  public boolean createListeners(String[] nodes, boolean[] bConfigured, String port, String prefix,
                                 String creator) throws NetAPIException
  {
    NetFile lsnrFile = getNetFile(LISTENER_ORA);
    ArrayList created = new ArrayList();
    for (int i = 0; i < nodes.length; i++)
    {
      if (bConfigured != null && i < bConfigured.length && bConfigured[i])
        continue;
      String name = getNodeListenerName(prefix, nodes[i]);
      NVNode desc = new NVNode("DESCRIPTION");
      desc.add(makeAddress(nodes[i], port));
      NVNode descList = new NVNode("DESCRIPTION_LIST");
      descList.add(desc);
      lsnrFile.put(name, descList, (creator == null) ? null : "line added by " + creator);
      created.add(name);
    }
    if (created.isEmpty())
      return true;
    lsnrFile.save();

    boolean bStatus = true;
    for (int i = 0; i < created.size(); i++)
    {
      String name = (String)created.get(i);
      try
      {
        if (getListenerStatus(m_oracleHome, name) == null)
          runListenerControl("start", name);
      }
      catch (NetAPIException e)
      {
        Trace.out("listener " + name + " did not start: " + e.getMessage());
        bStatus = false;
      }
    }
    return bStatus;
  }

  /**
   * Makes and starts the default listener (LISTENER, port 1521) on each node
   * not yet configured
   */
  public boolean createDefaultListeners(String[] nodes, boolean[] bConfigured) throws NetAPIException
  {
    return createListeners(nodes, bConfigured, DEFAULT_PORT, DEFAULT_LISTENER);
  }

  // ---------------------------------------------------------------------
  // listener aliases

  /**
   * Writes the alias (for local_listener) of the listeners, on the node
   * @param bReplace true to replace an entry the alias has
   */
  public boolean addLocalListenerEntry(String[] listeners, String alias, String node, boolean bReplace)
    throws NetAPIException
  {
    return addListenerAlias(listeners, alias, bReplace);
  }

  /**
   * Writes the alias (for remote_listener and dispatchers) of all the
   * listeners of the database, on the node
   * @param bReplace true to replace an entry the alias has
   */
  public boolean addMtsDispatcherEntry(String[] listeners, String alias, String node, boolean bReplace)
    throws NetAPIException
  {
    return addListenerAlias(listeners, alias, bReplace);
  }

  private boolean addListenerAlias(String[] listeners, String alias, boolean bReplace) throws NetAPIException
  {
    NetFile tnsFile = getNetFile(TNSNAMES_ORA);
    if (!bReplace && tnsFile.get(alias) != null)
      return true;
    ArrayList addresses = new ArrayList();
    for (int i = 0; i < listeners.length; i++)
    {
      List tcp = getTCPAddresses(listeners[i]);
      for (int j = 0; j < tcp.size(); j++)
        addAddress(addresses, (NVNode)tcp.get(j));
    }
    if (addresses.isEmpty())
      return false;
    tnsFile.put(alias, makeAddressList(addresses));
    tnsFile.save();
    return true;
  }

  /** one ADDRESS, or an ADDRESS_LIST of several */
  private static NVNode makeAddressList(List addresses)
  {
    if (addresses.size() == 1)
      return (NVNode)addresses.get(0);
    NVNode list = new NVNode("ADDRESS_LIST");
    for (int i = 0; i < addresses.size(); i++)
      list.add((NVNode)addresses.get(i));
    return list;
  }

  /**
   * The TCP addresses of the node's listeners among the given ones (a given
   * name stands for itself and for NAME_NODE); all the node's listeners when
   * none are given; the default address when the node has none
   */
  protected List getNodeAddresses(String node, String[] listeners) throws NetAPIException
  {
    ArrayList addresses = new ArrayList();
    String[] nodeListeners = getListeners(node);
    for (int i = 0; i < nodeListeners.length; i++)
    {
      boolean bWanted = (listeners == null || listeners.length == 0);
      for (int j = 0; !bWanted && j < listeners.length; j++)
        bWanted = nodeListeners[i].equalsIgnoreCase(listeners[j])
                  || nodeListeners[i].equalsIgnoreCase(getNodeListenerName(listeners[j], node));
      if (!bWanted)
        continue;
      List tcp = getTCPAddresses(nodeListeners[i]);
      for (int j = 0; j < tcp.size(); j++)
        addAddress(addresses, (NVNode)tcp.get(j));
    }
    if (addresses.isEmpty())
      addresses.add(makeAddress(node, DEFAULT_PORT));
    return addresses;
  }

  private List getAllAddresses(String[] listeners) throws NetAPIException
  {
    ArrayList addresses = new ArrayList();
    for (int i = 0; i < m_nodes.length; i++)
    {
      List nodeAddresses = getNodeAddresses(m_nodes[i], listeners);
      for (int j = 0; j < nodeAddresses.size(); j++)
        addAddress(addresses, (NVNode)nodeAddresses.get(j));
    }
    return addresses;
  }

  // ---------------------------------------------------------------------
  // net service names of the cluster database

  /** the alias of the database: its unique (or global) name without domain */
  private static String getDBAlias(String gdbName, String gdbUniqueName)
  {
    return shortName(gdbUniqueName != null ? gdbUniqueName : gdbName).toUpperCase();
  }

  /**
   * Writes the net service names of the database (all its instances, load
   * balanced), of each instance, and the listener aliases
   * @param gdbUniqueName global unique name, null when it is the global name
   * @param instances instance of each node, in the order of the nodes
   * @param listeners listeners to connect through, null for all of the home's
   * @param listenerAliases aliases of local_listener (LISTENER_INST) and
   *        remote_listener (LISTENERS_DB)
   */
  public void createNetServiceEntries(String gdbName, String gdbUniqueName, String[] instances,
                                      String[] listeners, String[] listenerAliases, boolean bDedicated)
    throws NetAPIException
  {
    String service = (gdbUniqueName != null) ? gdbUniqueName : gdbName;
    NetFile tnsFile = getNetFile(TNSNAMES_ORA);
    List all = getAllAddresses(listeners);
    tnsFile.put(getDBAlias(gdbName, gdbUniqueName), makeDescription(all, service, null, bDedicated, null));

    for (int i = 0; instances != null && i < instances.length && i < m_nodes.length; i++)
    {
      List addresses = getNodeAddresses(m_nodes[i], listeners);
      tnsFile.put(instances[i].toUpperCase(), makeDescription(addresses, service, instances[i], bDedicated, null));
    }

    for (int i = 0; listenerAliases != null && i < listenerAliases.length; i++)
    {
      String alias = listenerAliases[i];
      if (alias == null || alias.indexOf(':') != -1)
        continue; // host:port needs no entry
      int inst = getInstanceOfAlias(alias, instances);
      if (inst != -1 && inst < m_nodes.length)
        tnsFile.put(alias, makeAddressList(getNodeAddresses(m_nodes[inst], listeners)));
      else
        tnsFile.put(alias, makeAddressList(all));
    }
    tnsFile.save();
  }

  /** the instance whose local listener alias (LISTENER_INST) this is, or -1 */
  private static int getInstanceOfAlias(String alias, String[] instances)
  {
    for (int i = 0; instances != null && i < instances.length; i++)
      if (alias.equalsIgnoreCase(getLocalListenerEntryName(instances[i])))
        return i;
    return -1;
  }

  /**
   * Removes the net service names of the database, of its instances and
   * its listener aliases
   */
  public void deleteNetServiceEntries(String gdbName, String gdbUniqueName, String[] instances,
                                      String[] listenerAliases) throws NetAPIException
  {
    NetFile tnsFile = getNetFile(TNSNAMES_ORA);
    tnsFile.remove(getDBAlias(gdbName, gdbUniqueName));
    for (int i = 0; instances != null && i < instances.length; i++)
      tnsFile.remove(instances[i]);
    for (int i = 0; listenerAliases != null && i < listenerAliases.length; i++)
      if (listenerAliases[i] != null)
        tnsFile.remove(listenerAliases[i]);
    tnsFile.save();
  }

  /**
   * Updates the net service names for an instance added on (or removed
   * from) a node
   * @param sid the instance
   * @param mtsServerAlias alias of the dispatchers' listeners, may be null
   * @param listeners listeners of the node to connect through
   * @param listenerAliases the listener aliases of the database
   * @param node the node of the instance
   * @param bAdding true if the instance is added, false if removed
   */
  public void updateNetServiceEntries(String gdbName, String gdbUniqueName, String sid, String mtsServerAlias,
                                      String[] listeners, String[] listenerAliases, String node,
                                      boolean bAdding, boolean bDedicated) throws NetAPIException
  {
    String service = (gdbUniqueName != null) ? gdbUniqueName : gdbName;
    NetFile tnsFile = getNetFile(TNSNAMES_ORA);
    List nodeAddresses = getNodeAddresses(node, listeners);

    String dbAlias = getDBAlias(gdbName, gdbUniqueName);
    updateAddresses(tnsFile, dbAlias, nodeAddresses, bAdding);
    if (bAdding)
    {
      if (tnsFile.get(dbAlias) == null)
        tnsFile.put(dbAlias, makeDescription(nodeAddresses, service, null, bDedicated, null));
      tnsFile.put(sid.toUpperCase(), makeDescription(nodeAddresses, service, sid, bDedicated, null));
    }
    else
    {
      tnsFile.remove(sid);
      tnsFile.remove(getLocalListenerEntryName(sid));
    }

    ArrayList aliases = new ArrayList();
    for (int i = 0; listenerAliases != null && i < listenerAliases.length; i++)
      if (listenerAliases[i] != null && listenerAliases[i].indexOf(':') == -1)
        aliases.add(listenerAliases[i]);
    if (mtsServerAlias != null && mtsServerAlias.indexOf(':') == -1 && !aliases.contains(mtsServerAlias))
      aliases.add(mtsServerAlias);

    String localAlias = getLocalListenerEntryName(sid);
    for (int i = 0; i < aliases.size(); i++)
    {
      String alias = (String)aliases.get(i);
      if (alias.equalsIgnoreCase(localAlias))
      {
        if (bAdding)
          tnsFile.put(alias, makeAddressList(nodeAddresses));
      }
      else if (tnsFile.get(alias) != null || !bAdding)
      {
        updateAddresses(tnsFile, alias, nodeAddresses, bAdding);
      }
      else if (alias.toUpperCase().startsWith(REMOTE_LISTENER_PREFIX) || alias.equals(mtsServerAlias))
      {
        tnsFile.put(alias, makeAddressList(nodeAddresses));
      }
    }
    if (bAdding && tnsFile.get(localAlias) == null)
      tnsFile.put(localAlias, makeAddressList(nodeAddresses));
    tnsFile.save();
  }

  /**
   * Adds the addresses to (or removes them from) the entry of the alias; an
   * entry left without an address is removed
   */
  private void updateAddresses(NetFile tnsFile, String alias, List nodeAddresses, boolean bAdding)
    throws NetAPIException
  {
    NVNode entry = tnsFile.get(alias);
    if (entry == null)
      return;
    ArrayList addresses = new ArrayList();
    entry.findAll("ADDRESS", addresses);
    ArrayList kept = new ArrayList();
    for (int i = 0; i < addresses.size(); i++)
    {
      NVNode address = (NVNode)addresses.get(i);
      if (bAdding || !containsAddress(nodeAddresses, address))
        kept.add(address);
    }
    if (bAdding)
      for (int i = 0; i < nodeAddresses.size(); i++)
        addAddress(kept, (NVNode)nodeAddresses.get(i));
    if (kept.isEmpty())
    {
      tnsFile.remove(alias);
      return;
    }

    NVNode connectData = entry.find("CONNECT_DATA");
    if (connectData == null)
    {
      tnsFile.put(alias, makeAddressList(kept));
      return;
    }
    NVNode desc = new NVNode("DESCRIPTION");
    for (int i = 0; i < kept.size(); i++)
      desc.add((NVNode)kept.get(i));
    if (kept.size() > 1)
      desc.add(new NVNode("LOAD_BALANCE", "yes"));
    desc.add(connectData);
    tnsFile.put(alias, desc);
  }

  private static boolean containsAddress(List addresses, NVNode address)
  {
    String host = address.getValue("HOST");
    String port = address.getValue("PORT");
    for (int i = 0; i < addresses.size(); i++)
    {
      NVNode a = (NVNode)addresses.get(i);
      if (host != null && host.equalsIgnoreCase(a.getValue("HOST")) && port != null && port.equals(a.getValue("PORT")))
        return true;
    }
    return false;
  }

  // ---------------------------------------------------------------------
  // high availability services

  /** the alias of a service: its name without domain, upper case */
  private static String getServiceAlias(HAService service)
  {
    return shortName(service.getName()).toUpperCase();
  }

  private static String getServiceName(HAService service, String domain)
  {
    String name = service.getName();
    if (domain != null && domain.length() > 0 && name.indexOf('.') == -1)
      name = name + "." + domain;
    return name;
  }

  /**
   * Writes the net service name of each service: all the nodes, load
   * balanced, with the failover mode of its TAF policy
   */
  public void createHAServices(HAService[] services, String domain, boolean bDedicated) throws NetAPIException
  {
    NetFile tnsFile = getNetFile(TNSNAMES_ORA);
    List all = getAllAddresses(null);
    for (int i = 0; i < services.length; i++)
    {
      NVNode failover = null;
      int taf = services[i].getTAF();
      if (taf == TAF_BASIC || taf == TAF_PRECONNECT)
      {
        failover = new NVNode("FAILOVER_MODE");
        failover.add(new NVNode("TYPE", "SELECT"));
        failover.add(new NVNode("METHOD", (taf == TAF_BASIC) ? "BASIC" : "PRECONNECT"));
        failover.add(new NVNode("RETRIES", "180"));
        failover.add(new NVNode("DELAY", "5"));
      }
      Trace.out("service entry " + getServiceAlias(services[i]) + " TAF=" + taf);
      tnsFile.put(getServiceAlias(services[i]),
                  makeDescription(all, getServiceName(services[i], domain), null, bDedicated, failover));
    }
    tnsFile.save();
  }

  /**
   * Removes the net service name of each service
   */
  public void deleteHAServices(HAService[] services, String domain) throws NetAPIException
  {
    NetFile tnsFile = getNetFile(TNSNAMES_ORA);
    for (int i = 0; i < services.length; i++)
      tnsFile.remove(getServiceAlias(services[i]));
    tnsFile.save();
  }

  /**
   * Removes the node's addresses from the net service name of each service
   * @return true if done
   */
  public boolean deleteHAMemberServices(HAService[] services, String domain, String node)
    throws NetAPIException
  {
    NetFile tnsFile = getNetFile(TNSNAMES_ORA);
    List nodeAddresses = getNodeAddresses(node, null);
    for (int i = 0; i < services.length; i++)
      updateAddresses(tnsFile, getServiceAlias(services[i]), nodeAddresses, false);
    tnsFile.save();
    return true;
  }

  /**
   * The database is reached through the listeners of all its nodes
   */
  protected List getDatabaseAddresses() throws NetAPIException
  {
    return getAllAddresses(null);
  }
}
