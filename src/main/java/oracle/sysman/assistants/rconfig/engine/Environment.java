package oracle.sysman.assistants.rconfig.engine;

import java.util.Arrays;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.util.RConfigResource;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.InstallUtils;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;

/**
 * Checks of the environment that the steps share: the versions of the
 * clusterware and of the database, the instance names to be created, and
 * the nodes of a cluster database.
 */
public class Environment
{
  /** The oldest clusterware and database release that a cluster database can be made of. */
  public static final String MIN_VERSION = "10.2";

  /** Release 11: the oldest clusterware release that clustered ASM needs. */
  public static final String RELEASE_11 = "11.0";

  private Environment()
  {
  }

  /**
   * @return the nodes on which the cluster database of the instance is configured
   */
  public static String[] getRacNodes(DBInstance dbinstance) throws InvalidConfigurationException
  {
    try
    {
      HADatabaseUtils hadbUtils = new HADatabaseUtils(dbinstance.getDBUniqueName());
      String[] nodes = hadbUtils.getNodeNames();
      Trace.out("Nodes of database " + dbinstance.getDBUniqueName() + "=" + Arrays.asList(nodes));
      return nodes;
    }
    catch (Exception e)
    {
      Trace.out(e);
      throw new InvalidConfigurationException(e);
    }
  }

  /**
   * Checks that the instance to be added is not configured yet, neither in the
   * cluster database nor in the instance entries (oratab) of the nodes.
   *
   * @param nodes the nodes of the cluster database and the node of the new instance
   * @param instance the name of the new instance; none given (null) leaves it to the assistant
   * @return Step.SUCCESS, or the message why the instance can't be added
   */
  public static String validateInstance(String[] nodes, String instance, DBInstance dbinstance)
    throws InvalidConfigurationException
  {
    if (instance == null || instance.trim().length() == 0)
      return Step.SUCCESS;

    try
    {
      HADatabaseUtils hadbUtils = new HADatabaseUtils(dbinstance.getDBUniqueName());
      if (hadbUtils.isInstanceExisting(instance))
        return RConfigResource.getString("INSTANCE_ALREADY_EXISTS", new String[] { instance });
    }
    catch (Exception e)
    {
      // a database without such an instance may report it as an error
      Trace.out(e);
    }
    return validateSIDs(nodes, new String[] { instance }, dbinstance);
  }

  /**
   * Checks the prefix of the instances of the cluster database to be created
   * (at most 8 characters) and that none of the instance names made of it,
   * &lt;prefix&gt;1 ... &lt;prefix&gt;n for n nodes, is used on the nodes yet.
   *
   * @return Step.SUCCESS, or the message why the prefix can't be used
   */
  public static String validateInstances(String[] nodeList, String prefix, DBInstance dbinstance)
    throws InvalidConfigurationException
  {
    if (prefix == null || prefix.trim().length() == 0 || prefix.trim().length() > 8)
      return RConfigResource.getString("INVALID_PREFIX");

    String[] sids = new String[nodeList.length];
    for (int i = 0; i < nodeList.length; i++)
      sids[i] = prefix.trim() + (i + 1);
    return validateSIDs(nodeList, sids, dbinstance);
  }

  /**
   * @return Step.SUCCESS, or INSTANCE_ALREADY_EXISTS for the first sid that the
   *         instance entries of the nodes have; the sid of the source instance itself may stay
   */
  private static String validateSIDs(String[] nodes, String[] sids, DBInstance dbinstance)
    throws InvalidConfigurationException
  {
    String home = dbinstance.getOraHome().getHome();
    for (int i = 0; i < sids.length; i++)
    {
      if (sids[i].equalsIgnoreCase(dbinstance.getSid()))
        continue;
      boolean present;
      try
      {
        present = OsUtilsBaseOPS.getOsUtilsOPS().isSIDPresent(sids[i], home, nodes);
      }
      catch (Exception e)
      {
        Trace.out(e);
        throw new InvalidConfigurationException(e);
      }
      Trace.out("SID " + sids[i] + " present on " + Arrays.asList(nodes) + "=" + present);
      if (present)
        return RConfigResource.getString("INSTANCE_ALREADY_EXISTS", new String[] { sids[i] });
    }
    return Step.SUCCESS;
  }

  /**
   * Checks that the clusterware of the local node can run the database:
   * both of release 10.2 or later, the clusterware not older than the database.
   */
  public static boolean validateVersionForLocalNode(DBInstance dbinstance, String localNode)
    throws InvalidConfigurationException
  {
    Trace.out("Validating clusterware and database versions on " + localNode);
    return isVersionValid(getCRSVersion(), getDBVersion(dbinstance));
  }

  /**
   * Checks the versions of the clusterware of the nodes and of the database as
   * validateVersionForLocalNode does; throws where they don't fit.
   */
  public static void validateVersionForALLNodes(String[] nodeList, DBInstance dbinstance)
    throws InvalidConfigurationException
  {
    Trace.out("Validating clusterware and database versions on " + Arrays.asList(nodeList));
    if (!isVersionValid(getCRSVersion(), getDBVersion(dbinstance)))
      throw new InvalidConfigurationException(RConfigResource.getString("CRS_DB_VERSION_CHECK_FAILED"));
  }

  /**
   * @return whether the clusterware of the nodes is of release 11 or later, as clustered ASM needs
   */
  public static boolean validateASMVersionForNodes(String[] nodeList)
    throws InvalidConfigurationException
  {
    String crsVersion = getCRSVersion();
    Trace.out("Clusterware version for ASM on " + Arrays.asList(nodeList) + "=" + crsVersion);
    return crsVersion != null && InstallUtils.compareVersion(crsVersion, RELEASE_11) >= 0;
  }

  /**
   * @return whether the version (e.g. "10.2.0.4.0") is of a release before 11
   */
  public static boolean isPre11(String version)
  {
    return version != null && version.trim().length() > 0
           && InstallUtils.compareVersion(version.trim(), RELEASE_11) < 0;
  }

  private static boolean isVersionValid(String crsVersion, String dbVersion)
  {
    Trace.out("CRS version=" + crsVersion + " DB version=" + dbVersion);
    if (crsVersion == null || dbVersion == null)
      return false;
    return InstallUtils.compareVersion(crsVersion, MIN_VERSION) >= 0
           && InstallUtils.compareVersion(dbVersion, MIN_VERSION) >= 0
           && InstallUtils.compareVersion(crsVersion, dbVersion) >= 0;
  }

  private static String getCRSVersion() throws InvalidConfigurationException
  {
    try
    {
      return ClusterUtils.getInstance().getCRSActiveVersion();
    }
    catch (Exception e)
    {
      Trace.out(e);
      throw new InvalidConfigurationException(e);
    }
  }

  private static String getDBVersion(DBInstance dbinstance) throws InvalidConfigurationException
  {
    try
    {
      return dbinstance.getDBVersion();
    }
    catch (Exception e)
    {
      Trace.out(e);
      throw new InvalidConfigurationException(e);
    }
  }
}
