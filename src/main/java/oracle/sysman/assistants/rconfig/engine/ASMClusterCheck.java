/*
 * Checks whether an Oracle home can take an ASM configuration, using the cluster checks when the
 * machine is part of a cluster and the single-host (SIHA) checks otherwise. runStep fills the
 * inherited _nodeList and _nodes, records the home type, and then calls checkCluster or checkSIHA.
 * Each of these returns SUCCESS or a localized message for the first check that fails.
 * returnValueInXML depends on runStep having run first, because it reads the home type and both
 * node collections to write the home type, node list and existing listener port as XML fragments.
 */
package oracle.sysman.assistants.rconfig.engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.ClusterInfo;
import oracle.ops.mgmt.cluster.ClusterInfoException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.util.RConfigResource;
import oracle.sysman.assistants.rconfig.util.XMLHelper;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.NetworkUtilsOPS;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.OsUtilsOPS;
import oracle.sysman.assistants.util.hasi.HAListenerUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;

public class ASMClusterCheck extends ClusterStep
{

  public static final String CLUSTER_HOME = "CLUSTER_HOME";
  public static final String SIHA_HOME    = "SIHA_HOME";
  /**
   * Stays null until runStep sets CLUSTER_HOME or SIHA_HOME. While it is null, defaultReturnValue
   * writes no node list and reads the port from the HA listener branch.
   */
  private String             homeType     = null;


  public ASMClusterCheck(String requestName)
  {
    super(requestName);
  }

  protected String runStep(List warnings) throws InvalidConfigurationException
  {

    OracleHome oracle_home = _newOrahome.getOracleHome();
    String retVal = null;
    if (ClusterUtils.getInstance().isCluster())
    {
      homeType = CLUSTER_HOME;
      try
      {
        _nodeList = ClusterUtils.getInstance().getNodes();
        // _nodes is rebuilt from the cluster node names so that defaultReturnValue can later print
        // each node's qualified name.
        _nodes = new ArrayList();
        for (int i = 0; i < _nodeList.length; i++)
        {
          _nodes.add(new Node(_nodeList[i]));
        }
      }
      catch (ClusterException e)
      {
      }
      retVal = checkCluster(oracle_home, _nodeList);
    }
    else
    {
      homeType = SIHA_HOME;
      String localnodename = null;
      String localNode = null;
      try
      {
        localnodename = java.net.InetAddress.getLocalHost().getHostName();
        Trace.out( "InetAddress.getLocalHost=" + localnodename);

        // The non-qualified name taken from Node is what goes into _nodeList and is checked, while
        // _nodes keeps the Node itself, whose qualified name appears in the XML.
        Node node = new Node(localnodename);
        localNode = node.getNonQualifiedName();
        _nodeList = new String[1];

        _nodes = new ArrayList();
        _nodeList[0] = localNode;
        _nodes.add(node);
        retVal = checkSIHA(oracle_home, localNode);
      }
      catch( java.net.UnknownHostException uhe )
      {
        // A local host name that cannot be resolved is raised as a configuration error instead of
        // being returned as a failure message.
        throw new InvalidConfigurationException(uhe.toString());
      }
      

    }

    if (!retVal.equals(SUCCESS))
    {
      return retVal;
    }

    return retVal;
  }

  /**
   * The checks run in a fixed order and the method returns at the first failure. The home must
   * equal the CRS home, and on non-Windows no node may already have a +ASM instance. Every node
   * must be in the home's inventory and pass node validation, must not be local-only for CSS, and
   * must be reachable. The ASM version must then validate before user equivalence and the listener
   * checks run.
   */
  public static String checkCluster(OracleHome oracle_home, String[] nodeList)
      throws InvalidConfigurationException
  {
    try
    {
      // check if orhome is a CRS home
      if (!oracle_home.getHome().equals(
          HAUtils.getInstance().getCRSHome()))
      {
        Trace.out("Oracle Home " + oracle_home.getHome() 
                  + " is not a CRS home ");

        String[] subValues = new String[1];
        subValues[0] = oracle_home.getHome();
        return RConfigResource.getString("NEITHER_SIHA_NOR_CRS_HOME",
                                        subValues);
      }
      if (!OsUtilsBase.isWindows())
      {

        ClusterUtils.getInstance().getLocalNode();
        ArrayList _nodeList = new ArrayList(Arrays.asList(nodeList));
        Trace.out("Nodelist :" + _nodeList);
        OsUtilsOPS osUtilsOPS = OsUtilsBaseOPS.getOsUtilsOPS();
        ArrayList asmRunningNodes = new ArrayList();

        // Each node is probed on its own. An exception for one node is logged and that node is
        // treated as having no ASM instance, so the remaining nodes are still checked.
        for (Iterator i = _nodeList.iterator(); i.hasNext();)
        {
          String _node = (String) i.next();
          Trace.out("Node :" + _node);
          try
          {
            boolean isASMPresent = osUtilsOPS.isSIDPresent("+ASM",
                oracle_home.getHome(), new String[]
                { _node });
            Trace.out("isASMPresent: " + isASMPresent);
            if (isASMPresent)
            {
              asmRunningNodes.add(_node);
            }
            else
            {
              Trace.out("No ASM running on node :" + _node);
            }
          }
          catch (Exception e)
          {
            Trace.out(e);
            Trace.out("Error during validating ASM on node :" + _node);
          }
        }
        // All nodes with an existing instance are collected before failing, so the message names
        // each of them; for example, +ASM found on n1 and n3 gives one message listing both.
        if (asmRunningNodes.size() > 0)
        {
          String nodeListStr = InstanceManagement.convertListToString(asmRunningNodes);
          Trace.out(RConfigResource.getString("SI_ASM_ALREADY_PRESENT",new String[] {nodeListStr}));
          return RConfigResource.getString("SI_ASM_ALREADY_PRESENT",new String[] {nodeListStr});
        }
      }
      
      // The home's inventory must contain every requested node. For example, nodes {n1, n2}
      // against inventory {n1} returns CLUSTER_NOT_CONFIGURED_ON_NODE followed by "n2".
      String[] ouiNodeNames = oracle_home.getNodeNames(null);
      Trace.out(3, "OUI Node Names Length=" + ouiNodeNames.length);

      List ouiList = Arrays.asList(ouiNodeNames);
      Trace.out(3, "OUI Node List Length=" + ouiList.size());

      for (int n = 0; n < nodeList.length; n++)
      {
        if (!ouiList.contains(nodeList[n]))
        {
          return RConfigResource.getString("CLUSTER_NOT_CONFIGURED_ON_NODE") + nodeList[n];
        }
      }

      ClusterUtils clusterUtil = ClusterUtils.getInstance();
      if (clusterUtil.validateNodes(nodeList) == false)
      {
        return RConfigResource.getString("CLUSTER_NOT_CONFIGURED");

      }

      ClusterCmd cmd = new ClusterCmd();
      ClusterInfo cluster = new ClusterInfo(clusterUtil.getCRSHome());

      // The local-only CSS test comes before reachability, so a node that fails both reports the
      // CSS message.
      for (int n = 0; n < nodeList.length; n++)
      {
        if (cluster.isLocalOnly(nodeList[n]))
        {
          return RConfigResource.getString("CSS_NOT_CONFIGURED_FOR_RAC")
              + nodeList[n];
        }
        if (cmd.isNodeAccessible(nodeList[n]) == false)
        {
          return RConfigResource.getString("CANNOT_ACCESS_NODE")
              + nodeList[n];
        }
      }
      if (!Environment.validateASMVersionForNodes(nodeList))
      {
        return RConfigResource.getString("CRS_11_VERSION_CHECK_FAILED");
      }

      cmd.validateUserEquivalence(nodeList);

      // Check whether scan listener is available or not

      ClusterCheck.checkSCANLsnr();
      ClusterCheck.checkDefaultLsnr();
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
      // This last catch also wraps any other exception type, so every failure raised inside the
      // checks reaches the caller as InvalidConfigurationException.
      Trace.out(ce);
      throw new InvalidConfigurationException(ce);
    }

    return SUCCESS;
  }

  /**
   * Single-host counterpart of checkCluster. The home must equal the HAS home, and on non-Windows
   * the local node must not already have a +ASM instance; a probe exception is logged and counted
   * as no instance. The default listener check then runs, and any exception is wrapped as
   * InvalidConfigurationException.
   */
  public static String checkSIHA(OracleHome oracle_home, String localNode)
      throws InvalidConfigurationException
  {

    try
    {

      // check if orhome is a SIHAS home
      if (!oracle_home.getHome().equals(
          HAUtils.getInstance().getHASHome()))
      {
        Trace.out("Oracle Home " + oracle_home.getHome() + " is not a SIHA home ");

        String[] subValues = new String[1];
        subValues[0] = oracle_home.getHome();
        return RConfigResource.getString("NEITHER_SIHA_NOR_CRS_HOME",
                                          subValues);
      }
      if (!OsUtilsBase.isWindows())
      {
       /*
        * Verify if there is an existing ASM instance for the localnode. If an
        * existing ASM instance is found, return an error message.
        */
        Trace.out("LocalNode :" + localNode);
        OsUtilsOPS osUtilsOPS = OsUtilsBaseOPS.getOsUtilsOPS();
        ArrayList asmRunningNodes = new ArrayList();

        
        try
        {
          boolean isASMPresent = osUtilsOPS.isSIDPresent("+ASM",
              oracle_home.getHome(), new String[]
              { localNode });
          Trace.out("isASMPresent: " + isASMPresent);
          if (isASMPresent)
          {
            asmRunningNodes.add(localNode);
          }
          else
          {
            Trace.out("No ASM running on localnode :" + localNode);
          }
        }
        catch (Exception e)
        {
          Trace.out(e);
          Trace.out("Error during validating ASM on localnode :" + localNode);
        }
        
        if (asmRunningNodes.size() > 0)
        {
          String nodeListStr = InstanceManagement.convertListToString(asmRunningNodes);
          Trace.out(RConfigResource.getString("SI_ASM_ALREADY_PRESENT",new String[] {nodeListStr}));
          return RConfigResource.getString("SI_ASM_ALREADY_PRESENT",new String[] {nodeListStr});
        }
      }

      // The HAS running state is only traced; a false value does not fail the check.
      boolean hasRunning = HAUtils.getInstance(oracle_home.getHome()).isHASRunning();
      Trace.out("Is HAS running " + hasRunning);

      // Check whether Default Listener is available or not on the localnode
     ClusterCheck.checkDefaultLsnr();
    }
    catch (Exception ce)
    {
      Trace.out(ce);
      throw new InvalidConfigurationException(ce);
    }

    return SUCCESS;
  }

  protected String returnValueInXML() throws Exception
  {
    return defaultReturnValue(_nodeList,_newOrahome.getHome());
  }

  /**
   * The fragment is written in the order ASMHomeType, NodeList, ExistingListenerPort. For a
   * cluster home, the port comes from the existing listener on the nodes. Otherwise it is the
   * first port of the HA listener named LISTENER. Null home type and port values go through
   * replaceNullValue.
   */
  private String defaultReturnValue(String[] nodeNames, String oracleHome)
      throws Exception
  {

    StringBuffer buf = new StringBuffer(8192);
    String port = null;

    new NetworkUtilsOPS(nodeNames, oracleHome);

    if (homeType != null && homeType.equals(CLUSTER_HOME))
    {
        port = NetConfig.getExistingListenerPort(nodeNames, oracleHome, new ASMInstance(null, null));
        Trace.out("Local Listener Properties {<port>, <listener_name>} :" + port + " , " + NetworkUtilsOPS.getLocalListenerEntryName("+ASM"));
    }
    else 
    {
      HAListenerUtils haLsnrUtil = new HAListenerUtils("LISTENER");   
      port = String.valueOf(haLsnrUtil.getListenerPort()[0]);
    }
    buf.append("       " + XMLHelper.createStartNode("ASMHomeType"));
    buf.append("        " + XMLHelper.replaceNullValue(homeType) + "\n");
    buf.append("       " + XMLHelper.createEndNode("ASMHomeType"));
    
    if (homeType != null && 
        (    homeType.equals(CLUSTER_HOME) ||
             homeType.equals(SIHA_HOME))  
       )
    {
      buf.append("        " + XMLHelper.createStartNode("NodeList"));
      Trace.out(3,"Nodelist length=" + _nodeList.length);
      Trace.out(3,"Nodes length=" + _nodes.size());
  
      // The loop goes over _nodes rather than _nodeList, writing each node as an empty Node
      // element whose name attribute is the qualified name.
      for (int n = 0; n < _nodes.size(); n++)
      {
        Node node = ((Node) _nodes.get(n));
        buf.append("        " + XMLHelper.createStartNode("Node", "name",
                        node.getQualifiedName()));
        
        buf.append("\n        " + XMLHelper.createEndNode("Node"));
      }
      buf.append("        " + XMLHelper.createEndNode("NodeList"));
    }
    
    buf.append("       " + XMLHelper.createStartNode("ExistingListenerPort"));
    buf.append("        " + XMLHelper.replaceNullValue(port) + "\n");
    buf.append("       " + XMLHelper.createEndNode("ExistingListenerPort"));
    return buf.toString();
  }
}
