/*
 * Stand-in for Oracle's oracle.ops.mgmt.asm.ASM (ASM instances as the pre-11.2 API sees
 * them), not available here. It reads crs/asm/asm.properties (see oracle.cluster.asm.ASM).
 */
package oracle.ops.mgmt.asm;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.ops.mgmt.cluster.Version;
import oracle.standin.Clusterware;

public class ASM
{
  /** The ASM instances configured on the node. */
  public static String[] getInstances(String node, Version version) throws ASMConfigurationException
  {
    String sid = state().getProperty("instance." + checkNode(node));
    return sid == null ? new String[0] : new String[] { sid };
  }

  /** The home the ASM instance runs from on the node. */
  public static String getOracleHome(String sid, String node, Version version)
    throws ASMInstanceNotExistException, ASMConfigurationException
  {
    Properties p = state();
    if (!sid.equalsIgnoreCase(p.getProperty("instance." + checkNode(node), "")))
      throw new ASMInstanceNotExistException("PRKS-1002 : ASM instance " + sid + " does not exist on node " + node);
    return p.getProperty("oraclehome." + node, p.getProperty("oraclehome"));
  }

  /** The nodes with an ASM instance. */
  public static String[] getNodes(Version version) throws ASMConfigurationException
  {
    List<String> l = new ArrayList<String>(Clusterware.asmNodes(state()));
    return l.toArray(new String[l.size()]);
  }

  static Properties state() throws ASMConfigurationException
  {
    if (!Clusterware.isConfigured())
      throw new ASMConfigurationException("PRKS-1009 : Oracle Clusterware is not configured on this node");
    Properties p = Clusterware.load(Clusterware.ASM, "asm");
    return p == null ? new Properties() : p;
  }

  static String checkNode(String node) throws ASMConfigurationException
  {
    String n = Clusterware.node(node);
    if (n == null)
      throw new ASMConfigurationException("PRKC-1002 : " + node + " is not a node of the cluster");
    return n;
  }
}
