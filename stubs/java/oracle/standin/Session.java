/*
 * Stand-in for the Oracle database (not available here): a session of the
 * stand-in database, as SQL*Plus and RMAN hold it. It connects to the
 * instance of ORACLE_SID (or to the instance serving a connect string's
 * service), starts it up and shuts it down, and runs the statements the
 * assistants send: queries (Sql, Views), ALTER SYSTEM / DATABASE /
 * TABLESPACE / USER / DISKGROUP, CREATE SPFILE / PFILE / TABLESPACE /
 * DIRECTORY / USER / DISKGROUP / PACKAGE, DROP ..., RECOVER, PL/SQL blocks (Plsql).
 * Other statements are refused with ORA-00900. Each call runs under a lock of
 * the state folder and reads the state anew.
 */
package oracle.standin;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Session
{
  interface Out
  {
    void line(String s);
  }

  final String home;
  final String sid;
  final Out out;
  private Inst inst;
  private String user;
  private String role;
  private boolean connected = false;
  /** Startup and shutdown say what they did as RMAN does, rather than as SQL*Plus. */
  boolean rmanStyle = false;
  final Map<String, Object> binds = new HashMap<String, Object>();
  final List<String> dbmsOutput = new ArrayList<String>();

  Session(String home, String sid, Out out)
  {
    this.home = home;
    this.sid = sid;
    this.out = out;
  }

  boolean connected()
  {
    return connected;
  }

  /** The instance connected to, read anew. */
  Inst instance() throws OraError
  {
    if (!connected)
      throw new OraError("SP2-0640: Not connected");
    inst = Inst.load(inst.sid);
    return inst;
  }

  String context(String name)
  {
    if (name.equalsIgnoreCase("INSTANCE_NAME"))
      return inst.param("instance_name");
    if (name.equalsIgnoreCase("DB_NAME"))
      return inst.dbName();
    return null;
  }

  /** Runs a call under the state folder's lock. */
  static <T> T locked(Callable<T> call) throws OraError
  {
    try (RandomAccessFile f = new RandomAccessFile(State.file("databases.lock"), "rw");
         FileLock lock = f.getChannel().lock())
    {
      return call.call();
    }
    catch (OraError e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
  }

  /* ---------------------------------------------------------------------
   * Connect, startup, shutdown
   * --------------------------------------------------------------------- */

  void connect(final String usr, final String password, final String connect, final String asRole)
      throws OraError
  {
    locked(() -> {
      doConnect(usr, password, connect, asRole);
      return null;
    });
  }

  private void doConnect(String usr, String password, String connect, String asRole) throws OraError
  {
    connected = false;
    String r = asRole == null ? null : asRole.toUpperCase();
    String u = usr == null || usr.length() == 0 ? null : usr.toUpperCase();
    Inst target;
    if (connect != null)
    {
      target = serviceInstance(connect);
      if (u == null)
        throw new OraError("ORA-01017: invalid username/password; logon denied");
      if (r != null || u.equals("SYS"))
      {
        String pwfile = target.dbsFile("orapw" + target.sid);
        if ("NONE".equalsIgnoreCase(target.param("remote_login_passwordfile")) ||
            !Orapwd.check(pwfile, u, password))
          throw new OraError("ORA-01017: invalid username/password; logon denied");
      }
    }
    else
    {
      if (sid == null || sid.length() == 0)
        throw new OraError("ORA-12162: TNS:net service name is incorrectly specified");
      target = Inst.load(sid);
    }
    if (r == null && u != null)
    {
      if (u.equals("SYS"))
        throw new OraError("ORA-28009: connection as SYS should be as SYSDBA or SYSOPER");
      if (!target.up())
        throw OraError.notAvailable();
      if (!target.open())
        throw new OraError("ORA-01033: ORACLE initialization or shutdown in progress");
      String[] row = target.db().find(Db.USERS, 0, u);
      if (row == null || !row[2].equals(Orapwd.hash(password)))
        throw new OraError("ORA-01017: invalid username/password; logon denied");
      if (!row[1].equals("OPEN"))
        throw new OraError("ORA-28000: the account is locked");
    }
    inst = target;
    user = u == null ? "SYS" : u;
    role = r;
    connected = true;
    out.line(target.up() ? "Connected." : "Connected to an idle instance.");
  }

  /** The running instance that serves a connect string's service (//host:port/service, or a name). */
  private static Inst serviceInstance(String connect) throws OraError
  {
    String service = connect;
    int slash = service.lastIndexOf('/');
    if (slash != -1)
      service = service.substring(slash + 1);
    int colon = service.indexOf(':');
    if (colon != -1)
      service = service.substring(0, colon);
    for (Inst i : Inst.all())
    {
      if (!i.up())
        continue;
      List<String> names = Inst.items(i.param("service_names"));
      names.add(i.param("db_unique_name"));
      names.add(i.param("instance_name"));
      if (i.isAsm())
        names.add("+ASM");
      for (String n : names)
        if (n != null && (n.equalsIgnoreCase(service) || n.toUpperCase().startsWith(service.toUpperCase() + ".")))
          return i;
    }
    throw new OraError("ORA-12514: TNS:listener does not currently know of service requested in connect descriptor");
  }

  void disconnect()
  {
    connected = false;
  }

  private void checkPrivileged() throws OraError
  {
    if (!connected)
      throw new OraError("SP2-0640: Not connected");
    if (role == null)
      throw new OraError("ORA-01031: insufficient privileges");
  }

  /** STARTUP [FORCE] [RESTRICT] [PFILE=file] [NOMOUNT | MOUNT | OPEN [READ ONLY | READ WRITE]] */
  void startup(final String options) throws OraError
  {
    locked(() -> {
      doStartup(options);
      return null;
    });
  }

  private void doStartup(String options) throws OraError
  {
    checkPrivileged();
    Inst i = instance();
    String o = options.trim();
    String pfile = null;
    Matcher pm = Pattern.compile("(?i)pfile\\s*=\\s*('[^']*'|\"[^\"]*\"|\\S+)").matcher(o);
    if (pm.find())
    {
      pfile = pm.group(1).replaceAll("^['\"]|['\"]$", "");
      o = o.substring(0, pm.start()) + o.substring(pm.end());
    }
    String u = " " + o.toUpperCase().replaceAll("\\s+", " ") + " ";
    int level = u.contains(" NOMOUNT ") ? 0 : u.contains(" MOUNT ") ? 1 : 2;
    if (u.contains(" FORCE ") && i.up())
    {
      i.stop();
      i.save();
    }
    i.start(home, pfile);
    if (u.contains(" RESTRICT "))
      i.p.setProperty("restricted", "TRUE");
    i.save();
    out.line(i.isAsm() ? "ASM instance started" : rmanStyle ? "Oracle instance started" : "ORACLE instance started.");
    if (!rmanStyle)
    {
      out.line("");
      // These SGA figures are fixed here; Oracle prints the sizes of the instance it actually
      // started.
      out.line("Total System Global Area  626327552 bytes");
      out.line("Fixed Size                  2255832 bytes");
      out.line("Variable Size             427820072 bytes");
      out.line("Database Buffers          188743680 bytes");
      out.line("Redo Buffers                7507968 bytes");
    }
    if (i.isAsm() && level > 0)
      out.line("ASM diskgroups mounted");
    if (level == 0 || i.isAsm())
      return;
    i.mount();
    i.save();
    out.line(rmanStyle ? "database mounted" : "Database mounted.");
    if (level == 1)
      return;
    try
    {
      i.open(u.contains(" READ ONLY "), null);
    }
    finally
    {
      i.save();
    }
    out.line(rmanStyle ? "database opened" : "Database opened.");
  }

  /** SHUTDOWN [NORMAL | IMMEDIATE | TRANSACTIONAL | ABORT] */
  void shutdown(final String mode) throws OraError
  {
    locked(() -> {
      doShutdown(mode);
      return null;
    });
  }

  private void doShutdown(String mode) throws OraError
  {
    checkPrivileged();
    Inst i = instance();
    if (!i.up())
      throw OraError.notAvailable();
    // In RMAN style the mode is not read, so SHUTDOWN ABORT still checkpoints and reports the
    // database closed and dismounted, whereas an abort in Oracle takes no checkpoint.
    if (rmanStyle)
    {
      if (i.open())
      {
        Db db = i.db();
        Redo.checkpoint(db);
        db.save();
        out.line("database closed");
      }
      if (i.mounted())
        out.line("database dismounted");
    }
    else if (!mode.trim().equalsIgnoreCase("ABORT"))
    {
      if (i.open())
      {
        Db db = i.db();
        Redo.checkpoint(db);
        db.save();
        out.line("Database closed.");
        out.line("Database dismounted.");
      }
      else if (i.mounted())
      {
        out.line("ORA-01109: database not open");
        out.line("");
        out.line("");
        out.line("Database dismounted.");
      }
      else if (!i.isAsm())
      {
        out.line("ORA-01507: database not mounted");
        out.line("");
        out.line("");
      }
      else
        out.line("ASM diskgroups dismounted");
    }
    i.stop();
    i.save();
    out.line(rmanStyle ? "Oracle instance shut down" : "ORACLE instance shut down.");
  }

  /* ---------------------------------------------------------------------
   * Statements
   * --------------------------------------------------------------------- */

  /**
   * Runs a statement (without its ending ';' or '/').
   * @return the result of a query, or the message of a statement
   */
  Object execute(final String statement) throws OraError
  {
    return locked(() -> {
      checkPrivilegedOrOpen();
      return run(statement);
    });
  }

  private void checkPrivilegedOrOpen() throws OraError
  {
    if (!connected)
      throw new OraError("SP2-0640: Not connected");
    instance();
  }

  private static final int CI = Pattern.CASE_INSENSITIVE | Pattern.DOTALL;
  private Matcher m;

  private boolean is(String regex, String s)
  {
    m = Pattern.compile(regex, CI).matcher(s);
    return m.matches();
  }

  private static String unquote(String s)
  {
    if (s == null)
      return null;
    String t = s.trim();
    if (t.length() >= 2 && (t.startsWith("'") || t.startsWith("\"")) && t.endsWith(t.substring(0, 1)))
      return t.substring(1, t.length() - 1);
    return t;
  }

  Object run(String statement) throws OraError
  {
    String s = statement.trim().replaceAll("[;\\s]+$", "");
    String n = s.replaceAll("\\s+", " ");
    String u = n.toUpperCase();
    if (u.startsWith("SELECT") || u.startsWith("(") || u.startsWith("WITH"))
      return new Sql(s).query().run(new Sql.Env(null, this));
    if (u.startsWith("BEGIN") || u.startsWith("DECLARE"))
    {
      new Plsql(this, s).run();
      return "PL/SQL procedure successfully completed.";
    }
    if (u.startsWith("CREATE SPFILE") || u.startsWith("CREATE PFILE"))
      return createParamFile(n);
    Inst i = instance();
    if (!i.up())
      throw OraError.notAvailable();
    if (u.startsWith("ALTER SYSTEM"))
      return alterSystem(n);
    // ALTER SESSION is accepted whatever it sets and changes nothing, whereas Oracle applies the
    // setting to the session.
    if (u.startsWith("ALTER SESSION"))
      return "Session altered.";
    if (u.startsWith("ALTER DATABASE"))
      return alterDatabase(n);
    if (u.startsWith("RECOVER"))
      return recover(u);
    if (u.matches("(ALTER|CREATE|DROP) DISKGROUP .*"))
      return diskgroup(n);
    if (u.startsWith("ALTER USER") || u.startsWith("CREATE USER") || u.startsWith("DROP USER") ||
        u.startsWith("GRANT"))
      return user(n);
    if (!i.mounted())
      throw new OraError("ORA-01507: database not mounted");
    if (u.equals("DROP DATABASE"))
      return dropDatabase(i);
    if (!i.open())
      throw new OraError("ORA-01109: database not open");
    if (u.startsWith("ALTER TABLESPACE"))
      return alterTablespace(n);
    if (u.matches("CREATE (BIGFILE |SMALLFILE )?(UNDO |TEMPORARY )?TABLESPACE .*"))
      return createTablespace(n);
    if (u.startsWith("DROP TABLESPACE"))
      return dropTablespace(n);
    if (u.matches("CREATE (OR REPLACE )?DIRECTORY .*") || u.startsWith("DROP DIRECTORY"))
      return directory(n);
    if (is("CREATE (OR REPLACE )?PACKAGE (\"?[\\w$#]+\"?) (AS|IS) .*", n))
      return createPackage(unquote(m.group(2)).toUpperCase(), m.group(1) != null);
    throw new OraError("ORA-00900: invalid SQL statement");
  }

  /**
   * DROP DATABASE, on a database mounted exclusive and restricted: deletes its data, temp and
   * redo files, its control files and the spfile the instance started with; the instance stops.
   */
  private String dropDatabase(Inst i) throws OraError
  {
    if (i.open())
      throw new OraError("ORA-01586: database must be mounted EXCLUSIVE and not open for this operation");
    if (i.cluster())
      throw new OraError("ORA-12720: operation requires database is in EXCLUSIVE mode");
    if (!"TRUE".equals(i.p.getProperty("restricted")))
      throw new OraError("ORA-12719: operation requires database is in restricted mode");
    Db db = i.db();
    for (String t : new String[] { Db.DATAFILES, Db.TEMPFILES })
      for (String[] r : db.table(t))
        Db.deleteFile(r[2]);
    for (String[] r : db.table(Db.LOGFILES))
      Db.deleteFile(r[1]);
    for (String c : i.controlFiles())
      Db.deleteFile(c);
    if (i.spfile() != null)
      Db.deleteFile(i.spfile());
    db.drop();
    i.stop();
    i.save();
    return "Database dropped.";
  }

  /* --- parameter files ------------------------------------------------ */

  private Object createParamFile(String n) throws OraError
  {
    if (!is("CREATE (SPFILE|PFILE)\\s*(?:=\\s*('[^']*'|\"[^\"]*\"))?\\s+FROM\\s+(PFILE|SPFILE|MEMORY)\\s*(?:=\\s*('[^']*'|\"[^\"]*\"))?", n))
      throw new OraError("ORA-02000: missing SPFILE keyword");
    boolean toSp = m.group(1).equalsIgnoreCase("SPFILE");
    String target = unquote(m.group(2));
    String fromKind = m.group(3).toUpperCase();
    String source = unquote(m.group(4));
    Inst i = instance();
    if (i.home() == null)
      i.p.setProperty("home", home);
    if (target == null)
      target = i.dbsFile((toSp ? "spfile" : "init") + i.sid + ".ora");
    Inst.ParamFile pf;
    if (fromKind.equals("MEMORY"))
    {
      if (!i.up())
        throw OraError.notAvailable();
      pf = new Inst.ParamFile(target);
      for (String name : i.paramNames())
        if (i.isSet(name) && !name.equals("spfile"))
          pf.set("*", name, Inst.raw(i.param(name)));
    }
    else
    {
      if (source == null)
        source = fromKind.equals("SPFILE") && i.spfile() != null ? i.spfile()
                 : i.dbsFile((fromKind.equals("SPFILE") ? "spfile" : "init") + i.sid + ".ora");
      pf = Inst.ParamFile.read(source);
    }
    if (toSp && i.up() && target.equals(i.spfile()))
      throw new OraError("ORA-32002: cannot create SPFILE already being used by the instance");
    pf.write(target, toSp);
    return "File created.";
  }

  /* --- ALTER SYSTEM --------------------------------------------------- */

  private Object alterSystem(String n) throws OraError
  {
    Inst i = instance();
    if (is("ALTER SYSTEM (SET|RESET) (\\w+)(.*)", n))
      return setParameter(i, m.group(1).toUpperCase(), m.group(2).toLowerCase(), m.group(3));
    if (is("ALTER SYSTEM (SWITCH LOGFILE|ARCHIVE LOG (?:THREAD (\\d+) )?(CURRENT|ALL))", n))
    {
      Db db = i.db();
      if (!i.open())
        throw new OraError("ORA-01109: database not open");
      boolean archive = !m.group(1).toUpperCase().startsWith("SWITCH");
      if (archive && !db.get("log_mode", "").equals("ARCHIVELOG"))
        throw new OraError("ORA-00258: manual archiving in NOARCHIVELOG mode must identify log");
      List<Integer> threads = new ArrayList<Integer>();
      if (m.group(2) != null)
        threads.add(Integer.parseInt(m.group(2)));
      else if (!archive)
        threads.add(i.thread());
      else
        for (String[] t : db.table(Db.THREADS))
          if (!t[1].equals("DISABLED"))
            threads.add(Integer.parseInt(t[0]));
      for (int t : threads)
      {
        String[] th = db.find(Db.THREADS, 0, String.valueOf(t));
        if (th == null || th[1].equals("DISABLED"))
          throw new OraError("ORA-00263: there are no logs that need archiving for thread " + t);
        Redo.switchLog(db, i, t);
      }
      db.save();
      return "System altered.";
    }
    if (is("ALTER SYSTEM CHECKPOINT.*", n))
    {
      Db db = i.db();
      Redo.checkpoint(db);
      db.save();
      return "System altered.";
    }
    if (is("ALTER SYSTEM (ENABLE|DISABLE) RESTRICTED SESSION", n))
    {
      i.p.setProperty("restricted", m.group(1).equalsIgnoreCase("ENABLE") ? "TRUE" : "FALSE");
      i.save();
      return "System altered.";
    }
    // REGISTER, FLUSH and KILL SESSION only report success here; Oracle registers with the
    // listener, flushes the named memory area or ends the session.
    if (is("ALTER SYSTEM (REGISTER|FLUSH .*|KILL SESSION .*)", n))
      return "System altered.";
    throw new OraError("ORA-02065: illegal option for ALTER SYSTEM");
  }

  /** ALTER SYSTEM SET name=value | RESET name, [COMMENT=...] [DEFERRED] [SCOPE=...] [SID=...] */
  private Object setParameter(Inst i, String verb, String name, String tail) throws OraError
  {
    String value = null;
    String scope = null;
    String target = "*";
    List<Sql.Tok> toks = Sql.lex(tail);
    int k = 0;
    if (verb.equals("SET"))
    {
      if (!toks.get(0).is("="))
        throw new OraError("ORA-02065: illegal option for ALTER SYSTEM");
      k = 1;
      int start = toks.get(1).pos;
      while (toks.get(k).kind != 'e' && !(toks.get(k).kind == 'i' &&
             (toks.get(k).is("SCOPE") || toks.get(k).is("SID") || toks.get(k).is("COMMENT") ||
              toks.get(k).is("DEFERRED") || toks.get(k).is("CONTAINER")) &&
             (toks.get(k + 1).is("=") || toks.get(k).is("DEFERRED"))))
        k++;
      value = tail.substring(start, toks.get(k).pos).trim();
    }
    while (toks.get(k).kind != 'e')
    {
      Sql.Tok opt = toks.get(k++);
      if (opt.is("DEFERRED"))
        continue;
      if (!toks.get(k++).is("="))
        throw new OraError("ORA-00927: missing equal sign");
      Sql.Tok v = toks.get(k++);
      if (v.kind == 'e' || v.kind == 'o')
        throw new OraError("ORA-00936: missing expression");
      // COMMENT and CONTAINER are checked for a value and then ignored; Oracle keeps the comment
      // beside the parameter in the spfile.
      if (opt.is("SCOPE"))
        scope = v.text.toUpperCase();
      else if (opt.is("SID"))
        target = v.text;
      else if (!opt.is("COMMENT") && !opt.is("CONTAINER"))
        throw new OraError("ORA-02065: illegal option for ALTER SYSTEM");
    }
    if (scope == null)
      scope = i.spfile() != null ? "BOTH" : "MEMORY";
    boolean memory = !scope.equals("SPFILE");
    boolean spfile = !scope.equals("MEMORY");
    if (spfile && i.spfile() == null)
      throw new OraError("ORA-32001: write to SPFILE requested but no SPFILE is in use");
    if (memory && Inst.isStatic(name))
      throw new OraError("ORA-02095: specified initialization parameter cannot be modified");
    if (verb.equals("SET") && memory && name.equals("db_recovery_file_dest") &&
        Inst.display(value) != null && Db.bytes(i.param("db_recovery_file_dest_size")) == 0)
      throw new OraError("ORA-02097: parameter cannot be modified because specified value is invalid",
                         "ORA-19802: cannot use DB_RECOVERY_FILE_DEST without DB_RECOVERY_FILE_DEST_SIZE");
    if (spfile)
    {
      Inst.ParamFile pf = Inst.ParamFile.read(i.spfile());
      if (verb.equals("SET"))
        pf.set(target, name, value);
      else if (!pf.reset(target, name))
        throw new OraError("ORA-32010: cannot find entry to delete in SPFILE");
      pf.write();
    }
    if (memory)
    {
      List<Inst> affected = new ArrayList<Inst>();
      if (target.equals("*"))
        affected.addAll(i.dbName() == null ? java.util.Collections.singletonList(i) : Asm.peers(i));
      else
        for (Inst p : Asm.peers(i))
          if (p.sid.equalsIgnoreCase(target) || target.equalsIgnoreCase(p.param("instance_name")))
            affected.add(p);
      for (Inst p : affected)
      {
        p.setParam(name, verb.equals("SET") ? Inst.display(value) : null);
        p.save();
      }
    }
    return "System altered.";
  }

  /* --- ALTER DATABASE ------------------------------------------------- */

  private Object alterDatabase(String n) throws OraError
  {
    Inst i = instance();
    String rest = n.substring("ALTER DATABASE".length()).trim();
    String u = rest.toUpperCase();
    if (u.matches("(\\w+ )?MOUNT( STANDBY DATABASE| CLONE DATABASE)?"))
    {
      i.mount();
      i.save();
      return "Database altered.";
    }
    if (u.matches("(\\w+ )?OPEN( READ ONLY| READ WRITE| RESETLOGS| NORESETLOGS| UPGRADE)?"))
    {
      if (!i.mounted())
        throw new OraError("ORA-01507: database not mounted");
      try
      {
        i.open(u.endsWith("READ ONLY"), u.endsWith("RESETLOGS") && !u.endsWith("NORESETLOGS") ? "RESETLOGS" : null);
      }
      finally
      {
        i.save();
      }
      return "Database altered.";
    }
    Db db = i.db();
    // Besides the options handled below, FORCE LOGGING, DATAFILE clauses, block change tracking
    // and FLASHBACK ON/OFF reach the final check and are accepted with no change recorded, whereas
    // Oracle applies each of them.
    String result = "Database altered.";
    if (u.matches("CLOSE( NORMAL| IMMEDIATE)?"))
    {
      if (!i.open())
        throw new OraError("ORA-01109: database not open");
      i.p.setProperty("status", Inst.MOUNTED);
      i.p.remove("open_mode");
    }
    else if (u.equals("DISMOUNT"))
    {
      if (i.open())
        throw new OraError("ORA-01093: ALTER DATABASE CLOSE only permitted with no sessions connected");
      i.p.setProperty("status", Inst.STARTED);
      i.p.remove("database");
    }
    else if (u.equals("ARCHIVELOG") || u.equals("NOARCHIVELOG"))
    {
      for (Inst p : i.peers())
        if (p.open())
          throw new OraError("ORA-01126: database must be mounted in this instance and not open in any instance");
      db.set("log_mode", u);
    }
    else if (is("ADD (STANDBY )?LOGFILE MEMBER (.+?)( REUSE)? TO GROUP (\\d+)", rest))
    {
      for (String member : paths(m.group(2)))
        Redo.addMember(db, m.group(4), member, m.group(3) != null);
    }
    else if (is("ADD (STANDBY )?LOGFILE(?: THREAD (\\d+))?(?: GROUP (\\d+))?(.*?)(?: SIZE (\\S+))?( REUSE)?", rest))
    {
      String type = m.group(1) == null ? "ONLINE" : "STANDBY";
      int thread = m.group(2) != null ? Integer.parseInt(m.group(2)) : i.open() ? i.thread() : 1;
      int group = m.group(3) != null ? Integer.parseInt(m.group(3)) : db.max(Db.LOGS, 0) + 1;
      long bytes = m.group(5) == null ? 52428800L : Db.bytes(m.group(5));
      List<String> members = paths(m.group(4));
      if (members.isEmpty() || (members.size() == 1 && Db.isAsm(members.get(0)) &&
                                members.get(0).indexOf('/') == -1))
        members = logDests(i, members, group);
      Redo.addGroup(db, thread, group, bytes, type, members, m.group(6) != null);
    }
    else if (is("DROP (STANDBY )?LOGFILE GROUP (\\d+)", rest))
      Redo.dropGroup(db, m.group(2));
    else if (is("DROP (STANDBY )?LOGFILE MEMBER (.+)", rest))
      Redo.dropMember(db, unquote(m.group(2)));
    else if (is("DROP (STANDBY )?LOGFILE (.+)", rest))
    {
      String[] member = db.find(Db.LOGFILES, 1, unquote(m.group(2)));
      if (member == null)
        throw new OraError("ORA-01516: nonexistent log file, data file, or temporary file \"" +
                           unquote(m.group(2)) + "\"");
      Redo.dropGroup(db, member[0]);
    }
    else if (is("CLEAR (UNARCHIVED )?LOGFILE GROUP (\\d+)", rest))
      Redo.clear(db, m.group(2), m.group(1) != null);
    else if (is("ENABLE (?:PUBLIC |PRIVATE )?THREAD (\\d+)", rest))
    {
      if (!i.open())
        throw new OraError("ORA-01109: database not open");
      String[] t = db.find(Db.THREADS, 0, m.group(1));
      if (t == null || Redo.groups(db, Integer.parseInt(m.group(1))).size() < 2)
        throw new OraError("ORA-01613: instance " + Redo.instanceOf(db, m.group(1)) + " (thread " +
                           m.group(1) + ") only has " + (t == null ? 0 : Redo.groups(db,
                           Integer.parseInt(m.group(1))).size()) + " logs - at least 2 logs required to enable");
      if (!t[1].equals("DISABLED"))
        throw new OraError("ORA-01612: instance " + Redo.instanceOf(db, m.group(1)) + " (thread " +
                           m.group(1) + ") is already enabled");
      t[1] = u.contains("PRIVATE") ? "PRIVATE" : "PUBLIC";
    }
    else if (is("DISABLE THREAD (\\d+)", rest))
    {
      String[] t = db.find(Db.THREADS, 0, m.group(1));
      if (t == null)
        throw new OraError("ORA-01617: cannot mount: " + m.group(1) + " is not a valid thread number");
      for (Inst p : i.peers())
        if (p.open() && String.valueOf(p.thread()).equals(m.group(1)))
          throw new OraError("ORA-01615: instance " + p.param("instance_name") + " (thread " +
                             m.group(1) + ") is mounted - cannot disable");
      t[1] = "DISABLED";
      for (String[] g : Redo.groups(db, Integer.parseInt(m.group(1))))
      {
        g[Redo.STATUS] = "INACTIVE";
        g[Redo.ARCHIVED] = "YES";
      }
    }
    else if (is("TEMPFILE (.+?) DROP( INCLUDING DATAFILES)?", rest))
    {
      String path = unquote(m.group(1));
      String[] f = db.find(Db.TEMPFILES, 2, path);
      if (f == null)
        throw new OraError("ORA-01516: nonexistent log file, data file, or temporary file \"" + path + "\"");
      db.table(Db.TEMPFILES).remove(f);
      if (m.group(2) != null || Redo.isManaged(path))
        Db.deleteFile(path);
    }
    else if (is("RENAME FILE (.+?) TO (.+)", rest))
    {
      String from = unquote(m.group(1)), to = unquote(m.group(2));
      boolean found = false;
      for (String t : new String[] { Db.DATAFILES, Db.TEMPFILES })
        for (String[] f : db.table(t))
          if (f[2].equals(from))
          {
            f[2] = to;
            found = true;
          }
      for (String[] f : db.table(Db.LOGFILES))
        if (f[1].equals(from))
        {
          f[1] = to;
          found = true;
        }
      if (!found)
        throw new OraError("ORA-01516: nonexistent log file, data file, or temporary file \"" + from + "\"");
      if (!Db.fileExists(to))
        throw new OraError("ORA-01511: error in renaming log/data files",
                           "ORA-01141: error renaming data file - new file '" + to + "' not found");
    }
    else if (is("BACKUP CONTROLFILE TO (TRACE.*|'[^']*')( REUSE)?", rest))
    {
      // TO TRACE writes nothing here, whereas Oracle writes a script that re-creates the control
      // file to a trace file.
      if (!m.group(1).toUpperCase().startsWith("TRACE"))
        Db.createFile(unquote(m.group(1)), 0, m.group(2) != null, db.controlFileText());
    }
    else if (is("RECOVER MANAGED STANDBY DATABASE( CANCEL)?.*", rest))
    {
      if (db.get("database_role", "PRIMARY").equals("PRIMARY"))
        throw new OraError("ORA-01665: control file is not a standby control file");
      // Starting or cancelling managed recovery only sets or clears a flag, and no redo is
      // applied, whereas Oracle starts or stops a process that applies redo from the primary.
      if (m.group(1) != null)
      {
        if (!"YES".equals(db.get("mrp", "NO")))
          throw new OraError("ORA-16136: Managed Standby Recovery not active");
        db.set("mrp", null);
      }
      else
        db.set("mrp", "YES");
    }
    else if (!u.matches("(NO )?FORCE LOGGING|DATAFILE .*|(ENABLE|DISABLE) BLOCK CHANGE TRACKING.*|FLASHBACK (ON|OFF)"))
      throw new OraError("ORA-02231: missing or invalid option to ALTER DATABASE");
    db.save();
    i.save();
    return result;
  }

  /** The quoted paths of a file list: 'a' or ('a', 'b'). */
  private static List<String> paths(String spec) throws OraError
  {
    List<String> paths = new ArrayList<String>();
    for (Sql.Tok t : Sql.lex(spec))
      if (t.kind == 's')
        paths.add(t.text);
    return paths;
  }

  /** Members of a new log group named by the database: one per online log destination. */
  private List<String> logDests(Inst i, List<String> asked, int group) throws OraError
  {
    List<String> dests = new ArrayList<String>();
    if (!asked.isEmpty())
      dests.add(asked.get(0));
    for (int d = 1; d <= 5 && dests.isEmpty(); d++)
      if (i.param("db_create_online_log_dest_" + d) != null)
        for (int e = d; e <= 5; e++)
          if (i.param("db_create_online_log_dest_" + e) != null)
            dests.add(i.param("db_create_online_log_dest_" + e));
    if (dests.isEmpty() && i.param("db_create_file_dest") != null)
      dests.add(i.param("db_create_file_dest"));
    if (dests.isEmpty())
      throw new OraError("ORA-02236: invalid file name");
    List<String> members = new ArrayList<String>();
    for (String d : dests)
      members.add(Db.omfName(d, i.dbUniqueName(), "onlinelog", "group_" + group, "log"));
    return members;
  }

  private Object recover(String u) throws OraError
  {
    Inst i = instance();
    Db db = i.db();
    if (i.open())
      throw new OraError("ORA-01124: cannot recover data file 1 - file is in use or recovery");
    // No redo is applied: RECOVER on a database that is not open only reports completion, and
    // UNTIL CANCEL marks that the next open needs RESETLOGS, whereas Oracle applies archived and
    // online redo.
    if (u.contains("UNTIL CANCEL"))
    {
      db.set("resetlogs", "YES");
      db.save();
    }
    return "Media recovery complete.";
  }

  /* --- tablespaces ---------------------------------------------------- */

  /** A file clause: ['path'] [SIZE n] [REUSE] [AUTOEXTEND ON [NEXT n] [MAXSIZE n|UNLIMITED] | OFF] */
  static final class FileSpec
  {
    String path;
    long bytes = 104857600L;
    boolean reuse;
    boolean autoextend;
    long next = Db.BLOCK;
    long max = 34359721984L;

    static FileSpec parse(String text) throws OraError
    {
      FileSpec f = new FileSpec();
      List<Sql.Tok> toks = Sql.lex(text);
      for (int k = 0; k < toks.size(); k++)
      {
        Sql.Tok t = toks.get(k);
        if (t.kind == 's' && f.path == null)
          f.path = t.text;
        else if (t.is("SIZE"))
          f.bytes = Db.bytes(size(toks, k));
        else if (t.is("REUSE"))
          f.reuse = true;
        else if (t.is("AUTOEXTEND"))
          f.autoextend = toks.get(k + 1).is("ON");
        else if (t.is("NEXT"))
          f.next = Db.bytes(size(toks, k));
        else if (t.is("MAXSIZE") && !toks.get(k + 1).is("UNLIMITED"))
          f.max = Db.bytes(size(toks, k));
      }
      // A file with no AUTOEXTEND clause never autoextends here, even when the database names it;
      // Oracle makes a managed file that has no SIZE autoextensible with no size limit.
      if (!f.autoextend)
        f.max = 0;
      return f;
    }

    /** The size after token k: a number and its unit, written apart or together. */
    private static String size(List<Sql.Tok> toks, int k)
    {
      String s = toks.get(k + 1).text;
      Sql.Tok unit = toks.get(k + 2);
      if (unit.kind == 'i' && unit.text.matches("(?i)[KMGT]") && unit.pos == toks.get(k + 1).pos + s.length())
        s += unit.text;
      else if (unit.kind == 'i' && unit.text.matches("(?i)[KMGT]"))
        s += unit.text;
      return s;
    }
  }

  /** Adds a data or temp file to a tablespace, named by the database where no path is given. */
  private void addFile(Inst i, Db db, String table, String ts, FileSpec f) throws OraError
  {
    if (f.path == null || (Db.isAsm(f.path) && f.path.indexOf('/') == -1))
    {
      String dest = f.path != null ? f.path : i.param("db_create_file_dest");
      if (dest == null)
        throw new OraError("ORA-02236: invalid file name");
      f.path = Db.omfName(dest, i.dbUniqueName(), "datafile", ts, table.equals(Db.TEMPFILES) ? "tmp" : "dbf");
    }
    for (String t : new String[] { Db.DATAFILES, Db.TEMPFILES })
      if (db.find(t, 2, f.path) != null)
        throw new OraError("ORA-01537: cannot add file '" + f.path + "' - file already part of database");
    Db.createFile(f.path, f.bytes, f.reuse, "stand-in " + (table.equals(Db.TEMPFILES) ? "temp" : "data") +
                  " file of " + db.name + " tablespace " + ts + "\n");
    int no = table.equals(Db.TEMPFILES) ? db.max(Db.TEMPFILES, 0) + 1 : db.max(Db.DATAFILES, 0) + 1;
    db.table(table).add(new String[] { String.valueOf(no), ts.toUpperCase(), f.path, String.valueOf(f.bytes),
      f.autoextend ? "YES" : "NO", String.valueOf(f.max), String.valueOf(f.next / Db.BLOCK) });
  }

  private Object createTablespace(String n) throws OraError
  {
    if (!is("CREATE (?:BIGFILE |SMALLFILE )?(UNDO |TEMPORARY )?TABLESPACE (\"?[\\w$#]+\"?)(?: (DATAFILE|TEMPFILE)(.*))?", n))
      throw new OraError("ORA-02180: invalid option for CREATE TABLESPACE");
    Inst i = instance();
    Db db = i.db();
    String ts = unquote(m.group(2)).toUpperCase();
    String kind = m.group(1) == null ? "PERMANENT" : m.group(1).trim().equalsIgnoreCase("UNDO") ? "UNDO" : "TEMPORARY";
    if (db.find(Db.TABLESPACES, 0, ts) != null)
      throw new OraError("ORA-01543: tablespace '" + ts + "' already exists");
    String files = m.group(4) == null ? "" : m.group(4);
    String table = kind.equals("TEMPORARY") ? Db.TEMPFILES : Db.DATAFILES;
    List<FileSpec> specs = new ArrayList<FileSpec>();
    for (String spec : splitFiles(files))
      specs.add(FileSpec.parse(spec));
    if (specs.isEmpty())
      specs.add(FileSpec.parse(""));
    for (FileSpec f : specs)
      addFile(i, db, table, ts, f);
    db.table(Db.TABLESPACES).add(new String[] { ts, kind });
    db.save();
    return "Tablespace created.";
  }

  /** The file clauses of a list: 'a' SIZE 1M, 'b' SIZE 2M (commas outside quotes and parentheses). */
  private static List<String> splitFiles(String files)
  {
    List<String> specs = new ArrayList<String>();
    int depth = 0;
    boolean quote = false;
    int from = 0;
    String stop = files.toUpperCase().replaceAll("'[^']*'", "''");
    int end = files.length();
    Matcher tail = Pattern.compile("\\b(EXTENT|SEGMENT|LOGGING|NOLOGGING|ONLINE|OFFLINE|RETENTION|BLOCKSIZE|DEFAULT|TABLESPACE GROUP)\\b").matcher(stop);
    if (tail.find())
      end = tail.start();
    for (int k = 0; k < end; k++)
    {
      char c = files.charAt(k);
      if (c == '\'')
        quote = !quote;
      else if (!quote && c == '(')
        depth++;
      else if (!quote && c == ')')
        depth--;
      else if (!quote && depth == 0 && c == ',')
      {
        specs.add(files.substring(from, k));
        from = k + 1;
      }
    }
    if (files.substring(from, end).trim().length() > 0)
      specs.add(files.substring(from, end));
    return specs;
  }

  private Object alterTablespace(String n) throws OraError
  {
    Inst i = instance();
    Db db = i.db();
    if (!is("ALTER TABLESPACE (\"?[\\w$#]+\"?) (.*)", n))
      throw new OraError("ORA-02142: missing or invalid ALTER TABLESPACE option");
    String ts = unquote(m.group(1)).toUpperCase();
    String rest = m.group(2);
    String[] row = db.find(Db.TABLESPACES, 0, ts);
    if (row == null)
      throw new OraError("ORA-00959: tablespace '" + ts + "' does not exist");
    // Besides ADD and RENAME, the options accepted below are BEGIN/END BACKUP, ONLINE, OFFLINE,
    // READ ONLY/WRITE, LOGGING and RETENTION, and they leave no mark in the tablespace records,
    // unlike Oracle, which changes the tablespace's state.
    if (is("ADD (TEMPFILE|DATAFILE)(.*)", rest))
    {
      boolean temp = m.group(1).equalsIgnoreCase("TEMPFILE");
      if (temp != row[1].equals("TEMPORARY"))
        throw new OraError("ORA-03217: invalid option for alter of TEMPORARY TABLESPACE");
      for (String spec : splitFiles(m.group(2)).isEmpty() ? java.util.Collections.singletonList("")
                                                          : splitFiles(m.group(2)))
        addFile(i, db, temp ? Db.TEMPFILES : Db.DATAFILES, ts, FileSpec.parse(spec));
    }
    else if (is("RENAME TO (\"?[\\w$#]+\"?)", rest))
    {
      String to = unquote(m.group(1)).toUpperCase();
      if (db.find(Db.TABLESPACES, 0, to) != null)
        throw new OraError("ORA-02154: a tablespace with the name '" + to + "' is found");
      row[0] = to;
      for (String t : new String[] { Db.DATAFILES, Db.TEMPFILES })
        for (String[] f : db.table(t))
          if (f[1].equals(ts))
            f[1] = to;
    }
    else if (!rest.toUpperCase().matches("(BEGIN|END) BACKUP|ONLINE|OFFLINE.*|READ (ONLY|WRITE)|(NO)?LOGGING|RETENTION .*"))
      throw new OraError("ORA-02142: missing or invalid ALTER TABLESPACE option");
    db.save();
    return "Tablespace altered.";
  }

  private Object dropTablespace(String n) throws OraError
  {
    if (!is("DROP TABLESPACE (\"?[\\w$#]+\"?)( INCLUDING CONTENTS( AND DATAFILES)?)?( CASCADE CONSTRAINTS)?", n))
      throw new OraError("ORA-00933: SQL command not properly ended");
    Inst i = instance();
    Db db = i.db();
    String ts = unquote(m.group(1)).toUpperCase();
    String[] row = db.find(Db.TABLESPACES, 0, ts);
    if (row == null)
      throw new OraError("ORA-00959: tablespace '" + ts + "' does not exist");
    if (ts.equals("SYSTEM") || ts.equals("SYSAUX"))
      throw new OraError("ORA-01550: cannot drop system tablespace");
    for (Inst p : i.peers())
      if (p.open() && ts.equalsIgnoreCase(p.param("undo_tablespace")))
        throw new OraError("ORA-30013: undo tablespace '" + ts + "' is currently in use");
    boolean files = m.group(3) != null;
    for (String t : new String[] { Db.DATAFILES, Db.TEMPFILES })
      for (String[] f : db.findAll(t, 1, ts))
      {
        if (files || Redo.isManaged(f[2]))
          Db.deleteFile(f[2]);
        db.table(t).remove(f);
      }
    db.table(Db.TABLESPACES).remove(row);
    db.save();
    return "Tablespace dropped.";
  }

  /* --- users, directories, disk groups -------------------------------- */

  private Object user(String n) throws OraError
  {
    Inst i = instance();
    String pwfile = i.dbsFile("orapw" + i.sid);
    if (is("GRANT (.+) TO (\"?[\\w$#]+\"?)", n))
    {
      String who = unquote(m.group(2)).toUpperCase();
      // Only grants of SYSDBA, SYSASM or SYSOPER are recorded, in the password file; any other
      // grant reports success and records nothing, unlike Oracle.
      if (m.group(1).toUpperCase().matches(".*\\bSYS(DBA|ASM|OPER)\\b.*"))
      {
        String pw = Orapwd.entry(pwfile, who);
        if (pw == null && !i.isAsm())
        {
          String[] row = i.db().find(Db.USERS, 0, who);
          if (row == null)
            throw new OraError("ORA-01917: user or role '" + who + "' does not exist");
          pw = row[2];
        }
        Orapwd.setHash(pwfile, who, pw == null ? "" : pw);
      }
      return "Grant succeeded.";
    }
    if (!is("(ALTER|CREATE|DROP) USER (\"?[\\w$#]+\"?)(?: IDENTIFIED BY (\"[^\"]*\"|\\S+))?(?: ACCOUNT (LOCK|UNLOCK))?.*", n))
      throw new OraError("ORA-00922: missing or invalid option");
    String verb = m.group(1).toUpperCase();
    String who = unquote(m.group(2)).toUpperCase();
    String pw = m.group(3) == null ? null : unquote(m.group(3));
    if (i.isAsm())
    {
      if (verb.equals("DROP"))
        Orapwd.remove(pwfile, who);
      else if (pw != null)
        Orapwd.setHash(pwfile, who, Orapwd.hash(pw));
      return "User " + verb.toLowerCase() + (verb.equals("DROP") ? "ped." : verb.equals("CREATE") ? "d." : "ed.");
    }
    if (!i.open())
      throw new OraError("ORA-01109: database not open");
    Db db = i.db();
    String[] row = db.find(Db.USERS, 0, who);
    if (verb.equals("CREATE"))
    {
      if (row != null)
        throw new OraError("ORA-01920: user name '" + who + "' conflicts with another user or role name");
      db.table(Db.USERS).add(new String[] { who, "OPEN", Orapwd.hash(pw == null ? "" : pw) });
    }
    else
    {
      if (row == null)
        throw new OraError("ORA-01918: user '" + who + "' does not exist");
      if (verb.equals("DROP"))
        db.table(Db.USERS).remove(row);
      else
      {
        if (pw != null)
        {
          row[2] = Orapwd.hash(pw);
          if (Orapwd.entry(pwfile, who) != null)
            Orapwd.setHash(pwfile, who, row[2]);
        }
        if (m.group(4) != null)
          row[1] = m.group(4).equalsIgnoreCase("LOCK") ? "LOCKED" : "OPEN";
        else if (pw != null && row[1].contains("EXPIRED"))
          row[1] = "OPEN";
      }
    }
    db.save();
    return "User " + verb.toLowerCase() + (verb.equals("DROP") ? "ped." : verb.equals("CREATE") ? "d." : "ed.");
  }

  private Object directory(String n) throws OraError
  {
    Db db = instance().db();
    if (is("CREATE (OR REPLACE )?DIRECTORY (\"?[\\w$#]+\"?) AS '([^']*)'", n))
    {
      String name = unquote(m.group(2)).toUpperCase();
      String[] row = db.find(Db.DIRECTORIES, 0, name);
      if (row != null && m.group(1) == null)
        throw new OraError("ORA-00955: name is already used by an existing object");
      if (row != null)
        db.table(Db.DIRECTORIES).remove(row);
      db.table(Db.DIRECTORIES).add(new String[] { name, m.group(3) });
      db.save();
      return "Directory created.";
    }
    if (is("DROP DIRECTORY (\"?[\\w$#]+\"?)", n))
    {
      String name = unquote(m.group(1)).toUpperCase();
      String[] row = db.find(Db.DIRECTORIES, 0, name);
      if (row == null)
        throw new OraError("ORA-04043: object " + name + " does not exist");
      db.table(Db.DIRECTORIES).remove(row);
      db.save();
      return "Directory dropped.";
    }
    throw new OraError("ORA-00922: missing or invalid option");
  }

  /** A package specification (its body and code are not kept): a VALID object of all_objects. */
  private Object createPackage(String name, boolean replace) throws OraError
  {
    Db db = instance().db();
    for (String[] r : db.findAll(Db.PACKAGES, 1, name))
      if (r[0].equals(user))
      {
        if (!replace)
          throw new OraError("ORA-00955: name is already used by an existing object");
        return "Package created.";
      }
    db.table(Db.PACKAGES).add(new String[] { user, name });
    db.save();
    return "Package created.";
  }

  /** The path of a directory object's file, for DBMS_FILE_TRANSFER. */
  String directoryFile(String dir, String file) throws OraError
  {
    String[] row = instance().db().find(Db.DIRECTORIES, 0, dir);
    if (row == null)
      throw new OraError("ORA-22285: non-existent directory or file for FILEOPEN operation");
    return row[1] + (Db.isAsm(row[1]) ? "/" : File.separator) + file;
  }

  private Object diskgroup(String n) throws OraError
  {
    Inst i = instance();
    if (!i.isAsm())
      throw new OraError("ORA-15000: command disallowed by current instance type");
    if (is("CREATE DISKGROUP (\\w+)(?: (EXTERNAL|NORMAL|HIGH) REDUNDANCY)?(?: FAILGROUP \\w+)? DISK (.*?)( ATTRIBUTE .*)?", n))
      return Asm.create(m.group(1), m.group(2) == null ? "NORMAL"
                                    : m.group(2).toUpperCase().replace("EXTERNAL", "EXTERN"), paths(m.group(3)),
                        i.param("asm_diskstring"));
    if (is("ALTER DISKGROUP (\\w+) (MOUNT|DISMOUNT)( FORCE)?( RESTRICTED)?", n))
      return Asm.alter(m.group(1), m.group(2).toUpperCase(), null, null);
    if (is("ALTER DISKGROUP (\\w+) ADD (?:FAILGROUP \\w+ )?DISK (.*)", n))
      return Asm.alter(m.group(1), "ADD DISK", paths(m.group(2)), i.param("asm_diskstring"));
    if (is("ALTER DISKGROUP (\\w+) DROP (FILE|DIRECTORY) (.+?)( FORCE)?", n))
      return Asm.alter(m.group(1), "DROP " + m.group(2).toUpperCase(), paths(m.group(3)), null);
    if (is("DROP DISKGROUP (\\w+).*", n))
      return Asm.drop(m.group(1));
    throw new OraError("ORA-15021: parameter \"" + n + "\" is not valid in RDBMS instance");
  }
}
