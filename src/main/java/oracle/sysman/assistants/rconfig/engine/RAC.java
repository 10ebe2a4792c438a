package oracle.sysman.assistants.rconfig.engine;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.server.ServerException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.util.RConfigResource;
import oracle.sysman.assistants.util.ClusterDatabaseUtils;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.hasi.HAUtils;

/**
 * The cluster database that a single-instance database is converted to:
 * its Oracle home, nodes and instances (one a node), server pools, and what
 * the conversion learns on its way (spfile, recovery area size, listeners).
 * An administrator managed database (a node list) names its instances
 * &lt;prefix&gt;1 ... &lt;prefix&gt;n in the order of the nodes, unless the node list
 * names them; a policy managed one (server pools) &lt;prefix&gt;_1 ... &lt;prefix&gt;_n.
 */
public class RAC
{
  private DBInstance _existingDBInstance = null;
  private DBInstance _newDBInstance      = null;
  private OraHome    _orahome            = null;
  private String     _sidPrefix          = null;
  private ArrayList  _nodes              = null;
  private String[]   _nodeList           = null;
  private String[]   _instanceNames      = null;
  private ArrayList  _serverPools        = null;
  private String[]   _serverPoolList     = null;
  private int        _collectiveCardinality = 0;
  private boolean    _bSharedHome        = false;
  private ClusterUtils _clusterUtils     = null;
  private ClusterDatabaseUtils _clustdbUtils = null;

  private String     _spfileLocation     = null;
  private String     _recoverySize       = null;
  private String     _remoteListenerAlias = null;
  private String[]   _listeners          = null;
  private String[][] _logArchiveDestsStandby = null;

  /**
   * @param dbinstance the single-instance database, initialized
   * @param sidPrefix the prefix of the instance names; the first 8 characters of
   *        the db_unique_name where null
   * @param orahome the Oracle home of the cluster database
   * @param nodes the nodes (Node), the local node first
   * @param serverPools the server pools (ServerPool) of a policy managed database;
   *        null for an administrator managed one
   * @throws InstanceAccessException where two nodes are to get the same instance name
   * @throws ServerException where the sizes of the server pools can't be read
   */
  public RAC(DBInstance dbinstance, String sidPrefix, OraHome orahome, ArrayList nodes,
             ArrayList serverPools)
    throws CloneNotSupportedException, InstanceAccessException, ServerException
  {
    _existingDBInstance = dbinstance;
    _orahome = orahome;
    _nodes = nodes;
    _serverPools = serverPools;

    _sidPrefix = sidPrefix;
    if (_sidPrefix == null || _sidPrefix.trim().length() == 0)
    {
      String dbUniqueName = dbinstance.getDBUniqueName();
      _sidPrefix = (dbUniqueName.length() > 8) ? dbUniqueName.substring(0, 8) : dbUniqueName;
    }
    _sidPrefix = _sidPrefix.trim();

    _nodeList = new String[nodes.size()];
    _instanceNames = new String[nodes.size()];
    for (int i = 0; i < nodes.size(); i++)
    {
      Node node = (Node) nodes.get(i);
      _nodeList[i] = node.getNonQualifiedName();

      String instance;
      if (isServiceCentric())
        instance = _sidPrefix + "_" + (i + 1);
      else if (node.getInstance() != null)
        instance = node.getInstance().trim();
      else
        instance = _sidPrefix + (i + 1);

      for (int j = 0; j < i; j++)
      {
        if (_instanceNames[j].equalsIgnoreCase(instance))
          throw new InstanceAccessException(RConfigResource.getString("INSTANCE_ALREADY_EXISTS",
                                                                      new String[] { instance }));
      }
      node.setInstance(instance);
      _instanceNames[i] = instance;
      Trace.out("Node " + _nodeList[i] + " gets instance " + instance);
    }

    if (serverPools != null)
    {
      _serverPoolList = new String[serverPools.size()];
      for (int i = 0; i < serverPools.size(); i++)
        _serverPoolList[i] = ((ServerPool) serverPools.get(i)).getName();
    }

    // the new instance of the local node: the source database in the new home,
    // with its own connection
    dbinstance.done();
    _newDBInstance = (DBInstance) dbinstance.clone();
    _newDBInstance.setSid(_instanceNames[0]);
    _newDBInstance.setOraHome(orahome);

    _clusterUtils = ClusterUtils.getInstance();
    _bSharedHome = ClusterUtils.isShared(orahome.getHome(), _nodeList);
    Trace.out("Oracle home " + orahome.getHome() + " shared=" + _bSharedHome);

    _collectiveCardinality = isServiceCentric() ? countServers() : _instanceNames.length;
    Trace.out("Collective cardinality=" + _collectiveCardinality);
  }

  /**
   * The servers that the server pools give the database: the sizes of the
   * existing pools and the cardinality asked for the new ones, at most one a node.
   */
  private int countServers() throws ServerException
  {
    HAUtils haUtils = HAUtils.getInstance();
    List existing = new ArrayList();
    int count = 0;
    for (int i = 0; i < _serverPools.size(); i++)
    {
      ServerPool serverPool = (ServerPool) _serverPools.get(i);
      if (haUtils.isServerGroupExist(serverPool.getName()))
        existing.add(serverPool.getName());
      else
        count += serverPool.getCardinality();
    }
    if (existing.size() > 0)
      count += haUtils.getCollectiveCardinality((String[]) existing.toArray(new String[existing.size()]));
    return Math.min(count, _nodeList.length);
  }

  public DBInstance getExistingDBInstance()
  {
    return _existingDBInstance;
  }

  /**
   * @return the instance of the cluster database on the local node
   */
  public DBInstance getNewDBInstance()
  {
    return _newDBInstance;
  }

  public OraHome getOraHome()
  {
    return _orahome;
  }

  public String getSIDPrefix()
  {
    return _sidPrefix;
  }

  public String getDBUniqueName()
  {
    return _newDBInstance.getDBUniqueName();
  }

  public String getGlobalDBUniqueName()
  {
    return _newDBInstance.getGlobalDBUniqueName();
  }

  public ArrayList getNodes()
  {
    return _nodes;
  }

  /**
   * @return the names of the nodes, non-qualified
   */
  public String[] getNodeList()
  {
    return _nodeList;
  }

  /**
   * @return the instance names, one a node in the order of the nodes
   */
  public String[] getInstanceNames()
  {
    return _instanceNames;
  }

  public ArrayList getServerPools()
  {
    return _serverPools;
  }

  public String[] getServerPoolList()
  {
    return _serverPoolList;
  }

  /**
   * @return the number of instances the database may run: for a policy managed
   *         database what its server pools hold, else one a node
   */
  public int getCollectiveCardinality()
  {
    return _collectiveCardinality;
  }

  public boolean isDBCentric()
  {
    return _serverPools == null;
  }

  public boolean isServiceCentric()
  {
    return _serverPools != null;
  }

  /**
   * @return whether the database stays in the Oracle home it runs from
   */
  public boolean inPlaceConv()
  {
    return _existingDBInstance.getOraHome().getHome().equals(_orahome.getHome());
  }

  /**
   * @return whether the Oracle home is one folder shared by all nodes
   */
  public boolean isSharedHome()
  {
    return _bSharedHome;
  }

  public ClusterUtils getClusterUtils()
  {
    return _clusterUtils;
  }

  public ClusterDatabaseUtils getClusterDatabaseUtils()
  {
    if (_clustdbUtils == null)
      _clustdbUtils = new ClusterDatabaseUtils(_newDBInstance.getGlobalDBName(), _clusterUtils);
    return _clustdbUtils;
  }

  public String getSPFileLocation()
  {
    return _spfileLocation;
  }

  public void setSPFileLocation(String spfileLocation)
  {
    _spfileLocation = spfileLocation;
  }

  /**
   * @return the size of the recovery area (db_recovery_file_dest_size) of the source database
   */
  public String getRecoverySize()
  {
    return _recoverySize;
  }

  public void setRecoverySize(String recoverySize)
  {
    _recoverySize = recoverySize;
  }

  public String getRemoteListenerAlias()
  {
    return _remoteListenerAlias;
  }

  public void setRemoteListenerAlias(String remoteListenerAlias)
  {
    _remoteListenerAlias = remoteListenerAlias;
  }

  /**
   * @param listeners the listeners of all nodes that the instances register with
   */
  public void setListeners(String[] listeners)
  {
    _listeners = listeners;
    Trace.out("Listeners of the cluster database=" + ((listeners == null) ? 0 : listeners.length));
  }

  /**
   * @return the local listener aliases of the instances (LISTENER_&lt;INSTANCE&gt;), of the
   *         nodes whose listener is configured
   */
  public String[] getListenerAliases()
  {
    List aliases = new ArrayList();
    for (int i = 0; i < _nodes.size(); i++)
    {
      String alias = ((Node) _nodes.get(i)).getListenerName();
      if (alias != null)
        aliases.add(alias);
    }
    return (String[]) aliases.toArray(new String[aliases.size()]);
  }

  /**
   * @return the standby archive destinations (dest_id) that the conversion defers
   */
  public String[][] getLogArchiveDestsStandby()
  {
    return _logArchiveDestsStandby;
  }

  public void setLogArchiveDestsStandby(String[][] logArchiveDestsStandby)
  {
    _logArchiveDestsStandby = logArchiveDestsStandby;
  }
}
