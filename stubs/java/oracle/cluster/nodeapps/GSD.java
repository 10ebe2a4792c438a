/*
 * Stand-in for Oracle's oracle.cluster.nodeapps.GSD (the global services daemon of each
 * node), not available here. Its state is crs/gsd/gsd.properties: enabled and running (node
 * lists); where missing, it is disabled and stopped everywhere, as the clusterware leaves it.
 */
package oracle.cluster.nodeapps;

import java.util.List;
import java.util.Properties;

import oracle.cluster.server.Node;
import oracle.cluster.util.AlreadyEnabledException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.CompositeOperationException;
import oracle.standin.Clusterware;

public class GSD
{
  static final String NAME = "gsd";

  GSD()
  {
  }

  public boolean isRunning(Node node)
  {
    return Clusterware.contains(Clusterware.list(state(), "running"), node.getName());
  }

  public boolean isEnabled(Node node)
  {
    return Clusterware.contains(Clusterware.list(state(), "enabled"), node.getName());
  }

  public void enable(List nodes) throws AlreadyEnabledException
  {
    Properties p = state();
    boolean changed = false;
    for (Object n : nodes)
      changed |= Clusterware.mark(p, "enabled", ((Node) n).getName(), true);
    if (!changed)
      throw new AlreadyEnabledException("PRKO-2216 : GSD was already enabled on " + nodes);
    Clusterware.save(Clusterware.GSD, NAME, p);
  }

  /** Starts GSD on the nodes; a node where it is disabled fails. */
  public void start(List nodes) throws AlreadyRunningException, CompositeOperationException
  {
    Properties p = state();
    boolean changed = false;
    StringBuilder failed = new StringBuilder();
    for (Object o : nodes)
    {
      String n = ((Node) o).getName();
      if (!Clusterware.contains(Clusterware.list(p, "enabled"), n))
        failed.append("CRS-2501: Resource 'ora.gsd' is disabled on ").append(n).append('\n');
      else
        changed |= Clusterware.mark(p, "running", n, true);
    }
    Clusterware.save(Clusterware.GSD, NAME, p);
    if (failed.length() > 0)
      throw new CompositeOperationException("PRCR-1079 : Failed to start resource ora.gsd\n" + failed.toString().trim());
    if (!changed)
      throw new AlreadyRunningException("PRCC-1014 : GSD was already running on " + nodes);
  }

  private static Properties state()
  {
    Properties p = Clusterware.load(Clusterware.GSD, NAME);
    return p == null ? new Properties() : p;
  }
}
