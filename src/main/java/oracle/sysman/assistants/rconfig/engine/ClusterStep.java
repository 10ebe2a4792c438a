package oracle.sysman.assistants.rconfig.engine;

import java.util.ArrayList;

import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;
import oracle.sysman.assistants.rconfig.util.RConfigResource;
import oracle.sysman.assistants.util.ClusterUtils;

import org.xml.sax.Attributes;

/**
 * 
 * This abstract class serves as the base class for all classes that
 * initiate RAC ops on the specified nodes.
 * 
 * 
 */

public abstract class ClusterStep extends RACConvertStep
{
  public ClusterStep(String requestName)
  {
    super(requestName);
  }

  /**
   * Returns the ConfigElement at the start of a Child element
   * 
   * startChild accepts NodeList, Node, ServerPoolList, NewServerPool and ExistingServerPool elements.
   * 
   * @param uri String
   * @param localName String
   * @param qName String
   * @param attributes Attributes
   * @param chData String
   * @return ConfigElement
   */

  public ConfigElement startChild(String uri, String localName, String qName, Attributes attributes, String chData)
  {
    Trace.out("Inside startchild of cluster step for " + localName);
    if (localName.equals("NodeList"))
    {
      _isParsed = true;
      _nodes = new ArrayList<Node>();
      _isDBCentric = true;
      _isServiceCentric = false;
      return this;
    }
    else if (localName.equals("Node"))
    {
      _isParsed = true;
      String instance = (attributes.getValue(1) != null) ? attributes.getValue(1).trim() : null;
      String name = attributes.getValue(0).trim();
      _nodes.add(new Node(name, instance));
    }
    else if (localName.equals("ServerPoolList"))
    {
      _isParsed = true;
      _serverPools = new ArrayList<ServerPool>();
      _nodes = new ArrayList<Node>();
      _isDBCentric = false;
      _isServiceCentric = true;
      try
      {
        _nodeList = ClusterUtils.getInstance().getNodes();
        for (int i = 0; i < _nodeList.length; i++)
          _nodes.add(new Node(_nodeList[i]));
      }
      catch (ClusterException e)
      {

      }
      return this;
    }
    else if (localName.equals("NewServerPool"))
    {
      _isParsed = true;
      String name = attributes.getValue(0).trim();
      int cardinality = Integer.valueOf(attributes.getValue(1).trim()).intValue();
      _serverPools.add(new ServerPool(name, cardinality));
    }
    else if (localName.equals("ExistingServerPool"))
    {
      _isParsed = true;
      String name = attributes.getValue(0).trim();
      _serverPools.add(new ServerPool(name));
    }
    else
      return super.startChild(uri, localName, qName, attributes, chData);

    return null;
  }

  /**
   * Is called when a child element ends
   * 
   * endChild builds the name arrays for NodeList and ServerPoolList elements
   * 
   * @param uri String
   * @param localName String
   * @param name String
   * @param chData String
   */
  public void endChild(String uri, String localName, String name, String chData)
  {
    Trace.out("Calling endChild for ClusterStep");
    if (localName.equals("NodeList"))
    {
      Trace.out("Nodes.length=" + _nodes.size());
      String nodeName;

      _nodeList = new String[_nodes.size()];
      for (int i = 0; i < _nodes.size(); i++)
      {
        nodeName = ((Node) _nodes.get(i)).getNonQualifiedName();
        _nodeList[i] = nodeName;
      }
    }
    else if (localName.equals("ServerPoolList"))
    {
      Trace.out("ServerPools.length=" + _serverPools.size());
      String _serverPoolName;

      _serverPoolList = new String[_serverPools.size()];
      for (int i = 0; i < _serverPools.size(); i++)
      {
        _serverPoolName = ((ServerPool) _serverPools.get(i)).getName();
        _serverPoolList[i] = _serverPoolName;
      }
    }
    else
      super.endChild(uri, localName, name, chData);
  }

  /**
   * Performs node list checks specific to converting to real application cluster database; the local node
   * is moved to the front of the node list.
   */

  protected void checkNodeList() throws InvalidConfigurationException
  {
    if (this._requestName.equals("ConvertToRAC") || this._requestName.equals("ConvertToClusteredASM"))
    {
      if (_nodes.size() == 0)
        throw new InvalidConfigurationException(RConfigResource.getString("EMPTY_NODELIST"));

      int localNodeIndex = -1;

      for (int i = 0; i < _nodes.size(); i++)
      {
        if (((Node) _nodes.get(i)).getNonQualifiedName().equals(_localNode))
        {
          localNodeIndex = i;
          break;
        }
      }

      Trace.out("Index of localNode in HostItemlist=" + localNodeIndex);
      if (localNodeIndex == -1)
        throw new InvalidConfigurationException(RConfigResource.getString("LOCALNODE_NOT_PRESENT",
            new String[] { _localNode }));
      else if (localNodeIndex > 0)
      {
        _nodes.add(0, (Node) _nodes.remove(localNodeIndex));
        // we have to reset _nodeList ..
        String nodeName;
        _nodeList = new String[_nodes.size()];
        for (int i = 0; i < _nodes.size(); i++)
        {
          nodeName = ((Node) _nodes.get(i)).getNonQualifiedName();
          _nodeList[i] = nodeName;
        }
      }

      String nodeName = ((Node) _nodes.get(0)).getNonQualifiedName();

      if (!_localNode.equals(nodeName))
        throw new InvalidConfigurationException(RConfigResource.getString("LOCALNODE_FIRST",
            new String[] { _localNode }));
    }
  }

  /**
   * Performs serverPool list checks; the serverPool list must not be empty.
   */

  protected void checkSeverPoolList() throws InvalidConfigurationException
  {
    if (_serverPools.size() == 0)
      throw new InvalidConfigurationException(RConfigResource.getString("EMPTY_SERVERPOOLLIST"));
  }
}
