/*
 * Stand-in for Oracle's oracle.cluster.asm.AsmClusterFileSystem (an ACFS file system
 * registered with the clusterware), not available here. Its state is
 * crs/acfs/<volume device>.properties: volume, diskgroup, mountpoint, running (the nodes
 * where it is mounted), enabled. It mounts only where its disk group is mounted.
 */
package oracle.cluster.asm;

import java.util.List;
import java.util.Properties;

import oracle.cluster.server.Node;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.CompositeOperationException;
import oracle.standin.Clusterware;

public class AsmClusterFileSystem
{
  private final String m_device;

  AsmClusterFileSystem(String device)
  {
    m_device = device;
  }

  public boolean isRunning() throws AsmClusterFileSystemException
  {
    return !Clusterware.list(existing(), "running").isEmpty();
  }

  /** Mounts the file system on the nodes where its disk group is mounted. */
  public void start() throws AsmClusterFileSystemException, AlreadyRunningException
  {
    Properties p = existing();
    Properties dg = Clusterware.load(Clusterware.DISKGROUP, p.getProperty("diskgroup", ""));
    List<String> nodes = dg == null ? null : Clusterware.list(dg, "running");
    if (nodes == null || nodes.isEmpty())
      throw new AsmClusterFileSystemException("CRS-2674: Start of 'ora." + p.getProperty("diskgroup") + "."
          + p.getProperty("volume") + ".acfs' failed: disk group is not mounted");
    boolean started = false;
    for (String n : nodes)
      started |= Clusterware.mark(p, "running", n, true);
    if (!started)
      throw new AlreadyRunningException("PRCC-1014 : " + m_device + " was already running");
    Clusterware.save(Clusterware.ACFS, m_device, p);
  }

  public void stop(List<Node> nodes, boolean force)
    throws AsmClusterFileSystemException, AlreadyStoppedException, CompositeOperationException
  {
    Properties p = existing();
    boolean stopped = false;
    for (Node n : nodes)
      stopped |= Clusterware.mark(p, "running", n.getName(), false);
    if (!stopped)
      throw new AlreadyStoppedException("PRCC-1016 : " + m_device + " was already stopped");
    Clusterware.save(Clusterware.ACFS, m_device, p);
  }

  /** Unregisters the file system; a mounted one only when forced. */
  public void remove(boolean force) throws AsmClusterFileSystemException, AlreadyRunningException
  {
    Properties p = existing();
    if (!force && !Clusterware.list(p, "running").isEmpty())
      throw new AlreadyRunningException("PRCA-1072 : ACFS file system on " + m_device + " is mounted");
    Clusterware.remove(Clusterware.ACFS, m_device);
  }

  private Properties existing() throws AsmClusterFileSystemException
  {
    Properties p = Clusterware.load(Clusterware.ACFS, m_device);
    if (p == null)
      throw new AsmClusterFileSystemException("PRCA-1070 : No ACFS file system is registered for " + m_device);
    return p;
  }
}
