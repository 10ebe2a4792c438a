/*
 * Stand-in for the Oracle database (not available here): the PL/SQL blocks
 * that the assistants' scripts run. Declarations, assignments, IF, FOR loops
 * (over a query or a range), EXIT, EXECUTE IMMEDIATE, SELECT INTO, nested
 * blocks, and calls of the packages the scripts use (DBMS_OUTPUT,
 * DBMS_BACKUP_RESTORE, DBMS_FILE_TRANSFER, DBMS_REGISTRY, DBMS_LOCK, and DBMS_XDB's
 * port settings where XML DB is installed).
 * A call of anything else is refused as a real database refuses an unknown
 * identifier (PLS-00201).
 */
package oracle.standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Plsql extends Sql
{
  private final Session session;

  Plsql(Session session, String text) throws OraError
  {
    super(text);
    this.session = session;
  }

  void run() throws OraError
  {
    Stmt block = parseBlock();
    accept(";");
    accept("/");
    if (peek().kind != 'e')
      throw pls(peek());
    Env env = new Env(null, session);
    env.binds = session.binds;
    try
    {
      block.exec(env);
    }
    catch (ExitLoop e)
    {
      // an EXIT outside a loop ends the block
    }
  }

  /* ---------------------------------------------------------------------
   * Statements
   * --------------------------------------------------------------------- */

  private static final class ExitLoop extends RuntimeException
  {
    ExitLoop()
    {
      super(null, null, false, false);
    }
  }

  private abstract class Stmt
  {
    int pos;

    abstract void run(Env env) throws OraError;

    void exec(Env env) throws OraError
    {
      try
      {
        run(env);
      }
      catch (OraError e)
      {
        if (e.lines.get(e.lines.size() - 1).startsWith("ORA-06512"))
          throw e;
        List<String> lines = new ArrayList<String>(e.lines);
        lines.add("ORA-06512: at line " + line(pos));
        throw new OraError(lines.toArray(new String[lines.size()]));
      }
    }
  }

  private final class Seq extends Stmt
  {
    final List<Stmt> list = new ArrayList<Stmt>();

    void run(Env env) throws OraError
    {
      for (Stmt s : list)
        s.exec(env);
    }
  }

  private int line(int pos)
  {
    int l = 1;
    for (int k = 0; k < pos && k < text.length(); k++)
      if (text.charAt(k) == '\n')
        l++;
    return l;
  }

  private OraError pls(Tok t)
  {
    int col = t.pos - text.lastIndexOf('\n', Math.max(0, t.pos - 1));
    return new OraError("ORA-06550: line " + line(t.pos) + ", column " + col + ":",
                        "PLS-00103: Encountered the symbol \"" + (t.kind == 'e' ? "end-of-file" : t.text.toUpperCase()) +
                        "\" when expecting one of the following:");
  }

  private Stmt parseBlock() throws OraError
  {
    final Map<String, Expr> decls = new LinkedHashMap<String, Expr>();
    if (accept("DECLARE"))
      while (!peek().is("BEGIN"))
      {
        Tok name = next();
        if (name.kind != 'i')
          throw pls(name);
        Expr init = null;
        int depth = 0;
        // The declared type is skipped here and never checked, so a variable holds whatever value
        // it is given; Oracle converts or rejects values by the declared type.
        while (!(depth == 0 && (peek().is(";") || peek().is(":=") || peek().is("DEFAULT"))))
        {
          if (peek().kind == 'e')
            throw pls(peek());
          if (peek().is("(")) depth++;
          if (peek().is(")")) depth--;
          next();
        }
        if (accept(":=") || accept("DEFAULT"))
          init = parseExpr();
        if (!accept(";"))
          throw pls(peek());
        decls.put(name.text.toUpperCase(), init);
      }
    if (!accept("BEGIN"))
      throw pls(peek());
    final Seq body = parseStatements("END", "EXCEPTION");
    // Exception handlers are skipped token by token and never run, so any error raised in the body
    // leaves the block; in Oracle a matching WHEN handler would catch it.
    if (accept("EXCEPTION"))
      while (!peek().is("END"))
        next();
    if (!accept("END"))
      throw pls(peek());
    if (peek().kind == 'i')
      next();
    Stmt s = new Stmt()
    {
      void run(Env env) throws OraError
      {
        Env e = new Env(env, session);
        e.vars = new HashMap<String, Object>();
        for (Map.Entry<String, Expr> d : decls.entrySet())
          e.vars.put(d.getKey(), d.getValue() == null ? null : d.getValue().eval(e));
        body.exec(e);
      }
    };
    s.pos = body.pos;
    return s;
  }

  private Seq parseStatements(String... ends) throws OraError
  {
    Seq seq = new Seq();
    seq.pos = peek().pos;
    while (true)
    {
      for (String end : ends)
        if (peek().is(end))
          return seq;
      if (peek().kind == 'e')
        throw pls(peek());
      seq.list.add(parseStatement());
    }
  }

  private Stmt parseStatement() throws OraError
  {
    Tok t = peek();
    Stmt s;
    if (t.is("BEGIN") || t.is("DECLARE"))
      s = parseBlock();
    else if (accept("NULL"))
      s = new Stmt()
      {
        void run(Env env)
        {
        }
      };
    else if (accept("EXIT"))
    {
      final Expr when = accept("WHEN") ? parseCond() : null;
      s = new Stmt()
      {
        void run(Env env) throws OraError
        {
          if (when == null || Boolean.TRUE.equals(bool(when.eval(env))))
            throw new ExitLoop();
        }
      };
    }
    else if (accept("IF"))
      s = parseIf();
    else if (accept("FOR"))
      s = parseFor();
    else if (t.is("EXECUTE") && peek(1).is("IMMEDIATE"))
    {
      next();
      next();
      s = parseExecuteImmediate();
    }
    else if (t.is("SELECT"))
      s = parseSelectInto();
    else if ((t.kind == 'i' || t.kind == 'b') && peek(1).is(":="))
    {
      next();
      next();
      final Tok target = t;
      final Expr value = parseExpr();
      s = new Stmt()
      {
        void run(Env env) throws OraError
        {
          assign(env, target.kind == 'b' ? new Bind(target.text) : new Ref(null, target.text), value.eval(env));
        }
      };
    }
    else if (t.kind == 'i')
      s = parseCall();
    else
      throw pls(t);
    s.pos = t.pos;
    if (!accept(";"))
      throw pls(peek());
    return s;
  }

  private Stmt parseIf() throws OraError
  {
    final List<Expr> conds = new ArrayList<Expr>();
    final List<Seq> bodies = new ArrayList<Seq>();
    conds.add(parseCond());
    if (!accept("THEN"))
      throw pls(peek());
    bodies.add(parseStatements("ELSIF", "ELSE", "END"));
    while (accept("ELSIF"))
    {
      conds.add(parseCond());
      if (!accept("THEN"))
        throw pls(peek());
      bodies.add(parseStatements("ELSIF", "ELSE", "END"));
    }
    final Seq otherwise = accept("ELSE") ? parseStatements("END") : null;
    if (!accept("END") || !accept("IF"))
      throw pls(peek());
    return new Stmt()
    {
      void run(Env env) throws OraError
      {
        for (int k = 0; k < conds.size(); k++)
          if (Boolean.TRUE.equals(bool(conds.get(k).eval(env))))
          {
            bodies.get(k).exec(env);
            return;
          }
        if (otherwise != null)
          otherwise.exec(env);
      }
    };
  }

  private Stmt parseFor() throws OraError
  {
    final String var = ident().toUpperCase();
    if (!accept("IN"))
      throw pls(peek());
    final boolean reverse = accept("REVERSE");
    final Query q;
    final Expr from, to;
    if (peek().is("(") && peek(1).is("SELECT"))
    {
      next();
      q = parseQuery();
      expect(")");
      from = to = null;
    }
    else
    {
      q = null;
      from = parseExpr();
      if (!accept(".."))
        throw pls(peek());
      to = parseExpr();
    }
    if (!accept("LOOP"))
      throw pls(peek());
    final Seq body = parseStatements("END");
    if (!accept("END") || !accept("LOOP"))
      throw pls(peek());
    return new Stmt()
    {
      void run(Env env) throws OraError
      {
        Env e = new Env(env, session);
        e.vars = new HashMap<String, Object>();
        List<Object> values = new ArrayList<Object>();
        if (q != null)
        {
          Result r = q.run(env);
          for (Object[] row : r.rows)
          {
            Map<String, Object> rec = new HashMap<String, Object>();
            for (int c = 0; c < r.headings.length; c++)
              rec.put(r.headings[c], row[c]);
            values.add(rec);
          }
        }
        else
        {
          int a = num(from.eval(env)).intValue(), b = num(to.eval(env)).intValue();
          for (int k = a; k <= b; k++)
            values.add(BigDecimal.valueOf(k));
          if (reverse)
            java.util.Collections.reverse(values);
        }
        try
        {
          for (Object v : values)
          {
            e.vars.put(var, v);
            body.exec(e);
          }
        }
        catch (ExitLoop x)
        {
          // EXIT: the loop ends
        }
      }
    };
  }

  private Stmt parseExecuteImmediate() throws OraError
  {
    final Expr sql = parseExpr();
    final List<Expr> into = new ArrayList<Expr>();
    final List<Expr> using = new ArrayList<Expr>();
    if (accept("INTO"))
      do
        into.add(parseExpr());
      while (accept(","));
    if (accept("USING"))
      do
      {
        accept("IN");
        using.add(parseExpr());
      }
      while (accept(","));
    return new Stmt()
    {
      void run(Env env) throws OraError
      {
        String text = str(sql.eval(env));
        // USING values are pasted into the statement text as literals, and only placeholders
        // written as :1, :2 and so on are replaced; Oracle binds the values by position, whatever
        // the placeholders are named.
        for (int k = using.size(); k >= 1; k--)
          text = text.replace(":" + k, quote(using.get(k - 1).eval(env)));
        Object r = session.run(text);
        if (!into.isEmpty())
          assignRow(env, into, (Result) r);
      }
    };
  }

  private static String quote(Object v)
  {
    if (v == null)
      return "NULL";
    if (v instanceof BigDecimal)
      return str(v);
    return "'" + str(v).replace("'", "''") + "'";
  }

  private Stmt parseSelectInto() throws OraError
  {
    int start = peek().pos;
    int depth = 0;
    int intoAt = -1, fromAt = -1;
    while (!(depth == 0 && peek().is(";")))
    {
      Tok t = next();
      if (t.kind == 'e')
        throw pls(t);
      if (t.is("(")) depth++;
      if (t.is(")")) depth--;
      if (depth == 0 && t.is("INTO") && intoAt == -1)
        intoAt = at - 1;
      if (depth == 0 && t.is("FROM") && fromAt == -1 && intoAt != -1)
        fromAt = at - 1;
    }
    if (intoAt == -1 || fromAt == -1)
      throw new OraError("ORA-06550: line " + line(start) + ", column 1:",
                         "PLS-00428: an INTO clause is expected in this SELECT statement");
    final List<Expr> into = new ArrayList<Expr>();
    for (int k = intoAt + 1; k < fromAt; k++)
      if (toks.get(k).kind == 'i' || toks.get(k).kind == 'b')
        into.add(toks.get(k).kind == 'b' ? new Bind(toks.get(k).text) : new Ref(null, toks.get(k).text));
    final Query q = new Sql(text.substring(start, toks.get(intoAt).pos) + " " +
                            text.substring(toks.get(fromAt).pos, peek().pos)).query();
    return new Stmt()
    {
      void run(Env env) throws OraError
      {
        assignRow(env, into, q.run(env));
      }
    };
  }

  private void assignRow(Env env, List<Expr> into, Result r) throws OraError
  {
    if (r.rows.isEmpty())
      throw new OraError("ORA-01403: no data found");
    if (r.rows.size() > 1)
      throw new OraError("ORA-01422: exact fetch returns more than requested number of rows");
    for (int k = 0; k < into.size() && k < r.headings.length; k++)
      assign(env, into.get(k), r.rows.get(0)[k]);
  }

  /** Sets a variable (of the nearest block that has it) or a bind variable. */
  private static void assign(Env env, Expr target, Object value) throws OraError
  {
    if (target instanceof Bind)
    {
      Env e = env;
      while (e.binds == null && e.parent != null)
        e = e.parent;
      if (e.binds == null)
        throw new OraError("SP2-0552: Bind variable \"" + ((Bind) target).name.toUpperCase() + "\" not declared.");
      e.binds.put(((Bind) target).name.toUpperCase(), value);
      return;
    }
    if (!(target instanceof Ref) || ((Ref) target).qual != null)
      throw new OraError("PLS-00363: expression cannot be used as an assignment target");
    String name = ((Ref) target).name.toUpperCase();
    for (Env e = env; e != null; e = e.parent)
      if (e.vars != null && e.vars.containsKey(name))
      {
        e.vars.put(name, value);
        return;
      }
    throw new OraError("PLS-00201: identifier '" + name + "' must be declared");
  }

  /* ---------------------------------------------------------------------
   * Package calls
   * --------------------------------------------------------------------- */

  private static final List<String> PROCEDURES = Arrays.asList("DBMS_OUTPUT.PUT_LINE",
    "DBMS_OUTPUT.PUT", "DBMS_OUTPUT.NEW_LINE", "DBMS_OUTPUT.ENABLE", "DBMS_OUTPUT.DISABLE",
    "DBMS_BACKUP_RESTORE.COPYCONTROLFILE", "DBMS_BACKUP_RESTORE.COPYDATAFILE",
    "DBMS_BACKUP_RESTORE.DELETEFILE", "DBMS_BACKUP_RESTORE.SWITCHTOCOPY",
    "DBMS_BACKUP_RESTORE.CLEARONLINELOGNAMES", "DBMS_BACKUP_RESTORE.RESETCFILESECTION",
    "DBMS_BACKUP_RESTORE.GETOMFFILENAME", "DBMS_FILE_TRANSFER.COPY_FILE", "DBMS_REGISTRY.LOADING",
    "DBMS_REGISTRY.LOADED", "DBMS_REGISTRY.VALID", "DBMS_REGISTRY.INVALID", "DBMS_REGISTRY.REMOVED",
    "DBMS_LOCK.SLEEP", "DBMS_XDB.SETHTTPPORT", "DBMS_XDB.SETFTPPORT");

  private Stmt parseCall() throws OraError
  {
    Tok first = peek();
    StringBuilder name = new StringBuilder(ident());
    while (accept("."))
      name.append('.').append(ident());
    final List<Expr> args = new ArrayList<Expr>();
    if (accept("("))
    {
      if (!peek().is(")"))
        do
        {
          // In name => value notation the parameter name is dropped and the argument is taken by
          // position, whereas Oracle matches it to the parameter by name.
          if (peek().kind == 'i' && peek(1).is("=>"))
          {
            next();
            next();
          }
          args.add(parseExpr());
        }
        while (accept(","));
      expect(")");
    }
    final String proc = name.toString().toUpperCase().replaceFirst("^SYS\\.", "");
    if (!PROCEDURES.contains(proc))
    {
      int col = first.pos - text.lastIndexOf('\n', Math.max(0, first.pos - 1));
      throw new OraError("ORA-06550: line " + line(first.pos) + ", column " + col + ":",
                         "PLS-00201: identifier '" + name.toString().toUpperCase() + "' must be declared",
                         "ORA-06550: line " + line(first.pos) + ", column " + col + ":",
                         "PL/SQL: Statement ignored");
    }
    return new Stmt()
    {
      void run(Env env) throws OraError
      {
        call(proc, args, env);
      }
    };
  }

  private String arg(List<Expr> args, int k, Env env) throws OraError
  {
    return k < args.size() ? str(args.get(k).eval(env)) : null;
  }

  private void call(String proc, List<Expr> args, Env env) throws OraError
  {
    // PUT stores its text as a whole line, as PUT_LINE does, whereas Oracle's PUT leaves the line
    // open for more text until PUT_LINE or NEW_LINE.
    if (proc.equals("DBMS_OUTPUT.PUT_LINE") || proc.equals("DBMS_OUTPUT.PUT"))
    {
      String s = arg(args, 0, env);
      session.dbmsOutput.add(s == null ? "" : s);
      return;
    }
    // NEW_LINE, ENABLE and DISABLE do nothing in this stub, so output is still collected after
    // DISABLE. DBMS_LOCK.SLEEP returns at once instead of waiting the given number of seconds.
    if (proc.startsWith("DBMS_OUTPUT.") || proc.equals("DBMS_LOCK.SLEEP"))
      return;
    if (proc.equals("DBMS_FILE_TRANSFER.COPY_FILE"))
    {
      Db.copyFile(session.directoryFile(arg(args, 0, env).toUpperCase(), arg(args, 1, env)),
                  session.directoryFile(arg(args, 2, env).toUpperCase(), arg(args, 3, env)));
      return;
    }
    Inst inst = session.instance();
    Db db = inst.db();
    if (proc.startsWith("DBMS_REGISTRY."))
    {
      if (!inst.open())
        throw new OraError("ORA-01219: database not open: queries allowed on fixed tables/views only");
      String id = arg(args, 0, env).toUpperCase();
      String[] row = db.find(Db.REGISTRY, 0, id);
      if (row == null)
      {
        row = new String[] { id, id, Db.VERSION, "" };
        db.table(Db.REGISTRY).add(row);
      }
      String op = proc.substring(14);
      if (op.equals("LOADING") && args.size() > 1)
        row[1] = arg(args, 1, env);
      if (op.equals("LOADED") && args.size() > 1)
        row[2] = arg(args, 1, env);
      row[3] = op.equals("LOADING") ? "LOADING" : op.equals("LOADED") ? "LOADED" : op.equals("VALID") ? "VALID"
               : op.equals("INVALID") ? "INVALID" : "REMOVED";
      db.save();
      return;
    }
    if (proc.startsWith("DBMS_XDB."))
    {
      if (!db.valid("XDB"))
        throw new OraError("PLS-00201: identifier '" + proc + "' must be declared");
      db.set("xdb." + proc.substring(12).toLowerCase(), num(args.get(0).eval(env)).toString());
      db.save();
      return;
    }
    long stamp = System.currentTimeMillis() / 1000;
    if (proc.endsWith(".COPYCONTROLFILE"))
    {
      String to = arg(args, 1, env);
      Db.copyFile(arg(args, 0, env), to);
      String recid = String.valueOf(db.next("recid", 1));
      db.table(Db.COPIES).add(new String[] { recid, String.valueOf(stamp), "0", to, "A", String.valueOf(db.scn()) });
      outArgs(env, args, 2, recid, String.valueOf(stamp), to);
    }
    else if (proc.endsWith(".COPYDATAFILE"))
    {
      String[] f = db.find(Db.DATAFILES, 0, arg(args, 0, env));
      if (f == null)
        throw new OraError("ORA-01516: nonexistent log file, data file, or temporary file \"" + arg(args, 0, env) + "\"");
      String to = arg(args, 1, env);
      Db.copyFile(f[2], to);
      String recid = String.valueOf(db.next("recid", 1));
      db.table(Db.COPIES).add(new String[] { recid, String.valueOf(stamp), f[0], to, "A", String.valueOf(db.scn()) });
      outArgs(env, args, 2, to, recid, String.valueOf(stamp));
    }
    else if (proc.endsWith(".DELETEFILE"))
      Db.deleteFile(arg(args, 0, env));
    else if (proc.endsWith(".SWITCHTOCOPY"))
    {
      String[] copy = db.find(Db.COPIES, 0, arg(args, 0, env));
      if (copy == null || copy[2].equals("0"))
        throw new OraError("ORA-19571: datafile copy RECID " + arg(args, 0, env) + " STAMP " +
                           arg(args, 1, env) + " not found in control file");
      db.find(Db.DATAFILES, 0, copy[2])[2] = copy[3];
      db.table(Db.COPIES).remove(copy);
    }
    else if (proc.endsWith(".RESETCFILESECTION"))
      db.table(Db.COPIES).clear();
    else if (proc.endsWith(".GETOMFFILENAME"))
    {
      String dest = inst.param("db_create_file_dest");
      outArgs(env, args, 1, dest == null ? null
              : Db.omfName(dest, inst.dbUniqueName(), "datafile", arg(args, 0, env), "dbf"));
    }
    db.save();
  }

  private void outArgs(Env env, List<Expr> args, int from, Object... values) throws OraError
  {
    for (int k = 0; k < values.length && from + k < args.size(); k++)
    {
      Expr target = args.get(from + k);
      if (target instanceof Bind || (target instanceof Ref && ((Ref) target).qual == null))
        assign(env, target, values[k] != null && values[k].toString().matches("[0-9]+")
                            ? new BigDecimal(values[k].toString()) : values[k]);
    }
  }
}
