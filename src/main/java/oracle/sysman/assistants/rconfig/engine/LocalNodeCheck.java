package oracle.sysman.assistants.rconfig.engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.ops.mgmt.asm.ASMConfigurationException;
import oracle.ops.mgmt.asm.ASMInstanceException;
import oracle.ops.mgmt.asm.ASMInstanceNotExistException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.util.RConfigResource;
import oracle.sysman.assistants.rconfig.util.XMLHelper;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

/**
 * <p>Title: LocalNodeCheck - A step in the RConfig workflow. It performs various checks to ensure that environment is comparable with the configuration as detail in
 * the RConfig XML. Returns information about the various cluster nodes: node names, instance names, software installed etc.</p>
 */
public class LocalNodeCheck extends ClusterStep
{
  private List _ouiList;  //List of RAC nodes as maintained in the Oracle Universal Installer's inventory
  private List _crsList;  //List of nodes the CRS has
  public static final String SOFTWARE_INSTALLED      = "Software Installed";
  public static final String SOFTWARE_NOT_INSTALLED  = "Software Not Installed";

  public LocalNodeCheck(String requestName)
  {
    super(requestName);
  }

  @Override
  protected String runStep(List warnings) throws InvalidConfigurationException
  {
    if(_requestName.equals("ConvertToRAC"))
      return checkLocalNode(_newOrahome.getOracleHome(),_dbinstance,_localNode);//converttorac

    return Step.SUCCESS;
  }




  /**
   * checkLocalNode - Checks that the source database instance can be converted to a RAC database if this node is added to form the cluster.
   * It checks that there is a pre-existing cluster, the new oracle home is RAC enabled and that the version of the oracle home and the cluster
   * are compatible.
   *
   * @param localNode - This node's name
   * @return String to be relayed to the client that sent the RConfig request.
   */
  public static String checkLocalNode(OracleHome oracle_home,DBInstance dbinstance,String localNode) throws InvalidConfigurationException
  {
    try
    {
      Trace.out("Performing LocalNodeCheck");
      ClusterUtils c_util= ClusterUtils.getInstance();

      //check if the node is part of a cluster
      if(!c_util.isCluster())
        return RConfigResource.getString("CLUSTER_NOT_CONFIGURED");

      //check if oracle home is cluster enabled
      if (!oracle_home.isClusterInstalled(null))
        return RConfigResource.getString("DB_HOME_NOT_RAC_ENABLED");//oracle home not Cluster enabled

      //check if cluster already exists
      Trace.out("Getting ParallelServerConfig for dbUniqueName="+dbinstance.getDBUniqueName());

      if(Cluster.isParallelServerConfigured(dbinstance.getDBUniqueName()))
        return RConfigResource.getString("CLUSTER_CREATED");//cluster created

      // check for clusterware & db versions
      if(!Environment.validateVersionForLocalNode(dbinstance,localNode))
          return RConfigResource.getString("CRS_DB_VERSION_CHECK_FAILED");
      Trace.out("Getting hostname from cluster="+Cluster.getHostName(localNode));
      Trace.out("Getting localnode from cluster="+Cluster.getLocalNode());
      if(dbinstance.getLocalStorageType().equalsIgnoreCase("ASM"))
           ASMUtils.getASMUtils().validateASMInstance();
      Trace.out("Comparing the source and target oracle home versions");
      // validate db versions
      if(!oracle_home.getHome().equals(dbinstance.getOraHome().getHome()))
      {
      String sourceDBversion=dbinstance.getOraHome().getOracleHome().getVersion();
      Trace.out("Source database version : "+sourceDBversion);
      String destDBversion=oracle_home.getVersion();
      Trace.out("Target database version : "+destDBversion);
      if((sourceDBversion!=null)&&(sourceDBversion.length()>0)&&(destDBversion!=null)&&(destDBversion.length()>0))
      {
       if(!(sourceDBversion.equals(destDBversion)))
        {
          Trace.out("source and target database versions are different");
          String[] values=new String[] {sourceDBversion,destDBversion};
          return RConfigResource.getString("SOURCE_DB_VERSION_NOT_EQUALS_TARGET_DB_VERSION",values);
        }
      }
      }
      if(dbinstance.getFSFOEnabled())
        return RConfigResource.getString("FSFO_ENABLED_ERROR");
      return SUCCESS;

    } catch (SQLFatalErrorException se)
    {
        Trace.out("Encountered SQLFatalErrorException::"+se.getMessage());
        Trace.out(se);
        throw new InvalidConfigurationException(se);
    } catch (ASMInstanceNotExistException ae)
    {
      Trace.out(ae);
      return RConfigResource.getString("ASM_INSTANCE_NOT_EXIST");
    } catch (ASMInstanceException ae)
    {
      Trace.out(ae);
      return RConfigResource.getString("ASM_INSTANCE_NOT_EXIST");
    }catch (ASMConfigurationException ae)
    {
      Trace.out(ae);
      throw new  InvalidConfigurationException(ae);

    }
    catch (InstanceAccessException e)
    {
      Trace.out(e);
      throw new InvalidConfigurationException(e);
    }
    catch (Exception e)
    {
      Trace.out(e);
      throw new InvalidConfigurationException(e);
    }
  }

  @Override
  protected String returnValueInXML() throws Exception //override method in Step class; conversion, node addition and node removal each have
                     //their own kind of format
  {
    if(_ouiList==null || _crsList == null)
     {
      //get OUI list for all requests
      String[] ouiNodeNames = _newOrahome.getOracleHome().getNodeNames(null);
      _ouiList = Arrays.asList(ouiNodeNames);
      Trace.out(3, "OUI Node List Length=" + _ouiList.size());
      //get CRS node names
      String[] crsNodeNames = ClusterUtils.getInstance().getNodes();
      _crsList = Arrays.asList(crsNodeNames);
     }
    if (_requestName.equals("DeleteInstanceFromRAC"))
    {
      return retValForDelete();
    }
    else if (_requestName.equals("AddInstanceToRAC"))
    {

      if(this._requester.equalsIgnoreCase("DBCONTROL"))
      {
        ArrayList ouiNodes = new ArrayList();
        for(int i = 0;i < _ouiList.size();i++)
          ouiNodes.add(new Node((String)_ouiList.get(i)));
        return retValForAdd(ouiNodes);
      }
      else
        return retValForAdd(this._nodes);
    }
    else// request is convertToRAC
    {
      return retValForConvert();
    }
  }


  private String retValForConvert() throws Exception
  {
    StringBuffer buf = new StringBuffer(8192);
    buf.append("        " + XMLHelper.createStartNode("NodeList"));
    Trace.out(3, "Nodelist length="+_nodeList.length);
    Trace.out(3, "Nodes length="+_nodes.size());
    for (int n = 0; n < _nodes.size(); n++)
    {
      Node node = ((Node)_nodes.get(n));
      buf.append("        " + XMLHelper.createStartNode("Node","name",node.getQualifiedName()));
      appendSoftwareInstalled(buf, node);
      buf.append("\n        "+XMLHelper.createEndNode("Node"));
    }
    buf.append("        " + XMLHelper.createEndNode("NodeList"));
    return buf.toString();
  }

  private String retValForAdd(List nodes) throws Exception
  {
    Trace.out(3, "Nodes length="+nodes.size());
    StringBuffer buf = new StringBuffer(8192);
    buf.append("        " + XMLHelper.createStartNode("NodeList"));
    HADatabaseUtils hadbUtils = new HADatabaseUtils(_dbinstance.getDBUniqueName());
    for (int n = 0; n < nodes.size(); n++)
    {
      String instanceNames = "";
      Node node = ((Node)nodes.get(n));
      String[] instances = hadbUtils.getInstances(node.getNonQualifiedName());
      for(int i=0;i<instances.length;i++)
      {
        instanceNames += (instances[i]+", ");
        Trace.out(instanceNames);
      }
      if(instanceNames.length() != 0)
        instanceNames = instanceNames.substring(0,instanceNames.length()-2);
      String[] attribs={"name","instance"};
      String[] attribValues={node.getQualifiedName(),instanceNames};
      buf.append("        " + XMLHelper.createStartNode("Node",attribs,attribValues));
      appendSoftwareInstalled(buf, node);
      buf.append("\n        "+XMLHelper.createEndNode("Node"));
    }

    buf.append("        " + XMLHelper.createEndNode("NodeList"));
    return buf.toString();
  }

  private String retValForDelete() throws Exception
  {
    StringBuffer buf = new StringBuffer(8192);
    ClusterUtils.getInstance();

    Trace.out("Getting ParallelServerConfig for dbUniqueName="+_dbinstance.getDBUniqueName());

    HADatabaseUtils hadbUtils = new HADatabaseUtils(_dbinstance.getDBUniqueName());
    String[] instances = hadbUtils.getInstances();
    buf.append("        " + XMLHelper.createStartNode("NodeList"));
    for(int i=0;i<instances.length;i++)
    {
      String instanceName = instances[i];
      String node = hadbUtils.getNode(instanceName);
      Trace.out(3, "InstanceName="+instanceName+"NodeName="+node);
      String[] attribs={"name","instance"};
      String[] attribValues={node,instanceName};
      buf.append("        " + XMLHelper.createStartNode("Node",attribs,attribValues));
      buf.append("        " + XMLHelper.createEndNode("Node"));
    }
    buf.append("        " + XMLHelper.createEndNode("NodeList"));
    return buf.toString();
  }

  private void appendSoftwareInstalled(StringBuffer buf, Node node) throws Exception
  {
    boolean bRAC = this._ouiList.contains(node.getNonQualifiedName());
    boolean bCRS = this._crsList.contains(node.getNonQualifiedName());
    if(bRAC && bCRS)
      buf.append("         "+ SOFTWARE_INSTALLED);
    else
      buf.append("         "+ SOFTWARE_NOT_INSTALLED);
  }
}
