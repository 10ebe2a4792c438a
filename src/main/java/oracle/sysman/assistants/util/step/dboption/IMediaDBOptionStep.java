/*
 * Installs a database option by first running the ORD_INST step and then running the iminst.sql
 * script under the Oracle home as SYSDBA, with its output spooled to this step's own log file.
 * feasible checks that the same script exists, and the remaining methods give the dependent steps,
 * the log name and SQL text for the superclass.
 */
package oracle.sysman.assistants.util.step.dboption;

import java.io.File;
import java.io.IOException;

import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.BasicStep;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepCreationException;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepFactory;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public final class IMediaDBOptionStep extends DBOptionStep {

  /**
   * Passed to the superclass constructor together with the two empty error lists.
   */
  private final static int    PROGRESS_UNIT     = 300;

  private final static String[] FATAL_ERRORS    = new String[0];

  private final static String[] IGNORABLE_ERRORS = new String[0];

  private final static String LOG_FILE_NAME = "interMedia.log";


  public IMediaDBOptionStep() {
    super(StepID.IMEDIA, StepID.getString("IMEDIA_NAME"),
          StepID.getString("IMEDIA_OPR_NAME"), PROGRESS_UNIT,
          FATAL_ERRORS, IGNORABLE_ERRORS);
  }


  protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException {
    try
    {
      // The ORD_INST step runs inside this one before the script. If getting that step throws a
      // StepCreationException, it surfaces as a StepExecutionException below.
      BasicStep preStep=StepFactory.getBasicStep(StepID.ORD_INST);
      
      callStep(preStep,context,10);
      
      CommonAttributes comnAtr = context.getCommonAttributes();
      String home = comnAtr.getOracleHome();

      StepSQLInterface engine = context.getStepSQLInterface();
      // Logging, the error handler and the connection are all set before executeScript runs. The
      // handler reports SQL errors back to this step, which registers itself as the error
      // listener.
      engine.setSqlStepLogging(getStepLogFileName());
      
      StepErrorHandler errHandler = context.getStepErrorHandler();
      errHandler.setErrorListener(this);
      engine.setSQLErrorHandler(errHandler);

            
      // Connects as the SYSDBA user, using the password held for that user in the common
      // attributes.
      engine.connect(CommonAttributes.SYSDBA_USER_NAME, comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");      
      engine.setEchoOn();
      engine.setSpool(getStepLogFile());


                                   
      // For a home of /u01/db and a separator of "/", this runs /u01/db/ord/im/admin/iminst.sql.
      engine.executeScript(home + CommonAttributes.FILE_SEPARATOR + "ord" +
      CommonAttributes.FILE_SEPARATOR + "im" + 
      CommonAttributes.FILE_SEPARATOR + "admin" + 
      CommonAttributes.FILE_SEPARATOR + "iminst.sql");
       

      engine.spoolOff();
    }
    catch (SQLFatalErrorException e)
    {
      // Each catch prints the exception and rethrows it as a StepExecutionException that carries
      // only the original message.
      System.out.println("ERROR :"+e);
      throw new StepExecutionException(e.getMessage());
    }
    catch (IOException e)
    {
      System.out.println("ERROR :"+e);
      throw new StepExecutionException(e.getMessage());
    }
    catch (StepCreationException e)
    {
      System.out.println("ERROR :"+e);
      throw new StepExecutionException(e.getMessage());      
    }

  }

  


  public void undo() throws StepExecutionException {

  }

  public boolean feasible(OracleHome oh)  {
    // Builds the same path that executeImpl runs, so the step is feasible only when that script
    // file exists under the given home.
    String sqlScript = oh.getHome() + CommonAttributes.FILE_SEPARATOR + "ord" +
    CommonAttributes.FILE_SEPARATOR + "im" + CommonAttributes.FILE_SEPARATOR + "admin" +
    CommonAttributes.FILE_SEPARATOR + "iminst.sql";
    File installFile = new File(sqlScript);
    return installFile.exists();
  }
  
  public StepID[] getDependents()
  {
    // Returns exactly two IDs, JSERVER and then XDB_PROTOCOLS.
    StepID ids[] = new StepID[2];
    ids[0] = StepID.JSERVER;
    ids[1] = StepID.XDB_PROTOCOLS;

    return ids;
  }

  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }

  public String getTablespaceNameSQLQuery()
  {
    // Builds the tablespace query for the ORDSYS schema.
    return constructTablespaceNameSQLQuery("ORDSYS");
  }
  
  public String generateDetectOption()
  {
    // The query returns one row holding the number of dba_registry rows whose comp_id is ORDIM and
    // whose status is VALID.
    String outputString = "Select count(*) from dba_registry where comp_id = 'ORDIM' and status='VALID'";
    return outputString;
  }

}
