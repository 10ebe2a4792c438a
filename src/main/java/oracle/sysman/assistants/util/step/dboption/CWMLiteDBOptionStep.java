package oracle.sysman.assistants.util.step.dboption;

import java.io.File;
import java.io.IOException;

import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * This allows the user to select the CWMLITE option.
 * <P>
 */

public final class CWMLiteDBOptionStep extends DBOptionStep
{
  // Progress units
  private static final int PROGRESS_UNIT = 100;

  // These are the option specific error codes
  private static final String[] FATAL_ERRORS =
    {
    };
  private static final String[] IGNORABLE_ERRORS =
    {
    };

  // Step log file name
  private static final String LOG_FILE_NAME = "cwmlite.log";

  /**
   * The constructor.
   */
  public CWMLiteDBOptionStep()
  {
    super(StepID.CWMLITE, StepID.getString("CWMLITE_NAME"), StepID.getString("CWMLITE_OPR_NAME"),
          PROGRESS_UNIT, FATAL_ERRORS, IGNORABLE_ERRORS);
  }

  /**
   * Executes the step by running the OLAP install script.
   *
   * @param context the step context.
   * @exception StepExecutionException
   *            throws if error occurs while executing a step.
   */
  protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
  {

    try
    {
      String tablespaceName = context.getStorageAtributes().getOptionTablespaceName(getID());
      if(tablespaceName == null)
        tablespaceName = "SYSAUX";
      String tempTablespace = context.getATempTablespace();
      if(tempTablespace == null)
      	tempTablespace = "SYSTEM";
      CommonAttributes comnAtr = context.getCommonAttributes();     
      comnAtr.getOracleHome();   

      // Retriecve the engine
      StepSQLInterface engine = context.getStepSQLInterface();
      engine.setSqlStepLogging(getStepLogFileName());

      // Initialize error handler
      StepErrorHandler errHandler = context.getStepErrorHandler();
      errHandler.setErrorListener(this);
      engine.setSQLErrorHandler(errHandler);
      engine.setEchoOn();

      engine.setSpool(getStepLogFile());
      // Connect to engine
      engine.connect(CommonAttributes.SYSDBA_USER_NAME, comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
      String olapSql = comnAtr.getOracleHome() + CommonAttributes.FILE_SEPARATOR +
                   "olap" + CommonAttributes.FILE_SEPARATOR + 
                   "admin" + CommonAttributes.FILE_SEPARATOR + 
                   "olap.sql";
      engine.executeScript(olapSql + " " + tablespaceName + " " + tempTablespace);
      engine.spoolOff();

    }
    catch(SQLFatalErrorException e)
    {
      System.out.println("ERROR :" + e);
      throw new StepExecutionException(e.getMessage());
    }
    catch(IOException e)
    {
      System.out.println("ERROR :" + e);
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
                       "olap" + CommonAttributes.FILE_SEPARATOR + 
                       "admin" + CommonAttributes.FILE_SEPARATOR + 
                       "olap.sql";
    File installFile = new File(sqlScript);
    return installFile.exists() && oracleHome.isOLAPOn();
  }

  /**
   * Returns the dependent step IDs.
   *
   * @return StepID[] of the dependent steps
   */
  public StepID[] getDependents()
  {
    //CWMLITE's dependent is JServer
    StepID[] ids = new StepID[1];
    ids[0] = StepID.JSERVER;

    return ids;
  }


  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }

  public boolean hasSubSteps()
  {
    return true;
  }

  public String generateDetectOption()
  {
    return generateDetectOption("DBA_USERS", "USERNAME", "OLAPSYS");
  }
  
  public boolean needsTablespace()
  {
    return true;
  }
  
  public String getTablespaceNameSQLQuery()
  {
    return constructTablespaceNameSQLQuery("OLAPSYS");
  }
}
