package oracle.sysman.assistants.util.rmanEngine;

import java.io.IOException;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

/**
 * A session of the home's Recovery Manager (rman) on the instance sid. Each
 * command's answer ends with RMAN's prompt; its errors (RMAN-, ORA-) go to
 * the error handler, or fail the command with an RMANFatalErrorException.
 */
public class RMANEngine extends SQLEngine
{
  private static final String PROMPT = "RMAN> ";

  public RMANEngine(OracleHome home, String sid) throws IOException
  {
    super(home, sid, null);
  }

  /**
   * Runs an RMAN command; the ';' that ends it is added where missing.
   */
  public void executeRman(String command)
      throws RMANFatalErrorException, InterruptedException
  {
    Trace.out("RMANEngine executing: " + command);
    try
    {
      execute(terminateRman(command));
    }
    catch (RMANFatalErrorException e)
    {
      throw e;
    }
    catch (SQLFatalErrorException e)
    {
      throw new RMANFatalErrorException(e.getMessage(), e);
    }
  }

  public void executeSql(String sqlStmt)
      throws SQLFatalErrorException, InterruptedException
  {
    executeRman(sqlStmt);
  }

  public void startup(String option)
      throws SQLFatalErrorException, InterruptedException
  {
    executeRman("startup " + option);
  }

  public void shutdown(String option)
      throws SQLFatalErrorException, InterruptedException
  {
    executeRman("shutdown " + option);
  }

  private static String terminateRman(String command)
  {
    String c = command.trim();
    return c.endsWith(";") || c.endsWith("}") ? c : c + ";";
  }

  protected String[] getCommand()
  {
    return new String[] { m_oracleHome.getRman() };
  }

  protected String getPrompt()
  {
    return PROMPT;
  }

  /** RMAN connects to its target as SYSDBA: the role is implied. */
  protected String getConnectCommand(String user, String password, String role)
  {
    if (user == null || user.length() == 0)
      return "connect target /;";
    return "connect target \"" + user + "/" + password +
           (m_connectString != null ? "@" + m_connectString : "") + "\";";
  }

  protected String getSpoolCommand(String spoolFile, boolean bAppend)
  {
    return "spool log to '" + spoolFile + "'" + (bAppend ? " append" : "") + ";";
  }

  protected String getSpoolOffCommand()
  {
    return "spool log off;";
  }

  /** RMAN writes each command to its log itself. */
  public void setEchoOn()
  {
  }

  public void setEchoOff()
  {
  }

  protected String getExitCommand()
  {
    return "exit;";
  }

  protected SQLFatalErrorException createFatalError(String message, Throwable cause)
  {
    return cause == null ? new RMANFatalErrorException(message)
                         : new RMANFatalErrorException(message, cause);
  }
}
