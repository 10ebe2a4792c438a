/*
 * Runs statements through the home's Server Manager (svrmgrl) instead of SQL*Plus. The class
 * supplies the command line, the prompt that ends each answer, and the connect and spool commands,
 * and it parses query output. Query rows are cut by character positions: the line of dashes under
 * the heading gives each column's start and end, and the rows below it are split at those
 * positions until a blank line or the row count line.
 */
package oracle.sysman.assistants.util.sqlEngine;

import java.io.IOException;
import java.util.ArrayList;

import oracle.sysman.assistants.util.OracleHome;

/**
 * A session of the home's Server Manager (svrmgrl), for homes without
 * SQL*Plus. Its answer to a command ends with its prompt; query rows come
 * under a heading whose dashes give each column's width.
 */
public class ServerManagerEngine extends SQLEngine
{
  protected static final String PROMPT = "SVRMGR> ";

  public ServerManagerEngine(String sid, OracleHome home) throws IOException
  {
    super(home, sid, null);
  }

  protected String[] getCommand() throws IOException
  {
    String svrmgr = m_oracleHome.getSvrMgr();
    // A home whose getSvrMgr gives null has no svrmgrl, so the engine gets an IOException naming
    // the home instead of a command line.
    if (svrmgr == null)
      throw new IOException("No Server Manager in " + m_oracleHome.getHome());
    return new String[] { svrmgr };
  }

  protected String getPrompt()
  {
    return PROMPT;
  }

  protected String getConnectCommand(String user, String password, String role)
  {
    // A null or empty user means operating system authentication, which Server Manager writes as
    // "connect internal"; any other user takes the base class's connect command.
    if (user == null || user.length() == 0)
      return "connect internal";
    return super.getConnectCommand(user, password, role);
  }

  protected String getSpoolCommand(String spoolFile, boolean bAppend)
  {
    return "spool " + spoolFile;
  }

  protected String[][] parseRows(String[] lines, int noOfCols)
  {
    ArrayList rows = new ArrayList();
    int[][] columns = null;
    for (int i = 0; i < lines.length; i++)
    {
      String line = lines[i];
      // Lines before the first line of dashes, such as echoed text and the heading, are skipped,
      // and the dash line itself only sets the column bounds.
      if (columns == null)
      {
        if (line.trim().startsWith("-"))
          columns = columnsOf(line);
        continue;
      }
      // The first blank line or "n row(s) selected" line ends the rows, and later lines are
      // ignored.
      if (line.trim().length() == 0 || line.indexOf("rows selected") != -1 ||
          line.indexOf("row selected") != -1)
        break;
      String[] row = new String[columns.length];
      for (int c = 0; c < columns.length; c++)
      {
        // Math.min keeps substring inside short lines. The last column runs to the end of the
        // line, so a value wider than its dashes is not cut: dashes "---- -----" give {0,4} and
        // {5,10}, and the line "ab   hello world" gives "ab" and "hello world".
        int from = Math.min(columns[c][0], line.length());
        int to = c == columns.length - 1 ? line.length() : Math.min(columns[c][1], line.length());
        row[c] = line.substring(from, to).trim();
      }
      rows.add(fitColumns(row, noOfCols));
    }
    return (String[][]) rows.toArray(new String[rows.size()][]);
  }

  /** The start and end of each column, from the dashes under the heading. */
  private static int[][] columnsOf(String dashes)
  {
    ArrayList cols = new ArrayList();
    int i = 0;
    while (i < dashes.length())
    {
      while (i < dashes.length() && dashes.charAt(i) != '-')
        i++;
      int start = i;
      while (i < dashes.length() && dashes.charAt(i) == '-')
        i++;
      // The i > start test drops the empty run that trailing non-dash characters would otherwise
      // add as a column.
      if (i > start)
        cols.add(new int[] { start, i });
    }
    return (int[][]) cols.toArray(new int[cols.size()][]);
  }
}
