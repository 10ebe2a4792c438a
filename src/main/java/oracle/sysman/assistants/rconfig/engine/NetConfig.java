/*
 * Sets up the listener and network side of converting a database to a cluster configuration. An
 * instance is bound to the node list and Oracle home given at construction. Its
 * validateNodesAndPorts checks that the nodes are alive and the chosen port is free. Its
 * getUnConfiguredNodes builds and caches the nodes that have no running listener. The static
 * methods take a RAC, start the new instance, write local_listener or remote_listener with alter
 * system, then shut it down. createListeners or configureListenerParameters store the remote
 * listener alias on the RAC, and updateListenerResources later reads it back to build net service
 * entries.
 */
package oracle.sysman.assistants.rconfig.engine;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.ClusterOperationException;
import oracle.ops.mgmt.cluster.NodeLivenessEvent;
import oracle.ops.mgmt.cluster.NodeLivenessListener;
import oracle.ops.mgmt.database.ListenerException;
import oracle.ops.mgmt.nodeapps.Listener;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.util.RConfigResource;
import oracle.sysman.assistants.rconfig.util.XMLHelper;
import oracle.sysman.assistants.util.ClusterDatabaseUtils;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.CommonUtils;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.NetworkUtilsOPS;
import oracle.sysman.assistants.util.ha.HAMigrateListener;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * Manages the listener and network part of the conversion.
 */
public class NetConfig
{

  /**
   * Node names given at construction; getUnConfiguredNodes works on a copy, so this array is never
   * changed here.
   */
  private String[] _nodelist        = null; // List of nodes in cluster
  /**
   * Lazily built cache of nodes lacking a running listener; null until the first
   * getUnConfiguredNodes call, then returned as is, so later listener changes are not seen.
   */
  private List     _nodeListToConfigure    = null;
  private String   _oracleHome      = null;
  /**
   * Network helper built for the constructor's nodes and home, used to list the listeners on each
   * node.
   */
  private NetworkUtilsOPS _networkutil = null;

  /**
   * Constructor
   *
   * @param nodelist
   */
  public NetConfig(String[] nodelist, String oracleHome) throws InvalidConfigurationException
  {
    try
    {
      _nodelist =  nodelist;
      _oracleHome = oracleHome;
      // NetAPIException from building the helper is wrapped so callers handle only
      // InvalidConfigurationException.
      _networkutil = new NetworkUtilsOPS(nodelist, oracleHome);
    }
    catch (NetAPIException ne)
    {
      throw new InvalidConfigurationException(ne);
    }
  }

  /**
  * Validate nodes and ports
  *
  * @param port Port specified by user
  * @param instance new Instance
  */
  public String validateNodesAndPorts(String port, Instance instance, List warnings) throws InvalidConfigurationException
  {
    // The singleton is used here only for the per-node ping timeout.
    ClusterUtils clsUtils = ClusterUtils.getInstance();

    Trace.out("validating port=" + port);

    // An empty port means an existing listener is reused, so success is returned without liveness
    // or port checks; a null port would throw NullPointerException here.
    if (port.length() == 0)
    {
      Trace.out("Listener is running and existing listener to be used");

      return Step.SUCCESS;
    }

    String [] nodesToCheck=_nodelist;

    if (port.length() == 0)
    {
      Trace.out("Getting the ExistingListenerPort ...");
      port = getExistingListenerPort(_nodelist, _oracleHome, instance);
      Trace.out("ExistingListenerPort :" + port);

      if (port == null)
        return "There is no listener running from the target oracle home. Specify a Listener Port to configure new Listener.";

      nodesToCheck = new String[_nodelist.length - 1];

      System.arraycopy(_nodelist, 1, nodesToCheck, 0, (_nodelist.length - 1));
    }

    // With an empty node list no check runs and the method falls through to success.
    if (nodesToCheck != null && nodesToCheck.length > 0)
    {
      try
      {
        ClusterCmd cmd = new ClusterCmd();

        // The timeout grows with the node count; three nodes wait three times
        // DEFAULT_PING_TIMEOUT.
        int timeout = clsUtils.DEFAULT_PING_TIMEOUT * nodesToCheck.length;

        // The callback only traces each event; the result is one boolean for the whole node set.
        boolean bStatus = cmd.areNodesAlive(nodesToCheck,
                                            timeout,
                                            new NodeLivenessListener()
                                            {
                                              public void updateStatus(NodeLivenessEvent event)
                                              {
                                                Trace.out("Received event:" + event);
                                              }
                                            });
        // A dead node ends validation with a localized message rather than an exception; callers
        // tell it apart by comparing against Step.SUCCESS.
        if (!bStatus)
          return RConfigResource.getString("NODES_NOT_ALIVE");

        // A non-numeric port throws NumberFormatException, which none of the handlers below catch,
        // so it reaches the caller.
        int portNum = Integer.parseInt(port);

        boolean bAvailable = false;

        String[] ipaddresses = new String[nodesToCheck.length];

        for (int i = 0; i < nodesToCheck.length; i++)
        {
          // Names are resolved because isPortAvailable takes address strings; a name that cannot
          // be resolved goes to the UnknownHostException handler.
          ipaddresses[i] = InetAddress.getByName(nodesToCheck[i]).getHostAddress();

          Trace.out(3, "Host Name=" + nodesToCheck[i] + "IPAddress=" + ipaddresses[i]);
        }

        // A failing port probe counts as "not available", so it yields a warning instead of an
        // error.
        try
        {
          bAvailable = Cluster.isPortAvailable(ipaddresses, portNum);
        }
        catch (ClusterOperationException ce)
        {
          bAvailable = false;
        }

        // A busy port is not fatal: a warning naming the port, such as 1521, is added to the
        // caller's list and SUCCESS is still returned.
        if (!bAvailable)
        {
          String[] values = { new Integer(portNum).toString() };

          warnings.add(RConfigResource.getString("PORT_NOT_AVAILABLE", values));
        }
      }
      catch (UnknownHostException ue)
      {
        // Resolution, liveness and cluster failures are traced, then wrapped into
        // InvalidConfigurationException.
        Trace.out(ue);

        throw new InvalidConfigurationException(ue);
      }
      catch (ClusterException ue)
      {
        Trace.out(ue);

        throw new InvalidConfigurationException(ue);
      }
      catch (ClusterOperationException ue)
      {
        Trace.out(ue);

        throw new InvalidConfigurationException(ue);
      }
    }

    return Step.SUCCESS;
  }

  /**
   * Method which excludes from creating a listener on nodes which has valid listeners
   * @return List consisting of nodes in which listener needs to be configured
   * @throws InvalidConfigurationException
   */
  public List getUnConfiguredNodes() throws InvalidConfigurationException
  {

    // Built only once; later calls return the same mutable list, so a caller that edits it changes
    // the cache.
    if (_nodeListToConfigure == null)
    {
      // A LinkedList copy is needed because the list from Arrays.asList does not support remove.
      _nodeListToConfigure = new LinkedList(Arrays.asList(_nodelist));

      try
      {
        for (int n = 0; n < _nodeListToConfigure.size(); n++)
        {
          // Listeners are looked up by the short node name, so a name such as a.b becomes a.
          String nodename= new Node((String) _nodeListToConfigure.get(n)).getNonQualifiedName();
          String[] listeners=_networkutil.getListeners((String) _nodeListToConfigure.get(n));

          for (int l=0; l < listeners.length;l++)
          {
            Listener lsnr = new Listener(listeners[l],nodename,_oracleHome);
            Trace.out("Resource Name::" + lsnr.getResourceName());
            try
            {
              // One existing, running listener is enough to drop the node from the list.
              if ( lsnr.exists() && lsnr.isRunning())
              {
                // After removing index n, decrementing n makes the loop revisit the same index,
                // which now holds the next node; with [a,b,c] and a removed, n goes to -1, then 0,
                // which is b.
                _nodeListToConfigure.remove(n);
                n--;
                break;
              }
            }
            catch (ListenerException le)
            {
            }
          }
        }
      }
      catch (ListenerException le)
      {
        // Failures listing listeners are wrapped as configuration errors.
        throw new InvalidConfigurationException(le);
      }
      catch (NetAPIException le)
      {
        throw new InvalidConfigurationException(le);
      }
    }

    return _nodeListToConfigure;
  }

  public static String getExistingListenerPort(String[] nodeNames,String oracleHome, Instance instance)
                                         throws InvalidConfigurationException
  {
    try
    {
      // A listener already registered on the cluster overrides the home, sharing flag and prefix;
      // without one the target home and its own shared status are used.
      CommonUtils.RACListener currListener = CommonUtils.getRacListener(nodeNames);
      ClusterUtils clsUtils = ClusterUtils.getInstance();
      String listenerHome = oracleHome;
      boolean bSharedOraHome = ClusterUtils.isShared(oracleHome, nodeNames);
      String lsnrPrefix = null;
      // ASM instances use "+ASM" as the name; any other instance must be a DBInstance or the cast
      // throws ClassCastException.
      String gName = instance instanceof ASMInstance ? "+ASM" : ((DBInstance)instance).getGlobalDBName();
      ClusterDatabaseUtils cdbUtils = new ClusterDatabaseUtils(gName, clsUtils);

      if (currListener != null)
      {
        Trace.out("Listener exists on cluster");
        listenerHome = currListener.getOracleHome();
        bSharedOraHome = currListener.isShared();
        lsnrPrefix = currListener.getLsnrPrefix();
      }

      Trace.out("listenerPrefix = " + lsnrPrefix);
      Trace.out("listenerHome=" + listenerHome +
                ", bSharedOraHome=" + bSharedOraHome);

      NetworkUtilsOPS netUtilOPS = new NetworkUtilsOPS(nodeNames,
                                                       listenerHome,
                                                       bSharedOraHome);
      netUtilOPS.setClustDbUtils(cdbUtils);

      String[] lsnrs= netUtilOPS.getListeners();

      // No listeners in the chosen home gives null, which validateNodesAndPorts reports as "no
      // listener running".
      if(lsnrs == null || lsnrs.length == 0)
        return null;

      // Only the first listener is read, and element 0 of its properties is returned as the port.
      String[] props = netUtilOPS.getLocalListenerProperties(lsnrs[0]);

      return props[0];
    }
    catch(NetAPIException le)
    {
      throw new InvalidConfigurationException(le);
    }
  }

  /**
   * Method to query  whether listeners are running
   *
   * @return <code>true</code> if all listeners are running
   *         <code>false</code> otherwise
   */
  public boolean isListenerRunning() throws InvalidConfigurationException
  {
    Trace.out("Validating listeners in srvm:");
    // Because of the cache the second call returns the same list; true once every node has a
    // running listener, that is, when the list is empty.
    return (getUnConfiguredNodes() == null || getUnConfiguredNodes().size() == 0);
  }



  /**
   * Create Listener and add netservice entries.
   * @param rac Instance of input structure
   */
  public static void createListeners(RAC rac, String port) throws ListenerCreationException
  {
    // Declared outside the try so the finally block can release the instance even when a step
    // fails.
    Instance new_instance = null;
    try
    {
      String[] nodeNames = rac.getNodeList();
      rac.getInstanceNames();
      ArrayList nodes = rac.getNodes();
      String oracleHome = rac.getOraHome().getHome();
      boolean bShared = rac.isSharedHome();
      ClusterDatabaseUtils clustdbUtils = rac.getClusterDatabaseUtils();
      NetworkUtilsOPS netUtilOPS = new NetworkUtilsOPS(nodeNames, oracleHome, bShared);
      netUtilOPS.setClustDbUtils(clustdbUtils);

      new_instance = rac.getNewDBInstance();

      boolean bStatus = false;

      // An empty port hands existing listeners to CommonUtils; otherwise new listeners named
      // LISTENER_RCONFIG are created on the given port on all nodes.
      if (port.length() == 0)
      {
        bStatus = CommonUtils.handleListeners(new Context(new_instance, nodeNames), clustdbUtils, oracleHome,
                                              nodeNames, bShared);

        Trace.out("Using a existing listener");
      }
      else
      {
        boolean[] bConfigured = new boolean[nodeNames.length];
        bStatus = netUtilOPS.createListeners(nodeNames, bConfigured, port, "LISTENER_RCONFIG", "RCONFIG");

        Trace.out("Creating a new listener");
      }

      // The status is only traced; a false result does not stop the configuration below.
      Trace.out("listeners validation status=" + bStatus);

      // local_listener parameter configuration
      Trace.out(" AddLocalListenerEntry for local listener configuration");

      StepSQLInterface new_sql_engine = new_instance.getSQLEngine();
      // Started in nomount so alter system can write parameters before the database is mounted.
      new_sql_engine.startup("nomount");

      List all_listeners = new LinkedList();

      // m is the insertion point, so listener names are appended in node order; node1 with two
      // listeners and node2 with one fill positions 0-1 and 2.
      for (int i = 0, m = 0; i < nodes.size(); i++)
      {
        Node node = (Node) nodes.get(i);

        // One alias per instance, for instance orcl1 gives LISTENER_ORCL1, recorded on the node
        // for later steps.
        String aliasName = "LISTENER_" + node.getInstance().toUpperCase();
        String[] listeners = netUtilOPS.getListeners(node.getNonQualifiedName());

        Trace.out("aliasName=" + aliasName +
                    "NodeName=" + node.getNonQualifiedName() +
                    "Listeners.length=" + listeners.length);

        bStatus = netUtilOPS.addLocalListenerEntry(listeners, aliasName, node.getNonQualifiedName(), true);

        node.setListenerName(aliasName);

        List lsnrs = Arrays.asList(listeners);
        all_listeners.addAll(m, lsnrs);
        Trace.out("all_listeners current length=" + all_listeners.size());
        m += lsnrs.size();


        // Each instance gets its own local_listener by sid, in memory and in the spfile.
        new_sql_engine.executeSql("alter system set local_listener=" + XMLHelper.getQuotedValue(aliasName) +
                                  " scope=both sid=" + XMLHelper.getQuotedValue(node.getInstance()));
      }

      try
      {
        // Removes any value set for all instances so only the per-sid settings apply; a fatal SQL
        // error here is ignored and the step continues.
        new_sql_engine.executeSql("alter system reset local_listener  scope=both sid=" + XMLHelper.getQuotedValue("*"));
      }
      catch (SQLFatalErrorException se)
      {
      }

      // The collected names become the RAC's listener list and feed the dispatcher entries below.
      String[] listeners = new String[all_listeners.size()];
      listeners = (String[]) all_listeners.toArray(listeners);

      Trace.out("ALL Listeners.length=" + listeners.length);

      rac.setListeners(listeners);

      // remote_listener parameter configuration
      Trace.out(" AddMtsDispatcherEntry for remote listener configuration");

      String name = rac.getExistingDBInstance().getDBName();

      // Alias built from the existing database name, for instance ORCL gives LISTENERS_ORCL; it is
      // stored on rac for updateListenerResources.
      String remoteAliasName = "LISTENERS_" + name;

      rac.setRemoteListenerAlias(remoteAliasName);

      for (int i = 0; i < nodes.size(); i++)
      {
        Node node = (Node) nodes.get(i);
        // Every node gets an entry for the same alias listing all listeners of the cluster.
        bStatus = netUtilOPS.addMtsDispatcherEntry(listeners,
                                                   remoteAliasName,
                                                   node.getNonQualifiedName(),
                                                   true);

        Trace.out("Node =" + node.getNonQualifiedName() + " addMtsDispatcherEntry status= " + bStatus);
      }


      // Reached only on success; after an exception the shutdown is skipped and the finally block
      // calls done().
      new_sql_engine.shutdown(SQLEngine.SHUTDOWN_IMMEDIATE);


    }
    catch (Exception e)
    {
      // Every failure, including SQL and runtime exceptions, reaches the caller as
      // ListenerCreationException.
      throw new ListenerCreationException(e);
    }
    finally
    {
      // done() runs on every path once the instance was obtained.
      if (new_instance != null)
        new_instance.done();
    }
  }

  /**
   * Configures the remote listener parameter using the SCAN name and port
   * @param rac
   * @throws ListenerCreationException
   */
  public static void configureListenerParameters(RAC rac) throws ListenerCreationException
  {
    // remote_listener parameter configuration
    try
    {
      // Here the alias is host and port rather than a net service name; a SCAN name scan1 with
      // port 1521 gives scan1:1521.
      String remoteAliasName = HAUtils.getInstance().getScanName() + ":"
                               + HAUtils.getInstance().getScanListenerPort();
      rac.setRemoteListenerAlias(remoteAliasName);

      Trace.out("Inside configure listener");
      try
      {
        DBInstance new_instance = rac.getNewDBInstance();
        StepSQLInterface new_sql_engine = new_instance.getSQLEngine();

        new_sql_engine.startup("nomount");

        // sid='*' applies the value to every instance of the database.
        new_sql_engine.executeSql("alter system set remote_listener=" + XMLHelper.getQuotedValue(rac.getRemoteListenerAlias()) + " sid=" +
                                  XMLHelper.getQuotedValue("*"));
        new_sql_engine.shutdown(SQLEngine.SHUTDOWN_IMMEDIATE);
      }

      catch (Exception e)
      {
        Trace.out(e);
        throw new ListenerCreationException(e);
      }
    }
    catch (SoftwareModuleException e1)
    {
      // Failures looking up the SCAN name or port are traced and wrapped.
      Trace.out(e1);
      throw new ListenerCreationException(e1);

    }
    catch (NotExistsException e1)
    {
      Trace.out(e1);
      throw new ListenerCreationException(e1);

    }

  }

  /**
   * Update existing listener resources
   *
   * @param rac Instance of input structure
   */
  public static void updateListenerResources(RAC rac) throws ListenerCreationException
  {

    DBInstance new_instance = rac.getNewDBInstance();

    try
    {
      // create all netservice entries
      String[] instances = rac.getInstanceNames();
      boolean bShared = rac.isSharedHome();
      String[] nodeNames  = rac.getNodeList();
      String oracleHome = rac.getOraHome().getHome();
      ClusterDatabaseUtils clustdbUtils = rac.getClusterDatabaseUtils();
      NetworkUtilsOPS netUtilOPS = new NetworkUtilsOPS(nodeNames, oracleHome, bShared);
      netUtilOPS.setClustDbUtils(clustdbUtils);

      // The remote alias goes at index 0, followed by the per-node aliases; two local aliases give
      // three entries.
      String[] listenerAliases = new String[rac.getListenerAliases().length + 1];
      listenerAliases[0] = rac.getRemoteListenerAlias();
      System.arraycopy(rac.getListenerAliases(), 0, listenerAliases, 1, rac.getListenerAliases().length);

      Trace.out("listenerAliases.length=" + listenerAliases.length);

      for (int i = 0; i < listenerAliases.length; i++)
        Trace.out("Listener Alias " + i + "=" + listenerAliases[i]);

      String gdbName = rac.getNewDBInstance().getGlobalDBName();
      String gdbUniqueName = rac.getNewDBInstance().getGlobalDBUniqueName();

      // The unique name is passed only when it differs from the global name; otherwise null is
      // passed.
      netUtilOPS.createNetServiceEntries(gdbName, gdbName.equals(gdbUniqueName) ? null : gdbUniqueName, instances,
                                         null, listenerAliases, true);

      // Joining the cluster alias is skipped unless it is supported and the user is privileged.
      if (clustdbUtils.getClusterUtils().isClusterAliasSupported() && clustdbUtils.getClusterUtils().isPrivilegedUser())
        clustdbUtils.getClusterUtils().joinDBClusterAlias(clustdbUtils.getDBCluAlias(), nodeNames);

      StepSQLInterface new_sql_engine = new_instance.getSQLEngine();

      // Mounted here, unlike the nomount start in the other two methods.
      new_sql_engine.startup("mount");

      // Uses the alias stored earlier by createListeners or configureListenerParameters.
      new_sql_engine.executeSql("alter system set remote_listener=" + XMLHelper.getQuotedValue(rac.getRemoteListenerAlias()) +
                                " scope=both sid=" + XMLHelper.getQuotedValue("*"));

      new_sql_engine.shutdown(SQLEngine.SHUTDOWN_IMMEDIATE);

    }
    catch (Exception le)
     {
      Trace.out(le);
      // The original exception is recorded only in the trace.
      throw new ListenerCreationException();
    }
    finally
     {
      if (new_instance != null)
        new_instance.done();
    }
  }

  /**
   * Checks each node for a listener on port; if any node lacks one it first tries migration with
   * HAMigrateListener and validates again, and if that fails it creates listeners with the local
   * prefix. Returns true when every node ends up with a listener.
   */
  private static boolean createOrMigrateListeners(ClusterDatabaseUtils cdbUtils,
                                                  String oracleHome, String[] nodeNames,
                                                  boolean bSharedOraHome, String port
                                                  ) throws NetAPIException, ListenerCreationException
  {
    NetworkUtilsOPS netUtilOPS = new NetworkUtilsOPS(nodeNames, oracleHome, bSharedOraHome);
    netUtilOPS.setClustDbUtils(cdbUtils);

    boolean[] bConfigured = netUtilOPS.validateListeners(null, nodeNames,  port, false);
    ArrayList nodesNeedListener = new ArrayList();

    boolean bStatus = true; // listener(s) created successfully

    for (int k = 0; k < bConfigured.length; k++)
    {
      // The flags are ANDed, so one unconfigured node makes the status false and puts that node in
      // nodesNeedListener.
      bStatus &= bConfigured[k];

      if (!bConfigured[k])
        nodesNeedListener.add(nodeNames[k]);
    }

    String[] nodeArgs = { nodesNeedListener.toString() };

    Trace.out("Listener validation status = " + bStatus);

    if (!bStatus) // Listeners need to be created or new listeners need to be migrated
    {
      Trace.out("Nodes that need listener = " + nodesNeedListener.toString());

      // Check if listener 'migratable'
      HAMigrateListener migLsnr = new HAMigrateListener(oracleHome, nodeNames, cdbUtils.getClusterUtils());

      // Migration is tried only when HAMigrateListener reports the configuration migratable; a
      // successful result triggers validation across all nodes.
      if (migLsnr.isMigratable(bConfigured))
      {
        migLsnr.doProcessing();

        if (migLsnr.getResult())
        {
          Trace.out("Listener migration successful.");
          bStatus = netUtilOPS.validateListeners(nodeNames);
        }

        if (!bStatus)
          Trace.out("Migration was unsuccessful: " + migLsnr.getOutput());
      }

      // If migration was unsuccessful, create a new listener
      if (!bStatus)
      {
        // Determine local listener name prefix
        String[] localListeners = netUtilOPS.getListeners();

        boolean localListenerPresent = ((localListeners != null) && (localListeners.length > 0));

        String localListenerPrefix = null;

        if (localListenerPresent)
        {
          String[] localListenerProps = netUtilOPS.getLocalListenerProperties();

          if (localListenerProps != null)
          {
            Trace.out("Local listener is present.");
            // Element 1 of the local listener properties is used as the name prefix; without one,
            // LISTENER_ is used.
            localListenerPrefix = localListenerProps[1];
          }
        }

        if (localListenerPrefix == null)
          localListenerPrefix = "LISTENER_";

        Trace.out("local listener: port=" + port + ", name prefix=" + localListenerPrefix);

        try
        {
          // Creating listeners on notConfiguredNodes
          Trace.out("Creating listeners");
          // bConfigured from the earlier check is passed so listeners are created for the nodes
          // that still need one.
          bStatus = netUtilOPS.createListeners(nodeNames, bConfigured, port, localListenerPrefix);
        }
        catch (NetAPIException e)
        {
          Trace.out(e);

          bStatus = false;

          // Only the message is kept in the wrapped exception; the full exception is traced.
          throw new ListenerCreationException(e.getMessage());
        }
      }
    }

    Trace.out("Listener is validated/created on all nodes = " + bStatus);
    return bStatus;
  }

  public static void deleteListeners(RAC rac) {
  }

}
