/*
 * Checks that a cluster is ready for an rconfig request. It returns Step.SUCCESS or a localized
 * message, and throws InvalidConfigurationException for failures that stop the step. runStep calls
 * checkCluster, which checks the nodes in order: Oracle home membership, homogeneity,
 * reachability, versions, user equivalence, oratab writability (a warning only), the standby undo
 * count, the SCAN and default listeners, and server pools. For "AddInstanceToRAC", runStep then
 * requires a spare cluster node that has no instance yet, and validates the new instance against
 * the existing nodes plus that node. returnValueInXML builds the reply for the same request names.
 */
package oracle.sysman.assistants.rconfig.engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.server.Server;
import oracle.cluster.server.ServerGroup;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.ClusterInfo;
import oracle.ops.mgmt.cluster.ClusterInfoException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.util.RConfigResource;
import oracle.sysman.assistants.rconfig.util.XMLHelper;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.InstanceEntryManagerOPS;
import oracle.sysman.assistants.util.InstanceEntryManipulatorOPS;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.HAListenerUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;

public class ClusterCheck extends ClusterStep
{

  /**
   * Static, so every ClusterCheck shares it. The two-argument constructor overwrites it, and a
   * later instance built with the one-argument constructor still sees the last value stored, or
   * "NO" if none was ever set.
   */
  private static String _skipPreConfigChecks = "NO";

  public ClusterCheck(String requestName)
  {
    super(requestName);
  }

  public ClusterCheck(String requestName, String skipPreConfigChecks)
  {
    super(requestName);
    _skipPreConfigChecks = skipPreConfigChecks;
    Trace.out("skipPreConfigChecks :" + skipPreConfigChecks);
  }

  /**
   * Any result other than Step.SUCCESS from checkCluster is returned at once and ends the step.
   * The add-instance checks below run only after the common cluster checks pass.
   */
  protected String runStep(List warnings) throws InvalidConfigurationException
  {
    // Get OracleHome object
    OracleHome oracle_home = _newOrahome.getOracleHome();

    String retVal;
    // Call checkCluster to do checks
    retVal = checkCluster(oracle_home, _nodeList, _serverPools, _dbinstance, warnings, _skipPreConfigChecks);
    if (!retVal.equals(Step.SUCCESS))
      return retVal;

    if (_requestName.equals("AddInstanceToRAC"))
    {
      try
      {

        HAUtils haUtils = HAUtils.getInstance();
        String[] clusterNodeNames = haUtils.getNodes();

        HADatabaseUtils hadbUtils = new HADatabaseUtils(_dbinstance.getDBUniqueName());
        String[] instances = hadbUtils.getInstances();

        Trace.out("clusterNodeNames.length=" + clusterNodeNames.length);
        Trace.out("instances.length=" + instances.length);

        // A free node exists only if the cluster has more nodes than the database has instances.
        // For example, 4 nodes and 4 instances returns NO_NODE_AVAILABLE, while 4 nodes and 3
        // instances goes on.
        if (clusterNodeNames.length <= instances.length)
          return RConfigResource.getString("NO_NODE_AVAILABLE", new String[] { _dbinstance.getDBUniqueName() });

        // Only the first entry of _nodeList is treated as the node that gets the new instance.
        String[] instancesOfNode = hadbUtils.getInstances(_nodeList[0]);

        // if there is already instance running in _nodeList[0], it will fail
        if (instancesOfNode.length != 0)
          return RConfigResource.getString("INSTANCE_ALREADY_RUNNING_ON_NODE", new String[] { _nodeList[0] });
      }
      catch (Exception ce)
      {
        Trace.out(ce);
        // Every failure from the HA lookups above, whatever its type, is wrapped so the caller
        // sees one exception type.
        throw new InvalidConfigurationException(ce);
      }
      // checking to prevent instance id conflict..
      String[] nodesToCheck = Environment.getRacNodes(_dbinstance);
      // The existing RAC nodes are copied and the target node is appended last, e.g. {n1,n2} plus
      // n3 gives {n1,n2,n3}. This lets validateInstance check the new instance against every node
      // that will host the database.
      String[] nodes = new String[nodesToCheck.length + 1];
      System.arraycopy(nodesToCheck, 0, nodes, 0, nodesToCheck.length);
      nodes[nodesToCheck.length] = _nodeList[0];

      // The instance checked is the one held by the first Node in _nodes.
      retVal = Environment.validateInstance(nodes, ((Node) _nodes.get(0)).getInstance(), _dbinstance);
    }
    return retVal;
  }

  /** does cluster check, throws InvalidConfigurationException if configuration is invalid. */
  public static String checkCluster(OracleHome oracle_home, String[] nodeList, ArrayList serverPools,
      DBInstance dbinstance, List warnings) throws InvalidConfigurationException
  {
    // Passing null for the skip flag means an undo tablespace shortage on a standby is always
    // returned as an error, never turned into a warning.
    return checkCluster(oracle_home, nodeList, serverPools, dbinstance, warnings, null);
  }

  /** does cluster check, throws InvalidConfigurationException if configuration is invalid. */
  public static String checkCluster(OracleHome oracle_home, String[] nodeList, ArrayList serverPools,
      DBInstance dbinstance, List warnings, String skipPreConfigChecks) throws InvalidConfigurationException
  {
    try
    {
      // Paired with restoreStandby in the finally block. The standby state is therefore restored
      // on every exit: early returns of a message, the final success, and wrapped exceptions.
      dbinstance.prepareStandby();

      String ouiNodeNames[] = null;
      ouiNodeNames = oracle_home.getNodeNames(null);
      Trace.out(3, "OUI Node Names Length=" + ouiNodeNames.length);

      List ouiList = Arrays.asList(ouiNodeNames);
      Trace.out(3, "OUI Node List Length=" + ouiList.size());
      for (int n = 0; n < nodeList.length; n++)
      {
        // Each requested node must appear among the Oracle home's nodes. The first node missing
        // ends the checks, and its name is appended to the localized message.
        if (!ouiList.contains(nodeList[n]))
          return RConfigResource.getString("CLUSTER_NOT_CONFIGURED_ON_NODE") + nodeList[n];
      }

      // check cluster exists - this checks lists are homogenous
      ClusterUtils clusterUtil = ClusterUtils.getInstance();
      // validateNodes returning false means the nodes do not form one configured cluster, so a
      // generic message is returned.
      if (false == clusterUtil.validateNodes(nodeList))
        return RConfigResource.getString("CLUSTER_NOT_CONFIGURED");

      ClusterCmd cmd = new ClusterCmd();
      new ClusterInfo(clusterUtil.getCRSHome());

      // check node access
      for (int n = 0; n < nodeList.length; n++)
      {
        // The first unreachable node stops the checks, and its name is appended to the message.
        if (false == cmd.isNodeAccessible(nodeList[n]))
          return RConfigResource.getString("CANNOT_ACCESS_NODE") + nodeList[n];
      }

      // check versions of all nodes
      Environment.validateVersionForALLNodes(nodeList, dbinstance);

      // check user equivalence
      cmd.validateUserEquivalence(nodeList);

      // An oratab failure, including UNKNOWN_FAILURE, is only added to warnings and checking goes
      // on. The caller must pass a non-null list whenever this check can fail.
      String result = checkOratabPermission(oracle_home, clusterUtil, nodeList);
      if (!result.equals(Step.SUCCESS))
        warnings.add(result);

      // for standby, let's make sure there are at least as many undo tablespaces as nodes
      if (dbinstance.isPhysicalStandby())
      {
        // A physical standby needs one undo tablespace per node. The query returns one name per
        // UNDO tablespace.
        String[] undotbsNames = dbinstance.getSQLEngine().executeQuery(
            "select tablespace_name from dba_tablespaces where contents='UNDO' order by  tablespace_name");
        Trace.out("Number of UndoTBS #" + undotbsNames.length);
        // For example, 3 nodes and 2 undo tablespaces is a shortage. If the flag equals "YES",
        // ignoring case, the resource key itself is added as a warning and the checks go on.
        // Otherwise the message is returned with 2, 3 and the primary's unique name.
        if (nodeList.length > undotbsNames.length)
        {
          if (skipPreConfigChecks != null && skipPreConfigChecks.equalsIgnoreCase("YES"))
          {
            if (warnings != null)
              warnings.add("NOT_ENOUGH_UNDO_FOR_STANDBY");
          }
          else
            return RConfigResource.getString("NOT_ENOUGH_UNDO_FOR_STANDBY", new String[] {
                String.valueOf(undotbsNames.length), String.valueOf(nodeList.length), dbinstance.getPrimaryDBUniqueName() });
        }
      }

      // check scan listener
      checkSCANLsnr();

      // check DEFAULT listener
      checkDefaultLsnr();

      // validate serverpool
      checkSeverPoolList(serverPools, nodeList);
    }
    catch (UtilException ie)
    {
      Trace.out(ie);
      throw new InvalidConfigurationException(ie);
    }
    catch (ClusterInfoException cie)
    {
      Trace.out(cie);
      throw new InvalidConfigurationException(cie);
    }
    catch (ClusterException ce)
    {
      Trace.out(ce);
      throw new InvalidConfigurationException(ce);
    }
    catch (Exception ce)
    {
      Trace.out(ce);
      throw new InvalidConfigurationException(ce);
    }
    finally
    {
      dbinstance.restoreStandby();
    }

    // Reached only when every check passed or gave only warnings; the listener and server pool
    // checks report problems by throwing.
    return Step.SUCCESS;
  }

  /** This checks the writability of oratab or oracle.oholoc. */
  protected static String checkOratabPermission(OracleHome home, ClusterUtils cutil, String[] nodes)
  {
    try
    {
      // The entry manipulator is chosen by whether the home is shared across the given nodes, so
      // the file being checked depends on that choice.
      InstanceEntryManipulatorOPS instanceEntryObjOPS = InstanceEntryManagerOPS.getInstanceEntryManipulator(home.getHome(),
          ClusterUtils.isShared(home.getHome(), nodes));
      for (int i = 0; i < nodes.length; i++)
      {
        Trace.out("verifying permission on node =" + nodes[i]);
        // The first node without write permission stops the loop. The message names the oratab
        // file and that node.
        if (!instanceEntryObjOPS.checkWritePermission(nodes[i]))
        {
          Trace.out("Error: Unable to update oratab on node =" + nodes[i]);
          String values[] = new String[2];
          values[0] = instanceEntryObjOPS.getOratabFileName();
          values[1] = nodes[i];
          return RConfigResource.getString("ORATAB_PERMISSION", values);
        }
      }
    }
    catch (Exception e)
    {
      Trace.out(e);
      // Any exception becomes Step.UNKNOWN_FAILURE, which checkCluster adds to warnings rather
      // than returning.
      return Step.UNKNOWN_FAILURE;
    }
    return Step.SUCCESS;
  }

  protected String returnValueInXML() throws Exception
  {
    String[] nodesToCheck;
    String[] nodes;

    // For adding an instance, the reply describes storage as seen by the existing RAC nodes plus
    // the new node, built the same way as in runStep. Other requests get the default listener
    // port.
    if (_requestName.equals("AddInstanceToRAC"))
    {
      nodesToCheck = Environment.getRacNodes(_dbinstance);
      nodes = new String[nodesToCheck.length + 1];
      System.arraycopy(nodesToCheck, 0, nodes, 0, nodesToCheck.length);
      nodes[nodesToCheck.length] = _nodeList[0];

      return OptionsCheck.currentStorageReturnValue(_dbinstance, _localNode, nodes, _requestName);
    }
    else
    {
      return defaultReturnValue(_nodeList, _newOrahome.getHome(), _dbinstance);
    }
  }

  /**
   * Builds one indented ExistingListenerPort element whose text is the default listener's PORT
   * property. replaceNullValue covers a missing port.
   */
  private String defaultReturnValue(String[] nodeNames, String oracleHome, DBInstance dbInstance) throws Exception
  {
    StringBuffer buf = new StringBuffer(8 * 1024);
    HashMap hm = HAUtils.getInstance().getDefaultListenerProperties();
    String port = (String) hm.get("PORT");
    Trace.out("port " + port);
    buf.append("       " + XMLHelper.createStartNode("ExistingListenerPort"));
    buf.append("        " + XMLHelper.replaceNullValue(port) + "\n");
    buf.append("       " + XMLHelper.createEndNode("ExistingListenerPort"));
    return buf.toString();
  }

  /**
   * Existence is tested before the running state, so a missing SCAN listener reports
   * SCAN_LISTENER_NOT_EXIST rather than NOT_RUNNING.
   */
  protected static void checkSCANLsnr() throws InvalidConfigurationException
  {
    HAUtils hautils = HAUtils.getInstance();
    try
    {
      if (!hautils.isScanListenerExist())
      {
        Trace.out("SCAN Listener does not exist.");
        throw new InvalidConfigurationException(RConfigResource.getString("SCAN_LISTENER_NOT_EXIST"));
      }
      else if (!hautils.isScanListenerRunning())
      {
        Trace.out("SCAN Listener is not running.");
        throw new InvalidConfigurationException(RConfigResource.getString("SCAN_LISTENER_NOT_RUNNING"));
      }
    }
    catch (SoftwareModuleException e)
    {
      Trace.out("Error while checking SCAN listener exists and running.");
      throw new InvalidConfigurationException(e);
    }
  }

  /**
   * The default listener must be configured in the CRS home, and the listener resource named
   * "LISTENER" must be running. A NotExistsException from either lookup maps to
   * DEFAULT_LISTENER_NOT_EXIST.
   */
  protected static void checkDefaultLsnr() throws InvalidConfigurationException
  {
    HAUtils hautils = HAUtils.getInstance();
    try
    {
      if (!hautils.isDefaultListenerConfiguredInCRSHome())
      {
        Trace.out("DEFAULT Listener is not configured in CRS Home.");
        throw new InvalidConfigurationException(RConfigResource.getString("DEFAULT_LISTENER_NOT_CONFIGURED_IN_CRS_HOME"));
      }
      else
      {
        HAListenerUtils haLsnrUtil = new HAListenerUtils("LISTENER");
        if (!haLsnrUtil.isRunning())
        {
          Trace.out("DEFAULT Listener is not running.");
          throw new InvalidConfigurationException(RConfigResource.getString("DEFAULT_LISTENER_NOT_RUNNING"));
        }
      }
    }
    catch (SoftwareModuleException e)
    {
      Trace.out("Error while checking DEFAULT listener exists and running.");
      throw new InvalidConfigurationException(e);
    }
    catch (NotExistsException e)
    {
      Trace.out("DEFAULT Listener does not exist.");
      throw new InvalidConfigurationException(RConfigResource.getString("DEFAULT_LISTENER_NOT_EXIST"));
    }
  }

  /**
   * A null serverPools selects the database-centric policy, where every node must be free or
   * generic. Otherwise each named pool is checked, and the pools that exist but have no servers
   * must together fit into the free nodes.
   */
  protected static void checkSeverPoolList(ArrayList<ServerPool> serverPools, String nodeList[])
      throws InvalidConfigurationException
  {
    HAUtils haUtils = HAUtils.getInstance();
    List<String> genricNodes = new ArrayList<String>();
    List<String> freeNodes = new ArrayList<String>();

    try
    {
      genricNodes = haUtils.getGenericNodes();
      freeNodes = haUtils.getFreeNodes();
    }
    catch (Exception e)
    {
      Trace.out(e);
      throw new InvalidConfigurationException(e.getMessage());
    }

    if (serverPools == null)
    {
      List<String> failedList = new ArrayList<String>();
      for (String nodename : nodeList)
      {
        // A node counts as usable if it is free or generic. For example, nodes {a,b} with free {a}
        // and generic {} gives failedList [b] and an error listing it.
        if (!freeNodes.contains(nodename) && !genricNodes.contains(nodename))
        {
          failedList.add(nodename);
        }
      }

      // We can not create the DB centric server pool
      if (failedList.size() > 0)
      {
        String args[] = new String[1];
        args[0] = failedList.toString();
        throw new InvalidConfigurationException(RConfigResource.getString("DB_CENTRIC_SERVER_NOT_AVAILABLE", args));
      }

      // the policy is DB centric and validation is finished
      return;
    }

    // When the policy is SC, we need to check the
    // requested number of servers needed is available.
    int iRequiredServer = 0;
    for (ServerPool serverPool : serverPools)
    {
      String serverPoolName = serverPool.getName();
      int cardinality = serverPool.getCardinality();
      try
      {
        if (!haUtils.isServerGroupExist(serverPoolName))
        {

          // Cardinality 0 means the pool is expected to exist already, so a missing pool is an
          // error rather than a request to create it.
          if (0 == cardinality) // cardinality = 0, means user wants to load services on this server pool
            throw new InvalidConfigurationException(RConfigResource.getString("SERVERPOOL_NOT_EXISTS",
                new String[] { serverPoolName }));

          // user wants to create server pool, check the user has crsadmin role here.
          boolean isCRSAdmin = false;
          try
          {
            // If the role lookup throws, isCRSAdmin stays false and the check fails with
            // CRSADMIN_ROLE_REQ.
            isCRSAdmin = haUtils.hasCRSAdminRole();
            Trace.out("CRSAdmin role : " + isCRSAdmin);
          }
          catch (ManageableEntityException me)
          {
            Trace.out(" exception in getting CRS admin role " + me);
          }
          if (!isCRSAdmin)
            throw new InvalidConfigurationException(RConfigResource.getString("CRSADMIN_ROLE_REQ"));

        }
        else if (haUtils.isLegacyTypeServerGroup(serverPoolName))
          throw new InvalidConfigurationException(RConfigResource.getString("LEGACY_SERVERPOOL_NOT_ALLOWED",
              new String[] { serverPoolName }));
        else
        {
          try
          {
            ServerGroup selectedSG = haUtils.getServerGroup(serverPool.getName());
            List<Server> assignedNode = selectedSG.servers();
            // Each existing pool with no assigned server needs one server taken from the free
            // nodes.
            if (0 == assignedNode.size())
              iRequiredServer++;
          }
          catch (Exception e)
          {
            Trace.out(e);
            throw new InvalidConfigurationException(e.getMessage());
          }

        }
      }
      catch (Exception e)
      {
        // Every exception from the checks above is rewrapped, even InvalidConfigurationException.
        // Only its message text is kept.
        throw new InvalidConfigurationException(e.getMessage());
      }
    }
    // For example, two empty pools and one free node gives 2 > 1 and the check fails.
    if (iRequiredServer > freeNodes.size())
      throw new InvalidConfigurationException(RConfigResource.getString("SERVICE_CENTRIC_SERVER_NOT_AVAILABLE_FOR_ALLOCATE"));
  }
}
