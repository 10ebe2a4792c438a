/*
 * Stand-in for Oracle's oracle.ops.mgmt.cluster.ClusterCmd (commands run on cluster nodes),
 * not available here. Every node is this machine: a command on a node runs here, once the
 * node is found in the node list (oracle.standin.Clusterware).
 */
package oracle.ops.mgmt.cluster;

import java.io.File;

import oracle.standin.Clusterware;

public class ClusterCmd
{
  /** A node answers when it is a node of the cluster. */
  public boolean isNodeAccessible(String node) throws ClusterException
  {
    return Clusterware.node(node) != null;
  }

  /** Tells the listener of each node and whether all of them answered. */
  public boolean areNodesAlive(String[] nodes, int timeout, NodeLivenessListener listener)
    throws ClusterException, ClusterOperationException
  {
    boolean all = true;
    for (String node : nodes)
    {
      boolean alive = Clusterware.node(node) != null;
      if (listener != null)
        listener.updateStatus(new NodeLivenessEvent(node, alive));
      all &= alive;
    }
    return all;
  }

  /** Remote commands run without a password on each node: on this machine for its nodes. */
  public void validateUserEquivalence(String[] nodes) throws ClusterException
  {
    for (String node : nodes)
      if (Clusterware.node(node) == null)
        throw new ClusterException("PRKC-1044 : Failed to check remote command execution setup for node " + node);
  }

  public String getEnvironment(String variable) throws ClusterException
  {
    return System.getenv(variable);
  }

  /** Free space, in KB, of the file system of the location on the node. */
  public long getFreeSpace(String node, String location) throws ClusterException
  {
    if (Clusterware.node(node) == null)
      throw new ClusterException("PRKC-1002 : " + node + " is not a node of the cluster");
    File f = new File(location).getAbsoluteFile();
    while (f != null && !f.exists())
      f = f.getParentFile();
    if (f == null)
      throw new ClusterException("PRKC-1003 : " + location + " does not exist");
    return f.getUsableSpace() / 1024;
  }

  public boolean isDirWritable(String dir) throws ClusterException
  {
    File f = new File(dir);
    return f.isDirectory() && f.canWrite();
  }
}
