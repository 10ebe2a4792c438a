package oracle.sysman.assistants.util.deconfig;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TreeMap;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.ClusterDatabaseUtils;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;

/**
 * Helpers of the de-configuration tool: console output, the resolution of
 * discovered values against the supplied parameters, the SQL engine of an
 * instance, the clusterware view of a database and cluster-wide deletes.
 *
 * A database registered with 11.2 clusterware (oracle.cluster API, reached
 * through HADatabaseUtils) is called a "TB" database here; one registered
 * with an earlier clusterware is reached through ClusterDatabaseUtils.
 */
public class DeconfigUtil implements DBConstantsInterface
{
  /** The SYSTEM tablespace's datafile; the 9i SYSAUX datafile is created next to it */
  public static final String sGetSystemDatafile =
      "select file_name from dba_data_files where tablespace_name='SYSTEM'";

  private static final String sInstanceStatus = "select status from v$instance";

  private static ResourceBundle msgBundle =
      ResourceBundle.getBundle("oracle.sysman.assistants.util.deconfig.DeconfigMessage");

  /**
   * Prints an empty line on the console.
   */
  public static void emptyLine()
  {
    System.out.println();
  }

  /**
   * Traces the environment of the tool, and prints it too if asked.
   *
   * @param print true to print the environment on the console as well
   */
  public static void printAllEnvs(boolean print)
  {
    Map envs = new TreeMap(System.getenv());
    Iterator it = envs.entrySet().iterator();
    while (it.hasNext())
    {
      Map.Entry e = (Map.Entry)it.next();
      String line = e.getKey() + "=" + e.getValue();
      Trace.out(line);
      if (print)
        System.out.println(line);
    }
  }

  /**
   * Tells whether an Oracle home has the binaries the tool needs to reach its
   * databases (SQL*Plus).
   */
  public static boolean isBinaryOK(String oracleHome)
  {
    if (StringUtil.isEmpty(oracleHome))
      return false;
    boolean ok = new File(new OracleHome(oracleHome).getSqlplus()).isFile();
    Trace.out("Binaries of " + oracleHome + " ok: " + ok);
    return ok;
  }

  /**
   * Resolves a discovered value against the value supplied for the same
   * parameter: a supplied value wins; where it differs from a discovered one,
   * the discrepancy is reported.
   *
   * @param paramName  the parameter's name
   * @param discovered the value discovered, or null
   * @param supplied   the value supplied in the parameters, or null
   * @return the resolved value
   */
  public static String resolveStringParam(String paramName, String discovered, String supplied)
  {
    if (StringUtil.isEmpty(supplied))
      return discovered;
    supplied = supplied.trim();
    if (!StringUtil.isEmpty(discovered) && !supplied.equals(discovered.trim()))
      reportDiscrepancy(paramName, supplied, discovered);
    return supplied;
  }

  /**
   * Resolves a discovered list against the comma separated values supplied for
   * the same parameter: the supplied values replace the discovered ones, or
   * are added to them when replace is false.
   *
   * @return the resolved list (the discovered one where nothing was supplied)
   */
  public static ArrayList resolveArrayParamList(String paramName, ArrayList discovered,
                                                String supplied, boolean replace)
  {
    ArrayList values = StringUtil.convertToList(supplied);
    if (values.isEmpty())
      return discovered;
    if (discovered != null && !discovered.isEmpty() && !values.equals(discovered))
      reportDiscrepancy(paramName, StringUtil.listToString(values),
                        StringUtil.listToString(discovered));
    if (replace || discovered == null)
      return values;
    ArrayList merged = new ArrayList(discovered);
    StringUtil.addStringToList(merged, supplied);
    return merged;
  }

  private static void reportDiscrepancy(String paramName, String supplied, String discovered)
  {
    String msg = MessageFormat.format(msgBundle.getString("MSG_PARAM_DISCREPANCY"),
                                      new Object[] { paramName, supplied, discovered });
    Trace.out(msg);
    System.out.println(msg);
  }

  /**
   * Returns the host names of a list without their domains.
   */
  public static ArrayList trimHostNames(ArrayList hostNames)
  {
    if (hostNames == null)
      return null;
    ArrayList trimmed = new ArrayList();
    for (int i = 0; i < hostNames.size(); i++)
    {
      String host = ((String)hostNames.get(i)).trim();
      int dot = host.indexOf('.');
      if (dot > 0 && !Character.isDigit(host.charAt(0)))
        host = host.substring(0, dot);
      if (host.length() > 0)
        trimmed.add(host);
    }
    return trimmed;
  }

  /**
   * Deletes files and directories on the given cluster nodes; a path on
   * shared storage is deleted once. ASM paths ('+') are left alone.
   *
   * @return true if every delete succeeded
   */
  public static boolean deleteClusterPaths(String[] hosts, String[] paths)
  {
    OsUtilsBaseOPS osUtlOps = (OsUtilsBaseOPS)OsUtilsBaseOPS.getOsUtilsOPS();
    if (osUtlOps == null || hosts == null || hosts.length == 0 || paths == null)
      return false;
    boolean result = true;
    for (int i = 0; i < paths.length; i++)
    {
      String path = paths[i];
      if (StringUtil.isEmpty(path) || path.startsWith("+"))
        continue;
      String[] nodes = ClusterUtils.isShared(path, hosts) ? new String[] { hosts[0] } : hosts;
      Trace.out("Deleting " + path + " on " + StringUtil.getPrintableString(nodes, StringUtil.COMMA));
      boolean b;
      if (new File(path).isFile())
        b = osUtlOps.deleteFile(nodes, path);
      else
        b = osUtlOps.deleteDirectory(nodes, path, true);
      Trace.out("Delete result " + b);
      result = result && b;
    }
    return result;
  }

  /**
   * Tells whether a database is to be cleaned on its nodes (NODE_LIST) rather
   * than on this one: a RAC database, or an Oracle Restart database of
   * another node than LOCAL_NODE.
   */
  public static boolean isOnClusterNodes(Properties props, String dbName)
  {
    String dbType = props.getProperty(DB_TYPE + dbName);
    if (RAC_DB.equals(dbType))
      return true;
    ArrayList hosts = StringUtil.convertToList(props.getProperty(NODE_LIST + dbName));
    String localHost = props.getProperty(LOCAL_NODE);
    return SIHA_DB.equals(dbType) && !hosts.isEmpty() && localHost != null
        && !localHost.equalsIgnoreCase((String)hosts.get(0));
  }

  /**
   * Deletes files and directories on this node (directories with what they
   * hold); ASM paths ('+') are left alone.
   *
   * @return true if none of them is left
   */
  public static boolean deleteLocalPaths(List paths)
  {
    OsUtils util = OsUtilsBase.getOsUtils();
    boolean result = true;
    for (int i = 0; i < paths.size(); i++)
    {
      String path = (String)paths.get(i);
      if (StringUtil.isEmpty(path) || path.startsWith("+"))
        continue;
      File f = new File(path);
      if (!f.exists())
        continue;
      Trace.out("Deleting " + path);
      util.recDelete(f);
      result = result && !f.exists();
    }
    return result;
  }

  /**
   * Returns the clusterware view of a database: its 11.2 resource if it has
   * one, else its resource in an earlier clusterware with the version of the
   * database's Oracle home; null if the clusterware does not know it.
   *
   * @param clusterUtils the cluster utilities to use, or null for the default
   * @param dbName the database unique name
   */
  public static DeconfigClusterDatabaseUtils getDeconfigClusterDatabaseUtils(
      ClusterUtils clusterUtils, String dbName)
  {
    if (isHADatabase(dbName))
    {
      Trace.out("Database " + dbName + " is an 11.2 clusterware resource");
      return new DeconfigClusterDatabaseUtils(dbName, VER_112);
    }
    ClusterDatabaseUtils cdbUtils = getClusterDatabaseUtils(clusterUtils, dbName);
    if (cdbUtils == null)
    {
      Trace.out("Database " + dbName + " is no clusterware resource");
      return null;
    }
    String ver = VER_UNKNOWN;
    try
    {
      ver = getMajorVersion(new OracleHome(cdbUtils.getOracleHome()).getVersion());
    }
    catch (Exception e)
    {
      Trace.out(e);
    }
    Trace.out("Database " + dbName + " is a clusterware resource of version " + ver);
    return new DeconfigClusterDatabaseUtils(cdbUtils, ver);
  }

  /**
   * Returns the earlier clusterware's view of a database, or null if it does
   * not know the database.
   */
  public static ClusterDatabaseUtils getClusterDatabaseUtils(String dbName)
  {
    return getClusterDatabaseUtils(null, dbName);
  }

  private static ClusterDatabaseUtils getClusterDatabaseUtils(ClusterUtils clusterUtils,
                                                              String dbName)
  {
    try
    {
      if (clusterUtils == null)
        clusterUtils = ClusterUtils.getInstance();
      ClusterDatabaseUtils cdbUtils = new ClusterDatabaseUtils(dbName, clusterUtils);
      if (cdbUtils.isExists())
        return cdbUtils;
    }
    catch (Exception e)
    {
      Trace.out(e);
    }
    return null;
  }

  private static boolean isHADatabase(String dbName)
  {
    try
    {
      return new HADatabaseUtils(dbName).isDataBaseExist();
    }
    catch (Exception e)
    {
      Trace.out(e);
    }
    return false;
  }

  /**
   * Returns the major.minor form ("10.2") of a version string ("10.2.0.4.0").
   */
  public static String getMajorVersion(String version)
  {
    if (version == null)
      return VER_UNKNOWN;
    String[] parts = version.trim().split("\\.");
    if (parts.length < 2)
      return version.trim();
    return parts[0] + "." + parts[1];
  }

  /**
   * Tells whether a database is registered with 11.2 clusterware.
   */
  public static boolean isTBDB(String dbName)
  {
    DeconfigClusterDatabaseUtils dcfgUtil = getDeconfigClusterDatabaseUtils(null, dbName);
    return dcfgUtil != null && VER_112.equals(dcfgUtil.getVer());
  }

  /**
   * Stops an 11.2 clusterware database: normally, else by force.
   *
   * @return true if the database is not running any more
   */
  public static boolean stopTBDB(String dbName)
  {
    try
    {
      HADatabaseUtils hadbUtil = new HADatabaseUtils(dbName);
      if (!hadbUtil.isRunning())
        return true;
      try
      {
        Trace.out("Stopping database " + dbName);
        hadbUtil.stop();
      }
      catch (Exception e)
      {
        Trace.out("Nice db stop failed, attempting force stop");
        Trace.out(e);
        hadbUtil.stopForce();
      }
      boolean running = hadbUtil.isRunning();
      Trace.out("Database " + dbName + " running after stop: " + running);
      return !running;
    }
    catch (Exception e)
    {
      Trace.out("Database stop failed for " + dbName);
      Trace.out(e);
    }
    return false;
  }

  /**
   * Discovers the nodes and instances of an 11.2 clusterware database, its
   * local node and instance and whether it is administrator managed.
   *
   * @param dbName    the database unique name
   * @param hostNames filled with the node of each instance
   * @param instNames filled with the instances
   * @param inf       gets the local host and instance and the management
   */
  public static void discoverTBDB(String dbName, ArrayList hostNames, ArrayList instNames,
                                  CommonDBInfo inf)
  {
    try
    {
      HADatabaseUtils hadbUtil = new HADatabaseUtils(dbName);
      String[] insts = hadbUtil.getInstances();
      for (int i = 0; insts != null && i < insts.length; i++)
      {
        instNames.add(insts[i]);
        hostNames.add(hadbUtil.getNode(insts[i]));
      }
      inf.setAdminManaged(!hadbUtil.isDBCentricDatabase());
      inf.setLocalHost(HAUtils.getInstance().getLocalNode());
      inf.setLocalSid(hadbUtil.getLocalInstanceName());
    }
    catch (Exception e)
    {
      Trace.out("Error discovering database " + dbName);
      Trace.out(e);
      if (inf.getLocalHost() == null && !hostNames.isEmpty())
      {
        inf.setLocalHost((String)hostNames.get(0));
        inf.setLocalSid((String)instNames.get(0));
      }
    }
  }

  /**
   * Returns a SQL engine connected as SYSDBA to an instance of a home.
   */
  public static SQLEngine getSqlEngine(String oracleHome, String sid)
  {
    return getSqlEngine(oracleHome, sid, "SYSDBA");
  }

  /**
   * Returns a SQL engine connected with the given role (SYSDBA, SYSASM) to an
   * instance of a home, whether the instance is started or not; null if the
   * engine can't be started.
   */
  public static SQLEngine getSqlEngine(String oracleHome, String sid, String role)
  {
    if (StringUtil.isEmpty(oracleHome) || StringUtil.isEmpty(sid))
      return null;
    SQLEngine sqlEngine = null;
    try
    {
      Trace.out("Connecting to " + sid + " of " + oracleHome + " as " + role);
      sqlEngine = SQLEngine.getSQLEngine(sid, new OracleHome(oracleHome));
      sqlEngine.connect("", "", role);
      return sqlEngine;
    }
    catch (Exception e)
    {
      Trace.out("Unable to connect to " + sid);
      Trace.out(e);
      closeSqlEngine(sqlEngine);
    }
    return null;
  }

  /**
   * Ends a SQL engine, if there is one.
   */
  public static void closeSqlEngine(SQLEngine sqlEngine)
  {
    if (sqlEngine == null)
      return;
    try
    {
      sqlEngine.done();
    }
    catch (Exception e)
    {
      Trace.out(e);
    }
  }

  /**
   * Tells whether the instance of a SQL engine is started.
   */
  public static boolean isDBStarted(SQLEngine sqlEngine)
  {
    if (sqlEngine == null)
      return false;
    try
    {
      String[] status = sqlEngine.executeQuery(sInstanceStatus);
      return status != null && status.length > 0 && !StringUtil.isEmpty(status[0]);
    }
    catch (Exception e)
    {
      Trace.out("Instance not started: " + e.getMessage());
    }
    return false;
  }

  /**
   * Starts the instance of a SQL engine if it is down.
   *
   * @return true if the instance is started now
   */
  public static boolean startUpDBifDown(SQLEngine sqlEngine)
  {
    if (sqlEngine == null)
      return false;
    if (isDBStarted(sqlEngine))
      return true;
    try
    {
      Trace.out("Starting the instance");
      sqlEngine.startup();
    }
    catch (Exception e)
    {
      Trace.out("Startup failed");
      Trace.out(e);
    }
    return isDBStarted(sqlEngine);
  }

  /**
   * Shuts the instance of a SQL engine down: immediate, else abort.
   *
   * @return true if the instance is down now
   */
  public static boolean shutdownDB(SQLEngine sqlEngine)
  {
    if (sqlEngine == null)
      return false;
    if (!isDBStarted(sqlEngine))
      return true;
    try
    {
      Trace.out("Shutdown immediate");
      sqlEngine.shutdown(SQLEngine.SHUTDOWN_IMMEDIATE);
    }
    catch (Exception e)
    {
      Trace.out(e);
      try
      {
        Trace.out("Shutdown abort");
        sqlEngine.shutdown("abort");
      }
      catch (Exception e1)
      {
        Trace.out(e1);
      }
    }
    return !isDBStarted(sqlEngine);
  }

  /**
   * Returns the Oracle home of ASM: ASM_HOME, else ORACLE_HOME.
   */
  public static String getASMHome(Properties props)
  {
    String asmHome = props.getProperty(ASM_HOME);
    return StringUtil.isEmpty(asmHome) ? props.getProperty(ORACLE_HOME) : asmHome;
  }

  /**
   * Returns the Oracle home ASM ran from before its upgrade.
   */
  public static String getASMOldHome(Properties props)
  {
    String oldHome = props.getProperty(ASM_OLD_OH);
    return StringUtil.isEmpty(oldHome) ? props.getProperty(DBUA_ASM_OLD_OH) : oldHome;
  }

  /**
   * Returns the local ASM instance: ASM_LOCAL_SID, else the one the
   * clusterware knows, else +ASM.
   */
  public static String getASMLocalSid(Properties props)
  {
    String sid = props.getProperty(ASM_LOCAL_SID);
    if (!StringUtil.isEmpty(sid))
      return sid;
    try
    {
      sid = HAUtils.getInstance().getLocalASMInstanceName();
    }
    catch (Exception e)
    {
      Trace.out(e);
    }
    return StringUtil.isEmpty(sid) ? "+ASM" : sid;
  }

  /**
   * Returns the nodes ASM is to be cleaned on: ASM_NODE_LIST, else
   * CLUSTER_NODES; null for this node alone (no list, or the LOCAL delete mode).
   */
  public static String[] getASMNodes(Properties props)
  {
    if ("LOCAL".equalsIgnoreCase(props.getProperty(ASM_DELETE_MODE)))
      return null;
    String nodes = props.getProperty(ASM_NODE_LIST);
    if (StringUtil.isEmpty(nodes))
      nodes = props.getProperty(CLUSTER_NODES);
    ArrayList list = StringUtil.convertToList(nodes);
    return list.isEmpty() ? null : (String[])list.toArray(new String[list.size()]);
  }

  /**
   * Returns the ASM instances of the given nodes, one a node: those of
   * ASM_SID_LIST where it names one a node, else +ASM1, +ASM2, ...
   */
  public static String[] getASMSids(Properties props, String[] nodes)
  {
    ArrayList sids = StringUtil.convertToList(props.getProperty(ASM_SID_LIST));
    String[] result = new String[nodes.length];
    for (int i = 0; i < nodes.length; i++)
      result[i] = sids.size() == nodes.length ? (String)sids.get(i) : "+ASM" + (i + 1);
    return result;
  }
}
