package oracle.sysman.assistants.util.step;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.bali.share.sort.Sort;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.cluster.ClusterInfoException;
import oracle.ops.mgmt.database.ServiceException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nodeapps.VirtualIPException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.CheckpointContext;
import oracle.sysman.assistants.util.ClusterDatabaseUtils;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.DatabaseValidator;
import oracle.sysman.assistants.util.MessageHandler;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.NetworkUtils;
import oracle.sysman.assistants.util.NetworkUtilsOPS;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.RawDeviceException;
import oracle.sysman.assistants.util.UtilResource;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.attributes.CloneDatabaseAttributes;
import oracle.sysman.assistants.util.attributes.CloneDatabaseFileAttributes;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.attributes.StorageAttributes;
import oracle.sysman.assistants.util.ha.HAComponents;
import oracle.sysman.assistants.util.ha.HAService;
import oracle.sysman.assistants.util.ha.HAVirtualIP;
import oracle.sysman.assistants.util.hasi.HAASMUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

/**
 * The context for a set of Steps pertaining to a particular operation
 */
public abstract class StepContext implements HAComponents
{

  /* Copyright info */
  public static final String[] COPYRIGHT_VALUES =
  { "1998", "2009" };

  /**
   * result of mode running: canceled.
   */
  public static final int CANCELED = -1;
  /**
   * result of mode running: succeeded.
   */
  public static final int SUCCEEDED = 0;
  /**
   * result of mode running: failed.
   */
  public static final int FAILED = 1;

  // mode
  /**
   * add instances mode.
   */
  public static final int ADD = 0;
  /**
   * delete instances mode.
   */
  public static final int DELETE = 1;
  /**
   * modify parameters mode
   */
  public static final int MODIFY = 2;
  /**
   * generate script mode.
   */
  public static final int SCRIPT = 3;
  /**
   * add instance mode
   */
  public static final int ADD_INSTANCE = 4;
  /**
   * delete instance mode.
   */
  public static final int DELETE_INSTANCE = 5;

  /**
   * Oracle Home storage location
   */
  public static final int ORACLE_HOME = 0;
  /**
   * Oradata location
   */
  public static final int ORADATA_DEST = 1;
  /**
   * Recovery Area location
   */
  public static final int RECOVERY_AREA = 2;

  /**
   * File System storage type
   */
  public static final int FS = 0;
  /**
   * Automated Storage Management
   */
  public static final int OSM = 1;
  /**
   * Raw devices are used.
   */
  public static final int RAW = 2;

  /**
   * Creates a new server group
   */
  public static final int CREATE_SERVERGROUP = 0;
  /**
   * Creates a new legacy mode server group
   */
  public static final int CREATE_LEGACY_SERVERGROUP = 1;
  /**
   * Use an existing server group
   */
  public static final int USE_EXISTING_SERVERGROUP = 2;

  /**
   * The mode this context represents: adding, deleting, modify, and so on.
   */
  private int m_contextOperation = ADD;

  /**
   * The server group operation for this context.
   */
  private int m_serverGrpOperation = CREATE_SERVERGROUP;

  private Thread m_curThread;

  /**
   * Set by suspendExecution and cleared by resumeExecution or cancelExecution. While it is true,
   * the worker waits on this context's monitor between steps.
   */
  private boolean m_bCurrentThreadSuspended = false;

  private StepErrorHandler m_stepErrorHandler;

  /**
   * OracleHome 
   */
  private String m_oracleHome;
  /**
   * User name for directory service login
   */
  private String m_dsUsername;
  /**
   * Password for directory service login
   */
  private String m_dsPassword;
  
  private String m_walletPassword;
  
  /*
   * Common Attributes
   */
  protected CommonAttributes m_commonAttr;
  
  /*
   * Initialization Parameter Attributes
   */
  protected InitParamAttributes m_initParamAttributes;
  
  /*
   * Network Utility
   */
  protected NetworkUtils m_networkUtils;
  
  /*
   * Listener to Update
   */
  protected String[] m_updateListeners;
  
  /*
   * Storage Attributes
   */
  protected StorageAttributes m_storageAtributes;
  
  /*
   * Exit status of the Context
   */
  private int m_exitStatus = SUCCEEDED;
  
  /**
   * Whether the steps need a SQL interface
   */
  private boolean m_isSqlIntReq = true;

  private boolean m_configureOLSOID = true;

  /**
   * Flag indicating whether HA registration is required or not.
   */
  private boolean m_bNeedHAReg = false;
  private boolean m_skipEMConfig = false;
  /**
   * Is HA returned running.
   */
  private boolean m_bisHAReg = false;
  
  /**
   * Is the operation Upgrade 
   */
  private boolean m_bUpgrade = false;
  /**
   * Storage Type for the Database Create Operation
   */
  protected int m_storageType = FS;
  
  /**
   * When false, the local listener entry is left out for OPS instances.
   */
  private boolean m_isDBCentric = true;

  private String m_localInstance;

  /**
   * Is Oracle Directory Service configured.
   */
  private boolean m_bDirServiceInstalled;
  /**
   * Can Directory Service be bound using credentials.
   */
  private boolean m_bUseCredentails;
  /**
   * Do you want the user to be prompted for credentials.
   */
  private boolean m_bDoDSRegistration;
  /**
   * Is Directory Service registered successfully.
   */
  private boolean m_bDSRegistered;
  
  private boolean m_bRegenPassword;
  
  /**
   * Services are held only in OPS mode; every mutator does nothing otherwise.
   */
  private Vector m_services;

  /**
   * This is created by isIPsReqdFromUser, and getVirtualIPs and setVirtualIPs use it without a
   * null check.
   */
  protected HAVirtualIP m_haVirtualIP;

  /**
   * ClusterUtils class instance
   */
  protected ClusterUtils m_clusterUtils;

  /**
   * Checkpointcontext instance for logging checkpoint informations
   */
  protected CheckpointContext m_ckContext;

  /**
   * CloneDatabaseAttributes
   */
  protected CloneDatabaseAttributes m_cloneDbAttr;

  /**
   * CloneDatabaseFileAttributes
   */
  protected CloneDatabaseFileAttributes m_cloneDbFileAttr;

  /**
   * Constructor
   */
  public StepContext(String oracleHome)
  {
    // Set Oracle Home
    m_oracleHome = oracleHome;
    
    // Create Initialization Parameter Attributes
    m_initParamAttributes = new InitParamAttributes();
    
    // Create Storage Attributes
    m_storageAtributes = new StorageAttributes(m_initParamAttributes);
    
    // Create Common Attributes
    m_commonAttr = new CommonAttributes(oracleHome, m_initParamAttributes);
    
    m_stepErrorHandler = new StepErrorHandler();
    
    // Initialize Network Configuration
    try
    {
      // The attribute objects above must exist first, because setListenersToUpdate reads
      // m_commonAttr and m_initParamAttributes.
      m_networkUtils = new NetworkUtils(oracleHome);
      setListenersToUpdate(m_networkUtils.getListeners());
      m_bDirServiceInstalled = m_networkUtils.isDirSrvcConfigured();
      // Credentials are required only when a directory service is configured and automatic
      // authentication is not possible.
      if(m_bDirServiceInstalled)
        m_bUseCredentails = !m_networkUtils.isAutoAuthPossible();
      else
        m_bUseCredentails = false;
    }
    catch (NetAPIException e)
    {
      // A network failure does not stop construction. Fields set before it keep their values, and
      // the directory-service flags stay false.
      System.out.println("Error initializing Network Configuration: "+e.getMessage());
      e.printStackTrace();
    }
    m_services = new Vector();
    m_cloneDbAttr = new CloneDatabaseAttributes(m_commonAttr, m_initParamAttributes);
    
    m_cloneDbFileAttr = new CloneDatabaseFileAttributes();
  }

  /**
   * Get exit status of the last runMode() call 
   */
  public int getExitStatus()
  {
    return m_exitStatus;
  }

  /**
   * Set exit status of the last runMode() call 
   */
  public void setExitStatus(int exitStatus)
  {
    m_exitStatus = exitStatus;
  }

  public boolean isHARegistrationRequired()
  {
    return m_bNeedHAReg;
  }

  public void setHARegistrationRequired(boolean value)
  {
    m_bNeedHAReg = value;
  }

  public boolean registerWithHAListener()
  {
    return isHARegistrationRequired();
  }

	/**
	 * @return true if EM configuration is skipped
	 */
	public boolean skipEMConfiguration()
	{
		return m_skipEMConfig;
	}

	/**
	 * @param value whether EM configuration is skipped
	 */
	public void setSkipEMConfiguration(boolean value)
	{
		m_skipEMConfig = value;
	}

  public boolean isUpgrade()
  {
    return m_bUpgrade;
  }

  public void setUpgrade(boolean value)
  {
    m_bUpgrade = value;
  }

  public boolean isHARunning()
  {
    return m_bisHAReg;
  }

  public void setIsHARunning(boolean value)
  {
    m_bisHAReg = value;
  }

  public abstract String getScriptName();

  /**
   * Gets the logging directory to use for messages
   * @return the directory
   */
  public abstract String getLoggingFolder();

  /**
   * Gets the message handler for this context.
   */
  public abstract MessageHandler getMessageHandler();

  /**
   * Gets the validatorfor this context.
   */
  public abstract DatabaseValidator getDatabaseValidator();

  /**
   * Gets the steps
   * @return array of steps
   */
  public abstract Step[] getSteps() throws StepCreationException;

  public void setIsSqlIntReq(boolean isRequired)
  {
    m_isSqlIntReq = isRequired;
  }

  /**
   * Returns whether the steps need a SQL interface
   */
  public boolean getIsSqlIntReq()
  {
    return m_isSqlIntReq;
  }

  public abstract StepSQLInterface getStepSQLInterface() throws IOException;

  public abstract void resetStepSQLInterface() throws IOException;
  
  /**
   * Returns the Network Utility
   */
  public NetworkUtils getNetworkUtil()
  {
    return m_networkUtils;
  }
  
  /**
   * Set the Network Utility
   * @param networkUtils
   */
  public void setNetworkUtil(NetworkUtils networkUtils)
  {
    m_networkUtils = networkUtils;
  }
  
  /**
   * Returns the Storage Attributes
   */
  public StorageAttributes getStorageAtributes()
  {
    return m_storageAtributes;
  }
  
  public CheckpointContext getCheckPointContext()
  {
    return m_ckContext;
  }
  
  public void setCheckPointContext(CheckpointContext context)
  {
    m_ckContext = context;
  }
  /**
   * Set the Storage Attributes
   */
  public void setStorageAtributes(StorageAttributes storageAttr)
  {
    m_storageAtributes = storageAttr;
  }
  
  /**
   * Returns a Temporary Tablespace
   */
  public String getATempTablespace()
  {
  	// In MODIFY mode the name comes from the database itself, queried as SYSDBA; other modes take
  	// it from the storage attributes.
  	if(m_contextOperation == MODIFY)
		{
			try{
				// The cast requires the SQL interface to be a SQLEngine.
				SQLEngine engine = (SQLEngine)getStepSQLInterface();
				engine.connect(CommonAttributes.SYSDBA_USER_NAME,m_commonAttr.getPassword(CommonAttributes.SYSDBA_USER_NAME),"SYSDBA");
				Trace.out("Connected to the database "); 
				engine.setEchoOn();
				String temtblspce_query = "select tablespace_name from dba_tablespaces where contents='TEMPORARY'";
				String[] result = engine.executeQuery(temtblspce_query);
				// The first temporary tablespace returned is used. No rows, or any exception
				// including a failed connect, gives null.
				if (result.length > 0)
					return result[0];
				else
					return null;
			}
			catch (Exception e) {
				return null;
			}
		}
  	else
  	{
  		return getStorageAtributes().getATempTablespace();
  	}
  }
  
  /**
   * Returns the Common Attributes
   */
  public CommonAttributes getCommonAttributes()
  {
    return m_commonAttr;
  }
  
  /**
   * Returns getCloneAttribute
   */
  public CloneDatabaseAttributes getCloneDatabaseAttributes()
  {
    return m_cloneDbAttr;
  }
  
  /**
   * Returns CloneDatabaseFileAttributes
   */
  public CloneDatabaseFileAttributes getCloneDatabaseFileAttributes()
  {
    return m_cloneDbFileAttr;
  }
  
  /**
   * Update Required Space
   */
  public void updateRequiredSpace(String path, long size, short fileSizeUnit, String reason)
  {
  }
   
  /**
   * Returns Initialization Parameter Attributes
   */
  public InitParamAttributes getInitParamAttributes()
  {
    return m_initParamAttributes;
  }
  
  /**
   * Obtain ClusterUtils instance
   * @return m_clusterUtils ClusterUtils instance
   */
  public ClusterUtils getClusterUtils()
  {
    // The utilities instance is created on first use and then reused; isPrivilegedUser fills the
    // same field.
    if (m_clusterUtils == null)
    {
      m_clusterUtils = ClusterUtils.getInstance();
    }

    return m_clusterUtils;
  }

  /**
   * Gets a SQL interface delegate used to execute SQL or PL/SQL statements
   * @param sid the SID to use for the interface
   * @param bScript whether to use SQL script instead of SQL*Plus
   * @return the delegate
   * @exception IOException if an I/O error occurs
   */
  public StepSQLInterface createStepSQLInterface(String sid, boolean bScript)
    throws IOException
  {

    return createStepSQLInterface(sid, bScript, false);

  }

  public StepSQLInterface createStepSQLInterface(String sidOrConnectString,
    boolean bScript, boolean remotConnect) throws IOException
  {

    String oraHome = m_commonAttr.getOracleHome();
    OracleHome home = new OracleHome(oraHome);

    StepSQLInterface stepSQLInterface;

    // bScript selects a script named by getScriptName() instead of a SQL*Plus session.
    // remotConnect is passed only to the SQL*Plus engine.
    if (bScript)
    {
      stepSQLInterface = new SQLScript(getScriptName(), oraHome,
        sidOrConnectString);
    }
    else
    {
      // Get SQL*Plus instance
      stepSQLInterface = new StepSQLPlusEngine(home, sidOrConnectString,
        remotConnect);
    }

    return stepSQLInterface;
  }

  /**
   * Obtain the error handler for this step
   * @return the error handler
   */
  public StepErrorHandler getStepErrorHandler()
  {
    return m_stepErrorHandler;
  }
  
  /**
   * Return the listeners (listener names) that need
   * update.
   */
  public String[] getListenersToUpdate()
  {
    if (m_updateListeners == null)
    {
      m_updateListeners = new String[0];
    }
    // null is replaced by an empty array, so the result is never null.
    return m_updateListeners;
  }

  /**
   * Add a listener that need to be updated
   * @param listenerName listener name
   */
  public void addListenerToUpdate(String listenerName)
  {
    Trace.out("listenerName = " + listenerName);

    // null names are ignored, and names already present are found case-insensitively and not added
    // again.
    if (listenerName == null)
    {
      return;
    }

    // If no listeners are selected yet, start a new list
    if (m_updateListeners == null)
    {
      m_updateListeners = new String[1];
      m_updateListeners[0] = listenerName;
      return;
    }

    // Add only if the value is not a duplicate
    boolean bDuplicate = false;
    int i = 0;
    for (; i < m_updateListeners.length; i++)
    {
      Trace.out("m_updateListeners = " + m_updateListeners[i]);
      if (m_updateListeners[i].equalsIgnoreCase(listenerName))
      {
        bDuplicate = true;
      }
    }

    if (bDuplicate)
      return;

    // non duplicate, update listener list
    String[] newList = new String[m_updateListeners.length + 1];
    for (i = 0; i < m_updateListeners.length; i++)
    {
      newList[i] = m_updateListeners[i];
    }
    // The array grows by one per new name and keeps the existing order. The loop leaves i equal to
    // the old length, which is the new last slot.
    newList[i] = listenerName;
    m_updateListeners = newList;
  }

  /**
   * Sets the listeners that are going to be updated. If this is set to null
   * we won't update any of the listeners.
   * @param listeners listener names
   */
  public void setListenersToUpdate(String[] listeners)
  {
    // null means no listener is updated. It is stored as an empty array so getters never return
    // null.
    if (listeners == null)
      m_updateListeners = new String[0];
    else
      m_updateListeners = listeners;

    // m_networkUtils must be set before this call; the constructor assigns it just before its
    // first call here.
    boolean localListener = m_networkUtils.needLocalListener(m_updateListeners);

    Trace.out("needLocalListener = " + localListener);

    // For OPS, the local listener entry is set per instance by the no-argument
    // setListenersToUpdate instead.
    if (m_commonAttr.isOPS() == false)
      m_initParamAttributes.setLocalListenerEntry(localListener);

  }

  /**
   * Sets the listeners that are going to be updated for OPS.
   */
  public void setListenersToUpdate()
  {
    CommonOPSAttributes opsAttr = m_commonAttr.getOPSAttributes();
    boolean localListener = false;
    NetworkUtilsOPS netUtilsOPS;
    // Whole-database modes fetch all listeners for the local node only when none were chosen yet,
    // then set the local listener entry for every instance.
    if (m_commonAttr.isOPS() && (m_contextOperation == ADD || m_contextOperation == DELETE
      || m_contextOperation == MODIFY))
    {
      try
      {
        netUtilsOPS = new NetworkUtilsOPS(opsAttr.getNodeNames(), m_commonAttr.getOracleHome() , true);
        netUtilsOPS.setClustDbUtils(opsAttr.getClustdbUtils());
        if (m_updateListeners == null || m_updateListeners.length == 0)
        {
          m_updateListeners = netUtilsOPS.getListeners(
            opsAttr.getLocalNodeName(), true);
          localListener = netUtilsOPS.needLocalListener(m_updateListeners);
        }
        else
        {
          localListener = netUtilsOPS.needLocalListener(m_updateListeners);
        }
      }
      catch (NetAPIException e)
      {
        Trace.out(e);
      }
      for (int i = 0; i < m_updateListeners.length; i++)
      {
        Trace.out("m_updateListeners[" + i + "] =" + m_updateListeners[i]);
      }
      Trace.out("localListener=" + localListener);
      // set the local listener only if it is DB centric
      boolean isIncludeLocalListener = getIsDBCentric() ? localListener : false;
      // The local listener entry is included only for database-centric contexts.
      m_initParamAttributes.setLocalListenerEntry(isIncludeLocalListener, m_commonAttr
    .getOPSAttributes().getInstanceNames());
    }
    else if (m_commonAttr.isOPS() && (m_contextOperation == ADD_INSTANCE
      || m_contextOperation == DELETE_INSTANCE))
    {
      // Whether the Oracle home is shared decides how listeners are looked up for the node being
      // added or removed.
      boolean bShared = validateShared();// for configuring new init.ora and need to
                                         // include listener inforamtion
      Trace.out("bShared=" + bShared);
      try
      {
        netUtilsOPS = new NetworkUtilsOPS(opsAttr.getNodeNames(), m_commonAttr.getOracleHome(),bShared);
        netUtilsOPS.setClustDbUtils(opsAttr.getClustdbUtils());
        m_updateListeners = netUtilsOPS.getListeners(opsAttr
          .getModifiedNodeName(), bShared);
        localListener = netUtilsOPS.needLocalListener(m_updateListeners,
          opsAttr.getModifiedNodeName(), bShared);
      }
      catch (NetAPIException e)
      {
        Trace.out(e);
      }
      for (int i = 0; i < m_updateListeners.length; i++)
      {
        Trace.out("m_updateListeners[" + i + "] =" + m_updateListeners[i]);
      }
      Trace.out("localListener=" + localListener);
      String[] instanceList = { m_commonAttr.getOPSAttributes()
        .getModifiedInstanceName() };
      // set the local listener only if it is DB centric
      boolean isIncludeLocalListener = getIsDBCentric() ? localListener : false;
      m_initParamAttributes.setLocalListenerEntry(isIncludeLocalListener, instanceList);
    }
    else
    {
      // Non-OPS contexts, and OPS contexts in SCRIPT mode, fall back to the array setter with the
      // current list.
      setListenersToUpdate(m_updateListeners);
    }
  }
  
  /**
   * Get directory service username
   * @return username
   */
  public String getDirServiceUserName()
  {
    return m_dsUsername;
  }

  /**
   * Get directory service password
   * @return password
   */
  public String getDirServicePassword()
  {
    return m_dsPassword;
  }

  /**
   * Get wallet password
   * @return wallet password
   */
  public String getWalletPassword()
  {
    return m_walletPassword;
  }
  
  /**
   * Set directory service username.
   * @param username oracle directory service username 
   */
  public void setDirServiceUserName(String username)
  {
    m_dsUsername = username;
  }

  /**
   * Set directory service password
   * @param password directory srv password.
   */
  public void setDirServicePassword(String password)
  {
    m_dsPassword = password;
  }
   
  /**
   * Set wallet password
   * @param password wallet password.
   */
  public void setWalletPassword(String password)
  {
   m_walletPassword = password;
  }
  
  /**
   * Is Directory Service configured.
   * @return true if configured false otherwise
   */
  public boolean isDirServiceInstalled()
  {
    return m_bDirServiceInstalled;
  }

  /**
   * Is Directory Service registration done
   * @return true if registered false otherwise
   */
  public boolean isDSRegistered()
  {
    return m_bDSRegistered;
  }

  /**
   * Set directory service registration flag.
   * @param status true if registration is done false otherwise
   */
  public void setDSRegistered(boolean status)
  {
    m_bDSRegistered = status;

  }

  /**
   * Do we need to do directory service registration.
   * @return true if needed false otherwise
   */
  public boolean isDSRegistrationSelected()
  {
    return m_bDoDSRegistration;
  }

  /**
   * Set Directory Service registration flag
   * @param sel flag to indicate if we need to do registration of the service.
   */
  public void setDSRegistration(boolean sel)
  {
    // if sel is true then it must be configured
    // for false, configuration does not matter.
    if (sel)
    {
      // Turning registration on is ignored when no directory service is configured; turning it off
      // always applies.
      if (isDirServiceInstalled())
      {
        m_bDoDSRegistration = sel;
      }
    }
    else
    {
      m_bDoDSRegistration = sel;
    }
  }
  
  /**
   * Sets whether the secret password is to be regenerated.
   */
  public void setRegenerateSecretPassword(boolean bVal)
  {
    m_bRegenPassword = bVal;
  }
  public boolean isRegenerateSecretPassword()
  {
   return m_bRegenPassword;
  }
  
  public boolean isConfigureOLSOID()
  {
    return m_configureOLSOID;
  }

  public void setConfigureOLSOID(boolean config)
  {
    m_configureOLSOID = config;
  }

  /**
   * return true if we need to prompt for user to enter credentails. The
   * credentails are required for dirservice binding. Its to be noted that this
   * may not be needed if the shadow related registry entries have been
   * populated for the database services.
   * @return true if needed false otherwise.
   */
  public boolean areCredentialsReqd()
  {
    return m_bUseCredentails;
  }

  /**
   * Verify whether user supplied login credentails are valid for the particular
   * groupdn.
   * @return true is user credentails authenticated, false otherwise.
   */
  public boolean doDirServiceBind()
  {
    return doDirServiceBind(m_networkUtils);
  }

  public boolean doDirServiceBind(NetworkUtils netUtils)
  {

    // If bind related credentials are needed to be entered, carry out this
    // exercise.
    if (m_bUseCredentails)
    {
      // The bind happens only when credentials are required. Otherwise the method returns true
      // without contacting the directory.
      int dsError = netUtils.bindToDirSrvc(m_dsUsername, m_dsPassword);

      // Any non-zero code is a failure: the message is shown and false is returned.
      if (dsError != 0)
      {
        ResourceBundle rbundle = UtilResource.getUtilResource()
          .getMessageResource();
        String errMsg = null;

        if (dsError == 6) // authentication failure
        {
          errMsg = rbundle.getString("DS_AUTHENTICATION_ERROR");
        }
        else if (dsError == 7) // access control error
        {
          errMsg = rbundle.getString("DS_ACCESS_CTL_ERROR");
        }
        else
        {
          errMsg = rbundle.getString("DS_UNKNOWN_ERROR");
        }

        getMessageHandler().showMessage(errMsg);

        return false;
      }

      return true;
    }

    // For the case when we do not need to enter credentails for binding, we
    // returm 'true' always.
    return true;
  }
  
  /**
   * Obtain context's opearation
   * @return where a database is being added, deleted, etc.
   */
  public int getContextOperation()
  {
    return m_contextOperation;
  }
  
  public int getServerGroupOperation() {
    return m_serverGrpOperation;
  }
  
  public void setServerGroupOperation( int srvGrpOperation )
  { 
    m_serverGrpOperation = srvGrpOperation;
  }
  
  /**
   * Sets the opearation for this context: Add or Delete or modify or Script.
   * @param oper operation for this context
   */
  public void setContextOperation(int oper)
  {
    m_contextOperation = oper;
  }
  
  public boolean validateShared() {
    // default, Oracle home
    return validateShared(ORACLE_HOME);
  }  
  
  public boolean validateShared(boolean oradata) {
    return (oradata == false) ? validateShared(ORACLE_HOME) : validateShared(ORADATA_DEST);
  }
  
  /**
   * Validate whether a folder is shared among all the OPS nodes
   * @return true if shared, false otherwise.
   */
  public boolean validateShared(int dest)
  {
    // Return false always if its not OPS configuration
    if (m_commonAttr.isOPS() == false)
    {
      // Non-OPS configurations are never shared. A dest other than the three location constants
      // also yields false.
      return false;
    }

    CommonOPSAttributes opsAttr = m_commonAttr.getOPSAttributes();
    
    boolean bShared = false;
    
    if(m_contextOperation == ADD_INSTANCE)
    {

      // Check whether the selected folder is shared among the nodes
      String[] nodeList = opsAttr.getNodeNames();
      String[] updatedNodeList = new String[nodeList.length + 1];
      String newNode = opsAttr.getModifiedNodeName();

      boolean bExists = false;
      for (int i = 0; i < nodeList.length; i++)
      {
        // A case-insensitive match means the new node is already listed. The list is then used
        // unchanged and no restore is needed.
        if (nodeList[i].equalsIgnoreCase(newNode) == true)
        {
          bExists = true;
          break;
        }
        updatedNodeList[i] = nodeList[i];
      }
      
      if ( !bExists)
      {
        Trace.out("new node name = " + newNode);
        // For ADD_INSTANCE the new node is appended only while the shared checks run, so they
        // include it. For example, nodes a, b with new node c are checked as a, b, c.
        updatedNodeList[nodeList.length] = newNode;
        opsAttr.setNodeNames(updatedNodeList);
      }
      
      if (dest == ORACLE_HOME) {
        bShared = opsAttr.isSharedOracleHome();
        Trace.out("validateShared: OracleHome:" + bShared);
      }
      else if(dest == ORADATA_DEST) {
        bShared = opsAttr.isSharedOradataDest();
        Trace.out("validateShared: OradataDest:" + bShared); 
      }
      else if(dest == RECOVERY_AREA) {
        bShared = opsAttr.isSharedRADest();
        Trace.out("validateShared: RecoveryAreaDest:" + bShared);
      }
      
      if ( !bExists)
      {
        // Restores the original list, so the temporary addition does not stay in the OPS
        // attributes.
        opsAttr.setNodeNames(nodeList);
      }
      
    }
    else // call from other than ADD_INSTANCE operation 
    {
      if (dest == ORACLE_HOME) {
        bShared = opsAttr.isSharedOracleHome();
        Trace.out("validateShared: OracleHome:" + bShared);
      }
      else if(dest == ORADATA_DEST) {
        bShared = opsAttr.isSharedOradataDest();
        Trace.out("validateShared: OradataDest:" + bShared); 
      }
      else if(dest == RECOVERY_AREA) {
        bShared = opsAttr.isSharedRADest();
        Trace.out("validateShared: RecoveryAreaDest:" + bShared);
      }
    }
    
    return bShared;
  }
  
  /**
   * Check whether user has privileges to proceed with the execution
   * @return true if user is privileged user
   */
  public boolean isPrivilegedUser()
  {

    // for non-OPS, user need not be privileged user.
    if (m_commonAttr.isOPS() == false)
    {
      return true;
    }

    String msg = "";
    boolean bStatus;

    if (m_clusterUtils == null)
    {
      m_clusterUtils = ClusterUtils.getInstance();
    }

    try
    {
      bStatus = m_clusterUtils.isPrivilegedUser();
    }
    catch (UtilException e)
    {
      Trace.out(e);
      msg = e.getMessage();
      bStatus = false;
    }

    if (bStatus == false)
    {
      ResourceBundle rbundle = UtilResource.getUtilResource()
        .getMessageResource();
      String args[] = new String[2];
      try
      {
        args[0] = m_clusterUtils.getCurrentUser();
      }
      catch (UtilException e)
      {
        Trace.out("Failed to retrieve current user: " + e);
        args[0] = null;
      }
      finally
      {
        if (args[0] == null)
        {
          // The message is built in finally, so it is shown whether or not reading the current
          // user failed. Any earlier error text follows on a new line.
          msg = rbundle.getString("RETRIEVE_USER_FAILED") + "\n" + msg;
        }
        else
        {
          // get privileged username
          args[1] = OsUtilsBaseOPS.getPrivilegedUserName();
          msg = MessageFormat.format(rbundle.getString("NOT_PRIV_USER"), args)
            + "\n" + msg;
        }
        // Show any messages
        getMessageHandler().showMessage(msg);
        // A non-privileged user also marks the context FAILED, not only the return value.
        m_exitStatus = FAILED;
      }
    }

    return bStatus;
  }

  /**
   * Return the Oracle home path
   * @return Oracle home
   */
  public String getOracleHome()
  {
    return m_oracleHome;
  }
  
  /**
   * Gets the databases that steps can act upon.
   * @return array of Database names
   */
  public String[] getDatabases()
  {
    // There is always exactly one database, named by the global database name.
    String[] db = new String[1];
    db[0] = m_commonAttr.getGDBName();
    return db;
  }

  /**
   * Gets the instances that exist for a given db
   * @param dbName database to get instances for
   * @return array of instances
   */
  public String[] getInstances(String dbName) {
    String[] instances = null;
    
    if ( m_commonAttr.isOPS() )
    {

      if ( m_contextOperation == ADD_INSTANCE )
      {
        instances = m_commonAttr.getOPSAttributes().getInstanceNames();
        String[] updatedInstanceList = new String[instances.length+1];
        for ( int i = 0; i < instances.length; i++ )
        {
          updatedInstanceList[i] = instances[i];
        }
        // Append the modified instance name at the end
        updatedInstanceList[instances.length] = m_commonAttr.getOPSAttributes().getModifiedInstanceName();
        // During ADD_INSTANCE the modified instance is appended last without a duplicate check, so
        // x1, x2 becomes x1, x2, new.
        return updatedInstanceList;
      }
    
      return m_commonAttr.getOPSAttributes().getInstanceNames();
    }
    else
    {
      instances = new String[1];
      // A non-OPS database is represented by its SID alone.
      instances[0] = m_commonAttr.getSID();
    }  
    
    return instances;
  }

  /**
   * Load the existing services from the cluster database
   *
   */
  public void loadServices()
  {
    if (m_commonAttr.isOPS() == false)
    {
      return;
    }

    ClusterDatabaseUtils clustdbUtils = m_commonAttr.getOPSAttributes().getClustdbUtils();

    if (clustdbUtils != null)
    {
      try
      {
        HAService haServices[] = clustdbUtils.getHAServices();
        Trace.out("HA services length=" + haServices.length);
        for (int i = 0; i < haServices.length; i++)
        {
          Trace.out("haServices[" + i + "]:" + haServices[i].getString());
          // Loading goes through addService, so loaded services replace same-named entries already
          // held.
          addService(haServices[i]);
        }
      }
      catch (ServiceException e)
      {
        Trace.out("Exception loading existing services: " + e.getMessage());
        Trace.out(e);
        // A failure stops loading part way; services added before it stay in the list.
        getMessageHandler().showMessage(e.getMessage());
      }
    }
  }

  /**
   * Get HAService objects for a given database
   * @param dbName database name
   * @return array of HAService objects
   */
  public HAService[] getServices(String dbName)
  {
    HAService[] services;

    // Non-OPS contexts never hold services, so an empty array is returned. dbName is not used for
    // filtering.
    if (m_commonAttr.isOPS() == false)
    {
      services = new HAService[0];
      return services;
    }

    services = new HAService[m_services.size()];

    for (int i = 0; i < m_services.size(); i++)
    {
      services[i] = (HAService) m_services.elementAt(i);
    }

    return services;
  }

  /**
   * Get existing services information
   * @param dbName database name
   * @return existing services
   */
  public String[] getServiceNames(String dbName)
  {
    String[] serviceNames;

    if (m_commonAttr.isOPS() == false)
    {
      serviceNames = new String[0];
      return serviceNames;
    }

    HAService haService = null;

    serviceNames = new String[m_services.size()];

    for (int i = 0; i < m_services.size(); i++)
    {
      haService = (HAService) m_services.elementAt(i);
      serviceNames[i] = haService.getName();
    }

    return serviceNames;
  }

  /**
   * Adds a HAService to the list of services.
   * @param haService added service
   */
  public void addService(HAService haService)
  {
    if (m_commonAttr.isOPS() == false)
    {
      return;
    }

    boolean bExists = false;
    for (int i = 0; i < m_services.size(); i++)
    {
      HAService svc = (HAService) m_services.elementAt(i);
      if (svc.getName().equalsIgnoreCase(haService.getName()))
      {
        Trace.out("OLD svc details:" + svc.getString());
        // A service with the same name, compared case-insensitively, is replaced in place and
        // keeps its position; otherwise the new one is appended.
        m_services.setElementAt(haService, i);
        Trace.out("NEW svc details:" + haService.getString());
        bExists = true;
        break;
      }
    }

    if ( !bExists)
    {
      m_services.addElement(haService);
    }
  }

  /**
   * Remove all servcies from the list
   *
   */
  public void removeServices()
  {

    if (m_commonAttr.isOPS() == false)
    {
      return;
    }

    m_services.removeAllElements();

  }

  /**
   * Remove the service
   * @param haService service object to remove
   */
  public void removeService(HAService haService)
  {
    if (m_commonAttr.isOPS() == false)
    {
      return;
    }

    m_services.removeElement(haService);
  }

  /**
   * Remove service entries with the specified status
   * @param status status value
   */
  public void removeService(int status)
  {
    if (m_commonAttr.isOPS() == false)
    {
      return;
    }

    for (int i = 0; i < m_services.size(); i++)
    {
      HAService haService = (HAService) m_services.elementAt(i);

      if (haService.getState() == status)
      {
        m_services.removeElementAt(i);
        // Steps the index back after a removal, so the element that shifted into slot i is also
        // checked.
        i--;
      }
    }
  }

  /**
   * Get the required IP address for the database & its nodes from OCR.
   * If a database or node does not
   * have a VIP associated go with their defaulted IP address.
   */
  public void getVirtualIPs()
  {
    if (m_commonAttr.isOPS() == false)
    {
      return;
    }

    Trace.out("Getting Virtual IP addreses required");

    CommonOPSAttributes opsAttr = m_commonAttr.getOPSAttributes();
    ClusterDatabaseUtils cdbUtils = opsAttr.getClustdbUtils();
    ClusterUtils clusterUtils = getClusterUtils();
    
    // Get available IP address from OCR
    String nodeVip = null;
    int nIPsNeeded = 0;
    
    // nodes for Virtual IPs
    Vector nodesForVips = null; 
      
    // If not RAC mode, then set RacHa flag temporarily
    boolean bFlagChanged = false;
    
    if(cdbUtils == null)
    {
      // Without cluster database utilities, the OPS attributes are first configured from the
      // global database name, so cdbUtils becomes available.
      opsAttr.setConfiguredAttributes(m_commonAttr.getGDBName());
      cdbUtils = opsAttr.getClustdbUtils();
    }
    
    boolean bRACHA = cdbUtils.isRACHA();
    if ( !bRACHA )
    {
      // RACHA is forced on while VIPs are looked up, and the earlier value is put back at the end
      // of this method.
      cdbUtils.setRACHA(true);
      bFlagChanged = true;
    }
       
    if ( m_contextOperation == ADD )
    {
      
      if(clusterUtils.isClusterAliasSupported())
      {

        // Check for the Cluster Database VIP
        String dbVip = null;
        try
        {
          dbVip = cdbUtils.getVipName(m_commonAttr.getGDBName());
        }
        catch (VirtualIPException e)
        {
          Trace.out("VIP not defined in OCR for cluster deatabase:" + m_commonAttr.getGDBName() 
                    + "Message : " + e.getMessage());
          dbVip = null;
        }
        
        if (dbVip == null) 
        {
          try
          {
            dbVip = clusterUtils.getDBClusterAlias(m_commonAttr.getGDBName());
            cdbUtils.setVipName(m_commonAttr.getGDBName(), dbVip);
          }
          catch (VirtualIPException e)
          {
            Trace.out("VIP not defined for cluster database:" + m_commonAttr.getGDBName() 
                      + " Message : " + e.getMessage());
            dbVip = null;
          }
          finally
          {
            if (dbVip == null) 
            {
              // The database VIP counts as a needed address only when neither OCR nor the cluster
              // alias supplies one. With the alias supported, no database VIP, and three nodes of
              // which one lacks a VIP, the count is 2.
              nIPsNeeded++;
            }
          }
        }  
      }
      
      
      String[] nodes = opsAttr.getNodeNames();      
      if ( nodes != null )
      {
        nodesForVips =  new Vector(nodes.length);
        for ( int i = 0; i < nodes.length; i++ )
        {
          try
          {
             nodeVip = cdbUtils.getVipName(nodes[i]);
            Trace.out( "VIP for node: " + nodes[i] + " = " + nodeVip );
          }
          catch ( VirtualIPException e )
          {
            Trace.out( "VIP not defined for node: " + nodes[i] );
            nodeVip = null;
          }
          finally
          {
            if ( nodeVip == null)
            {
              nIPsNeeded++;
              // Nodes without a VIP are both counted and listed, so the user can be asked for
              // their addresses.
              nodesForVips.addElement(nodes[i]);
            }
          }        
        }
      }
      // m_haVirtualIP must exist here; isIPsReqdFromUser creates it before calling this method.
      m_haVirtualIP.setMaxIPsReqd(nIPsNeeded);
      
      if(nodesForVips != null && nodesForVips.size()>0)
      {
        String[] vipNodes = new String[nodesForVips.size()];
        nodesForVips.copyInto(vipNodes);
        // The node list is stored only when it is non-empty.
        opsAttr.setNodesForVipInput(vipNodes);
      }
    }
    else
      if ( m_contextOperation == ADD_INSTANCE )
      {
        String newNode = opsAttr.getModifiedNodeName();
        try
        {
          nodeVip = cdbUtils.getVipName(newNode);
          Trace.out( "VIP for node: " + newNode + " = " + nodeVip );
        }
        catch ( VirtualIPException e )
        {
          Trace.out( "VIP not defined for node: " + newNode );
          nodeVip = null;
        }
        finally
        {
          if ( nodeVip == null)
          {
            nIPsNeeded++;
          }
        }   
        m_haVirtualIP.setMaxIPsReqd(nIPsNeeded);
        String[] vipNodes = new String[1];
        vipNodes[0] = newNode;
        // For ADD_INSTANCE the new node is always stored as the VIP input node; the count alone
        // says whether an address is needed.
        opsAttr.setNodesForVipInput(vipNodes);      
      }
    
    if ( bFlagChanged )
    {
      cdbUtils.setRACHA(bRACHA);
    }
  }
  
  /**
   * Check whether we have to prompt user for IP addresses.
   * @return true if virtual IP addresses are still required, false otherwise.
   */
  public boolean isIPsReqdFromUser()
  {
    if (m_commonAttr.isOPS() == false)
    { 
      return false;
    }

    if(m_haVirtualIP == null)
      m_haVirtualIP = new HAVirtualIP();

    Trace.out("getting the required Virtual IPs from OCR");
    // The needed count is recomputed on every call, which also refreshes the nodes stored for VIP
    // input.
    getVirtualIPs();
    
    Trace.out("No. of IPs reqd ="+m_haVirtualIP.getMaxIPsReqd());
    
    if(m_haVirtualIP.getMaxIPsReqd()>0)
    {
      Trace.out("IPs addresses are required from USER");
      return true;
    }
    
    Trace.out("IPs addresses are not required from USER");
    return false;
  }
  
  /**
   * Validate the VIPs, showing a message instead of throwing when they are missing.
   * @param operationName name of the operation shown in the message
   */
  public boolean validateVIPs(String operationName) {
    boolean bStatus;
    
    try {
      // Passing false means missing VIPs are shown to the user and reported as false rather than
      // thrown.
      bStatus = validateVIPs(operationName, false);
    }
    catch (VirtualIPException e) {
      // ignore
      bStatus = false;
    }
    return bStatus;
  }
  
  /**
   * Validate whether the task can be carried out by verifying whether all node of the cluster
   * has individual VIPs configured for them.
   * @return true if no VIPs are missing
   */
  public boolean validateVIPs(String operationName, boolean bThrow) throws VirtualIPException
  {
    
    // check for existence of IPs from user only if required.
    if(isIPsReqdFromUser() == false)
    {
      return true;
    }
    
    // Check for VIPs of the particular nodes
    String[] nodes = m_commonAttr.getOPSAttributes()
      .getNodesForVipInput();
    
    // Missing node VIPs are reported before the database VIP. Names are joined with commas, for
    // example node1, node2, and the plural message key is used for more than one node.
    if ( nodes != null && nodes.length > 0 )
    {
      StringBuffer sb = new StringBuffer();      
      for ( int i = 0; i < nodes.length; i++ )
      {
        if ( i > 0 )
        {
          sb.append( ", " );
        } 
        sb.append( nodes[i] );
      }
      String args[] = new String[4];
      args[0] = sb.toString();
      args[1] = HAUtils.getInstance().getSRVCTLCmd();
      args[2] = OsUtilsBaseOPS.getPrivilegedUserName();
      args[3] = operationName;
      String msg = MessageFormat
        .format( UtilResource.getUtilResource().getMessageResource()
          .getString( nodes.length > 1 ? "VIPS_NOT_CONFIGURED" : "VIP_NOT_CONFIGURED"),
          args );
      // With bThrow the message travels only in the exception, so the caller must report it.
      if (bThrow) {
        throw new VirtualIPException(msg);
      }
      getMessageHandler().showMessage(msg);
      
      return false;
    } 
    
    if(getClusterUtils().isClusterAliasSupported())
    {
      int noIPsReqd = m_haVirtualIP.getMaxIPsReqd();
      
      if(noIPsReqd>0)
      {
        String args[] = new String[4];
        args[0] = m_commonAttr.getGDBName();
        args[1] = HAUtils.getInstance().getSRVCTLCmd();
        args[2] = OsUtilsBaseOPS.getPrivilegedUserName();
        args[3] = operationName;
        String msg = MessageFormat
          .format( UtilResource.getUtilResource().getMessageResource()
            .getString( "VIP_NOT_CONFIGURED_FOR_DB"),
            args );
        if (bThrow) {
          throw new VirtualIPException(msg);
        }
        getMessageHandler().showMessage(msg);
        
        return false;
      }
    }
    
    return true;
  }
  
  /**
   * Return the HAVirtualIP instance
   * @return HAVirtualIP obj
   */
  public HAVirtualIP getHAVirtualIP()
  {
    return m_haVirtualIP;
  }

  /**
   * Set the virtual IPs for the database & its nodes
   */
  public void setVirtualIPs()
  {
    Trace.out("Setting Virtual IPs for database & its nodes");
    
    CommonOPSAttributes opsAttr = m_commonAttr.getOPSAttributes();
    ClusterDatabaseUtils clusterDbUtils = opsAttr.getClustdbUtils();
    ClusterUtils clusterUtils = clusterDbUtils.getClusterUtils();
    
    if(m_contextOperation == ADD)
    {
      // All the nodes making up the cluster database
      String nodes[] = opsAttr.getNodeNames();
      
      String ipAddress = null;
      String ipNetmask = null;
      
      for(int i=0; i<nodes.length; i++)
      {
        // check for each nodes whether it has virtual ip or not.
        // if not set a virtal IP for it.
        try
        {
          // A node is detected as lacking a VIP when getVipName throws. Only such nodes receive
          // the address entered for them.
          clusterDbUtils.getVipName(nodes[i]);
        }
        catch (VirtualIPException e)
        {
          Trace.out("node : " + nodes[i] + " does not already have a VIP address");
          ipAddress = m_haVirtualIP.getIPAddress(nodes[i]);
          ipNetmask = m_haVirtualIP.getIPNetmask(ipAddress);
          clusterDbUtils.setVipName(nodes[i], ipAddress, ipNetmask);
        }
      }
      
      // if cluster alias supported get the selected address for that
      // and set it to OCR.
      if(clusterUtils.isClusterAliasSupported())
      {
        // Obtain the entered IP address for the database
        ipAddress = m_haVirtualIP.getIPAddress(m_commonAttr.getGDBName());
        
        // The database VIP is set only when a non-empty address was entered for the global
        // database name.
        if(ipAddress != null && ipAddress.length() > 0)
        {
          ipNetmask = m_haVirtualIP.getIPNetmask(ipAddress);
          clusterDbUtils.setVipName(m_commonAttr.getGDBName(), ipAddress, ipNetmask);
        }
      }
    }
    else if(m_contextOperation == ADD_INSTANCE)
    {
      String newNode = opsAttr.getModifiedNodeName();
      
      String ipAddress = m_haVirtualIP.getIPAddress(newNode);
      String ipNetmask = m_haVirtualIP.getIPNetmask(ipAddress);
      
      // For ADD_INSTANCE the new node's VIP is set from the entered address without first checking
      // for an existing one.
      clusterDbUtils.setVipName(newNode, ipAddress, ipNetmask);
    }
  }

  public void updateNodeList()
  {
    if (m_commonAttr.isOPS() == false)
    {
      return;
    }

    CommonOPSAttributes opsAttr = m_commonAttr.getOPSAttributes();
    String[] nodeNames = opsAttr.getNodeNames();

    if (nodeNames == null || nodeNames.length == 0)
    {
      Trace.out("Invalid node names to process");
      return;
    }

    String localNode = opsAttr.getLocalNodeName();
    Trace.out("Local node name = " + localNode);
    // There is nothing to reorder when the local node is unknown or already first. Node names
    // compare case-insensitively.
    if (localNode == null || nodeNames[0].equalsIgnoreCase(localNode))
    {
      return;
    }

    // node is in list, get index
    int i = 1;
    int index = 0;
    for (; i < nodeNames.length; i++)
    {
      if (nodeNames[i].equalsIgnoreCase(localNode))
      {
        index = i;
        break;
      }
    }

    // create new node list
    String[] nodeList = new String[nodeNames.length];

    Trace.out("index=" + index);
    // Puts the local node first by swapping it with whatever held index 0. For example, a, b, c
    // with local node c becomes c, b, a.
    nodeList[0] = localNode;
    nodeList[index] = nodeNames[0];
    for (i = 1; i < nodeNames.length; i++)
    {
      if (i != index)
      {
        nodeList[i] = nodeNames[i];
      }
    }

    for (i = 0; i < nodeNames.length; i++)
    {
      Trace.out("1.nodeNames[" + i + "]=" + nodeNames[i]);
    }
    opsAttr.setNodeNames(nodeList);

    // Verify
    nodeNames = opsAttr.getNodeNames();
    for (i = 0; i < nodeNames.length; i++)
    {
      Trace.out("2.nodeNames[" + i + "]=" + nodeNames[i]);
    }
  }
  
  public void updateInstanceList()
  {
    if (m_commonAttr.isOPS() == false)
    {
      return;
    }

    CommonOPSAttributes opsAttr = m_commonAttr.getOPSAttributes();
    String[] instanceNames = opsAttr.getInstanceNames();

    String localInstance = opsAttr.getLocalInstanceName();
    Trace.out("Local instance name = " + localInstance);
    // Same swap as updateNodeList, but instance names compare case-sensitively, and the instance
    // list must hold at least one entry.
    if (localInstance == null || instanceNames[0].equals(localInstance))
    {
      return;
    }

    // instance is in list, get index
    int i = 1;
    int index = 0;
    for (; i < instanceNames.length; i++)
    {
      if (instanceNames[i].equals(localInstance))
      {
        index = i;
        break;
      }
    }

    // create new instance list
    String[] instanceList = new String[instanceNames.length];

    Trace.out("index=" + index);
    instanceList[0] = localInstance;
    instanceList[index] = instanceNames[0];
    for (i = 1; i < instanceNames.length; i++)
    {
      if (i != index)
      {
        instanceList[i] = instanceNames[i];
      }
    }

    for (i = 0; i < instanceNames.length; i++)
    {
      Trace.out("1.instanceNames[" + i + "]=" + instanceNames[i]);
    }
    opsAttr.setInstanceNames(instanceList);

    // Verify
    instanceNames = opsAttr.getInstanceNames();
    for (i = 0; i < instanceNames.length; i++)
    {
      Trace.out("2.instanceNames[" + i + "]=" + instanceNames[i]);
    }
  }
  
  /**
   * Reinitialize the context by cleaning existing contents for re-operation of
   * Add database/instance operation
   */
  public void reinitialize()
  {
    // delete all existing services.
    if (m_commonAttr.isOPS())
    {
      m_services.removeAllElements();
    }
    
    // The context returns to ADD mode and, for OPS, its services are cleared, so a repeated add
    // starts fresh.
    m_contextOperation = ADD;
    
    // reinitialize the listeners also
    try
    {
      setListenersToUpdate(m_networkUtils.getListeners());
    }
    catch (NetAPIException e)
    {
      Trace.out(e);
    }
    
    // reinitialize all other related fields and objects
    m_commonAttr.initialize();
    
    setDSRegistered(false);
    // false is always accepted by setDSRegistration, unlike true.
    setDSRegistration(false);
    setRegenerateSecretPassword(false);
  }

  /**
   * Runs the steps of this context in a separate thread and waits for them.
   * @return true if all steps succeeded
   */
  public boolean runMode(StepProgressor progressor,
                         boolean bSetSteps)
  {
    ModeRunner runner = new ModeRunner(this, progressor, bSetSteps);

    m_curThread = new Thread(runner);
    
    // create the diretcory for the logging
    File dir = new File( getLoggingFolder() );
    // The logging folder must exist before the worker starts. If it cannot be created, no step
    // runs and false is returned without changing the exit status.
    if ( !dir.isDirectory() ) 
    {
      if ( !dir.mkdirs() )
      {
        String[] values = new String[1];
        values[0] = dir.getPath();        
        getMessageHandler().showMessage( "DIR_CREATE_ERROR" + values[0] );
        return false;
      }
    }
    
    try
    {
      // The caller blocks until every step has run or the run has stopped. cancelExecution
      // interrupts the worker, not this waiting thread.
      m_curThread.start();
  
      // Wait for the steps to finish
      m_curThread.join();
    }
    catch (InterruptedException e)
    {
      // If the waiting thread is interrupted, false is returned even though the worker may still
      // be running.
      return false;
    }

    return (runner.m_bThreadStatus);
  }

  public void suspendExecution()
  {
    StepSQLInterface sqlInterface = null;

    if (getIsSqlIntReq())
    {
      try
      {
        sqlInterface = getStepSQLInterface();
      }
      catch (IOException e)
      {
        sqlInterface = null;
      }
      // The cast requires the subclass's SQL interface to be a SQLEngine.
      if (sqlInterface!=null) ( (SQLEngine)sqlInterface).suspendEngine();
    }
    if (m_curThread != null)
    {

      // This only flags the suspension; the worker stops at its next status check, after the
      // current step. The SQL engine is told to suspend before the flag is set.
      m_bCurrentThreadSuspended = true;
    }
  }

  public void cancelExecution()
  {
    // The flag is cleared before interrupting, so the worker is not left suspended. A worker
    // already in wait() gets InterruptedException, and one not yet waiting sees the cleared flag.
    m_bCurrentThreadSuspended = false;
    if (m_curThread != null)
      m_curThread.interrupt();

    StepSQLInterface sqlInterface = null;

    if (getIsSqlIntReq())
    {
      try
      {
        sqlInterface = getStepSQLInterface();
      }
      catch (IOException e)
      {
        sqlInterface = null;
      }
      if (sqlInterface!=null) ( (SQLEngine)sqlInterface).interruptEngine();
    }

  }

  public synchronized void resumeExecution()
  {
    if (getIsSqlIntReq())
    {
      StepSQLInterface sqlInterface = null;
      try
      {
        sqlInterface = getStepSQLInterface();
      }
      catch (IOException e)
      {
        sqlInterface = null;
      }
      if (sqlInterface!=null) ( (SQLEngine)sqlInterface).resumeEngine();
    }
    if (m_curThread != null)
    {
      if (m_bCurrentThreadSuspended)
      {
        m_bCurrentThreadSuspended = false;
        // The flag is cleared before notify, so the woken worker leaves its wait loop. The
        // synchronized method supplies the monitor that notify needs.
        notify();
      }
    }
  }

  public void checkCurrentThreadSuspended() throws InterruptedException
  {
    if (m_bCurrentThreadSuspended)
    {
      synchronized (this)
      {
        // This waits in a loop, so a wake-up while the flag is still set goes back to waiting.
        // resumeExecution and cancelExecution both clear the flag.
        while (m_bCurrentThreadSuspended == true)
        {
          wait();
        } //end of while
      }
    } //end of if
  }

  public void checkCurrentThreadStatus() throws InterruptedException
  {
    checkInterruption();
    checkCurrentThreadSuspended();
  }

  public synchronized void checkInterruption() throws InterruptedException
  {
    if (Thread.currentThread().isInterrupted())
    {
      throw new InterruptedException();

    }
  }

  /**
   * Runs the steps associated with the specified phase in the
   * context of this Mode object.
   */
  private class ModeRunner implements Runnable
  {

    /**
     * the step progressor
     */
    private StepProgressor m_progressor;

    /**
     * flag to set steps
     */
    private boolean m_bSetSteps;

    /**
     * Thread Status.
     */
    boolean m_bThreadStatus;

    /**
     * The context
     */
    private StepContext m_context;

    /**
     * Mode this ModeRunner is for
     */
    private int m_mode;

    /** 
     * Constructor 
     */
    ModeRunner(StepContext context, StepProgressor progressor, boolean bSetSteps)
    {
      m_context = context;
      m_progressor = progressor;
      m_bSetSteps = bSetSteps;
    }

    public void run()
    {

      boolean bRetval = true;
      Step[] steps = null;

      try
      {
        steps = m_context.getSteps();

        String[] stepNames = new String[steps.length];

        int totalProg = 0;

        // Set the progressor in the step
        Step.setProgressor(m_progressor);

        for (int i = 0; i < steps.length; i++)
        {
          // The progressor total is the sum of every step's units, counted before any step runs.
          // For example, steps of 10, 40 and 50 units give 100.
          totalProg = totalProg + steps[i].getProgressUnits();
          stepNames[i] = steps[i].getOperationName();
        }

        // Insert into progressor
        m_progressor.setTotal(totalProg);
        if (m_bSetSteps)
        {
          m_progressor.setSteps(stepNames);
        }
        m_progressor.startProgressor();

        boolean bLastStepSkipped = false;

        // Execute steps
        for (int i = 0; i < steps.length; i++)
        {
          // Cancellation and suspension take effect only between steps. An interrupt raises
          // InterruptedException here, and a suspension blocks here until it is resumed or
          // cancelled.
          m_context.checkCurrentThreadStatus();

          Trace.out("---- Progress Needed:="
            + steps[i].doesStepNeedProgress());
          // Steps that report no progress leave the progressor where it is. bLastStepSkipped tells
          // it whether the step being left was skipped.
          if (steps[i].doesStepNeedProgress())
          {
            // Move progressor to next step
            m_progressor.progressToNextStep(bLastStepSkipped);
          }

          // Execute current step
          steps[i].execute(m_context);

          bLastStepSkipped = steps[i].isStepSkipped();
        }

        // The loop advances the progressor only before a step. This call is the one that moves
        // past the last step, passing whether that step was skipped.
        m_progressor.progressToNextStep(bLastStepSkipped);
      }
      catch (InterruptedException e)
      {
        bRetval = false;
        Trace.out(e);
        // An interrupt during getSteps or any step counts as cancellation, not failure.
        m_context.setExitStatus(CANCELED);
      }
      catch (StepExecutionException e)
      {
        Trace.out(e);
        m_context.getMessageHandler().showMessage(e.getMessage());
        bRetval = false;
        m_context.setExitStatus(FAILED);
      }
      catch (Exception e)
      {
        // Any other exception is shown to the user and treated like a step failure.
        Trace.out(e);
        m_context.getMessageHandler().showMessage(e.getMessage());
        bRetval = false;
        m_context.setExitStatus(FAILED);
      }

      if (bRetval)
      {
        // Complete the progressor
        m_progressor.setProgressDone(true);
        m_progressor.endProgressor();
      }
      else
      {
        // steps is still null when getSteps itself threw. Cancel then only resets the SQL
        // interface and ends the progressor.
        cancel(steps);
      }

      // runMode reads this after join(), which makes the value written here visible to the calling
      // thread.
      m_bThreadStatus = bRetval;
    }

    /**
     * Cleans up the context's steps when stopping processing.
     */
    private void cancel(Step[] steps)
    {
      Thread.currentThread();
      // Clears this thread's interrupt status, so the cleanup below is not cut short by the
      // interrupt that stopped the run.
      Thread.interrupted();

      StepSQLInterface sqlInterface = null;

      if (getIsSqlIntReq())
      {
        try
        {
          // The SQL interface is reset before any step's cancel runs. An IOException here does not
          // stop the rest of the cleanup.
          resetStepSQLInterface();
        }
        catch (IOException e)
        { //ignore
        }
      }
      // Allow steps to clean up any resources

      if (steps != null)
      {
        for (int i = 0; i < steps.length; i++)
        {
          try
          {
            // A StepExecutionException from one step does not stop the remaining steps from
            // cancelling.
            steps[i].cancel(m_context);
          }
          catch (StepExecutionException e)
          {
            // Continue processing
          }
        }
      }

      // Disconnect the SQL interface
      if (getIsSqlIntReq())
      {
        try
        {
          sqlInterface = getStepSQLInterface();
        }
        catch (IOException e)
        {
          sqlInterface = null;
        }
        if (sqlInterface != null)
        {
          try
          {
            sqlInterface.done();
          }
          catch (IOException e)
          {
            // fall through
          }
        }
      }

      m_progressor.endProgressor();
    }
  }

  /**
   * Checks that the raw device is at least as large as the required size and
   * remembers its physical size.
   * 
   * @param deviceName
   */
  public boolean validateRawDeviceSize(String deviceName, long size, short sizeUnit)
  {
    try
    {
      String unit = "";
      long phySize = OsUtilsBase.getOsUtils().getRawDeviceSize(m_commonAttr.getOracleHomeObject().getRawUtlCmd(), deviceName);
      if (sizeUnit == 4)
      {
        // Integer division drops partial units: a device of 1,572,864 bytes with unit 4 reads as
        // 1M, so a required size of 2 fails. Other unit values leave the size unconverted and
        // without a suffix.
        phySize = phySize/(1024*1024);
        unit = "M";
      }
      else if (sizeUnit == 2)
      {
        phySize = phySize/1024;
        unit = "K";
      }
      
      // Physical Size should be greater than that of the required size      
      if(phySize < size)
      {
        // Both sizes carry the same unit suffix, for example 1M against 2M.
        Object[] args =  { deviceName, String.valueOf(phySize)+unit, String.valueOf(size)+unit };
        getMessageHandler().showMessage( MessageFormat.format(
          UtilResource.getUtilResource().getMessageResource().getString("INVALID_RAWSIZE"), args));
        return false;
      }
      else
      {
        // Remember the Physical Size with its unit
        m_storageAtributes.saveRawDevicePhySize(deviceName, String.valueOf(phySize)+unit);
      }
    }
    catch (RawDeviceException e)
    {
      getMessageHandler().showMessage(e.getMessage());
      // A failure to read the device size is shown to the user and treated as not valid.
      return false;
    }
    return true;
     
  }
 
  /**
   * For the Raw devices created, set autoextend ON with the device's physical size
   * as MAXSIZE, or autoextend OFF when no physical size is known.
   * @param datafiles
   * @param tempfiles
   */
  public void setMaxSize(String[] datafiles, String[] tempfiles)
    throws IOException, InterruptedException, SQLFatalErrorException
  {
    // Obtain a handle to SQL Engine from the context
    StepSQLInterface engine = getStepSQLInterface();

    // Go through the datafiles of Raw and its physical size
    if (datafiles != null)
    {
      // A null array skips that file kind. Each statement runs on the context's SQL interface, and
      // its exceptions end the method.
      Trace.out("#of datafiles =" + datafiles.length);
      for (int f = 0; f < datafiles.length; f++)
      {
        Trace.out("fileName =" + datafiles[f]);        
        // The saved string, for example 512M, is placed as-is after MAXSIZE. Files never validated
        // have no saved size and get AUTOEXTEND OFF.
        String size = m_storageAtributes.getRawDevicePhySize(datafiles[f]);
        // If the Physical Size is not null, set the MAXSIZE.
        if (size != null)
        {          
          // Execute the DDL for datafile
          String sqlStr =
            "ALTER DATABASE DATAFILE " + "'" + datafiles[f] + "'"
            + " AUTOEXTEND ON MAXSIZE " + size;
          Trace.out("SQLStr=" + sqlStr);
          engine.executeSql(sqlStr);
        }
        else
        {
          // Execute the DDL for datafile
          String sqlStr =
            "ALTER DATABASE DATAFILE " + "'" + datafiles[f] + "'"
            + " AUTOEXTEND OFF";
          Trace.out("SQLStr=" + sqlStr);
          engine.executeSql(sqlStr);
        }
      }
    }
    
    // Go through the tempfiles of Raw and its physical size
    if (tempfiles != null)
    {
      Trace.out("#of tempfiles =" + tempfiles.length);
      for (int f = 0; f < tempfiles.length; f++)
      {
        Trace.out("fileName =" + tempfiles[f]);
        String size = m_storageAtributes.getRawDevicePhySize(tempfiles[f]);
        // If the Physical Size is not null, set the MAXSIZE.
        if (size != null)
        {
          // Execute the DDL for tempfile
          String sqlStr =
            "ALTER DATABASE TEMPFILE " + "'" + tempfiles[f] + "'"
            + " AUTOEXTEND ON MAXSIZE " + size;
          Trace.out("SQLStr=" + sqlStr);
          engine.executeSql(sqlStr);
        }
        else
        {
          // Execute the DDL for tempfile
          String sqlStr =
            "ALTER DATABASE TEMPFILE " + "'" + tempfiles[f] + "'"
            + " AUTOEXTEND OFF";
          Trace.out("SQLStr=" + sqlStr);
          engine.executeSql(sqlStr);
        }
      }
    }

  }
  
  /**
   * Returns an HTML table summarizing the services of the database. Only the
   * header row is present when there is no service.
   * 
   * @param dbName
   *          database name
   * @return HTML summary
   */
  public String getServicesSummary(String dbName)
  {
    ResourceBundle rBundle = UtilResource.getUtilResource()
      .getStringResource();

    String EOF = "\n";
    String TDStyle = "<TD BGCOLOR=\"#f7f7e7\"><FONT FACE=\"ARIAL\" SIZE=\"2\">"
      + EOF;
    String TDStyleEnd = "</FONT></TD>" + EOF;

    String TDCenterStyle = "<TD ALIGN=\"CENTER\" BGCOLOR=\"#f7f7e7\"><FONT FACE=\"ARIAL\" SIZE=\"2\">"
      + EOF;

    String THStyle = "<TH BGCOLOR=\"#cccc99\" ><FONT FACE=\"ARIAL\" COLOR=\"#336699\" SIZE=\"2\">";
    String THStyleEnd = "</FONT></TH>" + EOF;

    String tableNoBd = "<table BORDER=\"0\" WIDTH=\"100%\" NOSAVE>" + EOF;
    String tableBd = "<table BORDER=\"1\" WIDTH=\"100%\" NOSAVE>" + EOF;
    String tableBdEnd = "</table>" + EOF;

    StringBuffer sbuf = new StringBuffer();
    int i = 0;

    sbuf.append(tableNoBd);

    sbuf.append("<tr>\n");
    sbuf.append(THStyle);
    sbuf.append(rBundle.getString("SERVICE_NAME"));
    sbuf.append(TDStyleEnd);
    sbuf.append(THStyle);
    sbuf.append(rBundle.getString("PREFERRED_INSTANCE"));
    sbuf.append(TDStyleEnd);
    sbuf.append(THStyle);
    sbuf
      .append(rBundle.getString("AVAILABLE_INSTANCE"));
    sbuf.append(TDStyleEnd);
    sbuf.append(THStyle);
    sbuf.append(rBundle.getString("TAF_LABEL"));
    sbuf.append(TDStyleEnd);
    sbuf.append("</tr>\n");

    // For non-OPS contexts getServices returns nothing, leaving only the header row.
    HAService[] haServices = getServices(dbName);

    for (i = 0; i < haServices.length; i++)
    {
      sbuf.append("<tr>\n");

      // 1 = preferred, 2 = available
      String[] prefInstances = haServices[i]
          .getInstances(1);
      String[] availInstances = haServices[i]
          .getInstances(2);

      // Service Name
      sbuf.append(TDStyle);
      sbuf.append(haServices[i].getName());
      sbuf.append(TDStyleEnd);

      // Preferred Instance
      sbuf.append(TDStyle);
      for (int k = 0; k < prefInstances.length; k++)
      {
        if (k != 0)
        {
          sbuf.append(", ");
        }
        sbuf.append(prefInstances[k]);
      }
      sbuf.append(TDStyleEnd);

      // Available Instance
      sbuf.append(TDStyle);
      for (int k = 0; k < availInstances.length; k++)
      {
        if (k != 0)
        {
          sbuf.append(", ");
        }
        sbuf.append(availInstances[k]);
      }
      sbuf.append(TDStyleEnd);

      // TAF
      int taf = haServices[i].getTAF();
      sbuf.append(TDStyle);
      // TAF codes other than 10, 20 and 30 leave the cell empty.
      if (taf == 10)
        sbuf.append(rBundle.getString("NONE"));
      else if (taf == 20)
        sbuf.append(rBundle.getString("BASIC"));
      else if (taf == 30)
        sbuf.append(rBundle.getString("PRECONNECT"));
      sbuf.append(TDStyleEnd);

      sbuf.append("</tr>");
    }

    sbuf.append(tableBdEnd);

    return sbuf.toString();
  }
  
  /**
   * Set the Storage Type
   */
  public void setStorageType(int type)
  {
    m_storageType = type;
  }  
  
  /**
   * Return Storage Type
   */
  public int getStorageType()
  {
    return m_storageType;
  }

  /**
   * @return Returns the userChoseDBCentric.
   */
  public boolean getIsDBCentric()
  {
    return m_isDBCentric;
  }

  /**
   * @param isDBCentric The userChoseDBCentric to set.
   */
  public void setIsDBCentric(boolean isDBCentric)
  {
    m_isDBCentric = isDBCentric;
  }

  public String[] getInstanceNumbers(String[] nodeNames)
  {
    String[] instanceNum = new String[nodeNames.length];
    Hashtable nodeMap = null;
    try
    {
      nodeMap = getClusterUtils().getClusterNodeMap();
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
    int firstNodeNum = 0;
    if (nodeMap != null)
    {
      int nodeNum[] = new int[nodeMap.size()];
      int i = 0;
      for (Enumeration enumeration = nodeMap.elements(); enumeration
        .hasMoreElements(); i++)
      {
        nodeNum[i] = Integer.parseInt((String) enumeration.nextElement());
      }
      // Only the first element after sorting is used, to decide whether node numbering starts at
      // 0. Every value in the node map must parse as an int, or a NumberFormatException escapes.
      Sort.qSort(nodeNum, nodeNum.length, true);
      firstNodeNum = nodeNum[0];
    }
    Trace.out("firstNodeNum=" + firstNodeNum);
    String nodeNum = null;

    for (int i = 0; i < nodeNames.length; i++)
    {
      if (nodeMap != null)
      {
        for (Enumeration enumeration = nodeMap.keys(); enumeration
          .hasMoreElements();)
        {
          String nodeName = (String) enumeration.nextElement();
          if (nodeNames[i].equalsIgnoreCase(nodeName))
          {
            nodeNum = (String) nodeMap.get(nodeName);
            break;
          }
        }
        Trace.out("node=" + nodeNames[i] + " nodeNum=" + nodeNum);
        instanceNum[i] = nodeNum;
        if (firstNodeNum == 0)
        {
          // When the lowest cluster node number is 0, every node number is raised by one so
          // instance numbers start at 1. Nodes numbered 0, 1, 2 give instances 1, 2, 3, while
          // nodes numbered 1, 2, 3 are used as they are.
          instanceNum[i] = String.valueOf(Integer.parseInt(instanceNum[i]) +1);
        }
      }
      else
      {
        // Without a cluster node map, instance numbers are positions in nodeNames counted from 1,
        // so three nodes give 1, 2, 3.
        instanceNum[i] = String.valueOf(i + 1);
      }
      Trace.out("nodeNames[" + i + "]=" + nodeNames[i] + " instance number=" + instanceNum[i]);
    }
    return instanceNum;
  }
  
  public String[] getDBInstanceNumbers(String[] nodeNames)
  {
    String[] instanceNumbers = getInstanceNumbers(nodeNames);
    int[] instNums = new int[instanceNumbers.length];
    
    for(int i=0; i<instanceNumbers.length; i++)
    {
      // Every entry from getInstanceNumbers must be a parsable number here.
      instNums[i] = Integer.parseInt(instanceNumbers[i]);
    }
    
    int[] sortedNums = OsUtilsBase.getSortedElements(instNums);
    
    for(int i=0; i<sortedNums.length; i++)
    {
      for(int j=0;j<instNums.length; j++)
      {
        if(sortedNums[i] == instNums[j])
        {
          // Each instance number is replaced by its 1-based position in the sorted list, which
          // closes gaps. With ascending order, numbers 3, 5, 4 become 1, 3, 2.
          instanceNumbers[j] = String.valueOf(i+1);
          break;
        }
      }
    }
    return instanceNumbers;
  }
  
  /**
   * Verifies whether specified spfile is a default spfile or not.
   * @param spfile complete name of spfile 
   * @param sid sid
   * @param oracleHome oracle home
   * @return boolean true is default, otherwise false
   */
  public static boolean isDefaultSpfile(String spfile, String sid, String oracleHome)
  {
    try
    {
      // Both paths are made canonical first, so relative forms, dot segments and links do not
      // affect the comparison. An IOException means the file is not default.
      oracleHome = (new File(oracleHome)).getCanonicalPath();
      spfile = (new File(spfile)).getCanonicalPath();

      String spfileName = new File(spfile).getName();

      // form DEFAULT_SPFILE_NAME from SID
      String DEFAULT_SPFILE_NAME = "spfile" + sid + ".ora";
      // verify filename AND location.
      //checking case insensitively for windows and case sensitively for unix
      if(OsUtilsBase.isWindows()){
          // The file must be named spfile plus the SID plus .ora, for example spfileorcl.ora for
          // SID orcl. The name is compared case-insensitively only on Windows.
          if (!spfileName.equalsIgnoreCase(DEFAULT_SPFILE_NAME))
            return false;
      }
      else{
          if (!spfileName.equals(DEFAULT_SPFILE_NAME))
            return false;
      }
      
      // get dbs dir
      File spFileObj = new File(spfile);
      String dbsDir = spFileObj.getParent(); 
      if (dbsDir == null)// no dbs dir, not a default spfile
      {
        return false;
      }
      
      // get oracle home part from dbs dir
      String oracleHomePart = new File(dbsDir).getParent();
      if (oracleHomePart == null) // not a default spfile location
      {
        return false;
      }

      String dbs = new File(dbsDir).getName();
      String defaultDBS = OsUtilsBase.getOsUtils().getDefaultInitDirName();

      //compare in case-sensitive or case-insensitive fashion based on the OS (Windows/unix)
      if (OsUtilsBase.isWindows())
      {
        // The file is default only when it sits directly in the default init directory of this
        // Oracle home.
        if (dbs.equalsIgnoreCase(defaultDBS) && oracleHomePart.equalsIgnoreCase(oracleHome))
          return true;
      }
      else
      {
        if (dbs.equals(defaultDBS) && oracleHomePart.equals(oracleHome))
          return true;
      }

      return false;
    }
    catch (IOException e)
    {
      // no need to throw this exception
      return false;
    }
  }
  
  /**
   * Empty method; subclasses can set additional EM parameters for EM Configuration
   * of cluster databases.
   */
  public void setAdditionaEMParameters()
  {
    
  }
  
  public boolean isOPS()
  {
    return m_commonAttr.isOPS();
  }
  
  /**
   * Return the Archive Destination Disk Groups that are used for the database creation.
   * 
   * @return List of Diskgroup Names used in Recovery Area
   */
  public List<String>getArchiveDestDiskGroups() throws NotExistsException, SoftwareModuleException {
    // Store the DiskGroups used
    List<String> recAreaDgNames = new ArrayList<String>();
    
    InitParamAttributes initParamAttrib = getInitParamAttributes();
    
    // Go through Archive Destinations and check if the location is FRA DG.
    for(int i = 0; i< initParamAttrib.m_nTotalArchiveDests; i++)
    {
      // Only archive destinations that are included and not commented out count.
      DBParameter param = initParamAttrib.getDBParameter(InitParamAttributes.getArchiveDestName(i));
        
      // If param is not null and if it is included in DBCA  
      if(param != null && param.isInclude() && !param.isCommented())
      {
        String archDest = param.getStringValue().trim();
        // If string starts with " ' ", neglect character.
        if(archDest.startsWith("'"))
        {
          // One leading and one trailing single quote are removed, so '+FRA/arch' is read as
          // +FRA/arch.
          archDest = archDest.substring(1);
        }
        if(archDest.endsWith("'"))
        {
          archDest = archDest.substring(0,archDest.length() -1);
        }
        
        // If Archive Destination contains a DiskGroup
        if(archDest.startsWith("+") || archDest.startsWith("LOCATION=+"))
        {
          String dgName = null;
          // +DiskGroup/OracleHome/Dest or +DiskGroup
          int sepIdx = archDest.replace(File.separatorChar, '/').indexOf('/');
          if (sepIdx != -1)
          {
            dgName = archDest.substring(0, sepIdx);
          }

          if (dgName == null)
          {
            dgName = archDest;
          }

          if (dgName.startsWith("LOCATION=+"))
          {
            // Drops the nine-character LOCATION= prefix but keeps the plus sign, so LOCATION=+fra
            // gives +FRA. Only this form is upper-cased.
            dgName = dgName.substring(9).trim().toUpperCase();
          }

          Trace.out("Addidng DiskGroup Name to RecoveryArea list: " + dgName);

          // If the recovery area list already contains the same DG or not 
          if (!recAreaDgNames.contains(dgName) && (dgName.length() != 0))
          {
            // Empty names and exact duplicates are skipped, so each disk group appears once, in
            // first-seen order.
            recAreaDgNames.add(dgName);
          }
        }
      }
    }
    return recAreaDgNames;
  }
  
  /**
   * Returns List of Diskgroups Selected by the user: the data diskgroup, the
   * recovery diskgroup if db_recovery_file_dest is in ASM, and the archive
   * destination diskgroups.
   * @return list of selected diskgroups
   */
  public List getSelectedDiskGroups() throws NotExistsException, SoftwareModuleException
  {
    //Data Diskgroup
    DBParameter dbCreateDest = getInitParamAttributes().getDBParameter("db_create_file_dest");
    // db_create_file_dest and db_recovery_file_dest must both exist among the init parameters; a
    // null parameter fails here.
    String dataDG = dbCreateDest.getStringValue();
    
    //Recovery Diskgroup
    DBParameter dbRecoveryDest = getInitParamAttributes().getDBParameter("db_recovery_file_dest");
    String recoveryDG = dbRecoveryDest.getStringValue();
    
    //create List of DG Names
    ArrayList dgList = new ArrayList();
    
    //check if db_create_file_dest is an ASM diskgroup
    if (dbCreateDest.isInclude() && ((dataDG != null) && dataDG.startsWith(HAASMUtils.ASM_PLUS)))
    {
      dgList.add(dataDG);
      
      Trace.out("Data Diskgroups OMF" + dataDG);
    }
    else //Get from User selected Diskgroup
    {
      // When the data destination is not an included ASM path, the disk group currently chosen in
      // the ASM utilities is used.
      dataDG = ASMUtils.getASMUtils().getCurrentDiskGroupName();
      dgList.add(dataDG);
      
      Trace.out("Data Diskgroups " + dataDG);  
    }
    
    //check if db_recovery_file_dest is an ASM diskgroup
    if (dbRecoveryDest.isInclude()&& ((recoveryDG != null) && recoveryDG.startsWith(HAASMUtils.ASM_PLUS)))
    {
      // Order is kept: the data group comes first, then recovery, then archive groups, each added
      // only once.
      if(! dgList.contains(recoveryDG))
        dgList.add(recoveryDG);
      
      Trace.out("Recovery Diskgroups " + recoveryDG);
    }
    
    // Also get all the DG's from Recovery Area
    List<String>recAreaDG = getArchiveDestDiskGroups();
    for(Iterator<String>it = recAreaDG.listIterator(); it.hasNext();)
    {
      String dgName = (String)it.next();
      if (!dgList.contains(dgName))
      {
        dgList.add(dgName);
      }
    }
    
    HAASMUtils utils = new HAASMUtils(null);
    return utils.getDiskGroups(dgList);
  }
}
