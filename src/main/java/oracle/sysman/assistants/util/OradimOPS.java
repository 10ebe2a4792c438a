package oracle.sysman.assistants.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;

import oracle.ops.mgmt.trace.Trace;

/**
 * Maintains the Windows services and registry entries of the instances on
 * the nodes of a cluster, with oradim and the registry of each node.
 * @see Oradim
 * @see OratabOPS
 */
public class OradimOPS extends Oradim implements InstanceEntryManipulatorOPS
{
  private static final String HKEY_LM = "HKEY_LOCAL_MACHINE";

  private boolean m_bShared;

  public OradimOPS(String oracleHome, boolean bShared)
  {
    super(oracleHome);
    m_bShared = bShared;
  }

  public OradimOPS(ClusterDatabaseUtils cdbUtils, String oracleHome)
  {
    this(oracleHome, false);
  }

  public OradimOPS(String opsName, String dbDomain, String oracleHome)
  {
    this(oracleHome, false);
  }

  public OradimOPS(String[] nodeList, String oracleHome)
  {
    this(oracleHome, false);
  }

  /**
   * Creates the service of the instance (oradim runs for the node on this
   * machine, which stands for every node)
   */
  public boolean addEntry(String dbName, String sid, String node) throws InstanceAccessException
  {
    return addEntry(dbName, sid, node, false);
  }

  public boolean addEntry(String dbName, String sid, String node, boolean isAutoStart)
    throws InstanceAccessException
  {
    Trace.out("OradimOPS.addEntry db=" + dbName + " sid=" + sid + " node=" + node);
    // An existing service counts as success, so adding the same SID twice leaves one service and
    // returns true; the auto-start flag is not applied to a service that already exists.
    if (isSIDPresent(sid))
      return true;
    return addEntry(sid, false, isAutoStart, null, null);
  }

  public boolean removeEntry(String dbName, String sid, String node) throws InstanceAccessException
  {
    Trace.out("OradimOPS.removeEntry db=" + dbName + " sid=" + sid + " node=" + node);
    // A SID without a service counts as already removed, so removal can be repeated.
    if (!isSIDPresent(sid))
      return true;
    return removeEntry(sid);
  }

  public boolean removeOPSEntryLike(String sid, String node)
    throws InstanceAccessException, IOException, FileNotFoundException
  {
    return removeEntryLike(sid);
  }

  public boolean renameEntry(String dbName, String oldSid, String newSid, String node)
    throws InstanceAccessException
  {
    return renameEntry(oldSid, newSid, false, false, false, false);
  }

  public boolean renameASMEntry(String dbName, String oldSid, String newSid, String node)
    throws InstanceAccessException
  {
    return renameEntry(oldSid, newSid, true, false, false, false);
  }

  /**
   * Writes the init file of the instance on the node, pointing to the spfile
   */
  public void createSPFile(String spfile, String sid, String node) throws IOException
  {
    writeInitFileOnNode("SPFILE='" + spfile + "'", sid, node);
  }

  /**
   * Writes the init file of the instance on the node, including the pfile
   */
  public void createIFile(String pfile, String sid, String node) throws IOException
  {
    // The pfile already is the init file the IFILE line would go into, so nothing is written.
    if (getIFileName(sid).equalsIgnoreCase(pfile))
      return;
    writeInitFileOnNode("IFILE='" + pfile + "'", sid, node);
  }

  private void writeInitFileOnNode(String entry, String sid, String node) throws IOException
  {
    OsUtils osUtils = OsUtilsBase.getOsUtils();
    // With a shared home every node reads the same init file, so one local write serves all nodes
    // and the node is not used.
    if (m_bShared)
    {
      osUtils.writeCommandIntoFile(getIFileName(sid), entry);
      return;
    }
    // The local file is named after the SID and node and deleted whether or not the copy worked; a
    // failed copy becomes an IOException naming the temporary file and node:path.
    String tmpFile = osUtils.getUniqueFileName(getIFileName(sid + "_" + node));
    osUtils.writeCommandIntoFile(tmpFile, entry);
    boolean status = OsUtilsBaseOPS.getOsUtilsOPS().copyFileToNode(node, tmpFile, getIFileName(sid));
    osUtils.deleteFile(tmpFile);
    Trace.out("init file of " + sid + " on " + node + ": " + status);
    if (!status)
      throw new IOException(MessageFormat.format(UtilResource.getUtilResource().getMessageResource().getString("FILE_COPY_ERR"),
                                                 new Object[] { tmpFile, node + ":" + getIFileName(sid) }));
  }

  public boolean deleteIFile(String sid, String node)
  {
    return OsUtilsBaseOPS.getOsUtilsOPS().deleteFile(node, getIFileName(sid));
  }

  /**
   * Sets ORACLE_SID in the registry key of the Oracle home on the node
   */
  public boolean addSidToRegistry(String node, String sid)
  {
    OsUtilsWindowsOPS osUtilsOPS = (OsUtilsWindowsOPS)OsUtilsBaseOPS.getOsUtilsOPS();
    String oracleHomeKey = osUtilsOPS.getOracleHomeKey(node, m_oracleHome);
    Trace.out("oracleHomeKey on " + node + ": " + oracleHomeKey);
    if (oracleHomeKey == null)
      return false;
    return osUtilsOPS.addRegistryEntry(HKEY_LM + File.separator + oracleHomeKey, "ORACLE_SID", sid, node);
  }

  /**
   * Removes ORACLE_SID from the registry key of the Oracle home on the node,
   * if it names the SID
   */
  public boolean deleteSidFromRegistry(String node, String sid)
  {
    OsUtilsWindowsOPS osUtilsOPS = (OsUtilsWindowsOPS)OsUtilsBaseOPS.getOsUtilsOPS();
    String oracleHomeKey = osUtilsOPS.getOracleHomeKey(node, m_oracleHome);
    // Without an Oracle home key there is no ORACLE_SID to clear, so this counts as success,
    // unlike addSidToRegistry, which returns false here.
    if (oracleHomeKey == null)
      return true;
    String path = HKEY_LM + File.separator + oracleHomeKey;
    String currVal = osUtilsOPS.getRegistryEntry(path, "ORACLE_SID", node);
    // ORACLE_SID is removed only when it names this SID (case ignored); a value set for another
    // instance of the home is kept.
    if (currVal != null && currVal.equalsIgnoreCase(sid))
      return osUtilsOPS.removeRegistryEntry(path, "ORACLE_SID", node);
    return true;
  }

  public boolean startSidService(String sid, String node)
  {
    return ((OsUtilsWindowsOPS)OsUtilsBaseOPS.getOsUtilsOPS()).startSidService(sid, node);
  }

  public boolean stopSidService(String sid, String node)
  {
    return ((OsUtilsWindowsOPS)OsUtilsBaseOPS.getOsUtilsOPS()).stopSidService(sid, node);
  }

  public boolean addOSMEntry(String node, String sid, boolean useSPFile, String user, String password)
    throws InstanceAccessException
  {
    // An existing ASM entry counts as success, so the call can be repeated.
    if (isOSMPresent(sid))
      return true;
    return addOSMEntry(sid, useSPFile, user, password, true);
  }

  public boolean removeOSMEntry(String node, String sid) throws InstanceAccessException
  {
    // A missing ASM entry counts as already removed.
    if (!isOSMPresent(sid))
      return true;
    return removeOSMEntry(sid);
  }

  /**
   * The services are made with oradim: the database directory of the home
   * must be writable
   */
  public boolean checkWritePermission(String node)
  {
    return OsUtilsBase.isDirWritable(m_databaseDir);
  }
}
