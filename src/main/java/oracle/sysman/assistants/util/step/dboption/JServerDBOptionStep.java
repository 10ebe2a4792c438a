/*
 * Installs the Java VM option over a SYSDBA connection. It runs javavm/install/initjvm.sql, then
 * the XDK and rdbms admin scripts that exist in the home, and catexf.sql when the compatibility
 * setting is 10g or higher. feasible checks only for initjvm.sql. createInitParams keeps
 * java_pool_size in step with whether the option is enabled. The step lists IMEDIA as a dependee,
 * and its detect query counts JAVAVM rows in dba_registry.
 */
package oracle.sysman.assistants.util.step.dboption;

import java.io.File;
import java.io.IOException;

import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public final class JServerDBOptionStep extends DBOptionStep
{

  private final static int PROGRESS_UNIT = 500;
  private final static String[] FATAL_ERRORS = new String[0];

  /**
   * SQL errors with these three codes are handed to the base class as ignorable, so they do not
   * fail the Java install.
   */
  private final static String[] IGNORABLE_ERRORS =
  {"ORA-29515", "ORA-29550", "ORA-29558"};

  private final static String LOG_FILE_NAME = "JServer.log";
  /**
   * 48 × 1048576 = 50331648, i.e. 48 MiB, used when the option is enabled with no pool size set.
   */
  public static final int MIN_JAVA_POOL = 50331648;

  public JServerDBOptionStep()
  {
    super(StepID.JSERVER , StepID.getString("JSERVER_NAME"),
          StepID.getString("JSERVER_OPR_NAME"), PROGRESS_UNIT,
          FATAL_ERRORS, IGNORABLE_ERRORS);

  }

  protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
  {
    try
    {
        
      CommonAttributes comnAtr = context.getCommonAttributes();
      String home = comnAtr.getOracleHome();

      StepSQLInterface engine = context.getStepSQLInterface();
      engine.setSqlStepLogging(getStepLogFileName()); 
        
      StepErrorHandler errHandler = context.getStepErrorHandler();
      errHandler.setErrorListener(this);
      engine.setSQLErrorHandler(errHandler);
      engine.connect(CommonAttributes.SYSDBA_USER_NAME, comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
      engine.setEchoOn();

      engine.setSpool(getStepLogFile());

      // initjvm.sql runs without an existence check, unlike the scripts that follow. feasible is
      // what guards its presence.
      engine.executeScript(home + CommonAttributes.FILE_SEPARATOR + "javavm" +
                             CommonAttributes.FILE_SEPARATOR + "install" +
                             CommonAttributes.FILE_SEPARATOR + "initjvm.sql");

      // The four progress calls pass 30, 30, 30 and 10, which sum to 100.
      progressByPercentage(30);

      String loadFile = home + CommonAttributes.FILE_SEPARATOR + "xdk" +
              CommonAttributes.FILE_SEPARATOR + "admin" +
              CommonAttributes.FILE_SEPARATOR + "initxml.sql";

      // Optional scripts are checked with File.exists and skipped without notice when absent, so a
      // partial XDK still lets the step finish.
      if (new File(loadFile).exists())
      {
        engine.executeScript(loadFile);
      }

      loadFile = home + CommonAttributes.FILE_SEPARATOR + "xdk" +
              CommonAttributes.FILE_SEPARATOR + "admin" +
              CommonAttributes.FILE_SEPARATOR + "xmlja.sql";

      if (new File(loadFile).exists())
      {
        engine.executeScript(loadFile);
      }
      progressByPercentage(30);

      loadFile = home + CommonAttributes.FILE_SEPARATOR + "rdbms" +
            CommonAttributes.FILE_SEPARATOR + "admin" +
            CommonAttributes.FILE_SEPARATOR + "catjava.sql";

      if (new File(loadFile).exists())
      {
        engine.executeScript(loadFile);
      }
      progressByPercentage(30);

      loadFile = home + CommonAttributes.FILE_SEPARATOR + "rdbms" +
            CommonAttributes.FILE_SEPARATOR + "admin" +
            CommonAttributes.FILE_SEPARATOR + "initaqhp.sql";

      if (new File(loadFile).exists())
      {
        engine.executeScript(loadFile);
      }
      progressByPercentage(10);
      // catexf.sql is gated only on compatibility, not on the file existing.
      if(context.getInitParamAttributes().isCompatible10gOrHigher()){
         engine.executeScript(home + CommonAttributes.FILE_SEPARATOR + 
             "rdbms" + CommonAttributes.FILE_SEPARATOR + "admin" +
             CommonAttributes.FILE_SEPARATOR + "catexf.sql");
      }

 
      // Reached only when every script succeeded. The catch blocks rethrow without turning the
      // spool off.
      engine.spoolOff();
    }
    catch (SQLFatalErrorException e)
    {
      System.out.println("ERROR :"+e);
      throw new StepExecutionException(e.getMessage());
    }
    catch (IOException e)
    {
      System.out.println("ERROR :"+e);
      throw new StepExecutionException(e.getMessage());
    }
  }


  public void undo() throws StepExecutionException
  {

  }

  public boolean feasible(OracleHome oh) 
  {
     String sqlScript = oh.getHome() + CommonAttributes.FILE_SEPARATOR + "javavm" + CommonAttributes.FILE_SEPARATOR +
     "install" + CommonAttributes.FILE_SEPARATOR + "initjvm.sql";
    File installFile = new File(sqlScript);
    return installFile.exists();
  }

  public StepID[] getDependees()
  {
    StepID ids[] = new StepID[1];
    // A one-element array holding IMEDIA.
    ids[0] = StepID.IMEDIA;

    return ids;
  }

  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }

  public String generateDetectOption()
  {
    // This counts JAVAVM registry rows whatever their status, unlike the APEX query, which
    // requires VALID.
    String outputString = "select count(*) from dba_registry where comp_id='JAVAVM'";
    return outputString;
  }

  public void createInitParams(boolean bSet, StepContext context)
  {
    InitParamAttributes initParams = context.getInitParamAttributes();
    DBParameter dbParam = initParams.getDBParameter("java_pool_size");
    // java_pool_size is marked for inclusion whether the option is being set or cleared.
    dbParam.setInclude(true);
    if (!bSet)
    {
      // Disabling the option zeroes the pool. Enabling it keeps any non-zero size already chosen,
      // e.g. 64 MiB stays 64 MiB, while 0 becomes 50331648.
      dbParam.setValue(0);
    }
    else if (dbParam.getLongValue() == 0)
    { 
      // enabling the option with no pool set: use the minimum java pool
      dbParam.setValue(MIN_JAVA_POOL);
      dbParam.setUnit((short) 1); 
    }
  }

}
