/*
 * Stand-in for Oracle's oracle.cluster.server.ServerFactory (servers and server pools of the
 * clusterware), not available here. Pools are kept in crs/serverpool/<name>.properties:
 * min, max, importance, exclusive, parents, servers (node names), pool (false for the
 * server group of an admin-managed database). "Generic" holds the servers of the groups
 * under it; "Free" holds the nodes that no other pool holds.
 */
package oracle.cluster.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.standin.ClusterNode;
import oracle.standin.Clusterware;

public class ServerFactory
{
  private static ServerFactory s_instance = new ServerFactory();

  private ServerFactory()
  {
  }

  public static ServerFactory getInstance() throws ServerException
  {
    String why = Clusterware.unavailable();
    if (why != null)
      throw new ServerException(why);
    return s_instance;
  }

  public Node getNode(String nodeName) throws NodeException
  {
    String node = Clusterware.node(nodeName);
    if (node == null)
      throw new NodeException("PRKO-2002 : " + nodeName + " is not a node of the cluster");
    return new ClusterNode(node);
  }

  public Server getServer(Node node) throws ServerException
  {
    String n = Clusterware.node(node.getName());
    if (n == null)
      throw new ServerException("CRS-2613: Could not find server '" + node.getName() + "'");
    return new Server(new ClusterNode(n));
  }

  public ServerGroup getServerGroup(String name) throws NotExistsException
  {
    String g = groupName(name);
    if (g == null)
      throw new NotExistsException("PRCS-1000 : Server pool " + name + " does not exist");
    return new ServerGroup(g);
  }

  public List<ServerGroup> getServerGroups()
  {
    List<ServerGroup> l = new ArrayList<ServerGroup>();
    l.add(new ServerGroup(Clusterware.FREE));
    l.add(new ServerGroup(Clusterware.GENERIC));
    for (String g : Clusterware.names(Clusterware.SERVERPOOL))
      l.add(new ServerGroup(g));
    return l;
  }

  /** A top-level server pool; it takes up to max servers from "Free". */
  public ServerGroup createServerPool(boolean force, String name, int min, int max, Server[] servers)
    throws ServerException, AlreadyExistsException
  {
    return create(force, name, min, max, 0, null, new ArrayList(), servers, true);
  }

  /** A server group under the given parents (for an admin-managed database: "Generic"). */
  public ServerGroup createServerGroup(boolean force, String name, int min, int max, int importance,
                                       String exclusiveGroups, List parents, Server[] servers)
    throws ServerException, AlreadyExistsException
  {
    return create(force, name, min, max, importance, exclusiveGroups, parents, servers, false);
  }

  public ServerGroup createServerGroup(String name, int min, int max, int importance,
                                       String exclusiveGroups, List parents, Server[] servers)
    throws ServerException, AlreadyExistsException
  {
    return create(false, name, min, max, importance, exclusiveGroups, parents, servers, false);
  }

  /**
   * Says what creating a top-level pool would do: one "CRS-2736" line a resource that would
   * have to stop on a server taken from another pool.
   */
  public void evaluateServerPoolCreation(String name, int min, int max, int importance, Server[] servers)
    throws ServerGroupException
  {
    if (groupName(name) != null)
      throw new ServerGroupException("PRCS-1005 : Server pool " + name + " already exists");
    List<String> taken = new ArrayList<String>();
    if (servers != null)
      for (Server s : servers)
        taken.add(s.getUserAssignedName());
    List<String> free = serverNames(Clusterware.FREE);
    int needed = min - free.size();
    for (String g : Clusterware.names(Clusterware.SERVERPOOL))
    {
      Properties p = Clusterware.load(Clusterware.SERVERPOOL, g);
      if (needed <= 0 || !Clusterware.list(p, "parents").isEmpty())
        continue;
      List<String> held = Clusterware.list(p, "servers");
      int spare = Integer.parseInt(p.getProperty("importance", "0")) < importance
          ? held.size() : held.size() - Integer.parseInt(p.getProperty("min", "0"));
      for (int i = 0; i < spare && needed > 0; i++, needed--)
        taken.add(held.get(held.size() - 1 - i));
    }
    failIfBusy(name, taken);
  }

  /** Says what creating a server group of these servers would do (see evaluateServerPoolCreation). */
  public void evaluateServerGroupCreation(String name, Server[] servers) throws ServerGroupException
  {
    if (groupName(name) != null)
      throw new ServerGroupException("PRCS-1005 : Server pool " + name + " already exists");
    List<String> taken = new ArrayList<String>();
    for (Server s : servers)
      if (poolOf(s.getUserAssignedName()) != null)
        taken.add(s.getUserAssignedName());
    failIfBusy(name, taken);
  }

  // ------------------------------------------------------------------ state

  static boolean isBuiltIn(String name)
  {
    return Clusterware.FREE.equalsIgnoreCase(name) || Clusterware.GENERIC.equalsIgnoreCase(name);
  }

  /** The group's name as registered; null where there is none. */
  static String groupName(String name)
  {
    if (name == null)
      return null;
    if (Clusterware.FREE.equalsIgnoreCase(name))
      return Clusterware.FREE;
    if (Clusterware.GENERIC.equalsIgnoreCase(name))
      return Clusterware.GENERIC;
    Properties p = Clusterware.load(Clusterware.SERVERPOOL, name);
    return p == null ? null : p.getProperty("name");
  }

  /** The node names a group holds. */
  static List<String> serverNames(String group)
  {
    List<String> l = new ArrayList<String>();
    if (Clusterware.GENERIC.equalsIgnoreCase(group))
    {
      for (String g : Clusterware.names(Clusterware.SERVERPOOL))
      {
        Properties p = Clusterware.load(Clusterware.SERVERPOOL, g);
        if (Clusterware.contains(Clusterware.list(p, "parents"), Clusterware.GENERIC))
          for (String s : Clusterware.list(p, "servers"))
            if (!Clusterware.contains(l, s))
              l.add(s);
      }
    }
    else if (Clusterware.FREE.equalsIgnoreCase(group))
    {
      List<String> generic = serverNames(Clusterware.GENERIC);
      for (String n : Clusterware.nodes())
        if (!Clusterware.contains(generic, n) && poolOf(n) == null)
          l.add(n);
    }
    else
    {
      Properties p = Clusterware.load(Clusterware.SERVERPOOL, group);
      if (p != null)
        l.addAll(Clusterware.list(p, "servers"));
    }
    return l;
  }

  /** The top-level pool (not Free, not Generic) that holds the node; null where none does. */
  static String poolOf(String node)
  {
    for (String g : Clusterware.names(Clusterware.SERVERPOOL))
    {
      Properties p = Clusterware.load(Clusterware.SERVERPOOL, g);
      if (Clusterware.list(p, "parents").isEmpty() && Clusterware.contains(Clusterware.list(p, "servers"), node))
        return g;
    }
    return null;
  }

  private ServerGroup create(boolean force, String name, int min, int max, int importance,
                             String exclusiveGroups, List parents, Server[] servers, boolean pool)
    throws ServerException, AlreadyExistsException
  {
    if (groupName(name) != null)
      throw new AlreadyExistsException("PRCS-1005 : Server pool " + name + " already exists");
    List<String> parentNames = new ArrayList<String>();
    if (parents != null)
      for (Object o : parents)
        if (o != null)
          parentNames.add(((ServerGroup) o).getUserAssignedName());
    List<String> held = new ArrayList<String>();
    if (servers != null && servers.length > 0)
    {
      for (Server s : servers)
      {
        String n = Clusterware.node(s.getUserAssignedName());
        if (n == null)
          throw new ServerException("CRS-2613: Could not find server '" + s.getUserAssignedName() + "'");
        String other = poolOf(n);
        if (other != null && !force && !Clusterware.contains(parentNames, other))
          throw new ServerGroupException("CRS-2736: The operation requires moving server '" + n
              + "' out of server pool '" + other + "'");
        if (other != null && !Clusterware.contains(parentNames, other))
        {
          Properties op = Clusterware.load(Clusterware.SERVERPOOL, other);
          Clusterware.mark(op, "servers", n, false);
          Clusterware.save(Clusterware.SERVERPOOL, other, op);
        }
        held.add(n);
      }
    }
    else if (parentNames.isEmpty())
    {
      List<String> free = serverNames(Clusterware.FREE);
      for (int i = 0; i < free.size() && (max < 0 || i < max); i++)
        held.add(free.get(i));
    }
    Properties p = new Properties();
    p.setProperty("min", String.valueOf(min));
    p.setProperty("max", String.valueOf(max));
    p.setProperty("importance", String.valueOf(importance));
    if (exclusiveGroups != null)
      p.setProperty("exclusive", exclusiveGroups);
    Clusterware.setList(p, "parents", parentNames);
    Clusterware.setList(p, "servers", held);
    p.setProperty("pool", String.valueOf(pool && parentNames.isEmpty()));
    Clusterware.save(Clusterware.SERVERPOOL, name, p);
    return new ServerGroup(name);
  }

  /** Throws the "CRS-2736" lines for the running database instances on the servers taken. */
  private static void failIfBusy(String pool, List<String> taken) throws ServerGroupException
  {
    StringBuilder sb = new StringBuilder();
    for (String db : Clusterware.names(Clusterware.DATABASE))
    {
      Properties p = Clusterware.load(Clusterware.DATABASE, db);
      for (String sid : Clusterware.list(p, "instances"))
      {
        String node = p.getProperty("instance." + sid + ".node", "");
        if (Clusterware.contains(taken, node) && Clusterware.flag(p, "instance." + sid + ".running", false))
          sb.append("CRS-2736: The operation requires stopping resource 'ora.").append(db.toLowerCase())
            .append(".db' on server '").append(node).append("'\n");
      }
    }
    if (sb.length() > 0)
      throw new ServerGroupException("PRCS-1011 : Failed to create server pool " + pool + "\n" + sb.toString().trim());
  }
}
