/*
 * Stand-in for Oracle's oracle.ops.mgmt.cluster.Cluster (the cluster's nodes, files and
 * ports, seen from this node), not available here. The nodes are the state folder's node
 * list (oracle.standin.Clusterware); every node is this machine, so a file or a port "on a
 * node" is looked at here. A path is shared unless crs/localpaths names it node-local.
 */
package oracle.ops.mgmt.cluster;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Properties;

import oracle.ops.mgmt.database.ParallelServer;
import oracle.standin.Clusterware;

public class Cluster
{
  /** Whether this machine is a node of a cluster (clusterware of type crs). */
  public static boolean isCluster()
  {
    return Clusterware.isCluster();
  }

  public static String getLocalNode() throws ClusterException
  {
    return Clusterware.localNode();
  }

  public static String[] getNodes() throws ClusterException
  {
    if (!Clusterware.isConfigured())
      throw new ClusterException("PRKC-1060 : Oracle Clusterware is not configured on this node");
    List<String> nodes = Clusterware.nodes();
    return nodes.toArray(new String[nodes.size()]);
  }

  /**
   * The cluster's name: "name" of crs/clusterware.properties, else the one an installation
   * proposes, <first node>-cluster.
   */
  public static String getClusterName() throws ClusterException
  {
    String[] nodes = getNodes();
    String name = Clusterware.config().getProperty("name", "").trim();
    return name.length() > 0 ? name : nodes[0].replaceFirst("^([^.0-9][^.]*)\\..*$", "$1") + "-cluster";
  }

  /** The node's host name, as the network names it. */
  public static String getHostName(String node) throws ClusterException
  {
    try
    {
      return InetAddress.getByName(node).getCanonicalHostName();
    }
    catch (UnknownHostException e)
    {
      throw new ClusterException("PRKC-1024 : Invalid node name " + node + ": " + e.getMessage());
    }
  }

  /** Whether the database is registered with the clusterware as a cluster database. */
  public static boolean isParallelServerConfigured(String dbName) throws ClusterException
  {
    Properties p = Clusterware.load(Clusterware.DATABASE, dbName);
    return p != null && Clusterware.flag(p, "cluster", false);
  }

  public static ParallelServer getParallelServer(String dbName) throws ClusterException
  {
    if (!Clusterware.exists(Clusterware.DATABASE, dbName))
      throw new ClusterException("PRKR-1001 : Cluster database " + dbName + " does not exist");
    return new ParallelServer(dbName);
  }

  public static boolean isExists(String node, String file) throws ClusterException
  {
    if (Clusterware.node(node) == null)
      throw new ClusterException("PRKC-1002 : " + node + " is not a node of the cluster");
    return new File(file).exists();
  }

  public static boolean isSharedPath(String file, String[] nodes) throws SharedDeviceException, InvalidNodeListException
  {
    return isSharedPath(file, nodes, Clusterware.localNode());
  }

  /**
   * Whether the path (or, where it is still to be made, its nearest existing folder) is
   * seen by all the nodes: on this machine, unless it lies under a node-local path.
   */
  public static boolean isSharedPath(String file, String[] nodes, String localNode)
    throws SharedDeviceException, InvalidNodeListException
  {
    if (file == null || file.trim().length() == 0)
      throw new SharedDeviceException("PRKC-1051 : No path given");
    for (String node : nodes)
      if (Clusterware.node(node) == null)
        throw new InvalidNodeListException("PRKC-1002 : " + node + " is not a node of the cluster");
    File f = new File(file).getAbsoluteFile();
    while (!f.exists() && f.getParentFile() != null)
      f = f.getParentFile();
    return Clusterware.isShared(f.getPath());
  }

  /** Whether the path is a raw (block or character) device. */
  public static boolean validateRawDevice(String file) throws ClusterException
  {
    File f = new File(file);
    if (!f.exists())
      throw new ClusterException("PRKC-1003 : " + file + " does not exist");
    return !f.isFile() && !f.isDirectory();
  }

  /** Whether nothing listens on the port at any of the addresses. */
  public static boolean isPortAvailable(String[] addresses, int port) throws ClusterOperationException
  {
    for (String address : addresses)
    {
      Socket s = new Socket();
      try
      {
        s.connect(new InetSocketAddress(address, port), 2000);
        return false;
      }
      catch (IOException e)
      {
        // nothing answers there
      }
      finally
      {
        try
        {
          s.close();
        }
        catch (IOException e)
        {
          // closed
        }
      }
    }
    return true;
  }
}
