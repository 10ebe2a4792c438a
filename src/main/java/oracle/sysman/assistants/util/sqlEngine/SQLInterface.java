package oracle.sysman.assistants.util.sqlEngine;

import java.io.IOException;

/**
 * What a SQL session offers: an engine that runs the statements now, or a
 * script writer that records them to run later.
 */
public interface SQLInterface
{
  public void connect(String user, String password)
      throws SQLFatalErrorException, InterruptedException;

  /**
   * @param user the user; empty or null for operating system authentication ("/")
   * @param role SYSDBA, SYSOPER, SYSASM, or null
   */
  public void connect(String user, String password, String role)
      throws SQLFatalErrorException, InterruptedException;

  public void executeSql(String sqlStmt)
      throws SQLFatalErrorException, InterruptedException;

  public void executeSql(String[] sqlStmt)
      throws SQLFatalErrorException, InterruptedException;

  /** @return the first column of each row */
  public String[] executeQuery(String sql)
      throws SQLFatalErrorException, InterruptedException;

  /** @return the rows, each with its columns */
  public String[][] getResultFromQuery(String sql)
      throws SQLFatalErrorException, InterruptedException;

  /** @return the rows, each with noOfCols columns */
  public String[][] getResultFromQuery(String sql, int noOfCols)
      throws SQLFatalErrorException, InterruptedException;

  public void executeScript(String script)
      throws SQLFatalErrorException, InterruptedException;

  public void executeScript(String script, String spoolFile)
      throws SQLFatalErrorException, IOException, InterruptedException;

  public void setScriptsWorkDirectory(String location);

  public void setRemoteConnectString(String connStr);

  public void setSpool(String spoolFile) throws IOException;

  public void setSpool(String spoolFile, boolean bAppend) throws IOException;

  public String getSpoolFileName();

  public void spoolOff() throws IOException;

  public void startup() throws SQLFatalErrorException, InterruptedException;

  /** @param option e.g. "nomount", "mount", "open restrict", "nomount pfile='...'" */
  public void startup(String option)
      throws SQLFatalErrorException, InterruptedException;

  public void shutdown() throws SQLFatalErrorException, InterruptedException;

  /** @param mode 0 immediate, 1 abort, 2 normal */
  public void shutdown(int mode)
      throws SQLFatalErrorException, InterruptedException;

  public void shutdown(String option)
      throws SQLFatalErrorException, InterruptedException;

  public void setEchoOn() throws SQLFatalErrorException, InterruptedException;

  public void setEchoOff() throws SQLFatalErrorException, InterruptedException;

  public void setSQLErrorHandler(SQLErrorHandler errhdlr);

  /** Ends the session. */
  public void done() throws IOException;
}
