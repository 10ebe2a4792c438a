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
 * servers. A port of 0 turns that protocol off; both are 0 until they are
 * configured (setPorts), so the protocols are disabled by default.
 */
public final class XDBOptionStep extends DBOptionStep
{
  private static final int PROGRESS_UNIT = 200;

  private static final String[] FATAL_ERRORS = new String[0];

  private static final String[] IGNORABLE_ERRORS = new String[0];

  private static final String LOG_FILE_NAME = "xdb_protocol.log";

  private static final String XDB_USER_NAME = "XDB";

  private int m_ftpPort = 0;
  private int m_httpPort = 0;
  private boolean m_bSecureFiles = false;

  public XDBOptionStep()
  {
    super(StepID.XDB_PROTOCOLS, StepID.getString("XDB_NAME"),
          StepID.getString("XDB_OPR_NAME"), PROGRESS_UNIT, FATAL_ERRORS,
          IGNORABLE_ERRORS);
  }

  /**
   * Sets the ports of the XML DB protocol servers; 0 disables a protocol.
   */
  public void setPorts(int ftpPort, int httpPort)
  {
    m_ftpPort = ftpPort;
    m_httpPort = httpPort;
  }

  /**
   * Whether the XML DB repository is stored in Secure Files instead of LOBs.
   */
  public void setSecureFiles(boolean bSecureFiles)
  {
    m_bSecureFiles = bSecureFiles;
  }

  protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
  {
    try
    {
      String tablespaceName = context.getStorageAtributes().getOptionTablespaceName(getID());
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
      errHandler.setErrorListener(this);
      engine.setSQLErrorHandler(errHandler);
      engine.connect(CommonAttributes.SYSDBA_USER_NAME, comnAtr.getPassword(
            CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
      engine.setEchoOn();
      engine.setSpool(getStepLogFile());

      progressByPercentage(10);
      engine.executeScript(getScript(home) + " " + comnAtr.getPassword(XDB_USER_NAME) + " " +
                           tablespaceName + " " + tempTablespace + " " + (m_bSecureFiles ? "YES" : "NO"));

      progressByPercentage(80);
      engine.executeSql("begin dbms_xdb.setftpport(" + m_ftpPort + "); dbms_xdb.sethttpport(" +
                        m_httpPort + "); end;");
      engine.spoolOff();
    }
    catch (SQLFatalErrorException | IOException e)
    {
      System.out.println("ERROR :" + e);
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
    return new File(getScript(oh.getHome())).exists();
  }

  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }

  public String generateDetectOption()
  {
    return "select count(*) from dba_registry where comp_id = 'XDB' and status='VALID'";
  }

  public boolean needsTablespace()
  {
    return true;
  }

  public String getTablespaceNameSQLQuery()
  {
    return constructTablespaceNameSQLQuery(XDB_USER_NAME);
  }

  public String[] getCreatedUsernames()
  {
    return new String[] { XDB_USER_NAME };
  }
}
