package oracle.sysman.assistants.util.step.dboption;

import java.io.File;
import java.io.IOException;

import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepCreationException;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public final class SpatialDBOptionStep extends DBOptionStep
{
  // Progress unit for executeImpl(). Internal progress value is diveded by
  // this unit in order to calculate overall progress
  private static final int PROGRESS_UNIT = 200;

  // Fatals errors that should be reported in case they will occur during execution of this step
  private static final String[] FATAL_ERRORS =  { };

  // Ignorable errors that could be encountered during execute(). This
  // constant is used by SQLPlus engine.
  private static final String[] IGNORABLE_ERRORS =  {"ORA-06576"};

  // Name of the file that should hold logging information
  // for SQL Engine based on this object
  private static final String LOG_FILE_NAME = "spatial.log";

  /**
   * <code>SpatialDBOptionStep</code> constructor
   */
  public SpatialDBOptionStep()
  {
    super(StepID.SPATIAL, StepID.getString("SPATIAL_NAME"),
          StepID.getString("SPATIAL_OPR_NAME"), PROGRESS_UNIT, FATAL_ERRORS,
          IGNORABLE_ERRORS);
  }

  /**
   * <code>executeImpl</code> method runs all
   * jobs necessary to install spatial.
   *
   * @throws StepExecutionException if fatal error occurs during execution of this step
   * @throws InterruptedException in case step is interrupted while being running.
   *
   */
  protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
  {
    try
     {
      // Get common attributes
      CommonAttributes  comnAtr      = context.getCommonAttributes();
      // Obtain ORACLE_HOME
      String            home         = comnAtr.getOracleHome();
      // Obtain interface to step SQL Engine
      StepSQLInterface  engine       = context.getStepSQLInterface();

      // Set the name of step log file for sql engine
      engine.setSqlStepLogging(getStepLogFileName());

      // Obtain error handler.
      StepErrorHandler errHandler = context.getStepErrorHandler();
      errHandler.setErrorListener(this);
      engine.setSQLErrorHandler(errHandler);

      // connect as sys
      engine.connect(CommonAttributes.SYSDBA_USER_NAME,comnAtr.getPassword(
            CommonAttributes.SYSDBA_USER_NAME),"SYSDBA");

      engine.setEchoOn();
      // Set spooling to the step log file, so instance configuration process
      // can be traced
      engine.setSpool(getStepLogFile());

      // Execute mdinst.sql file
      progressByPercentage(10);
      engine.executeScript(
         home + CommonAttributes.FILE_SEPARATOR + "md"   + CommonAttributes.FILE_SEPARATOR + "admin" +
         CommonAttributes.FILE_SEPARATOR +
         "mdinst.sql");

      engine.spoolOff();
    }
   catch (SQLFatalErrorException e)
   {
       System.out.println("ERROR :"+e );

       // Wrap fatal error into StepExecutionException
       throw new StepExecutionException(e.getMessage());
   }
   catch (IOException e)
   {
       System.out.println("ERROR :"+ e);

       // Wrap fatal error into StepExecutionException
       throw new StepExecutionException(e.getMessage());
   }
   catch(StepCreationException e)
   {
       System.out.println("ERROR :"+e );

       // Wrap fatal error into StepExecutionException
       throw new StepExecutionException(e.getMessage());
   }

  }

  public void undo() throws StepExecutionException
  {
    // Nothing to do on undo
  }


  /**
   * Is this option feasible?
   *
   * @param oracleHome OracleHome that should contain all the data
   *        required to perofrm this operation.
   */
  public boolean feasible(OracleHome oracleHome)
  {
    // Construct full path to mdinst.sql
    String sqlScript = oracleHome.getHome() + CommonAttributes.FILE_SEPARATOR + "md" +
          CommonAttributes.FILE_SEPARATOR + "admin" + CommonAttributes.FILE_SEPARATOR +
          "mdinst.sql";

    File installFile = new File(sqlScript);

    return (installFile.exists() && oracleHome.isSpatialOn());

  }
  public StepID[] getDependents()
  {
      StepID[] ids = new StepID[1] ;
      ids[0] = StepID.IMEDIA ;
      return ids ;
  }

  /**
   * This method returns the file name of the file that should contain log information
   * of this step during it's execution.
   *
   * @return the file name that should be used to log information about
   *          this step's execution. This method may return <code>null</code>
   *          in case this step does not need a separate file to log information.
   */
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
     return "Select count(*) from dba_registry where comp_id = 'SDO' and status='VALID'" ;
    }

    // Detection using the MD prefix
    public String generateDetectOption0()
    {
        return generateDetectOption("MD");
    }

    public String getTablespaceNameSQLQuery()
    {
        return constructTablespaceNameSQLQuery("MDSYS");
    }

}
