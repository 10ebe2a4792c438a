package oracle.sysman.assistants.util;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.Database;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.install.InstallException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.ClusterInfoException;
import oracle.ops.mgmt.cluster.InvalidNodeListException;
import oracle.ops.mgmt.cluster.SharedDeviceException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.ClusterAliasException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nodeapps.VirtualIPException;
import oracle.ops.mgmt.trace.Trace;

/**
 * The cluster as the assistants see it from this node: its nodes, shared
 * paths, raw devices, the clusterware's home and version, the databases it
 * knows, the current user and database cluster aliases. It asks the
 * clusterware through its Java API.
 */
public class ClusterUtils
{
  /** Milliseconds a node is given to answer a ping. */
  public static final int DEFAULT_PING_TIMEOUT = 3000;

  private static ClusterUtils s_instance;

  public ClusterUtils()
  {
  }

  /**
   * The singleton is created lazily under the class lock. The constructor is public, though, so
   * other instances can still be made.
   */
  public static synchronized ClusterUtils getInstance()
  {
    if (s_instance == null)
      s_instance = new ClusterUtils();
    return s_instance;
  }

  // ----------------------------------------------------------------------
  // nodes

  /** Whether this node belongs to a cluster. */
  public boolean isCluster()
  {
    return Cluster.isCluster();
  }

  public String[] getNodes() throws ClusterException
  {
    return Cluster.getNodes();
  }

  public String getLocalNode() throws ClusterException
  {
    return Cluster.getLocalNode();
  }

  /** The host name of a node, as the network names it. */
  public String getHostName(String node) throws ClusterException
  {
    return Cluster.getHostName(node);
  }

  public String getClusterName() throws ClusterException
  {
    return Cluster.getClusterName();
  }

  /**
   * Whether every node given is a node of this cluster (and so the list is
   * one cluster's).
   */
  public boolean validateNodes(String[] nodes)
  {
    try
    {
      // An empty node list is valid. The first node that is not in the cluster ends the check.
      String[] clusterNodes = Cluster.getNodes();
      for (int i = 0; i < nodes.length; i++)
      {
        if (indexOf(clusterNodes, nodes[i]) < 0)
        {
          Trace.out("Node " + nodes[i] + " is not a node of the cluster");
          return false;
        }
      }
      return true;
    }
    catch (ClusterException e)
    {
      Trace.out(e);
      return false;
    }
  }

  /**
   * The cluster's nodes with their node numbers (as Strings), numbered from 1
   * in the order the clusterware lists them.
   */
  public Hashtable getClusterNodeMap() throws UtilException, ClusterInfoException
  {
    String[] nodes;
    try
    {
      nodes = Cluster.getNodes();
    }
    catch (ClusterException e)
    {
      throw new ClusterInfoException(e.getMessage());
    }
    Hashtable nodeMap = new Hashtable();
    for (int i = 0; i < nodes.length; i++)
      nodeMap.put(nodes[i], String.valueOf(i + 1));
    return nodeMap;
  }

  private static int indexOf(String[] nodes, String node)
  {
    for (int i = 0; i < nodes.length; i++)
    {
      // A full name and a short name match ignoring case, so "node1.dom" matches "NODE1".
      if (nodes[i].equalsIgnoreCase(node) || shortName(nodes[i]).equalsIgnoreCase(shortName(node)))
        return i;
    }
    return -1;
  }

  private static String shortName(String host)
  {
    int dot = host.indexOf('.');
    return (dot > 0 && !Character.isDigit(host.charAt(0))) ? host.substring(0, dot) : host;
  }

  // ----------------------------------------------------------------------
  // storage

  /**
   * Whether all the nodes see the path (or, for a path still to be made, its
   * nearest existing folder) as the same file: false where it cannot be told.
   */
  public static boolean isShared(String path, String[] nodes)
  {
    try
    {
      boolean shared = Cluster.isSharedPath(path, nodes);
      Trace.out("Path " + path + " shared=" + shared);
      return shared;
    }
    catch (SharedDeviceException e)
    {
      Trace.out(e);
    }
    catch (InvalidNodeListException e)
    {
      Trace.out(e);
    }
    return false;
  }

  /**
   * Checks that all the nodes share each of the paths (ASM disk strings: a
   * pattern stands for its folder); the message names those they don't.
   */
  public static void areSharedPaths(String[] paths, String[] nodes)
    throws SharedDeviceException, InvalidNodeListException
  {
    List notShared = new ArrayList();
    // Every path is checked before anything is thrown, so the message names all those not shared.
    // A lookup failure ends the check at once.
    for (int i = 0; i < paths.length; i++)
    {
      if (!Cluster.isSharedPath(paths[i], nodes))
        notShared.add(paths[i]);
    }
    if (!notShared.isEmpty())
    {
      String key = (notShared.size() == 1) ? "NON_CFS_FOLDER" : "NON_CFS_FOLDERS";
      String list = notShared.toString();
      // The list's own brackets are stripped, so "[/a, /b]" becomes "/a, /b".
      Object[] args = { notShared.size() == 1 ? (String) notShared.get(0) : list.substring(1, list.length() - 1),
                        join(nodes) };
      throw new SharedDeviceException(MessageFormat.format(
        UtilResource.getUtilResource().getMessageResource().getString(key), args));
    }
  }

  /** Whether the file is a raw (block or character) device; false for a missing one. */
  public boolean isRaw(String file)
  {
    try
    {
      // A missing file gives false without asking the cluster.
      return new File(file).exists() && Cluster.validateRawDevice(file);
    }
    catch (ClusterException e)
    {
      Trace.out(e);
      return false;
    }
  }

  // ----------------------------------------------------------------------
  // clusterware

  /** The home of the clusterware that serves this Oracle home. */
  public String getCRSHome() throws UtilException
  {
    try
    {
      // ORACLE_HOME is read as a Java system property, not as an environment variable.
      return new ClusterwareInfo().getConfiguredCRSHome(System.getProperty("ORACLE_HOME"));
    }
    catch (InstallException e)
    {
      throw new UtilException(e.getMessage());
    }
  }

  /** The clusterware's active version; null where there is no clusterware to ask. */
  public String getCRSActiveVersion()
  {
    try
    {
      // The ClusterUtil is made only as a probe. Its ClusterUtilException means there is no
      // clusterware, and null is returned.
      new ClusterUtil();
      return new Version().toString();
    }
    catch (ClusterUtilException e)
    {
      Trace.out(e.getMessage());
      return null;
    }
  }

  /** The databases the clusterware knows in an Oracle home (every one where it is null). */
  public String[] getDatabases(String oracleHome) throws ClusterException
  {
    List names = new ArrayList();
    try
    {
      List databases = DatabaseFactory.getInstance().getDatabases();
      for (int i = 0; i < databases.size(); i++)
      {
        Database db = (Database) databases.get(i);
        // With a null oracleHome every database is listed. Otherwise homes are compared as paths,
        // not as strings.
        if (oracleHome == null || isSamePath(oracleHome, db.getOracleHome()))
          names.add(db.getUserAssignedName());
      }
    }
    catch (SoftwareModuleException e)
    {
      throw new ClusterException(e.getMessage());
    }
    catch (NotExistsException e)
    {
      throw new ClusterException(e.getMessage());
    }
    Trace.out("Databases of " + oracleHome + ": " + names);
    return (String[]) names.toArray(new String[names.size()]);
  }

  private static boolean isSamePath(String a, String b)
  {
    // Both paths are made absolute and normalized, so "/u01/app/./db" equals "/u01/app/db".
    // Symbolic links are not followed. A database without a home never matches.
    return b != null && new File(a).getAbsoluteFile().toURI().normalize()
      .equals(new File(b).getAbsoluteFile().toURI().normalize());
  }

  // ----------------------------------------------------------------------
  // users

  public String getCurrentUser() throws UtilException
  {
    String user = System.getProperty("user.name");
    // Both an unset user and an empty one count as failure.
    if (user == null || user.length() == 0)
      throw new UtilException(UtilResource.getUtilResource().getMessageResource().getString("RETRIEVE_USER_FAILED"));
    return user;
  }

  /** Whether the current user is the system's privileged user (root; on Windows, an administrator). */
  public boolean isPrivilegedUser() throws UtilException
  {
    String user = getCurrentUser();
    // A backslash separator is taken to mean Windows.
    if (File.separatorChar == '\\')
      return user.equalsIgnoreCase("Administrator") || isInAdministratorsGroup();
    // Outside Windows only the exact name "root" counts, compared with case.
    return user.equals("root");
  }

  /** Whether the current Windows user's groups include the built-in Administrators group. */
  private static boolean isInAdministratorsGroup()
  {
    try
    {
      // NTSystem is in Windows JDKs only
      Class ntSystem = Class.forName("com.sun.security.auth.module.NTSystem");
      // The class is loaded by reflection, so the code still loads on JDKs without it. There,
      // every failure ends in false.
      String[] groups = (String[])ntSystem.getMethod("getGroupIDs").invoke(ntSystem.newInstance());
      for (int i = 0; groups != null && i < groups.length; i++)
      {
        // S-1-5-32-544 is the well-known SID of the built-in Administrators group.
        if ("S-1-5-32-544".equals(groups[i]))
          return true;
      }
    }
    catch (Exception e)
    {
      Trace.out(e);
    }
    return false;
  }

  /**
   * Acts as the owner of the Oracle home (the user the instance runs as).
   * A Java process cannot change its user, so this works only where the
   * current user already is that owner.
   */
  public void becomeOracleUser(String oracleHome, String sid) throws UtilException
  {
    String current = getCurrentUser();
    String owner;
    try
    {
      // The owner is the owner of the Oracle home directory. It is compared with the current user,
      // with case.
      owner = java.nio.file.Files.getOwner(new File(oracleHome).toPath()).getName();
    }
    catch (java.io.IOException e)
    {
      throw new UtilException(e.getMessage());
    }
    Trace.out("Oracle user for " + sid + " is " + owner + ", current user " + current);
    if (!owner.equals(current))
    {
      Object[] args = { current, owner };
      throw new UtilException(MessageFormat.format(
        UtilResource.getUtilResource().getMessageResource().getString("SWITCH_USER_FAILED"), args));
    }
  }

  /** Acts as the privileged user again (see becomeOracleUser: the user never changed). */
  public void revertToPrivilegedUser() throws UtilException
  {
    // Nothing is switched back, since becomeOracleUser never changed the user.
    Trace.out("Current user " + getCurrentUser());
  }

  // ----------------------------------------------------------------------
  // database cluster aliases

  /**
   * Whether databases can have a cluster alias: a feature of Tru64 clusters,
   * which no clusterware here is.
   */
  public boolean isClusterAliasSupported()
  {
    // This is always false, so callers never offer a cluster alias.
    return false;
  }

  /** The cluster alias of a database: none where cluster aliases are not supported. */
  public String getDBClusterAlias(String gdbName) throws VirtualIPException
  {
    Trace.out("No cluster alias for " + gdbName);
    // This is always null whatever the name, so getDBClusterAliasAddress returns null.
    return null;
  }

  /** Makes the nodes members of the database's cluster alias. */
  public void joinDBClusterAlias(String alias, String[] nodes) throws ClusterAliasException
  {
    // The request is traced and then always refused.
    Trace.out("Joining alias " + alias + " on " + join(nodes));
    throw new ClusterAliasException(
      UtilResource.getUtilResource().getMessageResource().getString("CLU_ALIAS_NOT_SUPPORTED"));
  }

  private static String join(String[] items)
  {
    StringBuffer buf = new StringBuffer();
    // A null array gives an empty string. For example, [a, b] gives "a,b".
    for (int i = 0; items != null && i < items.length; i++)
      buf.append(i > 0 ? "," : "").append(items[i]);
    return buf.toString();
  }
}
