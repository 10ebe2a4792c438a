/*
 * Stand-in for Oracle's SQL*Plus (not available here), the program behind
 * the stand-in home's bin/sqlplus:
 *   sqlplus -V                              the version banner
 *   sqlplus [-S] [-L] [/nolog | logon] [@script [args]]
 * It reads commands and statements from standard input (and from @scripts):
 * CONNECT, STARTUP, SHUTDOWN, SET (echo, heading, feedback, pagesize,
 * linesize, colsep, trimout, trimspool, serveroutput, ...), SPOOL, PROMPT,
 * WHENEVER SQLERROR, VARIABLE, PRINT, EXECUTE, RECOVER, DEFINE, @, EXIT,
 * and SQL ended by ';' or '/' and PL/SQL ended by '/', which the stand-in
 * database of the state folder answers (Session). The instance is that of
 * ORACLE_SID in ORACLE_HOME.
 */
package oracle.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SqlPlus
{
  static final String BANNER = "SQL*Plus: Release " + Db.VERSION + " Production";

  private final Session session;
  private PrintWriter spool;
  private boolean echo = false;
  private boolean heading = true;
  private int feedback = 6;
  private int pagesize = 14;
  private String colsep = " ";
  private boolean trimout = true;
  private boolean serveroutput = false;
  private boolean termout = true;
  private boolean define = true;
  private String whenever = null;
  private Integer exitCode = null;
  private final Map<String, String> defines = new HashMap<String, String>();
  /**
   * HOST, !, COLUMN, DESCRIBE, SHOW, ACCEPT, PAUSE, PASSWORD, TIMING, CLEAR, TTITLE, BTITLE, BREAK
   * and COMPUTE reach command and then do nothing, whereas SQL*Plus runs the shell command,
   * describes the object, shows settings, prompts for input or formats reports.
   */
  private final List<String> commands = Arrays.asList("SET", "SPOOL", "SPO", "PROMPT", "PRO", "CONNECT",
    "CONN", "DISCONNECT", "DISC", "STARTUP", "SHUTDOWN", "EXIT", "QUIT", "WHENEVER", "VARIABLE", "VAR",
    "EXECUTE", "EXEC", "REM", "REMARK", "SHOW", "SHO", "HOST", "!", "DEFINE", "DEF", "UNDEFINE",
    "COLUMN", "COL", "RECOVER", "ARCHIVE", "PRINT", "PAUSE", "TIMING", "TTITLE", "BTITLE", "BREAK",
    "COMPUTE", "CLEAR", "DESCRIBE", "DESC", "START", "PASSWORD", "ACCEPT");

  SqlPlus(String home, String sid)
  {
    session = new Session(home, sid, new Session.Out()
    {
      public void line(String s)
      {
        print(s);
      }
    });
  }

  public static void main(String[] args) throws IOException
  {
    String logon = null;
    int script = -1;
    for (int i = 0; i < args.length && script == -1; i++)
    {
      String a = args[i];
      if (a.equalsIgnoreCase("-V") || a.equalsIgnoreCase("-version"))
      {
        System.out.println();
        System.out.println(BANNER);
        System.out.println();
        return;
      }
      if (a.startsWith("@"))
        script = i;
      else if (a.startsWith("-"))
      {
        if (a.equalsIgnoreCase("-R") || a.equalsIgnoreCase("-M"))
          i++;
      }
      else if (logon == null)
        logon = a;
      else if (a.equalsIgnoreCase("as") && i + 1 < args.length)
        logon = logon + " as " + args[++i];
    }
    SqlPlus sp = new SqlPlus(System.getenv("ORACLE_HOME"), System.getenv("ORACLE_SID"));
    if (logon != null && !logon.equalsIgnoreCase("/nolog"))
      sp.command("CONNECT " + logon);
    if (script != -1 && sp.exitCode == null)
      sp.runScript(args[script].substring(1), Arrays.copyOfRange(args, script + 1, args.length), null);
    if (sp.exitCode == null)
      sp.read(new BufferedReader(new InputStreamReader(System.in)), false, new String[0], null);
    sp.exit(sp.exitCode == null ? 0 : sp.exitCode);
  }

  private void exit(int code)
  {
    if (spool != null)
      spool.close();
    System.out.flush();
    System.exit(code);
  }

  void print(String s)
  {
    if (termout)
    {
      System.out.println(s);
      System.out.flush();
    }
    if (spool != null)
    {
      spool.println(s);
      spool.flush();
    }
  }

  /* ---------------------------------------------------------------------
   * Reading commands
   * --------------------------------------------------------------------- */

  private void read(BufferedReader in, boolean script, String[] args, File dir) throws IOException
  {
    StringBuilder buf = null;
    boolean plsql = false;
    String line;
    while (exitCode == null && (line = in.readLine()) != null)
    {
      line = substitute(line, args);
      String t = line.trim();
      if (buf == null)
      {
        if (t.length() == 0 || t.startsWith("--") || t.matches("(?i)rem(ark)?(\\s.*)?") ||
            (t.startsWith("/*") && t.endsWith("*/")))
          continue;
        if (script && echo)
          print(line);
        if (t.equals("/"))
          continue;
        if (t.startsWith("@"))
        {
          String[] words = t.replaceAll(";$", "").split("\\s+");
          String name = words[0].startsWith("@@") ? words[0].substring(2) : words[0].substring(1);
          runScript(name, Arrays.copyOfRange(words, 1, words.length),
                    words[0].startsWith("@@") ? dir : null);
          continue;
        }
        String first = t.split("[\\s;]+")[0].toUpperCase();
        if (commands.contains(first) && !(first.equals("SET") &&
            t.toUpperCase().matches("SET\\s+(TRANSACTION|ROLE|CONSTRAINTS?)\\b.*")))
        {
          command(t);
          continue;
        }
        String u = t.toUpperCase().replaceAll("\\s+", " ");
        plsql = u.startsWith("BEGIN") || u.startsWith("DECLARE") ||
                u.matches("CREATE (OR REPLACE )?(PROCEDURE|FUNCTION|PACKAGE|TRIGGER|TYPE)\\b.*");
        buf = new StringBuilder();
      }
      else if (script && echo)
        print(line);
      if (plsql)
      {
        if (t.equals("/") || t.equals("."))
        {
          if (t.equals("/"))
            statement(buf.toString());
          buf = null;
        }
        else
          buf.append(line).append('\n');
        continue;
      }
      if (t.equals("/"))
      {
        statement(buf.toString());
        buf = null;
        continue;
      }
      buf.append(line).append('\n');
      if (endsStatement(buf.toString()))
      {
        statement(buf.toString().trim().replaceAll(";$", ""));
        buf = null;
      }
    }
  }

  /** Whether the text ends with a ';' outside quotes. */
  private static boolean endsStatement(String text)
  {
    boolean quote = false;
    int last = -1;
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      if (c == '\'')
        quote = !quote;
      else if (!Character.isWhitespace(c))
        last = quote ? -1 : (c == ';' ? i : -1);
    }
    return last != -1 && !quote;
  }

  private String substitute(String line, String[] args)
  {
    if (!define || line.indexOf('&') == -1)
      return line;
    StringBuilder b = new StringBuilder();
    int i = 0;
    while (i < line.length())
    {
      char c = line.charAt(i);
      if (c != '&')
      {
        b.append(c);
        i++;
        continue;
      }
      int j = i + 1;
      if (j < line.length() && line.charAt(j) == '&')
        j++;
      int k = j;
      while (k < line.length() && (Character.isLetterOrDigit(line.charAt(k)) || line.charAt(k) == '_'))
        k++;
      String name = line.substring(j, k);
      String value = null;
      if (name.matches("[0-9]+") && Integer.parseInt(name) >= 1 && Integer.parseInt(name) <= args.length)
        value = args[Integer.parseInt(name) - 1];
      else if (defines.containsKey(name.toUpperCase()))
        value = defines.get(name.toUpperCase());
      // A name with no script argument and no DEFINE value stays in the text with its '&', where
      // SQL*Plus would prompt for a value.
      if (value == null)
      {
        b.append(c);
        i++;
        continue;
      }
      b.append(value);
      i = k < line.length() && line.charAt(k) == '.' ? k + 1 : k;
    }
    return b.toString();
  }

  private void runScript(String name, String[] args, File dir) throws IOException
  {
    File f = new File(name);
    if (dir != null && !f.isAbsolute())
      f = new File(dir, name);
    if (!f.isFile() && new File(f.getPath() + ".sql").isFile())
      f = new File(f.getPath() + ".sql");
    if (!f.isFile())
    {
      print("SP2-0310: unable to open file \"" + name + "\"");
      return;
    }
    try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(f),
                                                                      StandardCharsets.UTF_8)))
    {
      read(in, true, args, f.getAbsoluteFile().getParentFile());
    }
  }

  /* ---------------------------------------------------------------------
   * SQL*Plus commands
   * --------------------------------------------------------------------- */

  private void command(String text)
  {
    String t = text.trim().replaceAll(";+$", "").trim();
    String[] w = t.split("\\s+", 2);
    String cmd = w[0].toUpperCase();
    String rest = w.length > 1 ? w[1].trim() : "";
    try
    {
      if (cmd.equals("SET"))
        set(rest);
      else if (cmd.startsWith("SPO"))
        spool(rest);
      else if (cmd.startsWith("PRO"))
        print(rest);
      else if (cmd.startsWith("CONN"))
        connect(rest);
      else if (cmd.startsWith("DISC"))
        session.disconnect();
      else if (cmd.equals("STARTUP"))
        session.startup(rest);
      else if (cmd.equals("SHUTDOWN"))
        session.shutdown(rest.length() == 0 ? "NORMAL" : rest);
      else if (cmd.equals("EXIT") || cmd.equals("QUIT"))
        exitCode = code(rest);
      else if (cmd.equals("WHENEVER"))
      {
        String u = rest.toUpperCase();
        if (u.startsWith("SQLERROR"))
          whenever = u.contains("EXIT") ? u.replaceFirst(".*EXIT\\s*", "") : null;
      }
      else if (cmd.startsWith("VAR"))
      {
        if (rest.length() > 0)
          session.binds.put(rest.split("\\s+")[0].toUpperCase(), null);
      }
      else if (cmd.equals("PRINT"))
        for (String v : rest.split("\\s+"))
          print(String.valueOf(Sql.str(session.binds.get(v.replace(":", "").toUpperCase()))));
      else if (cmd.startsWith("EXEC"))
        statement("BEGIN " + rest + "; END;");
      else if (cmd.equals("RECOVER"))
        statement("RECOVER " + rest);
      else if (cmd.startsWith("DEF"))
      {
        // DEFINE without '=' does nothing here, unlike SQL*Plus, which lists the variable or all
        // defined variables.
        if (rest.contains("="))
          defines.put(rest.substring(0, rest.indexOf('=')).trim().toUpperCase(),
                      rest.substring(rest.indexOf('=') + 1).trim().replaceAll("^['\"]|['\"]$", ""));
      }
      else if (cmd.equals("UNDEFINE"))
        defines.remove(rest.toUpperCase());
      else if (cmd.equals("START"))
      {
        String[] words = rest.split("\\s+");
        runScript(words[0], Arrays.copyOfRange(words, 1, words.length), null);
      }
    }
    catch (OraError e)
    {
      if (cmd.startsWith("CONN"))
        print("ERROR:");
      for (String l : e.lines)
        print(l);
    }
    catch (IOException e)
    {
      print("SP2-0606: Cannot create SPOOL file \"" + rest + "\"");
    }
  }

  private Integer code(String rest)
  {
    String c = rest.trim().split("\\s+")[0].toUpperCase();
    if (c.length() == 0 || c.equals("SUCCESS") || c.equals("COMMIT") || c.equals("ROLLBACK"))
      return 0;
    // SQL.SQLCODE always gives 1 here, where SQL*Plus exits with the code of the last SQL error.
    if (c.equals("FAILURE") || c.startsWith("SQL.SQLCODE"))
      return 1;
    if (c.equals("WARNING"))
      return 2;
    try
    {
      return Integer.parseInt(c);
    }
    catch (NumberFormatException e)
    {
      return 1;
    }
  }

  private void connect(String spec) throws OraError
  {
    String s = spec.trim();
    String role = null;
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)^(.*?)\\s+as\\s+(\\w+)$").matcher(s);
    if (m.matches())
    {
      s = m.group(1).trim();
      role = m.group(2);
    }
    String user = null, password = null, connect = null;
    int at = outsideQuotes(s, '@');
    if (at != -1)
    {
      connect = s.substring(at + 1);
      s = s.substring(0, at);
    }
    if (s.length() > 0 && !s.equals("/"))
    {
      int slash = outsideQuotes(s, '/');
      user = unquote(slash == -1 ? s : s.substring(0, slash));
      password = slash == -1 ? "" : unquote(s.substring(slash + 1));
    }
    session.connect(user, password, connect == null || connect.length() == 0 ? null : connect, role);
  }

  private static int outsideQuotes(String s, char c)
  {
    boolean quote = false;
    for (int i = 0; i < s.length(); i++)
    {
      if (s.charAt(i) == '"')
        quote = !quote;
      else if (!quote && s.charAt(i) == c)
        return i;
    }
    return -1;
  }

  private static String unquote(String s)
  {
    String t = s.trim();
    return t.length() >= 2 && t.startsWith("\"") && t.endsWith("\"") ? t.substring(1, t.length() - 1) : t;
  }

  private void set(String rest)
  {
    List<String> words = new ArrayList<String>();
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("'[^']*'|\"[^\"]*\"|\\S+").matcher(rest);
    while (m.find())
      words.add(m.group());
    for (int i = 0; i < words.size(); i++)
    {
      String o = words.get(i).toLowerCase();
      String v = i + 1 < words.size() ? words.get(++i) : "";
      String vu = v.toUpperCase();
      boolean on = vu.equals("ON");
      // PAGESIZE only decides whether headings show (0 hides them) and never repeats headings per
      // page. TERMOUT OFF hides all output, even of typed commands, where SQL*Plus hides only
      // script output. LINESIZE, TRIMSPOOL and the other listed names are accepted and ignored, so
      // lines never wrap and spooled lines are trimmed by TRIMOUT alone.
      if (o.startsWith("echo")) echo = on;
      else if (o.startsWith("head")) heading = on;
      else if (o.startsWith("feed")) feedback = on ? 1 : vu.equals("OFF") ? 0 : intOf(v, 6);
      else if (o.startsWith("pages")) pagesize = intOf(v, 14);
      else if (o.startsWith("colsep")) colsep = v.replaceAll("^['\"]|['\"]$", "");
      else if (o.startsWith("trimo")) trimout = on;
      else if (o.startsWith("term")) termout = on;
      else if (o.startsWith("def")) define = !vu.equals("OFF");
      else if (o.startsWith("serverout"))
      {
        serveroutput = on;
        while (i + 1 < words.size() && words.get(i + 1).toUpperCase().matches("SIZE|FORMAT|FOR"))
          i += 2;
      }
      else if (!Arrays.asList("lines", "linesize", "trims", "trimspool", "ver", "verify", "sqlblanklines",
                              "sqlbl", "tab", "long", "numwidth", "num", "newpage", "newp", "wrap", "wra",
                              "sqlprompt", "sqlp", "timing", "timi", "autocommit", "auto", "arraysize",
                              "arr", "underline", "und", "time", "heads", "headsep", "recsep", "flush",
                              "longchunksize", "longc", "escape", "esc", "concat", "con", "pause",
                              "appinfo", "appi", "describe", "null", "numformat", "numf", "embedded",
                              "emb", "markup", "mark", "errorlogging", "show", "showmode", "sqlterminator",
                              "sqlt", "suffix", "suf", "trim", "linesize").contains(o))
      {
        print("SP2-0158: unknown SET option \"" + words.get(i - 1) + "\"");
        return;
      }
    }
  }

  private static int intOf(String v, int def)
  {
    try
    {
      return Integer.parseInt(v);
    }
    catch (NumberFormatException e)
    {
      return def;
    }
  }

  private void spool(String rest) throws IOException
  {
    String[] w = rest.split("\\s+");
    if (spool != null)
    {
      spool.close();
      spool = null;
    }
    if (w[0].length() == 0 || w[0].equalsIgnoreCase("OFF") || w[0].equalsIgnoreCase("OUT"))
      return;
    String name = w[0].replaceAll("^['\"]|['\"]$", "");
    if (new File(name).getName().indexOf('.') == -1)
      name = name + ".lst";
    boolean append = w.length > 1 && w[1].equalsIgnoreCase("APPEND");
    File f = new File(name);
    if (f.getParentFile() != null && !f.getParentFile().isDirectory())
      throw new IOException(name);
    spool = new PrintWriter(new OutputStreamWriter(new FileOutputStream(f, append), StandardCharsets.UTF_8));
  }

  /* ---------------------------------------------------------------------
   * Statements
   * --------------------------------------------------------------------- */

  private void statement(String text)
  {
    try
    {
      Object r = session.execute(text);
      if (r instanceof Sql.Result)
        printResult((Sql.Result) r);
      else if (r != null && feedback > 0)
      {
        print("");
        print(r.toString());
        print("");
      }
    }
    catch (OraError e)
    {
      if (e.lines.get(0).startsWith("SP2-"))
        print(e.lines.get(0));
      else
      {
        print("ERROR at line 1:");
        for (String l : e.lines)
          print(l);
        print("");
      }
      if (whenever != null)
        exitCode = code(whenever);
    }
    finally
    {
      if (serveroutput)
        for (String l : session.dbmsOutput)
          print(l);
      session.dbmsOutput.clear();
    }
  }

  private void printResult(Sql.Result r)
  {
    if (r.rows.isEmpty())
    {
      if (feedback > 0)
      {
        print("");
        print("no rows selected");
        print("");
      }
      return;
    }
    int[] width = new int[r.headings.length];
    boolean[] number = new boolean[width.length];
    for (int c = 0; c < width.length; c++)
    {
      width[c] = heading && pagesize > 0 ? r.headings[c].length() : 0;
      number[c] = true;
      for (Object[] row : r.rows)
      {
        String v = row[c] == null ? "" : Sql.str(row[c]);
        width[c] = Math.max(width[c], v.length());
        number[c] = number[c] && (row[c] == null || row[c] instanceof BigDecimal);
      }
    }
    if (heading && pagesize > 0)
    {
      print("");
      StringBuilder h = new StringBuilder(), d = new StringBuilder();
      for (int c = 0; c < width.length; c++)
      {
        if (c > 0)
        {
          h.append(colsep);
          d.append(colsep);
        }
        h.append(pad(r.headings[c], width[c], number[c]));
        d.append(new String(new char[width[c]]).replace('\0', '-'));
      }
      print(trim(h.toString()));
      print(trim(d.toString()));
    }
    for (Object[] row : r.rows)
    {
      StringBuilder b = new StringBuilder();
      for (int c = 0; c < width.length; c++)
      {
        if (c > 0)
          b.append(colsep);
        b.append(pad(row[c] == null ? "" : Sql.str(row[c]), width[c], number[c]));
      }
      print(trim(b.toString()));
    }
    if (feedback > 0 && r.rows.size() >= feedback)
    {
      print("");
      print(r.rows.size() + (r.rows.size() == 1 ? " row selected." : " rows selected."));
    }
    if (heading && pagesize > 0)
      print("");
  }

  private static String pad(String s, int width, boolean right)
  {
    StringBuilder b = new StringBuilder();
    if (right)
      for (int i = s.length(); i < width; i++)
        b.append(' ');
    b.append(s);
    while (b.length() < width)
      b.append(' ');
    return b.toString();
  }

  private String trim(String s)
  {
    return trimout ? s.replaceAll("\\s+$", "") : s;
  }
}
