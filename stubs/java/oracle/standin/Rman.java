/*
 * Stand-in for Oracle's Recovery Manager (not available here), the program
 * behind the stand-in home's bin/rman: "rman [target <logon>]" reads RMAN
 * commands (ended by ';', or RUN { ... }) from standard input after its
 * prompt "RMAN> ", on the instance of ORACLE_SID in ORACLE_HOME:
 * CONNECT TARGET, STARTUP, SHUTDOWN, ALTER DATABASE, SQL '...', SET DBID,
 * SET NOCFAU, CONFIGURE, SPOOL LOG, and the backup commands the assistants
 * use — BACKUP AS COPY DATABASE / ARCHIVELOG ALL / DATAFILECOPY ALL /
 * CONTROLFILECOPY ALL, BACKUP AS BACKUPSET SPFILE / BACKUPSET ALL, RESTORE
 * SPFILE / CONTROLFILE, SWITCH DATABASE TO COPY, CHANGE COPY ... UNCATALOG,
 * RECOVER DATABASE, CROSSCHECK. They copy, write and delete the stand-in
 * database's real files and keep its records of copies and backups.
 */
package oracle.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Rman
{
  private static final String PIECE = "STAND-IN BACKUP PIECE";

  private final Session session;
  private PrintWriter spool;
  private boolean exit = false;

  Rman(String home, String sid)
  {
    session = new Session(home, sid, new Session.Out()
    {
      public void line(String s)
      {
        print(s);
      }
    });
    session.rmanStyle = true;
  }

  public static void main(String[] args) throws IOException
  {
    Rman rman = new Rman(System.getenv("ORACLE_HOME"), System.getenv("ORACLE_SID"));
    for (int i = 0; i + 1 < args.length; i++)
      if (args[i].equalsIgnoreCase("target"))
        rman.run("connect target " + args[i + 1]);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    StringBuilder cmd = new StringBuilder();
    int lineNo = 1;
    rman.prompt("RMAN> ");
    String line;
    while (!rman.exit && (line = in.readLine()) != null)
    {
      cmd.append(line).append('\n');
      String c = cmd.toString().trim();
      boolean block = c.toUpperCase().startsWith("RUN");
      if (c.length() == 0)
      {
        cmd.setLength(0);
        rman.prompt("RMAN> ");
        continue;
      }
      if (block ? !c.endsWith("}") : !c.endsWith(";"))
      {
        rman.prompt((++lineNo) + "> ");
        continue;
      }
      rman.print("");
      rman.run(c);
      cmd.setLength(0);
      lineNo = 1;
      if (!rman.exit)
        rman.prompt("RMAN> ");
    }
    if (!rman.exit)
      rman.run("exit;");
    System.out.flush();
    System.exit(0);
  }

  private void prompt(String p)
  {
    print("");
    System.out.print(p);
    System.out.flush();
    if (spool != null)
      spool.print(p);
  }

  void print(String s)
  {
    System.out.println(s);
    System.out.flush();
    if (spool != null)
    {
      spool.println(s);
      spool.flush();
    }
  }

  private static String now()
  {
    return new SimpleDateFormat("dd-MMM-yy").format(new Date()).toUpperCase();
  }

  /** Runs a command or a RUN block; a failure prints RMAN's error stack. */
  void run(String text)
  {
    String c = text.trim().replaceAll(";\\s*$", "").trim();
    List<String> cmds = new ArrayList<String>();
    Matcher block = Pattern.compile("(?is)run\\s*\\{(.*)\\}").matcher(c);
    if (block.matches())
    {
      for (String part : block.group(1).split(";(?=(?:[^']*'[^']*')*[^']*$)"))
        if (part.trim().length() > 0)
          cmds.add(part.trim());
    }
    else
      cmds.add(c);
    for (String cmd : cmds)
    {
      String verb = cmd.split("\\s+")[0].toLowerCase();
      try
      {
        command(cmd.replaceAll("\\s+", " "));
      }
      catch (OraError e)
      {
        print("RMAN-00571: ===========================================================");
        print("RMAN-00569: =============== ERROR MESSAGE STACK FOLLOWS ===============");
        print("RMAN-00571: ===========================================================");
        if (!e.lines.get(0).startsWith("RMAN-00558"))
          print("RMAN-03002: failure of " + verb + " command at " +
                new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()));
        for (String l : e.lines)
          print(l);
        return;
      }
    }
  }

  private static OraError syntax(String cmd)
  {
    String word = cmd.split("\\s+")[0];
    return new OraError("RMAN-00558: error encountered while parsing input commands",
                        "RMAN-01009: syntax error: found \"identifier\": expecting one of: \"allocate, alter, backup, catalog, change, configure, connect, crosscheck, delete, exit, recover, restore, run, set, shutdown, spool, sql, startup, switch\"",
                        "RMAN-01008: the bad identifier was: " + word,
                        "RMAN-01007: at line 1 column 1 file: standard input");
  }

  private Matcher m;

  private boolean is(String regex, String s)
  {
    m = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(s);
    return m.matches();
  }

  private static String unquote(String s)
  {
    return s == null ? null : s.trim().replaceAll("^['\"]|['\"]$", "");
  }

  private void command(final String c) throws OraError
  {
    if (is("(EXIT|QUIT)", c))
    {
      print("");
      print("Recovery Manager complete.");
      exit = true;
      if (spool != null)
        spool.close();
      return;
    }
    if (is("CONNECT TARGET\\s*(.*)", c))
    {
      connect(unquote(m.group(1)));
      return;
    }
    if (is("SPOOL LOG TO (\\S+)( APPEND)?", c))
    {
      try
      {
        File f = new File(unquote(m.group(1)));
        spool = new PrintWriter(new OutputStreamWriter(new FileOutputStream(f, m.group(2) != null),
                                                       StandardCharsets.UTF_8));
        print("");
        print("Spooling started in log file: " + f.getPath());
      }
      catch (IOException e)
      {
        throw new OraError("RMAN-06555: unable to open spool file " + m.group(1));
      }
      return;
    }
    if (is("SPOOL LOG OFF", c))
    {
      print("Spooling for log turned off");
      if (spool != null)
        spool.close();
      spool = null;
      return;
    }
    // SET with any name only echoes that name and changes no state, whereas RMAN applies the
    // setting, as with SET DBID.
    if (is("SET (\\w+).*", c))
    {
      print("executing command: SET " + m.group(1).toUpperCase());
      return;
    }
    if (!session.connected())
      throw new OraError("RMAN-06171: not connected to target database");
    if (is("STARTUP(.*)", c))
    {
      try
      {
        session.startup(m.group(1).replaceAll("(?i)\\bDBA\\b", ""));
      }
      catch (OraError e)
      {
        if (!e.lines.get(0).startsWith("ORA-01081"))
          throw e;
        print("database is already started");
      }
      return;
    }
    if (is("SHUTDOWN(.*)", c))
    {
      session.shutdown(m.group(1).trim().length() == 0 ? "NORMAL" : m.group(1).trim());
      return;
    }
    if (is("SQL (['\"])(.*)\\1", c))
    {
      print("sql statement: " + m.group(2));
      session.execute(m.group(2));
      return;
    }
    if (is("ALTER DATABASE (\\w+).*", c))
    {
      session.execute(c);
      print(m.group(1).equalsIgnoreCase("MOUNT") ? "database mounted"
            : m.group(1).equalsIgnoreCase("OPEN") ? "database opened" : "Statement processed");
      return;
    }
    Session.locked(() -> {
      backupCommand(c);
      return null;
    });
  }

  private void connect(String logon) throws OraError
  {
    String user = null, password = null, connect = null;
    String s = logon == null ? "/" : logon;
    int at = s.indexOf('@');
    if (at != -1)
    {
      connect = s.substring(at + 1);
      s = s.substring(0, at);
    }
    if (!s.equals("/") && s.length() > 0)
    {
      int slash = s.indexOf('/');
      user = slash == -1 ? s : s.substring(0, slash);
      password = slash == -1 ? "" : s.substring(slash + 1);
    }
    session.connect(user, password, connect, "SYSDBA");
    Inst i = session.instance();
    if (!i.up())
      print("connected to target database (not started)");
    else if (!i.mounted())
      print("connected to target database: " + (i.dbName() == null ? i.sid : i.dbName()) + " (not mounted)");
    else
      print("connected to target database: " + i.dbName() + " (DBID=" + i.db().dbid() + ")");
  }

  /* ---------------------------------------------------------------------
   * Backup, restore and recovery
   * --------------------------------------------------------------------- */

  private void backupCommand(String c) throws OraError
  {
    Inst i = session.instance();
    if (!i.up())
      throw new OraError("ORA-01034: ORACLE not available");
    if (is("RESTORE SPFILE TO (\\S+) FROM (\\S+)", c))
    {
      restoreSpfile(unquote(m.group(1)), unquote(m.group(2)));
      return;
    }
    if (is("RESTORE CONTROLFILE FROM (\\S+)", c))
    {
      restoreControlfile(i, unquote(m.group(1)));
      return;
    }
    if (!c.matches("(?i)(BACKUP|SWITCH|CHANGE|RECOVER|CROSSCHECK|CONFIGURE) .*"))
      throw syntax(c);
    if (!i.mounted())
      throw new OraError("ORA-01507: database not mounted");
    Db db = i.db();
    print("Starting " + c.split(" ")[0].toLowerCase() + " at " + now());
    print("using target database control file instead of recovery catalog");
    print("allocated channel: ORA_DISK_1");
    // The channel's SID is fixed at 25 here, while RMAN reports the session id the channel
    // actually got.
    print("channel ORA_DISK_1: SID=25 device type=DISK");
    if (is("BACKUP AS COPY DATABASE(?: TO DESTINATION (\\S+)| FORMAT (\\S+))?", c))
      copyDatabase(i, db, unquote(m.group(1)), unquote(m.group(2)));
    else if (is("BACKUP AS BACKUPSET( REUSE)? SPFILE FORMAT (\\S+)", c))
      backupSpfile(i, db, unquote(m.group(2)), m.group(1) != null);
    else if (is("BACKUP AS COPY ARCHIVELOG ALL( DELETE INPUT)?", c))
      copyAll(i, db, Db.ARCHIVED, 4, 5, "archivelog", "arc", m.group(1) != null);
    else if (is("BACKUP AS BACKUPSET DEVICE TYPE DISK BACKUPSET ALL( DELETE INPUT)?", c))
      copyAll(i, db, Db.BACKUPS, 4, 5, "backupset", "bkp", m.group(1) != null);
    else if (is("BACKUP AS COPY (DATAFILECOPY|CONTROLFILECOPY) ALL( DELETE INPUT)?", c))
      copyCopies(i, db, m.group(1).equalsIgnoreCase("CONTROLFILECOPY"), m.group(2) != null);
    else if (is("SWITCH DATABASE TO COPY", c))
      switchToCopy(db);
    else if (is("CHANGE (COPY OF DATABASE|DATAFILECOPY ALL) UNCATALOG", c))
    {
      int n = 0;
      for (String[] copy : new ArrayList<String[]>(db.table(Db.COPIES)))
        if (!copy[2].equals("0"))
        {
          print("uncataloged datafile copy");
          print("datafile copy file name=" + copy[3] + " RECID=" + copy[0] + " STAMP=" + copy[1]);
          db.table(Db.COPIES).remove(copy);
          n++;
        }
      print("Uncataloged " + n + " objects");
    }
    else if (is("RECOVER DATABASE.*", c))
    {
      if (i.open())
        throw new OraError("ORA-01124: cannot recover data file 1 - file is in use or recovery",
                           "ORA-01110: data file 1: '" + db.table(Db.DATAFILES).get(0)[2] + "'");
      // No redo is applied: on a database that is not open, RECOVER DATABASE only prints these two
      // lines, whereas RMAN applies archived and online redo to the datafiles.
      print("starting media recovery");
      print("media recovery complete, elapsed time: 00:00:01");
    }
    else if (is("CROSSCHECK (ARCHIVELOG ALL|BACKUP.*|COPY.*)", c))
    {
      String what = m.group(1).toUpperCase();
      String table = what.startsWith("ARCHIVELOG") ? Db.ARCHIVED : what.startsWith("BACKUP") ? Db.BACKUPS : Db.COPIES;
      int col = table.equals(Db.COPIES) ? 3 : 4;
      int st = table.equals(Db.COPIES) ? 4 : 5;
      int n = 0;
      for (String[] r : db.table(table))
        if (!r[st].equals("D"))
        {
          r[st] = Db.fileExists(r[col]) ? "A" : "X";
          print((r[st].equals("A") ? "validation succeeded" : "validation failed") + " for " +
                (table.equals(Db.ARCHIVED) ? "archived log" : table.equals(Db.BACKUPS) ? "backup piece" : "datafile copy"));
          print("file name=" + r[col] + " RECID=" + r[0] + " STAMP=" + r[1]);
          n++;
        }
      print("Crosschecked " + n + " objects");
    }
    else if (is("CONFIGURE (.+)", c))
    {
      db.set("rman." + m.group(1).replaceAll(" TO .*| CLEAR$", "").toUpperCase().replace(' ', '_'),
             m.group(1));
      print("new RMAN configuration parameters:");
      print("CONFIGURE " + m.group(1) + ";");
      print("new RMAN configuration parameters are successfully stored");
    }
    else
      throw syntax(c);
    db.save();
    print("Finished " + c.split(" ")[0].toLowerCase() + " at " + now());
  }

  /** The name of a file RMAN makes: format (with %U, %d, %N, %f) or a managed name under dest. */
  private static String outputName(Inst i, String dest, String format, String kind, String tag, String ext,
                                   String fileNo)
  {
    if (format != null)
      return format.replace("%U", Long.toString(System.nanoTime(), 36)).replace("%d", i.dbName())
                   .replace("%N", tag).replace("%f", fileNo);
    if (dest == null)
      dest = i.param("db_recovery_file_dest");
    if (dest == null)
      return i.dbsFile(kind + "_" + tag + "_" + Long.toString(System.nanoTime(), 36) + "." + ext);
    return Db.omfName(dest, i.dbUniqueName(), kind, tag, ext);
  }

  private void copyDatabase(Inst i, Db db, String dest, String format) throws OraError
  {
    long stamp = System.currentTimeMillis() / 1000;
    print("channel ORA_DISK_1: starting datafile copy");
    for (String[] f : db.table(Db.DATAFILES))
    {
      String to = outputName(i, dest, format, "datafile", f[1], "dbf", f[0]);
      print("input datafile file number=" + String.format("%05d", Integer.parseInt(f[0])) + " name=" + f[2]);
      Db.copyFile(f[2], to);
      String recid = String.valueOf(db.next("recid", 1));
      db.table(Db.COPIES).add(new String[] { recid, String.valueOf(stamp), f[0], to, "A", String.valueOf(db.scn()) });
      print("output file name=" + to + " tag=TAG" + stamp + " RECID=" + recid + " STAMP=" + stamp);
      print("channel ORA_DISK_1: datafile copy complete, elapsed time: 00:00:01");
    }
    print("channel ORA_DISK_1: starting datafile copy");
    print("copying current control file");
    String ctl = outputName(i, dest, format, "controlfile", "backup", "ctl", "0");
    Db.copyFile(i.controlFiles().get(0), ctl);
    String recid = String.valueOf(db.next("recid", 1));
    db.table(Db.COPIES).add(new String[] { recid, String.valueOf(stamp), "0", ctl, "A", String.valueOf(db.scn()) });
    print("output file name=" + ctl + " tag=TAG" + stamp + " RECID=" + recid + " STAMP=" + stamp);
  }

  private void backupSpfile(Inst i, Db db, String path, boolean reuse) throws OraError
  {
    if (i.spfile() == null)
      throw new OraError("RMAN-06062: can not backup SPFILE because the instance was not started with SPFILE");
    print("channel ORA_DISK_1: starting full datafile backup set");
    print("channel ORA_DISK_1: specifying datafile(s) in backup set");
    print("including current SPFILE in backup set");
    // The piece is a text file holding a marker line, the contents, the DBID and then the spfile's
    // lines, not a binary RMAN backup piece; restoreSpfile accepts only files laid out this way.
    List<String> lines = new ArrayList<String>();
    lines.add(PIECE);
    lines.add("contents=SPFILE");
    lines.add("dbid=" + db.dbid());
    lines.addAll(Db.readLines(i.spfile()));
    Db.createFile(path, 0, reuse, String.join("\n", lines) + "\n");
    long stamp = System.currentTimeMillis() / 1000;
    String recid = String.valueOf(db.next("recid", 1));
    db.table(Db.BACKUPS).add(new String[] { recid, String.valueOf(stamp), String.valueOf(stamp),
      String.valueOf(db.next("set_count", 1)), path, "A", "SPFILE" });
    print("channel ORA_DISK_1: finished piece 1 at " + now());
    print("piece handle=" + path + " tag=TAG" + stamp + " comment=NONE");
  }

  private void restoreSpfile(String to, String piece) throws OraError
  {
    List<String> lines = Db.readLines(piece);
    if (lines.size() < 2 || !lines.get(0).equals(PIECE) || !lines.get(1).equals("contents=SPFILE"))
      throw new OraError("ORA-19870: error while restoring backup piece " + piece,
                         "ORA-19505: failed to identify file \"" + piece + "\"");
    print("Starting restore at " + now());
    print("channel ORA_DISK_1: restoring spfile from AUTOBACKUP " + piece);
    Db.writeFile(to, String.join("\n", lines.subList(3, lines.size())) + "\n", 0);
    print("channel ORA_DISK_1: SPFILE restore from AUTOBACKUP complete");
    print("Finished restore at " + now());
  }

  private void restoreControlfile(Inst i, String from) throws OraError
  {
    if (i.mounted())
      throw new OraError("RMAN-06496: must use the TO clause when the database is mounted or open");
    if (Db.databaseOfControlFile(from) == null)
      throw new OraError("ORA-19870: error while restoring backup piece " + from,
                         "ORA-19505: failed to identify file \"" + from + "\"");
    print("Starting restore at " + now());
    print("channel ORA_DISK_1: copied control file copy");
    List<String> targets = new ArrayList<String>();
    if (i.isSet("control_files") || i.param("db_create_file_dest") == null)
      targets.addAll(i.controlFiles());
    else
    {
      targets.add(Db.omfName(i.param("db_create_file_dest"), i.dbUniqueName(), "controlfile", "ctl", "ctl"));
      if (i.param("db_recovery_file_dest") != null)
        targets.add(Db.omfName(i.param("db_recovery_file_dest"), i.dbUniqueName(), "controlfile", "ctl", "ctl"));
      String value = "'" + String.join("','", targets) + "'";
      i.setParam("control_files", Inst.display(value));
      i.save();
      if (i.spfile() != null)
      {
        Inst.ParamFile pf = Inst.ParamFile.read(i.spfile());
        pf.set("*", "control_files", value);
        pf.write();
      }
    }
    for (String t : targets)
    {
      Db.copyFile(from, t);
      print("output file name=" + t);
    }
    print("Finished restore at " + now());
  }

  private void switchToCopy(Db db) throws OraError
  {
    List<String[]> copies = db.table(Db.COPIES);
    for (String[] f : db.table(Db.DATAFILES))
    {
      String[] latest = null;
      for (String[] c : copies)
        if (c[2].equals(f[0]) && c[4].equals("A") && (latest == null || Long.parseLong(c[0]) > Long.parseLong(latest[0])))
          latest = c;
      if (latest == null)
        throw new OraError("RMAN-06571: datafile " + f[0] + " does not have recoverable copy");
    }
    for (String[] f : db.table(Db.DATAFILES))
    {
      String[] latest = null;
      for (String[] c : copies)
        if (c[2].equals(f[0]) && c[4].equals("A") && (latest == null || Long.parseLong(c[0]) > Long.parseLong(latest[0])))
          latest = c;
      f[2] = latest[3];
      copies.remove(latest);
      print("datafile " + f[0] + " switched to datafile copy \"" + f[2] + "\"");
    }
  }

  /** Copies the live records of a table (archived logs, pieces) to the recovery area. */
  private void copyAll(Inst i, Db db, String table, int nameCol, int statusCol, String kind, String ext,
                       boolean deleteInput) throws OraError
  {
    List<String[]> rows = db.table(table);
    int n = 0;
    for (String[] r : new ArrayList<String[]>(rows))
    {
      if (!r[statusCol].equals("A"))
        continue;
      String to = outputName(i, null, null, kind + File.separator +
                             new SimpleDateFormat("yyyy_MM_dd").format(new Date()), "copy" + r[0], ext, r[0]);
      Db.copyFile(r[nameCol], to);
      String[] copy = r.clone();
      copy[0] = String.valueOf(db.next("recid", 1));
      copy[nameCol] = to;
      rows.add(copy);
      print("input file name=" + r[nameCol] + " RECID=" + r[0]);
      print("output file name=" + to + " RECID=" + copy[0]);
      if (deleteInput)
      {
        Db.deleteFile(r[nameCol]);
        r[statusCol] = "D";
        print("deleted file name=" + r[nameCol] + " RECID=" + r[0]);
      }
      n++;
    }
    if (n == 0)
      print("specification does not match any " + kind + " in the repository");
  }

  private void copyCopies(Inst i, Db db, boolean controlFiles, boolean deleteInput) throws OraError
  {
    List<String[]> copies = db.table(Db.COPIES);
    for (String[] c : new ArrayList<String[]>(copies))
    {
      if (!c[4].equals("A") || c[2].equals("0") != controlFiles)
        continue;
      String tag = controlFiles ? "backup" : db.find(Db.DATAFILES, 0, c[2]) == null ? "copy"
                   : db.find(Db.DATAFILES, 0, c[2])[1];
      String to = outputName(i, null, null, controlFiles ? "controlfile" : "datafile", tag,
                             controlFiles ? "ctl" : "dbf", c[2]);
      Db.copyFile(c[3], to);
      String[] copy = c.clone();
      copy[0] = String.valueOf(db.next("recid", 1));
      copy[3] = to;
      copies.add(copy);
      print("input datafile copy RECID=" + c[0] + " file name=" + c[3]);
      print("output file name=" + to + " RECID=" + copy[0]);
      if (deleteInput)
      {
        Db.deleteFile(c[3]);
        copies.remove(c);
        print("deleted datafile copy");
      }
    }
  }
}
