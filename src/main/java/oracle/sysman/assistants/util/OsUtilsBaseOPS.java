package oracle.sysman.assistants.util;

import java.io.File;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.trace.Trace;

/**
 * OS Utilities for OPS: file operations on the nodes of a cluster, as done on
 * Unix. OsUtilsWindowsOPS adds the Windows differences.
 *
 * A file "on a node" is the file of that path as this machine sees it: with a
 * shared Oracle home or shared storage (and for the local node) the path is
 * the same file everywhere, so a copy to the same path is already done.
 */
public class OsUtilsBaseOPS implements OsUtilsOPS
{
  private static OsUtilsOPS m_osUtilsOPS;

  private static final String UNIX_PRIVILEGED_USER = "root";
  private static final String WINDOWS_PRIVILEGED_USER = "Administrator";

  OsUtilsBaseOPS()
  {
  }

  /**
   * Returns the OPS utilities of the platform
   */
  public static OsUtilsOPS getOsUtilsOPS()
  {
    if (m_osUtilsOPS == null)
    {
      if (OsUtilsBase.isWindows())
        m_osUtilsOPS = new OsUtilsWindowsOPS();
      else
        m_osUtilsOPS = new OsUtilsBaseOPS();
    }
    return m_osUtilsOPS;
  }

  /**
   * Returns the user that may configure the cluster (VIPs, node applications)
   */
  public static String getPrivilegedUserName()
  {
    if (OsUtilsBase.isWindows())
      return WINDOWS_PRIVILEGED_USER;
    return UNIX_PRIVILEGED_USER;
  }

  public boolean copyFileFromNode(String node, String srcFile, String dstFile)
  {
    Trace.out("copyFileFromNode " + node + ":" + srcFile + " -> " + dstFile);
    if (!new File(srcFile).isFile())
    {
      Trace.out("no file " + srcFile + " on node " + node);
      return false;
    }
    return OsUtilsBase.getOsUtils().copyFile(srcFile, dstFile, false);
  }

  public boolean copyFileToNode(String node, String srcFile, String dstFile)
  {
    return copyFileToNode(node, srcFile, dstFile, false);
  }

  public boolean copyFileToNode(String node, String srcFile, String dstFile, boolean bExecBit)
  {
    Trace.out("copyFileToNode " + srcFile + " -> " + node + ":" + dstFile);
    if (!new File(srcFile).isFile())
    {
      Trace.out("no file " + srcFile);
      return false;
    }
    boolean status = OsUtilsBase.getOsUtils().copyFile(srcFile, dstFile, false);
    if (status && bExecBit)
      status = new File(dstFile).setExecutable(true, false);
    return status;
  }

  public boolean copyFileToNodes(String[] nodes, String file)
  {
    boolean status = true;
    for (int i = 0; i < nodes.length; i++)
      status &= copyFileToNode(nodes[i], file, file);
    return status;
  }

  public void copyDirectory(String[] nodes, String dir) throws ClusterException
  {
    for (int i = 0; i < nodes.length; i++)
    {
      Trace.out("copyDirectory " + dir + " -> " + nodes[i] + ":" + dir);
      if (!new File(dir).isDirectory())
      {
        String[] values = { dir, nodes[i] + ":" + dir };
        ResourceBundle msgRbundle = UtilResource.getUtilResource().getMessageResource();
        throw new ClusterException(MessageFormat.format(msgRbundle.getString("FILE_COPY_ERR"),
                                                        (Object[])values));
      }
    }
  }

  public boolean createDirectory(String[] nodes, String dir) throws ClusterException
  {
    for (int i = 0; i < nodes.length; i++)
    {
      File file = new File(dir);
      if (!file.isDirectory() && !file.mkdirs())
      {
        String[] values = { dir, nodes[i], "mkdir" };
        ResourceBundle msgRbundle = UtilResource.getUtilResource().getMessageResource();
        throw new ClusterException(MessageFormat.format(msgRbundle.getString("DIR_CREATE_ERROR"),
                                                        (Object[])values));
      }
    }
    return true;
  }

  public void createSymLink(String node, String source, String dest)
  {
    Trace.out("createSymLink on " + node);
    OsUtilsBase.getOsUtils().createSymLink(dest, source);
  }

  public boolean deleteFile(String node, String file)
  {
    Trace.out("deleteFile " + node + ":" + file);
    return OsUtilsBase.getOsUtils().deleteFile(file);
  }

  /**
   * Deletes a file of shared storage, seen by all the nodes
   * @return true if deleted
   */
  public boolean deleteFile(String[] nodes, String file)
  {
    return deleteFile(nodes[0], file);
  }

  /**
   * Deletes a directory on the nodes
   * @param bRecursive true to delete its contents too
   * @return true if the directory is gone from every node
   */
  public boolean deleteDirectory(String[] nodes, String dir, boolean bRecursive)
  {
    File file = new File(dir);
    for (int i = 0; i < nodes.length; i++)
    {
      Trace.out("deleteDirectory " + nodes[i] + ":" + dir);
      if (bRecursive)
        OsUtilsBase.getOsUtils().recDelete(file);
      else
        file.delete();
    }
    return !file.exists();
  }

  public boolean isSIDPresent(String sid, String oracleHome, String[] nodes) throws InstanceAccessException
  {
    File oratab = new File(Oratab.ORATAB_FILE);
    for (int i = 0; i < nodes.length; i++)
    {
      Trace.out("looking for " + sid + " in the oratab of " + nodes[i]);
      if (oratab.exists() && new Oratab(oracleHome).isSIDPresent(sid, oracleHome, oratab))
        return true;
    }
    return false;
  }
}
