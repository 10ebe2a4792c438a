/*
 * Stand-in for Oracle's oracle.ops.mgmt.asm.ASMInstance (the ASM instance of a node, as the
 * pre-11.2 API registers and starts it), not available here. It keeps
 * crs/asm/asm.properties (see oracle.cluster.asm.ASM).
 */
package oracle.ops.mgmt.asm;

import java.util.Properties;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.Credentials;
import oracle.standin.Clusterware;

public class ASMInstance
{
  private final String m_sid;
  private final String m_node;
  private final String m_oracleHome;

  public ASMInstance(String sid, String node, String oracleHome, Version version)
  {
    m_sid = sid;
    m_node = node;
    m_oracleHome = oracleHome;
  }

  /** Registers the instance on its node; listener: the listener it registers with, if any. */
  public void create(String spfile, ASMInstanceMode mode, boolean enable, String listener)
    throws ASMInstanceExistException, ASMInstanceException
  {
    Properties p = state();
    String node = node();
    if (p.getProperty("instance." + node) != null)
      throw new ASMInstanceExistException("PRKS-1001 : ASM instance " + p.getProperty("instance." + node)
          + " already exists on node " + node);
    p.setProperty("instance." + node, m_sid);
    p.setProperty("oraclehome." + node, m_oracleHome);
    if (p.getProperty("oraclehome") == null)
      p.setProperty("oraclehome", m_oracleHome);
    if (spfile != null)
      p.setProperty("spfile", spfile);
    if (listener != null)
      p.setProperty("listener", listener);
    p.setProperty("cluster", String.valueOf(mode.isCluster()));
    if (p.getProperty("enabled") == null)
      p.setProperty("enabled", String.valueOf(enable));
    Clusterware.save(Clusterware.ASM, "asm", p);
  }

  /** Starts the instance on its node; its disk groups mount there. */
  public void start(ASMInstanceMode mode, Credentials credentials, String startOption)
    throws ASMInstanceRunningException, ASMInstanceException
  {
    // In this stub, start only records the instance as running in asm.properties and ignores mode,
    // credentials and startOption, unlike Oracle's class, which starts the ASM instance itself.
    Properties p = state();
    String node = node();
    if (!m_sid.equalsIgnoreCase(p.getProperty("instance." + node, "")))
      throw new ASMInstanceNotExistException("PRKS-1002 : ASM instance " + m_sid + " does not exist on node " + node);
    if (!Clusterware.setAsmRunning(p, node, true))
      throw new ASMInstanceRunningException("PRKS-1008 : ASM instance " + m_sid + " is already running on node " + node);
    Clusterware.save(Clusterware.ASM, "asm", p);
  }

  private Properties state() throws ASMInstanceException
  {
    try
    {
      return ASM.state();
    }
    catch (ASMConfigurationException e)
    {
      throw new ASMInstanceException(e.getMessage());
    }
  }

  private String node() throws ASMInstanceException
  {
    String n = Clusterware.node(m_node);
    if (n == null)
      throw new ASMInstanceException("PRKC-1002 : " + m_node + " is not a node of the cluster");
    return n;
  }
}
