/*
 * Installs Oracle XML DB into the database as one option step. executeImpl connects as SYSDBA,
 * runs catqm.sql with XDB's password, a tablespace, a temporary tablespace and NO, then sets the
 * FTP and HTTP ports in one dbms_xdb block, reporting progress at 10 and 80 percent. The other
 * methods tell the option framework whether a home has the script, how to detect a valid XDB, and
 * that the step creates the XDB user and needs a tablespace.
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

/**
 * Adds Oracle XML DB: runs rdbms/admin/catqm.sql (the XDB user's password,
 * its tablespace, a temporary tablespace, and whether the repository is kept
 * in Secure Files), then sets the FTP and HTTP/WebDAV ports of its protocol
 * servers. A port of 0 turns that protocol off: the protocols are disabled,
 * and the repository is kept in LOBs.
 */
public final class XDBOptionStep extends DBOptionStep
{
  private static final int PROGRESS_UNIT = 200;

  /**
   * Both lists are empty, so the step marks no SQL error as fatal or ignorable of its own.
   */
  private static final String[] FATAL_ERRORS = new String[0];

  private static final String[] IGNORABLE_ERRORS = new String[0];

  private static final String LOG_FILE_NAME = "xdb_protocol.log";

  private static final String XDB_USER_NAME = "XDB";

  /**
   * Concatenated into the PL/SQL block of executeImpl, which then reads setftpport(0) and
   * sethttpport(0).
   */
  private static final int FTP_PORT = 0;
  private static final int HTTP_PORT = 0;

  public XDBOptionStep()
  {
    super(StepID.XDB_PROTOCOLS, StepID.getString("XDB_NAME"),
          StepID.getString("XDB_OPR_NAME"), PROGRESS_UNIT, FATAL_ERRORS,
          IGNORABLE_ERRORS);
  }

  protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
  {
    try
    {
      String tablespaceName = context.getStorageAtributes().getOptionTablespaceName(getID());
      // With no tablespace chosen for this option the script gets SYSAUX; with no temporary
      // tablespace it gets SYSTEM.
      if (tablespaceName == null)
        tablespaceName = "SYSAUX";
      String tempTablespace = context.getATempTablespace();
      if (tempTablespace == null)
        tempTablespace = "SYSTEM";

      CommonAttributes comnAtr = context.getCommonAttributes();
      String home = comnAtr.getOracleHome();

      StepSQLInterface engine = context.getStepSQLInterface();
      engine.setSqlStepLogging(getStepLogFileName());

      StepErrorHandler errHandler = context.getStepErrorHandler();
      // The step listens on the context's error handler, and the engine reports the errors of the
      // statements below to it.
      errHandler.setErrorListener(this);
      engine.setSQLErrorHandler(errHandler);
      engine.connect(CommonAttributes.SYSDBA_USER_NAME, comnAtr.getPassword(
            CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
      engine.setEchoOn();
      engine.setSpool(getStepLogFile());

      progressByPercentage(10);
      engine.setEchoOff(); // the script's line holds XDB's password
      // The arguments follow the script path separated by spaces, e.g. home /u01/db gives
      // /u01/db/rdbms/admin/catqm.sql, the XDB password, SYSAUX, SYSTEM, NO.
      engine.executeScript(getScript(home) + " " + comnAtr.getPassword(XDB_USER_NAME) + " " +
                           tablespaceName + " " + tempTablespace + " NO");
      // Echo is back on so the port block below appears in the spool file.
      engine.setEchoOn();

      progressByPercentage(80);
      engine.executeSql("begin dbms_xdb.setftpport(" + FTP_PORT + "); dbms_xdb.sethttpport(" +
                        HTTP_PORT + "); end;");
      engine.spoolOff();
    }
    catch (SQLFatalErrorException | IOException e)
    {
      System.out.println("ERROR :" + e);
      // Fatal SQL errors and I/O errors both become a StepExecutionException carrying only the
      // message.
      throw new StepExecutionException(e.getMessage());
    }
  }

  public void undo() throws StepExecutionException
  {
    // Nothing to do on undo
  }

  private static String getScript(String home)
  {
    return home + CommonAttributes.FILE_SEPARATOR + "rdbms" + CommonAttributes.FILE_SEPARATOR + "admin" +
           CommonAttributes.FILE_SEPARATOR + "catqm.sql";
  }

  public boolean feasible(OracleHome oh)
  {
    // The option is feasible for a home only when catqm.sql exists there.
    return new File(getScript(oh.getHome())).exists();
  }

  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }

  public String generateDetectOption()
  {
    // Counts XDB registry rows with status VALID, so a missing or invalid XDB counts 0.
    return "select count(*) from dba_registry where comp_id = 'XDB' and status='VALID'";
  }

  public boolean needsTablespace()
  {
    return true;
  }

  public String getTablespaceNameSQLQuery()
  {
    // Built by DBOptionStep from the XDB user name.
    return constructTablespaceNameSQLQuery(XDB_USER_NAME);
  }

  public String[] getCreatedUsernames()
  {
    // The one user this step creates, the same XDB whose password is passed to catqm.sql.
    return new String[] { XDB_USER_NAME };
  }
}
