/*
 * Runs catclust.sql from an Oracle home's rdbms/admin directory as a database option step.
 * feasible checks that the script exists under a given home, and executeImpl connects as SYSDBA
 * and runs it with output spooled to the step log. generateDetectOption supplies a query that
 * counts registry rows for component RAC. Both error lists passed to the superclass are empty.
 */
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

/*
 * This step runs the script $ORACLE_HOME/rdbms/admin/catclust.sql,
 * which creates the cluster database views.
 * 
 **/
public final class OPSDBOptionStep extends DBOptionStep
{
  /**
   * Progress weight handed to the superclass constructor for this step.
   */
  private static final int PROGRESS_UNIT = 200;

  private static final String[] FATAL_ERRORS = new String[]{};

  private static final String[] IGNORABLE_ERRORS = new String[]{};

  private static final String LOG_FILE_NAME = "CreateClustDBViews.log";

  public OPSDBOptionStep()
  {
    super(
        StepID.PARALLEL_SERVER,
        StepID.getString("OPS_OPR_NAME"),
        StepID.getString("OPS_OPR_NAME"),
        PROGRESS_UNIT,
        FATAL_ERRORS,
        IGNORABLE_ERRORS);
  }

  protected void executeImpl(StepContext context) throws StepExecutionException
  {
    try
    {
      CommonAttributes comnAtr = context.getCommonAttributes();

      // Get the oracle home path
      String home = comnAtr.getOracleHome();
      // Get reference to the sql interface
      StepSQLInterface engine = context.getStepSQLInterface();
      engine.setSqlStepLogging(getStepLogFileName());
      // connect to the database as SYSDBA
      StepErrorHandler errHandler = context.getStepErrorHandler();
      // This step is registered as the handler's listener before connect, so errors raised during
      // login go through it as well as errors raised by the script.
      errHandler.setErrorListener(this);
      engine.setSQLErrorHandler(errHandler);
      // The password is looked up by the SYSDBA user name, and the third argument is the connect
      // role.
      engine.connect(
                  CommonAttributes.SYSDBA_USER_NAME,
                  comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME),
                  "SYSDBA");
      engine.setEchoOn();
      // Echo and spool start only after connecting, so the spool records the script's statements.
      engine.setSpool(getStepLogFile());

      // Reports 10 percent before the long-running script.
      progressByPercentage(10);

      engine.executeScript(
                  home + CommonAttributes.FILE_SEPARATOR + "rdbms" + CommonAttributes.FILE_SEPARATOR + "admin" +
                  CommonAttributes.FILE_SEPARATOR + "catclust.sql");

      engine.spoolOff();

    }
    catch (SQLFatalErrorException e)
    {
      System.out.println("ERROR :" + e);
      throw new StepExecutionException(e.getMessage());
    }
    catch (IOException e)
    {
      System.out.println("ERROR :" + e);
      throw new StepExecutionException(e.getMessage());

    }
    catch (InterruptedException e)
    {
      System.out.println("ERROR :" + e);
      throw new StepExecutionException(e.getMessage());

    }
  }

  public void undo() throws StepExecutionException
  {
  }

  public boolean feasible(OracleHome oracleHome)
  {
    // Builds the same path executeImpl runs, but from the passed home rather than from the
    // context's attributes.
    String sqlScript =
                oracleHome.getHome() + CommonAttributes.FILE_SEPARATOR + "rdbms" + CommonAttributes.FILE_SEPARATOR + "admin" +
                CommonAttributes.FILE_SEPARATOR + "catclust.sql";
    File installFile = new File(sqlScript);
    return installFile.exists();
  }

  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }

  public String generateDetectOption()
  {
    String outputString;

    // A count above zero means dba_registry has an entry whose comp_id is RAC.
    outputString = "select count(*) from dba_registry where comp_id = 'RAC'";

    return outputString;
  }
}
