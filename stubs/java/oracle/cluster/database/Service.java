/*
 * Stand-in for Oracle's oracle.cluster.database.Service (a database service registered with
 * the clusterware), not available here. Its state is crs/service/<db>.<service>.properties:
 * database, service, preferred, available (instances), running (the instances offering it),
 * enabled, taf, serverpool and the settings of ServiceArgs.
 */
package oracle.cluster.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.CompositeOperationException;
import oracle.standin.Clusterware;

/**
 * Keeps a service's record through Clusterware under the key database.service: state() gives empty
 * Properties for a missing service, while existing() throws. start() starts any preferred instance
 * that is down, then reloads the record before marking the running ones, because starting an
 * instance may itself rewrite that record.
 */
public class Service
{
  final String m_db;
  final String m_name;

  Service(String db, String name)
  {
    m_db = db;
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public String getUserAssignedName()
  {
    return m_name;
  }

  /** The preferred instances: those that offer the service when they run. */
  public List<DatabaseInstance> getProviderInstances()
  {
    return instances("preferred");
  }

  public ServiceTAF getTAF()
  {
    return ServiceTAF.getEnumMember(state().getProperty("taf"));
  }

  /** Starts the service on its enabled preferred instances, starting those that are down. */
  public void start(StartOptions[] options)
    throws ServiceException, AlreadyRunningException, CompositeOperationException
  {
    Properties s = existing();
    List<String> before = Clusterware.list(s, "running");
    StringBuilder failed = new StringBuilder();
    for (DatabaseInstance inst : instances("preferred"))
    {
      try
      {
        if (!inst.isRunning())
          inst.start();
      }
      catch (Exception e)
      {
        failed.append(e.getMessage()).append('\n');
      }
    }
    s = existing();
    for (DatabaseInstance inst : instances("preferred"))
    {
      try
      {
        if (inst.isRunning())
          Clusterware.mark(s, "running", inst.getUserAssignedName(), true);
      }
      catch (InstanceException e)
      {
        failed.append(e.getMessage()).append('\n');
      }
    }
    save(s);
    if (failed.length() > 0)
      throw new CompositeOperationException("PRCD-1133 : Failed to start service " + m_name + "\n" + failed.toString().trim());
    if (Clusterware.list(s, "running").size() == before.size())
      throw new AlreadyRunningException("PRCC-1014 : " + m_name + " was already running");
  }

  public void stop(boolean force) throws ServiceException, AlreadyStoppedException
  {
    Properties s = existing();
    if (Clusterware.list(s, "running").isEmpty())
      throw new AlreadyStoppedException("PRCC-1016 : " + m_name + " was already stopped");
    s.setProperty("running", "");
    save(s);
  }

  /** Unregisters the service; a running one only when forced. */
  public void remove(boolean force) throws ServiceException, AlreadyRunningException
  {
    Properties s = existing();
    if (!force && !Clusterware.list(s, "running").isEmpty())
      throw new AlreadyRunningException("PRCD-1026 : Failed to remove service " + m_name + ": it is running");
    Clusterware.remove(Clusterware.SERVICE, key());
  }

  public String toString()
  {
    return m_name;
  }

  // ------------------------------------------------------------------ state

  String key()
  {
    return m_db + "." + m_name;
  }

  Properties state()
  {
    Properties p = Clusterware.load(Clusterware.SERVICE, key());
    return p == null ? new Properties() : p;
  }

  Properties existing() throws ServiceException
  {
    Properties p = Clusterware.load(Clusterware.SERVICE, key());
    if (p == null)
      throw new ServiceException("PRKO-2017 : Service " + m_name + " does not exist for database " + m_db);
    return p;
  }

  void save(Properties p)
  {
    Clusterware.save(Clusterware.SERVICE, key(), p);
  }

  List<DatabaseInstance> instances(String key)
  {
    List<DatabaseInstance> l = new ArrayList<DatabaseInstance>();
    for (String sid : Clusterware.list(state(), key))
      l.add(new DatabaseInstance(m_db, sid, null));
    return l;
  }
}
