package oracle.sysman.assistants.util;

import oracle.ops.mgmt.cluster.ClusterException;

/**
 * Provides the file operations on the nodes of a cluster that are common
 * across OS.
 * @see OsUtilsBaseOPS
 */
public interface OsUtilsOPS
{
  /** file separator */
  public static final String FILE_SEPARATOR = System.getProperty("file.separator");

  /**
   * Copies a file of a node to a local file
   * @param node node holding the file
   * @param srcFile file on the node
   * @param dstFile local file
   * @return true if copied
   */
  public boolean copyFileFromNode(String node, String srcFile, String dstFile);

  /**
   * Copies a local file to a file of a node
   * @param node node to copy to
   * @param srcFile local file
   * @param dstFile file on the node
   * @return true if copied
   */
  public boolean copyFileToNode(String node, String srcFile, String dstFile);

  /**
   * Copies a local file to a file of a node
   * @param bExecBit true to make the copy executable
   * @return true if copied
   */
  public boolean copyFileToNode(String node, String srcFile, String dstFile, boolean bExecBit);

  /**
   * Copies a local file to the same path on the nodes
   * @return true if copied to every node
   */
  public boolean copyFileToNodes(String[] nodes, String file);

  /**
   * Copies a local directory and its contents to the same path on the nodes
   * @throws ClusterException if a node could not be given the directory
   */
  public void copyDirectory(String[] nodes, String dir) throws ClusterException;

  /**
   * Makes a directory (and its parents) on the nodes
   * @return true if the directory exists on every node
   * @throws ClusterException if a node could not be given the directory
   */
  public boolean createDirectory(String[] nodes, String dir) throws ClusterException;

  /**
   * Creates on the node the symbolic link "dest" to the file "source"
   */
  public void createSymLink(String node, String source, String dest);

  /**
   * Deletes a file of a node
   * @return true if deleted
   */
  public boolean deleteFile(String node, String file);

  /**
   * Checks whether the oratab of one of the nodes has an entry for the SID
   * and Oracle home
   */
  public boolean isSIDPresent(String sid, String oracleHome, String[] nodes) throws InstanceAccessException;
}
