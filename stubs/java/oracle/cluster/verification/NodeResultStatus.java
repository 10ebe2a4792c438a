/*
 * Stand-in for Oracle's oracle.cluster.verification.NodeResultStatus (the outcome of a check
 * on a node), not available here.
 */
package oracle.cluster.verification;

public enum NodeResultStatus
{
  SUCCESSFUL, FAILED
}
