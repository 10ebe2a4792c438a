/*
 * Stand-in for the Oracle database (not available here): the dictionary and
 * dynamic performance views that the assistants query (v$, gv$, dba_),
 * computed from the state of the instance and its database. A view that
 * needs a mounted or open database says so with the error a real one gives.
 */
package oracle.standin;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * Builds each view a caller queries as an in-memory table of rows, taken from the instance and
 * database state, after first checking that the instance is up and then that the database is
 * mounted or open as that view needs.
 */
class Views
{
  static final class Table
  {
    final String name;
    final String[] cols;
    final List<Object[]> rows = new ArrayList<Object[]>();

    Table(String name, String... cols)
    {
      this.name = name;
      this.cols = cols;
    }

    /**
     * Each view here has only a few of the real view's columns, so asking for any other column
     * name gives -1.
     */
    int column(String n)
    {
      for (int i = 0; i < cols.length; i++)
        if (cols[i].equalsIgnoreCase(n))
          return i;
      return -1;
    }

    void add(Object... values)
    {
      Object[] row = new Object[cols.length];
      for (int i = 0; i < values.length; i++)
        row[i] = values[i] instanceof Integer || values[i] instanceof Long
          ? new BigDecimal(values[i].toString())
          : (values[i] instanceof String && ((String) values[i]).length() == 0 ? null : values[i]);
      rows.add(row);
    }
  }

  /** The options of the home: all on, less those the state file "options" turns off (name=FALSE). */
  static final String[] OPTIONS = { "Partitioning", "Real Application Clusters", "Spatial", "OLAP",
    "Oracle Database Vault", "Oracle Label Security" };

  static Table table(String name, Session s) throws OraError
  {
    String n = name.toUpperCase();
    if (n.startsWith("SYS.") || n.startsWith("PUBLIC."))
      n = n.substring(n.indexOf('.') + 1);
    n = n.replace("V_$", "V$");
    Inst inst = s.instance();
    if (!inst.up())
      throw OraError.notAvailable();
    Table t = instanceView(n, inst);
    if (t != null)
      return t;
    if (n.startsWith("V$ASM_") || n.startsWith("GV$ASM_"))
      return Asm.view(n, inst);
    if (isMountView(n))
    {
      if (!inst.mounted())
        throw new OraError("ORA-01507: database not mounted");
      t = mountView(n, inst, inst.db());
      if (t != null)
        return t;
    }
    if (isOpenView(n))
    {
      if (!inst.mounted() || !inst.open())
        throw new OraError("ORA-01219: database not open: queries allowed on fixed tables/views only");
      return openView(n, inst, inst.db());
    }
    throw new OraError("ORA-00942: table or view does not exist");
  }

  private static boolean isMountView(String n)
  {
    return Arrays.asList("V$DATABASE", "V$CONTROLFILE", "V$DATAFILE", "V$TEMPFILE", "V$TABLESPACE",
      "V$LOG", "V$STANDBY_LOG", "V$LOGFILE", "V$THREAD", "V$DATAFILE_COPY",
      "V$BACKUP_PIECE", "V$BACKUP_SET", "V$ARCHIVED_LOG", "V$RECOVERY_FILE_DEST").contains(n);
  }

  private static boolean isOpenView(String n)
  {
    return Arrays.asList("DBA_DATA_FILES", "DBA_TEMP_FILES", "DBA_TABLESPACES", "DBA_REGISTRY",
      "DBA_USERS", "ALL_OBJECTS").contains(n);
  }

  private static Table instanceView(String n, Inst inst) throws OraError
  {
    if (n.equals("DUAL"))
    {
      Table t = new Table(n, "DUMMY");
      t.add("X");
      return t;
    }
    if (n.equals("V$INSTANCE") || n.equals("GV$INSTANCE"))
    {
      Table t = new Table(n, "INST_ID", "INSTANCE_NAME", "VERSION", "STATUS");
      for (Inst i : n.startsWith("G") ? Asm.peers(inst) : Arrays.asList(inst))
        t.add(Math.max(1, Integer.parseInt(i.param("instance_number"))), i.param("instance_name"), Db.VERSION,
          i.status());
      return t;
    }
    if (n.equals("V$PARAMETER"))
    {
      Table t = new Table(n, "NAME", "VALUE", "ISDEFAULT");
      for (String p : inst.paramNames())
      {
        String v = inst.param(p);
        if (p.equals("db_recovery_file_dest_size") && v != null)
          v = String.valueOf(Db.bytes(v));
        t.add(p, v, inst.isSet(p) ? "FALSE" : "TRUE");
      }
      return t;
    }
    if (n.equals("V$SPPARAMETER"))
    {
      Table t = new Table(n, "SID", "NAME", "VALUE", "ISSPECIFIED");
      if (inst.spfile() != null)
        for (String[] e : Inst.ParamFile.read(inst.spfile()).entries)
          t.add(e[0], e[1], Inst.display(e[2]), "TRUE");
      return t;
    }
    if (n.equals("V$OPTION"))
    {
      Table t = new Table(n, "PARAMETER", "VALUE");
      Properties off = State.load("options");
      // Only these six options are listed, while a real V$OPTION lists many more.
      for (String o : OPTIONS)
        t.add(o, off.getProperty(o, "TRUE").toUpperCase());
      return t;
    }
    if (n.equals("V$TIMEZONE_FILE"))
    {
      Table t = new Table(n, "VERSION");
      // The time zone file version is fixed here, while a real database reports the version of the
      // file it has installed.
      t.add(14);
      return t;
    }
    if (n.equals("V$ARCHIVE_DEST"))
    {
      Table t = new Table(n, "DEST_ID", "STATUS", "TARGET", "DESTINATION");
      for (String[] d : inst.archiveDests())
        t.add(Integer.parseInt(d[0]), d[1], d[2], d[3]);
      return t;
    }
    return null;
  }

  private static Table mountView(String n, Inst inst, Db db) throws OraError
  {
    Table t;
    if (n.equals("V$DATABASE"))
    {
      t = new Table(n, "DBID", "NAME", "LOG_MODE", "OPEN_MODE", "DATABASE_ROLE", "FS_FAILOVER_STATUS",
        "PRIMARY_DB_UNIQUE_NAME");
      // FS_FAILOVER_STATUS is always DISABLED here, while a real database reports other values
      // once fast-start failover is configured.
      t.add(new BigDecimal(db.dbid()), db.name, db.get("log_mode", ""),
        inst.open() ? inst.p.getProperty("open_mode") : "MOUNTED", db.get("database_role", "PRIMARY"), "DISABLED",
        db.get("primary_db_unique_name", ""));
    }
    else if (n.equals("V$CONTROLFILE"))
    {
      t = new Table(n, "NAME");
      for (String c : inst.controlFiles())
        t.add(c);
    }
    else if (n.equals("V$DATAFILE") || n.equals("V$TEMPFILE"))
    {
      boolean temp = n.equals("V$TEMPFILE");
      t = new Table(n, "FILE#", "NAME", "TS#", "STATUS", "BLOCK_SIZE");
      for (String[] f : db.table(temp ? Db.TEMPFILES : Db.DATAFILES))
        t.add(Integer.parseInt(f[0]), f[2], tsNumber(db, f[1]),
          temp ? "ONLINE" : f[1].equals("SYSTEM") ? "SYSTEM" : "ONLINE", Db.BLOCK);
    }
    else if (n.equals("V$TABLESPACE"))
    {
      t = new Table(n, "TS#", "NAME");
      for (String[] ts : db.table(Db.TABLESPACES))
        t.add(tsNumber(db, ts[0]), ts[0]);
    }
    else if (n.equals("V$LOG") || n.equals("V$STANDBY_LOG"))
    {
      String type = n.equals("V$STANDBY_LOG") ? "STANDBY" : "ONLINE";
      t = new Table(n, "GROUP#", "THREAD#", "BYTES");
      for (String[] g : db.table(Db.LOGS))
        if (g[Redo.TYPE].equals(type))
          t.add(Integer.parseInt(g[0]), Integer.parseInt(g[1]), Long.parseLong(g[3]));
    }
    else if (n.equals("V$LOGFILE"))
    {
      t = new Table(n, "GROUP#", "TYPE", "MEMBER");
      for (String[] m : db.table(Db.LOGFILES))
      {
        String[] g = Redo.group(db, m[0]);
        t.add(Integer.parseInt(m[0]), g == null ? "ONLINE" : g[Redo.TYPE], m[1]);
      }
    }
    else if (n.equals("V$THREAD"))
    {
      t = new Table(n, "THREAD#", "STATUS");
      for (String[] th : db.table(Db.THREADS))
      {
        String status = "CLOSED";
        for (Inst i : inst.peers())
          if (i.open() && String.valueOf(i.thread()).equals(th[0]))
            status = "OPEN";
        t.add(Integer.parseInt(th[0]), status);
      }
    }
    else if (n.equals("V$DATAFILE_COPY"))
    {
      t = new Table(n, "RECID", "STAMP", "FILE#", "STATUS", "CHECKPOINT_CHANGE#");
      for (String[] c : db.table(Db.COPIES))
        t.add(Long.parseLong(c[0]), Long.parseLong(c[1]), Integer.parseInt(c[2]), c[4], Long.parseLong(c[5]));
    }
    else if (n.equals("V$BACKUP_PIECE"))
    {
      t = new Table(n, "SET_STAMP", "SET_COUNT", "STATUS");
      for (String[] b : db.table(Db.BACKUPS))
        t.add(Long.parseLong(b[2]), Long.parseLong(b[3]), b[5]);
    }
    else if (n.equals("V$BACKUP_SET"))
    {
      // one piece a set; a set has no status of its own (its pieces do)
      t = new Table(n, "SET_STAMP", "SET_COUNT");
      for (String[] b : db.table(Db.BACKUPS))
        t.add(Long.parseLong(b[2]), Long.parseLong(b[3]));
    }
    else if (n.equals("V$ARCHIVED_LOG"))
    {
      t = new Table(n, "STATUS");
      for (String[] a : db.table(Db.ARCHIVED))
        t.add(a[5]);
    }
    else
    {
      t = new Table(n, "NAME", "SPACE_LIMIT", "SPACE_USED");
      String dest = inst.param("db_recovery_file_dest");
      long limit = Db.bytes(inst.param("db_recovery_file_dest_size"));
      t.add(dest, limit, dest == null || Db.isAsm(dest) ? 0 : usage(new File(dest)));
    }
    return t;
  }

  private static Table openView(String n, Inst inst, Db db)
  {
    Table t;
    if (n.equals("DBA_DATA_FILES") || n.equals("DBA_TEMP_FILES"))
    {
      t = new Table(n, "FILE_NAME", "FILE_ID", "TABLESPACE_NAME", "BYTES", "AUTOEXTENSIBLE", "MAXBLOCKS",
        "INCREMENT_BY");
      for (String[] f : db.table(n.equals("DBA_DATA_FILES") ? Db.DATAFILES : Db.TEMPFILES))
        t.add(f[2], Integer.parseInt(f[0]), f[1], Long.parseLong(f[3]), f[4], Long.parseLong(f[5]) / Db.BLOCK,
          Long.parseLong(f[6]));
    }
    else if (n.equals("DBA_TABLESPACES"))
    {
      t = new Table(n, "TABLESPACE_NAME", "CONTENTS");
      for (String[] ts : db.table(Db.TABLESPACES))
        t.add(ts[0], ts[1]);
    }
    else if (n.equals("DBA_REGISTRY"))
    {
      t = new Table(n, "COMP_ID", "STATUS");
      for (String[] r : db.table(Db.REGISTRY))
        t.add(r[0], r[3]);
    }
    else if (n.equals("DBA_USERS"))
    {
      t = new Table(n, "USERNAME", "ACCOUNT_STATUS");
      for (String[] u : db.table(Db.USERS))
        t.add(u[0], u[1]);
    }
    else
    {
      // Only packages are listed, and all of them as VALID, while the real ALL_OBJECTS lists every
      // kind of object the user can see, each with its actual status.
      t = new Table(n, "OWNER", "OBJECT_NAME", "OBJECT_TYPE", "STATUS");
      for (String[] p : db.table(Db.PACKAGES))
        t.add(p[0], p[1], "PACKAGE", "VALID");
    }
    return t;
  }

  static int tsNumber(Db db, String name)
  {
    List<String[]> ts = db.table(Db.TABLESPACES);
    for (int i = 0; i < ts.size(); i++)
      if (ts.get(i)[0].equalsIgnoreCase(name))
        return i;
    return -1;
  }

  /** The bytes under a folder. */
  private static long usage(File dir)
  {
    long u = 0;
    File[] files = dir.listFiles();
    if (files != null)
      for (File f : files)
        u += f.isDirectory() ? usage(f) : f.length();
    return u;
  }
}
