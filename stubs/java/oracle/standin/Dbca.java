/*
 * Stand-in for the Database Configuration Assistant (DBCA; not available here): the
 * home's bin/dbca in silent mode, for the instance management that rconfig asks of it:
 *   dbca -silent -addInstance -nodeList <node> -gdbName <db> [-instanceName <sid>]
 *        -sysDBAUserName <user> [-sysDBAPassword <password>] [-logToStdOut]
 *   dbca -silent -deleteInstance -nodeList <node> -gdbName <db> -instanceName <sid>
 *        -sysDBAUserName <user> [-sysDBAPassword <password>] [-logToStdOut]
 * (without -sysDBAPassword, the password is the first line of standard input).
 * It works on the stand-in database through a running instance of the cluster database
 * (connected as SYSDBA with the password, checked against the password file) and on the
 * clusterware's database resource: adding makes the instance's redo thread (groups as
 * many and as large as the connected instance's), its undo tablespace, its parameters in
 * the spfile, <home>/dbs/init<sid>.ora and orapw<sid>, registers the instance on the node
 * and starts it; deleting stops it, takes it out of the resource, disables its thread and
 * drops its redo groups, undo tablespace, parameters and files. Progress goes to standard
 * output as "n% complete" lines, as DBCA prints them, and to
 * <ORACLE_BASE>/cfgtoollogs/dbca/trace.log; a failure prints its error lines and exits 1.
 */
package oracle.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class Dbca
{
  private final Map<String, String> opts;
  private final String log;
  private Session session;

  private Dbca(Map<String, String> opts)
  {
    this.opts = opts;
    String base = Orabase.of(System.getenv("ORACLE_HOME"));
    File dir = new File(base == null ? System.getProperty("java.io.tmpdir") : base, "cfgtoollogs/dbca");
    dir.mkdirs();
    log = new File(dir, "trace.log").getPath();
  }

  public static void main(String[] args) throws IOException
  {
    Map<String, String> opts = new HashMap<String, String>();
    String op = null;
    for (int i = 0; i < args.length; i++)
    {
      String a = args[i];
      if (a.equals("-addInstance") || a.equals("-deleteInstance"))
        op = a;
      else if (a.equals("-silent") || a.equals("-logToStdOut"))
        opts.put(a, "");
      else if (a.startsWith("-") && i + 1 < args.length)
        opts.put(a, args[++i]);
    }
    if (op == null || !opts.containsKey("-silent"))
    {
      System.out.println("Usage: dbca -silent -addInstance | -deleteInstance -nodeList <node> -gdbName <db> "
                         + "[-instanceName <sid>] -sysDBAUserName <user> [-sysDBAPassword <password>]");
      System.exit(1);
    }
    if (!opts.containsKey("-sysDBAPassword"))
      opts.put("-sysDBAPassword", new BufferedReader(new InputStreamReader(System.in)).readLine());
    Dbca dbca = new Dbca(opts);
    try
    {
      if (op.equals("-addInstance"))
        dbca.addInstance();
      else
        dbca.deleteInstance();
      dbca.print("100% complete");
      dbca.print("Look at the log file \"" + dbca.log + "\" for further details.");
    }
    catch (OraError e)
    {
      for (String l : e.lines)
        dbca.print(l);
      dbca.print("Look at the log file \"" + dbca.log + "\" for further details.");
      System.exit(1);
    }
    catch (IllegalStateException e)
    {
      dbca.print(e.getMessage());
      System.exit(1);
    }
  }

  private void print(String line)
  {
    System.out.println(line);
    try (PrintWriter w = new PrintWriter(new FileWriter(log, true)))
    {
      w.println(line);
    }
    catch (IOException e)
    {
      // the log is a copy of the output
    }
  }

  private String opt(String name) throws OraError
  {
    String v = opts.get(name);
    if (v == null || v.trim().length() == 0)
      throw new OraError("DBCA: the option " + name + " is missing.");
    return v.trim();
  }

  // ---------------------------------------------------------------- adding

  private void addInstance() throws OraError
  {
    String gdb = opt("-gdbName");
    Properties db = database(gdb);
    String node = node(opt("-nodeList"));
    List<String> sids = Clusterware.list(db, "instances");
    for (String s : sids)
      if (node.equalsIgnoreCase(db.getProperty("instance." + s + ".node")))
        throw new OraError("DBCA: node " + node + " already has the instance " + s + " of database " + gdb + ".");
    print("Adding instance");
    connect(db, null);
    print("1% complete");

    int thread = 0;
    for (Object[] r : query("select thread# from v$thread"))
      thread = Math.max(thread, ((Number) r[0]).intValue());
    thread++;
    String sid = opts.get("-instanceName");
    if (sid == null)
      sid = prefix(sids.isEmpty() ? db.getProperty("dbname", gdb) : sids.get(0)) + thread;
    if (Clusterware.contains(sids, sid) || State.exists("instances/" + sid) &&
        !Inst.load(sid).status().equals(Inst.DOWN))
      throw new OraError("DBCA: the instance " + sid + " already exists.");

    // the redo thread: as many groups, as large, as the connected instance's thread
    String myThread = String.valueOf(session.instance().thread());
    boolean managed = param("db_create_file_dest") != null || param("db_create_online_log_dest_1") != null;
    int group = 0;
    List<Object[]> logs = new ArrayList<Object[]>();
    for (Object[] r : query("select l.group#, l.thread#, l.bytes, f.member from v$log l, v$logfile f "
                            + "where l.group# = f.group#"))
    {
      group = Math.max(group, ((Number) r[0]).intValue());
      if (r[1].toString().equals(myThread) && !containsGroup(logs, r[0]))
        logs.add(r);
    }
    int count = Math.max(2, logs.size());
    for (int i = 0; i < count; i++)
    {
      Object[] like = logs.get(Math.min(i, logs.size() - 1));
      int g = ++group;
      String member = managed ? "" : " '" + new File(like[3].toString()).getParent() + File.separator
                                      + "redo" + g + "_" + thread + ".log'";
      execute("alter database add logfile thread " + thread + " group " + g + member + " size " + like[2]);
    }
    print("13% complete");

    // the undo tablespace: as large as the connected instance's, next to it
    String undo = "UNDOTBS" + thread;
    for (int n = thread + 1; query("select tablespace_name from dba_tablespaces where tablespace_name = '"
                                   + undo + "'").size() > 0; n++)
      undo = "UNDOTBS" + n;
    String myUndo = param("undo_tablespace");
    Object[] undoFile = new Object[2];
    for (Object[] r : query("select file_name, bytes from dba_data_files where tablespace_name = '"
                            + (myUndo == null ? "UNDOTBS1" : myUndo.toUpperCase()) + "'"))
      undoFile = r;
    String file = managed || undoFile[0] == null ? ""
                  : " '" + new File(undoFile[0].toString()).getParent() + File.separator + undo.toLowerCase() + ".dbf'";
    execute("create undo tablespace " + undo + " datafile" + file + " size "
            + (undoFile[1] == null ? "104857600" : undoFile[1]) + " autoextend on maxsize unlimited");
    print("33% complete");
    execute("alter database enable public thread " + thread);
    print("46% complete");

    execute("alter system set instance_number=" + thread + " scope=spfile sid='" + sid + "'");
    execute("alter system set thread=" + thread + " scope=spfile sid='" + sid + "'");
    execute("alter system set undo_tablespace='" + undo + "' scope=spfile sid='" + sid + "'");
    print("53% complete");

    // the instance's files on its node (all nodes are this machine)
    String home = db.getProperty("oraclehome", System.getenv("ORACLE_HOME"));
    File dbs = new File(home, "dbs");
    write(new File(dbs, "init" + sid + ".ora"), "SPFILE='" + param("spfile") + "'\n");
    copyPasswordFile(new File(dbs, "orapw" + session.instance().sid), new File(dbs, "orapw" + sid));
    print("66% complete");

    print("Completing instance management.");
    Clusterware.mark(db, "instances", sid, true);
    db.setProperty("instance." + sid + ".node", node);
    db.setProperty("instance." + sid + ".enabled", "true");
    db.setProperty("instance." + sid + ".running", "false");
    Clusterware.save(Clusterware.DATABASE, db.getProperty("name"), db);
    serverGroup(db, node, true);
    print("76% complete");
    Clusterware.setInstanceRunning(db, sid, true, "OPEN");
    Clusterware.save(Clusterware.DATABASE, db.getProperty("name"), db);
  }

  private static boolean containsGroup(List<Object[]> logs, Object group)
  {
    for (Object[] l : logs)
      if (l[0].toString().equals(group.toString()))
        return true;
    return false;
  }

  /** The name of an instance less its number: orcl1 gives orcl. */
  private static String prefix(String sid)
  {
    return sid.replaceAll("\\d+$", "");
  }

  private static void write(File f, String text) throws OraError
  {
    try
    {
      Files.write(f.toPath(), text.getBytes("UTF-8"));
    }
    catch (IOException e)
    {
      throw new OraError("DBCA: cannot write " + f + ": " + e.getMessage());
    }
  }

  /** The new instance's password file: a link where the connected instance's is one, else a copy. */
  private static void copyPasswordFile(File from, File to) throws OraError
  {
    try
    {
      Path src = from.toPath();
      Files.deleteIfExists(to.toPath());
      if (Files.isSymbolicLink(src))
        Files.createSymbolicLink(to.toPath(), Files.readSymbolicLink(src));
      else if (from.exists())
        Files.copy(src, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
    catch (IOException e)
    {
      throw new OraError("DBCA: cannot create the password file " + to + ": " + e.getMessage());
    }
  }

  // ---------------------------------------------------------------- deleting

  private void deleteInstance() throws OraError
  {
    String gdb = opt("-gdbName");
    String sid = opt("-instanceName");
    Properties db = database(gdb);
    String node = node(opt("-nodeList"));
    if (!Clusterware.contains(Clusterware.list(db, "instances"), sid))
      throw new OraError("DBCA: the instance " + sid + " is not an instance of database " + gdb + ".");
    if (!node.equalsIgnoreCase(db.getProperty("instance." + sid + ".node")))
      throw new OraError("DBCA: the instance " + sid + " is not on node " + node + ".");
    print("Deleting instance");
    connect(db, sid);
    print("1% complete");

    String thread = null, undo = null;
    for (Object[] r : query("select name, value from v$spparameter where sid = '" + sid + "'"))
      if (r[0].toString().equalsIgnoreCase("thread"))
        thread = r[1].toString();
      else if (r[0].toString().equalsIgnoreCase("undo_tablespace"))
        undo = r[1].toString();
    print("13% complete");

    Clusterware.setInstanceRunning(db, sid, false, "immediate");
    Clusterware.mark(db, "instances", sid, false);
    for (String k : new String[] { "node", "running", "enabled" })
      db.remove("instance." + sid + "." + k);
    Clusterware.save(Clusterware.DATABASE, db.getProperty("name"), db);
    serverGroup(db, node, false);
    print("33% complete");

    if (thread != null)
    {
      execute("alter database disable thread " + thread);
      for (Object[] r : query("select group# from v$log where thread# = " + thread))
        execute("alter database drop logfile group " + r[0]);
    }
    print("46% complete");
    if (undo != null)
      execute("drop tablespace " + undo + " including contents and datafiles");
    print("53% complete");
    for (String p : new String[] { "instance_number", "thread", "undo_tablespace" })
      try
      {
        execute("alter system reset " + p + " scope=spfile sid='" + sid + "'");
      }
      catch (OraError e)
      {
        // not set for that instance
      }
    print("66% complete");

    print("Completing instance management.");
    String home = db.getProperty("oraclehome", System.getenv("ORACLE_HOME"));
    new File(new File(home, "dbs"), "init" + sid + ".ora").delete();
    new File(new File(home, "dbs"), "orapw" + sid).delete();
    State.delete("instances/" + sid);
  }

  // ---------------------------------------------------------------- the database

  private static Properties database(String gdb) throws OraError
  {
    Properties db = Clusterware.load(Clusterware.DATABASE, gdb);
    if (db == null)
      throw new OraError("PRCD-1120 : The resource for database " + gdb + " could not be found.");
    if (!Clusterware.flag(db, "cluster", false))
      throw new OraError("DBCA: database " + gdb + " is not a cluster database.");
    for (String pool : Clusterware.list(db, "serverpools"))
      if (Clusterware.exists(Clusterware.SERVERPOOL, pool)
          && Clusterware.flag(Clusterware.load(Clusterware.SERVERPOOL, pool), "pool", true))
        throw new OraError("DBCA: database " + gdb + " is policy managed: its instances follow its server pools.");
    return db;
  }

  /** Adds the node to (or takes it out of) the server group of the administrator managed database. */
  private static void serverGroup(Properties db, String node, boolean in)
  {
    for (String group : Clusterware.list(db, "serverpools"))
    {
      Properties p = Clusterware.load(Clusterware.SERVERPOOL, group);
      if (p != null && Clusterware.mark(p, "servers", node, in))
        Clusterware.save(Clusterware.SERVERPOOL, p.getProperty("name", group), p);
    }
  }

  private static String node(String name) throws OraError
  {
    String node = Clusterware.node(name);
    if (node == null)
      throw new OraError("PRKC-1019 : Node " + name + " is not a node of the cluster.");
    return node;
  }

  /** Connects as SYSDBA, with the password, to a running instance of the database other than skip. */
  private void connect(Properties db, String skip) throws OraError
  {
    String home = db.getProperty("oraclehome", System.getenv("ORACLE_HOME"));
    for (String sid : Clusterware.list(db, "instances"))
      if (!sid.equalsIgnoreCase(skip) && !Inst.load(sid).status().equals(Inst.DOWN))
      {
        session = new Session(home, null, new Session.Out()
        {
          public void line(String l)
          {
          }
        });
        session.connect(opt("-sysDBAUserName"), opts.get("-sysDBAPassword"), sid, "SYSDBA");
        return;
      }
    throw new OraError("ORA-01034: ORACLE not available", "DBCA: no other instance of database "
                       + db.getProperty("name") + " is running.");
  }

  private List<Object[]> query(String sql) throws OraError
  {
    return ((Sql.Result) session.execute(sql)).rows;
  }

  /** The value of a parameter of the connected instance; null where it is not set. */
  private String param(String name) throws OraError
  {
    for (Object[] r : query("select value from v$parameter where name = '" + name + "'"))
      return r[0] == null ? null : r[0].toString();
    return null;
  }

  private void execute(String sql) throws OraError
  {
    try (PrintWriter w = new PrintWriter(new FileWriter(log, true)))
    {
      w.println(sql);
    }
    catch (IOException e)
    {
      // the log is a copy of the output
    }
    session.execute(sql);
  }
}
