package oracle.sysman.assistants.util.hasi;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cluster.asm.DiskGroup;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.CLBGoal;
import oracle.cluster.database.Database;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseInstance;
import oracle.cluster.database.DatabaseOptionalArgs;
import oracle.cluster.database.FailoverMethod;
import oracle.cluster.database.FailoverType;
import oracle.cluster.database.InstanceException;
import oracle.cluster.database.RLBGoal;
import oracle.cluster.database.Service;
import oracle.cluster.database.ServiceArgs;
import oracle.cluster.database.ServiceCardinality;
import oracle.cluster.database.ServiceException;
import oracle.cluster.database.ServiceTAF;
import oracle.cluster.database.StartOptions;
import oracle.cluster.database.StopOptions;
import oracle.cluster.nodeapps.Listener;
import oracle.cluster.nodeapps.NetworkException;
import oracle.cluster.nodeapps.NodeAppsFactory;
import oracle.cluster.server.Node;
import oracle.cluster.server.Server;
import oracle.cluster.server.ServerException;
import oracle.cluster.server.ServerFactory;
import oracle.cluster.server.ServerGroup;
import oracle.cluster.server.ServerGroupException;
import oracle.cluster.util.AlreadyDisabledException;
import oracle.cluster.util.AlreadyEnabledException;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.UtilResource;
import oracle.sysman.assistants.util.ha.HAService;

/**
 * The class uses the cluster commands.
 */
public class HADatabaseUtils
{
  private DatabaseFactory m_dbFactory;
  private ServerFactory m_servFactory;
  private String m_databaseName;
  private Database m_database;
  private ResourceBundle m_msgBundle;
  
  private static final String AQ_HA_NOTIFICATION_YES = "YES";
  private static final String AQ_HA_NOTIFICATION_NO = "NO";
  private static final String CLB_GOAL_LONG = "LONG";
  private static final String CLB_GOAL_SHORT = "SHORT";
  private static final String RLB_GOAL_SERVICE_TIME = "SERVICE_TIME";
  private static final String RLB_GOAL_THROUGHPUT = "THROUGHPUT";
  private static final String RLB_GOAL_NONE = "NONE";
  private static final String DTP_Y = "Y";
  private static final String DTP_N = "N";
  private static final String FAILOVER_METHOD_BASIC = "BASIC";
  private static final String FAILOVER_METHOD_NONE = "NONE";
  private static final String FAILOVER_TYPE_NONE = "NONE";
  private static final String FAILOVER_TYPE_SELECT = "SELECT";
  private static final String FAILOVER_TYPE_SESSION= "SESSION";

   /**
   * constructor.
   * @param gdbName Global database name(db name + domain)
   * @throws SoftwareModuleException thrown upon error
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   *      Global db name
   * <br> INPUT VALIDATION:
   *     none
   * <br>SAMPLES:
   *     constructor
   * <br>EXAMPLES:
   *      constructor
   * <br>FOLLOW-UP:
   */
  public HADatabaseUtils(String gdbName) throws SoftwareModuleException
  {
    m_databaseName = gdbName;
    m_dbFactory = DatabaseFactory.getInstance();
    m_msgBundle = UtilResource.getUtilResource().getMessageResource();
  }

  /**
   * constructor.
   * @param db
   * @throws SoftwareModuleException thrown upon error
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   *      Global db name
   * <br> INPUT VALIDATION:
   *     none
   * <br>SAMPLES:
   *     constructor
   * <br>EXAMPLES:
   *      constructor
   * <br>FOLLOW-UP:
   */
  public HADatabaseUtils(Database db) throws SoftwareModuleException
  {
    m_database = db;
    m_databaseName = db.getUserAssignedName();
    m_dbFactory = DatabaseFactory.getInstance();
    m_msgBundle = UtilResource.getUtilResource().getMessageResource();
  }
  /**
   * Gets the server group with the given name.
   * @param serverGroupName
   * @return ServerGroup
   * @throws ServerException
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
  private ServerGroup getServerGroup(String serverGroupName)
	   throws ServerException
  {
	 if(m_servFactory == null)
	 {
	   m_servFactory = ServerFactory.getInstance();
	 }

	 ServerGroup srvGroup = null;

	 try
	 {
	    srvGroup = m_servFactory.getServerGroup(serverGroupName);
	 }
	 catch (NotExistsException ex)
	 {
	   Trace.out("Error : ServerGroup: '" + serverGroupName
			+ "' does not Exist, will create ServerGroup now");
	 }
	 return srvGroup;
  }

  /**
   * Used while creating RAC UDBs on Storage types with multiple disk groups  (cluster_database = "true")
   * @param oracleHome
   * @param spfile
   * @param serverGroupNames
   * @param cardinality
   * @param racDB
   * @throws AlreadyExistsException
   * @throws DatabaseException
   * @throws ServerException
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
  public void create(String oracleHome,String spfile,String[] serverGroupNames, int cardinality, boolean racDB)
    throws AlreadyExistsException, DatabaseException, ServerException
  {

    ServerGroup srvGroup = null;
    List srvGroups = new ArrayList();

    DatabaseOptionalArgs dbOptionalArgs = new DatabaseOptionalArgs();
    dbOptionalArgs.setSPFile(spfile);

    if (racDB)
    {
      for (String sgName : serverGroupNames)
      {
        srvGroup = getServerGroup(sgName);
        srvGroups.add(srvGroup);
      }

      m_database = m_dbFactory.createDatabase (m_databaseName,racDB, srvGroups, oracleHome,dbOptionalArgs,new Version());

    }

    else
    {
      if (serverGroupNames == null)
         m_database = m_dbFactory.createDatabase(m_databaseName, (ServerGroup)null, racDB, oracleHome,dbOptionalArgs, new Version());
      else
         m_database = m_dbFactory.createDatabase(m_databaseName, getServerGroup(serverGroupNames[0]), racDB,oracleHome, dbOptionalArgs,new Version());
    }
   }

  /**
   *  Used while creating Single instance UDBs of Single instance Storage types (cluster_database = "false")
   * @param oracleHome
   * @param instName
   * @param spfile
   * @param serverGroupNames
   * @throws AlreadyExistsException
   * @throws DatabaseException
   * @throws ServerException
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
  public void create(String oracleHome,String instName, String spfile, String[] serverGroupNames)
   throws  AlreadyExistsException, DatabaseException, ServerException
  {
   ServerGroup srvGroup = null;
   List srvGroups = new ArrayList();

   DatabaseOptionalArgs dbOptionalArgs = new DatabaseOptionalArgs();
   dbOptionalArgs.setSPFile(spfile);
   dbOptionalArgs.setInstanceName(instName);

   if (serverGroupNames == null)
     m_database = m_dbFactory.createDatabase(m_databaseName, (ServerGroup)null,false, oracleHome,dbOptionalArgs, new Version());
   else
      m_database = m_dbFactory.createDatabase(m_databaseName,getServerGroup(serverGroupNames[0]), false,oracleHome,dbOptionalArgs,new Version());
  }

  /**
   *  Used while creating RAC UDBs on server_pool type (cluster_database = "true")
   * @param oracleHome
   * @param dbOptionalArgs
   * @param serverGroupNames
   * @param racDB
   * @throws AlreadyExistsException
   * @throws DatabaseException
   * @throws ServerException
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
  public void create(String oracleHome,DatabaseOptionalArgs dbOptionalArgs, String[] serverGroupNames, boolean racDB)
   throws  AlreadyExistsException, DatabaseException, ServerException
  {
   ServerGroup srvGroup = null;
   List srvGroups = new ArrayList();

   for (String sgName : serverGroupNames)
   {
     srvGroup = getServerGroup(sgName);
     srvGroups.add(srvGroup);
   }

   m_database = m_dbFactory.createDatabase(m_databaseName,racDB, srvGroups, oracleHome,dbOptionalArgs,new Version());

  }

/**
 * Returns commandline  to add a database.

 * @param oracleHome
 * @param dbOptionalArgs
 * @param serverGroupNames
 * @param racDB
 * @return String
 *
 * @attention
 * <br> OUTPUT EXPECTED:
 * <br> INPUT VALIDATION:
 * <br>SAMPLES:
 * <br>EXAMPLES:
 * <br>FOLLOW-UP:
 */
  public String createCmd(String oracleHome, DatabaseOptionalArgs dbOptionalArgs, String[] serverGroupNames, boolean racDB)
  {
    OracleHome oHome = new OracleHome(oracleHome);
    String srvctl =  oHome.getSRVCTLCmd();
    String dbDomain = dbOptionalArgs.getDBDomain();
    List<DiskGroup> dgList = dbOptionalArgs.getDiskGroupList();
    StringBuilder createDB = new StringBuilder();
    createDB.append(srvctl + " add database");
    createDB.append(" -d "+ m_databaseName);
    createDB.append(" -o "+ oracleHome);
    createDB.append(" -p "+ dbOptionalArgs.getSPFile());
    createDB.append(" -n "+ dbOptionalArgs.getDBName());
    if(dbDomain != null && dbDomain.length() > 0)
      createDB.append(" -m "+ dbDomain);

    if(!racDB)
    {
      try
      {
        createDB.append(" -x "+HAUtils.getInstance().getLocalNode());
      }
      catch (ClusterUtilException e){
        Trace.out(e.getMessage());
        createDB.append(" -x ");
      }
    }

    if(serverGroupNames != null && serverGroupNames.length > 0){
      String sgNames = null;
      for (String sgName : serverGroupNames){
        sgNames = sgNames == null ? sgName : sgNames + "," + sgName;
      }
      createDB.append(" -g "+ sgNames);
    }

    if(dgList != null && dgList.size() > 0){
      String diskGroups = null;
      for(DiskGroup diskGroup : dgList){
        String dgName = diskGroup.getUserAssignedName();
        diskGroups =diskGroups == null ? dgName : diskGroups + "," + dgName;
      }
      createDB.append(" -a "+ diskGroups);
    }
    return createDB.toString();
  }

 /**
 * Returns array of commands to add an instance to database for each given node name.

 * @param oracleHome
 * @param instNames
 * @param nodeNames
 * @return String[]
 *
 * @attention
 * <br> OUTPUT EXPECTED:
 * <br> INPUT VALIDATION:
 * <br>SAMPLES:
 * <br>EXAMPLES:
 * <br>FOLLOW-UP:
 */
  public String[] addInstanceCmd(String oracleHome, String[] instNames, String[] nodeNames)
  {
    ArrayList<String> addInstList = new ArrayList<String>();
    OracleHome oHome = new OracleHome(oracleHome);
    String srvctl =  oHome.getSRVCTLCmd();
    int instCount = 0;

    for(String nodeName : nodeNames){
      StringBuilder createInst = new StringBuilder();
      createInst.append(srvctl + " add instance");
      createInst.append(" -d "+ m_databaseName);
      createInst.append(" -i "+ instNames[instCount++]);
      createInst.append(" -n "+ nodeName);
      addInstList.add(createInst.toString());
    }
    return addInstList.toArray(new String[addInstList.size()]);
  }

/**
 * Returns commandline  to add a server pool

 * @param oracleHome
 * @param serverPoolName
 * @param minCardinality
 * @param maxCardinality
 * @return String
 *
 * @attention
 * <br> OUTPUT EXPECTED:
 * <br> INPUT VALIDATION:
 * <br>SAMPLES:
 * <br>EXAMPLES:
 * <br>FOLLOW-UP:
 */
  public String createServerPoolCmd(String oracleHome, String serverPoolName, int minCardinality, int maxCardinality)
  {
    OracleHome oHome = new OracleHome(oracleHome);
    String srvctl =  oHome.getSRVCTLCmd();
    StringBuilder createSP = new StringBuilder();
    createSP.append(srvctl + " add srvpool");
    createSP.append(" -g "+ serverPoolName);
    createSP.append(" -l "+ minCardinality);
    createSP.append(" -u "+ maxCardinality);
    return createSP.toString();
  }

  /**
  * Returns commandline  to disable the database

  * @param oracleHome
  * @return String
  *
  * @attention
  * <br> OUTPUT EXPECTED:
  * <br> INPUT VALIDATION:
  * <br>SAMPLES:
  * <br>EXAMPLES:
  * <br>FOLLOW-UP:
  */
 public String disbaleDatabaseCmd(String oracleHome)
 {
	 OracleHome oHome = new OracleHome(oracleHome);
    String srvctl =  oHome.getSRVCTLCmd();
    StringBuilder disabledb = new StringBuilder();
    disabledb.append(srvctl + " disable database");
    disabledb.append(" -d "+ m_databaseName);
    return disabledb.toString();

 }

 /**
  * Returns commandline  to enable the database

  * @param oracleHome
  * @return String
  *
  * @attention
  * <br> OUTPUT EXPECTED:
  * <br> INPUT VALIDATION:
  * <br>SAMPLES:
  * <br>EXAMPLES:
  * <br>FOLLOW-UP:
  */
 public String enableDatabaseCmd(String oracleHome)
 {
	   OracleHome oHome = new OracleHome(oracleHome);
    String srvctl =  oHome.getSRVCTLCmd();
    StringBuilder enabledb = new StringBuilder();
    enabledb.append(srvctl + " enable database");
    enabledb.append(" -d "+ m_databaseName);
    return enabledb.toString();
 }

 /**
  * Returns commandline  to start the database

  * @param oracleHome
  * @return String
  *
  * @attention
  * <br> OUTPUT EXPECTED:
  * <br> INPUT VALIDATION:
  * <br>SAMPLES:
  * <br>EXAMPLES:
  * <br>FOLLOW-UP:
  */
 public String startDatabaseCmd(String oracleHome)
 {
	 OracleHome oHome = new OracleHome(oracleHome);
     String srvctl =  oHome.getSRVCTLCmd();
     StringBuilder startdb = new StringBuilder();
     startdb.append(srvctl + " start database");
     startdb.append(" -d "+ m_databaseName);
     return startdb.toString();

 }

  /**
  * Modifies the SPFile of the database.
  * @param spfile
  * @throws NotExistsException
  * @throws DatabaseException
  * @throws ServerException
  *
  * @attention
  * <br> OUTPUT EXPECTED:
  * <br> INPUT VALIDATION:
  * <br>SAMPLES:
  * <br>EXAMPLES:
  * <br>FOLLOW-UP:
  */
 public void modify(String spfile) throws NotExistsException, DatabaseException, ServerException
 {
    if(m_database == null)
    {
      m_database = m_dbFactory.getDatabase(m_databaseName);
    }
    m_database.setSPFile(spfile);

 }

  /**
   * Whether clustered database
   *
   * @return flag
   * @throws SoftwareModuleException Thrown upon error..
   * @throws NotExistsException
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
  public boolean isClusteDB() throws SoftwareModuleException, NotExistsException
  {
    if(m_database == null)
    {
      m_database = m_dbFactory.getDatabase(m_databaseName);
    }
    return m_database.isClusterDatabase();
  }

  public boolean isDBCentricDatabase()
	  throws SoftwareModuleException, NotExistsException, ServerGroupException
  {
    boolean retValue = false;
    if(m_database == null)
    {
      m_database = m_dbFactory.getDatabase(m_databaseName);
    }
    List<ServerGroup> svrGrps = m_database.serverGroups();
    if (svrGrps.size() == 1)
    {
      ServerGroup srvGrp = (ServerGroup)svrGrps.get(0);
      if (!srvGrp.isServerPool())
      {
        retValue = true;
      }
    }
    return retValue;
  }


  /**
   * Whether db exist
   *
   * @return flag
   * @throws DatabaseException Thrown upon error..
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
  public boolean isDataBaseExist() throws DatabaseException
  {
    boolean retValue = false;
    try
    {
      if(m_database == null)
      {
        m_database = m_dbFactory.getDatabase(m_databaseName);
      }
      if(m_database != null)
      {
        retValue = true;
      }
    }
    catch (NotExistsException e)
    {
      retValue = false;
    }
    return retValue;
  }
  /**
   * Deletes SiHA database resources
   * @throws NotExistsException
   * @throws SoftwareModuleException
   * @throws AlreadyRunningException
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
  public void delete() throws NotExistsException, SoftwareModuleException, AlreadyRunningException
  {
    if(m_database == null)
    {
      m_database = m_dbFactory.getDatabase(m_databaseName);
    }
    m_database.remove(false);
  }

  /**
   * Deletes SiHA database resources
   *  @param force
   * @throws NotExistsException
   * @throws SoftwareModuleException
   * @throws AlreadyRunningException
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
  public void delete(boolean force) throws NotExistsException, SoftwareModuleException, AlreadyRunningException
  {
    if(m_database == null)
    {
      m_database = m_dbFactory.getDatabase(m_databaseName);
    }
    m_database.remove(force);
  }

 /**
   * Deletes SiHA database resources
   *  @throws NotExistsException
   * @throws SoftwareModuleException
   * @throws AlreadyRunningException
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
  public void deleteForce() throws NotExistsException, SoftwareModuleException, AlreadyRunningException
  {
    if(m_database == null)
    {
      m_database = m_dbFactory.getDatabase(m_databaseName);
    }
    m_database.remove(true);
  }

  /**
   * Return value of attribute ORACLE_HOME from GIHA repository.
   * @return the Oracle home path
   * @throws NotExistsException
   * @throws DatabaseException
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
  public String getOracleHome() throws NotExistsException, DatabaseException
  {
      if(m_database == null)
      {
        m_database = m_dbFactory.getDatabase(m_databaseName);
      }
      return m_database.getOracleHome();
  }
  /**
   * Gets Domain.
   * @return db domain
   * @throws NotExistsException
   * @throws DatabaseException
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
  public String getDomainName() throws NotExistsException, DatabaseException
  {
    if(m_database == null)
    {
      m_database = m_dbFactory.getDatabase(m_databaseName);
    }
    return m_database.getDomain();
  }

 /**
  * Gets Default Service name.
  * @return default service name
  *
  * @attention
  * <br> OUTPUT EXPECTED:
  * <br> INPUT VALIDATION:
  * <br>SAMPLES:
  * <br>EXAMPLES:
  * <br>FOLLOW-UP:
  */
 public String getDefaultServiceName()
 {
    String defaultServiceName = null;
   try
   {
     if(m_database == null)
     {
       m_database = m_dbFactory.getDatabase(m_databaseName);
     }
     defaultServiceName = m_database.getDefaultServiceName();
   }
   catch (DatabaseException e)
   {
     Trace.out(e.getMessage());
   }
   catch (NotExistsException e)
   {
	  Trace.out("Database resource not present, SI db");
   }
   return defaultServiceName;
 }


  /**
   * Gets spfile Name.
   * @return SPFile name
   * @throws NotExistsException
   * @throws DatabaseException
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
  public String getSPFileName() throws NotExistsException, DatabaseException
  {
       if(m_database == null)
       {
	 m_database = m_dbFactory.getDatabase(m_databaseName);
       }
	   return m_database.getSPFile();
  }
  /**
   * Stops SiHA database resources
   * @throws SoftwareModuleException
   * @throws NotExistsException
   * @throws AlreadyStoppedException
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
  public boolean stop() throws SoftwareModuleException, NotExistsException, AlreadyStoppedException
  {
    if(m_database == null)
    {
      m_database = m_dbFactory.getDatabase(m_databaseName);
    }

    m_database.stop(false);
    return true;
  }

  /**
   * Stops SiHA database resources
   * @param stoption
   * @param force
   * @throws SoftwareModuleException
   * @throws NotExistsException
   * @throws AlreadyStoppedException
   * @throws DatabaseException
   * @throws CompositeOperationException
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
  public boolean stop(StopOptions[] stoption, boolean force) throws NotExistsException, DatabaseException,
  					   SoftwareModuleException, AlreadyStoppedException,
  					   CompositeOperationException
  {
    if(m_database == null)
    {
      m_database = m_dbFactory.getDatabase(m_databaseName);
    }
    m_database.stop(stoption, force);
    return true;
  }

 /**
   * Stops SiHA database resources
   * @throws SoftwareModuleException
   * @throws NotExistsException
   * @throws AlreadyStoppedException
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
  public boolean stopForce() throws SoftwareModuleException, NotExistsException, AlreadyStoppedException
  {
    if(m_database == null)
    {
      m_database = m_dbFactory.getDatabase(m_databaseName);
    }

    m_database.stop(true);
    return true;
  }

  /**
   * Starts SiHA database resources
   * @throws NotExistsException
   * @throws SoftwareModuleException
   * @throws AlreadyRunningException
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
  public boolean start() throws NotExistsException, SoftwareModuleException, AlreadyRunningException
  {
    if(m_database == null)
    {
      m_database = m_dbFactory.getDatabase(m_databaseName);
    }

    m_database.start();
    return true;
  }

  /**
   * Enables SiHA database resources
   * @throws NotExistsException
   * @throws SoftwareModuleException
   * @throws AlreadyEnabledException
   * @throws DatabaseException
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
  public void enable() throws NotExistsException, DatabaseException, SoftwareModuleException,
  							AlreadyEnabledException
  {
    if(m_database == null)
    {
      m_database = m_dbFactory.getDatabase(m_databaseName);
    }

    m_database.enable();
  }

  /**
   * Disable the database.
   *
   * @throws NotExistsException
   * @throws DatabaseException
   * @throws SoftwareModuleException
   * @throws AlreadyDisabledException
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   *
   */
  public void disable() throws NotExistsException, DatabaseException, SoftwareModuleException,
                               AlreadyDisabledException
  {
    if(m_database == null)
    {
      m_database = m_dbFactory.getDatabase(m_databaseName);
    }

    m_database.disable();
  }

  /**
   * Starts SiHA database resources
   * @param option
   * @throws NotExistsException
   * @throws DatabaseException
   * @throws SoftwareModuleException
   * @throws AlreadyRunningException
   * @throws CompositeOperationException
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
  public boolean start(StartOptions[] option) throws NotExistsException, DatabaseException,
                         SoftwareModuleException, AlreadyRunningException,
                         CompositeOperationException
  {
    if(m_database == null)
    {
      m_database = m_dbFactory.getDatabase(m_databaseName);
    }

    m_database.start(option);
    return true;
  }

  /**
   * returns whether it is running
   * @return status
   * @throws NotExistsException
   * @throws DatabaseException
   * @throws SoftwareModuleException
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
  public boolean isRunning() throws NotExistsException, DatabaseException, SoftwareModuleException
  {
    if(m_database == null)
    {
        m_database = m_dbFactory.getDatabase(m_databaseName);
    }
    return m_database.isRunning();
  }

  /**
   * returns whether the database is running on the given node
   * @param nodeName
   * @return status
   * @throws ServerException
   * @throws NodeException
   * @throws NotExistsException
   * @throws DatabaseException
   * @throws SoftwareModuleException
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br> SAMPLES:
   * <br> EXAMPLES:
   * <br> FOLLOW-UP:
   */

  public boolean isRunningOnNode(String nodeName)
                    throws NotExistsException,
                     DatabaseException, SoftwareModuleException,
                    ServerException,NodeException
  {
    if(m_database == null)
    {
        m_database = m_dbFactory.getDatabase(m_databaseName);
    }
    return m_database.isRunning(ServerFactory.getInstance().getNode(nodeName));
  }

/**
 * returns whether instance is running
 * @param instName
 *
 * @return status
 * @throws NotExistsException
 * @throws SoftwareModuleException
 *
 * @attention
 * <br> OUTPUT EXPECTED:
 * <br> INPUT VALIDATION:
 * <br>SAMPLES:
 * <br>EXAMPLES:
 * <br>FOLLOW-UP:
 */
  public boolean isInstanceRunning(String instName) throws NotExistsException, SoftwareModuleException
  {
    boolean retValue = false;
    if(m_database == null)
    {
        m_database = m_dbFactory.getDatabase(m_databaseName);
    }
        List<DatabaseInstance> insList = m_database.instances();
        Iterator instIter = insList.iterator();
        while(instIter.hasNext())
        {
            DatabaseInstance instance = (DatabaseInstance)instIter.next();
            if(instName.equalsIgnoreCase(instance.getUserAssignedName()))
            {
               retValue = instance.isRunning();
               break;
            }
        }
        return retValue;
  }

/**
 * returns whether instance exist
 * @param instName
 *
 * @return status
 * @throws NotExistsException
 * @throws SoftwareModuleException
 *
 * @attention
 * <br> OUTPUT EXPECTED:
 * <br> INPUT VALIDATION:
 * <br>SAMPLES:
 * <br>EXAMPLES:
 * <br>FOLLOW-UP:
 */
public boolean isInstanceExisting(String instName) throws NotExistsException, SoftwareModuleException
{
  boolean retValue = false;
  if(m_database == null)
  {
      m_database = m_dbFactory.getDatabase(m_databaseName);
  }
      List<DatabaseInstance> insList = m_database.instances();
      Iterator instIter = insList.iterator();
      while(instIter.hasNext())
      {
          DatabaseInstance instance = (DatabaseInstance)instIter.next();
          if(instName.equalsIgnoreCase(instance.getUserAssignedName()))
          {
        	 retValue = true;
             break;
          }
      }
      return retValue;
}

  /**
   * returns all services
   * @return service name array
   * @throws NotExistsException
   * @throws DatabaseException
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
  public String[] getServicesNames() throws NotExistsException, DatabaseException
  {
        if(m_database == null)
        {
                m_database = m_dbFactory.getDatabase(m_databaseName);
        }
        List<Service> services = m_database.services();
        String[] srvNames = new String[services.size()];
        int srvIndex = 0;

        for (Service service : services)
        {
                srvNames[srvIndex++] = service.getUserAssignedName();
        }
        return srvNames;
  }

/**
 * returns all the services
 *
 * @return services
 * @throws DatabaseException
 * @throws NotExistsException
 * @throws ServiceException
 *
 * @attention
 * <br> OUTPUT EXPECTED:
 * <br> INPUT VALIDATION:
 * <br>SAMPLES:
 * <br>EXAMPLES:
 * <br>FOLLOW-UP:
 */
  public HAService[] getServices() throws NotExistsException, DatabaseException, ServiceException
  {
  	  if(m_database == null)
      {
		  m_database = m_dbFactory.getDatabase(m_databaseName);
      }
      List<Service> services = m_database.services();
      HAService[] srvs = new HAService[services.size()];
      int srvIndex = 0;

      for (Service service : services)
      {
      	List dis = service.getProviderInstances();
      	String[] disns = new String[dis.size()];
      	Iterator itr = dis.iterator();
      	int i=0;
      	while (itr.hasNext())
      		disns[i++] = ((DatabaseInstance)itr.next()).getUserAssignedName();
      	srvs[srvIndex] = new HAService(service.getUserAssignedName(),
                                       m_databaseName, disns);
      	srvs[srvIndex].setTAF((service.getTAF()).toString());
      	srvIndex++;
      }
      return srvs;
   }

 /**
  * Deletes all the services
  *
  * @throws NotExistsException
  * @throws DatabaseException
  *
  * @attention
  * <br> OUTPUT EXPECTED:
  * <br> INPUT VALIDATION:
  * <br>SAMPLES:
  * <br>EXAMPLES:
  * <br>FOLLOW-UP:
  */
  public void deleteServices() throws NotExistsException, DatabaseException
  {
    if(m_database == null)
    {
      m_database = m_dbFactory.getDatabase(m_databaseName);
    }

    m_database.removeServices(true);
   }

 /**
  * deletes the given list of services
  * @param  serviceNames
  * @return success or failure
  * @throws NotExistsException
  * @throws ServiceException
  *
  * @attention
  * <br> OUTPUT EXPECTED:
  * <br> INPUT VALIDATION:
  * <br>SAMPLES:
  * <br>EXAMPLES:
  * <br>FOLLOW-UP:
  */
  public String deleteService(String[] serviceNames) throws NotExistsException, ServiceException
  {
  	String returnErrString = null;

  	if(serviceNames == null || serviceNames.length == 0)
  		return null;

    Vector failList = new Vector(serviceNames.length);
    Exception sme = null;

    for (String serviceName : serviceNames)
	{
      Trace.out("removing service " + serviceName);
      Service service = m_dbFactory.getService(m_databaseName, serviceName);
	  try
      {
        service.remove(true);
	  }
	  catch (AlreadyRunningException e)
	  {
        Trace.out(e.getMessage());
		sme = e;
        failList.addElement(serviceName);
      }
	  catch (SoftwareModuleException e)
	  {
        Trace.out(e.getMessage());
	    sme = e;	// kept so that the exception message can be passed to the user
        failList.addElement(serviceName);
      }
    }

    if(!failList.isEmpty())
	{
	  String args[] = new String[3];
	  args[0] = failList.toString();
	  args[1] = m_databaseName;
	  args[2] = sme.getMessage();

      returnErrString =
        MessageFormat.format(m_msgBundle.getString("REMOVE_SERVICE_MEMBER_FAILED"),(Object[])args);
    }

    return returnErrString;
  }

 /**
  * returns service server group
  *
  * @return the server group of service
  *
  * @attention
  * <br> OUTPUT EXPECTED:
  * <br> INPUT VALIDATION:
  * <br>SAMPLES:
  * <br>EXAMPLES:
  * <br>FOLLOW-UP:
  */
  public ArrayList getServicesServergroup()
  {
    ArrayList<String> servSG = new ArrayList<String>();

    try
    {
      if(m_database == null)
      {
		  m_database = m_dbFactory.getDatabase(m_databaseName);
      }

      List<Service> services = m_database.services();

      for (Service service : services)
      {
      	ServiceArgs srvArgs = m_dbFactory.getArgs(service);
      	ServerGroup sg = srvArgs.getServerGroup();
      	if (sg != null)
      		servSG.add(sg.getUserAssignedName());
      }
   }
   catch (DatabaseException e)
   {
     Trace.out(e.getMessage());
   }
   catch (ServiceException e)
   {
     Trace.out(e.getMessage());
   }
   catch (NotExistsException e)
   {
     Trace.out(e.getMessage());
   }

    Trace.out("ServerGroups used by services : " + servSG.toString());

   return servSG;
   }

 /**
  * stops the given list of services
  *
  * @param  serviceNames
  * @return success or failure
  * @throws NotExistsException
  * @throws ServiceException
  *
  * @attention
  * <br> OUTPUT EXPECTED:
  * <br> INPUT VALIDATION:
  * <br>SAMPLES:
  * <br>EXAMPLES:
  * <br>FOLLOW-UP:
  */
  public String stopService(String[] serviceNames) throws NotExistsException, ServiceException
  {

    if(serviceNames == null || serviceNames.length == 0)
	  return null;


    Vector failList = new Vector(serviceNames.length);
    String returnErrString = null;
    SoftwareModuleException sme = null;

    for (String serviceName : serviceNames)
	{

	  Trace.out("Stopping Service : " + serviceName);
	  Service service = m_dbFactory.getService(m_databaseName, serviceName);

      try
	  {
        service.stop(true);
	  }
	  catch (AlreadyStoppedException e)
	  {
        Trace.out(e.getMessage());
        Trace.out(e);
      }
	  catch (SoftwareModuleException e)
	  {
        Trace.out(e.getMessage());
        sme = e;
        failList.addElement(serviceName);
      }
    }

    if(!failList.isEmpty())
	{
	  String args[] = new String[3];
	  args[0] = failList.toString();
	  args[1] = m_databaseName;
	  args[2] = sme.getMessage();

      returnErrString =
        MessageFormat.format(m_msgBundle.getString("STOP_SERVICE_FAILED"),(Object[])args);

    }

    return returnErrString;

   }
  /**
   * returns all node names
   * @return node names
   * @throws NotExistsException
   * @throws DatabaseException
   * @throws NodeException
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
  public String[] getNodeNames() throws NotExistsException, DatabaseException, NodeException
  {
        if(m_database == null)
        {
                m_database = m_dbFactory.getDatabase(m_databaseName);
        }
        List<Node> nodes = m_database.nodes();
        String[] nodeNames = new String[nodes.size()];
        int nodeIndex = 0;

        for (Node node : nodes)
        {
                Trace.out("node " + String.valueOf(nodeIndex) + " " + node.getName());
                nodeNames[nodeIndex++] = node.getName();
        }
        return nodeNames;
  }

 /**
  * Get Any running instance hostname
  *
  * @return instance name,node name map
  *
  * @attention
  * <br> OUTPUT EXPECTED:
  * <br> INPUT VALIDATION:
  * <br>SAMPLES:
  * <br>EXAMPLES:
  * <br>FOLLOW-UP:
  */
  public HashMap getAnyRunningInstanceHostName()
  {
      HashMap hm = new HashMap ();
      try
      {
            if(m_database == null)
            {
               m_database = m_dbFactory.getDatabase(m_databaseName);
            }

           List<DatabaseInstance> insList = m_database.instances();
           for (DatabaseInstance instance : insList)
           {
                try
                {
                    if(instance.isRunning())
                    {
                        String instanceName = instance.getUserAssignedName();
                        Node node = instance.node();
                        String hostName = node.getName();
                        hm.put(instanceName, hostName);
                        return hm;
                    }
                }
                catch (InstanceException e)
                {
                    Trace.out(e.getMessage());
                }
                catch (SoftwareModuleException e)
                {
                    Trace.out(e.getMessage());
                }
               catch (NodeException e)
               {
                  Trace.out(e.getMessage());
               }
           }

      }
      catch (DatabaseException e)
      {
         Trace.out(e.getMessage());
      }
      catch (NotExistsException e)
      {
         Trace.out(e.getMessage());
      }
      return hm;
  }
  /**
   * returns the instance with the given name
   * @param instanceName
   * @return instance
   * @throws NotExistsException
   * @throws DatabaseException
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
  public DatabaseInstance getInstance(String instanceName) throws NotExistsException, DatabaseException
  {
        if(m_database == null)
        {
                m_database = m_dbFactory.getDatabase(m_databaseName);
        }
        List<DatabaseInstance> insList = m_database.instances();

       for (DatabaseInstance instance : insList)
       {
            if(instanceName.equalsIgnoreCase(instance.getUserAssignedName()))
            {
               return instance;
            }
       }
       return null;
  }
  /**
   * returns instance name
   *
   * @return instance name
   * @throws DatabaseException
   * @throws NotExistsException
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
  public String[] getInstances() throws NotExistsException, DatabaseException
  {
        if(m_database == null)
        {
                m_database = m_dbFactory.getDatabase(m_databaseName);
        }
        List<DatabaseInstance> insList = m_database.instances();
        String[] instNames = new String[insList.size()];
        int instIndex = 0;

        for (DatabaseInstance instance : insList)
        {
                Trace.out("inst " + String.valueOf(instIndex) + " " +
                         instance.getUserAssignedName());
                instNames[instIndex++] = instance.getUserAssignedName();
        }

        return instNames;
  }

  /**
   * Get database instances running on given node.
   *
   * @param nodeName
   * @return list of instances
   * @throws DatabaseException
   * @throws NotExistsException
   * @throws NodeException
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
  public String[] getInstances(String nodeName)
    throws NotExistsException, DatabaseException, NodeException, InstanceException
  {
    if(m_database == null)
    {
      m_database = m_dbFactory.getDatabase(m_databaseName);
    }
    List<DatabaseInstance> insList = m_database.instances();
    Vector vInstNames = new Vector();

    for (DatabaseInstance instance : insList)
    {
      String insNodeName = instance.node().getName();
      Trace.out(instance.getUserAssignedName() + " running from node : " + insNodeName);
      if(insNodeName.equalsIgnoreCase(nodeName))
      {
        vInstNames.addElement(instance.getUserAssignedName());
      }
    }
    String[] instnames = new String[vInstNames.size()];
    vInstNames.copyInto(instnames);
    return instnames;
  }

  /**
   * returns node name given the instance name
   * @param instanceName
   * @return node name
   * @throws NotExistsException
   * @throws NodeException
   * @throws SoftwareModuleException
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
  public String getNode(String instanceName) throws NotExistsException, SoftwareModuleException, NodeException
  {
    if(m_database == null)
    {
      m_database = m_dbFactory.getDatabase(m_databaseName);
    }
   List<DatabaseInstance> insList = m_database.instances();
   String nodeName = null;
   for (DatabaseInstance instance : insList)
   {
      if(instanceName.equalsIgnoreCase(instance.getUserAssignedName()))
      {
        nodeName = instance.node().getName();
        break;
      }
   }
   return nodeName;
  }

  /**
   * adds an instance with given name to given node
   * @param instanceName
   * @param nodeName
   * @throws SoftwareModuleException
   * @throws NodeException
   * @throws ServerException
   * @throws NotExistsException
   * @throws AlreadyExistsException
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
  public void addInstance(String instanceName, String nodeName)
  throws SoftwareModuleException, NodeException, ServerException, NotExistsException,AlreadyExistsException
  {
    if(m_database == null)
    {
      m_database = m_dbFactory.getDatabase(m_databaseName);
    }
    Trace.out("addidng instance :" + instanceName + "on node" + nodeName);
    DatabaseInstance dbInst = m_dbFactory.createDatabaseInstance(m_database, instanceName, nodeName);
    m_database.addInstance(dbInst);
  }

 /**
  * enables and disables the instance
  *
  * @param instanceName
  * @param benable
  * @throws SoftwareModuleException
  * @throws NotExistsException
  *
  * @attention
  * <br> OUTPUT EXPECTED:
  * <br> INPUT VALIDATION:
  * <br>SAMPLES:
  * <br>EXAMPLES:
  * <br>FOLLOW-UP:
  */
  public void enableDisableInstance(String instanceName, boolean benable)
  throws SoftwareModuleException, NotExistsException
  {
    if(m_database == null)
    {
      m_database = m_dbFactory.getDatabase(m_databaseName);
    }
      List<DatabaseInstance> ldbInst = m_database.instances();

      try
      {
         for (DatabaseInstance dbInst : ldbInst)
         {
               if(dbInst.getUserAssignedName().equalsIgnoreCase(instanceName))
               {
                   if(benable)
                   {
                       dbInst.enable();
                   }
                   else
                   {
                       dbInst.disable();
                   }
               }
         }

      }
      catch (AlreadyDisabledException e)
      {
       Trace.out(e.getMessage());
      }
      catch (AlreadyEnabledException e)
      {
       Trace.out(e.getMessage());
      }
  }
 /**
  * enables the instance
  * @param dbInstance
  * @throws SoftwareModuleException
  *
  * @attention
  * <br> OUTPUT EXPECTED:
  * <br> INPUT VALIDATION:
  * <br>SAMPLES:
  * <br>EXAMPLES:
  * <br>FOLLOW-UP:
  */
  public void enableInstance(DatabaseInstance dbInstance)
  throws SoftwareModuleException
  {
     try
     {
       dbInstance.enable();
     }
     catch (AlreadyEnabledException e)
     {
      Trace.out(e.getMessage());
     }
  }



  /**
   * Starts the given instance
   * @param dbInstance
   * @throws SoftwareModuleException
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
public void startInstance(DatabaseInstance dbInstance)
   throws SoftwareModuleException
{

    try
    {
      dbInstance.start();
    }
    catch (AlreadyRunningException e)
    {
     Trace.out(e.getMessage());
    }
}

  /**
   * Starts the given instance
   * @param instanceName
   * @throws SoftwareModuleException
   * @throws NotExistsException
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
  public void startInstance(String instanceName)
	   throws SoftwareModuleException, NotExistsException
  {
     if(m_database == null)
     {
       m_database = m_dbFactory.getDatabase(m_databaseName);
     }
     try
     {
       List<DatabaseInstance> ldbInst = (List<DatabaseInstance>)m_database.instances();

       for (DatabaseInstance dbInst : ldbInst)
       {
         if (dbInst.getUserAssignedName().equalsIgnoreCase(instanceName))
         {
           dbInst.start();
           return;
         }
       }
     }
     catch (AlreadyRunningException e)
     {
       Trace.out(e.getMessage());
     }
  }

  /**
   * stops the given instance
   * @param instanceName
   * @param bforce
   * @throws SoftwareModuleException
   * @throws NotExistsException
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
  public void stopInstance(String instanceName, boolean bforce)
  throws SoftwareModuleException, NotExistsException
  {
     if(m_database == null)
     {
      m_database = m_dbFactory.getDatabase(m_databaseName);
     }

     try
     {
         List<DatabaseInstance> ldbInst = (List<DatabaseInstance>)m_database.instances();

         for (DatabaseInstance dbInst : ldbInst)
         {

           if(dbInst.getUserAssignedName().equalsIgnoreCase(instanceName))
           {
             dbInst.stop(bforce);
             return;
           }

         }
     }
     catch (AlreadyStoppedException e)
     {
      Trace.out(e.getMessage());
     }
  }

  /**
   * deletes the given instance
   * @param instanceName
   * @throws SoftwareModuleException
   * @throws NotExistsException
   * @throws AlreadyRunningException
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
  public void deleteInstance(String instanceName)
  throws SoftwareModuleException,
  	 	 NotExistsException,
  	 	 AlreadyRunningException
  {
    if(m_database == null)
    {
      m_database = m_dbFactory.getDatabase(m_databaseName);
    }
    Trace.out("Instance to be deleted " + instanceName);
    List<DatabaseInstance> ldbInst = (List<DatabaseInstance>)m_database.instances();
         for (DatabaseInstance dbInst : ldbInst)
         {
            Trace.out("Instance name found " + dbInst.getUserAssignedName());
            if(dbInst.getUserAssignedName().equalsIgnoreCase(instanceName))
            {
              // get the services which have this instance as last preferred instance and remove it.
              List<Service> lService = dbInst.isLastPreferredInstance();
              Trace.out("removing service ");
              for (Service service : lService)
              {
            	List<DatabaseInstance> avlInst = new ArrayList<DatabaseInstance>();
            	oracle.cluster.database.HAService hasvc =
            	    m_dbFactory.getHAService(m_databaseName, service.getUserAssignedName());
            	avlInst = hasvc.getAvailableInstances();
            	if (avlInst.isEmpty())
            	{
            	  try
            	  {
            	    service.stop(true);
            	  }
            	  catch (AlreadyStoppedException e)
            	  {
            	    Trace.out(e.getMessage());
                  }
            	  service.remove(true);
            	}
            	else
            	{
            	  try
              	  {
                    oracle.cluster.database.HAService haservice = DatabaseFactory.getInstance().getHAService(
                  		  m_databaseName, service.getUserAssignedName());
                    Trace.out("relocating service to new node");
                    haservice.relocate(dbInst.node());
                    List<DatabaseInstance> newPrefList = new ArrayList<DatabaseInstance>();
                    newPrefList.add(avlInst.remove(0));
                    Trace.out("modifying service");
                    haservice.modify(newPrefList, avlInst,
                        			 haservice.getTAF(), false);
                  }
                  catch (Exception e)
                  {
                    Trace.out(e);
                  }
              	}
              }
              Trace.out("Stoping Instance " + instanceName);
              try
              {
                dbInst.stop(true, false);
              }
              catch (AlreadyStoppedException e){
              Trace.out(e.getMessage());
              }
             Trace.out("Deleting Instance " + instanceName);
             m_database.removeInstance(dbInst);
             break;
         }
      }
  Trace.out("delete instance resource done");
 }

  /**
   * returns server group names used by database
   *
   * @return server group names
   * @throws DatabaseException
   * @throws NotExistsException
   * @throws ServerGroupException
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
  public String[] getServerGroups() throws DatabaseException, NotExistsException, ServerGroupException
  {
     if(m_database == null)
     {
       m_database = m_dbFactory.getDatabase(m_databaseName);
     }
     List<ServerGroup> srvGrps = m_database.serverGroups();
     List srvGroupNames = new ArrayList();
     for (ServerGroup srvGrp : srvGrps)
     {
        srvGroupNames.add(srvGrp.getUserAssignedName());
     }
      String[] serverGrouparr = new String[srvGroupNames.size()];
      srvGroupNames.toArray(serverGrouparr);
      return serverGrouparr;
  }

  /**
   * creates services defined in the array parameters
   * @param haServices
   * @param instanceNames
   * @param nodeNames
   * @throws AlreadyExistsException
   * @throws NetworkException
   * @throws ServerException
   * @throws NodeException
   * @throws ServiceException
   * @throws NotExistsException
   * @throws DatabaseException
   * @throws CompositeOperationException
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   *
   */
  public void createServices(HAService[] haServices,
  							 String[] instanceNames,
  							 String[] nodeNames)
  throws AlreadyExistsException,
  		 NetworkException,
  		 ServerException,
		 NodeException,
		 ServiceException,
		 NotExistsException,
		 DatabaseException,
		 CompositeOperationException
  {
    Trace.out("enter createService");
    if(haServices == null || haServices.length == 0)
      return;

    Trace.out("before getDatabase");
    if(m_database == null)
    {
      m_database = m_dbFactory.getDatabase(m_databaseName);
    }

    Trace.out("before get server group");
    ServerFactory serFactory = ServerFactory.getInstance();
    List serverGrp = null;
    serverGrp = m_database.serverGroups();

    Trace.out("before create services");

    for (int i = 0; i < haServices.length; i++)
    {

      Vector serviceNodeNamesV = new Vector(nodeNames.length);
      HAUtils haUtils = HAUtils.getInstance();
      String serviceName = haServices[i].getName();
      Trace.out("serviceName " + serviceName);
      String[] preferredInstances = haServices[i].getInstances(1);
      Vector<DatabaseInstance> prefInsts = new Vector<DatabaseInstance>();
      if (preferredInstances != null && preferredInstances.length > 0)
      {
      	for (int j=0; j<preferredInstances.length; j++)
        {
          Trace.out("preferredInstance " + j + " " + preferredInstances[j]);
          prefInsts.add((DatabaseInstance) getInstance(preferredInstances[j]));
      	}
      }
      String[] availableInstances = haServices[i].getInstances(2);
      Vector<DatabaseInstance> availInsts = new Vector<DatabaseInstance>();
      if (availableInstances != null && availableInstances.length > 0)
      {
      	for (int j=0; j<availableInstances.length; j++)
        {
          Trace.out("availableInstance " + j + " " + availableInstances[j]);
          availInsts.add((DatabaseInstance) getInstance(availableInstances[j]));
      	}
      }

      for (int j=0; j<nodeNames.length; j++)
      {
      	// include node if there exists preferred or available instance in that node
      	if (preferredInstances != null && preferredInstances.length > 0)
      	{
      	  for (int k=0; k<preferredInstances.length; k++)
          {
            if (preferredInstances[k].equals(instanceNames[j]))
            {
              Trace.out("add service node name " + nodeNames[j]);
	          serviceNodeNamesV.addElement(nodeNames[j]);
            }
          }
        }
        if (availableInstances != null && availableInstances.length > 0)
        {
          for (int k=0; k<availableInstances.length; k++)
          {
            if (availableInstances[k].equals(instanceNames[j]))
            {
              Trace.out("add service node name " + nodeNames[j]);
	          serviceNodeNamesV.addElement(nodeNames[j]);
            }
          }
        }
      }
      String[] serviceNodeNames = new String[serviceNodeNamesV.size()];
	  serviceNodeNamesV.copyInto(serviceNodeNames);

      Server[] serverList = haUtils.getServerArray(serviceNodeNames);

	  String taf = haServices[i].getTAFString().toUpperCase();
	  int max_size = 1; // basic
	  if ("preconnect".equalsIgnoreCase(taf))
	  {
	    max_size = -1;
	  }

      Trace.out("before create server group");
      ServerGroup sg =
               serFactory.createServerGroup(
                m_databaseName+"_"+serviceName,0,max_size,0,null,  serverGrp, serverList);


      Trace.out("before create service args");
      ServiceArgs sas = new ServiceArgs();
      sas.setServerGroup(sg);

      ServiceCardinality card = ServiceCardinality.COUNTED;
      Trace.out("set service cardinality " + preferredInstances.length);
      card.setCount(preferredInstances.length);
      sas.setServiceCardinality(card);

	  if (AQ_HA_NOTIFICATION_YES.equals(haServices[i].getAQHANotification()))
	  {
	    sas.setAQHANotification(true);
	  } else
	  if (AQ_HA_NOTIFICATION_NO.equals(haServices[i].getAQHANotification()))
	  {
	    sas.setAQHANotification(false);
	  }

      if(CLB_GOAL_SHORT.equals(haServices[i].getCLBGoal()))
        sas.setCLBGoal(CLBGoal.SHORT);
      else
      if(CLB_GOAL_LONG.equals(haServices[i].getCLBGoal()))
        sas.setCLBGoal(CLBGoal.LONG);

      if(RLB_GOAL_SERVICE_TIME.equals(haServices[i].getGoal()))
    	sas.setRLBGoal(RLBGoal.SERVICE_TIME);
      else
      if(RLB_GOAL_THROUGHPUT.equals(haServices[i].getGoal()))
      {
	    sas.setRLBGoal(RLBGoal.THROUGHPUT);
      }
      else
      if(RLB_GOAL_NONE.equals(haServices[i].getGoal()))
        sas.setRLBGoal(RLBGoal.NONE);

	  if (DTP_Y.equals(haServices[i].getdtp()))
      {
	    sas.setDTP(true);
      }
      else
      if (DTP_N.equals(haServices[i].getdtp()))
      {
	    sas.setDTP(false);
	  }

	  if (haServices[i].getFailoverDelay() != null)
	  {
	    sas.setFailoverDelay(new Integer(haServices[i].getFailoverDelay()));
      }

      if (FAILOVER_METHOD_BASIC.equals(haServices[i].getFailoverMethod()))
	  {
	    sas.setFailoverMethod(FailoverMethod.BASIC);
	  }
      else
      if (FAILOVER_METHOD_NONE.equals(haServices[i].getFailoverMethod()))
      {
        sas.setFailoverMethod(FailoverMethod.NONE);
      }

      if (haServices[i].getFailoverRetry() != null)
      {
        sas.setFailoverRetry(new Integer(haServices[i].getFailoverRetry()));
      }

      if (FAILOVER_TYPE_NONE.equals(haServices[i].getFailoverType()))
      {
	    sas.setFailoverType(FailoverType.NONE);
      }
      else
      if (FAILOVER_TYPE_SELECT.equals(haServices[i].getFailoverType()))
      {
	    sas.setFailoverType(FailoverType.SELECT);
      }
      else
      if (FAILOVER_TYPE_SESSION.equals(haServices[i].getFailoverType()))
      {
	    sas.setFailoverType(FailoverType.SESSION);
      }

      Trace.out("before create service " + serviceName + " " + taf);
      m_dbFactory.createService(serviceName, m_database, ServiceTAF.getEnumMember(taf), sas, new Version());
      Trace.out("after create service " + serviceName);

      oracle.cluster.database.HAService hasvc = m_dbFactory.getHAService(m_databaseName, serviceName);
      hasvc.modify(prefInsts, availInsts, ServiceTAF.getEnumMember(taf), false);
    }
  }

  /**
   * starts all the services of the database
   *
   * @return Vector
   * @throws NotExistsException
   * @throws DatabaseException
   * @throws ServiceException
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
  public Vector startServices()
   throws NotExistsException, DatabaseException, ServiceException
  {
    if(m_database == null)
        {
			m_database = m_dbFactory.getDatabase(m_databaseName);
        }

    Service service = null;
    Vector failList = new Vector();

    List services = m_database.services();

    for (int i=0; i<services.size(); i++)
    {
        try
        {
        	service = (Service) services.get(i);
        	StartOptions[] sos = new StartOptions[1];
        	sos[0] = StartOptions.valueOf("OPEN");
        	service.start(sos);
        }
        catch (AlreadyRunningException e)
        {
          // do nothing, we only continue to start non Running applications
          Trace.out("Skipping already running service" + service.getName());
        }
        catch (ServiceException e)
        {
          Trace.out(e);
          failList.addElement(service.getName());
        }
        catch (CompositeOperationException e)
        {
          Trace.out(e);
          failList.addElement(service.getName());
        }

     }

     return failList;

   }

   /**
   * Returns the connect string of the SCAN listener
   *
   * @return connect string
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
   public String getScanListenerConnectString(boolean isjdbc)
   {
     String connectString = null;
     String serviceName = null;
     HAUtils haUtils = HAUtils.getInstance();

	 try
	 {
       if(m_database == null)
       {
    	 m_database = m_dbFactory.getDatabase(m_databaseName);
       }

       String scanName = haUtils.getScanName();
       int iscanPort = haUtils.getScanListenerPort();
       String scanPort = String.valueOf(iscanPort);

       if(isjdbc)
       {
	     serviceName = getLocalInstanceName();
	     if (serviceName == null)
	     {
	     List<DatabaseInstance> dbInstances = m_database.instances();
	     for(DatabaseInstance dbInst : dbInstances)
	     {
	         if(dbInst.isRunning())
	         {
	        	 serviceName = dbInst.getUserAssignedName();
	         	 break;
	         }
	     }
	     if (serviceName == null)
	     {
	     if (dbInstances.size() > 0)
         	  serviceName = dbInstances.get(0).getUserAssignedName();
	     }
         }
	     connectString = scanName + ":" + scanPort + ":" + serviceName;
	   }
       else
       {
         serviceName = m_database.getDefaultServiceName();
	  String scanNamePort = (iscanPort == 1521)? scanName: scanName + ":" + scanPort;
       connectString = scanNamePort + "/" + serviceName;
       }
	 }
	 catch(SoftwareModuleException e)
	 {
	     Trace.out(e.getMessage());
	     Trace.out(e);
	 }
	 catch(NotExistsException e)
	 {
	     Trace.out(e.getMessage());
	     Trace.out(e);
	 }

     Trace.out("inside getDatabaseConnectString : ConnectString : " + connectString);
     return connectString;
   }

   /**
   * Returns the local instance name for local node
   *
   * @return instance name
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
   public String getLocalInstanceName()
   {
   	   String localInstName = null;
   	   HAUtils haUtils = HAUtils.getInstance();

	   try
	   {
	     String localNodeName = haUtils.getLocalNode();

         if(m_database == null)
         {
           m_database = m_dbFactory.getDatabase(m_databaseName);
         }
         List<DatabaseInstance> insList = m_database.instances();
         Trace.out("insList size " + insList.size());
         Iterator instIter = insList.iterator();
         while(instIter.hasNext())
         {
           DatabaseInstance dbInst = (DatabaseInstance)instIter.next();
           String nodeName = dbInst.node().getName();
           Trace.out("instance nodeName : " + nodeName);
           Trace.out("local nodeName : " + localNodeName);
           if(nodeName.equalsIgnoreCase(localNodeName))
           { 
             localInstName = dbInst.getUserAssignedName();
             break;
           }
         }
	   }
	   catch(NotExistsException e)
	   {
	     Trace.out(e.getMessage());
	   }
	   catch(ClusterUtilException e)
	   {
	     Trace.out(e.getMessage());
	   }  
	   catch(NodeException e)
	   {
	     Trace.out(e.getMessage());
	   }
	   catch(SoftwareModuleException e)
	   {
	     Trace.out(e.getMessage());
	     Trace.out(e);
	   }
	   return localInstName;
	}
                                                          
  /**
   * Returns the connect string of default listener running on any available node
   *
   * @return connect string
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
  public String getDefaultListenerConnectString()
  {
    return getDefaultListenerConnectString(false);
  }

  /**
   * Returns the connect string of default listener running on any available node
   *
   * @return connect string
   *
   * @attention
   * <br> OUTPUT EXPECTED:
   * <br> INPUT VALIDATION:
   * <br>SAMPLES:
   * <br>EXAMPLES:
   * <br>FOLLOW-UP:
   */
  public String getDefaultListenerConnectString(boolean isJDBC)
  {
    String connectString = null;
    String hostName = null;
    Listener defLsnr = null;
    String serviceName = null;
    HAUtils haUtils = HAUtils.getInstance();
    String instanceToConnect = null;

	try
	{
      if(m_database == null)
      {
         m_database = m_dbFactory.getDatabase(m_databaseName);
      }

      serviceName = m_database.getDefaultServiceName();

      // Check if local instance is running.
      String localInst = getLocalInstanceName();
      Trace.out("Local Instance is " + localInst);
      String localNode = null;

	  try 
      {
		localNode = haUtils.getLocalNode();
      }
	  catch (ClusterUtilException e)
	  {
		Trace.out(e.getMessage());  
		Trace.out(e);
      }
	  if (localInst != null && isInstanceRunning(localInst)) 
      {
	    if (isJDBC)
	      instanceToConnect = localInst;
	    hostName = localNode;  
	  }
	
	  Trace.out("Local Instance is not running");
      if (hostName == null)
      {  //host name not got through localInst
		List<DatabaseInstance> insList = m_database.instances();       
      	for(DatabaseInstance instance: insList)    
		{     
		  if(!instance.isRunning()) 
		    continue;
      	                                                                                                
	  	  hostName = instance.node().getName();  
	  	  if (isJDBC)
            instanceToConnect = instance.getUserAssignedName();
	  	  break;
		}
		if (isJDBC && instanceToConnect == null && insList.size() > 0)
          instanceToConnect = insList.get(0).getUserAssignedName();
      }
	  
	  if (hostName == null)
	  {
	    // force the use of local name to try out listener connect string 
	    hostName = localNode;  			
	  }

      String hostVip = haUtils.getVipName(hostName);

      if(hostVip != null)
         hostName = hostVip;

      defLsnr = NodeAppsFactory.getInstance().getListener("LISTENER");
      int[] ports = defLsnr.getPorts();
      String port = String.valueOf(ports[0]);
      String hostPort = (ports[0] == 1521)? hostName: hostName + ":" + port;
	  if (isJDBC)
	  {
	    // host name, listener port, instance name for jdbc
		connectString = hostName + ":" + port + ":" + instanceToConnect;
	  }	
	  else
	  {
      connectString = hostPort + "/" + serviceName;
      }
	}
	catch(SoftwareModuleException e)
	{
	  Trace.out(e.getMessage());
	  Trace.out(e);
	}
	catch(NotExistsException e)
	{
	  Trace.out(e.getMessage());
	  Trace.out(e);
	}
    catch(NodeException e)
	{
	  Trace.out(e.getMessage());
	  Trace.out(e);
	}

    Trace.out("inside getDefaultListenerConnectString : ConnectString : " + connectString);
    return connectString;
  }

  /*
  * Returns the array of host names where database is running
  *
  * @return Array of Node Names
  *
  * @attention
  * <br> OUTPUT EXPECTED:
  * <br> INPUT VALIDATION:
  * <br>SAMPLES:
  * <br>EXAMPLES:
  * <br>FOLLOW-UP:
  */
  public String[] getRunningNodes()
  {
  	ArrayList<String> hostArr = new ArrayList<String>();

	try
	{
	  if(m_database == null)
       {
		 m_database = m_dbFactory.getDatabase(m_databaseName);
       }
       List<DatabaseInstance> insList = m_database.instances();
       for(DatabaseInstance instance: insList)
       {
       	 if(instance.isRunning())
         hostArr.add(instance.node().getName());
       }
     }
     catch(DatabaseException e)
     {
           Trace.out(e.getMessage());
           Trace.out(e);
     }
     catch(InstanceException e)
     {
           Trace.out(e.getMessage());
           Trace.out(e);
     }
     catch(SoftwareModuleException e)
     {
           Trace.out(e.getMessage());
           Trace.out(e);
     }
     catch(NodeException e)
     {
           Trace.out(e.getMessage());
           Trace.out(e);
     }
     catch(NotExistsException e)
     {
           Trace.out(e.getMessage());
           Trace.out(e);
     }

       Trace.out("Instance for db " + m_databaseName + " Running on " + hostArr.size() + " nodes");

     String[] hosts = ((String[])hostArr.toArray( new String[hostArr.size()]));

     return hosts;
  }

}
