/*
 * Builds a set of named parameters and flags in the static ParamsManager store and hands them to
 * EMConfig, which either performs the Enterprise Manager configuration or, for the SCRIPT
 * operation, returns it as script text. run() first picks a listener name, listener home, port and
 * host for a single-instance or cluster database. It then adds parameters for upgrading an
 * existing setup, for a new setup, or for adding or deleting a cluster instance. run() reports
 * failure by storing a message in m_configError rather than throwing, so callers read
 * getEMConfigError and getEMConfigScript after it returns. doASMCentralOnly and doASMOnlyUpgrade
 * build their own ASM-only parameter sets and let EMConfigException reach the caller. Because run
 * and both ASM methods begin with ParamsManager.clearParams on shared static state, their calls
 * must not overlap, and setCreateRepos must be called before run to take effect.
 */
package oracle.sysman.assistants.util.em;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.ClusterDatabaseUtils;
import oracle.sysman.assistants.util.CommonUtils;
import oracle.sysman.assistants.util.NetworkUtils;
import oracle.sysman.assistants.util.UtilResource;
import oracle.sysman.assistants.util.asm.ASMInstance;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.hasi.HAListenerUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.emcp.EMConfig;
import oracle.sysman.emcp.ParamsManager;
import oracle.sysman.emcp.exception.EMConfigException;

/**
 * Performs the Enterprise Manager configuration.
 */
public class EMConfiguration implements Runnable
{

  // Member variables
  private StepContext m_context = null;
  /**
   * Stays null after a successful run; the catch blocks in run fill it with a localized warning or
   * failure message. run never resets it, so a message from an earlier failed run remains.
   */
  private String      m_configError = null;
  /**
   * Filled only when run executes the SCRIPT operation, from emConfig.getEMCAScript().
   */
  private String      m_script = null;
  /**
   * Filled alongside m_script from getEMCAScript(false); getEMConfigScript(true) returns this
   * value.
   */
  private String      m_secureScript = null;
  /**
   * Passed to the "create" flag, but only in run's new-setup branch; it stays false unless
   * setCreateRepos is called first.
   */
  private boolean     m_bCreateRepos = false;
  /**
   * When true, run's new-setup branch adds the "drop" flag as well.
   */
  private boolean     m_bRecreateRepos = false;

  /**
   * Used only to build the path <Oracle home>/bin/emca for the failure suggestion text in run's
   * catch blocks.
   */
  private static final String EMCA_SCRIPT = "emca";
  
  /**
   * Constructor, initialise variables.
   */
  public EMConfiguration(StepContext context) {

    // Initialise variables
    m_configError = null;
    // The context is not checked here, but run and both ASM methods dereference it at once, so it
    // must be non-null.
    m_context = context;

  } // end EMConfiguration()

  /**
   * The same string serves as the JVM system property name that is read and as the ParamsManager
   * parameter key that is written.
   */
  public static final String PORTS_FILE = "PORTS_FILE";

  /**
   * Performs the Entrerprise Manager configuration.
   */
  public void run()
  {
    // Created outside the try so that the EMConfigException handler can still ask it for the
    // repository URL message after a warning.
    EMConfig      emConfig = new EMConfig();
    CommonAttributes comnAttr   = m_context.getCommonAttributes();
    
    try
    {
      // These locals reach ParamsManager only in the regular branch; the add/delete-instance
      // branch never reads them.
      String port = null;
      String listener = null;
      String listener_home = null;
      String host = null;
      String sid = null;
      
      // get necessary parameters
       sid     = comnAttr.getSID();
      String home    = comnAttr.getOracleHome();
      NetworkUtils netUtil = m_context.getNetworkUtil();

      String[] listeners = m_context.getListenersToUpdate();

      // Defaults used unless a branch below finds listener details: name LISTENER, port 1521, the
      // local host name, and the database Oracle home.
      listener = "LISTENER";
      port = "1521";
      host = netUtil.getHostName();
      listener_home = home;

      // Reset the parameter values
      ParamsManager.clearParams();
      
      // ParamsManager was just cleared, so the log path is the first parameter. For example,
      // logging folder /tmp/logs with separator / gives /tmp/logs/emConfig.log.
      ParamsManager.setParam( "LOG_FILE", m_context.getLoggingFolder() + CommonAttributes.FILE_SEPARATOR + "emConfig.log" );

      // Regular configuration (operations 4 and 5 add or delete a cluster instance)
      if((m_context.getContextOperation() != StepContext.ADD_INSTANCE) && (m_context.getContextOperation() != StepContext.DELETE_INSTANCE))
      {
        // Single-instance path: either take the default HA listener's properties, or pick one of
        // the listeners the context asks to update.
        if (!comnAttr.isOPS()) {
          HAUtils haUtils = HAUtils.getInstance();
          Trace.out("Checking registerWithHAListener");
          // only use the HA listener when registration with it is requested
          if(m_context.registerWithHAListener())
          {
            // An empty property map keeps the defaults LISTENER, 1521 and the Oracle home. The
            // host is still looked up by listener name.
            HashMap prop = haUtils.getDefaultListenerProperties();
            Trace.out("Listener Properties size : " + prop.size());
            if (!prop.isEmpty()) {
              port          = (String) prop.get("PORT");
              listener      = (String) prop.get("LISTENER");
              listener_home = (String) prop.get("LISTENER_HOME");
            }
            String [] defLsnr = {listener};
            // A listener-specific host lookup can yield null, in which case the plain local host
            // name is used.
            host = netUtil.getHostName(defLsnr);
            if(host == null)
              host = netUtil.getHostName() ;
          }
          else
          {
            // Cleared so that the check further down can tell whether any listener from the list
            // was selected.
            listener = null;
            if(listeners.length > 0)
            {
              // Returns the chosen listener name or null; on null the port stays 1521 and the host
              // stays the local host name.
              listener = netUtil.checkListenerStatus(listeners, null, m_context);
              if (listener != null) {
                // During an upgrade that needs HA registration, the listener home is taken from
                // the HA listener properties when that listener exists. Any exception is only
                // traced, leaving the home as the database Oracle home.
                if (m_context.isUpgrade() && m_context.isHARegistrationRequired()) {
  		  try {
                    Trace.out("Upgrade mode - get Listener from SIHA home if present");
	            HAListenerUtils haLsnr = new HAListenerUtils(listener);
                    if (haLsnr.exists()) {
    	              HashMap prop = haUtils.getListenerProperties(listener);
   	              Trace.out("Listener Properties size : " + prop.size());
    	              if (!prop.isEmpty()){
    		        listener_home = (String) prop.get("LISTENER_HOME");
	              }
    	       }
	          } catch (Exception e){
		      Trace.out("cannot get listener home " + listener);
		      Trace.out(e);
                  }	
                }
                // A one-element array makes the port and host lookups apply only to the chosen
                // listener, not to every listener in the list.
                String[] listenersToPass = new String[1];
		listenersToPass[0] = listener;
		port = netUtil.getPortNum(listenersToPass);
		host = netUtil.getHostName(listenersToPass);
		if(host == null)
		{
			host = netUtil.getHostName();
		}
              }
            }           
            // No listener was found or checked: the name falls back to LISTENER and the home to
            // the default listener home when one is known. The port keeps its default of 1521.
            if(listener == null)
            {	    
	      listener = "LISTENER";          
              String lsnrHome = NetworkUtils.getDefaultListenerHome();
              Trace.out("lsnrHome : " + lsnrHome);
              if(lsnrHome != null)
              {
                  listener_home = lsnrHome;
              }
            }
          }
        }
        else
        {
          // Cluster path: during an upgrade the listeners are scanned in order and the first with
          // non-null properties wins. If none has properties, or when not upgrading, the default
          // listener properties are used.
          HAUtils haUtils = HAUtils.getInstance();
          HashMap prop = null;
          if (m_context.isUpgrade()) {
            Trace.out("set listener for rac em upgrade");
            for (int i = 0 ; i < listeners.length; i++) {
              // use the first listener that has properties
    	      prop = haUtils.getListenerProperties(listeners[i]);
    	      if (prop != null) {
    	          break;
    	      }
            }
            if (prop == null) {
    	        prop = haUtils.getDefaultListenerProperties();
    	    }
          } else {
            prop = haUtils.getDefaultListenerProperties();
          }
          // prop can still be null here, so both the trace and the copy are guarded. A null or
          // empty map keeps the defaults.
          if (prop != null) {
            Trace.out("Listener Properties size : " + prop.size());
          }
          if (prop != null && !prop.isEmpty()) {
            port          = (String) prop.get("PORT");
            listener      = (String) prop.get("LISTENER");
            listener_home = (String) prop.get("LISTENER_HOME");
          }
        }
	// For a cluster, the host is always replaced by the host name of the local node, whatever
	// listener was chosen above.
	if(comnAttr.isOPS())
		{
			CommonOPSAttributes opsAttr = comnAttr.getOPSAttributes();
			host = m_context.getClusterUtils().getHostName(opsAttr.getClustdbUtils().getLocalNodeName());
		}

        Trace.out("Setting LISTENER_NAME="+listener +", LISTENER_HOME="+listener_home+", REP_DB_PORT="+port+", REP_DB_HOST="+host+", REP_DB_SID="+sid);

        ParamsManager.setParam( "HOST", host );
        ParamsManager.setParam( "PORT", port );
        Trace.out("SID :"+sid);
        // SID is set here only when present. The upgrade branch below sets it again without a null
        // check.
        if ( sid != null )
        {
            ParamsManager.setParam ( "SID", sid );
        }
        ParamsManager.setParam ( "LISTENER", listener );
        ParamsManager.setParam ( "LISTENER_OH", listener_home );
        // An existing configuration is upgraded only when the EM switch is off. With the switch
        // on, a new configuration is built even if an old one exists.
        if(comnAttr.isOldEMConfigured() && !comnAttr.isEMSwitchEnabled())
        {
          Trace.out("Upgrading existing EM configuration");

          // Migration from existing DB control instance
          ParamsManager.setParam("SYS_PWD", comnAttr.getPassword(CommonAttributes.SYSDBA_USER_NAME));
          // Upgrade keeps the existing setup, so no "-config" flag is set; only the database
          // identity and the cluster flag are given.
          ParamsManager.setFlag("db", true);
          Trace.out("Setting DB_UNIQUE_NAME="+comnAttr.getDBUniqueName());
          Trace.out("Setting REP_DB_SERVICE="+comnAttr.getDBServiceName());
          ParamsManager.setParam("DB_UNIQUE_NAME", comnAttr.getDBUniqueName());
          ParamsManager.setParam("SERVICE_NAME", comnAttr.getDBServiceName());
          ParamsManager.setParam("SID", sid);
          ParamsManager.setFlag("-cluster", comnAttr.isOPS());
          // storage type 1 is ASM
          if(m_context.getStorageType() == StepContext.OSM && comnAttr.isASMUpgrade())
          {
             ASMInstance asmInstance =  ASMInstance.getInstance(m_context);
             ParamsManager.setFlag("asm", true);
             Trace.out("Setting ASM_SID="+asmInstance.getSID());
             Trace.out("Setting ASM_OH="+asmInstance.getASMOracleHome());
             Trace.out("Setting ASM_PORT="+port);
             ParamsManager.setParam ( "ASM_SID", asmInstance.getSID() );
             ParamsManager.setParam ( "ASM_OH", asmInstance.getASMOracleHome() );
             ParamsManager.setParam("ASM_PORT", port);
          }

        }
        else
        {
          Trace.out("Setting up new EM configuration");

          // New setup: "-config" and "db" are both set, with the Oracle home used as both EM_HOME
          // and ORACLE_HOME.
          ParamsManager.setFlag("-config", true);   
          ParamsManager.setFlag("db", true);
          // Check whether a static port file is given for EMCA.
          if (System.getProperty(PORTS_FILE) != null) {
            Trace.out("Setting PORTS_FILE="+System.getProperty(PORTS_FILE));
            ParamsManager.setParam(PORTS_FILE, System.getProperty(PORTS_FILE));
          }
          
          Trace.out("Setting EM_HOME="+home);
          Trace.out("Setting DB_UNIQUE_NAME="+comnAttr.getDBUniqueName());
          Trace.out("Setting REP_DB_SERVICE="+comnAttr.getDBServiceName());
          Trace.out("Setting REP_DB_OH="+home);
          ParamsManager.setParam("EM_HOME", home);
          ParamsManager.setParam("DB_UNIQUE_NAME", comnAttr.getDBUniqueName());
          ParamsManager.setParam("SERVICE_NAME", comnAttr.getDBServiceName());
          ParamsManager.setParam("ORACLE_HOME", home);

          // SYS_PWD is sent only when it is non-blank after trimming. The SYSMAN and DBSNMP
          // passwords below are checked only for null, so an empty string is still passed.
          if(comnAttr.getPassword(CommonAttributes.SYSDBA_USER_NAME) != null
                 && comnAttr.getPassword(CommonAttributes.SYSDBA_USER_NAME).trim().length() != 0 )
          {
            ParamsManager.setParam("SYS_PWD", comnAttr.getPassword(CommonAttributes.SYSDBA_USER_NAME));
          }
          
          if( comnAttr.getPassword(CommonAttributes.SYSMAN_USER_NAME) != null )
            ParamsManager.setParam( "SYSMAN_PWD", comnAttr.getPassword(CommonAttributes.SYSMAN_USER_NAME) );

          if( comnAttr.getPassword(CommonAttributes.DBSNMP_USER_NAME) != null )
            ParamsManager.setParam( "DBSNMP_PWD", comnAttr.getPassword(CommonAttributes.DBSNMP_USER_NAME) );
  
          // Cluster settings
          if(comnAttr.isOPS())
          {
            comnAttr.getOPSAttributes();
            ParamsManager.setFlag("-cluster", true);
            // The cluster name is fetched twice from the cluster utilities, once for the trace and
            // once for the parameter.
            Trace.out("Setting REP_DB_CLUSTER="+ m_context.getClusterUtils().getClusterName());
            ParamsManager.setParam("CLUSTER_NAME", m_context.getClusterUtils().getClusterName());
          }

          // Normal setup
          if(!comnAttr.isEMCentralMode() && !comnAttr.isEMSwitchEnabled())
          {
            Trace.out("DB Control mode only");
            ParamsManager.setFlag("dbcontrol", true);
            // E-mail & Automatic Backup setting
            Trace.out ( "Setting UPDATE_EMAIL=" + comnAttr.isEmailNotificationSelected() );
            Trace.out ( "Setting AUTOMATIC_BACKUP=" + comnAttr.isAutomaticBackupSelected() );
            // Both flags are always written, true or false. The address and server parameters
            // below need extra checks.
            ParamsManager.setFlag ( "UPDATE_EMAIL", comnAttr.isEmailNotificationSelected() );
            ParamsManager.setFlag ( "-backup", comnAttr.isAutomaticBackupSelected() );

            // The mail parameters are added only when notification is selected and both address
            // and SMTP server are non-null; otherwise only the UPDATE_EMAIL flag records the
            // choice.
            if( comnAttr.isEmailNotificationSelected()
               && comnAttr.getEmailAddress() != null
               && comnAttr.getSMTPServer() != null )
            {
              Trace.out("Setting EMD_EMAIL="+comnAttr.getEmailAddress());
              Trace.out("Setting EMD_EMAIL_GATEWAY="+comnAttr.getSMTPServer());
              ParamsManager.setParam( "EMAIL_ADDRESS", comnAttr.getEmailAddress() );
              ParamsManager.setParam( "MAIL_SERVER_NAME", comnAttr.getSMTPServer() );
            }

            if( comnAttr.isAutomaticBackupSelected() )
            {
              Trace.out("Setting HOST_USER="+comnAttr.getBackupUserName());
              Trace.out("Setting BACKUP_HOUR="+comnAttr.getBackupHour());
              Trace.out("Setting BACKUP_MINUTE="+comnAttr.getBackupMinute());
              ParamsManager.setParam( "HOST_USER", comnAttr.getBackupUserName());
              ParamsManager.setParam( "HOST_USER_PWD", comnAttr.getBackupPassword());
              // Hour and minute are numbers converted to text; for example, 2 and 30 become "2"
              // and "30".
              ParamsManager.setParam( "BACKUP_HOUR", String.valueOf(comnAttr.getBackupHour()));
              ParamsManager.setParam( "BACKUP_MINUTE", String.valueOf(comnAttr.getBackupMinute()));
            }
          }
          else
          {
            // Central setup, setting agent home
            Trace.out("Setting CENTRAL_AGT_HOME="+comnAttr.getEMAgentHome());
            ParamsManager.setParam("CENTRAL_AGT_HOME", comnAttr.getEMAgentHome());
            ParamsManager.setFlag("centralAgent", true);
          }
  
          // Set flags for repository
          ParamsManager.setFlag( "create", m_bCreateRepos );
          if( m_bRecreateRepos )
            ParamsManager.setFlag( "drop", true );
          
          // Set the ASM parameters (storage type 1 is ASM)
	  Trace.out("*** StorageType: " + m_context.getStorageType());
          // ASM parameters are added only when the ASM utilities report both a SID and an ASM
          // Oracle home. If either is null, no ASM parameter is set.
          if(m_context.getStorageType() == StepContext.OSM)
          {
            Trace.out("*****Setting up ASM for EMCP*******");
            ASMUtils asmInstance = ASMUtils.getASMUtils();
            Trace.out("Setting ASM_SID="+asmInstance.getSID());
            Trace.out("Setting ASM_OH="+asmInstance.getASMOracleHome());
            if(asmInstance.getSID() != null && asmInstance.getASMOracleHome() != null )
            {
              // ASM user is stored in common attributes
              ParamsManager.setParam ( "ASM_USER_NAME", CommonAttributes.ASMSNMP_USER_NAME );
              String asmPassword = comnAttr.getASMSNMPPassword();
              if(asmPassword == null)
                asmPassword = CommonAttributes.ASMSNMP_USER_NAME;
              ParamsManager.setParam( "ASM_USER_PWD", asmPassword );
              ParamsManager.setParam( "ASM_USER_ROLE", "SYSDBA");
              ParamsManager.setParam ( "ASM_SID", asmInstance.getSID() );
              ParamsManager.setParam ( "ASM_OH", asmInstance.getASMOracleHome() );
            
              // Prefer the ASM port given in common attributes
              if(comnAttr.getASMPort() != null)
              {
                Trace.out("Setting ASM_PORT="+comnAttr.getASMPort());
                ParamsManager.setParam("ASM_PORT", comnAttr.getASMPort());
              }
              else
              {
                Trace.out("Setting ASM_PORT="+asmInstance.getASMPort());
                ParamsManager.setParam( "ASM_PORT", asmInstance.getASMPort());
              }
            }
          }
       }
       //EMConfig setup. Need to have the additional EM flags set
       m_context.setAdditionaEMParameters();
      }
      else
      {
        // For cluster database context only, need to add/delete instance target
        CommonOPSAttributes opsAttr = comnAttr.getOPSAttributes();
        // Add/delete-instance path for a cluster database. No listener, host or port parameters
        // are set here, only the repository home, SYS password, service and instance identity.
        ClusterDatabaseUtils cdbUtils = opsAttr.getClustdbUtils();
       
        // If we have the cluster home access it, otherwise use DB home set during DBCA
        try
        {
          // A ConfigurationException is swallowed on purpose, leaving home as the Oracle home from
          // the common attributes.
          home = cdbUtils.getOracleHome();
        }
        catch (ConfigurationException ce)
        {
        }
        
        String serviceName = comnAttr.getDBServiceName();
  
        // Cluster case
        // Set EM repository home
        Trace.out("Setting EM_HOME="+home);
        ParamsManager.setParam("EM_HOME", home);
        ParamsManager.setParam("SYS_PWD", comnAttr.getPassword(CommonAttributes.SYSDBA_USER_NAME));
       
        Trace.out("Setting REP_DB_SERVICE : " + serviceName); 
        ParamsManager.setParam("SERVICE_NAME", serviceName);

        String dbUniqueName = comnAttr.getDBUniqueName();
        // The modified instance and node names identify the cluster member whose target is added
        // or removed.
        String instanceName = opsAttr.getModifiedInstanceName();
        String nodeName = opsAttr.getModifiedNodeName();

        Trace.out("DBUniqueName " + dbUniqueName);
        Trace.out("InstanceName " + instanceName);
        Trace.out("NodeName " + nodeName);

        // Any operation other than ADD_INSTANCE reaching this branch is DELETE_INSTANCE, per the
        // enclosing condition.
        if(m_context.getContextOperation() == StepContext.ADD_INSTANCE)
        {
          // Invoke addDBInst and add the respective instance friendly name.
          Trace.out("Calling EMCP add instance for instance="+instanceName +", node="+nodeName);
          ParamsManager.setAddDBInst(dbUniqueName, instanceName, nodeName);
        }
        else
        {
          // Delete the instance target
          Trace.out("Calling EMCP delete instance for instance="+instanceName+", node="+nodeName);
          ParamsManager.setDeleteDBInst(dbUniqueName, instanceName, nodeName);  
        }
      }
  
      // Call the Enterprise Manager
      // For silent operation (3) only build the EM config script
      if( m_context.getContextOperation() == StepContext.SCRIPT )
      {
        // In SCRIPT mode nothing is executed; EMConfig only renders the collected parameters into
        // two script variants that are kept for the getters.
        m_script = emConfig.getEMCAScript();
        Trace.out("EMCA script = " + m_script);
        m_secureScript = emConfig.getEMCAScript(false);
        Trace.out("EMCA secure script = " + m_secureScript);
      }
      else
      {
        // Runs the configuration; an EMConfigException from here is caught below and becomes
        // m_configError.
        emConfig.perform();
      }
  
      // Remove the old EM DB control if requested
      if( comnAttr.isRemoveDBControl() )
      {
        // Removal uses a separate EMConfig on freshly cleared parameters, so the configuration
        // parameters set above no longer exist in ParamsManager.
        Trace.out("remove DB Control");
        // Deconfigure the DB control
        ParamsManager.clearParams();
        EMConfig config = new EMConfig();
        ParamsManager.setDeconfigureDB(comnAttr.getDBUniqueName(), sid);
        ParamsManager.setFlag("dbcontrol", true);
        ParamsManager.setFlag("centralAgent", false);
        config.perform();
      }
		
      // Determine the Enterprise Manager URL message
      if ( !comnAttr.isEMCentralMode() )
      {
        // Angle brackets are replaced by spaces and the result trimmed; for example, "<abc>"
        // becomes "abc". A blank line and the post-config message, or "" when null, follow.
        String completionMessgage = emConfig.getRepositoryURLMessage();
        String postConfigMessage = emConfig.getPostConfigMessage();
        Trace.out("postConfigMessage: " + postConfigMessage);
        if(postConfigMessage == null)
          postConfigMessage = "";    
        comnAttr.setEMCompletionMessage(completionMessgage.replace('<', ' ').replace('>', ' ').trim() + "\n\n" + postConfigMessage);
      }
      
    }
    catch (EMConfigException emce)
    {
      // EMConfigException is split into a warning, which still yields a completion message, and a
      // fatal failure, which yields a suggestion to run emca by hand.
      Trace .stackTrace( emce );
      Trace .out(emce );
      
      ResourceBundle rbundle = UtilResource.getUtilResource().getMessageResource();
      
      if( emce.isWarning() )
      {
        // Return failure, with message displayed as warning
        m_configError = rbundle.getString("EM_CONFIG_WARNING") + "\n" + emce.getWarningMessage();

        // Still need to determine the Enterprise Manager URL message
        if( emConfig != null )
        {
          String completionMessgage = emConfig.getRepositoryURLMessage();
          // Unlike the success path, this checks the URL message for null, because the step that
          // failed may not have produced one.
          if ( completionMessgage != null )
          {
            String postConfigMessage = emConfig.getPostConfigMessage();
            Trace.out("postConfigMessage: " + postConfigMessage);
            if(postConfigMessage == null)
              postConfigMessage = "";
            comnAttr.setEMCompletionMessage(completionMessgage.replace('<', ' ').replace('>', ' ').trim() + "\n\n" + postConfigMessage);
          }
        }
      }
      else
      {        
        // Fatal error condition	
        Object[] values = new String[1];
        // For example, Oracle home /u01/db with separator / gives /u01/db/bin/emca, passed to
        // MessageFormat as argument 0 of the EMCA_SCRIPT_SUGGESTION text.
        values[0] = m_context.getOracleHome() + CommonAttributes.FILE_SEPARATOR + "bin" + CommonAttributes.FILE_SEPARATOR + EMCA_SCRIPT;        
        m_configError = rbundle.getString("EM_CONFIG_FAILURE") + "\n" + emce.getMessage() + "\n" +
                        MessageFormat.format(rbundle.getString("EMCA_SCRIPT_SUGGESTION"),values);
      }
    }
    catch (Exception e)
    {

      // Any other exception gets the same failure text as a fatal EMConfigException, and no
      // completion message is set.
      Trace .stackTrace( e );
      Trace .out(e );
      ResourceBundle rbundle = UtilResource.getUtilResource().getMessageResource();
      
      Object[] values = new String[1];
      values[0] = m_context.getOracleHome() + CommonAttributes.FILE_SEPARATOR + "bin" + CommonAttributes.FILE_SEPARATOR + EMCA_SCRIPT;
      m_configError = rbundle.getString("EM_CONFIG_FAILURE") + "\n" + e.getMessage() + "\n" +
                      MessageFormat.format(rbundle.getString("EMCA_SCRIPT_SUGGESTION"),values);
      
    }

  } // end run()

  /**
   * This method performs the EM configuration for a ASM Central Only home.
   */
  public void doASMCentralOnly(String centralHome) throws EMConfigException
  {
    // The port defaults to 1521. Any exception during lookup is traced and swallowed, so
    // configuration goes on with whatever port was set.
    String port = "1521";
    CommonAttributes comnAttr = m_context.getCommonAttributes();
    CommonOPSAttributes opsAttr = comnAttr.getOPSAttributes();


    Trace.out("ASM central only EM config...");

    try
    {
        if ( !m_context.getCommonAttributes().isOPS() )
        {
            // Single instance: the port comes from the listeners to update, but only when that
            // list is non-empty.
            if ( m_context.getListenersToUpdate().length > 0 )
              port = m_context.getNetworkUtil().getPortNum(m_context.getListenersToUpdate());
        }
        else
        {
            // Use the port of the first listener entry
            String[] listenerProps = CommonUtils.getListenerProperties(comnAttr.getOracleHome(), 
                                            opsAttr.getNodeNames(), opsAttr.getClustdbUtils());
            // For a cluster, element 0 of the returned listener properties is used as the port.
            port =  listenerProps[0];
        }
    } catch ( Exception e ){ Trace.out( e ); }

    // Parameters are cleared only after the port lookup. From here on every value comes from this
    // method and the ASM instance.
    ParamsManager.clearParams();
    ParamsManager.setParam( "LOG_FILE", m_context.getLoggingFolder() + CommonAttributes.FILE_SEPARATOR + "asmEmConfig.log" );
      
    // Setup the additional parameters
    ParamsManager.setFlag("-config", true);
    ParamsManager.setFlag("asm", true);

    // Set the agent parameters
    ParamsManager.setFlag("centralAgent", true);
    Trace.out("Setting CENTRAL_AGENT_HOME="+centralHome);
    ParamsManager.setParam("CENTRAL_AGT_HOME", centralHome);

    // Cluster settings
    ParamsManager.setFlag("-cluster", m_context.getCommonAttributes().isOPS());

    ASMInstance asmInstance =  ASMInstance.getInstance(m_context);

    // Set the ASM parameters
    Trace.out("Setting ASM_SID="+asmInstance.getSID());
    Trace.out("Setting ASM_OH="+asmInstance.getASMOracleHome());
    Trace.out("Setting ASM_PORT="+port);

    // The ASM login is SYS with the SYSDBA role and the ASM instance's password, with the fixed
    // unique name +ASM.
    ParamsManager.setParam("ASM_USER_NAME","SYS");
    ParamsManager.setParam("ASM_USER_PWD",asmInstance.getPassword());
    ParamsManager.setParam( "ASM_USER_ROLE", "SYSDBA");
    ParamsManager.setParam ( "ASM_SID", asmInstance.getSID() );
    ParamsManager.setParam ( "ASM_OH", asmInstance.getASMOracleHome() );
    // Generic DB unique name for the ASM instance
    ParamsManager.setParam ( "DB_UNIQUE_NAME", "+ASM");
    ParamsManager.setParam("ASM_PORT", port);

    EMConfig emConfig = new EMConfig();
    // Unlike run, failures here propagate as EMConfigException to the caller.
    emConfig.perform();

  } // end doASMCentralOnly()

  /**
   * This method performs the EM configuration for a ASM Upgrade home.
   */
  public void doASMOnlyUpgrade() throws EMConfigException
  {

    // Parameters are cleared and the log path set before the port lookup, so the log parameter is
    // in place even if the lookup fails.
    ParamsManager.clearParams();
    ParamsManager.setParam( "LOG_FILE", m_context.getLoggingFolder() + CommonAttributes.FILE_SEPARATOR + "asmEmConfig.log" );

    String port = "1521";
    CommonAttributes comnAttr = m_context.getCommonAttributes();
    String home = comnAttr.getOracleHome();
    String[] listeners = m_context.getListenersToUpdate();
    NetworkUtils netUtil = m_context.getNetworkUtil();

    Trace.out("ASM only upgrade...");

    try
    {
      if ( !comnAttr.isOPS() )
      {
        if ( listeners.length > 0 )
          port = netUtil.getPortNum(listeners);
      }
      else
      {
        CommonOPSAttributes opsAttr = comnAttr.getOPSAttributes();
        ClusterDatabaseUtils cdbUtils = opsAttr.getClustdbUtils();
        // If we have the cluster home access it, otherwise use DB home set during DBCA
        try
        {
          // A ConfigurationException keeps the Oracle home from the common attributes, which is
          // then passed to the listener property lookup.
          home = cdbUtils.getOracleHome();
        }
        catch (ConfigurationException ce)
        {
        }
        Trace.out("home=" + home);
        // Use the port of the first listener entry
        String[] listenerProps = CommonUtils.getListenerProperties(home, opsAttr.getNodeNames(), opsAttr.getClustdbUtils());
        // For a cluster, element 0 of the listener properties is the port; on any exception port
        // keeps its last value, by default 1521.
        port = listenerProps[0];
      }
      Trace .out( "port=" + port);
    } catch ( Exception e )
    {
    	Trace.out("Failed in getting the ASM port");
    	Trace.out( e );
    }

    //Setup the additional parameters
    Trace.out("Setting SRC_OH="+m_context.getCommonAttributes().getSourceOracleHome());
    // Upgrade mode: "-upgrade" together with SRC_OH, the source Oracle home being upgraded from.
    ParamsManager.setFlag("-cluster", m_context.getCommonAttributes().isOPS());
    ParamsManager.setFlag("-upgrade", true);
    ParamsManager.setParam("SRC_OH", m_context.getCommonAttributes().getSourceOracleHome());

    ASMInstance asmInstance =  ASMInstance.getInstance(m_context);

    // Set the ASM parameters
    Trace.out("Setting ASM_SID="+asmInstance.getSID());
    Trace.out("Setting ASM_OH="+asmInstance.getASMOracleHome());
    Trace.out("Setting ASM_PORT="+port);

    // ASM user credentials are not set in this method, only the SID, home and port.
    ParamsManager.setFlag("asm", true);
    ParamsManager.setParam ( "ASM_SID", asmInstance.getSID() );
    ParamsManager.setParam ( "ASM_OH", asmInstance.getASMOracleHome() );
    ParamsManager.setParam("ASM_PORT", port);

    EMConfig emConfig = new EMConfig();
    emConfig.perform();

  } // end doASMOnlyUpgrade()

  /**
   * This method performs the Listener Migration.
   */
  public static void migrateListener(String lsnrPrefix, String origHome,
    String destHome, boolean isCluster, String[] nodeList) throws EMConfigException
  {
    new EMConfig();

    // Static and independent of ParamsManager and instance state: the arguments are traced and
    // forwarded to EMConfig.migrateListener, whose exception reaches the caller.
    Trace.out("migrating listener EM config: lsnrPrefix=" + lsnrPrefix +
             ", origHome=" + origHome + ", destHome=" + destHome + 
             ", isCluster=" + isCluster );
    EMConfig.migrateListener(lsnrPrefix, origHome, destHome, null, isCluster, nodeList);
    Trace.out("Done: em listener migration.");

  } // end migrateListener


  /**
   * Returns the EM configuration error message, or null if there was none.
   */
  public String getEMConfigError()
  {
    // Null until run fails or warns; run sets it in its catch blocks.
    return m_configError;
  }

  /**
   * Retirieve the EM Configuration script
   */
  public String getEMConfigScript()
  {
    // Null unless run executed the SCRIPT operation.
    return m_script;
  }
  
  public String getEMConfigScript(boolean secure)
  {
    // true selects the variant built with getEMCAScript(false); false gives the same value as
    // getEMConfigScript().
    if (secure)
      return m_secureScript;
    else
      return m_script;
  }

  /**
   * Set repository creation type
   */
  public void setCreateRepos(boolean create, boolean recreate)
  {
    // Takes effect only if called before run, and only in its new-setup branch.
    m_bCreateRepos = create;
    m_bRecreateRepos = recreate;
  }

} // end EMConfiguration
