/*
 * Creates the repository schema by running emreposcre from the home's sysman/admin/emdrep/sql
 * directory over a SYSDBA connection. The arguments are the home, the account named by
 * SYSMAN_USER_NAME with its password, and a temporary tablespace. feasible looks for
 * emreposcre.sql in that same directory. The detect query counts DBA_USERS rows for that account,
 * and undo does nothing.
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

public final class EMRepositoryOptionStep extends DBOptionStep
{

  private final static int PROGRESS_UNIT = 100;
  /**
   * Both error lists are empty, so the base class gets no ORA codes to classify specially for this
   * step.
   */
  private final static String[] FATAL_ERRORS = new String[0];

  private final static String[] IGNORABLE_ERRORS = new String[0];



  private final static String LOG_FILE_NAME = "emRepository.log";

  public EMRepositoryOptionStep()
  {
    super(StepID.EM_REPOSITORY , StepID.getString("EM_REPOSITORY_NAME"),
      StepID.getString("EM_REPOSITORY_OPR_NAME"), PROGRESS_UNIT,
      FATAL_ERRORS, IGNORABLE_ERRORS);
  }

  protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
  {
    try
    {

      String tablespaceName = context.getStorageAtributes().getOptionTablespaceName(this.getID());
      if (tablespaceName == null)
      {
        tablespaceName = "SYSAUX";
      }
        
      CommonAttributes comnAtr = context.getCommonAttributes();
      String home = comnAtr.getOracleHome();

      
      StepSQLInterface engine = context.getStepSQLInterface();
      engine.setSqlStepLogging(getStepLogFileName()); 
        
      StepErrorHandler errHandler = context.getStepErrorHandler();
      errHandler.setErrorListener(this);
      engine.setSQLErrorHandler(errHandler);
      // Logging and the error handler are attached before connecting. SQL errors from the connect
      // and the script therefore reach this step as the registered listener.
      engine.connect(CommonAttributes.SYSDBA_USER_NAME, comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
      engine.setEchoOff();

      engine.setSpool(getStepLogFile());

      String tempTablespace = context.getATempTablespace();
      
      // With no temporary tablespace available in the context, SYSTEM is passed to the script
      // instead.
      if( tempTablespace == null)
        tempTablespace = "SYSTEM";
      
      String sysmanPassword = comnAtr.getPassword(CommonAttributes.SYSMAN_USER_NAME);
      // With no password stored for the account, the account name itself is used as its password.
      if (sysmanPassword == null)
        sysmanPassword = CommonAttributes.SYSMAN_USER_NAME;
      
      progressByPercentage(10);

        final java.lang.StringBuilder sb
                = new java.lang.StringBuilder();

        // Builds the script path without its .sql suffix, then the space-separated arguments. For
        // example, a home of /u01/db gives "/u01/db/sysman/admin/emdrep/sql/emreposcre /u01/db
        // <user> <password> TEMP ON".
        sb.append(home)
          .append(CommonAttributes.FILE_SEPARATOR)
          .append("sysman")
          .append(CommonAttributes.FILE_SEPARATOR)
          .append("admin")
          .append(CommonAttributes.FILE_SEPARATOR)
          .append("emdrep")
          .append(CommonAttributes.FILE_SEPARATOR)
          .append("sql")
          .append(CommonAttributes.FILE_SEPARATOR)
          .append("emreposcre")
          .append(" ")
          .append(comnAtr.getOracleHome())
          .append(" ")
          .append(CommonAttributes.SYSMAN_USER_NAME)
          .append(" ")
          .append(sysmanPassword)
          .append(" ")
          .append(tempTablespace)
          .append(" ON");
          
      engine.executeScript(sb.toString());
      progressByPercentage(50);
 
      // After the script, this sets the session so that later SQL errors do not stop execution.
      engine.executeSql("WHENEVER SQLERROR CONTINUE;");
      
      engine.spoolOff();
    }
    catch (SQLFatalErrorException e)
    {
      // Both failure types are reported on stdout and rethrown as StepExecutionException carrying
      // only the message text.
      System.out.println("ERROR :"+e);
      throw new StepExecutionException(e.getMessage());
    }
    catch (IOException e)
    {
      System.out.println("ERROR :"+e);
      throw new StepExecutionException(e.getMessage());
    }

  }


  /**
   * Left empty, so a created repository stays in place if the overall run is rolled back.
   */
  public void undo() throws StepExecutionException
  {

  }

  public boolean feasible(OracleHome oh)
  {
    // Checks the same directory the script runs from, adding the .sql suffix that executeImpl
    // omits.
    String sqlScript = oh.getHome() + CommonAttributes.FILE_SEPARATOR + "sysman" + CommonAttributes.FILE_SEPARATOR + "admin" +
         CommonAttributes.FILE_SEPARATOR + "emdrep" + CommonAttributes.FILE_SEPARATOR + "sql" + CommonAttributes.FILE_SEPARATOR +  "emreposcre.sql";
    File installFile = new File(sqlScript);
    return installFile.exists();
  }

  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }

  public String generateDetectOption()
  {
    // Built as "... where USERNAME = '<name>'", so a count of 1 means the repository owner already
    // exists.
    String outputString = "select count(*) from DBA_USERS  where USERNAME = '";
        outputString += CommonAttributes.SYSMAN_USER_NAME;
        outputString += "'";
    return outputString;
  }

  public boolean needsTablespace()
  {
    return true;
  }

  public String getTablespaceNameSQLQuery()
  {
    // The tablespace is looked up by the account that owns the repository objects.
    return constructTablespaceNameSQLQuery(CommonAttributes.SYSMAN_USER_NAME);
  }


}
