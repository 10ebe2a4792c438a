/*
 * Stand-in for the Oracle database (not available here): what runs and tests
 * (and the other host stand-ins) do to the stand-in database without SQL*Plus.
 *
 *   OracleDb.create(home, sid, dbName, dataDir, sysPassword, options...)
 *       creates a database as an assistant would: data, temp and redo files and
 *       two control files in dataDir, <home>/dbs/spfile<SID>.ora and
 *       <home>/dbs/orapw<SID>, the database's state; the instance stays down.
 *       Options: "archivelog", "recovery=<dir>" (recovery area of 4G), "open".
 *   OracleDb.startup(sid, home, mode)   starts an instance: "nomount", "mount", "open"
 *   OracleDb.startup(sid)               the same, open, in the home it last ran in
 *   OracleDb.shutdown(sid, mode)        "normal", "immediate", "abort"
 *   OracleDb.status(sid)                DOWN, STARTED, MOUNTED or OPEN
 *   OracleDb.sql(sid, statement)        runs a statement as SYSDBA on a running instance
 * ASM, as the host has it (Asm):
 *   OracleDb.addAsmDisk(path, sizeMb)   a CANDIDATE disk of asm/disks
 *   OracleDb.asmInstances()             the ASM instances it knows, {sid, home}
 *   OracleDb.createAsm(home, sid, sysPassword, "name=value"...)
 *       an ASM instance: <home>/dbs/spfile<SID>.ora and orapw<SID>; it stays down.
 *       Disk groups: sql(sid, "create diskgroup ...") on the started instance.
 * A failure throws IllegalStateException with the database's error lines.
 * The same from a shell:
 *   java oracle.standin.OracleDb create <home> <sid> <db_name> <data_dir> [<option>...]
 *   java oracle.standin.OracleDb startup <sid> [<home> [<mode>]]
 *   java oracle.standin.OracleDb shutdown <sid> [<mode>]
 *   java oracle.standin.OracleDb status <sid>
 *   java oracle.standin.OracleDb sql <sid> <statement>
 *   java oracle.standin.OracleDb asmdisk <path> <size_mb>
 *   java oracle.standin.OracleDb createasm <home> <sid> [<name>=<value>...]
 */
package oracle.standin;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class OracleDb
{
  public static void main(String[] args)
  {
    try
    {
      if (args[0].equals("create"))
        create(args[1], args[2], args[3], args[4], "change_on_install",
               Arrays.copyOfRange(args, 5, args.length));
      else if (args[0].equals("startup"))
        print(startup(args[1], args.length > 2 ? args[2] : null, args.length > 3 ? args[3] : "open"));
      else if (args[0].equals("shutdown"))
        print(shutdown(args[1], args.length > 2 ? args[2] : "immediate"));
      else if (args[0].equals("status"))
        System.out.println(status(args[1]));
      else if (args[0].equals("sql"))
        System.out.println(sql(args[1], args[2]));
      else if (args[0].equals("asmdisk"))
        addAsmDisk(args[1], Integer.parseInt(args[2]));
      else if (args[0].equals("createasm"))
        createAsm(args[1], args[2], "change_on_install", Arrays.copyOfRange(args, 3, args.length));
    }
    catch (IllegalStateException e)
    {
      System.out.println(e.getMessage());
      System.exit(1);
    }
  }

  private static void print(List<String> lines)
  {
    for (String l : lines)
      System.out.println(l);
  }

  public static String status(String sid)
  {
    return Inst.load(sid).status();
  }

  public static List<String> startup(String sid)
  {
    return startup(sid, null, "open");
  }

  /** @param home the Oracle home; null for the one the instance last ran in */
  public static List<String> startup(String sid, String home, String mode)
  {
    String h = home != null ? home : Inst.load(sid).home();
    if (h == null)
      throw new IllegalStateException("ORA-01078: failure in processing system parameters");
    List<String> lines = new ArrayList<String>();
    Session s = session(h, sid, lines);
    try
    {
      s.startup(mode == null ? "" : mode);
    }
    catch (OraError e)
    {
      throw failure(e);
    }
    return lines;
  }

  public static List<String> shutdown(String sid, String mode)
  {
    List<String> lines = new ArrayList<String>();
    Session s = session(Inst.load(sid).home(), sid, lines);
    try
    {
      // A null mode shuts down IMMEDIATE here, unlike SQL*Plus, where SHUTDOWN with no mode is
      // NORMAL.
      s.shutdown(mode == null ? "immediate" : mode);
    }
    catch (OraError e)
    {
      throw failure(e);
    }
    return lines;
  }

  /** Runs a statement (not a query) as SYSDBA on the running instance; what it answers, e.g. "Diskgroup created.". */
  public static String sql(String sid, String statement)
  {
    Session s = session(Inst.load(sid).home(), sid, new ArrayList<String>());
    try
    {
      return String.valueOf(s.execute(statement));
    }
    catch (OraError e)
    {
      throw failure(e);
    }
  }

  /** The ASM instances the database knows, {sid, home}: the one the clusterware has on this node first. */
  public static List<String[]> asmInstances()
  {
    return Asm.instances();
  }

  /** A disk of this host that ASM can use: a CANDIDATE line of asm/disks; a disk it has already is left alone. */
  public static void addAsmDisk(final String path, final int sizeMb)
  {
    try
    {
      Session.locked(() -> {
        List<String[]> disks = Asm.rows("asm/disks");
        for (String[] d : disks)
          if (d[Asm.PATH].equals(path))
            return null;
        disks.add(new String[] { path, "", "", "", String.valueOf(sizeMb), "CANDIDATE" });
        Asm.write("asm/disks", disks);
        return null;
      });
    }
    catch (OraError e)
    {
      throw failure(e);
    }
  }

  /**
   * Creates an ASM instance as ASMCA does: <home>/dbs/spfile<SID>.ora with instance_type asm
   * and the parameters given as "name=value" (values as a parameter file writes them, or
   * plain), and the password file <home>/dbs/orapw<SID> with SYS; the instance stays down.
   */
  public static void createAsm(final String home, final String sid, final String sysPassword, final String... params)
  {
    try
    {
      Session.locked(() -> {
        String dbs = home + File.separator + "dbs" + File.separator;
        if (Db.fileExists(dbs + "spfile" + sid + ".ora") || Db.fileExists(dbs + "init" + sid + ".ora"))
          throw new OraError("ORA-17502: ksfdcre:4 Failed to create file " + dbs + "spfile" + sid + ".ora",
                             "ORA-27038: created file already exists");
        Inst.ParamFile sp = new Inst.ParamFile(dbs + "spfile" + sid + ".ora");
        sp.set("*", "instance_type", "'asm'");
        for (String p : params)
        {
          int eq = p.indexOf('=');
          String v = p.substring(eq + 1).trim();
          sp.set("*", p.substring(0, eq).trim(), v.startsWith("'") ? v : Inst.raw(v));
        }
        sp.write();
        Orapwd.setHash(dbs + "orapw" + sid, "SYS", Orapwd.hash(sysPassword));
        Inst i = Inst.load(sid);
        i.stop();
        i.p.setProperty("home", home);
        i.save();
        return null;
      });
    }
    catch (OraError e)
    {
      throw failure(e);
    }
  }

  private static Session session(String home, String sid, final List<String> lines)
  {
    Session s = new Session(home, sid, new Session.Out()
    {
      public void line(String l)
      {
        lines.add(l);
      }
    });
    try
    {
      s.connect(null, null, null, "SYSDBA");
    }
    catch (OraError e)
    {
      throw failure(e);
    }
    return s;
  }

  private static IllegalStateException failure(OraError e)
  {
    return new IllegalStateException(String.join("\n", e.lines));
  }

  /** Creates a database (see the class comment); its instance stays down unless "open" is given. */
  public static void create(String home, String sid, String dbName, String dataDir, String sysPassword,
                            String... options)
  {
    try
    {
      Session.locked(() -> {
        doCreate(home, sid, dbName, dataDir, sysPassword, Arrays.asList(options));
        return null;
      });
    }
    catch (OraError e)
    {
      throw failure(e);
    }
    if (Arrays.asList(options).contains("open"))
      startup(sid, home, "open");
  }

  private static void doCreate(String home, String sid, String dbName, String dataDir, String sysPassword,
                               List<String> options) throws OraError
  {
    if (Db.exists(dbName))
      throw new OraError("ORA-01501: CREATE DATABASE failed",
                         "ORA-01100: database already mounted");
    String d = Db.isAsm(dataDir) ? dataDir + "/" : new File(dataDir).getAbsolutePath() + File.separator;
    Db db = Db.create(dbName, String.valueOf(1000000000L + new Random().nextInt(1000000000)));
    String[][] ts = { { "SYSTEM", "PERMANENT", "system01.dbf", "786432000" },
                      { "SYSAUX", "PERMANENT", "sysaux01.dbf", "576716800" },
                      { "UNDOTBS1", "UNDO", "undotbs01.dbf", "104857600" },
                      { "USERS", "PERMANENT", "users01.dbf", "5242880" },
                      { "TEMP", "TEMPORARY", "temp01.dbf", "20971520" } };
    int file = 1;
    for (String[] t : ts)
    {
      db.table(Db.TABLESPACES).add(new String[] { t[0], t[1] });
      String table = t[1].equals("TEMPORARY") ? Db.TEMPFILES : Db.DATAFILES;
      String no = String.valueOf(table.equals(Db.TEMPFILES) ? 1 : file++);
      Db.createFile(d + t[2], Long.parseLong(t[3]), false,
                    "stand-in " + (table.equals(Db.TEMPFILES) ? "temp" : "data") + " file of " + db.name +
                    " tablespace " + t[0] + "\n");
      db.table(table).add(new String[] { no, t[0], d + t[2], t[3], "YES", "34359721984", "1280" });
    }
    for (int g = 1; g <= 3; g++)
    {
      Redo.addGroup(db, 1, g, 52428800L, "ONLINE", Arrays.asList(d + "redo0" + g + ".log"), false);
      String[] group = Redo.group(db, String.valueOf(g));
      group[Redo.SEQ] = g == 1 ? "1" : "0";
      group[Redo.STATUS] = g == 1 ? "CURRENT" : "UNUSED";
    }
    db.find(Db.THREADS, 0, "1")[1] = "PUBLIC";
    db.find(Db.THREADS, 0, "1")[2] = sid;
    db.table(Db.REGISTRY).add(new String[] { "CATALOG", "Oracle Database Catalog Views", Db.VERSION, "VALID" });
    db.table(Db.REGISTRY).add(new String[] { "CATPROC", "Oracle Database Packages and Types", Db.VERSION, "VALID" });
    db.table(Db.REGISTRY).add(new String[] { "RAC", "Oracle Real Application Clusters", Db.VERSION, "OPTION OFF" });
    String pw = Orapwd.hash(sysPassword);
    for (String u : new String[] { "SYS", "SYSTEM", "OUTLN", "DBSNMP", "SYSMAN" })
      db.table(Db.USERS).add(new String[] { u, u.startsWith("SYS") && !u.equals("SYSMAN") ? "OPEN"
                                              : "EXPIRED & LOCKED", pw });
    for (String c : new String[] { "control01.ctl", "control02.ctl" })
      Db.createFile(d + c, 0, false, db.controlFileText());
    Inst.ParamFile sp = new Inst.ParamFile(home + File.separator + "dbs" + File.separator + "spfile" + sid + ".ora");
    sp.set("*", "db_name", "'" + dbName + "'");
    sp.set("*", "db_block_size", String.valueOf(Db.BLOCK));
    sp.set("*", "compatible", "'" + Db.VERSION + "'");
    sp.set("*", "control_files", "'" + d + "control01.ctl','" + d + "control02.ctl'");
    sp.set("*", "undo_tablespace", "'UNDOTBS1'");
    sp.set("*", "remote_login_passwordfile", "'EXCLUSIVE'");
    sp.set("*", "processes", "150");
    sp.set("*", "open_cursors", "300");
    sp.set("*", "dispatchers", "'(PROTOCOL=TCP) (SERVICE=" + sid + "XDB)'");
    for (String o : options)
      if (o.startsWith("recovery="))
      {
        sp.set("*", "db_recovery_file_dest_size", "4G");
        sp.set("*", "db_recovery_file_dest", "'" + o.substring(9) + "'");
        new File(o.substring(9)).mkdirs();
      }
    if (options.contains("archivelog"))
      db.set("log_mode", "ARCHIVELOG");
    sp.write();
    Orapwd.setHash(home + File.separator + "dbs" + File.separator + "orapw" + sid, "SYS", pw);
    db.save();
    Inst i = Inst.load(sid);
    i.stop();
    i.p.setProperty("home", home);
    i.save();
  }
}
