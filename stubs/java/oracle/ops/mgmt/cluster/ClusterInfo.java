/*
 * Stand-in for Oracle's oracle.ops.mgmt.cluster.ClusterInfo (the cluster's configuration:
 * registry, voting disks, local-only CSS), not available here. It answers from
 * crs/clusterware.properties: ocr (the registry's location), votedisks (comma separated).
 */
package oracle.ops.mgmt.cluster;

import java.io.File;
import java.util.List;

import oracle.standin.Clusterware;

public class ClusterInfo
{
  public ClusterInfo(String crsHome) throws ClusterInfoException
  {
    check(crsHome);
  }

  public ClusterInfo(String crsHome, Version version) throws ClusterInfoException
  {
    check(crsHome);
  }

  public static OCRInfo getOCRLocations(Version version) throws ClusterInfoException
  {
    if (!Clusterware.isConfigured())
      throw new ClusterInfoException("PROC-32: Cluster Ready Services on the local node is not configured");
    return new OCRInfo(Clusterware.config().getProperty("ocr"));
  }

  public VoteDiskInfo[] getVoteDiskLocations() throws ClusterInfoException
  {
    List<String> disks = Clusterware.list(Clusterware.config(), "votedisks");
    VoteDiskInfo[] l = new VoteDiskInfo[disks.size()];
    for (int i = 0; i < l.length; i++)
      l[i] = new VoteDiskInfo(disks.get(i));
    return l;
  }

  /** Whether CSS runs for this node alone: on Oracle Restart, or for a node outside the cluster. */
  public static boolean isLocalOnly(String node) throws ClusterInfoException
  {
    if (!Clusterware.isConfigured())
      throw new ClusterInfoException("PRKC-1060 : Oracle Clusterware is not configured on this node");
    return !Clusterware.isCluster() || Clusterware.node(node) == null;
  }

  private static void check(String crsHome) throws ClusterInfoException
  {
    if (!Clusterware.isConfigured())
      throw new ClusterInfoException("PRKC-1060 : Oracle Clusterware is not configured on this node");
    if (crsHome == null || !new File(crsHome).isDirectory())
      throw new NoSuchCRSHomeException("PRKC-1061 : Clusterware home " + crsHome + " does not exist");
  }
}
