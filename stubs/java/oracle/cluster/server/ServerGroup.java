/*
 * Stand-in for Oracle's oracle.cluster.server.ServerGroup (a server pool, or a server group
 * of an admin-managed database under "Generic"), not available here. Its state is
 * crs/serverpool/<name>.properties; "Free" and "Generic" are computed (see ServerFactory).
 */
package oracle.cluster.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.standin.ClusterNode;
import oracle.standin.Clusterware;

public class ServerGroup
{
  private final String m_name;

  ServerGroup(String name)
  {
    m_name = name;
  }

  public String getUserAssignedName()
  {
    return m_name;
  }

  /** The most servers the pool takes; -1 for no limit. */
  public int getMaxSize()
  {
    Properties p = Clusterware.load(Clusterware.SERVERPOOL, m_name);
    return p == null ? -1 : Integer.parseInt(p.getProperty("max", "-1"));
  }

  /** False for the server group of an admin-managed database (a child of "Generic"). */
  public boolean isServerPool()
  {
    Properties p = Clusterware.load(Clusterware.SERVERPOOL, m_name);
    return p == null || Clusterware.flag(p, "pool", true);
  }

  public List<ServerGroup> children()
  {
    List<ServerGroup> l = new ArrayList<ServerGroup>();
    for (String g : Clusterware.names(Clusterware.SERVERPOOL))
      if (Clusterware.contains(Clusterware.list(Clusterware.load(Clusterware.SERVERPOOL, g), "parents"), m_name))
        l.add(new ServerGroup(g));
    return l;
  }

  public List<ServerGroup> parents()
  {
    List<ServerGroup> l = new ArrayList<ServerGroup>();
    Properties p = Clusterware.load(Clusterware.SERVERPOOL, m_name);
    if (p != null)
      for (String g : Clusterware.list(p, "parents"))
        l.add(new ServerGroup(g));
    return l;
  }

  public List<Server> servers()
  {
    List<Server> l = new ArrayList<Server>();
    for (String n : ServerFactory.serverNames(m_name))
      l.add(new Server(new ClusterNode(n)));
    return l;
  }

  /** Unregisters the pool; refused while databases, services or other groups use it. */
  public void remove() throws NotExistsException, CompositeOperationException
  {
    if (ServerFactory.isBuiltIn(m_name))
      throw new CompositeOperationException("PRCS-1012 : Server pool " + m_name + " is built in and cannot be removed");
    if (!Clusterware.exists(Clusterware.SERVERPOOL, m_name))
      throw new NotExistsException("PRCS-1000 : Server pool " + m_name + " does not exist");
    List<String> users = new ArrayList<String>();
    for (String db : Clusterware.names(Clusterware.DATABASE))
      if (Clusterware.contains(Clusterware.list(Clusterware.load(Clusterware.DATABASE, db), "serverpools"), m_name))
        users.add("ora." + db.toLowerCase() + ".db");
    for (String svc : Clusterware.names(Clusterware.SERVICE))
      if (m_name.equalsIgnoreCase(Clusterware.load(Clusterware.SERVICE, svc).getProperty("serverpool", "")))
        users.add("ora." + svc.toLowerCase() + ".svc");
    for (ServerGroup child : children())
      users.add(child.getUserAssignedName());
    if (!users.isEmpty())
      throw new CompositeOperationException("PRCS-1011 : Failed to remove server pool " + m_name
          + "\nCRS-2597: Server pool '" + m_name + "' is in use by " + users);
    Clusterware.remove(Clusterware.SERVERPOOL, m_name);
  }

  public String toString()
  {
    return m_name;
  }
}
