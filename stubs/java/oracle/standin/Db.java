/*
 * Stand-in for the Oracle database (not available here): what a database's
 * control file knows (its tablespaces, data, temp and redo files, threads,
 * copies and backups), kept in the state folder under databases/<DB_NAME>/,
 * and the files themselves, which are real files where the statements name
 * them (or entries of asm/files for paths on an ASM disk group, "+DG/...").
 */
package oracle.standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

class Db
{
  static final String VERSION = "11.2.0.4.0";
  static final long BLOCK = 8192;

  /* the tables of a database, one state file each, fields separated by '|' */
  static final String TABLESPACES = "tablespaces";   // name|contents
  static final String DATAFILES = "datafiles";       // file#|tablespace|path|bytes|autoextensible|maxbytes|increment_by
  static final String TEMPFILES = "tempfiles";       // file#|tablespace|path|bytes|autoextensible|maxbytes|increment_by
  static final String LOGS = "logs";                 // group#|thread#|sequence#|bytes|type|status|archived
  static final String LOGFILES = "logfiles";         // group#|member
  static final String THREADS = "threads";           // thread#|enabled|instance
  static final String COPIES = "copies";             // recid|stamp|file#|name|status|checkpoint_change#
  static final String ARCHIVED = "archivedlogs";     // recid|stamp|thread#|sequence#|name|status
  static final String BACKUPS = "backups";           // recid|stamp|set_stamp|set_count|handle|status|contents
  static final String REGISTRY = "registry";         // comp_id|comp_name|version|status
  static final String USERS = "users";               // username|account_status|password
  static final String DIRECTORIES = "directories";   // directory_name|directory_path
  static final String PACKAGES = "packages";         // owner|package_name
  static final String[] TABLES = { TABLESPACES, DATAFILES, TEMPFILES, LOGS, LOGFILES, THREADS,
    COPIES, ARCHIVED, BACKUPS, REGISTRY, USERS, DIRECTORIES, PACKAGES };

  final String name;
  final Properties props;
  private final Map<String, List<String[]>> tables = new LinkedHashMap<String, List<String[]>>();

  private Db(String name)
  {
    this.name = name.toUpperCase();
    props = State.load(dir() + "database");
    for (String t : TABLES)
    {
      List<String[]> rows = new ArrayList<String[]>();
      for (String l : State.lines(dir() + t))
        rows.add(l.split("\\|", -1));
      tables.put(t, rows);
    }
  }

  private String dir()
  {
    return "databases/" + name + "/";
  }

  static boolean exists(String name)
  {
    return name != null && State.exists("databases/" + name.toUpperCase() + "/database");
  }

  static Db load(String name) throws OraError
  {
    if (!exists(name))
      throw new OraError("ORA-01507: database not mounted");
    return new Db(name);
  }

  /** A new database, empty. */
  static Db create(String name, String dbid)
  {
    Db db = new Db(name);
    db.props.setProperty("name", db.name);
    db.props.setProperty("dbid", dbid);
    db.props.setProperty("log_mode", "NOARCHIVELOG");
    db.props.setProperty("database_role", "PRIMARY");
    db.props.setProperty("scn", "1000");
    return db;
  }

  void save()
  {
    State.save(dir() + "database", props);
    for (Map.Entry<String, List<String[]>> e : tables.entrySet())
    {
      List<String> lines = new ArrayList<String>();
      for (String[] r : e.getValue())
        lines.add(String.join("|", r));
      State.writeLines(dir() + e.getKey(), lines);
    }
  }

  /** Forgets the database: its state folder goes (DROP DATABASE). */
  void drop()
  {
    for (String t : TABLES)
      State.delete(dir() + t);
    State.delete(dir() + "database");
    State.delete(dir());
  }

  List<String[]> table(String t)
  {
    return tables.get(t);
  }

  String dbid()
  {
    return props.getProperty("dbid");
  }

  String get(String key, String def)
  {
    return props.getProperty(key, def);
  }

  void set(String key, String value)
  {
    if (value == null)
      props.remove(key);
    else
      props.setProperty(key, value);
  }

  /** Whether dba_registry has the component VALID (its scripts have installed it). */
  boolean valid(String compId)
  {
    String[] row = find(REGISTRY, 0, compId);
    return row != null && row[3].equals("VALID");
  }

  /** The first row whose field col equals value (ignoring case), or null. */
  String[] find(String table, int col, String value)
  {
    for (String[] r : table(table))
      if (r[col].equalsIgnoreCase(value))
        return r;
    return null;
  }

  List<String[]> findAll(String table, int col, String value)
  {
    List<String[]> rows = new ArrayList<String[]>();
    for (String[] r : table(table))
      if (r[col].equalsIgnoreCase(value))
        rows.add(r);
    return rows;
  }

  /** The next number of a counter of the database (file#, recid, ...). */
  int next(String counter, int first)
  {
    int n = Integer.parseInt(props.getProperty("next." + counter, String.valueOf(first)));
    props.setProperty("next." + counter, String.valueOf(n + 1));
    return n;
  }

  /** The highest number in field col of a table, or 0. */
  int max(String table, int col)
  {
    int m = 0;
    for (String[] r : table(table))
      m = Math.max(m, Integer.parseInt(r[col]));
    return m;
  }

  long scn()
  {
    long scn = Long.parseLong(props.getProperty("scn", "1000")) + 17;
    props.setProperty("scn", String.valueOf(scn));
    return scn;
  }

  /** The control file's content: which database it belongs to. */
  String controlFileText()
  {
    return "STAND-IN CONTROL FILE\ndb_name=" + name + "\ndbid=" + dbid() + "\n";
  }

  /** The database named by a control file, or null where it is none. */
  static String databaseOfControlFile(String path)
  {
    for (String l : readLines(path))
      if (l.startsWith("db_name="))
        return l.substring(8).trim();
    return null;
  }

  /* ---------------------------------------------------------------------
   * Files: local files, or entries of asm/files for "+DG/..." paths
   * --------------------------------------------------------------------- */

  static boolean isAsm(String path)
  {
    return path.startsWith("+");
  }

  static String diskGroup(String path)
  {
    int slash = path.indexOf('/');
    return (slash == -1 ? path.substring(1) : path.substring(1, slash)).toUpperCase();
  }

  static void checkDiskGroup(String path) throws OraError
  {
    String dg = diskGroup(path);
    for (String l : State.lines("asm/diskgroups"))
      if (l.split("\\|")[0].equalsIgnoreCase(dg))
        return;
    throw new OraError("ORA-17502: ksfdcre:4 Failed to create file " + path,
                       "ORA-15001: diskgroup \"" + dg + "\" does not exist or is not mounted");
  }

  static boolean fileExists(String path)
  {
    if (isAsm(path))
      return asmFile(path) != null;
    return new File(path).isFile();
  }

  private static String[] asmFile(String path)
  {
    for (String l : State.lines("asm/files"))
    {
      String[] f = l.split("\\|", -1);
      if (f[0].equalsIgnoreCase(path))
        return f;
    }
    return null;
  }

  /** Creates a file (its parent folders too); an existing file needs reuse. */
  static void createFile(String path, long bytes, boolean reuse, String text) throws OraError
  {
    if (fileExists(path) && !reuse)
      throw new OraError("ORA-01119: error in creating database file '" + path + "'",
                         "ORA-27038: created file already exists");
    writeFile(path, text, bytes);
  }

  static void writeFile(String path, String text, long bytes) throws OraError
  {
    if (isAsm(path))
    {
      checkDiskGroup(path);
      removeAsmFile(path);
      List<String> lines = State.lines("asm/files");
      lines.add(path + "|" + bytes);
      State.writeLines("asm/files", lines);
      State.writeLines(asmData(path), java.util.Arrays.asList(text.split("\n")));
      return;
    }
    File f = new File(path);
    try
    {
      if (f.getParentFile() != null)
        f.getParentFile().mkdirs();
      Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
    catch (IOException e)
    {
      throw new OraError("ORA-19504: failed to create file \"" + path + "\"",
                         "ORA-27040: file create error, unable to create file",
                         "Linux-x86_64 Error: 2: " + e.getMessage());
    }
  }

  /** The state file that holds the content of a file on a disk group. */
  private static String asmData(String path)
  {
    try
    {
      return "asm/data/" + java.net.URLEncoder.encode(path.toUpperCase(), "UTF-8");
    }
    catch (java.io.UnsupportedEncodingException e)
    {
      throw new IllegalStateException(e);
    }
  }

  private static void removeAsmFile(String path)
  {
    List<String> lines = new ArrayList<String>();
    for (String l : State.lines("asm/files"))
      if (!l.split("\\|", -1)[0].equalsIgnoreCase(path))
        lines.add(l);
    State.writeLines("asm/files", lines);
    State.delete(asmData(path));
  }

  static List<String> readLines(String path)
  {
    if (isAsm(path))
      return asmFile(path) == null ? new ArrayList<String>() : State.lines(asmData(path));
    List<String> lines = new ArrayList<String>();
    try
    {
      if (new File(path).isFile())
        lines.addAll(Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8));
    }
    catch (IOException e)
    {
      // unreadable: no lines
    }
    return lines;
  }

  static void deleteFile(String path)
  {
    if (isAsm(path))
      removeAsmFile(path);
    else
      new File(path).delete();
  }

  static void copyFile(String from, String to) throws OraError
  {
    if (!fileExists(from))
      throw new OraError("ORA-19505: failed to identify file \"" + from + "\"",
                         "ORA-27037: unable to obtain file status");
    if (!isAsm(from) && !isAsm(to))
    {
      try
      {
        File t = new File(to);
        if (t.getParentFile() != null)
          t.getParentFile().mkdirs();
        Files.copy(new File(from).toPath(), t.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return;
      }
      catch (IOException e)
      {
        throw new OraError("ORA-19504: failed to create file \"" + to + "\"",
                           "ORA-27040: file create error, unable to create file");
      }
    }
    writeFile(to, String.join("\n", readLines(from)), 0);
  }

  private static final Random RANDOM = new Random();

  /**
   * An Oracle-managed file name under dest: dest/DB_UNIQUE_NAME/kind/o1_mf_tag_xxxxxxxx_.ext,
   * or +DG/DB_UNIQUE_NAME/KIND/TAG.nnn.nnnnnnnnn on a disk group.
   */
  static String omfName(String dest, String dbUniqueName, String kind, String tag, String ext)
  {
    String u = dbUniqueName.toUpperCase();
    if (isAsm(dest))
      return "+" + diskGroup(dest) + "/" + u + "/" + kind.toUpperCase() + "/" + tag.toUpperCase() +
             "." + (256 + RANDOM.nextInt(700)) + "." + (700000000 + RANDOM.nextInt(99999999));
    StringBuilder id = new StringBuilder();
    for (int i = 0; i < 8; i++)
      id.append("abcdefghijklmnopqrstuvwxyz0123456789".charAt(RANDOM.nextInt(36)));
    return dest + File.separator + u + File.separator + kind + File.separator + "o1_mf_" +
           tag.toLowerCase() + "_" + id + "_." + ext;
  }

  /** Bytes of a size such as 52428800, 100K, 20M or 2G. */
  static long bytes(String size) throws OraError
  {
    String s = size.trim().replace("'", "").toUpperCase();
    long unit = 1;
    if (s.endsWith("K")) unit = 1024L;
    else if (s.endsWith("M")) unit = 1024L * 1024;
    else if (s.endsWith("G")) unit = 1024L * 1024 * 1024;
    else if (s.endsWith("T")) unit = 1024L * 1024 * 1024 * 1024;
    if (unit > 1)
      s = s.substring(0, s.length() - 1);
    try
    {
      return (long) (Double.parseDouble(s.trim()) * unit);
    }
    catch (NumberFormatException e)
    {
      throw new OraError("ORA-02017: integer value required");
    }
  }
}
