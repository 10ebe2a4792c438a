/*
 * Stand-in for Oracle's oracle.cluster.asm.ASM (ASM as registered with the clusterware), not
 * available here. Its state is crs/asm/asm.properties: instance.<node> (the instance of each
 * node), running (the nodes where it runs), enabled, listener, oraclehome, spfile. Where ASM
 * starts on a node the disk groups mount there; where it stops they dismount.
 */
package oracle.cluster.asm;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.cluster.crs.CRSException;
import oracle.cluster.crs.CRSResource;
import oracle.cluster.database.Database;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseInstance;
import oracle.cluster.database.StopOptions;
import oracle.cluster.nodeapps.Listener;
import oracle.cluster.server.Node;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.CompositeOperationException;
import oracle.standin.ClusterNode;
import oracle.standin.Clusterware;

public class ASM
{
  static final String NAME = "asm";

  ASM()
  {
  }

  public String getName()
  {
    return "+ASM";
  }

  public List<ASMInstance> instances() throws AlreadyStoppedException, ASMException
  {
    Properties p = state();
    List<ASMInstance> l = new ArrayList<ASMInstance>();
    for (String node : Clusterware.asmNodes(p))
      l.add(new ASMInstance(p.getProperty("instance." + node), node));
    return l;
  }

  public boolean isRunning()
  {
    return !Clusterware.list(state(), "running").isEmpty();
  }

  public boolean isRunning(Node node)
  {
    return Clusterware.contains(Clusterware.list(state(), "running"), node.getName());
  }

  public void start() throws AlreadyRunningException, ASMException
  {
    try
    {
      start(null);
    }
    catch (CompositeOperationException e)
    {
      throw new ASMException(e.getMessage());
    }
  }

  /** Starts ASM on the nodes (all of its nodes where null). */
  public void start(List nodes) throws AlreadyRunningException, ASMException, CompositeOperationException
  {
    Properties p = state();
    if (!Clusterware.flag(p, "enabled", true))
      throw new ASMException("CRS-2501: Resource 'ora.asm' is disabled");
    StringBuilder failed = new StringBuilder();
    boolean started = false;
    for (String node : names(p, nodes))
    {
      if (p.getProperty("instance." + node) == null)
        failed.append("PRCA-1003 : ASM has no instance on node ").append(node).append('\n');
      else
        started |= Clusterware.setAsmRunning(p, node, true);
    }
    save(p);
    if (failed.length() > 0)
      throw new CompositeOperationException("PRCR-1079 : Failed to start resource ora.asm\n" + failed.toString().trim());
    if (!started)
      throw new AlreadyRunningException("PRCC-1014 : ASM was already running");
  }

  public void stop(boolean force) throws AlreadyStoppedException, ASMException
  {
    try
    {
      stop((List) null, force);
    }
    catch (CompositeOperationException e)
    {
      throw new ASMException(e.getMessage());
    }
  }

  public void stop(ArrayList<StopOptions> options, boolean force)
    throws AlreadyStoppedException, ASMException, CompositeOperationException
  {
    stop((List) null, force);
  }

  /**
   * Stops ASM on the nodes (all where null). Running database instances that use ASM on
   * those nodes keep it up unless forced; forced, they stop first.
   */
  public void stop(List nodes, boolean force) throws AlreadyStoppedException, ASMException, CompositeOperationException
  {
    Properties p = state();
    List<String> on = names(p, nodes);
    List<DatabaseInstance> users = users(on);
    if (!users.isEmpty() && !force)
      throw new ASMException("CRS-2529: Unable to act on 'ora.asm' because that would require stopping "
          + "or relocating database instances " + users);
    for (DatabaseInstance inst : users)
    {
      try
      {
        inst.stop(true);
      }
      catch (Exception e)
      {
        throw new CompositeOperationException("PRCR-1065 : Failed to stop resource ora.asm\n" + e.getMessage());
      }
    }
    boolean stopped = false;
    for (String node : on)
      stopped |= Clusterware.setAsmRunning(p, node, false);
    save(p);
    if (!stopped)
      throw new AlreadyStoppedException("PRCC-1016 : ASM was already stopped");
  }

  /** Unregisters ASM; running only when forced (it stops first). */
  public void remove(boolean force) throws AlreadyRunningException, ASMException
  {
    if (isRunning())
    {
      if (!force)
        throw new AlreadyRunningException("PRCA-1043 : ASM is running; stop it before removing it");
      try
      {
        stop(true);
      }
      catch (AlreadyStoppedException e)
      {
        // stopped meanwhile
      }
    }
    Clusterware.remove(Clusterware.ASM, NAME);
  }

  public void setListener(Listener listener) throws ASMException
  {
    Properties p = state();
    p.setProperty("listener", listener.getUserAssignedName());
    save(p);
  }

  public CRSResource crsResource()
  {
    return new CRSResource()
    {
      public List<Node> fetchRunningNodes() throws CRSException
      {
        Properties p = Clusterware.load(Clusterware.ASM, NAME);
        if (p == null)
          throw new CRSException("CRS-2613: Could not find resource 'ora.asm'");
        List<Node> l = new ArrayList<Node>();
        for (String n : Clusterware.list(p, "running"))
          l.add(new ClusterNode(n));
        return l;
      }
    };
  }

  public String toString()
  {
    return getName();
  }

  private static Properties state()
  {
    Properties p = Clusterware.load(Clusterware.ASM, NAME);
    return p == null ? new Properties() : p;
  }

  private static void save(Properties p) throws ASMException
  {
    if (!Clusterware.exists(Clusterware.ASM, NAME))
      throw new ASMException("PRCA-1002 : ASM is not registered with the clusterware");
    Clusterware.save(Clusterware.ASM, NAME, p);
  }

  private static List<String> names(Properties p, List nodes)
  {
    if (nodes == null)
      return Clusterware.asmNodes(p);
    List<String> l = new ArrayList<String>();
    for (Object o : nodes)
      l.add(o instanceof Node ? ((Node) o).getName() : String.valueOf(o));
    return l;
  }

  /** The running instances, on those nodes, of the databases that keep files in ASM. */
  private static List<DatabaseInstance> users(List<String> nodes) throws ASMException
  {
    List<DatabaseInstance> l = new ArrayList<DatabaseInstance>();
    try
    {
      for (Database db : DatabaseFactory.getInstance().getDatabases())
      {
        Properties p = Clusterware.load(Clusterware.DATABASE, db.getUserAssignedName());
        if (Clusterware.list(p, "diskgroups").isEmpty() && !p.getProperty("spfile", "").startsWith("+"))
          continue;
        for (DatabaseInstance inst : db.instances())
          if (inst.isRunning() && Clusterware.contains(nodes, inst.node().getName()))
            l.add(inst);
      }
    }
    catch (Exception e)
    {
      throw new ASMException(e.getMessage());
    }
    return l;
  }
}
