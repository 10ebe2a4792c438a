package oracle.sysman.assistants.util;

import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.InvalidNodeListException;
import oracle.ops.mgmt.cluster.SharedDeviceException;
import oracle.ops.mgmt.trace.Trace;

/**
 * <p>Used to check shared devices and files system</p> 
 */

public class Storage
{
  
  /**
   * Checks if the path is shared across the cluster nodes
   * @param file shared path to be checked
   * @param nodelist nodes where check is applied
   * @param localnode local node 
   * @return true if the path is shared by the nodes, false otherwise
   *  @throws SharedDeviceException
   * @throws InvalidNodeListException   
   */
  public static boolean isSharedPath(String file, String[] nodelist, String localnode) 
  throws SharedDeviceException, InvalidNodeListException
  {
    String[] unique_nodes = OsUtilsBase.getUniqueElements(nodelist);
    if (unique_nodes.length == 1)
      {
        return true;
      }
    
    String dev_mode = System.getProperty("DEV_MODE");
    if ((dev_mode != null) && (new Boolean(dev_mode).booleanValue()))
      {
        String[] nodes = new String[nodelist.length + 1];
        System.arraycopy(nodelist, 0, nodes, 0, nodelist.length);
        nodes[nodelist.length] = localnode;
        
        Trace.out("Calling isSharedPath, Nodes.length=" + nodes.length);
        return Cluster.isSharedPath(file, nodes, localnode);
      }
    
    return Cluster.isSharedPath(file, unique_nodes);
  }

  /**
   * Checks if file exist on the remote node
   * @param nodelist list of nodes to be checked
   * @param file the path to file to check
   * @return true if file exists on each node, false otherwise
   * @throws ClusterException
   *
   */
  public static boolean isExists(String[] nodelist, String file) 
  throws ClusterException
  {
    for (int i = 0; i < nodelist.length; i++)
      {
        if (!Cluster.isExists(nodelist[i], file))
          {
            return false;
          }
      }
    
    return true;
  }

}
