package oracle.sysman.assistants.util.step.dboption;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import oracle.i18n.util.LocaleMapper;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public final class OracleTextDBOptionStep extends DBOptionStep
{
  // Progress unit for executeImpl(). Internal progress value is diveded by
  // this unit in order to calculate overall progress
  private static final int PROGRESS_UNIT = 100;

  // Fatal error that should be reported in case it will occur during execution of this step
  private static final String[] FATAL_ERRORS      =
        { };

  // Ignorable errors that could be encountered during execute(). This
  // constant is used by SQLPlus engine.
  private static final String[] IGNORABLE_ERRORS  =
        { };

  // Name of the file that should hold logging information
  // for SQL Engine based on this object
  private static final String LOG_FILE_NAME = "context.log";

  public OracleTextDBOptionStep()
  {
    super(StepID.ORACLE_TEXT, StepID.getString("ORACLE_TEXT_NAME"),
          StepID.getString("ORACLE_TEXT_OPR_NAME"), PROGRESS_UNIT, FATAL_ERRORS,
          IGNORABLE_ERRORS);

  }

  protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
  {
    try
    {
      String tablespaceName = context.getStorageAtributes().getOptionTablespaceName(getID());

      if(tablespaceName == null)
        tablespaceName = "SYSAUX";

      // Get common attributes
      CommonAttributes comnAtr = context.getCommonAttributes();

      // Obtain ORACLE_HOME
      String home = comnAtr.getOracleHome();

      // Obtain interface to step SQL Engine
      StepSQLInterface engine = context.getStepSQLInterface();
      // Set the name of step log file for sql engine
      engine.setSqlStepLogging(getStepLogFileName());

      // Obtain error handler.
      StepErrorHandler errHandler = context.getStepErrorHandler();
      errHandler.setErrorListener(this);
      engine.setSQLErrorHandler(errHandler);

      // connect as sys
      engine.connect(CommonAttributes.SYSDBA_USER_NAME, comnAtr.getPassword(
            CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");

      engine.setEchoOn();

      // Set spooling to the step log file, so instance configuration process
      // can be traced
      engine.setSpool(getStepLogFile());
      // Fall back to SYSTEM when no temporary tablespace is available

      String tempTablespace=context.getATempTablespace();
	  if (tempTablespace==null)
		  tempTablespace="SYSTEM";

      // ------CATCTX SCRIPT------
      progressByPercentage(10);
      // Execute catctx script
      engine.executeScript(    home + CommonAttributes.FILE_SEPARATOR + "ctx"  +
                               CommonAttributes.FILE_SEPARATOR + "admin"   +
                               CommonAttributes.FILE_SEPARATOR + "catctx "+
                               comnAtr.getPassword("CTXSYS")      + " " +
                               tablespaceName + " "+ tempTablespace +" NOLOCK");

      // ------ADMIN.DEFAULTS------
      progressByPercentage(50);

      engine.connect("CTXSYS", comnAtr.getPassword("CTXSYS"));
      String nls_Language = LocaleMapper.getOraLanguage(Locale.getDefault());

      // Execute dr0defin.sql file
      engine.executeScript(    home + CommonAttributes.FILE_SEPARATOR + "ctx"      +
                               CommonAttributes.FILE_SEPARATOR + "admin"           +
                               CommonAttributes.FILE_SEPARATOR + "defaults"           +
                               CommonAttributes.FILE_SEPARATOR + "dr0defin.sql"    + " \"" +
                               nls_Language.toUpperCase() + "\"");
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

  // overrides undo()
  public void undo() throws StepExecutionException
  {
    // Nothing to do on undo
  }



  /**
   * Is this option feasible?
   *
   * @param oracleHome OracleHome that should contain catctx.sql
   */
  public boolean feasible(OracleHome oracleHome)
  {
    // Construct full path to catctx.sql
    String sqlScript = oracleHome.getHome() + CommonAttributes.FILE_SEPARATOR + "ctx" +
          CommonAttributes.FILE_SEPARATOR + "admin" + CommonAttributes.FILE_SEPARATOR +
          "catctx.sql";

    File installFile = new File(sqlScript);

    return installFile.exists();
  }

  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }

    public String generateDetectOption()
    {
       return "select count(*) from DBA_USERS " +
               " where USERNAME = 'CTXSYS'" ;
    }
    public boolean needsTablespace()
    {
        return true;
    }

    public String getTablespaceNameSQLQuery()
    {
        return constructTablespaceNameSQLQuery("CTXSYS");
    }
    public String[] getCreatedUsernames()
    {
        String[]  reqdUsers = new String[1];
        reqdUsers[0] = "CTXSYS";
        return reqdUsers;
    }
}
