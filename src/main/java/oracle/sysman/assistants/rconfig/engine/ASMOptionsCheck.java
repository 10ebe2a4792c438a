/*
 * Prechecks that the ASM disk search paths named in the request are shared by every node that will
 * host the database. The parser callbacks first fill the disk strings from an ASMDiskString
 * element; runStep then builds the node list, either from the cluster or from the local host
 * alone, and passes it to the static checkOptions. A disk path that is not shared only adds a
 * warning, while a bad node list ends the step with an exception.
 */
package oracle.sysman.assistants.rconfig.engine;

import java.util.ArrayList;
import java.util.List;

import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.InvalidNodeListException;
import oracle.ops.mgmt.cluster.SharedDeviceException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;
import oracle.sysman.assistants.util.ClusterUtils;

import org.xml.sax.Attributes;

public class ASMOptionsCheck extends ClusterStep
{
  /**
   * Filled from the comma-separated ASMDiskString text; while it stays null, checkOptions skips
   * the shared-path test and reports success.
   */
  private String[] _asmDiskStrings = null;
  
  public ASMOptionsCheck( String requestName )
  {
    super(requestName);
  }

  public ConfigElement startChild(  String         uri,
                                    String         localName,
                                    String         qName,
                                    Attributes     attributes,
                                    String         chData     )
  {
    // Currently we parse only <ASMDiskString>
    if( localName.equals("ASMDiskString") )
    {
      _isParsed = true;
      return this;
    }
    else
      return super.startChild(uri,localName,qName,attributes,chData);
  }

  public void endChild( String uri,
                        String localName,
                        String name,
                        String chData  )
  {
    if( localName.equals("ASMDiskString") )
    {
      // No trimming is done, so "/dev/a*, /dev/b*" yields "/dev/a*" and " /dev/b*" with a leading
      // space.
      _asmDiskStrings = chData.split(",");
      Trace.out(3,"ASMDiskStrings"+_asmDiskStrings);
    }
    else
      super.endChild(uri,localName,name,chData);
  }

  public String[] getASMDiskStrings()
  {
    return _asmDiskStrings;
  }

  
  protected String runStep( List warnings ) throws InvalidConfigurationException
  {
    // _newOrahome must already be set before runStep, since it is dereferenced here and passed on
    // to checkOptions.
    _newOrahome.getOracleHome();
    String retVal = null;
    // On a cluster every node reported by the cluster is checked; otherwise only the local host is
    // checked.
    if (ClusterUtils.getInstance().isCluster())
    {
      try
      {
        _nodeList = ClusterUtils.getInstance().getNodes();
        _nodes = new ArrayList();
        for(int i = 0 ; i < _nodeList.length; i++)
        {
          _nodes.add(new Node(_nodeList[i]));
        }
      }
      catch (ClusterException e) {}
    }
    else{
      String localnodename = null;
      String localNode = null;
      try
      {
        localnodename = java.net.InetAddress.getLocalHost().getHostName();
        Trace.out( "InetAddress.getLocalHost=" + localnodename);
  
        Node node = new Node(localnodename);
        // The short host name is stored in _nodeList, while _nodes keeps the Node built from the
        // full name.
        localNode = node.getNonQualifiedName();
  
        _nodes = new ArrayList();
        _nodeList = new String[1];
        _nodeList[0] = localNode;
        _nodes.add(node);
      }
      catch( java.net.UnknownHostException uhe )
      {
        // Without a resolvable local host there is no node to check, so the step fails.
        throw new InvalidConfigurationException(uhe.toString());
      }
    }
    
    return checkOptions(_nodeList,_asmDiskStrings,_newOrahome, warnings);
  }

  /**
   * Static so that other steps can run the same check with their own node list and disk strings;
   * the caller's warnings list collects any non-fatal findings.
   */
  public static String checkOptions(String[] nodeList, String[] asmDiskStrings, OraHome newOrahome, List warnings) throws InvalidConfigurationException 
  {
    // A null or empty array skips straight to SUCCESS.
    if (asmDiskStrings != null && asmDiskStrings.length > 0)
    {
      Trace.out("ASMDiskStrings length :"+ asmDiskStrings.length);
      // check whether the disk string paths are shared across the nodes
      StringBuffer warnbuf = new StringBuffer(100);
      try
      {
        ClusterUtils.areSharedPaths(asmDiskStrings, nodeList);
      }
      catch (SharedDeviceException sde)
      {
        Trace.out("ASMDiskString check failed, warning are " + sde.getMessage() );
        // Unshared paths become a warning rather than a failure, so the request can still go on.
        warnbuf.append(sde.getMessage());
      }
      catch (InvalidNodeListException ie)
      {
        Trace.out(ie);
        // An unusable node list makes the whole check meaningless, so it is raised as a
        // configuration error.
        throw new InvalidConfigurationException(ie);
      }
      if (warnbuf.length()>0)
      {
        warnings.add(warnbuf.toString());
      }
    }
    Trace.out("Prechecks for ASMDiskString string completed");        
    return SUCCESS;
  }
  
  protected String returnValueInXML() throws Exception
  {
    return NO_RETURN_VALUE;
  }
}
