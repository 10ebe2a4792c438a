package oracle.sysman.assistants.util.sqlEngine;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.StringTokenizer;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.OracleHome;

/**
 * A SQL session held by a program of the Oracle home (SQL*Plus, Server
 * Manager, RMAN) that runs as a child process: each call writes its command
 * to the program's standard input and reads the program's answer from its
 * standard output, up to a marker the engine has the program print after the
 * command (or up to the program's prompt). The error lines of the answer
 * (ORA-, SP2-, ...) go to the error handler; without one, or when the handler
 * declines them, the call fails with a SQLFatalErrorException.
 * When the program ends (e.g. a script says "exit"), the next call starts it
 * again and connects as before.
 */
public abstract class SQLEngine implements SQLInterface
{
  public static final int SHUTDOWN_IMMEDIATE = 0;
  public static final int SHUTDOWN_ABORT = 1;
  public static final int SHUTDOWN_NORMAL = 2;

  /**
   * Each command gets a numbered marker (…-1, then …-2), so a marker left from an earlier command
   * cannot end the reading of a later one.
   */
  private static final String MARKER = "--SQLEngine-end-of-command-";
  /**
   * A line is an error only when a digit follows the prefix: "ORA-01034: …" is, "ORA-" alone is
   * not.
   */
  private static final String[] ERROR_PREFIXES =
    { "ORA-", "SP2-", "PLS-", "TNS-", "RMAN-", "LRM-", "CPY-" };

  protected OracleHome m_oracleHome;
  protected String m_sid;
  protected String m_connectString;

  private Process m_process;
  private BufferedReader m_reader;
  private Writer m_writer;
  private int m_markerCount = 0;

  private SQLErrorHandler m_errorHandler;
  private String m_user;
  private String m_password;
  private String m_role;
  private boolean m_bConnected = false;
  private String m_spoolFile;
  private boolean m_bEcho = false;
  private String m_scriptsWorkDirectory;

  private final Object m_suspendLock = new Object();
  /**
   * Written by other threads and read in execute without the engine's lock, hence volatile.
   */
  private volatile boolean m_bSuspended = false;
  private volatile boolean m_bInterrupted = false;

  /**
   * @param home the Oracle home whose program runs the session
   * @param sid the instance (ORACLE_SID), or null for a remote session
   * @param connectString the connect string of a remote session, or null
   */
  protected SQLEngine(OracleHome home, String sid, String connectString)
      throws IOException
  {
    m_oracleHome = home;
    m_sid = sid;
    m_connectString = connectString;
    Trace.out("SQLEngine for sid=" + sid + " connect string=" + connectString +
              " home=" + home.getHome());
    startEngine();
  }

  /**
   * The engine of the home's SQL*Plus, or of its Server Manager where the
   * home has no SQL*Plus.
   */
  public static SQLEngine getSQLEngine(String sid, OracleHome home)
      throws IOException
  {
    String svrmgr = home.getSvrMgr();
    // Server Manager is used only when SQL*Plus is absent and the home names one; otherwise
    // SQL*Plus is tried and startEngine throws if its program is missing.
    if (!new File(home.getSqlplus()).exists() && svrmgr != null)
      return new ServerManagerEngine(sid, home);
    return new SQLPlusEngine(sid, home);
  }

  /**
   * Replaces each %s of sql, in order, with the next binding.
   */
  public static String doSQLSubstitution(String sql, String[] bindings)
  {
    StringBuffer buf = new StringBuffer();
    int from = 0;
    // Bindings go in as they are, with no quoting. Spare bindings are dropped and spare %s kept:
    // "select %s from %s" with {"a"} gives "select a from %s"; null bindings leave sql unchanged.
    for (int i = 0; bindings != null && i < bindings.length; i++)
    {
      int pos = sql.indexOf("%s", from);
      if (pos == -1)
        break;
      buf.append(sql.substring(from, pos)).append(bindings[i]);
      from = pos + 2;
    }
    buf.append(sql.substring(from));
    return buf.toString();
  }

  public static String doSQLSubstitution(String sql, String binding)
  {
    return doSQLSubstitution(sql, new String[] { binding });
  }

  public String getSID()
  {
    return m_sid;
  }

  /* ---------------------------------------------------------------------
   * What differs between the programs
   * --------------------------------------------------------------------- */

  /** The program and its arguments. */
  protected abstract String[] getCommand() throws IOException;

  /**
   * The prompt that the program prints when it waits for the next command,
   * or null when it prints none and the engine has it print a marker.
   */
  protected String getPrompt()
  {
    return null;
  }

  /** The command that has the program print a line. */
  protected String getPrintCommand(String text)
  {
    return "prompt " + text;
  }

  /** Settings sent once the program runs. */
  protected String[] getInitCommands()
  {
    return new String[0];
  }

  protected String getConnectCommand(String user, String password, String role)
  {
    StringBuffer cmd = new StringBuffer("connect ");
    // An empty user gives "connect /". The quotes keep the case and special characters of name and
    // password: "u", "p", "cs", "sysdba" gives connect "u"/"p"@cs as sysdba.
    if (user == null || user.length() == 0)
      cmd.append("/");
    else
      cmd.append('"').append(user).append("\"/\"").append(password).append('"');
    if (m_connectString != null)
      cmd.append('@').append(m_connectString);
    if (role != null && role.length() > 0)
      cmd.append(" as ").append(role);
    return cmd.toString();
  }

  protected String getSpoolCommand(String spoolFile, boolean bAppend)
  {
    return "spool " + spoolFile + (bAppend ? " append" : "");
  }

  protected String getSpoolOffCommand()
  {
    return "spool off";
  }

  protected String getEchoCommand(boolean bOn)
  {
    return "set echo " + (bOn ? "on" : "off");
  }

  /** Settings sent with each query, so that scripts run before do not change its form. */
  protected String getQuerySettings()
  {
    return null;
  }

  /** The rows of a query's answer. */
  protected String[][] parseRows(String[] lines, int noOfCols)
  {
    ArrayList rows = new ArrayList();
    for (int i = 0; i < lines.length; i++)
    {
      // Blank lines are dropped and each line becomes one column; with noOfCols 3 the two missing
      // columns are "".
      if (lines[i].trim().length() > 0)
        rows.add(fitColumns(new String[] { lines[i].trim() }, noOfCols));
    }
    return (String[][]) rows.toArray(new String[rows.size()][]);
  }

  /** The exception of a failed command. */
  protected SQLFatalErrorException createFatalError(String message, Throwable cause)
  {
    return cause == null ? new SQLFatalErrorException(message)
                         : new SQLFatalErrorException(message, cause);
  }

  /* ---------------------------------------------------------------------
   * SQLInterface
   * --------------------------------------------------------------------- */

  public void connect(String user, String password)
      throws SQLFatalErrorException, InterruptedException
  {
    connect(user, password, null);
  }

  public void connect(String user, String password, String role)
      throws SQLFatalErrorException, InterruptedException
  {
    Trace.out("SQLEngine connecting as " + (user == null || user.length() == 0 ? "/" : user) +
              (role != null ? " as " + role : ""));
    m_user = user;
    m_password = password;
    m_role = role;
    // The credentials are kept and the flag set before the command runs, so a restart of the
    // program connects again the same way.
    m_bConnected = true;
    execute(getConnectCommand(user, password, role));
  }

  public void executeSql(String sqlStmt)
      throws SQLFatalErrorException, InterruptedException
  {
    Trace.out("SQLEngine executing: " + sqlStmt);
    execute(terminate(sqlStmt));
  }

  public void executeSql(String[] sqlStmt)
      throws SQLFatalErrorException, InterruptedException
  {
    for (int i = 0; i < sqlStmt.length; i++)
      executeSql(sqlStmt[i]);
  }

  public String[] executeQuery(String sql)
      throws SQLFatalErrorException, InterruptedException
  {
    // One column only, so each result is a whole trimmed line.
    String[][] rows = getResultFromQuery(sql, 1);
    String[] result = new String[rows.length];
    for (int i = 0; i < rows.length; i++)
      result[i] = rows[i][0];
    return result;
  }

  public String[][] getResultFromQuery(String sql)
      throws SQLFatalErrorException, InterruptedException
  {
    return getResultFromQuery(sql, -1);
  }

  public String[][] getResultFromQuery(String sql, int noOfCols)
      throws SQLFatalErrorException, InterruptedException
  {
    Trace.out("SQLEngine querying: " + sql);
    String settings = getQuerySettings();
    // Settings and query go as one command, so a single marker ends the answer of both.
    String[] lines = execute(settings == null ? terminate(sql)
                                              : settings + "\n" + terminate(sql));
    // Rows come only from the lines before the first error or "ERROR" line; the error lines
    // themselves were already handed to handleErrors in execute.
    String[][] rows = parseRows(beforeErrors(lines), noOfCols);
    Trace.out("SQLEngine query returned " + rows.length + " rows");
    return rows;
  }

  public void executeScript(String script)
      throws SQLFatalErrorException, InterruptedException
  {
    String command = script.trim();
    if (m_scriptsWorkDirectory != null)
    {
      // Only the file name is kept: "/a/b/x.sql" with work directory "/w" runs "@/w/x.sql".
      String name = new File(command).getName();
      command = m_scriptsWorkDirectory + File.separator + name;
    }
    Trace.out("SQLEngine running script: " + command);
    execute("@" + command);
  }

  public void executeScript(String script, String spoolFile)
      throws SQLFatalErrorException, IOException, InterruptedException
  {
    // The script's spool starts a new file rather than appending.
    setSpool(spoolFile, false);
    executeScript(script);
  }

  public void setScriptsWorkDirectory(String location)
  {
    m_scriptsWorkDirectory = location;
  }

  public void setRemoteConnectString(String connStr)
  {
    m_connectString = connStr;
  }

  public void setSpool(String spoolFile) throws IOException
  {
    setSpool(spoolFile, true);
  }

  public void setSpool(String spoolFile, boolean bAppend) throws IOException
  {
    // Recorded before the command, so a restart resumes spooling to this file in append mode.
    m_spoolFile = spoolFile;
    try
    {
      execute(getSpoolCommand(spoolFile, bAppend));
    }
    catch (SQLFatalErrorException e)
    {
      throw new IOException(e.getMessage());
    }
    catch (InterruptedException e)
    {
      throw new IOException(e.getMessage());
    }
  }

  public String getSpoolFileName()
  {
    return m_spoolFile;
  }

  public void spoolOff() throws IOException
  {
    // Cleared first, so a restart does not spool again.
    m_spoolFile = null;
    try
    {
      execute(getSpoolOffCommand());
    }
    catch (SQLFatalErrorException e)
    {
      throw new IOException(e.getMessage());
    }
    catch (InterruptedException e)
    {
      throw new IOException(e.getMessage());
    }
  }

  public void startup() throws SQLFatalErrorException, InterruptedException
  {
    startup("");
  }

  public void startup(String option)
      throws SQLFatalErrorException, InterruptedException
  {
    Trace.out("SQLEngine startup " + option);
    execute(terminate("startup " + option));
  }

  public void shutdown() throws SQLFatalErrorException, InterruptedException
  {
    shutdown("");
  }

  public void shutdown(int mode)
      throws SQLFatalErrorException, InterruptedException
  {
    switch (mode)
    {
      case SHUTDOWN_IMMEDIATE:
        shutdown("immediate");
        break;
      case SHUTDOWN_ABORT:
        shutdown("abort");
        break;
      case SHUTDOWN_NORMAL:
        shutdown("normal");
        break;
      default:
        // An unknown mode gives a shutdown with no option.
        shutdown();
    }
  }

  public void shutdown(String option)
      throws SQLFatalErrorException, InterruptedException
  {
    Trace.out("SQLEngine shutdown " + option);
    execute(terminate("shutdown " + option));
  }

  public void setEchoOn() throws SQLFatalErrorException, InterruptedException
  {
    m_bEcho = true;
    execute(getEchoCommand(true));
  }

  public void setEchoOff() throws SQLFatalErrorException, InterruptedException
  {
    m_bEcho = false;
    execute(getEchoCommand(false));
  }

  public void setSQLErrorHandler(SQLErrorHandler errhdlr)
  {
    m_errorHandler = errhdlr;
  }

  public synchronized void done() throws IOException
  {
    if (m_process == null)
      return;
    Trace.out("SQLEngine done");
    try
    {
      // The program may have ended already; exit is best effort, an interrupted wait kills it, and
      // the engine is closed either way.
      m_writer.write(getExitCommand() + "\n");
      m_writer.flush();
    }
    catch (IOException e)
    {
      Trace.out("SQLEngine: program already gone: " + e.getMessage());
    }
    try
    {
      m_process.waitFor();
    }
    catch (InterruptedException e)
    {
      m_process.destroy();
    }
    closeEngine();
  }

  protected String getExitCommand()
  {
    return "exit";
  }

  /* ---------------------------------------------------------------------
   * Suspending and interrupting (called from another thread)
   * --------------------------------------------------------------------- */

  /** The next command waits until resumeEngine(). */
  public void suspendEngine()
  {
    // Takes effect at the next execute; a command already running is not stopped.
    m_bSuspended = true;
  }

  public void resumeEngine()
  {
    synchronized (m_suspendLock)
    {
      m_bSuspended = false;
      m_suspendLock.notifyAll();
    }
  }

  /** Stops the running command: the program is ended and the command throws InterruptedException. */
  public void interruptEngine()
  {
    Trace.out("SQLEngine interrupted");
    // The flag is set before the program is killed, so the failed or ended read in execute is
    // reported as an interrupt, not a fatal error. Resuming wakes a suspended command, which then
    // sees the flag.
    m_bInterrupted = true;
    Process p = m_process;
    if (p != null)
      p.destroy();
    resumeEngine();
  }

  /* ---------------------------------------------------------------------
   * Talking to the program
   * --------------------------------------------------------------------- */

  /**
   * Runs one command (which may span several lines) and hands its errors
   * to the error handler.
   * @return the lines the program printed for it
   */
  protected String[] execute(String command)
      throws SQLFatalErrorException, InterruptedException
  {
    // The wait is outside the engine's lock, so interruptEngine and resumeEngine are never blocked
    // by it.
    waitIfSuspended();
    String[] lines;
    try
    {
      // One command at a time talks to the program; done() takes the same lock.
      synchronized (this)
      {
        if (m_process == null)
          restartEngine();
        lines = talk(command);
      }
    }
    catch (IOException e)
    {
      Trace.out(e);
      synchronized (this)
      {
        closeEngine();
      }
      // After interruptEngine an IOException is the expected result of the kill; lines stays null
      // but the InterruptedException below always comes first.
      if (!m_bInterrupted)
        throw createFatalError(e.getMessage(), e);
      lines = null; // the interrupt below ends the command
    }
    if (m_bInterrupted)
    {
      // Cleared so the next command runs normally.
      m_bInterrupted = false;
      throw new InterruptedException("SQL engine interrupted");
    }
    handleErrors(lines);
    return lines;
  }

  /**
   * Writes the command to the program and reads its answer: up to the
   * marker, up to the prompt, or up to the program's end.
   */
  protected String[] talk(String command) throws IOException
  {
    String prompt = getPrompt();
    String marker = null;
    m_writer.write(command + "\n");
    if (prompt == null)
    {
      marker = MARKER + (++m_markerCount);
      // Without a prompt, the printed marker is the only way to see where the answer ends.
      m_writer.write(getPrintCommand(marker) + "\n");
    }
    m_writer.flush();
    return readAnswer(marker, prompt);
  }

  /**
   * Reads lines up to the marker line, or up to the prompt (a line that
   * begins with it and has no end yet), or up to the end of the output.
   */
  protected String[] readAnswer(String marker, String prompt) throws IOException
  {
    ArrayList lines = new ArrayList();
    StringBuffer line = new StringBuffer();
    while (true)
    {
      // Read by character so that a prompt, which ends no line, can be seen.
      int c = m_reader.read();
      if (c == -1)
      {
        if (line.length() > 0)
          lines.add(line.toString());
        Trace.out("SQLEngine: the program ended");
        // At the end of the output the engine closes, so the next execute starts the program
        // again; the lines read so far are still returned.
        closeEngine();
        break;
      }
      if (c == '\n')
      {
        String l = line.toString();
        // Drops the CR of CRLF line ends.
        if (l.endsWith("\r"))
          l = l.substring(0, l.length() - 1);
        line.setLength(0);
        // The marker line is left out of the answer.
        if (marker != null && l.trim().equals(marker))
          break;
        lines.add(l);
        Trace.out(3, "> " + l);
      }
      else
      {
        line.append((char) c);
        // The prompt ends the answer only when it is the whole line so far and nothing more is
        // ready to read; otherwise the line is output that merely starts like the prompt.
        if (prompt != null && line.length() == prompt.length() &&
            line.toString().equals(prompt) && !m_reader.ready())
          break;
      }
    }
    return (String[]) lines.toArray(new String[lines.size()]);
  }

  /** The lines of an answer that begin with an error code. */
  public static String[] getErrors(String[] lines)
  {
    ArrayList errors = new ArrayList();
    for (int i = 0; i < lines.length; i++)
    {
      if (isError(lines[i]))
        errors.add(lines[i].trim());
    }
    return (String[]) errors.toArray(new String[errors.size()]);
  }

  private static boolean isError(String line)
  {
    String l = line.trim();
    for (int i = 0; i < ERROR_PREFIXES.length; i++)
    {
      String p = ERROR_PREFIXES[i];
      if (l.startsWith(p) && l.length() > p.length() &&
          Character.isDigit(l.charAt(p.length())))
        return true;
    }
    return false;
  }

  /** The lines of an answer before its first error. */
  protected static String[] beforeErrors(String[] lines)
  {
    int n = 0;
    while (n < lines.length && !isError(lines[n]) &&
           !lines[n].trim().startsWith("ERROR"))
      n++;
    String[] result = new String[n];
    System.arraycopy(lines, 0, result, 0, n);
    return result;
  }

  protected void handleErrors(String[] lines) throws SQLFatalErrorException
  {
    String[] errors = getErrors(lines);
    if (errors.length == 0)
      return;
    for (int i = 0; i < errors.length; i++)
      Trace.out("SQLEngine error: " + errors[i]);
    // A handler returning true makes the command succeed despite its errors; otherwise they become
    // one message, one error per line.
    if (m_errorHandler != null && m_errorHandler.handleError(errors))
      return;
    StringBuffer msg = new StringBuffer();
    for (int i = 0; i < errors.length; i++)
      msg.append(i > 0 ? "\n" : "").append(errors[i]);
    throw createFatalError(msg.toString(), null);
  }

  /**
   * Ends a statement as SQL*Plus expects: ';' after SQL, '/' on a line of its
   * own after a PL/SQL block.
   */
  protected static String terminate(String stmt)
  {
    String s = stmt.trim();
    // A trailing "/" is taken as already terminated.
    if (s.endsWith("/"))
      return s;
    StringTokenizer t = new StringTokenizer(s.toLowerCase(), " \t\r\n(");
    String first = t.hasMoreTokens() ? t.nextToken() : "";
    boolean plsql = first.equals("begin") || first.equals("declare");
    // "create or replace procedure p …" skips "replace" to reach "procedure"; procedure, function,
    // trigger and package (also package body) count as PL/SQL.
    if (first.equals("create"))
    {
      String kind = t.hasMoreTokens() ? t.nextToken() : "";
      if (kind.equals("or") && t.hasMoreTokens())
      {
        t.nextToken();
        kind = t.hasMoreTokens() ? t.nextToken() : "";
      }
      plsql = kind.equals("procedure") || kind.equals("function") ||
              kind.equals("trigger") || kind.equals("package");
    }
    if (!s.endsWith(";"))
      s = s + ";";
    // "select 1 from dual" gives "select 1 from dual;", "begin x; end;" gives "begin x; end;" then
    // "/" on its own line.
    return plsql ? s + "\n/" : s;
  }

  /** Pads or cuts a row to noOfCols columns (any number where noOfCols < 0). */
  protected static String[] fitColumns(String[] row, int noOfCols)
  {
    if (noOfCols < 0 || row.length == noOfCols)
      return row;
    // {"a","b","c"} with noOfCols 2 gives {"a","b c"}; noOfCols 0 gives an empty row.
    String[] fit = new String[noOfCols];
    for (int i = 0; i < noOfCols; i++)
      fit[i] = i < row.length ? row[i] : "";
    if (row.length > noOfCols && noOfCols > 0)
    {
      StringBuffer last = new StringBuffer(row[noOfCols - 1]);
      for (int i = noOfCols; i < row.length; i++)
        last.append(' ').append(row[i]);
      fit[noOfCols - 1] = last.toString();
    }
    return fit;
  }

  private void waitIfSuspended() throws InterruptedException
  {
    synchronized (m_suspendLock)
    {
      // Looping guards against spurious wake-ups; an interrupt ends the wait even while suspended.
      while (m_bSuspended && !m_bInterrupted)
        m_suspendLock.wait();
    }
  }

  /** Starts the program and sends its settings. */
  protected void startEngine() throws IOException
  {
    String[] cmd = getCommand();
    if (cmd[0] == null || !new File(cmd[0]).exists())
      throw new IOException("Program not found: " + cmd[0]);
    m_process = startProgram(cmd);
    m_reader = new BufferedReader(new InputStreamReader(m_process.getInputStream()));
    m_writer = new OutputStreamWriter(m_process.getOutputStream());
    ArrayList said = new ArrayList();
    String prompt = getPrompt();
    // The banner up to the first prompt is read first, so the first command's answer starts clean.
    if (prompt != null)
      said.addAll(Arrays.asList(readAnswer(null, prompt)));
    String[] init = getInitCommands();
    // talk closes the engine when the program ends, which stops the settings and makes the start
    // fail with what the program printed.
    for (int i = 0; i < init.length && m_process != null; i++)
      said.addAll(Arrays.asList(talk(init[i])));
    if (m_process == null)
      throw new IOException(cmd[0] + " ended: " + said);
  }

  /**
   * Starts a program with the output and errors merged, in an environment of
   * its own: the home, the instance and the home's libraries.
   */
  protected Process startProgram(String[] cmd) throws IOException
  {
    Trace.out("SQLEngine starting " + cmd[0]);
    ProcessBuilder pb = new ProcessBuilder(cmd);
    pb.redirectErrorStream(true);
    Map env = pb.environment();
    // The program sees only these variables; nothing else of this process's environment reaches
    // it.
    env.clear();
    String home = m_oracleHome.getHome();
    env.put("ORACLE_HOME", home);
    if (m_sid != null && m_sid.length() > 0)
      env.put("ORACLE_SID", m_sid);
    env.put("LD_LIBRARY_PATH", home + File.separator + "lib");
    return pb.start();
  }

  /**
   * Starts the program again after it ended, and puts the session back:
   * connection, spool and echo.
   */
  private void restartEngine() throws IOException
  {
    Trace.out("SQLEngine restarting the program");
    startEngine();
    // Connect comes first so spool and echo apply to the new session; the spool appends, keeping
    // earlier output.
    if (m_bConnected)
      talk(getConnectCommand(m_user, m_password, m_role));
    if (m_spoolFile != null)
      talk(getSpoolCommand(m_spoolFile, true));
    if (m_bEcho)
      talk(getEchoCommand(true));
  }

  private void closeEngine()
  {
    try
    {
      if (m_writer != null)
        m_writer.close();
    }
    catch (IOException e)
    {
      // the program is gone
    }
    try
    {
      if (m_reader != null)
        m_reader.close();
    }
    catch (IOException e)
    {
      // the program is gone
    }
    // A null process makes the next execute restart the program.
    m_process = null;
    m_writer = null;
    m_reader = null;
  }
}
