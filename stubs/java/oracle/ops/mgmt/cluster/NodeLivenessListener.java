/*
 * Stand-in for Oracle's oracle.ops.mgmt.cluster.NodeLivenessListener (told of each node
 * ClusterCmd.areNodesAlive checks), not available here.
 */
package oracle.ops.mgmt.cluster;

public interface NodeLivenessListener
{
  void updateStatus(NodeLivenessEvent event);
}
