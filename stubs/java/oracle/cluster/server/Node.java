/*
 * Stand-in for Oracle's oracle.cluster.server.Node (a node of the cluster), not available here.
 * The nodes are the names of the state folder's node list (oracle.standin.ClusterNode).
 */
package oracle.cluster.server;

public interface Node
{
  String getName();
}
