/*
 * Installs the Data Vault option as a database option step. executeImpl resolves the option and
 * temporary tablespaces, connects the step SQL engine as SYSDBA with logging, error handling and
 * spooling set up, and runs catmac.sql with the tablespaces and account credentials as arguments.
 * Except in script operation, it then builds a JDBC OCI connect string, taking the listener port
 * from HA listener properties or from a checked listener, and loads NLS data through a
 * DvcaSession. The remaining methods supply the log name, a registry detection query, a tablespace
 * query for DVSYS and the OMS dependency.
 */
package oracle.sysman.assistants.util.step.dboption;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import oracle.ops.mgmt.trace.Trace;
import oracle.security.datval.dvca.DvcaSession;
import oracle.security.datval.dvca.backend.LoadNLSTask;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.NetworkUtils;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * This configures the Data Vault option
 * <P>
 */

public final class DataVaultOptionStep extends DBOptionStep
{
  // Progress units
  private static final int PROGRESS_UNIT = 200;

  // These are the option specific error codes
  private static final String[] FATAL_ERRORS =
    {
    };
  private static final String[] IGNORABLE_ERRORS =
    {
    };

  // Step log file name
  private static final String LOG_FILE_NAME = "datavault.log";
  
  /**
   * Used both for the tablespace query and as the account LoadNLSTask is given.
   */
  private static final String DVSYS_USER="DVSYS";
  
  /**
   * Constructor
   */
  public DataVaultOptionStep()
  {
    // Registers 200 progress units, which progressByPercentage reports against.
    super(StepID.DV, StepID.getString("DV_NAME"), StepID.getString("DV_OPR_NAME"),
          PROGRESS_UNIT, FATAL_ERRORS, IGNORABLE_ERRORS);
  }

  /**
   * Executes the step by running catmac and loading the NLS data.
   *
   * @param context the step context.
   * @exception StepExecutionException
   *            throws if error occurs while executing a step.
   */
  protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
  {

    try
    {
      // With no tablespace configured for this option ID, SYSAUX is used; a missing temporary
      // tablespace falls back to SYSTEM.
      String tablespaceName = context.getStorageAtributes().getOptionTablespaceName(getID());
      if(tablespaceName == null)
        tablespaceName = "SYSAUX";
      String tempTablespaceName = context.getATempTablespace();
      if(tempTablespaceName == null)
        tempTablespaceName = "SYSTEM";
      CommonAttributes comnAtr = context.getCommonAttributes();     
      
      String home = comnAtr.getOracleHome();   

      // Retriecve the engine
      StepSQLInterface engine = context.getStepSQLInterface();
      engine.setSqlStepLogging(getStepLogFileName());

      // Initialize error handler
      StepErrorHandler errHandler = context.getStepErrorHandler();
      // The error listener and handler are attached before any script runs, so SQL errors raised
      // by catmac are reported back to this step.
      errHandler.setErrorListener(this);
      engine.setSQLErrorHandler(errHandler);

      // Connect to engine      
      engine.connect(CommonAttributes.SYSDBA_USER_NAME, comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
      // Echo and spooling start after the connect, so the step log file captures the script
      // output.
      engine.setEchoOn();
      engine.setSpool(getStepLogFile());
      
      Trace.out("calling catmac dvownername :" + comnAtr.getDVOwnerName());
      Trace.out("calling catmac getDVAcctMgrName() :" + comnAtr.getDVAcctMgrName());
      // The arguments follow the script path separated by single spaces, in this order: data
      // tablespace, temp tablespace, SYS password, owner name and password, account manager name
      // and password.
      String catmacScript = home + CommonAttributes.FILE_SEPARATOR + "rdbms" +
                   CommonAttributes.FILE_SEPARATOR + "admin" +
                   CommonAttributes.FILE_SEPARATOR + "catmac.sql " +
                   tablespaceName + " " + tempTablespaceName + " " + comnAtr.getPassword("SYS") + " " + 
                   comnAtr.getDVOwnerName() + " " + comnAtr.getDVOwnerPassword() + " " + 
                   comnAtr.getDVAcctMgrName() + " " + comnAtr.getDVAcctMgrPassword();
      engine.executeScript(catmacScript);
      
      // The first 30 percent is reported after catmac; the second comes only after the NLS load,
      // so script operation reports 30 in total.
      progressByPercentage(30);
      
      // call DVCA to load NLS data, except for context operation 3
      if (context.getContextOperation() != StepContext.SCRIPT)
      {
        Trace.out("Completed catmac. Loading NLS Data using DV API");
        // Seventeen slots: eight flag and value pairs plus the trailing -nodecrypt flag.
        String[] argList = new String[17];
        
        argList[0] = "-jdbc_str";
        
        String port = null;

        NetworkUtils  netUtil = context.getNetworkUtil();

        // For HA listener registration or a cluster database, the port is the PORT entry of the
        // default listener properties; it stays null if the map is empty or has no such entry.
        if (context.registerWithHAListener() || comnAtr.isOPS())
        {
          HAUtils haUtils = HAUtils.getInstance();
          HashMap prop = haUtils.getDefaultListenerProperties();
          Trace.out("Listener Properties size : "+prop.size());
          if (!prop.isEmpty())
          {      
            port = (String)prop.get("PORT");
          }
        }
        else
        {
          // Otherwise the listeners to update are checked for the service. Only when a listener
          // name comes back is its port looked up, and a NetAPIException just leaves the port
          // null.
          String listener = netUtil.checkListenerStatus(context.getListenersToUpdate(), context.getInitParamAttributes().getDBServiceName());
          
          if (listener != null)
          {
            String[] listenersToPass=new String[1];
            listenersToPass[0]=listener;
            try
            {
              port = netUtil.getPortNum(listenersToPass); 
            }
            catch (NetAPIException e)
            {
              Trace.out("Excpetion while getting port num for loadNLSTask "+e);
            }  
          }
        }
        
        String connString = null;
        // With no port found, the connect string is built from the service name alone; otherwise
        // the port is passed in as well.
        if (port == null)
        {
          connString = netUtil.getDefaultConnectString(context.getInitParamAttributes().getDBServiceName());
        }
        else
        {
          connString = netUtil.getDefaultConnectString(context.getInitParamAttributes().getDBServiceName(), port);
        }
        Trace.out("JDBC connect string " + connString);
        // The "oci" prefix selects the OCI JDBC driver, with the default connect string after the
        // "@".
        argList[1] =  "jdbc:oracle:oci:@" + connString;
        argList[2] = "-sys_passwd";
        argList[3] = comnAtr.getDVOwnerPassword();
        argList[4] = "-owner_account";
        argList[5] = comnAtr.getDVOwnerName();
        argList[6] = "-owner_passwd";
        argList[7] = comnAtr.getDVOwnerPassword();
        argList[8] = "-acctmgr_account";
        argList[9] = comnAtr.getDVAcctMgrName();
        argList[10] = "-acctmgr_passwd";
        argList[11] = comnAtr.getDVAcctMgrPassword();
        argList[12] = "-logfile";
        // The DVCA log goes next to the other logs in the context's logging folder.
        argList[13] = context.getLoggingFolder() + CommonAttributes.FILE_SEPARATOR + "dvca.log";
        argList[14] = "-oh";
        argList[15] = comnAtr.getOracleHome();
        argList[16] = "-nodecrypt";
   
        DvcaSession dvcaSession = null;   
        try
        {
          dvcaSession = new DvcaSession(argList);  
          LoadNLSTask nlsTask = new LoadNLSTask(dvcaSession, DVSYS_USER, comnAtr.getDVOwnerPassword());
          nlsTask.executeTask();
        }
        catch (Exception e )
        {
          // Any failure from creating the session or running the task is logged with its stack
          // trace and rethrown carrying only its message.
          Trace.out("Exception while calling NLSTask: " + e.getMessage());
          Trace.out(e); 
          throw new StepExecutionException(e.getMessage());
        } 
        Trace.out("Completed Loading NLS Data. Running catmacpost");
        
        progressByPercentage(30);
      }
      
    }
    catch(SQLFatalErrorException e)
    {
      // Fatal SQL errors and I/O errors from the engine become StepExecutionException with only
      // the message kept; anything after the failing call is skipped.
      throw new StepExecutionException(e.getMessage());
    }
    catch(IOException e)
    {
      throw new StepExecutionException(e.getMessage());
    }
  }

  public void undo() throws StepExecutionException
  {
    // nothing to undo
  }

  /**
   * Checks whether the step is feasible in the given oracle home.
   *
   * @param oracleHome the oracle home
   * @return boolean true if the step is feasible, otherwise false.
   */
  public boolean feasible(OracleHome oracleHome)
  {
    String sqlScript = oracleHome.getHome() + CommonAttributes.FILE_SEPARATOR +
                       "rdbms" + CommonAttributes.FILE_SEPARATOR + 
                       "admin" + CommonAttributes.FILE_SEPARATOR + 
                       "catmac.sql";
    File installFile = new File(sqlScript);
    // The step is offered only when catmac.sql exists under this home and the home reports Data
    // Vault as on.
    return installFile.exists() && oracleHome.isDataVaultOn();
  }

  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }

  public String generateDetectOption()
  {
    // Counts rows for component DV in dba_registry, counting only those whose status is VALID.
    return "Select count(*) from dba_registry where comp_id = 'DV' and status='VALID'";
  }
  
  public boolean needsTablespace()
  {
    return true;
  }
  
  public String getTablespaceNameSQLQuery()
  {
    return constructTablespaceNameSQLQuery(DVSYS_USER);
  }
  
  public StepID[] getDependents()
  {
    StepID[] ids = new StepID[1];
    // The single dependency of this step is the OMS step.
    ids[0] = StepID.OMS;

    return ids;
  }

}
