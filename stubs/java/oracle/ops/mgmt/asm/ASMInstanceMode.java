/*
 * Stand-in for Oracle's oracle.ops.mgmt.asm.ASMInstanceMode (whether an ASM instance serves
 * a cluster), not available here.
 */
package oracle.ops.mgmt.asm;

public class ASMInstanceMode
{
  private final boolean m_cluster;

  public ASMInstanceMode(boolean cluster)
  {
    m_cluster = cluster;
  }

  boolean isCluster()
  {
    return m_cluster;
  }
}
