/*
 * Stand-in for Oracle's oracle.cluster.asm.ASMInstance (the ASM instance of a node), not
 * available here. Its state is in crs/asm/asm.properties (see ASM).
 */
package oracle.cluster.asm;

import java.util.Properties;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.InstanceException;
import oracle.cluster.server.Node;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.standin.ClusterNode;
import oracle.standin.Clusterware;

public class ASMInstance
{
  private final String m_sid;
  private final String m_node;

  ASMInstance(String sid, String node)
  {
    m_sid = sid;
    m_node = node;
  }

  public String getUserAssignedName()
  {
    return m_sid;
  }

  public Node node() throws NodeException, InstanceException
  {
    return new ClusterNode(m_node);
  }

  public boolean isEnabled() throws SoftwareModuleException
  {
    return Clusterware.flag(state(), "enabled", true);
  }

  public boolean isRunning() throws SoftwareModuleException
  {
    // Reads the recorded running nodes from the state file, not the clusterware's live state.
    return Clusterware.contains(Clusterware.list(state(), "running"), m_node);
  }

  public String toString()
  {
    return m_sid;
  }

  private static Properties state() throws SoftwareModuleException
  {
    Properties p = Clusterware.load(Clusterware.ASM, ASM.NAME);
    if (p == null)
      throw new ASMException("PRCA-1002 : ASM is not registered with the clusterware");
    return p;
  }
}
