/*
 * Stand-in for Oracle's oracle.cluster.database.HAService (a service with its preferred and
 * available instances, as high availability sees it), not available here. Its state is the
 * service's resource file (see Service).
 */
package oracle.cluster.database;

import java.util.List;
import java.util.Properties;

import oracle.cluster.server.Node;
import oracle.standin.Clusterware;

public class HAService extends Service
{
  HAService(String db, String name)
  {
    super(db, name);
  }

  public List<DatabaseInstance> getAvailableInstances()
  {
    return instances("available");
  }

  /** Sets the preferred and available instances and the TAF policy. */
  public void modify(List preferred, List available, ServiceTAF taf, boolean force) throws ServiceException
  {
    Properties s = existing();
    s.setProperty("preferred", names(preferred));
    s.setProperty("available", names(available));
    s.setProperty("taf", taf.name());
    save(s);
  }

  /** Moves the service off the instances of that node to running available instances. */
  public void relocate(Node node) throws ServiceException
  {
    Properties s = existing();
    Properties db = new Database(m_db).state();
    for (String sid : Clusterware.list(s, "running"))
      if (node.getName().equalsIgnoreCase(db.getProperty("instance." + sid + ".node")))
      {
        Clusterware.mark(s, "running", sid, false);
        if (!failover(s, db))
          throw new ServiceException("PRCR-1089 : Failed to relocate service " + m_name
              + ": no running available instance");
      }
    save(s);
  }

  /** Follows an instance of the database that starts or stops (see Database.setRunning). */
  void instanceRunning(Properties db, String sid, boolean running, boolean failover)
  {
    Properties s = state();
    boolean offering = Clusterware.contains(Clusterware.list(s, "running"), sid);
    if (running && !offering && Clusterware.flag(s, "enabled", true)
        && Clusterware.contains(Clusterware.list(s, "preferred"), sid))
      Clusterware.mark(s, "running", sid, true);
    else if (!running && offering)
    {
      Clusterware.mark(s, "running", sid, false);
      if (failover)
        failover(s, db);
    }
    else
      return;
    save(s);
  }

  /** Takes an instance out of the service (the instance is being removed). */
  void dropInstance(String sid)
  {
    Properties s = state();
    for (String key : new String[] { "preferred", "available", "running" })
      Clusterware.mark(s, key, sid, false);
    save(s);
  }

  private static boolean failover(Properties s, Properties db)
  {
    for (String sid : Clusterware.list(s, "available"))
      if (Clusterware.flag(db, "instance." + sid + ".running", false)
          && !Clusterware.contains(Clusterware.list(s, "running"), sid))
        return Clusterware.mark(s, "running", sid, true);
    return false;
  }

  private static String names(List instances)
  {
    StringBuilder sb = new StringBuilder();
    if (instances != null)
      for (Object o : instances)
        sb.append(sb.length() > 0 ? "," : "").append(((DatabaseInstance) o).getUserAssignedName());
    return sb.toString();
  }
}
