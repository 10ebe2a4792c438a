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
  static final String[] OPTIONS = { "Partitioning", "Objects", "Real Application Clusters",
    "Advanced replication", "Bit-mapped indexes", "Connection multiplexing", "Connection pooling",
    "Database queuing", "Incremental backup and recovery", "Instead-of triggers",
    "Parallel backup and recovery", "Parallel execution", "Parallel load", "Point-in-time tablespace recovery",
    "Fine-grained access control", "Proxy authentication/authorization", "Change Data Capture",
    "Plan Stability", "Online Index Build", "Coalesce Index", "Managed Standby",
    "Materialized view rewrite", "Database resource manager", "Spatial", "Automatic Storage Management",
    "Export transportable tablespaces", "Transparent Application Failover", "Fast-Start Fault Recovery",
    "Sample Scan", "Java", "OLAP Window Functions", "Block Media Recovery", "Fine-grained Auditing",
    "Application Role", "Enterprise User Security", "Oracle Data Guard", "Oracle Label Security",
    "OLAP", "Basic Compression", "Join index", "Trial Recovery", "Data Mining",
    "Online Redefinition", "Streams Capture", "File Mapping", "Block Change Tracking",
    "Flashback Table", "Flashback Database", "Transparent Data Encryption", "Backup Encryption",
    "Unused Block Compression", "Oracle Database Vault", "Result Cache", "SQL Plan Management",
    "SecureFiles Encryption", "Real Application Testing", "Flashback Data Archive", "DICOM",
    "Active Data Guard", "Server Flash Cache", "Advanced Compression", "XStream",
    "Deferred Segment Creation" };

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
      "V$LOG", "GV$LOG", "V$STANDBY_LOG", "V$LOGFILE", "V$THREAD", "GV$THREAD", "V$DATAFILE_COPY",
      "V$BACKUP_PIECE", "V$BACKUP_SET", "V$ARCHIVED_LOG", "V$RECOVERY_FILE_DEST").contains(n);
  }

  private static boolean isOpenView(String n)
  {
    return Arrays.asList("DBA_DATA_FILES", "DBA_TEMP_FILES", "DBA_TABLESPACES", "DBA_REGISTRY",
      "DBA_USERS", "DATABASE_PROPERTIES", "DBA_DIRECTORIES", "ALL_DIRECTORIES", "ALL_OBJECTS").contains(n);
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
      Table t = new Table(n, "INST_ID", "INSTANCE_NUMBER", "INSTANCE_NAME", "HOST_NAME", "VERSION",
        "STARTUP_TIME", "STATUS", "PARALLEL", "THREAD#", "ARCHIVER", "LOGINS", "SHUTDOWN_PENDING",
        "DATABASE_STATUS", "INSTANCE_ROLE", "ACTIVE_STATE", "BLOCKED");
      for (Inst i : n.startsWith("G") ? Asm.peers(inst) : Arrays.asList(inst))
      {
        int number = Math.max(1, Integer.parseInt(i.param("instance_number")));
        String thread = i.open() ? String.valueOf(i.thread()) : i.param("thread");
        String log = i.mounted() ? Db.load(i.p.getProperty("database")).get("log_mode", "") : "";
        t.add(number, number, i.param("instance_name"), i.p.getProperty("host"), Db.VERSION,
          i.p.getProperty("started"), i.status(), i.cluster() ? "YES" : "NO", Integer.parseInt(thread),
          log.equals("ARCHIVELOG") && i.open() ? "STARTED" : "STOPPED",
          "TRUE".equals(i.p.getProperty("restricted")) ? "RESTRICTED" : "ALLOWED", "NO", "ACTIVE",
          "PRIMARY_INSTANCE", "NORMAL", "NO");
      }
      return t;
    }
    if (n.equals("V$PARAMETER") || n.equals("GV$PARAMETER") || n.equals("V$PARAMETER2"))
    {
      Table t = new Table(n, "INST_ID", "NUM", "NAME", "TYPE", "VALUE", "DISPLAY_VALUE", "ISDEFAULT",
        "ISSES_MODIFIABLE", "ISSYS_MODIFIABLE", "ISMODIFIED", "DESCRIPTION");
      for (Inst i : n.startsWith("G") ? Asm.peers(inst) : Arrays.asList(inst))
      {
        int num = 1;
        for (String p : i.paramNames())
        {
          String v = i.param(p);
          String value = v;
          if (p.equals("db_recovery_file_dest_size") && v != null)
            value = String.valueOf(Db.bytes(v));
          t.add(Math.max(1, Integer.parseInt(i.param("instance_number"))), num++, p,
            v != null && v.matches("(?i)true|false") ? 1 : 2, value, v,
            i.isSet(p) ? "FALSE" : "TRUE", "FALSE", Inst.isStatic(p) ? "FALSE" : "IMMEDIATE",
            "FALSE", p);
        }
      }
      return t;
    }
    if (n.equals("V$SPPARAMETER"))
    {
      Table t = new Table(n, "SID", "NAME", "VALUE", "DISPLAY_VALUE", "ISSPECIFIED");
      if (inst.spfile() != null)
        for (String[] e : Inst.ParamFile.read(inst.spfile()).entries)
          t.add(e[0], e[1], Inst.display(e[2]), Inst.display(e[2]), "TRUE");
      return t;
    }
    if (n.equals("V$OPTION"))
    {
      Table t = new Table(n, "PARAMETER", "VALUE");
      Properties off = State.load("options");
      for (String o : OPTIONS)
        t.add(o, off.getProperty(o, "TRUE").toUpperCase());
      return t;
    }
    if (n.equals("V$VERSION"))
    {
      Table t = new Table(n, "BANNER");
      t.add("Oracle Database 11g Enterprise Edition Release " + Db.VERSION + " - 64bit Production");
      return t;
    }
    if (n.equals("V$TIMEZONE_FILE"))
    {
      Table t = new Table(n, "FILENAME", "VERSION");
      t.add("timezlrg_14.dat", 14);
      return t;
    }
    if (n.equals("V$ARCHIVE_DEST"))
    {
      Table t = new Table(n, "DEST_ID", "DEST_NAME", "STATUS", "BINDING", "TARGET", "DESTINATION",
        "VALID_NOW", "ARCHIVER");
      for (String[] d : inst.archiveDests())
        t.add(Integer.parseInt(d[0]), "LOG_ARCHIVE_DEST_" + d[0], d[1], "OPTIONAL", d[2], d[3],
          d[3] == null ? "UNKNOWN" : "YES", "ARCH");
      return t;
    }
    return null;
  }

  private static Table mountView(String n, Inst inst, Db db) throws OraError
  {
    Table t;
    if (n.equals("V$DATABASE"))
    {
      t = new Table(n, "DBID", "NAME", "CREATED", "LOG_MODE", "OPEN_MODE", "DATABASE_ROLE",
        "CONTROLFILE_TYPE", "FS_FAILOVER_STATUS", "PRIMARY_DB_UNIQUE_NAME", "DB_UNIQUE_NAME",
        "PLATFORM_NAME", "FLASHBACK_ON", "FORCE_LOGGING", "CURRENT_SCN");
      t.add(new BigDecimal(db.dbid()), db.name, db.get("created", ""), db.get("log_mode", ""),
        inst.open() ? inst.p.getProperty("open_mode") : "MOUNTED", db.get("database_role", "PRIMARY"),
        db.get("database_role", "PRIMARY").equals("PRIMARY") ? "CURRENT" : "STANDBY", "DISABLED",
        db.get("primary_db_unique_name", ""), inst.dbUniqueName(), "Linux x86 64-bit", "NO", "NO",
        db.scn());
    }
    else if (n.equals("V$CONTROLFILE"))
    {
      t = new Table(n, "STATUS", "NAME", "IS_RECOVERY_DEST_FILE", "BLOCK_SIZE");
      for (String c : inst.controlFiles())
        t.add(null, c, inRecoveryArea(inst, c), 16384);
    }
    else if (n.equals("V$DATAFILE") || n.equals("V$TEMPFILE"))
    {
      boolean temp = n.equals("V$TEMPFILE");
      t = new Table(n, "FILE#", "NAME", "TS#", "STATUS", "ENABLED", "BYTES", "BLOCKS", "BLOCK_SIZE",
        "CHECKPOINT_CHANGE#", "CREATION_CHANGE#", "CREATION_TIME");
      for (String[] f : db.table(temp ? Db.TEMPFILES : Db.DATAFILES))
        t.add(Integer.parseInt(f[0]), f[2], tsNumber(db, f[1]),
          temp ? "ONLINE" : f[1].equals("SYSTEM") ? "SYSTEM" : "ONLINE", "READ WRITE",
          Long.parseLong(f[3]), Long.parseLong(f[3]) / Db.BLOCK, Db.BLOCK, db.scn(), 7, db.get("created", ""));
    }
    else if (n.equals("V$TABLESPACE"))
    {
      t = new Table(n, "TS#", "NAME", "INCLUDED_IN_DATABASE_BACKUP", "BIGFILE");
      for (String[] ts : db.table(Db.TABLESPACES))
        t.add(tsNumber(db, ts[0]), ts[0], ts[1].equals("TEMPORARY") ? "NO" : "YES", "NO");
    }
    else if (n.equals("V$LOG") || n.equals("GV$LOG") || n.equals("V$STANDBY_LOG"))
    {
      String type = n.equals("V$STANDBY_LOG") ? "STANDBY" : "ONLINE";
      t = new Table(n, "GROUP#", "THREAD#", "SEQUENCE#", "BYTES", "BLOCKSIZE", "MEMBERS", "ARCHIVED",
        "STATUS", "FIRST_CHANGE#");
      for (String[] g : db.table(Db.LOGS))
        if (g[Redo.TYPE].equals(type))
          t.add(Integer.parseInt(g[0]), Integer.parseInt(g[1]), Integer.parseInt(g[2]),
            Long.parseLong(g[3]), 512, Redo.members(db, g[0]).size(), g[6], g[5], 1000);
    }
    else if (n.equals("V$LOGFILE"))
    {
      t = new Table(n, "GROUP#", "STATUS", "TYPE", "MEMBER", "IS_RECOVERY_DEST_FILE");
      for (String[] m : db.table(Db.LOGFILES))
      {
        String[] g = Redo.group(db, m[0]);
        t.add(Integer.parseInt(m[0]), null, g == null ? "ONLINE" : g[Redo.TYPE], m[1],
          inRecoveryArea(inst, m[1]));
      }
    }
    else if (n.equals("V$THREAD") || n.equals("GV$THREAD"))
    {
      t = new Table(n, "THREAD#", "STATUS", "ENABLED", "GROUPS", "INSTANCE", "SEQUENCE#", "CURRENT_GROUP#");
      for (String[] th : db.table(Db.THREADS))
      {
        String status = "CLOSED";
        for (Inst i : inst.peers())
          if (i.open() && String.valueOf(i.thread()).equals(th[0]))
            status = "OPEN";
        int seq = 0;
        int cur = 0;
        List<String[]> groups = Redo.groups(db, Integer.parseInt(th[0]));
        for (String[] g : groups)
          if (g[Redo.STATUS].equals("CURRENT"))
          {
            seq = Integer.parseInt(g[Redo.SEQ]);
            cur = Integer.parseInt(g[0]);
          }
        t.add(Integer.parseInt(th[0]), status, th[1], groups.size(), th[2], seq, cur);
      }
    }
    else if (n.equals("V$DATAFILE_COPY"))
    {
      t = new Table(n, "RECID", "STAMP", "NAME", "TAG", "FILE#", "STATUS", "CHECKPOINT_CHANGE#",
        "IS_RECOVERY_DEST_FILE", "DELETED");
      for (String[] c : db.table(Db.COPIES))
        t.add(Long.parseLong(c[0]), Long.parseLong(c[1]), c[3], "TAG", Integer.parseInt(c[2]), c[4],
          Long.parseLong(c[5]), inRecoveryArea(inst, c[3]), c[4].equals("D") ? "YES" : "NO");
    }
    else if (n.equals("V$BACKUP_PIECE"))
    {
      t = new Table(n, "RECID", "STAMP", "SET_STAMP", "SET_COUNT", "HANDLE", "STATUS", "DEVICE_TYPE");
      for (String[] b : db.table(Db.BACKUPS))
        t.add(Long.parseLong(b[0]), Long.parseLong(b[1]), Long.parseLong(b[2]), Long.parseLong(b[3]),
          b[4], b[5], "DISK");
    }
    else if (n.equals("V$BACKUP_SET"))
    {
      // one piece a set; a set has no status of its own (its pieces do)
      t = new Table(n, "RECID", "STAMP", "SET_STAMP", "SET_COUNT", "BACKUP_TYPE", "CONTROLFILE_INCLUDED");
      for (String[] b : db.table(Db.BACKUPS))
        t.add(Long.parseLong(b[0]), Long.parseLong(b[1]), Long.parseLong(b[2]), Long.parseLong(b[3]),
          "D", b[6].equals("CONTROLFILE") ? "YES" : "NO");
    }
    else if (n.equals("V$ARCHIVED_LOG"))
    {
      t = new Table(n, "RECID", "STAMP", "NAME", "THREAD#", "SEQUENCE#", "STATUS", "ARCHIVED", "DELETED");
      for (String[] a : db.table(Db.ARCHIVED))
        t.add(Long.parseLong(a[0]), Long.parseLong(a[1]), a[4], Integer.parseInt(a[2]),
          Integer.parseInt(a[3]), a[5], "YES", a[5].equals("D") ? "YES" : "NO");
    }
    else
    {
      t = new Table(n, "NAME", "SPACE_LIMIT", "SPACE_USED", "SPACE_RECLAIMABLE", "NUMBER_OF_FILES");
      String dest = inst.param("db_recovery_file_dest");
      long limit = Db.bytes(inst.param("db_recovery_file_dest_size"));
      long[] used = dest == null || Db.isAsm(dest) ? new long[2] : usage(new File(dest));
      t.add(dest, limit, used[0], 0, used[1]);
    }
    return t;
  }

  private static Table openView(String n, Inst inst, Db db)
  {
    Table t;
    if (n.equals("DBA_DATA_FILES") || n.equals("DBA_TEMP_FILES"))
    {
      t = new Table(n, "FILE_NAME", "FILE_ID", "TABLESPACE_NAME", "BYTES", "BLOCKS", "STATUS",
        "AUTOEXTENSIBLE", "MAXBYTES", "MAXBLOCKS", "INCREMENT_BY", "ONLINE_STATUS");
      for (String[] f : db.table(n.equals("DBA_DATA_FILES") ? Db.DATAFILES : Db.TEMPFILES))
        t.add(f[2], Integer.parseInt(f[0]), f[1], Long.parseLong(f[3]), Long.parseLong(f[3]) / Db.BLOCK,
          "AVAILABLE", f[4], Long.parseLong(f[5]), Long.parseLong(f[5]) / Db.BLOCK, Long.parseLong(f[6]),
          f[1].equals("SYSTEM") ? "SYSTEM" : "ONLINE");
    }
    else if (n.equals("DBA_TABLESPACES"))
    {
      t = new Table(n, "TABLESPACE_NAME", "BLOCK_SIZE", "STATUS", "CONTENTS", "LOGGING",
        "EXTENT_MANAGEMENT", "BIGFILE");
      for (String[] ts : db.table(Db.TABLESPACES))
        t.add(ts[0], Db.BLOCK, "ONLINE", ts[1], "LOGGING", "LOCAL", "NO");
    }
    else if (n.equals("DBA_REGISTRY"))
    {
      t = new Table(n, "COMP_ID", "COMP_NAME", "VERSION", "STATUS", "SCHEMA");
      for (String[] r : db.table(Db.REGISTRY))
        t.add(r[0], r[1], r[2], r[3], "SYS");
    }
    else if (n.equals("DBA_USERS"))
    {
      t = new Table(n, "USERNAME", "USER_ID", "ACCOUNT_STATUS");
      int id = 0;
      for (String[] u : db.table(Db.USERS))
        t.add(u[0], id++, u[1]);
    }
    else if (n.equals("DATABASE_PROPERTIES"))
    {
      t = new Table(n, "PROPERTY_NAME", "PROPERTY_VALUE", "DESCRIPTION");
      String temp = null;
      for (String[] ts : db.table(Db.TABLESPACES))
        if (temp == null && ts[1].equals("TEMPORARY"))
          temp = ts[0];
      t.add("DEFAULT_TEMP_TABLESPACE", temp, "Name of default temporary tablespace");
      t.add("DEFAULT_PERMANENT_TABLESPACE", db.find(Db.TABLESPACES, 0, "USERS") != null ? "USERS" : "SYSTEM",
        "Name of default permanent tablespace");
      t.add("GLOBAL_DB_NAME", inst.dbUniqueName().toUpperCase(), "Global database name");
    }
    else if (n.equals("ALL_OBJECTS"))
    {
      t = new Table(n, "OWNER", "OBJECT_NAME", "OBJECT_TYPE", "STATUS");
      for (String[] p : db.table(Db.PACKAGES))
        t.add(p[0], p[1], "PACKAGE", "VALID");
    }
    else
    {
      t = new Table(n, "OWNER", "DIRECTORY_NAME", "DIRECTORY_PATH");
      for (String[] d : db.table(Db.DIRECTORIES))
        t.add("SYS", d[0], d[1]);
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

  private static String inRecoveryArea(Inst inst, String path)
  {
    String dest = inst.param("db_recovery_file_dest");
    return dest != null && path.startsWith(dest) ? "YES" : "NO";
  }

  /** The bytes and files under a folder. */
  private static long[] usage(File dir)
  {
    long[] u = new long[2];
    File[] files = dir.listFiles();
    if (files != null)
      for (File f : files)
      {
        if (f.isDirectory())
        {
          long[] sub = usage(f);
          u[0] += sub[0];
          u[1] += sub[1];
        }
        else
        {
          u[0] += f.length();
          u[1]++;
        }
      }
    return u;
  }
}
