package oracle.sysman.assistants.util.sqlEngine;

import java.io.IOException;
import java.util.ArrayList;

import oracle.sysman.assistants.util.OracleHome;

/**
 * A session of the home's SQL*Plus ("sqlplus -S /nolog"). After each command
 * the engine has SQL*Plus print a marker line (PROMPT), which ends the
 * command's answer. Queries run with headings, feedback and paging off and a
 * column separator of the engine's own, one row a line.
 */
public class SQLPlusEngine extends SQLEngine
{
  /** The column separator of query rows. */
  public static final String COLSEP = "~#~";

  /**
   * A local session on the instance sid.
   */
  public SQLPlusEngine(String sid, OracleHome home) throws IOException
  {
    super(home, sid, null);
  }

  /**
   * @param sidOrConnectString the instance, or the connect string (e.g.
   *        host:port/service) of a remote session
   * @param needRemoteConn whether the session is remote
   */
  public SQLPlusEngine(OracleHome home, String sidOrConnectString, boolean needRemoteConn)
      throws IOException
  {
    super(home, needRemoteConn ? null : sidOrConnectString,
          needRemoteConn ? sidOrConnectString : null);
  }

  /**
   * A remote session on the service of a listener.
   */
  public static SQLEngine getSQLEngine(String oracleHome, String host, String port,
                                       String serviceName)
      throws IOException
  {
    return new SQLPlusEngine(new OracleHome(oracleHome),
                             "//" + host + ":" + port + "/" + serviceName, true);
  }

  protected String[] getCommand()
  {
    return new String[] { m_oracleHome.getSqlplus(), "-S", "/nolog" };
  }

  protected String[] getInitCommands()
  {
    return new String[] {
      "set linesize 32767 trimout on trimspool on verify off sqlblanklines on tab off"
    };
  }

  protected String getQuerySettings()
  {
    return "set heading off feedback off pagesize 0 colsep '" + COLSEP + "'";
  }

  protected String[][] parseRows(String[] lines, int noOfCols)
  {
    ArrayList rows = new ArrayList();
    for (int i = 0; i < lines.length; i++)
    {
      if (lines[i].trim().length() == 0)
        continue;
      ArrayList cols = new ArrayList();
      String line = lines[i];
      int from = 0;
      int pos;
      while ((pos = line.indexOf(COLSEP, from)) != -1)
      {
        cols.add(line.substring(from, pos).trim());
        from = pos + COLSEP.length();
      }
      cols.add(line.substring(from).trim());
      rows.add(fitColumns((String[]) cols.toArray(new String[cols.size()]), noOfCols));
    }
    return (String[][]) rows.toArray(new String[rows.size()][]);
  }
}
