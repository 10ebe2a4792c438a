/*
 * Stand-in for Oracle's oracle.cluster.database.Database (a database registered with the
 * clusterware), not available here. Its state is crs/database/<unique name>.properties:
 * dbname, domain, oraclehome, spfile, cluster, enabled, serverpools, diskgroups, version,
 * instances, and for each instance instance.<sid>.node, .running, .enabled.
 */
package oracle.cluster.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.cluster.server.Node;
import oracle.cluster.server.ServerFactory;
import oracle.cluster.server.ServerGroup;
import oracle.cluster.server.ServerGroupException;
import oracle.cluster.util.AlreadyDisabledException;
import oracle.cluster.util.AlreadyEnabledException;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.standin.ClusterNode;
import oracle.standin.Clusterware;

public class Database
{
  private final String m_name;

  Database(String name)
  {
    m_name = name;
  }

  public String getUserAssignedName()
  {
    return m_name;
  }

  public boolean isClusterDatabase()
  {
    return Clusterware.flag(state(), "cluster", false);
  }

  public String getOracleHome()
  {
    return state().getProperty("oraclehome");
  }

  public String getDomain()
  {
    return state().getProperty("domain", "");
  }

  public String getSPFile()
  {
    return state().getProperty("spfile");
  }

  public void setSPFile(String spfile) throws NotExistsException
  {
    Properties p = existing();
    p.setProperty("spfile", spfile);
    save(p);
  }

  /** The database's own service: its unique name, with the domain where there is one. */
  public String getDefaultServiceName()
  {
    String domain = getDomain();
    return domain.length() > 0 ? m_name + "." + domain : m_name;
  }

  public List<DatabaseInstance> instances()
  {
    List<DatabaseInstance> l = new ArrayList<DatabaseInstance>();
    for (String sid : Clusterware.list(state(), "instances"))
      l.add(new DatabaseInstance(m_name, sid, null));
    return l;
  }

  public List<DatabaseInstance> configuredInstances()
  {
    return instances();
  }

  /** The nodes of its instances. */
  public List<Node> nodes()
  {
    Properties p = state();
    List<Node> l = new ArrayList<Node>();
    for (String sid : Clusterware.list(p, "instances"))
    {
      Node n = new ClusterNode(p.getProperty("instance." + sid + ".node"));
      if (!l.contains(n))
        l.add(n);
    }
    return l;
  }

  public List<ServerGroup> serverGroups() throws ServerGroupException
  {
    List<ServerGroup> l = new ArrayList<ServerGroup>();
    try
    {
      for (String g : Clusterware.list(state(), "serverpools"))
        l.add(ServerFactory.getInstance().getServerGroup(g));
    }
    catch (Exception e)
    {
      throw new ServerGroupException(e.getMessage());
    }
    return l;
  }

  public List<Service> services()
  {
    List<Service> l = new ArrayList<Service>();
    for (String key : Clusterware.names(Clusterware.SERVICE))
    {
      Properties s = Clusterware.load(Clusterware.SERVICE, key);
      if (m_name.equalsIgnoreCase(s.getProperty("database")))
        l.add(new HAService(m_name, s.getProperty("service")));
    }
    return l;
  }

  /** Unregisters its services; running ones only when forced. */
  public void removeServices(boolean force) throws DatabaseException
  {
    for (Service s : services())
    {
      try
      {
        s.remove(force);
      }
      catch (Exception e)
      {
        throw new DatabaseException(e.getMessage());
      }
    }
  }

  public void addInstance(DatabaseInstance instance) throws NotExistsException, AlreadyExistsException
  {
    Properties p = existing();
    String sid = instance.getUserAssignedName();
    if (Clusterware.contains(Clusterware.list(p, "instances"), sid))
      throw new AlreadyExistsException("PRKO-3117 : Instance " + sid + " already exists for database " + m_name);
    Clusterware.mark(p, "instances", sid, true);
    p.setProperty("instance." + sid + ".node", instance.nodeName());
    p.setProperty("instance." + sid + ".running", "false");
    p.setProperty("instance." + sid + ".enabled", "true");
    save(p);
  }

  public void removeInstance(DatabaseInstance instance) throws NotExistsException, AlreadyRunningException
  {
    Properties p = existing();
    String sid = instance.getUserAssignedName();
    if (!Clusterware.contains(Clusterware.list(p, "instances"), sid))
      throw new NotExistsException("PRKO-2007 : Instance " + sid + " does not exist for database " + m_name);
    if (Clusterware.flag(p, "instance." + sid + ".running", false))
      throw new AlreadyRunningException("PRCD-1124 : Instance " + sid + " of database " + m_name + " is running");
    Clusterware.mark(p, "instances", sid, false);
    for (String k : new String[] { "node", "running", "enabled" })
      p.remove("instance." + sid + "." + k);
    save(p);
    for (Service s : services())
      ((HAService) s).dropInstance(sid);
  }

  public boolean isRunning()
  {
    Properties p = state();
    for (String sid : Clusterware.list(p, "instances"))
      if (Clusterware.flag(p, "instance." + sid + ".running", false))
        return true;
    return false;
  }

  public boolean isRunning(Node node)
  {
    Properties p = state();
    for (String sid : Clusterware.list(p, "instances"))
      if (node.getName().equalsIgnoreCase(p.getProperty("instance." + sid + ".node"))
          && Clusterware.flag(p, "instance." + sid + ".running", false))
        return true;
    return false;
  }

  public void enable() throws NotExistsException, AlreadyEnabledException
  {
    Properties p = existing();
    if (Clusterware.flag(p, "enabled", true))
      throw new AlreadyEnabledException("PRCC-1010 : " + m_name + " was already enabled");
    p.setProperty("enabled", "true");
    save(p);
  }

  public void disable() throws NotExistsException, AlreadyDisabledException
  {
    Properties p = existing();
    if (!Clusterware.flag(p, "enabled", true))
      throw new AlreadyDisabledException("PRCC-1009 : " + m_name + " was already disabled");
    p.setProperty("enabled", "false");
    save(p);
  }

  public void start() throws NotExistsException, DatabaseException, AlreadyRunningException
  {
    start(StartOptions.OPEN.name());
  }

  public void start(StartOptions[] options)
    throws NotExistsException, DatabaseException, AlreadyRunningException, CompositeOperationException
  {
    // Only the first option is used and the others are ignored. Starting only marks instances as
    // running in the state file, while Oracle's Database starts them through the clusterware.
    start(options == null || options.length == 0 ? StartOptions.OPEN.name() : options[0].name());
  }

  public void stop(boolean force) throws NotExistsException, AlreadyStoppedException
  {
    stopAll(force ? "abort" : "immediate");
  }

  public void stop(StopOptions[] options, boolean force)
    throws NotExistsException, AlreadyStoppedException, CompositeOperationException
  {
    stopAll(options != null && options.length > 0 ? options[0].name() : force ? "abort" : "immediate");
  }

  /** Unregisters the database, its instances and services; a running one only when forced. */
  public void remove(boolean force) throws NotExistsException, AlreadyRunningException, DatabaseException
  {
    existing();
    if (isRunning())
    {
      if (!force)
        throw new AlreadyRunningException("PRCD-1025 : Failed to remove database " + m_name + ": it is running");
      try
      {
        stopAll("abort");
      }
      catch (AlreadyStoppedException e)
      {
        // stopped meanwhile
      }
    }
    removeServices(true);
    Clusterware.remove(Clusterware.DATABASE, m_name);
  }

  public String toString()
  {
    return m_name;
  }

  // ------------------------------------------------------------------ state

  Properties state()
  {
    Properties p = Clusterware.load(Clusterware.DATABASE, m_name);
    return p == null ? new Properties() : p;
  }

  Properties existing() throws NotExistsException
  {
    Properties p = Clusterware.load(Clusterware.DATABASE, m_name);
    if (p == null)
      throw new NotExistsException("PRCD-1120 : The resource for database " + m_name + " could not be found");
    return p;
  }

  void save(Properties p)
  {
    Clusterware.save(Clusterware.DATABASE, m_name, p);
  }

  private void start(String option) throws NotExistsException, DatabaseException, AlreadyRunningException
  {
    Properties p = existing();
    if (!Clusterware.flag(p, "enabled", true))
      throw new DatabaseException("CRS-2501: Resource 'ora." + m_name.toLowerCase() + ".db' is disabled");
    boolean started = false;
    for (String sid : Clusterware.list(p, "instances"))
      if (Clusterware.flag(p, "instance." + sid + ".enabled", true)
          && !Clusterware.flag(p, "instance." + sid + ".running", false))
      {
        setRunning(p, sid, true, option, true);
        started = true;
      }
    if (!started)
      throw new AlreadyRunningException("PRCC-1014 : " + m_name + " was already running");
    save(p);
  }

  private void stopAll(String mode) throws NotExistsException, AlreadyStoppedException
  {
    Properties p = existing();
    boolean stopped = false;
    for (String sid : Clusterware.list(p, "instances"))
      if (Clusterware.flag(p, "instance." + sid + ".running", false))
      {
        setRunning(p, sid, false, mode, true);
        stopped = true;
      }
    if (!stopped)
      throw new AlreadyStoppedException("PRCC-1016 : " + m_name + " was already stopped");
    save(p);
  }

  /**
   * Starts or stops one instance (the caller saves p). A started instance offers the
   * services it is preferred for; a stopped one offers none, and with failover its
   * services move to a running available instance.
   */
  void setRunning(Properties p, String sid, boolean running, String option, boolean failover)
  {
    // Only changes recorded flags in p. No instance process is started or stopped, unlike Oracle's
    // Database, which acts on the clusterware resource.
    Clusterware.setInstanceRunning(p, sid, running, option);
    for (Service s : services())
      ((HAService) s).instanceRunning(p, sid, running, failover);
  }
}
