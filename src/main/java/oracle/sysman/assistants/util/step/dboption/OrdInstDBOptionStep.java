package oracle.sysman.assistants.util.step.dboption;

import java.io.IOException;
import java.util.Vector;

import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.BasicStep;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public final class OrdInstDBOptionStep extends BasicStep
{
  // Progress unit for executeImpl(). Internal progress value is diveded by
  // this unit in order to calculate overall progress
  private static final int PROGRESS_UNIT = 100;

  // Fatal errors that should be reported in case they will occur during execution of this step
  private Vector m_fatalErrors = new Vector(0);

  // Ignorable errors that could be encountered during execute(). This
  // constant is used by SQLPlus engine.
  private Vector m_ignorableErrors = new Vector(0);

  // Name of the file that should hold logging information
  // for SQL Engine based on this object
  private static final String LOG_FILE_NAME = "ordinst.log";
  private boolean m_bDone = false;



  public OrdInstDBOptionStep()
  {
    super(StepID.ORD_INST);
  }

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
      String spatialTablespaceName=context.getStorageAtributes().getOptionTablespaceName(StepID.SPATIAL);
      String ordTablespaceName=context.getStorageAtributes().getOptionTablespaceName(StepID.IMEDIA);
      if(spatialTablespaceName==null||spatialTablespaceName.trim().equals(""))
        spatialTablespaceName="SYSAUX";
      if(ordTablespaceName==null||ordTablespaceName.trim().equals(""))
        ordTablespaceName="SYSAUX";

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

      // Execute ordinst.sql file
      progressByPercentage(10);
      engine.executeScript(
         home + CommonAttributes.FILE_SEPARATOR + "ord"   + CommonAttributes.FILE_SEPARATOR + "admin" +
         CommonAttributes.FILE_SEPARATOR +
         "ordinst.sql " + spatialTablespaceName + " "+ordTablespaceName);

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

  }

  // overrides cancel()
  public void cancel(StepContext context) throws StepExecutionException {
    m_bDone = false;
  }


  // overrides undo()
  public void undo() throws StepExecutionException
  {
    // Nothing to do on undo
  }

  public String getStepLogFileName()
  { return LOG_FILE_NAME; }


  public String getDetectSql()
  {
      String  outputString = "select count(*) from dba_users where username='ORDSYS'" ;
      return outputString;
  }
}
