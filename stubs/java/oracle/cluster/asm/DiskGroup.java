/*
 * Stand-in for Oracle's oracle.cluster.asm.DiskGroup (an ASM disk group registered with the
 * clusterware), not available here. Its state is crs/diskgroup/<name>.properties: running
 * (the nodes where it is mounted), enabled. ASM mounts the enabled disk groups where it
 * starts (see ASM). Where the node's ASM instance is one of the stand-in database's, the
 * database says where it is mounted, and stopping it dismounts it there (Clusterware).
 */
package oracle.cluster.asm;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.crs.CRSException;
import oracle.cluster.crs.CRSResource;
import oracle.cluster.server.Node;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.standin.ClusterNode;
import oracle.standin.Clusterware;

public class DiskGroup
{
  private final String m_name;

  DiskGroup(String name)
  {
    m_name = name;
  }

  public String getUserAssignedName()
  {
    return m_name;
  }

  public boolean isRunning() throws SoftwareModuleException
  {
    return !Clusterware.list(existing(), "running").isEmpty();
  }

  /** Dismounts the disk group on every node. */
  public void stop(boolean force) throws SoftwareModuleException, AlreadyStoppedException
  {
    Properties p = existing();
    if (Clusterware.list(p, "running").isEmpty())
      throw new AlreadyStoppedException("PRCC-1016 : " + m_name + " was already stopped");
    Clusterware.stopDiskGroup(p);
    Clusterware.save(Clusterware.DISKGROUP, m_name, p);
  }

  /** Unregisters the disk group; a mounted one only when forced. */
  public void remove(boolean force) throws ASMException, AlreadyRunningException
  {
    Properties p = existing();
    if (!force && !Clusterware.list(p, "running").isEmpty())
      throw new AlreadyRunningException("PRCA-1040 : Disk group " + m_name + " is mounted; stop it before removing it");
    Clusterware.remove(Clusterware.DISKGROUP, m_name);
  }

  /** Its clusterware resource; the nodes where it is mounted must be nodes of the cluster. */
  public CRSResource crsResource() throws NodeException, ASMException
  {
    for (String n : Clusterware.list(existing(), "running"))
      if (Clusterware.node(n) == null)
        throw new NodeException("PRKO-2002 : " + n + " is not a node of the cluster");
    return new CRSResource()
    {
      public List<Node> fetchRunningNodes() throws CRSException
      {
        Properties p = Clusterware.load(Clusterware.DISKGROUP, m_name);
        if (p == null)
          throw new CRSException("CRS-2613: Could not find resource 'ora." + m_name + ".dg'");
        List<Node> l = new ArrayList<Node>();
        for (String n : Clusterware.list(p, "running"))
          l.add(new ClusterNode(n));
        return l;
      }
    };
  }

  public String toString()
  {
    return m_name;
  }

  private Properties existing() throws ASMException
  {
    Properties p = Clusterware.load(Clusterware.DISKGROUP, m_name);
    if (p == null)
      throw new ASMException("PRCA-1000 : ASM Disk Group " + m_name + " does not exist");
    return p;
  }
}
