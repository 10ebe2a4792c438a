package oracle.sysman.assistants.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.Database;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseInstance;
import oracle.cluster.database.DatabaseOptionalArgs;
import oracle.cluster.database.ServiceArgs;
import oracle.cluster.database.ServiceTAF;
import oracle.cluster.nodeapps.Network;
import oracle.cluster.nodeapps.NodeAppsFactory;
import oracle.cluster.server.ServerException;
import oracle.cluster.server.ServerFactory;
import oracle.cluster.util.AlreadyDisabledException;
import oracle.cluster.util.AlreadyEnabledException;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.database.DatabaseException;
import oracle.ops.mgmt.database.ServiceException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.nodeapps.VIPAddress;
import oracle.ops.mgmt.nodeapps.VirtualIPException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.ha.HAService;

/**
 * A cluster database as the clusterware keeps it, in the form the assistants
 * used before 11.2: the database (named by its global name; the clusterware
 * knows it by the part before the first '.'), its instances and their nodes,
 * its Oracle home, whether it runs, its HA services, and the virtual IPs of
 * its nodes. Registering one is two calls: create, then addInstance, which
 * registers the database with its instances.
 */
public class ClusterDatabaseUtils
{
  private static final int PREFERRED = 1;
  private static final int AVAILABLE = 2;

  private ClusterUtils m_clusterUtils;
  private String m_gdbName;
  private String m_dbUniqueName;
  private String m_dbDomain;
  private boolean m_bRACHA;

  /* instances and their nodes, as load() found them */
  private String[] m_instances = new String[0];
  private String[] m_nodes = new String[0];

  /* a database created but not yet registered: it is registered with its instances */
  private String m_newDBName;
  private String m_newOracleHome;
  private String m_newSpfile;

  public ClusterDatabaseUtils(String gdbName)
  {
    this(gdbName, ClusterUtils.getInstance());
  }

  public ClusterDatabaseUtils(String gdbName, ClusterUtils clusterUtils)
  {
    m_gdbName = gdbName;
    int dot = gdbName.indexOf('.');
    m_dbUniqueName = (dot > 0) ? gdbName.substring(0, dot) : gdbName;
    m_dbDomain = (dot > 0) ? gdbName.substring(dot + 1) : null;
    m_clusterUtils = clusterUtils;
    try
    {
      m_bRACHA = Cluster.isParallelServerConfigured(m_dbUniqueName);
    }
    catch (ClusterException e)
    {
      Trace.out(e.getMessage());
    }
  }

  public ClusterUtils getClusterUtils()
  {
    return m_clusterUtils;
  }

  /**
   * Whether the clusterware's high availability handles the database: at first,
   * whether it is registered as a cluster database.
   */
  public boolean isRACHA()
  {
    return m_bRACHA;
  }

  public void setRACHA(boolean bRACHA)
  {
    m_bRACHA = bRACHA;
  }

  // ----------------------------------------------------------------------
  // the database and its instances

  /** Whether the clusterware has the database. */
  public boolean isExists()
  {
    try
    {
      getDatabase();
      return true;
    }
    catch (ConfigurationException e)
    {
      Trace.out(e.getMessage());
      return false;
    }
  }

  /** Reads the database's instances and their nodes from the clusterware. */
  public void load() throws ConfigurationException
  {
    List instances = getDatabase().instances();
    String[] names = new String[instances.size()];
    String[] nodes = new String[instances.size()];
    for (int i = 0; i < names.length; i++)
    {
      DatabaseInstance inst = (DatabaseInstance) instances.get(i);
      names[i] = inst.getUserAssignedName();
      try
      {
        nodes[i] = inst.node().getName();
      }
      catch (NodeException e)
      {
        throw new ConfigurationException(e.getMessage());
      }
    }
    m_instances = names;
    m_nodes = nodes;
    Trace.out("Database " + m_dbUniqueName + ": instances " + Arrays.asList(m_instances)
              + " on nodes " + Arrays.asList(m_nodes));
  }

  /** The instances, in the clusterware's order. */
  public String[] getInstances() throws ConfigurationException
  {
    load();
    return m_instances.clone();
  }

  /** The node of each instance of getInstances(). */
  public String[] getNodes() throws ConfigurationException
  {
    load();
    return m_nodes.clone();
  }

  /** The instance on a node; null where it has none. */
  public String getInstance(String nodeName) throws ConfigurationException
  {
    load();
    for (int i = 0; i < m_nodes.length; i++)
    {
      if (m_nodes[i].equalsIgnoreCase(nodeName))
        return m_instances[i];
    }
    return null;
  }

  /** This node's name; null where the cluster cannot tell it. */
  public String getLocalNodeName()
  {
    try
    {
      return m_clusterUtils.getLocalNode();
    }
    catch (ClusterException e)
    {
      Trace.out(e);
      return null;
    }
  }

  public String getOracleHome() throws ConfigurationException
  {
    return getDatabase().getOracleHome();
  }

  /** The database's unique name with its domain; null where the clusterware lacks it. */
  public String getGDBUniqueName()
  {
    try
    {
      return getDatabase().getDefaultServiceName();
    }
    catch (ConfigurationException e)
    {
      Trace.out(e.getMessage());
      return null;
    }
  }

  /**
   * Creates the database: it is registered, with the instances, by
   * addInstance. dbVIP is its cluster alias address, where it has one.
   */
  public void create(String dbName, String oracleHome, String spfile, VIPAddress dbVIP)
    throws DatabaseException, ConfigurationException
  {
    Trace.out("Creating database " + m_gdbName + " (" + dbName + ") of " + oracleHome + ", spfile "
              + spfile + ", alias " + dbVIP);
    try
    {
      DatabaseFactory.getInstance().getDatabase(m_dbUniqueName);
      throw new DatabaseException("Database " + m_dbUniqueName + " already exists");
    }
    catch (NotExistsException e)
    {
      m_newDBName = dbName;
      m_newOracleHome = oracleHome;
      m_newSpfile = spfile;
    }
    catch (SoftwareModuleException e)
    {
      throw new DatabaseException(e.getMessage());
    }
  }

  /**
   * Adds the instances, instNames[i] on nodeNames[i]; a database just created
   * is registered with them.
   */
  public void addInstance(String[] instNames, String[] nodeNames) throws ConfigurationException
  {
    try
    {
      DatabaseFactory factory = DatabaseFactory.getInstance();
      if (m_newOracleHome != null)
      {
        Map instanceNodes = new HashMap();
        for (int i = 0; i < instNames.length; i++)
          instanceNodes.put(instNames[i], ServerFactory.getInstance().getNode(nodeNames[i]));
        DatabaseOptionalArgs args = new DatabaseOptionalArgs();
        args.setDBName(m_newDBName);
        args.setDBDomain(m_dbDomain);
        args.setSPFile(m_newSpfile);
        args.setInstanceNodeMap(instanceNodes);
        factory.createDatabase(m_dbUniqueName, true, null, m_newOracleHome, args, new Version());
        m_newOracleHome = null;
      }
      else
      {
        Database db = getDatabase();
        for (int i = 0; i < instNames.length; i++)
          db.addInstance(factory.createDatabaseInstance(db, instNames[i], nodeNames[i]));
      }
      Trace.out("Added instances " + Arrays.asList(instNames) + " on " + Arrays.asList(nodeNames));
    }
    catch (SoftwareModuleException | ServerException | NodeException | NotExistsException
           | AlreadyExistsException e)
    {
      throw new ConfigurationException(message("ADD_INSTANCE_FAIL", Arrays.asList(instNames),
                                                Arrays.asList(nodeNames), m_gdbName, e.getMessage()));
    }
  }

  /** Enables or disables the database's automatic start by the clusterware. */
  public void setEnableDisable(boolean bEnable) throws ConfigurationException
  {
    try
    {
      if (bEnable)
        getDatabase().enable();
      else
        getDatabase().disable();
    }
    catch (AlreadyEnabledException | AlreadyDisabledException e)
    {
      Trace.out(e.getMessage());
    }
    catch (NotExistsException e)
    {
      throw new ConfigurationException(e.getMessage());
    }
  }

  /** Takes the database, its instances and services out of the clusterware; it must be stopped. */
  public void delete() throws ConfigurationException
  {
    m_newOracleHome = null;
    try
    {
      getDatabase().remove(false);
      Trace.out("Deleted database " + m_dbUniqueName);
    }
    catch (NotExistsException | AlreadyRunningException | SoftwareModuleException e)
    {
      throw new ConfigurationException(e.getMessage());
    }
  }

  /** Whether an instance of the database runs. */
  public boolean isRunning() throws DatabaseException
  {
    try
    {
      return getDatabase().isRunning();
    }
    catch (ConfigurationException e)
    {
      throw new DatabaseException(e.getMessage());
    }
  }

  public void stop() throws DatabaseException
  {
    stop(null);
  }

  /**
   * Stops the database's instances: shutdown abort for the option "abort",
   * else (normal, immediate, transactional, none) as the clusterware stops a
   * database, shutdown immediate. A stopped database stays so.
   */
  public void stop(String option) throws DatabaseException
  {
    Trace.out("Stopping database " + m_dbUniqueName + " option " + option);
    try
    {
      getDatabase().stop("abort".equalsIgnoreCase(option));
    }
    catch (AlreadyStoppedException e)
    {
      Trace.out(e.getMessage());
    }
    catch (ConfigurationException | NotExistsException e)
    {
      throw new DatabaseException(e.getMessage());
    }
  }

  // ----------------------------------------------------------------------
  // HA services

  /** The database's services, with their preferred and available instances and TAF policy. */
  public HAService[] getHAServices() throws ServiceException
  {
    String[] names = getServiceNames();
    HAService[] services = new HAService[names.length];
    try
    {
      for (int i = 0; i < names.length; i++)
      {
        oracle.cluster.database.HAService svc = DatabaseFactory.getInstance().getHAService(m_dbUniqueName, names[i]);
        services[i] = new HAService(names[i], m_dbUniqueName, names(svc.getProviderInstances()));
        String[] available = names(svc.getAvailableInstances());
        for (int j = 0; j < available.length; j++)
          services[i].setInstanceStatus(available[j], AVAILABLE);
        services[i].setTAF(svc.getTAF().toString());
      }
    }
    catch (SoftwareModuleException | NotExistsException e)
    {
      throw new ServiceException(e.getMessage());
    }
    return services;
  }

  /** Registers the services, with their instances and TAF policy. */
  public void createHAServices(HAService[] services) throws ConfigurationException, ServiceException
  {
    Database db = getDatabase();
    for (int i = 0; i < services.length; i++)
    {
      Trace.out("Creating service " + services[i].getString());
      try
      {
        ServiceTAF taf = ServiceTAF.getEnumMember(services[i].getTAFString());
        DatabaseFactory.getInstance().createService(services[i].getName(), db, taf, new ServiceArgs(), new Version());
        modify(db, services[i]);
      }
      catch (AlreadyExistsException e)
      {
        throw new ServiceException(message("SERVICE_ALREADY_EXISTS", services[i].getName(), m_gdbName));
      }
      catch (SoftwareModuleException | NotExistsException e)
      {
        throw new ServiceException(message("CREATE_SERVICE_FAILED", services[i].getName(), m_gdbName,
                                           e.getMessage()));
      }
    }
  }

  /** Gives the services their new instances and TAF policy. */
  public void modifyHAServices(HAService[] services) throws ConfigurationException, ServiceException
  {
    Database db = getDatabase();
    for (int i = 0; i < services.length; i++)
    {
      Trace.out("Modifying service " + services[i].getString());
      try
      {
        modify(db, services[i]);
      }
      catch (SoftwareModuleException | NotExistsException e)
      {
        throw new ServiceException(message("MODIFY_SERVICE_FAILED", services[i].getName(), m_gdbName,
                                           e.getMessage()));
      }
    }
  }

  private void modify(Database db, HAService service) throws SoftwareModuleException, NotExistsException
  {
    DatabaseFactory.getInstance().getHAService(m_dbUniqueName, service.getName())
      .modify(instances(db, service.getInstances(PREFERRED)), instances(db, service.getInstances(AVAILABLE)),
              ServiceTAF.getEnumMember(service.getTAFString()), false);
  }

  /** The database's instances of those names. */
  private List instances(Database db, String[] names) throws oracle.cluster.database.ServiceException
  {
    List all = db.instances();
    List instances = new ArrayList();
    for (int i = 0; i < names.length; i++)
    {
      DatabaseInstance found = null;
      for (int j = 0; j < all.size() && found == null; j++)
      {
        if (((DatabaseInstance) all.get(j)).getUserAssignedName().equalsIgnoreCase(names[i]))
          found = (DatabaseInstance) all.get(j);
      }
      if (found == null)
        throw new oracle.cluster.database.ServiceException(message("INSTANCE_NOT_EXISTS", names[i], m_gdbName));
      instances.add(found);
    }
    return instances;
  }

  /** Starts the services on their preferred instances. */
  public void startHAServices(HAService[] services) throws ServiceException
  {
    for (int i = 0; i < services.length; i++)
    {
      try
      {
        DatabaseFactory.getInstance().getService(m_dbUniqueName, services[i].getName()).start(null);
      }
      catch (AlreadyRunningException e)
      {
        Trace.out(e.getMessage());
      }
      catch (SoftwareModuleException | NotExistsException | CompositeOperationException e)
      {
        throw new ServiceException(message("START_SERVICE_FAILED", services[i].getName(), m_gdbName,
                                           e.getMessage()));
      }
    }
  }

  /** Stops the services; those stopped or gone already are left as they are. */
  public void stopHAServices(HAService[] services) throws ServiceException
  {
    for (int i = 0; i < services.length; i++)
    {
      try
      {
        DatabaseFactory.getInstance().getService(m_dbUniqueName, services[i].getName()).stop(true);
      }
      catch (AlreadyStoppedException | NotExistsException e)
      {
        Trace.out(e.getMessage());
      }
      catch (SoftwareModuleException e)
      {
        throw new ServiceException(message("STOP_SERVICE_FAILED", services[i].getName(), m_gdbName,
                                           e.getMessage()));
      }
    }
  }

  /** Takes the services out of the clusterware, running or not; those gone already are left out. */
  public void deleteHAServices(String[] serviceNames) throws ServiceException
  {
    for (int i = 0; i < serviceNames.length; i++)
    {
      try
      {
        DatabaseFactory.getInstance().getService(m_dbUniqueName, serviceNames[i]).remove(true);
        Trace.out("Deleted service " + serviceNames[i]);
      }
      catch (NotExistsException e)
      {
        Trace.out(e.getMessage());
      }
      catch (SoftwareModuleException | AlreadyRunningException e)
      {
        throw new ServiceException(message("REMOVE_SERVICE_MEMBER_FAILED", serviceNames[i], m_gdbName,
                                           e.getMessage()));
      }
    }
  }

  /**
   * Takes all the database's services out of the clusterware.
   * @return whether none is left
   */
  public boolean deleteHAServices() throws ServiceException
  {
    deleteHAServices(getServiceNames());
    return getServiceNames().length == 0;
  }

  private String[] getServiceNames() throws ServiceException
  {
    try
    {
      return names(getDatabase().services());
    }
    catch (ConfigurationException e)
    {
      throw new ServiceException(e.getMessage());
    }
  }

  // ----------------------------------------------------------------------
  // virtual IPs and the cluster alias

  /** The host name of the virtual IP of a node (or of the database's alias). */
  public String getVipName(String name) throws VirtualIPException
  {
    try
    {
      return NodeAppsFactory.getInstance().getVIP(name).getUserAssignedName();
    }
    catch (SoftwareModuleException | NotExistsException e)
    {
      Trace.out(e.getMessage());
      throw new VirtualIPException(message("NODE_VIP", name));
    }
  }

  /** Gives a node (or the database's alias) the virtual IP of that host name. */
  public void setVipName(String name, String vipName) throws VirtualIPException
  {
    try
    {
      String address = InetAddress.getByName(vipName).getHostAddress();
      if (!setVipName(name, address, getIPNetmask(address)))
        throw new VirtualIPException(message("INVALID_IP_ADDRESS", vipName));
    }
    catch (UnknownHostException e)
    {
      throw new VirtualIPException(message("UNKNOWN_IP_ADDRESS", vipName));
    }
  }

  /**
   * Gives a node a virtual IP, named by its address's host name, on the network of that netmask.
   * @return false where the VIP could not be created
   */
  public boolean setVipName(String name, String ipAddress, String netmask)
  {
    try
    {
      InetAddress address = InetAddress.getByName(ipAddress);
      NodeAppsFactory.getInstance().createVIP(address.getHostName(), name, address.getHostAddress(),
                                              network(address, netmask));
      Trace.out("VIP " + address + "/" + netmask + " set for " + name);
      return true;
    }
    catch (UnknownHostException | SoftwareModuleException | NotExistsException | AlreadyExistsException e)
    {
      Trace.out("Cannot set VIP " + ipAddress + " for " + name + ": " + e.getMessage());
      return false;
    }
  }

  /** The netmask of the cluster's public network that holds the host's address. */
  public String getIPNetmask(String host) throws VirtualIPException
  {
    try
    {
      Network network = network(InetAddress.getByName(host), null);
      if (network != null)
        return network.subnet().subnetMaskAsStr();
    }
    catch (UnknownHostException | SoftwareModuleException | NotExistsException e)
    {
      Trace.out(e.getMessage());
    }
    throw new VirtualIPException(message("INVALID_NETMASK_FORMAT", host));
  }

  /** The public network that holds the address (and has that netmask, where one is given). */
  private static Network network(InetAddress address, String netmask)
    throws SoftwareModuleException, NotExistsException
  {
    List networks = NodeAppsFactory.getInstance().getNetworks();
    for (int i = 0; i < networks.size(); i++)
    {
      Network network = (Network) networks.get(i);
      String mask = network.subnet().subnetMaskAsStr();
      if ((netmask == null || netmask.equals(mask)) && inSubnet(address, network.subnet().getName(), mask))
        return network;
    }
    return null;
  }

  private static boolean inSubnet(InetAddress address, String subnet, String netmask)
  {
    try
    {
      byte[] a = address.getAddress();
      byte[] s = InetAddress.getByName(subnet).getAddress();
      byte[] m = InetAddress.getByName(netmask).getAddress();
      if (a.length != s.length || a.length != m.length)
        return false;
      for (int i = 0; i < a.length; i++)
      {
        if ((a[i] & m[i]) != (s[i] & m[i]))
          return false;
      }
      return true;
    }
    catch (UnknownHostException e)
    {
      return false;
    }
  }

  /** The database's cluster alias; null where the cluster has none. */
  public String getDBCluAlias() throws VirtualIPException
  {
    return m_clusterUtils.getDBClusterAlias(m_gdbName);
  }

  /** The address of the database's cluster alias; null where the cluster has none. */
  public VIPAddress getDBClusterAliasAddress() throws ConfigurationException
  {
    try
    {
      String alias = getDBCluAlias();
      if (alias == null)
        return null;
      InetAddress address = InetAddress.getByName(alias);
      return new VIPAddress(address.getHostName(), address.getHostAddress(), getIPNetmask(alias), null);
    }
    catch (VirtualIPException | UnknownHostException e)
    {
      throw new ConfigurationException(message("CLUSTDB_VIP", m_gdbName));
    }
  }

  // ----------------------------------------------------------------------

  private Database getDatabase() throws ConfigurationException
  {
    try
    {
      return DatabaseFactory.getInstance().getDatabase(m_dbUniqueName);
    }
    catch (SoftwareModuleException | NotExistsException e)
    {
      throw new ConfigurationException(message("INVALID_CLUSTDB_HANDLE", e.getMessage()));
    }
  }

  /** The names of instances or services. */
  private static String[] names(List items)
  {
    String[] names = new String[items.size()];
    for (int i = 0; i < names.length; i++)
    {
      Object item = items.get(i);
      names[i] = (item instanceof DatabaseInstance) ? ((DatabaseInstance) item).getUserAssignedName()
                                                    : ((oracle.cluster.database.Service) item).getUserAssignedName();
    }
    return names;
  }

  private static String message(String key, Object... args)
  {
    return MessageFormat.format(UtilResource.getUtilResource().getMessageResource().getString(key), args);
  }
}
