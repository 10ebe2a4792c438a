package oracle.sysman.assistants.util.hasi;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.bali.share.sort.Sort;
import oracle.cluster.asm.ASM;
import oracle.cluster.asm.ASMFactory;
import oracle.cluster.asm.ASMInstance;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.Database;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseInstance;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.install.InstallException;
import oracle.cluster.nodeapps.GSD;
import oracle.cluster.nodeapps.Listener;
import oracle.cluster.nodeapps.ListenerException;
import oracle.cluster.nodeapps.Network;
import oracle.cluster.nodeapps.NodeAppsFactory;
import oracle.cluster.nodeapps.VIP;
import oracle.cluster.nodeapps.VIPException;
import oracle.cluster.scan.ScanFactory;
import oracle.cluster.scan.ScanListener;
import oracle.cluster.server.Node;
import oracle.cluster.server.Server;
import oracle.cluster.server.ServerException;
import oracle.cluster.server.ServerFactory;
import oracle.cluster.server.ServerGroup;
import oracle.cluster.server.ServerGroupException;
import oracle.cluster.util.AlreadyEnabledException;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.cluster.verification.ClusterVerification;
import oracle.cluster.verification.SharedStorageInfo;
import oracle.cluster.verification.SharedStorageResultSet;
import oracle.cluster.verification.StorageType;
import oracle.cluster.verification.VerificationException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.ClusterInfo;
import oracle.ops.mgmt.cluster.ClusterInfoException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.InstallUtils;
import oracle.sysman.assistants.util.InventoryUtil;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;

public class HAUtils
{

  private static HAUtils s_instance;
  private ClusterUtil m_clusterutil;
  private ClusterInfo m_clusterInfo;
  private ClusterwareInfo m_clusterWareInfo;
  private boolean m_bCluster = false;
  private String m_oracleHome = null; 
  private String m_ouiLoc; 
  public static final String LEGACY_SERVERGROUP = "Generic";
  public static final String FREE_SERVERPOOL = "Free";

  // ----------------------------------------------------------------------
  /**
   * Private constructor - Instantiates ClusterwareInfo and, on a cluster,
   * ClusterUtil
   * 
   */
  // ----------------------------------------------------------------------
  private HAUtils()
  {
    // The inventory location is read once here. Methods that take m_ouiLoc see a null value when
    // no inventory is found.
    m_clusterWareInfo = new ClusterwareInfo();
    m_ouiLoc = getOUILoc();
    
    Trace.out("oui location " + m_ouiLoc);
    if (m_ouiLoc == null)
      Trace.out("Inventory not found");
    
    // ClusterUtil is only built on a cluster. When it is missing, getLocalNode returns "" and ASM
    // and listener lookups fall back to their node-independent forms.
    m_bCluster = Cluster.isCluster(); 
    if (m_bCluster)
    {
      try
      {
        m_clusterutil = new ClusterUtil();
      }
      catch (ClusterUtilException cue)
      {
        // A failed ClusterUtil leaves the object usable, as if local-node information were
        // unavailable.
        m_clusterutil = null;
        Trace.out(cue);
        cue.printStackTrace();
      }
    }
  }

  // ----------------------------------------------------------------------
  /**
   * Private constructor - Instantiates ClusterwareInfo and, on a cluster,
   * ClusterUtil
   * @param p_oraHome Oracle home
   */
  // ----------------------------------------------------------------------
  private HAUtils(String p_oraHome)
  {
    // The Oracle home is stored after the shared setup. It is consulted only when the ORACLE_HOME
    // system property is unset or blank.
    this();
    m_oracleHome = p_oraHome;
  }

  
  // ----------------------------------------------------------------------
  /**
   * Get instance of HAUtils
   * @return HAUtils The only instance of HAUtils
   */
  // ----------------------------------------------------------------------
  public static synchronized HAUtils getInstance()
  {
    // The instance is created lazily, without an Oracle home. Home lookups then rely on the
    // ORACLE_HOME property or the inventory.
    if (s_instance == null)
    {
      s_instance = new HAUtils();
    }
    return s_instance;
  }

  // ----------------------------------------------------------------------
  /**
   * Get instance of HAUtils
   * @param p_oraHome Oracle home for which the instance of HAUtils is got
   * @return HAUtils The only instance of HAUtils
   */
  // ----------------------------------------------------------------------
  public static synchronized HAUtils getInstance(String p_oraHome)
  {
    // Every call replaces the shared instance with a new one bound to p_oraHome. A later
    // getInstance() call then returns this home-bound instance and not a fresh one.
    s_instance = null;
    s_instance = new HAUtils(p_oraHome);
    return s_instance;
  }
   
  // ----------------------------------------------------------------------
  /**
   * getLocalNode
   * 
   * @throws ClusterUtilException
   *
   */
  // ----------------------------------------------------------------------
  public String getLocalNode() throws ClusterUtilException
  {
    // An empty string, not null, signals that no local node name is available. Callers test for
    // both.
    if (m_clusterutil != null)
      return m_clusterutil.getLocalNodeName();
    else
      return "";
  }

  // ----------------------------------------------------------------------
  /**
   * getLocalASMInstanceName
   * 
   * @throws SoftwareModuleException
   * @throws NotExistsException
   * @throws ClusterUtilException
   * @throws NodeException
   * @throws AlreadyStoppedException
   *
   */
  // ----------------------------------------------------------------------
  public String getLocalASMInstanceName()
  throws SoftwareModuleException,
  NotExistsException,
  ClusterUtilException,
  NodeException,
  AlreadyStoppedException
  {
    String localInstName = null;
    ASM asm = ASMFactory.getInstance().getASM();
    List<ASMInstance> asmInsts = asm.instances();

    // Without ClusterUtil, the first ASM instance is taken whatever node it runs on. The instance
    // list must then be non-empty.
    if ((m_clusterutil == null) && (asmInsts != null)) {
      ASMInstance instance = (ASMInstance)asmInsts.get(0);
      return instance.getUserAssignedName();
    }

    String localNodeName = getLocalNode();
    Trace.out("localNodeName " + localNodeName);
    for (ASMInstance inst : asmInsts) {
      String nodeName = inst.node().getName();
      Trace.out("nodeName " + nodeName);
      // Node names compare case-insensitively. When no instance runs on the local node, null is
      // returned.
      if (nodeName.equalsIgnoreCase(localNodeName)) {
        localInstName = inst.getUserAssignedName();
        Trace.out("localInstName " + localInstName);
        break;
      }
    }
    return localInstName;
  }

  // ----------------------------------------------------------------------
  /**
   * Checks to see if the node is single
   * @return boolean True if the node is a single node
   */
  // ----------------------------------------------------------------------
  public boolean isLocalOnly()
  {
    if (m_bCluster)
    	return false;
    else
    	return true;
  }

  // ----------------------------------------------------------------------
  /**
   * Checks to see if this node is a RAC node
   * @return boolean True if this node is a RAC node
   */
  // ----------------------------------------------------------------------
  public boolean isCluster()
  {
	  return m_bCluster;
  }

  /**
   * Checks to see if the given node is a single node
   * @return boolean True if the given node is a single node
   */
  // ----------------------------------------------------------------------
  public boolean isLocalOnly(String p_nodename) 
                        throws ClusterInfoException, InstallException
  {
    // ClusterInfo is built once, from the HAS home, before the static node check is used.
    if (m_clusterInfo == null)
      m_clusterInfo = new ClusterInfo(getHASHome());
    
    return ClusterInfo.isLocalOnly(p_nodename);
  }

   // ----------------------------------------------------------------------
   /**
    * Checks is HAS is configured
    * @return boolean True if the HAS is configured else false 
    * @throws InstallException
    */
   // ----------------------------------------------------------------------
  public boolean isHASConfigured() throws InstallException
  {
    boolean haConfigured = false;
    try
      {
		  // Any failure, including an unresolved HAS home, is reported as "not configured" rather
		  // than thrown.
		  haConfigured = m_clusterWareInfo.isHAConfigured(getHASHome());
	  }
      catch (Exception e)
      {
		  // ignore exception
		  Trace.out("Ignoring exception in isHASConfigured: " + e.getMessage());
		  Trace.out(e);
	  }

	  return haConfigured;
  }
  
  // ----------------------------------------------------------------------
  /**
   * Checks if CRS is configured 
   * @return boolean True if CRS Home is configured otherwise False
   */
  // ----------------------------------------------------------------------
 
  public boolean isCRSConfigured() throws InstallException 
  {
	  return m_clusterWareInfo.isCRSConfigured(getCRSHome());
  }

  // ----------------------------------------------------------------------
  /**
   * Checks if this node's CRS is configured 
   * @return boolean True if CRS Home is configured otherwise False
   */
  // ----------------------------------------------------------------------
 
  public boolean isCRSConfigured(String nodename) throws InstallException 
  {
	  return m_clusterWareInfo.isCRSConfigured(getCRSHome(), nodename);
  }

	// ----------------------------------------------------------------------
    /**
     * Checks if HAS is installed
     * @return boolean Always true
     */
	// ----------------------------------------------------------------------

	public boolean isHASInstalled() throws InstallException
	{
	  return true;
	}

  // ----------------------------------------------------------------------
  /**
   * Checks if CRS is installed
   * @return boolean True if CRS Home specified in the inventory exists else
   * False
   */
  // ----------------------------------------------------------------------
  public boolean isCRSInstalled() throws InstallException
  {
  boolean bIsCRSInstalled = false;

    Trace.out("enter isCRSInstalled() m_ouiLoc " + m_ouiLoc);  

    // Without an inventory location, CRS counts as not installed and ClusterwareInfo is not
    // consulted.
    if (m_ouiLoc == null)
      return false;
    
      bIsCRSInstalled = m_clusterWareInfo.isCRSInstalled(m_ouiLoc);

    return bIsCRSInstalled;
        
  }

  // ----------------------------------------------------------------------
  /**
   * Checks if this node's CRS is installed
   * @return boolean True if CRS Home specified in the inventory exists else
   * False
   */
  // ----------------------------------------------------------------------
  public boolean isCRSInstalled(String nodename) throws InstallException
  {
	  return m_clusterWareInfo.isCRSInstalled(m_ouiLoc, nodename);
  }

   // ----------------------------------------------------------------------
   /**
    * Checks if the HAS is running
    * @return boolean True if the HAS is running else false 
    * @throws InstallException
    */
   // ----------------------------------------------------------------------
  public boolean isHASRunning() throws InstallException
  {
	  // Oracle Restart (HAS) is only checked on a non-cluster host. On a cluster this always
	  // returns false.
	  if (!m_bCluster)
		  return m_clusterWareInfo.isHARunning(getHASHome());
	  else
		  return false;
  }

  // ----------------------------------------------------------------------
  /**
   * Checks if the CRS is running
   * @return boolean True if the CRS is running else false 
   * @throws InstallException
   */
  // ----------------------------------------------------------------------
  public boolean isCRSRunning() throws InstallException
  {
	  // CRS is only checked on a cluster. On a single node this always returns false.
	  if (m_bCluster)
		  return m_clusterWareInfo.isCRSRunning(getCRSHome());
	  else
		  return false;


  }

  // ----------------------------------------------------------------------
  /**
   * Checks if this node's CRS is running
   * @return boolean True if the CRS is running else false 
   * @throws InstallException
   */
  // ----------------------------------------------------------------------
  public boolean isCRSRunning(String nodename) throws InstallException
  {
	  return m_clusterWareInfo.isCRSRunning(getCRSHome(), nodename);
  }

   // ----------------------------------------------------------------------
   /**
    * Checks is HAS is configured
    * @param p_node Node for which is the check is done
    * @return boolean True if the HAS is configured else false 
    * @throws InstallException
    */
   // ----------------------------------------------------------------------
  public boolean isHASConfigured(String p_node) throws InstallException
  {
    return m_clusterWareInfo.isHAConfigured(getHASHome(), p_node);
  }

  // ----------------------------------------------------------------------
  /**
   * Checks if HAS is installed
   * @return boolean Always true
   * @param p_node Node for which is the check is done
   */
  // ----------------------------------------------------------------------

  public boolean isHASInstalled(String p_node) throws InstallException
  {
    return true;
  }
  
		   // ----------------------------------------------------------------------
	 /**
	  * Checks if the HAS is running
	  * @param nodename Node for which the check is done
	  * @return boolean True if the HAS is running else false 
	  * @throws InstallException
	  */
	 // ----------------------------------------------------------------------
	public boolean isHASRunning(String nodename) throws InstallException
	{
		return m_clusterWareInfo.isHARunning(getHASHome(), nodename);
	}
	

  // ----------------------------------------------------------------------
  /**
   * Checks whether the active CRS version is 11.2 or later
   * @return boolean True if the active CRS version is 11.2 or later
   */
  // ----------------------------------------------------------------------
  
  public boolean checkCRSVersion()
  {
  String crsVersion = null;
  boolean isCrsVersOK = false;
  
	  try
	  {
		ClusterUtils clusterUtils = ClusterUtils.getInstance();

		// The version check applies only on a cluster. On a single node, or on any exception, the
		// result is false.
		if (clusterUtils.isCluster())
		{
		  crsVersion = clusterUtils.getCRSActiveVersion();
		  Trace.out("CRS active version = " + crsVersion);
		   // The active version must compare at least equal to CURRENT_VERSION under
		   // InstallUtils.compareVersion.
		   if ((crsVersion != null) && 
		       (InstallUtils.compareVersion(crsVersion, CURRENT_VERSION) >= 0))
			   isCrsVersOK = true;
		}
	  }
	  catch(Exception e)
	  {
		// ignore exception
		Trace.out(e.getMessage());
	  }
	  Trace.out("Is CRS version OK: " + isCrsVersOK);
	 return isCrsVersOK;
    
  }

  // ----------------------------------------------------------------------
  /**
   * Get CRS home stored in the inventory
   * @return String representing the path of the CRS Home
   */
  // ----------------------------------------------------------------------
  public String getCRSHome() throws InstallException
  {
    String oracleHome = null;
    String crsHome= null;
    
    oracleHome = System.getProperty("ORACLE_HOME", null);
    Trace.out("Oracle home from system properties: " + oracleHome);
    
    // The Oracle home is resolved in this order: the ORACLE_HOME system property, then the home
    // given to getInstance, then none. A whitespace-only value counts as unset.
    if (oracleHome == null || oracleHome.trim().length() == 0 ) 
      if (m_oracleHome != null && m_oracleHome.trim().length() > 0)
	oracleHome = m_oracleHome;
    
    // With an Oracle home, the CRS home is the one configured for that home. Without one, it is
    // read from the inventory.
    if (oracleHome != null && oracleHome.trim().length() > 0)
      {
	crsHome = getCRSHome(oracleHome);
      }
    else
      {
	Trace.out("OUI location: " + m_ouiLoc);
	crsHome = m_clusterWareInfo.getCRSHome(m_ouiLoc);
      }

    Trace.out("returning CRS Home: " + crsHome);
    return crsHome;
  }

  // ----------------------------------------------------------------------
  /**
   * Get CRS home stored in the inventory
   * @param oraHome Oracle home for which the CRS home is requested
   * @return String representing the path of the CRS Home
   */
  // ----------------------------------------------------------------------
    public String getCRSHome(String oraHome) throws InstallException
    {
	String crsHome= null;
	
	Trace.out("Getting configured CRS/HAS home for Oracle home ( " + oraHome + " ) ...");
	crsHome = m_clusterWareInfo.getConfiguredCRSHome(oraHome);
	Trace.out("Configured CRS/HAS home = " + crsHome);
	return crsHome;
    }

	// ----------------------------------------------------------------------
	/**
	* Get CRS home stored in the inventory
	* @param oraHome Oracle home for which the CRS home is requested
	* @param nodeName Node for which the CRS home is requested
	* @return String representing the path of the CRS Home
	*/
	// ----------------------------------------------------------------------
	public String getCRSHome(String oraHome, String nodeName) throws InstallException
	{
		String crsHome= null;
	
		Trace.out("Getting CRS home for Oracle home ( " + oraHome + " ) on node " + nodeName + "...");
		crsHome = m_clusterWareInfo.getConfiguredCRSHome(oraHome, nodeName);
		Trace.out("CRS home = " + crsHome);
		return crsHome;
	}


  // ----------------------------------------------------------------------
  /**
   * Get HAS home stored in the inventory
   * @return String representing the path of the HAS Home
   * @throws InstallException
   */
  // ----------------------------------------------------------------------
  public String getHASHome() throws InstallException
  {
    String oracleHome = null;
    String hasHome    = null;
    
    oracleHome = System.getProperty("ORACLE_HOME", null);
    Trace.out("Oracle home from system properties: " + oracleHome);

    // Same precedence as getCRSHome(): system property first, then the stored home.
    if (oracleHome == null || oracleHome.trim().length() == 0 )
      if (m_oracleHome != null && m_oracleHome.trim().length() > 0)
	oracleHome = m_oracleHome;
    
    if (oracleHome != null && oracleHome.trim().length() > 0)
      {
	// With an Oracle home, the HAS home comes from the same configured-home lookup as the CRS
	// home. Only without one is the inventory HA home used.
	hasHome = getCRSHome(oracleHome);
      }
    else
      {
	Trace.out("OUI location: " + m_ouiLoc);
	hasHome = m_clusterWareInfo.getHAHome(m_ouiLoc);
      }

    Trace.out("returning configured HAS Home: " + hasHome);

    return hasHome;
  }

  /**
    * Get the appropriate Oracle Restart enabled home in the inventory
    * @return String representing the path of the Oracle Restart Home
    */
  public String getOracleRestartEnabledHome() throws InstallException {
    String crsHome =null;
    // Chooses the Oracle Restart enabled home: the CRS home on a cluster, the HAS home otherwise.
    if (m_bCluster)
      crsHome = getCRSHome();
    else
      crsHome = getHASHome();

	return crsHome;
  }
  
  // ----------------------------------------------------------------------
  /**
   * getDatabases
   * 
   * @throws NotExistsException
   * @throws SoftwareModuleException
   * @throws DatabaseException
   *
   */
  // ----------------------------------------------------------------------
  public String[] getDatabases() 
  throws NotExistsException, SoftwareModuleException
  {
    DatabaseFactory dbf = DatabaseFactory.getInstance();
          
    List<Database> liDatabase = dbf.getDatabases();
    
    String[] dbNames = new String[liDatabase.size()];
    Iterator it = liDatabase.iterator();
    int count = 0;
    while (it.hasNext()) 
    {
      // Names appear in the order the factory lists the databases.
      dbNames[count++] = ((Database)it.next()).getUserAssignedName();
    }
    
    return dbNames;
  }

  // ----------------------------------------------------------------------

  /**
   * getRACDatabases
   * 
   * @throws NotExistsException
   * @throws SoftwareModuleException
   * @throws DatabaseException
   *
   */
  // ----------------------------------------------------------------------
  public String[] getRACDatabases() 
  throws NotExistsException, SoftwareModuleException
  {
    DatabaseFactory dbf = DatabaseFactory.getInstance();
          
    List<Database> liDatabase = dbf.getDatabases();

    List<String> alDBNames = new ArrayList<String>();
    for (Database db : liDatabase) 
    {
      if (db.isClusterDatabase())
        alDBNames.add(db.getUserAssignedName());
    }
    
    String[] dbNames = new String[alDBNames.size()];
    alDBNames.toArray(dbNames);
    return dbNames;
  }
  
	 // ----------------------------------------------------------------------
	 /**
	  * getDBWithSameSID
	  * 
	  * @param sid SID against which the check was made
	  * @return String The databse which as a matching SID or null of no such
	  * database was found
	  */
	 // ----------------------------------------------------------------------
	public String getDBWithSameSID(String sid)
	{
		List<Database> liDatabase = null;
		try 
		{
			DatabaseFactory dbf = DatabaseFactory.getInstance();
			liDatabase = dbf.getDatabases();
		}
		catch (DatabaseException e)
		{
			Trace.out(e.getMessage());
		}
		catch (SoftwareModuleException e) 
		{
			Trace.out(e.getMessage());
		}
		catch (NotExistsException e) 
		{
			Trace.out(e.getMessage());
		}
		// A failed lookup and an empty database list both give null, so callers cannot tell them
		// apart.
		if ((liDatabase == null) || (liDatabase.size() == 0))
			return null;

		for (Database db : liDatabase)
		{
			String dbName = db.getUserAssignedName();
			// Names of at least 8 characters on both sides match on their first 8 characters,
			// ignoring case. "ORCLPROD1" matches a database named "orclprod", and "orclprod22"
			// matches "ORCLPROD1". If either name is shorter, the whole names must be equal,
			// ignoring case. The first match in factory order is returned.
			if ((sid.length() >= 8 && dbName.length() >= 8)
			    ? sid.regionMatches(true, 0, dbName, 0, 8)
			    : sid.equalsIgnoreCase(dbName))
				return dbName;
		}
		return null;
	}
	
	 // ----------------------------------------------------------------------
	 /**
	  * getRACDatabases
	  * 
	  * @param p_oraHome Oracle home for which the list is requested
	  * @throws NotExistsException
	  * @throws SoftwareModuleException
	  * @throws DatabaseException
	  *
	  */
	// ----------------------------------------------------------------------
	public List<Database> getRACDatabases(String p_oraHome)
	  throws NotExistsException, SoftwareModuleException
	{
		DatabaseFactory dbf = DatabaseFactory.getInstance();

		List<Database> liDatabase = dbf.getDatabases();
		List<Database> retDatabase = new ArrayList<Database>();
	      
		for (Database db : liDatabase)
		{
			if (db.isClusterDatabase())
			{
				// The home must match exactly, character for character.
				if ( db.getOracleHome().equals(p_oraHome) )
					retDatabase.add(db);
			}
		}
		return retDatabase;
	}


  /**
   * getDBCentricDatabase
   * 
   * @param p_oraHome Oracle home for which the list should be got
   * @throws NotExistsException
   * @throws SoftwareModuleException
   * @throws DatabaseException
   *
   */
  public List<Database> getDBCentricDatabase(String p_oraHome)
  throws NotExistsException, SoftwareModuleException, ServerGroupException
  {
    DatabaseFactory dbf = DatabaseFactory.getInstance();
    
    List<Database> liDatabase = dbf.getDatabases();
    List<Database> retDatabase = new ArrayList<Database>();
    Trace.out("No. of Database is  : "+liDatabase.size());
    
    for (Database db : liDatabase) 
    {
      List<ServerGroup> svrGrps = db.serverGroups();
      // Only databases in exactly one server group that is not a server pool are kept. They must
      // also be cluster databases in exactly this Oracle home.
      if (svrGrps.size() == 1)
      {
        if (db.isClusterDatabase())
        {
        	// The home comparison is exact and case-sensitive, with no path normalization.
        	if ( db.getOracleHome().equals(p_oraHome) )
        	{
        		ServerGroup srvGrp = svrGrps.get(0);
        		if (!srvGrp.isServerPool())
        		{
        			Trace.out("Adding database '" + db.getUserAssignedName() + "' to dbCentricdb List");
        			retDatabase.add(db);
        		}
        	}
        }
      }
    }

    return retDatabase;
  }
  
  // ----------------------------------------------------------------------
  /**
   * getSIDatabases
   * 
   * @throws NotExistsException
   * @throws SoftwareModuleException
   * @throws DatabaseException
   *
   */
  public String[] getSIDatabases() 
  throws NotExistsException, SoftwareModuleException
  {
    DatabaseFactory dbf = DatabaseFactory.getInstance();
          
    List<Database> liDatabase = dbf.getDatabases();

    List<String> alDBNames = new ArrayList<String>();
    for (Database db : liDatabase) 
    {
      if (!db.isClusterDatabase())
        alDBNames.add(db.getUserAssignedName());
    }
    
    String[] dbNames = new String[alDBNames.size()];
    alDBNames.toArray(dbNames);
    return dbNames;
  }

  // ----------------------------------------------------------------------
  /**
   * getSIDBInstDBNameMap
   * 
   *  return a Map with key  = instance name
   *                    value = db name
   * required in DBCA to display db name while accessing them via srvctl
   * command and converting them to sid while performing other operations.
   * 
   */
  // ----------------------------------------------------------------------
  public HashMap getSIDBInstDBNameMap(String oracleHome) 
  {
    HashMap siDBNameInstMap = new HashMap();

    try {
      DatabaseFactory dbf = DatabaseFactory.getInstance();
      List<Database> liDatabase = dbf.getDatabases();
      List insts;
      for (Database db : liDatabase) 
      {
        // Only single-instance databases of exactly this home are mapped.
        if (!db.isClusterDatabase() && db.getOracleHome().equals(oracleHome)) 
        {
          String dbName = db.getUserAssignedName();
          insts = db.configuredInstances();
          // When the database has no configured instances, the database name itself is the key.
          // Two databases with the same instance name keep only the last one.
          String instName = dbName;
          if (insts != null && insts.size() > 0)
          {
          	DatabaseInstance dbInst=(DatabaseInstance) insts.get(0);
          	instName = dbInst.getUserAssignedName();
          }
          siDBNameInstMap.put(instName,dbName);
        }
      }
    }
    catch (DatabaseException e) {
      Trace.out(e.getMessage());
    }
    catch (SoftwareModuleException e) {
      Trace.out(e.getMessage());
    }
    catch (NotExistsException e) {
      Trace.out(e.getMessage());
    }
    return siDBNameInstMap;
  }

    public String[] getSIDatabases(String oracleHome) 
  {
    List<String> racDBNames = new ArrayList<String>();
    List<String> siDBNames = new ArrayList<String>();

    try {
      DatabaseFactory dbf = DatabaseFactory.getInstance();
      List<Database> liDatabase = dbf.getDatabases();
      for (Database db : liDatabase) 
      {
        if (db.isClusterDatabase() && db.getOracleHome().equals(oracleHome))
          racDBNames.add(db.getUserAssignedName());
      }

      OsUtils util = OsUtilsBase.getOsUtils();
      // The SIDs known to the home are listed, minus any that are names of cluster databases in
      // the same home.
      String[] sids = util.enumerateSIDs(oracleHome);
      for (String dbName : sids)
      {
        if (!racDBNames.contains(dbName))
          siDBNames.add(dbName);
      }
    }
    catch (DatabaseException e) {
      Trace.out(e.getMessage());
    }
    catch (SoftwareModuleException e) {
      Trace.out(e.getMessage());
    }
    catch (NotExistsException e) {
      Trace.out(e.getMessage());
    }
    // On a caught exception, the names gathered before the failure are still returned.
    String[] dbNames = new String[siDBNames.size()];
    siDBNames.toArray(dbNames);
    return dbNames;
  }
  
  // ----------------------------------------------------------------------
  /**
   * getDBCentricDatabase
   * 
   * @throws NotExistsException
   * @throws SoftwareModuleException
   * @throws DatabaseException
   *
   */
  public String[] getDBCentricDatabase()
  throws NotExistsException, SoftwareModuleException, ServerGroupException
  {
    DatabaseFactory dbf = DatabaseFactory.getInstance();
    
    List<Database> liDatabase = dbf.getDatabases();
    Vector vDBname = new Vector();
    Trace.out("No. of Database is  : "+liDatabase.size());
    
    for (Database db : liDatabase) 
    {
      List<ServerGroup> svrGrps = db.serverGroups();
      // Same server-group rule as the home-specific overload, but over all databases, cluster or
      // not, in any home.
      if (svrGrps.size() == 1)
      {
        ServerGroup srvGrp = svrGrps.get(0);
        if (!srvGrp.isServerPool())
        {
          Trace.out("Adding database '" + db.getUserAssignedName() + "' to dbCentricdb List");
          vDBname.addElement(db.getUserAssignedName());
        }
      }
    }
    String[] dbNames = new String[vDBname.size()];
    vDBname.copyInto(dbNames); 
    

    return dbNames;
  }

  // ----------------------------------------------------------------------
  /**
   * getScanListenerNames
   * 
   * @return List names of the scan listeners
   * @throws SoftwareModuleException
   * @throws NotExistsException
   */
  public List<String> getScanListenerNames()
  throws SoftwareModuleException, NotExistsException
  {
    List<String> scanLsnrNames = new ArrayList<String>();
    ScanFactory sf = ScanFactory.getInstance();
    // Listeners are copied into a fresh list before their names are read.
    List<ScanListener> scanLsnrs = new ArrayList<ScanListener>(sf.getScanListeners());
    for (ScanListener scanLsnr : scanLsnrs)
    {
      scanLsnrNames.add(scanLsnr.getUserAssignedName());
    }
    return scanLsnrNames;
  }

  // ----------------------------------------------------------------------
  /**
   * getScanListenerPort
   * 
   * @return int port of the scan
   * @throws SoftwareModuleException
   * @throws NotExistsException
   */
  public int getScanListenerPort()
  throws SoftwareModuleException, NotExistsException
  {
    ScanFactory sf = ScanFactory.getInstance();
    return sf.getScan().getPort();
  }
  
  // ----------------------------------------------------------------------
  /**
   * getCollectiveCardinality
   * 
   * @param String[] serverPoolNames
   * @throws ServerException 
   *
   */
  public int getCollectiveCardinality(String[] serverPoolNames) 
  throws ServerException
  {
	int MAX_CARDINALITY = 0;
	try 
	{
		// The number of reachable nodes is the upper bound for the sum below. If it cannot be
		// read, the bound stays 0.
		MAX_CARDINALITY = getAccessibleNodes().length;
	} 
	catch (ClusterException e)
	{
		Trace.out("Failed to get AccessibleNode, defaulting number of nodes to 0");
		Trace.out(e.getMessage() + "\n" + e);
	}
    int collCardinality = 0;
    ServerGroup sg ;

    for (String spName : serverPoolNames)
    {
			// Pool names that do not exist add nothing to the sum.
			if (isServerGroupExist(spName))
			{
      	try
      	{
					sg = getServerGroup(spName);
					// Each pool contributes its maximum size, not its current size.
					collCardinality += (int)sg.getMaxSize();
				}
        catch (NotExistsException e)
        {
					Trace.out(e.getMessage());
				}
			}
		}
	 // The sum is capped at the number of accessible nodes. Pools with maximum sizes 3 and 4 on 5
	 // accessible nodes give 5, not 7. A bound of 0 means no cap is applied.
	 if (MAX_CARDINALITY != 0 && collCardinality > MAX_CARDINALITY)
	 {
		collCardinality = MAX_CARDINALITY;
	 }
    return collCardinality;
  }
  
  
  // ----------------------------------------------------------------------
  /**
   * getServerGroups
   * 
   * @throws ServerException 
   * @throws NotExistsException 
   *
   */
  public List getServerGroups()
  throws ServerException, NotExistsException
  {
    ServerFactory serFactory = ServerFactory.getInstance();
    return serFactory.getServerGroups();

  }
  
  // ----------------------------------------------------------------------
   /**
    * getServerGroup
    * 
    * @param serverGroupName
    * @throws ServerException 
    * @throws NotExistsException 
   */
  public ServerGroup getServerGroup(String serverGroupName) 
  throws ServerException, NotExistsException
  {
    ServerFactory serFactory = ServerFactory.getInstance();
    return (ServerGroup)serFactory.getServerGroup(serverGroupName);
  }

  // ----------------------------------------------------------------------
   /**
    * isServerGroupExist
    * 
    * @param serverGroupName
    * @throws ServerException 
   */
  public boolean isServerGroupExist(String serverGroupName) 
  throws ServerException
  {
    boolean retVal = false;
    ServerFactory serFactory = ServerFactory.getInstance();
    try
    {
        ServerGroup srvGrp = (ServerGroup)serFactory.getServerGroup(serverGroupName);
        // A null group and a NotExistsException both mean the group does not exist.
        if ( srvGrp == null)
          retVal = false;
        else
          retVal = true;
    }
    catch ( NotExistsException e)
    {
      retVal = false;
    }
    return retVal;
  }   
 
  // ----------------------------------------------------------------------
  /**
   * getDefaultListenerProperties
   * Returns the properties of the default listener; the map holds only the
   * entries gathered before any failure
   * 
   * @return HashMap has the following 3 properties
   *                 Default Listener Name
   *                 Default Listener Port Number
   *                 Default Listener Home
   *
   */
  // ----------------------------------------------------------------------
  public HashMap getDefaultListenerProperties()
  {
    Trace.out("Entering HAUtils.getDefaultListenerProperties");
    HashMap propmap = new HashMap();
    Listener defLsnr = null;

    try 
	{ 
      // The map is filled step by step. If a later step fails, the caught exception is logged and
      // the entries added so far are returned.
      defLsnr = NodeAppsFactory.getInstance().getListener("LISTENER");

	  // Default Listener 
      propmap.put("LISTENER","LISTENER");
	  
	  //port number
      int[] ports = defLsnr.getPorts();
      // Only the first configured port is reported. A listener without ports throws
      // ArrayIndexOutOfBoundsException here, and that exception is not caught.
      String port = String.valueOf(ports[0]);
      propmap.put("PORT",port);
	  
	  //listener home
      String oracleHome = null;
      String localNodeName = this.getLocalNode();
	  
      // getOracleHome for local node
      if (localNodeName != null && !localNodeName.trim().equals("") )
	  {
	  	// With a local node name, the listener home is taken for that node. Otherwise the
	  	// node-independent home is used.
	  	Node localNode = getNode(localNodeName);
	  	oracleHome = defLsnr.getOracleHome(localNode);
	  }
      else
        oracleHome = defLsnr.getOracleHome();
    
      propmap.put("LISTENER_HOME",oracleHome);

      return propmap;
    }
    catch (ListenerException lex)
    {           
      Trace.out(lex.getMessage());
      Trace.out(lex);
    }
    catch (SoftwareModuleException sex)
    {
      Trace.out(sex.getMessage());
      Trace.out(sex);
    }
    catch (NotExistsException nex)
    {
      Trace.out(nex.getMessage());
      Trace.out(nex);
    }
    catch (ServerException se)
    {
      Trace.out(se.getMessage());
      Trace.out(se);
    }
    catch (NodeException ne)
    {
      Trace.out(ne.getMessage());
      Trace.out(ne);
    }
    catch (ClusterUtilException cue)
    {
      Trace.out(cue.getMessage());
      Trace.out(cue);
    }
    return propmap;
  }

	  // ----------------------------------------------------------------------
    /**
    * getDefaultListenerConfiguredInCRSHome
	* Returns "LISTENER" if the default listener is registered with the current
	* CRS/HAS home, else null
    *
    * @throws SoftwareModuleException
    */
    // ----------------------------------------------------------------------
    public String getDefaultListenerConfiguredInCRSHome() throws SoftwareModuleException
	{
		boolean retVal = false;
		retVal = isDefaultListenerConfiguredInCRSHome();

		if( retVal == true)
		{
			return "LISTENER";
		}		
        return null;
    }
	
    // --------------------------------------------------------------------------
    /**
     * isDefaultListenerConfiguredInCRSHome
     *
   *
   * @throws SoftwareModuleException
   *
     */
    // -------------------------------------------------------------------------
    public boolean isDefaultListenerConfiguredInCRSHome()
                throws SoftwareModuleException
    {
       boolean retVal = true;
       Listener defLsnr = null;

       try
       {
          defLsnr = NodeAppsFactory.getInstance().getListener("LISTENER");
          if(defLsnr ==null)
           return false;

          String dLsnrHome = defLsnr.getOracleHome();
          
          // The literal placeholder "%CRS_HOME%" as listener home counts as configured in the CRS
          // home, without any path comparison.
          if (dLsnrHome.trim().equalsIgnoreCase("%CRS_HOME%"))
          	return true;
          	
          String crsHome = null;
          try {
          	// The comparison uses the cluster or Restart home chosen by
          	// getOracleRestartEnabledHome. A failure to resolve it means "not configured".
          	crsHome =this.getOracleRestartEnabledHome(); 
          
          	Trace.out("Comparing defaulListener Home "+dLsnrHome+ " with HA/CRS Home "+crsHome);
          	retVal = (new OracleHome(dLsnrHome).compareOraHome(crsHome));
          }
          catch(InstallException ie)
          {
             Trace.out(ie.getMessage());
             Trace.out(ie);
             return false;
          }
       }
       catch(NotExistsException nex)
       {
          // A missing default listener means "not configured".
          retVal = false;
       }

       return retVal;
    }

 	  // ----------------------------------------------------------------------
      /**
      * isDefaultListenerRunning
      * 
      * @return List the failed list
      */
      // ----------------------------------------------------------------------
      public List<String> isDefaultListenerRunning(String[] nodenames)
      {
		  Listener defLsnr = null;
        
		  List<String> failedList= new ArrayList<String>();
        
		  List<String> allNodeList= new ArrayList<String>();
		  // This copy is returned whole when the listener itself cannot be found. In that case
		  // every node counts as failed.
		  for (String nName : nodenames)
			allNodeList.add(nName);

        try
        {
			defLsnr = NodeAppsFactory.getInstance().getListener("LISTENER");
        }
        catch(NotExistsException nex)
        {
			Trace.out(nex.getMessage());
			return allNodeList;
        }
        catch(SoftwareModuleException sex)
        {
			Trace.out(sex.getMessage());
			return allNodeList;
        }

        for (String nodename : nodenames)
        {
			try
			{
				// Any error while checking a node counts that node as not running. The returned
				// list holds only failed nodes, and is empty when all run.
				if (!defLsnr.isRunning(this.getNode(nodename)))
				{
					failedList.add(nodename);
				}
			}
			catch(SoftwareModuleException sex)
			{
				Trace.out(sex.getMessage());
				failedList.add(nodename);
			}
			catch(NodeException nex)
			{
				Trace.out(nex.getMessage());
				failedList.add(nodename);
			}
			catch(ServerException sex)
			{
				Trace.out(sex.getMessage());
				failedList.add(nodename);
			}
        }
        return failedList;
      }

  
  // ----------------------------------------------------------------------
  /**
   * isDefaultListenerRunningFromCRSHome
   * 
   * @return boolean true if the default listener is running from CRSHome 
   */
  // ----------------------------------------------------------------------
  public boolean isDefaultListenerRunningFromCRSHome()
  {
    boolean retVal = false;
    Listener defLsnr = null;

    try
    {
        // The configuration is checked first, so a listener running from another home gives false.
        boolean lsnrConfigure = this.isDefaultListenerConfiguredInCRSHome();
        if( !lsnrConfigure)
          return false;

        defLsnr = NodeAppsFactory.getInstance().getListener("LISTENER");
		retVal = defLsnr.isRunning();
	}
    catch(NotExistsException nex)
    {
        Trace.out(nex.getMessage());
        retVal = false;
    }
    catch(SoftwareModuleException sex)
    {
        Trace.out(sex.getMessage());
        retVal = false;
    }
    
    if(defLsnr ==null)
       retVal = false;
    return retVal;
  }
  
    // ----------------------------------------------------------------------
  /**
   * createServerGroup
   * 
   * @param serverGroupName
   * @param minCardinality
   * @param maxCardinality
   * @throws ServerException 
   *
   */
  public void createServerGroup(String serverGroupName, 
                                int minCardinality, 
                                int maxCardinality)
  throws ServerException, AlreadyExistsException
  {
    // The same as the four-argument form with force set to false.
    createServerGroup(serverGroupName, minCardinality, maxCardinality, false);
  }
  // -----------------------------------------------------------------------
  /**
   * createServerGroup
   * 
   * @param serverGroupName
   * @param minCardinality
   * @param maxCardinality
   * @param force
   * @throws ServerException 
   *
   */
  public void createServerGroup(String serverGroupName, 
                                int minCardinality, 
                                int maxCardinality,
                                boolean force)
  throws ServerException, AlreadyExistsException
  {
    ServerFactory serFactory = ServerFactory.getInstance();
    // The new server pool starts with no servers assigned.
    serFactory.createServerPool(force,serverGroupName,minCardinality,maxCardinality,new Server[0]);    
  }

  // -----------------------------------------------------------------------
  /**
   * createLegacyTypeServerGroup
   * 
   * @param serverGroupname
   * @param minSize
   * @param maxSize
   * @param importance
   * @param exclusiveGroups
   * @param serverList
   * @throws ServerException 
   *
   */
  public void createLegacyTypeServerGroup(
                        String serverGroupname,
                        int minSize,
                        int maxSize,
                        int importance,
                        String exclusiveGroups,
                        Server[] serverList)
  throws ServerException, AlreadyExistsException
  {
    // If creating from the server (legacy type) groups then 
    // use this method
    createLegacyTypeServerGroup(serverGroupname,minSize,maxSize,importance,exclusiveGroups,serverList, false);
  }
  
  // -----------------------------------------------------------------------
  /**
   * createLegacyTypeServerGroup
   * 
   * @param serverGroupname
   * @param minSize
   * @param maxSize
   * @param importance
   * @param exclusiveGroups
   * @param serverList
   * @param force
   * @throws ServerException 
   *
   */
  public void createLegacyTypeServerGroup(String serverGroupname,
                                int minSize,
                                int maxSize,
                                int importance,
                                String exclusiveGroups,
                                Server[] serverList,
                                boolean force)
  throws ServerException, AlreadyExistsException
  {
    // If creating from the server (legacy type) groups then 
    // use this method
    ServerFactory serFactory = ServerFactory.getInstance();
    ServerGroup serverGrp =null;
    List servGrpList = new ArrayList();
    try {
      // New groups are created under the legacy "Generic" group. If that lookup fails, the
      // exception is logged and creation is still attempted.
      serverGrp = serFactory.getServerGroup(LEGACY_SERVERGROUP);
    } catch (NotExistsException ne) {
      Trace.out(ne.getMessage());
    }
    servGrpList.add(serverGrp);
    serFactory.createServerGroup(
    					force,
    					serverGroupname,
                        minSize,
                        maxSize,
                        importance,
                        exclusiveGroups,
                        servGrpList,
                        serverList);
  }
     
  // ----------------------------------------------------------------------
  /**
   * getServerArray
   * 
   * @param  String[] nodeList
   * @return Server[] Server array
   * @throws ServerException
   * @throws NodeException
   *
   */
  public Server[] getServerArray(String[] nodeList) 
  throws ServerException, NodeException
  {
    ServerFactory serFactory = ServerFactory.getInstance();
    
    Vector vServers = new Vector();

    for (String nodeName : nodeList)
    {
      Node node = serFactory.getNode(nodeName);
      // Servers appear in the same order as nodeList. An unknown node name throws and stops the
      // whole conversion.
      Server serv = serFactory.getServer(node);
      vServers.add(serv);
    }
    Server[] servserArr = new Server[vServers.size()];
    vServers.toArray(servserArr);
    return servserArr;
  }
  
  
  // ----------------------------------------------------------------------
  /**
   * getNodeMap
   * 
   * @param String[] instanceNames, String[] nodeList
   * @return Map with instance name as key and NOde object as value
   * @throws NodeException
   * @throws ServerException
   *
   */
  public Map getNodeMap(String[] instanceNames,String[] nodeList) 
  throws NodeException, ServerException
  {
    ServerFactory serFactory = ServerFactory.getInstance();
    Map nodeMap = new HashMap();
    int instCount = 0;

    // instanceNames is read in step with nodeList, so it must have at least as many entries. The
    // first node maps to the first instance name, and so on.
    for (String nodeName : nodeList) {
      Node node = serFactory.getNode(nodeName);
      nodeMap.put(instanceNames[instCount++],node);
    }
    
    return nodeMap;   
  }

  //----------------------------------------------------------------------
  /**
   * isLegacyTypeServerGroup
   * 
   * @param serverGroupName
   * @return  True if the server group is the legacy group or has nested
   * server pools
   * @throws ServerException
   * @throws NotExistsException
   *
   */
  public boolean isLegacyTypeServerGroup(String serverGroupName)
  throws ServerException, NotExistsException
  {
    ServerFactory servFactory = ServerFactory.getInstance();
    ServerGroup serverGrp = (ServerGroup)servFactory.getServerGroup(serverGroupName);
    
    // The legacy group name matches case-insensitively.
    if (serverGrp.getUserAssignedName().equalsIgnoreCase(LEGACY_SERVERGROUP))
      return true;

    List children = serverGrp.children();
    List parent = serverGrp.parents();
    // A group with any children or any parents also counts as legacy type.
    if (children != null && children.size() > 0 ||
        parent != null && parent.size() > 0   )
    {
      return true;
    }
    return false;
  }
  
  // -----------------------------------------------------------------------
    /**
     * deleteServerGroup
     * Deletes a server pool 
     * @param serverGrpName Name of the server pool to be deleted
     * @exception ServerException Exception in getting instance of 
     * ServerFactory
     * @exception NotExistsException Exception in getting details about 
     * server pool
     * @exception CompositeOperationException Exception in deleting server pool
     * 
     */
    // -----------------------------------------------------------------------
    public void deleteServerGroup(String serverGrpName) 
    throws ServerException, NotExistsException, CompositeOperationException 
    {
      ServerFactory serFactory = ServerFactory.getInstance();
      ServerGroup serverGrp = serFactory.getServerGroup(serverGrpName);
      serverGrp.remove();
    }

  // ----------------------------------------------------------------------
    /**
     * getALLListenerName
     *
     * @return String[] : names of all listeners
     * @throws SoftwareModuleException
     * @throws NotExistsException
     *
     */
  // ----------------------------------------------------------------------
  public String[] getALLListenerName()
      throws SoftwareModuleException, NotExistsException
  {
    List<Listener> lsnrList = NodeAppsFactory.getInstance().getListeners();
    String[] listeners = new String[lsnrList.size()];
    for (int i=0; i<lsnrList.size(); i++) {
      Listener lsnr = lsnrList.get(i);
      listeners[i] = lsnr.getUserAssignedName();
    }
    return listeners;
  }
  // ----------------------------------------------------------------------
  /**
   * getALLListenerName
   *
   * @return String[] : String array of listener name matching the
   *                    oracleHome passed as input parameter.
   * @param oraHome : OracleHome for which listener names are requested for
   * @throws SoftwareModuleException
   * @throws NotExistsException
   *
   */
    // ----------------------------------------------------------------------
  public String[] getALLListenerName(String oraHome)
             throws SoftwareModuleException, NotExistsException {

    List<String> lsnrNameList = new LinkedList<String>();
    
    try {
      Node localNode = null;
      // On a cluster, listener homes are compared for the local node. On a single node, the
      // node-independent home is used.
      if(isCluster())
        localNode = getNode(getLocalNode());

      List<Listener> lsnrList = NodeAppsFactory.getInstance().getListeners();
      for (int i=0; i<lsnrList.size(); i++) {
        Listener lsnr = lsnrList.get(i);
        String lsnrOraHome  = null;
        if(isCluster())
          lsnrOraHome = lsnr.getOracleHome(localNode);
        else
          lsnrOraHome = lsnr.getOracleHome();

        // Home comparison goes through OracleHome.compareOraHome, not plain string equality.
        if((new OracleHome(oraHome)).compareOraHome(lsnrOraHome))
            lsnrNameList.add(lsnr.getUserAssignedName());
      }
    }
    catch(ServerException se) {
      Trace.out("Failed to get instance of ServerFactory: "+se.getMessage());
      Trace.out(se);
    }
    catch(ClusterUtilException cue) {
      Trace.out("Failed to get local node name: "+cue.getMessage());
      Trace.out(cue);
    }
    catch(NodeException ne) {
      Trace.out("Failed to get Node object for local node name: "+
                ne.getMessage());
      Trace.out(ne);
    }

    // After a caught failure, the names matched so far are returned. The result may be empty but
    // is never null.
    return (String[])lsnrNameList.toArray(new String[0]);
  }
    
  // -----------------------------------------------------------------------
  /**
   * getAllNetworkMap
   * 
   * @return Map Key - Network Number(Integer)
   *             Value - (String) network name/subnet address 
   * @throws SoftwareModuleException,NotExistsException
   *
   */
  public Map getAllNetworkMap() 
  throws SoftwareModuleException,NotExistsException
  {
    List<Network> networkList = NodeAppsFactory.getInstance().getNetworks();

    Map netNumNameMap  = new HashMap();

    for (int i=0; i<networkList.size(); i++) 
    {
      Network netwk = (Network)networkList.get(i);
      String netwkVal = (netwk.subnet().getName()) + " / " + (netwk.subnet().subnetMaskAsStr()) ;
      int netwkNum = netwk.getNumber();
      netNumNameMap.put(new Integer(netwkNum) , netwkVal);        
    }

    return netNumNameMap;
  }

  // ----------------------------------------------------------------------
  /**
   * getVIPNameAddressMap
   *
   * Returns a HashMap of VIP Name/IP address, consisting of VIP Name and IP address. 
   *
   * @param nodeName : name of the node for which vip name/address is requested for
   * @return HashMap : HashMap of VIP Name and IP address.
   * @throws SoftwareModuleException,NotExistsException
   *
   */
  // ----------------------------------------------------------------------
  public Map getVIPNameAddressMap(String nodeName)
  throws SoftwareModuleException,NotExistsException 
  {
    HashMap vipMap = new HashMap();
        
    List vips = NodeAppsFactory.getInstance().getVIPs(nodeName,null);
    Iterator vipItereator =vips.iterator();
    while(vipItereator.hasNext()) 
    {
      VIP vip = (VIP)vipItereator.next();
      InetAddress itAddress = vip.address();
      String hostAddress = itAddress.getHostAddress();
      // Keys are VIP names and values are textual IP addresses. Duplicate names keep the last
      // address.
      vipMap.put(vip.getName(),hostAddress) ;
    }
    return vipMap;
  }
  
  // ----------------------------------------------------------------------
  /**
   * getVipName
   * 
   * @return String
   * @param String hostName
   *
   */
  // ----------------------------------------------------------------------
  public String getVipName(String hostName)
  {
    try 
    {
      VIP vip = NodeAppsFactory.getInstance().getVIP(hostName);
      // Any lookup failure gives null instead of an exception.
      return vip.getUserAssignedName();
    }
    catch (VIPException e) 
    {
      Trace.out(e.getMessage());
    }
    catch (SoftwareModuleException e) 
    {
      Trace.out(e.getMessage());
    }
    catch (NotExistsException e) 
    {
      Trace.out(e.getMessage());
    }
    return null;
  }

  // ----------------------------------------------------------------------
  /**
   * getVIP
   * 
   * @return VIP
   * @param String vipNameOrNodeName
   *
   */
   // ----------------------------------------------------------------------
  public VIP getVIP(String vipNameOrNodeName)
  throws SoftwareModuleException,NotExistsException
  {
    return NodeAppsFactory.getInstance().getVIP(vipNameOrNodeName);
  }

  // ----------------------------------------------------------------------
  /**
   * getVIPSubnetMask
   * 
   * @return String Subnet mask for the IP address
   * @param String vipNameOrNodeName passing to getVIP() method
   *
   */
   // ----------------------------------------------------------------------

  public String getVIPSubnetMask(String vipNameOrNodeName)
  throws SoftwareModuleException,NotExistsException
  {
    return getVIP(vipNameOrNodeName).network().subnet().subnetMaskAsStr();
  }

  // ----------------------------------------------------------------------
  /**
   * getVIPAddress
   * 
   * @return String
   * @param String vipNameOrNodeName 
   *
   */
   // ----------------------------------------------------------------------

  public String getVIPAddress(String vipNameOrNodeName)
  throws SoftwareModuleException,NotExistsException
  {
    String vipAddress = null;
    VIP vip = NodeAppsFactory.getInstance().getVIP(vipNameOrNodeName);
    if (vip != null)
      vipAddress = vip.address().getHostAddress();
    return vipAddress;
  }

  // ----------------------------------------------------------------------
  /**
   * getVIPName
   * 
   * @return String
   * @param String vipNameOrNodeName
   *
   */
   // ----------------------------------------------------------------------
  public String getVIPName(String vipNameOrNodeName)
  throws SoftwareModuleException,NotExistsException
  {
    String vipAddress = null;
    VIP vip = NodeAppsFactory.getInstance().getVIP(vipNameOrNodeName);
    // This gives the host name of the VIP address, which InetAddress may resolve through a reverse
    // lookup, and not the resource name.
    if (vip != null)
      vipAddress = vip.address().getHostName();
    return vipAddress;
  }
  
  // ----------------------------------------------------------------------
  /**
   * getNodes
   * 
   * @return String Array of all nodes on the cluster
   * @throws ClusterException
   *
   */
   // ----------------------------------------------------------------------
  public String[] getNodes() throws ClusterException
  {
    return Cluster.getNodes();
  }

  // ----------------------------------------------------------------------
  /**
   * getNode
   * Returns node object
   * @return node
   * @param nodename
   * @throws ServerException
   * @throws NodeException
   *
   */
   // ----------------------------------------------------------------------
  public Node getNode(String nodename)
  throws ServerException, NodeException
  {
    ServerFactory servFactory = ServerFactory.getInstance();
    return (Node)servFactory.getNode(nodename);
  }
    
  // ----------------------------------------------------------------------
  /**
   * getAccessibleNodes
   * 
   * @return String Array of all accessible nodes on the cluster
   * @throws ClusterException
   *
   */
   // ----------------------------------------------------------------------
  public String[] getAccessibleNodes() throws ClusterException
  {
    String[] nodes = null;
    ClusterCmd clusterCmd = new ClusterCmd();

    String[] nodesOnCluster = getNodes();
    ArrayList lisNodes = new ArrayList();  
    boolean isAccessible = true;

    for (String node : nodesOnCluster)
    {
      try 
      {
        // A node whose check throws is logged and left out, so the result holds only nodes that
        // answered as accessible.
        isAccessible = clusterCmd.isNodeAccessible(node);
        if (isAccessible) 
          lisNodes.add(node);
      }
      catch (ClusterException e) 
      {
        Trace.out("Node: "+node+" not accessible - " + e.getMessage());
      }
    }

    nodes = new String[lisNodes.size()];
    lisNodes.toArray(nodes);
    return nodes;
  }

  // -----------------------------------------------------------------------
  /**
   * getOUILoc
   * 
   * @return OUI inventory location
   */
  // -----------------------------------------------------------------------
    public String getOUILoc()
    {
	String env_OH = System.getProperty("ORACLE_HOME", null);

	// The inventory location is derived from the ORACLE_HOME system property, which may be absent.
	return InventoryUtil.getOUILoc(env_OH);
    }

    private static final String CURRENT_VERSION = "11.2";


    public static void main(String[] args) {
  	  HAUtils hautils = HAUtils.getInstance();
  	  try {
  		  
  		  // One argument prints the configured CRS home for that Oracle home. Two arguments add a
  		  // node name, and any further arguments are ignored.
  		  if (args == null || args.length == 0)
  			  System.out.println("No arguments passed!");
  		  else if (args.length == 1)
  		  {
  			  System.out.println("For Oracle home: "+args[0]);
  			  System.out.println("CRS Home: "+ hautils.getCRSHome(args[0]));
  		  }
  		  else {
  			  System.out.println("For Oracle home: "+args[0]+" on node: "+args[1]);
  			  System.out.println("CRS Home: "+ hautils.getCRSHome(args[0], args[1]));
  		  }
  	  }
  	  catch (Exception e) {
  		  e.printStackTrace();
  	  }
  	  
    }
    
	// ----------------------------------------------------------------------
	/**
	* getScanName
	* 
	* @return String Scan name
	*/
	// ----------------------------------------------------------------------
	public String getScanName() throws SoftwareModuleException,NotExistsException
	 
	{
		ScanFactory sf = ScanFactory.getInstance();
		return sf.getScan().getScanName();
	}

	// ----------------------------------------------------------------------
	/**
	* getScanListenerAddressList
	* 
	* @return Vector Scan listener address list
	* @throws SoftwareModuleException,NotExistsException
	*/
	// ----------------------------------------------------------------------
	public Vector getScanListenerAddressList() throws SoftwareModuleException,NotExistsException
	{
		Trace.out("enter getScanListenerAddressList");
		Vector ret = new Vector();

		ScanFactory sf = ScanFactory.getInstance();
		int port = sf.getScan().getPort();
		Trace.out("scan port=" +  port);
		String scanName = sf.getScan().getScanName();
		Trace.out("scanName=" +  scanName);
		// The result always holds exactly one address, built from the SCAN name and port. Name
		// "myscan" and port 1521 give "(ADDRESS=(PROTOCOL=TCP)(HOST=myscan)(PORT=1521))".
		ret.addElement("(ADDRESS=(PROTOCOL=TCP)(HOST=" + scanName + ")(PORT=" + port + "))");

		return ret;
	}
  
	// ----------------------------------------------------------------------
	/**
	* isScanListenerExist
	*
	* @return boolean  is returned
	*/
	// ----------------------------------------------------------------------
	public boolean isScanListenerExist()
		throws SoftwareModuleException
	{
		ScanFactory sf = ScanFactory.getInstance();
		boolean retVal = true;
		try
		{
			List<ScanListener> scanLsnr = sf.getScanListeners();
			//check whether the scanlistener list is empty
			if(scanLsnr.isEmpty())
			{
				//set the flag to false
				retVal  = false;
			}
		}
		catch(NotExistsException nex)
		{
			// if scanlistener does not exist then set the boolean flag as false
			retVal = false;
		}
		return retVal;
	}
	
	// ----------------------------------------------------------------------
	/**
	* isScanListenerRunning
	*
	*  This method checks atleast 1 scan listener is running on cluster
	* 
	* @return boolean  is returned
	*/
	// ----------------------------------------------------------------------
	public boolean isScanListenerRunning()
		throws SoftwareModuleException
	{
		ScanFactory sf = ScanFactory.getInstance();
		boolean retVal = false;
		try
		{
			List<ScanListener> scanLsnrList = sf.getScanListeners();
			ScanListener scanLsnr = null;
			//check whether the scanlistener list is empty
			if(!scanLsnrList.isEmpty())
			{
				// Stops at the first running SCAN listener. One running listener is enough for
				// true.
				for(Iterator<ScanListener> it = scanLsnrList.iterator();
					it.hasNext();)
				{
					scanLsnr = it.next();
					//call isRunning of scanlistener
					if(scanLsnr.isRunning())
					{
						//set the flag to true
						retVal  = true;
						break;
					}
				}
			}
		}
		catch(NotExistsException nex)
		{
			// if scanlistener does not exist then set the boolean flag as false
			retVal = false;
		}
		return retVal;
	}	
	

	
	// ----------------------------------------------------------------------
	/**
	* getSharedStorage
	* 
	* @return String Shared storage
	*/
	// ----------------------------------------------------------------------	
	public String getSharedStorage(String[] nodeList) {
		
		Trace.out("getting shared storage");
		
		String sharedStorage =null;
		try {
			//Get the ClusterVerification api instance.
			ClusterVerification cv = ClusterVerification.getInstance();
			//Get the shared storage result set for the node list provided.
			SharedStorageResultSet ssrs = cv.checkSharedStorageAccessibility(nodeList);
			//get the shared storage information list.
			List<SharedStorageInfo> ssInfo = ssrs.getSharedStorage();
			if(ssInfo!=null && ssInfo.size() > 0) {
				//traverse through the shared storage information and pick the
				//first storage of type OCFS2, OCFS or NFS.
				for(SharedStorageInfo sharedStorageInfo : ssInfo) {					
					Trace.out("Storage path : "+sharedStorageInfo.getStoragePath());
					//shared storage type.
					StorageType stType = sharedStorageInfo.getStorageType();
					Trace.out("Storage Type : "+stType);
					// The first storage of type OCFS2, OCFS or NFS, in result order, is chosen.
					// Other types are skipped. The result is null if none qualifies or
					// verification fails.
					if(stType == StorageType.OCFS2 ||
					   stType == StorageType.OCFS ||
					   stType == StorageType.NFS ) {
						sharedStorage = sharedStorageInfo.getStoragePath();
						Trace.out("Selected : "+sharedStorage);
						break;
					}
				}
			}
		} catch (VerificationException e) {
			Trace.out(e.getMessage());
		}
		return sharedStorage;
	}
	
	// ----------------------------------------------------------------------
	/**
	* hasCRSAdminRole
	*
	* @return boolean
	*/
	// ----------------------------------------------------------------------
	public boolean hasCRSAdminRole() throws ManageableEntityException {		
		
		boolean bCRSAdminRole = CommonFactory.getInstance().getCluster().hasCRSAdminRole();
		Trace.out("user hasCRSAdmin Role : "+bCRSAdminRole);		
		return bCRSAdminRole;
	}
	
	/*
	 * Checks whether the mount point of the given path is an OFS partition
	 */
	public boolean isACFSFileSystem(String path) throws InstallException
	{
		String mountPoint = null;
		
		try {
			mountPoint = OsUtilsBase.getOsUtils().getMountPoint(path);
			Trace.out("Mount point is : "+mountPoint);
		} catch (IOException e) {
			Trace.out(e);
			return false;
		}
		
		// A null mount point or a failed mount-point lookup both count as not an OFS partition.
		return !(mountPoint==null) && m_clusterWareInfo.isOFSPartition(mountPoint);
	}
	
	public String getSRVCTLCmd()
	{
		String crsHome = "";
		try
		{
			crsHome = getCRSHome();
		} catch (InstallException e)
		{
			Trace.out("Error getting crs Home "+ e.getMessage());
		} 
		// When the CRS home cannot be resolved, crsHome stays "" and the path begins at the
		// separator.
		String srvctl = crsHome + File.separator + "bin" + File.separator + "srvctl"; 
		// On Windows the batch-file form of srvctl is used.
		if(OsUtilsBase.isWindows())
		{
			srvctl = srvctl + ".bat";
		}
		return srvctl;
	}
	
	/**
	 * This is a evaluative method which is used to check the 
	 * validity of the entered inputs and return the errors without
	 * whole creating a Server Pool.
	 * @param serverPoolName
	 * @param iCardinality
	 * @param serverList
	 * @return String [] list of errors 
	 */
	public String[] evaluateServerPoolCreation(String serverPoolName,int iCardinality,Server ... serverList) 
	 {
		
		ArrayList<String> errMesgs = new ArrayList<String>();
		ServerFactory sf;
		try
		{
			 sf = ServerFactory.getInstance();
		} catch (ServerException e1)
		{
			errMesgs.add(e1.getMessage());
			// If the factory cannot be obtained, its message is returned as the only error and no
			// evaluation is done.
			return errMesgs.toArray(new String[errMesgs.size()]);
		}	
					  
		
		try
		{
			
			// Without servers, a server pool is evaluated with minimum and maximum both set to
			// iCardinality and importance 1. With servers, a server group made of exactly those
			// servers is evaluated instead.
			if(serverList == null || serverList.length == 0 )  
			{
				sf.evaluateServerPoolCreation(serverPoolName,iCardinality,iCardinality,1,new Server[0]);
			}
			else
			{	
				sf.evaluateServerGroupCreation(serverPoolName,serverList);		
			}
			
		} catch (ServerGroupException e)
		{
			String errMesg= e.getMessage();
			// The evaluation reports its problems as one multi-line message. Each line is checked
			// on its own.
			String [] result = errMesg.split("\n");
			for(int i=0; i<result.length; i++)
			{
				// Only lines carrying the CRS-2736 code are reported. All other lines in the
				// message are dropped.
				if(result[i].startsWith("CRS-2736:")) 
				{
					// The 9-character prefix "CRS-2736:" is cut off and the rest trimmed, so
					// "CRS-2736: text" becomes "text". An empty array means the evaluation raised
					// no ServerGroupException.
					errMesgs.add(result[i].substring(9).trim());
				}
			}
		} 
	
			
	return errMesgs.toArray(new String[errMesgs.size()]);
} 	
	
  /*
   * Check if GSD is running
   * if not try start GSD
   * @param nodename
   * @return boolean True if GSD is running
   */
  public boolean isGsdRunning(String p_node)
  {
    Trace.out("enter isGsdRunning");
    
    try
    {
      NodeAppsFactory nodeAppsFactory = NodeAppsFactory.getInstance();
      ServerFactory servFactory = ServerFactory.getInstance();

      Node node = servFactory.getNode(p_node);

      List nodes = new Vector();
      nodes.add(node);

      GSD gsd = nodeAppsFactory.getGSD();

      // This is more than a check: a stopped GSD is enabled if needed and then started on the
      // node.
      if (gsd.isRunning(node))
      {
        Trace.out("gsd is running");
        return true;
      }
      else
      {
        Trace.out("gsd is not running");
        
        if (!gsd.isEnabled(node))
        {
          Trace.out("gsd is not enabled");
          try
          {
              // An already enabled GSD is not an error. The start below is still tried.
              gsd.enable(nodes);
          }
          catch(AlreadyEnabledException ae)
          {
              Trace.out("HAUtils.isGsdRunning():" + ae.getMessage());
          }
          Trace.out("after enable gsd " + gsd.isEnabled(node));
        }
        
        try
        {
            // An already running GSD is not an error. The result reflects the state after the
            // start attempt.
            gsd.start(nodes);
        }
        catch(AlreadyRunningException are)
        {
            Trace.out("HAUtils.isGsdRunning():" + are.getMessage());
        }
        Trace.out("after start gsd " + gsd.isRunning(node));
        return gsd.isRunning(node);
      }
    }
    catch(ServerException e)
    {
      Trace.out("HAUtils.isGsdRunning():" + e.getMessage());
      return false;
    }
    catch(SoftwareModuleException sme)
    {
      Trace.out("HAUtils.isGsdRunning():" + sme.getMessage());
      return false;
    }
    catch(NodeException ne)
    {
      Trace.out("HAUtils.isGsdRunning():" + ne.getMessage());
      return false;
    }
    catch(NotExistsException ne)
    {
      Trace.out("HAUtils.isGsdRunning():" + ne.getMessage());
      return false;
    }
    catch(CompositeOperationException cs)
    {
      Trace.out("HAUtils.isGsdRunning():" + cs.getMessage());
      return false;
    }
  }

	// ----------------------------------------------------------------------
   /**
    * getGenericNodes
    *
    * @return List
    * @throws ServerGroupException, ServerException, NotExistsException
   */
  public List<String> getGenericNodes() throws ServerGroupException,
	  ServerException, NotExistsException
  {
   List<String> genricNodes = new ArrayList<String>();

   // "Generic" is the same name as LEGACY_SERVERGROUP.
   ServerGroup genricSP = getServerGroup("Generic");

   List<Server> gnservers = genricSP.servers();

   for (Server server : gnservers)
   {
	 genricNodes.add(server.getUserAssignedName());
   }

   return genricNodes;
  }

	// ----------------------------------------------------------------------
   /**
    * getFreeNodes
    *
    * @return List
    * @throws ServerGroupException, ServerException, NotExistsException
   */
  public List<String> getFreeNodes() throws ServerGroupException,
	  ServerException, NotExistsException
  {
	List<String> freeNodes = new ArrayList<String>();

	// "Free" is the same name as FREE_SERVERPOOL.
	ServerGroup freeSP = getServerGroup("Free");

	List<Server> frservers = freeSP.servers();

	for (Server server : frservers)
	{
	  freeNodes.add(server.getUserAssignedName());
	}

	return freeNodes;
  }

	// ----------------------------------------------------------------------
   /**
    * getASMGIDScript
    *
    * @return String
    * @throws InstallException
   */
  public String getASMGIDScript() throws InstallException
  {
	// The script path is built from the CRS home, which getCRSHome resolves using the ORACLE_HOME
	// precedence.
	String setGIDScript = getCRSHome() + File.separator + "bin" + File.separator + "setasmgidwrap";
	return setGIDScript;
  }
  
  /**
   * getListenerProperties
   * Returns the listener properties of a particular listener name
   * 
   * @return HashMap has the following 3 properties
   *                 Listener Name
   *                 Listener Port Number
   *                 Listener Home
   *
   */
  // ----------------------------------------------------------------------
  public HashMap getListenerProperties(String lsnrName)
  {
    Trace.out("Entering HAUtils.getListenerProperties");
    HashMap propmap = new HashMap();
    Listener lsnr = null;

    try 
    { 
    	// Fills the same LISTENER, PORT and LISTENER_HOME keys as getDefaultListenerProperties for
    	// the named listener.
    	lsnr = NodeAppsFactory.getInstance().getListener(lsnrName);

    	// Listener name
    	propmap.put("LISTENER",lsnrName);
  
    	//port number
    	int[] ports = lsnr.getPorts();
    	String port = String.valueOf(ports[0]);
    	propmap.put("PORT",port);
  
    	//listener home
    	String oracleHome = null;
    	String localNodeName = this.getLocalNode();
    
		// getOracleHome for local node
		if (localNodeName != null && !localNodeName.trim().equals("") ) 
		{
			Node localNode = getNode(localNodeName);
		 	oracleHome = lsnr.getOracleHome(localNode);
		}
		else
		  oracleHome = lsnr.getOracleHome();
  
    	propmap.put("LISTENER_HOME",oracleHome);

    	return propmap;
    }
    catch (ListenerException lex)
    {           
    	Trace.out(lex.getMessage());
    	Trace.out(lex);
    }
    catch (SoftwareModuleException sex)
    {
    	Trace.out(sex.getMessage());
    	Trace.out(sex);
    }
    catch (NotExistsException nex)
    {
    	Trace.out(nex.getMessage());
    	Trace.out(nex);
    }
    catch (ServerException se)
    {
    	Trace.out(se.getMessage());
    	Trace.out(se);
    }
    catch (NodeException ne)
    {
    	Trace.out(ne.getMessage());
    	Trace.out(ne);
    }
    catch (ClusterUtilException cue)
    {
    	Trace.out(cue.getMessage());
    	Trace.out(cue);
    }
  	// Unlike getDefaultListenerProperties, any caught failure returns null, not a partial map.
  	return null;
  }

  // ----------------------------------------------------------------------
  /**
   *    include Instance numbers for rolling upg/downg
   *    array are sorted based on the node nubmer 
   */
  public static String[] getInstanceNumbers( String [] nodeNames )
  {
    // Returns one instance number per entry of nodeNames, in the same order. The numbers come from
    // the cluster node numbers, or from positions when the node map cannot be read.
    String[] instanceNum = new String[nodeNames.length];
    
	ClusterUtils clusterUtils = ClusterUtils.getInstance();
    Hashtable nodeMap;
	try
	{
		nodeMap = clusterUtils.getClusterNodeMap();
	} 
	catch (UtilException e)
	{
		Trace.out(e);
		nodeMap = null;
	} 
	catch (ClusterInfoException e)
	{
		Trace.out(e);
		nodeMap = null;
	}

    // firstNodeNum stays 0 when the node map is unavailable. It is only read when the map exists,
    // so the positional branch below never depends on it.
    int firstNodeNum = 0;
    if (nodeMap != null) 
    {
      int[] nodeNum = new int[nodeMap.size()]; // nodecount
      int i=0;
      for (Enumeration<String> enumeration = nodeMap.elements();
           enumeration.hasMoreElements();) 
      {
        // Node numbers are held in the map as strings. A value that is not numeric throws
        // NumberFormatException here, and that exception is not caught.
        nodeNum[i]=Integer.parseInt(enumeration.nextElement());
        i++;
      }
      // Only the first element after the sort is used. It decides whether every node number must
      // be shifted by one.
      Sort.qSort(nodeNum, nodeNum.length, true);
      firstNodeNum=nodeNum[0];
    }
    Trace.out("firstNodeNum=" + firstNodeNum);

    String nodeNum = null;

    for (int i=0; i<nodeNames.length; i++)
    {
      if (nodeMap != null) 
      {
        for (Enumeration<String> enumeration = nodeMap.keys(); enumeration.hasMoreElements();)
        {
          String nodeName = enumeration.nextElement();
          // Node names match case-insensitively, so "NODE1" and "node1" give the same node number.
          if (nodeNames[i].equalsIgnoreCase(nodeName)) 
          {
            nodeNum=(String)nodeMap.get(nodeName);
            break;
          }
        }
        Trace.out("node=" + nodeNames[i] + " nodeNum=" + nodeNum);
        instanceNum[i]=nodeNum;
        // Node numbering that starts at 0 is shifted to start at 1. With nodes numbered 0, 1 and
        // 2, the instance numbers become 1, 2 and 3. When the first number is already 1, node
        // numbers are used unchanged.
        if (firstNodeNum == 0) 
        {
          instanceNum[i]=String.valueOf(Integer.parseInt(instanceNum[i]) + 1);
        }
      }
      else
      {
        // Without the node map, instance numbers follow the order of nodeNames. The first name
        // gets 1 and the third gets 3.
        instanceNum[i]=String.valueOf(i + 1);
      }

      Trace.out("nodeNames[" + i + "]="+ nodeNames[i] +
                                   " instance number=" + instanceNum[i]);
    }

    return instanceNum;
  }
  
}
