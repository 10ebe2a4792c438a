/*
 * Stand-in for Oracle's oracle.ops.mgmt.cluster.ClusterWindows (the Windows registry and
 * services of cluster nodes), not available here. Only the Windows code paths call it; every
 * node is this machine, which has no Windows registry or services: each call on a node fails
 * as it would there, once the node is found in the node list.
 */
package oracle.ops.mgmt.cluster;

import oracle.standin.Clusterware;

public class ClusterWindows
{
  /** version: the version of the cluster API asked for. */
  public ClusterWindows(int version)
  {
  }

  /** The Windows service of the clusterware. */
  public static String getClusterServiceName(Version version)
  {
    return Version.isPre10i(version) ? "OracleCMService9i" : "OracleCRService";
  }

  public void createRegKeyOnNode(String key, String subKey, String node) throws ClusterException
  {
    throw noWindows(node, "registry key " + key + "\\" + subKey);
  }

  public void deleteRegKeyOnNode(String path, String key, String node) throws ClusterException
  {
    throw noWindows(node, "registry key " + path + "\\" + key);
  }

  public void setRegValueOnNode(String path, String key, String value, String node) throws ClusterException
  {
    throw noWindows(node, "registry value " + path + "\\" + key);
  }

  public void deleteRegValueOnNode(String path, String value, String node) throws ClusterException
  {
    throw noWindows(node, "registry value " + path + "\\" + value);
  }

  public String[] getRegDataOnNode(String path, String key) throws ClusterException
  {
    return getRegDataOnNode(path, key, Clusterware.localNode());
  }

  public String[] getRegDataOnNode(String path, String key, String node) throws ClusterException
  {
    throw noWindows(node, "registry value " + path + "\\" + key);
  }

  public boolean startServiceOnNode(String service, String node) throws ClusterException
  {
    throw noWindows(node, "service " + service);
  }

  public boolean stopServiceOnNode(String service, String node) throws ClusterException
  {
    throw noWindows(node, "service " + service);
  }

  public void createServiceDepOnNode(String service, String[] dependencies) throws ClusterException
  {
    createServiceDepOnNode(service, dependencies, Clusterware.localNode());
  }

  public void createServiceDepOnNode(String service, String[] dependencies, String node) throws ClusterException
  {
    throw noWindows(node, "service " + service);
  }

  public void removeServiceDepOnNode(String service, String[] dependencies) throws ClusterException
  {
    removeServiceDepOnNode(service, dependencies, Clusterware.localNode());
  }

  public void removeServiceDepOnNode(String service, String[] dependencies, String node) throws ClusterException
  {
    throw noWindows(node, "service " + service);
  }

  private static ClusterException noWindows(String node, String what)
  {
    if (Clusterware.node(node) == null)
      return new ClusterException("PRKC-1002 : " + node + " is not a node of the cluster");
    return new ClusterException("PRKC-1019 : Cannot reach the " + what + " on node " + node + ": "
        + System.getProperty("os.name") + " has no Windows registry or services");
  }
}
