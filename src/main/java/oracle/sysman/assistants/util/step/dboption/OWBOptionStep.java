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
 * This is the step that runs the script $ORACLE_HOME/owb/UnifiedRepos/cat_owb.sql
 * This installs Oracle Warehouse Builder (OWB).
 * 
 */
public final class OWBOptionStep extends DBOptionStep
{
  // The progress units for this step
  private static final int PROGRESS_UNIT = 200;

  // error messages that we consider fatal during this step
  private static final String[] FATAL_ERRORS = new String[]{};

  // error messages that are acceptable and need not be reported
  private static final String[] IGNORABLE_ERRORS = new String[]{};

  // name of the log file
  private static final String LOG_FILE_NAME = "owb.log";

  /**
   * Constructor that takes the step ID and identification information.
   */
  public OWBOptionStep()
  {
    super(
        StepID.OWB,
        StepID.getString("OWB_NAME"),
        StepID.getString("OWB_OPR_NAME"),
        PROGRESS_UNIT,
        FATAL_ERRORS,
        IGNORABLE_ERRORS);
  }

  /**
   * Executes the step.
   * @param context
   * @throws oracle.sysman.assistants.util.step.StepExecutionException
   */
  protected void executeImpl(StepContext context)
      throws StepExecutionException, InterruptedException
  {

    try
    {
      // get the name of the tablespace that the option is to be installed

      String tablespaceName = context.getStorageAtributes().getOptionTablespaceName(getID());

      //check to see if the tablespace name is null - if yes then the component
      //is installed in the SYSAUX tablespace

      if ( tablespaceName== null )
      {
          tablespaceName = "SYSAUX";
      }

      //get the temporary tablespace name - this is the default temporary tablespace that
      //is used  while creating the owbsys user

      String tempTablespaceName = context.getATempTablespace();

      //check to see if the temporary tablespace name is null - if yes then
      //the SYSTEM tablespace is used

      if ( tempTablespaceName== null )
      {
          tempTablespaceName = "SYSTEM";
      }

      // get the context
      CommonAttributes comnAtr = context.getCommonAttributes();

      // Get the oracle home path
      String home = comnAtr.getOracleHome();

      // Get reference to the sql interface
      StepSQLInterface engine = context.getStepSQLInterface();

      // set the step log
      engine.setSqlStepLogging(getStepLogFileName());

      // connect to the database as SYSDBA
      StepErrorHandler errHandler = context.getStepErrorHandler();
      errHandler.setErrorListener(this);
      engine.setSQLErrorHandler(errHandler);
      engine.connect(
                  CommonAttributes.SYSDBA_USER_NAME,
                  comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME),
                  "SYSDBA");

      engine.setEchoOn();
      // make the SQL * plus engine spool our location of interrest
      engine.setSpool(getStepLogFile());

      // Execute the OWB install script
      engine.executeScript(

                  home + CommonAttributes.FILE_SEPARATOR +

                  "owb" + CommonAttributes.FILE_SEPARATOR + "UnifiedRepos" + CommonAttributes.FILE_SEPARATOR + "cat_owb.sql" + " " +
                                            tablespaceName + " " + tempTablespaceName);

      progressByPercentage(50);

      engine.spoolOff();
    }
    catch (SQLFatalErrorException e)
    {
      throw new StepExecutionException(e.getMessage());
    }
    catch (IOException e)
    {
      throw new StepExecutionException(e.getMessage());
    }

  }

  /**
   * undo
   * 
   * @throws oracle.sysman.assistants.util.step.StepExecutionException
   * 
   */
  public void undo() throws StepExecutionException
  {
  }

  /**
   * feasible
   * 
   * @param oracleHome
   * 
   */
  public boolean feasible(OracleHome oracleHome)
  {

    // fully qualified name of the file
    String sqlScript =
                oracleHome.getHome() + CommonAttributes.FILE_SEPARATOR + "owb" + CommonAttributes.FILE_SEPARATOR + "UnifiedRepos" +
                CommonAttributes.FILE_SEPARATOR + "cat_owb.sql";
    File installFile = new File(sqlScript);
    return installFile.exists();
  }

  /** Returns the name of the log file this step logs in to
   * 
   * 
   * @return string specifying log file name.
   */
  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }

  /**
   * Returns the SQL query that detects whether OWB is installed.
   */
  public String generateDetectOption()
  {
    String outputString;
    outputString =
                "Select count(*) from dba_registry where comp_id = 'OWB' and status='VALID'";
    return outputString;
  }

  /**
   * boolean if tablespace info is needed
   * @return boolean
   */
  public boolean needsTablespace()
  {
    return true;
  }

  /**
   * @return string the SQL query used to get the tablespace name associated
   * with the owbsys user
   */
  public String getTablespaceNameSQLQuery()
  {
    return constructTablespaceNameSQLQuery("OWBSYS");
  }

  /** Called during parallel installtion to get the steps that are to be completed before this
   * step is executed.
   * 
   * @see BasicStep#getDependents()
   * @return StepID[]
   */
  public StepID[] getDependents()
  {
    StepID[] ids = new StepID[4];
    ids[0] = StepID.XDB_PROTOCOLS;
    ids[1] = StepID.JSERVER;
    ids[2] = StepID.IMEDIA;
    ids[3] = StepID.CWMLITE;
    return ids;
  }

  /**
   * Returns the usernames created after executing this step.
   * 
   * @see DBOptionStep#getCreatedUsernames()
   * @return String[]
   */
  public String [] getCreatedUsernames() {
      String [] reqdUsers = new String [1];
      reqdUsers [0] = "OWBSYS";
      return reqdUsers;
  }

}
