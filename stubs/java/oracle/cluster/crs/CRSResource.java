/*
 * Stand-in for Oracle's oracle.cluster.crs.CRSResource (the clusterware resource behind an
 * entity, e.g. of ASM or a disk group), not available here.
 */
package oracle.cluster.crs;

import java.util.List;

import oracle.cluster.server.Node;

public interface CRSResource
{
  /** The nodes on which the resource runs. */
  List<Node> fetchRunningNodes() throws CRSException;
}
