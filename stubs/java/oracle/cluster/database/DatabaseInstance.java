/*
 * Stand-in for Oracle's oracle.cluster.database.DatabaseInstance (an instance of a database
 * registered with the clusterware), not available here. Its state is kept in its database's
 * resource file (see Database).
 */
package oracle.cluster.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.cluster.server.Node;
import oracle.cluster.util.AlreadyDisabledException;
import oracle.cluster.util.AlreadyEnabledException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.standin.ClusterNode;
import oracle.standin.Clusterware;

/**
 * Each call builds a new Database for its name and reads or saves that database's state, so
 * nothing is held between calls. Keys absent from that state count as enabled and stopped, going
 * by the defaults given to Clusterware.flag. start() also needs the database's own enabled flag,
 * and start() and stop() leave the service bookkeeping to Database.setRunning.
 */
public class DatabaseInstance
{
  private final String m_db;
  private final String m_sid;
  private final String m_node;

  /** node: the node of an instance not yet added to its database; null for a registered one. */
  DatabaseInstance(String db, String sid, String node)
  {
    m_db = db;
    m_sid = sid;
    m_node = node;
  }

  public String getUserAssignedName()
  {
    return m_sid;
  }

  public Node node() throws NodeException
  {
    String n = nodeName();
    if (n == null)
      throw new NodeException("PRKO-2007 : Instance " + m_sid + " of database " + m_db + " has no node");
    return new ClusterNode(n);
  }

  public boolean isRunning() throws InstanceException
  {
    return Clusterware.flag(state(), key("running"), false);
  }

  public void enable() throws InstanceException, AlreadyEnabledException
  {
    Properties p = state();
    if (Clusterware.flag(p, key("enabled"), true))
      throw new AlreadyEnabledException("PRCC-1010 : " + m_sid + " was already enabled");
    p.setProperty(key("enabled"), "true");
    database().save(p);
  }

  public void disable() throws InstanceException, AlreadyDisabledException
  {
    Properties p = state();
    if (!Clusterware.flag(p, key("enabled"), true))
      throw new AlreadyDisabledException("PRCC-1009 : " + m_sid + " was already disabled");
    p.setProperty(key("enabled"), "false");
    database().save(p);
  }

  public void start() throws InstanceException, AlreadyRunningException
  {
    Properties p = state();
    if (Clusterware.flag(p, key("running"), false))
      throw new AlreadyRunningException("PRCC-1014 : " + m_sid + " was already running");
    if (!Clusterware.flag(p, "enabled", true) || !Clusterware.flag(p, key("enabled"), true))
      throw new InstanceException("CRS-2501: Resource 'ora." + m_db.toLowerCase() + ".db' is disabled");
    database().setRunning(p, m_sid, true, StartOptions.OPEN.name(), true);
    database().save(p);
  }

  public void stop(boolean force) throws InstanceException, AlreadyStoppedException
  {
    stop(force, true);
  }

  /** Stops the instance; with failover, its services move to their available instances. */
  public void stop(boolean force, boolean failover) throws InstanceException, AlreadyStoppedException
  {
    Properties p = state();
    if (!Clusterware.flag(p, key("running"), false))
      throw new AlreadyStoppedException("PRCC-1016 : " + m_sid + " was already stopped");
    database().setRunning(p, m_sid, false, force ? "abort" : "immediate", failover);
    database().save(p);
  }

  /** The services for which this instance is the last preferred one. */
  public List<Service> isLastPreferredInstance()
  {
    List<Service> l = new ArrayList<Service>();
    for (Service s : database().services())
    {
      List<String> pref = Clusterware.list(((HAService) s).state(), "preferred");
      if (pref.size() == 1 && pref.get(0).equalsIgnoreCase(m_sid))
        l.add(s);
    }
    return l;
  }

  public String toString()
  {
    return m_sid;
  }

  String nodeName()
  {
    return m_node != null ? m_node : state().getProperty(key("node"));
  }

  private Database database()
  {
    return new Database(m_db);
  }

  private Properties state()
  {
    return database().state();
  }

  private String key(String what)
  {
    return "instance." + m_sid + "." + what;
  }
}
