/*
 * Stand-in for Oracle's oracle.cluster.database.DatabaseFactory (registers and finds the
 * databases and services of the clusterware), not available here. See Database and Service
 * for their state files.
 */
package oracle.cluster.database;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import oracle.cluster.asm.DiskGroup;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.server.Node;
import oracle.cluster.server.Server;
import oracle.cluster.server.ServerFactory;
import oracle.cluster.server.ServerGroup;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.standin.Clusterware;

public class DatabaseFactory
{
  private static final DatabaseFactory s_instance = new DatabaseFactory();

  private DatabaseFactory()
  {
  }

  public static DatabaseFactory getInstance() throws SoftwareModuleException
  {
    String why = Clusterware.unavailable();
    if (why != null)
      throw new SoftwareModuleException(why);
    return s_instance;
  }

  public List<Database> getDatabases() throws DatabaseException, NotExistsException
  {
    List<Database> l = new ArrayList<Database>();
    for (String name : Clusterware.names(Clusterware.DATABASE))
      l.add(new Database(name));
    return l;
  }

  public Database getDatabase(String name) throws NotExistsException, DatabaseException
  {
    Properties p = Clusterware.load(Clusterware.DATABASE, name);
    if (p == null)
      throw new NotExistsException("PRCD-1120 : The resource for database " + name + " could not be found");
    return new Database(p.getProperty("name"));
  }

  /** Registers a cluster (or single-instance) database on the servers of the given groups. */
  public Database createDatabase(String name, boolean racDB, List serverGroups, String oracleHome,
                                 DatabaseOptionalArgs args, Version version)
    throws AlreadyExistsException, DatabaseException
  {
    return create(name, racDB, serverGroups, oracleHome, args, version);
  }

  /** Registers a database on one server group; without one, a single-instance one on this node. */
  public Database createDatabase(String name, ServerGroup serverGroup, boolean racDB, String oracleHome,
                                 DatabaseOptionalArgs args, Version version)
    throws AlreadyExistsException, DatabaseException
  {
    List groups = new ArrayList();
    if (serverGroup != null)
      groups.add(serverGroup);
    return create(name, racDB, groups, oracleHome, args, version);
  }

  /** An instance to add to the database with Database.addInstance. */
  public DatabaseInstance createDatabaseInstance(Database db, String instanceName, String nodeName)
    throws NodeException, NotExistsException
  {
    db.existing();
    String node = Clusterware.node(nodeName);
    if (node == null)
      throw new NodeException("PRKO-2002 : " + nodeName + " is not a node of the cluster");
    return new DatabaseInstance(db.getUserAssignedName(), instanceName, node);
  }

  public Service getService(String dbName, String serviceName) throws NotExistsException, ServiceException
  {
    return getHAService(dbName, serviceName);
  }

  public HAService getHAService(String dbName, String serviceName) throws NotExistsException, ServiceException
  {
    Properties p = Clusterware.load(Clusterware.SERVICE, dbName + "." + serviceName);
    if (p == null)
      throw new NotExistsException("PRKO-2017 : Service " + serviceName + " does not exist for database " + dbName);
    return new HAService(p.getProperty("database"), p.getProperty("service"));
  }

  /** Registers a service of the database, stopped, with no instances yet (see HAService.modify). */
  public Service createService(String serviceName, Database db, ServiceTAF taf, ServiceArgs args, Version version)
    throws AlreadyExistsException, ServiceException, NotExistsException
  {
    db.existing();
    String key = db.getUserAssignedName() + "." + serviceName;
    if (Clusterware.exists(Clusterware.SERVICE, key))
      throw new AlreadyExistsException("PRKO-3117 : Service " + serviceName + " already exists for database "
          + db.getUserAssignedName());
    Properties p = new Properties();
    p.putAll(args.settings());
    p.setProperty("database", db.getUserAssignedName());
    p.setProperty("service", serviceName);
    p.setProperty("taf", taf.name());
    p.setProperty("enabled", "true");
    p.setProperty("running", "");
    if (args.getServerGroup() != null)
      p.setProperty("serverpool", args.getServerGroup().getUserAssignedName());
    // The version argument is ignored. The service exists only as a properties file, whereas
    // Oracle's factory registers a service resource with the clusterware.
    Clusterware.save(Clusterware.SERVICE, key, p);
    return new HAService(db.getUserAssignedName(), serviceName);
  }

  /** The settings the service was registered with. */
  public ServiceArgs getArgs(Service service) throws ServiceException
  {
    Properties p = service.existing();
    ServiceArgs args = new ServiceArgs();
    String pool = p.getProperty("serverpool");
    if (pool != null)
    {
      try
      {
        args.setServerGroup(ServerFactory.getInstance().getServerGroup(pool));
      }
      catch (Exception e)
      {
        throw new ServiceException(e.getMessage());
      }
    }
    for (String k : p.stringPropertyNames())
      if (!k.equals("name") && !k.equals("serverpool"))
        args.settings().setProperty(k, p.getProperty(k));
    return args;
  }

  private Database create(String name, boolean racDB, List serverGroups, String oracleHome,
                          DatabaseOptionalArgs args, Version version)
    throws AlreadyExistsException, DatabaseException
  {
    if (Clusterware.exists(Clusterware.DATABASE, name))
      throw new AlreadyExistsException("PRCD-1049 : Database " + name + " already exists");
    if (args == null)
      args = new DatabaseOptionalArgs();
    String dbName = args.getDBName() != null ? args.getDBName() : name;
    Properties p = new Properties();
    p.setProperty("dbname", dbName);
    if (args.getDBDomain() != null)
      p.setProperty("domain", args.getDBDomain());
    if (oracleHome != null)
      p.setProperty("oraclehome", oracleHome);
    if (args.getSPFile() != null)
      p.setProperty("spfile", args.getSPFile());
    p.setProperty("cluster", String.valueOf(racDB));
    p.setProperty("enabled", "true");
    p.setProperty("version", version.toString());
    List<String> pools = new ArrayList<String>();
    boolean policyManaged = false;
    List<String> servers = new ArrayList<String>();
    if (serverGroups != null)
      for (Object o : serverGroups)
        if (o != null)
        {
          ServerGroup g = (ServerGroup) o;
          pools.add(g.getUserAssignedName());
          policyManaged |= g.isServerPool();
          for (Server s : g.servers())
            if (!Clusterware.contains(servers, s.getUserAssignedName()))
              servers.add(s.getUserAssignedName());
        }
    Clusterware.setList(p, "serverpools", pools);
    List<String> diskGroups = new ArrayList<String>();
    if (args.getDiskGroupList() != null)
      for (DiskGroup dg : args.getDiskGroupList())
        if (dg != null)
          diskGroups.add(dg.getUserAssignedName());
    Clusterware.setList(p, "diskgroups", diskGroups);

    // the instances: as mapped; else one a server of its groups; else one on this node
    List<String> sids = new ArrayList<String>();
    Map map = args.instanceNodeMap() == null ? null : new TreeMap(args.instanceNodeMap());
    if (map != null && !map.isEmpty())
    {
      for (Iterator it = map.entrySet().iterator(); it.hasNext();)
      {
        Map.Entry e = (Map.Entry) it.next();
        Object node = e.getValue();
        addInstance(p, sids, (String) e.getKey(), node instanceof Node ? ((Node) node).getName() : String.valueOf(node));
      }
    }
    else if (!racDB || servers.isEmpty())
    {
      String sid = args.instanceName() != null ? args.instanceName() : dbName;
      addInstance(p, sids, sid, servers.isEmpty() ? Clusterware.localNode() : servers.get(0));
    }
    else
    {
      for (int i = 0; i < servers.size(); i++)
        addInstance(p, sids, dbName + (policyManaged ? "_" : "") + (i + 1), servers.get(i));
    }
    // The database is only recorded as a properties file. Oracle's factory registers a database
    // resource with the clusterware instead.
    Clusterware.save(Clusterware.DATABASE, name, p);
    return new Database(name);
  }

  private static void addInstance(Properties p, List<String> sids, String sid, String node)
    throws DatabaseException
  {
    String n = Clusterware.node(node);
    if (n == null)
      throw new DatabaseException("PRKO-2002 : " + node + " is not a node of the cluster");
    sids.add(sid);
    Clusterware.setList(p, "instances", sids);
    p.setProperty("instance." + sid + ".node", n);
    p.setProperty("instance." + sid + ".running", "false");
    p.setProperty("instance." + sid + ".enabled", "true");
  }
}
