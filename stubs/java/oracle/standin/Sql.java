/*
 * Stand-in for the Oracle database (not available here): the SQL it reads.
 * A tokenizer, and a parser and evaluator for the queries the assistants
 * send (SELECT [DISTINCT] ... FROM views [WHERE ...] [GROUP BY ...]
 * [UNION ...] [ORDER BY ...], with joins, subqueries, the usual functions
 * and aggregates), evaluated over the views of Views. PL/SQL blocks reuse
 * its expressions (see Plsql).
 */
package oracle.standin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

class Sql
{
  /* ---------------------------------------------------------------------
   * Tokens
   * --------------------------------------------------------------------- */

  /** kind: i identifier, s string, n number, o operator, b bind (:x), e end */
  static final class Tok
  {
    final char kind;
    final String text;
    final int pos;

    Tok(char kind, String text, int pos)
    {
      this.kind = kind;
      this.text = text;
      this.pos = pos;
    }

    boolean is(String s)
    {
      return (kind == 'i' || kind == 'o') && text.equalsIgnoreCase(s);
    }

    public String toString()
    {
      return text;
    }
  }

  static List<Tok> lex(String s) throws OraError
  {
    List<Tok> toks = new ArrayList<Tok>();
    int i = 0;
    int n = s.length();
    while (i < n)
    {
      char c = s.charAt(i);
      if (Character.isWhitespace(c))
        i++;
      else if (c == '-' && i + 1 < n && s.charAt(i + 1) == '-')
      {
        while (i < n && s.charAt(i) != '\n')
          i++;
      }
      else if (c == '/' && i + 1 < n && s.charAt(i + 1) == '*')
      {
        int end = s.indexOf("*/", i + 2);
        i = end == -1 ? n : end + 2;
      }
      else if (c == '\'')
      {
        StringBuilder b = new StringBuilder();
        int j = i + 1;
        while (true)
        {
          if (j >= n)
            throw new OraError("ORA-01756: quoted string not properly terminated");
          if (s.charAt(j) == '\'')
          {
            if (j + 1 < n && s.charAt(j + 1) == '\'')
            {
              b.append('\'');
              j += 2;
              continue;
            }
            break;
          }
          b.append(s.charAt(j++));
        }
        toks.add(new Tok('s', b.toString(), i));
        i = j + 1;
      }
      else if (c == '"')
      {
        int end = s.indexOf('"', i + 1);
        if (end == -1)
          throw new OraError("ORA-01740: missing double quote in identifier");
        // Lookup upper-cases every column and variable name, so a quoted identifier such as "emp"
        // matches EMP here, while Oracle keeps the exact case of a quoted name.
        toks.add(new Tok('i', s.substring(i + 1, end), i));
        i = end + 1;
      }
      else if (Character.isDigit(c) || (c == '.' && i + 1 < n && Character.isDigit(s.charAt(i + 1))))
      {
        // Exponent notation is not read: 1e3 lexes as the number 1 followed by the identifier e3,
        // which a select item then takes as its alias, while Oracle reads 1e3 as 1000.
        int j = i;
        while (j < n && (Character.isDigit(s.charAt(j)) ||
               (s.charAt(j) == '.' && !(j + 1 < n && s.charAt(j + 1) == '.'))))
          j++;
        toks.add(new Tok('n', s.substring(i, j), i));
        i = j;
      }
      else if (Character.isLetter(c) || c == '_')
      {
        int j = i;
        while (j < n && (Character.isLetterOrDigit(s.charAt(j)) || "_$#".indexOf(s.charAt(j)) != -1))
          j++;
        toks.add(new Tok('i', s.substring(i, j), i));
        i = j;
      }
      else if (c == ':' && i + 1 < n && (Character.isLetterOrDigit(s.charAt(i + 1))))
      {
        int j = i + 1;
        while (j < n && (Character.isLetterOrDigit(s.charAt(j)) || s.charAt(j) == '_'))
          j++;
        toks.add(new Tok('b', s.substring(i + 1, j), i));
        i = j;
      }
      else
      {
        String two = i + 1 < n ? s.substring(i, i + 2) : "";
        if (Arrays.asList("||", "<=", ">=", "<>", "!=", "^=", ":=", "..", "=>").contains(two))
        {
          toks.add(new Tok('o', two, i));
          i += 2;
        }
        else
        {
          toks.add(new Tok('o', String.valueOf(c), i));
          i++;
        }
      }
    }
    toks.add(new Tok('e', "", n));
    return toks;
  }

  /* ---------------------------------------------------------------------
   * Parser
   * --------------------------------------------------------------------- */

  final String text;
  final List<Tok> toks;
  int at = 0;

  Sql(String text) throws OraError
  {
    this.text = text;
    toks = lex(text);
  }

  Tok peek()
  {
    return toks.get(at);
  }

  Tok peek(int ahead)
  {
    return toks.get(Math.min(at + ahead, toks.size() - 1));
  }

  Tok next()
  {
    Tok t = toks.get(at);
    if (t.kind != 'e')
      at++;
    return t;
  }

  boolean accept(String s)
  {
    if (peek().is(s))
    {
      at++;
      return true;
    }
    return false;
  }

  void expect(String s) throws OraError
  {
    if (!accept(s))
      throw syntax();
  }

  boolean atEnd()
  {
    return peek().kind == 'e' || (peek().is(";") && peek(1).kind == 'e');
  }

  OraError syntax()
  {
    Tok t = peek();
    if (t.kind == 'e')
      return new OraError("ORA-00933: SQL command not properly ended");
    if (t.is("FROM") || t.is("WHERE"))
      return new OraError("ORA-00936: missing expression");
    return new OraError("ORA-00933: SQL command not properly ended");
  }

  String ident() throws OraError
  {
    Tok t = next();
    if (t.kind != 'i')
      throw new OraError("ORA-00931: missing identifier");
    return t.text;
  }

  private static final List<String> RESERVED = Arrays.asList("FROM", "WHERE", "UNION", "MINUS",
    "INTERSECT", "ORDER", "GROUP", "HAVING", "AND", "OR", "INTO", "CONNECT", "START", "ON", "JOIN",
    "LOOP", "THEN", "USING", "IS", "NOT", "IN", "LIKE", "BETWEEN", "AS", "ELSE", "END", "WHEN");

  /* --- expressions ---------------------------------------------------- */

  abstract static class Expr
  {
    abstract Object eval(Env env) throws OraError;

    boolean agg()
    {
      return false;
    }
  }

  static final class Lit extends Expr
  {
    final Object v;

    Lit(Object v)
    {
      this.v = v;
    }

    Object eval(Env env)
    {
      return v;
    }
  }

  /** A column, a variable, or a record's field. */
  static final class Ref extends Expr
  {
    final String qual;
    final String name;

    Ref(String qual, String name)
    {
      this.qual = qual;
      this.name = name;
    }

    Object eval(Env env) throws OraError
    {
      return env.lookup(qual, name);
    }
  }

  static final class Bind extends Expr
  {
    final String name;

    Bind(String name)
    {
      this.name = name;
    }

    Object eval(Env env) throws OraError
    {
      Env e = env;
      while (e != null)
      {
        if (e.binds != null)
          return e.binds.get(name.toUpperCase());
        e = e.parent;
      }
      throw new OraError("SP2-0552: Bind variable \"" + name.toUpperCase() + "\" not declared.");
    }
  }

  static final class Bin extends Expr
  {
    final String op;
    final Expr l, r;

    Bin(String op, Expr l, Expr r)
    {
      this.op = op;
      this.l = l;
      this.r = r;
    }

    boolean agg()
    {
      return l.agg() || r.agg();
    }

    Object eval(Env env) throws OraError
    {
      Object a = l.eval(env);
      Object b = r.eval(env);
      if (op.equals("||"))
      {
        String s = (a == null ? "" : str(a)) + (b == null ? "" : str(b));
        return s.length() == 0 ? null : s;
      }
      if (a == null || b == null)
        return null;
      // A date operand goes through num, which formats it as text and fails with ORA-01722, so
      // SYSDATE + 1 is an error in this stub, unlike Oracle, where it gives the next day.
      BigDecimal x = num(a), y = num(b);
      if (op.equals("+")) return x.add(y);
      if (op.equals("-")) return x.subtract(y);
      if (op.equals("*")) return x.multiply(y);
      if (y.signum() == 0)
        throw new OraError("ORA-01476: divisor is equal to zero");
      // The quotient is rounded to 20 decimal places, so 2/3 gives 0.66666666666666666667, while
      // Oracle NUMBER keeps up to 38 significant digits.
      return x.divide(y, 20, RoundingMode.HALF_UP).stripTrailingZeros();
    }
  }

  /** A condition; evaluates to TRUE, FALSE or null (unknown). */
  static final class Cond extends Expr
  {
    final String op;
    final Expr l, r;
    final Object extra;

    Cond(String op, Expr l, Expr r, Object extra)
    {
      this.op = op;
      this.l = l;
      this.r = r;
      this.extra = extra;
    }

    boolean agg()
    {
      return (l != null && l.agg()) || (r != null && r.agg());
    }

    Object eval(Env env) throws OraError
    {
      if (op.equals("AND"))
      {
        Boolean a = bool(l.eval(env));
        if (Boolean.FALSE.equals(a))
          return false;
        Boolean b = bool(r.eval(env));
        return Boolean.FALSE.equals(b) ? Boolean.FALSE : (a == null || b == null ? null : Boolean.TRUE);
      }
      if (op.equals("OR"))
      {
        Boolean a = bool(l.eval(env));
        if (Boolean.TRUE.equals(a))
          return true;
        Boolean b = bool(r.eval(env));
        return Boolean.TRUE.equals(b) ? Boolean.TRUE : (a == null || b == null ? null : Boolean.FALSE);
      }
      if (op.equals("NOT"))
      {
        Boolean a = bool(l.eval(env));
        return a == null ? null : !a;
      }
      if (op.equals("ISNULL"))
        return l.eval(env) == null;
      if (op.equals("EXISTS"))
        return !((Query) extra).run(env).rows.isEmpty();
      Object a = l.eval(env);
      if (op.equals("IN"))
      {
        if (a == null)
          return null;
        List<Object> values = new ArrayList<Object>();
        if (extra instanceof Query)
          for (Object[] row : ((Query) extra).run(env).rows)
            values.add(row[0]);
        else
          for (Expr e : (List<Expr>) extra)
            values.add(e.eval(env));
        boolean unknown = false;
        for (Object v : values)
        {
          if (v == null)
            unknown = true;
          else if (compare(a, v) == 0)
            return true;
        }
        return unknown ? null : Boolean.FALSE;
      }
      if (op.equals("LIKE"))
      {
        Object p = r.eval(env);
        if (a == null || p == null)
          return null;
        return str(a).matches(likeRegex(str(p)));
      }
      if (op.equals("BETWEEN"))
      {
        Object lo = r.eval(env), hi = ((Expr) extra).eval(env);
        if (a == null || lo == null || hi == null)
          return null;
        return compare(a, lo) >= 0 && compare(a, hi) <= 0;
      }
      Object b = r.eval(env);
      if (a == null || b == null)
        return null;
      int c = compare(a, b);
      if (op.equals("=")) return c == 0;
      if (op.equals("<")) return c < 0;
      if (op.equals(">")) return c > 0;
      if (op.equals("<=")) return c <= 0;
      if (op.equals(">=")) return c >= 0;
      return c != 0;
    }
  }

  /** A scalar subquery. */
  static final class Sub extends Expr
  {
    final Query q;

    Sub(Query q)
    {
      this.q = q;
    }

    Object eval(Env env) throws OraError
    {
      List<Object[]> rows = q.run(env).rows;
      if (rows.size() > 1)
        throw new OraError("ORA-01427: single-row subquery returns more than one row");
      return rows.isEmpty() ? null : rows.get(0)[0];
    }
  }

  static final class Case extends Expr
  {
    final List<Expr[]> whens = new ArrayList<Expr[]>();
    Expr otherwise;

    Object eval(Env env) throws OraError
    {
      for (Expr[] w : whens)
        if (Boolean.TRUE.equals(bool(w[0].eval(env))))
          return w[1].eval(env);
      return otherwise == null ? null : otherwise.eval(env);
    }
  }

  private static final List<String> AGGREGATES = Arrays.asList("COUNT", "MAX", "MIN", "SUM", "AVG");

  static final class Func extends Expr
  {
    final String name;
    final List<Expr> args;
    final boolean star;

    Func(String name, List<Expr> args, boolean star)
    {
      this.name = name.toUpperCase();
      this.args = args;
      this.star = star;
    }

    boolean agg()
    {
      if (AGGREGATES.contains(name))
        return true;
      for (Expr a : args)
        if (a.agg())
          return true;
      return false;
    }

    Object eval(Env env) throws OraError
    {
      if (AGGREGATES.contains(name))
        return aggregate(env);
      Object[] v = new Object[args.size()];
      if (!name.equals("DECODE"))
        for (int i = 0; i < v.length; i++)
          v[i] = args.get(i).eval(env);
      return Functions.call(name, v, args, env);
    }

    private Object aggregate(Env env) throws OraError
    {
      List<Env> rows = env.group != null ? env.group : Arrays.asList(env);
      Object result = null;
      long count = 0;
      BigDecimal sum = BigDecimal.ZERO;
      for (Env row : rows)
      {
        if (row.isEmptyRow())
          continue;
        Object v = star ? "*" : args.get(0).eval(row);
        if (v == null)
          continue;
        count++;
        if (name.equals("MAX") && (result == null || compare(v, result) > 0)) result = v;
        if (name.equals("MIN") && (result == null || compare(v, result) < 0)) result = v;
        if (name.equals("SUM") || name.equals("AVG")) sum = sum.add(num(v));
      }
      if (name.equals("COUNT")) return BigDecimal.valueOf(count);
      if (name.equals("SUM")) return count == 0 ? null : sum;
      if (name.equals("AVG"))
        return count == 0 ? null : sum.divide(BigDecimal.valueOf(count), 20, RoundingMode.HALF_UP)
                                      .stripTrailingZeros();
      return result;
    }
  }

  Expr parseExpr() throws OraError
  {
    Expr l = parseMul();
    while (peek().is("+") || peek().is("-") || peek().is("||"))
    {
      String op = next().text;
      l = new Bin(op, l, parseMul());
    }
    return l;
  }

  private Expr parseMul() throws OraError
  {
    Expr l = parseUnary();
    while (peek().is("*") || peek().is("/"))
    {
      String op = next().text;
      l = new Bin(op, l, parseUnary());
    }
    return l;
  }

  private Expr parseUnary() throws OraError
  {
    if (accept("-"))
      return new Bin("-", new Lit(BigDecimal.ZERO), parseUnary());
    accept("+");
    return parsePrimary();
  }

  private Expr parsePrimary() throws OraError
  {
    Tok t = next();
    if (t.kind == 's')
      return new Lit(t.text.length() == 0 ? null : t.text);
    if (t.kind == 'n')
      return new Lit(new BigDecimal(t.text));
    if (t.kind == 'b')
      return new Bind(t.text);
    if (t.is("("))
    {
      if (peek().is("SELECT"))
      {
        Query q = parseQuery();
        expect(")");
        return new Sub(q);
      }
      Expr e = parseExpr();
      expect(")");
      return e;
    }
    if (t.kind != 'i' || RESERVED.contains(t.text.toUpperCase()))
    {
      at--;
      throw new OraError("ORA-00936: missing expression");
    }
    String w = t.text.toUpperCase();
    if (w.equals("NULL"))
      return new Lit(null);
    if (w.equals("CASE"))
      return parseCase();
    if (peek().is("("))
    {
      next();
      List<Expr> args = new ArrayList<Expr>();
      boolean star = false;
      if (accept("*"))
        star = true;
      else if (!peek().is(")"))
      {
        // DISTINCT inside a call is dropped, so COUNT(DISTINCT x) over the values 1, 1, 2 gives 3
        // in this stub, while Oracle counts each distinct value once and gives 2.
        accept("DISTINCT");
        do
          args.add(parseArg());
        while (accept(","));
      }
      expect(")");
      return new Func(w, args, star);
    }
    String qual = null;
    String name = t.text;
    while (peek().is(".") && peek(1).kind == 'i')
    {
      next();
      qual = name;
      name = next().text;
      if (peek().is("("))
      {
        next();
        List<Expr> args = new ArrayList<Expr>();
        if (!peek().is(")"))
          do
            args.add(parseArg());
          while (accept(","));
        expect(")");
        return new Func(qual + "." + name, args, false);
      }
    }
    return new Ref(qual, name);
  }

  /** A function argument; PL/SQL's name => value is read as the value. */
  private Expr parseArg() throws OraError
  {
    if (peek().kind == 'i' && peek(1).is("=>"))
    {
      next();
      next();
    }
    return parseExpr();
  }

  private Expr parseCase() throws OraError
  {
    Case c = new Case();
    Expr subject = peek().is("WHEN") ? null : parseExpr();
    while (accept("WHEN"))
    {
      Expr w = subject == null ? parseCond() : new Cond("=", subject, parseExpr(), null);
      expect("THEN");
      c.whens.add(new Expr[] { w, parseExpr() });
    }
    if (accept("ELSE"))
      c.otherwise = parseExpr();
    expect("END");
    return c;
  }

  Expr parseCond() throws OraError
  {
    Expr l = parseAnd();
    while (accept("OR"))
      l = new Cond("OR", l, parseAnd(), null);
    return l;
  }

  private Expr parseAnd() throws OraError
  {
    Expr l = parseNot();
    while (accept("AND"))
      l = new Cond("AND", l, parseNot(), null);
    return l;
  }

  private Expr parseNot() throws OraError
  {
    if (accept("NOT"))
      return new Cond("NOT", parseNot(), null, null);
    return parsePredicate();
  }

  private static final List<String> COMPARE = Arrays.asList("=", "<", ">", "<=", ">=", "<>", "!=", "^=");

  private Expr parsePredicate() throws OraError
  {
    if (accept("EXISTS"))
    {
      expect("(");
      Query q = parseQuery();
      expect(")");
      return new Cond("EXISTS", null, null, q);
    }
    if (peek().is("(") && !peek(1).is("SELECT"))
    {
      int save = at;
      try
      {
        next();
        Expr c = parseCond();
        expect(")");
        if (!COMPARE.contains(peek().text) && !peek().is("IS") && !peek().is("IN") &&
            !peek().is("LIKE") && !peek().is("NOT") && !peek().is("BETWEEN") &&
            !peek().is("||") && !peek().is("+") && !peek().is("-") && !peek().is("*") &&
            !peek().is("/"))
          return c;
      }
      catch (OraError e)
      {
        // not a condition in parentheses: an expression
      }
      at = save;
    }
    Expr l = parseExpr();
    if (accept("IS"))
    {
      boolean not = accept("NOT");
      expect("NULL");
      Expr c = new Cond("ISNULL", l, null, null);
      return not ? new Cond("NOT", c, null, null) : c;
    }
    boolean not = accept("NOT");
    Expr c;
    if (accept("IN"))
    {
      expect("(");
      Object what;
      if (peek().is("SELECT"))
        what = parseQuery();
      else
      {
        List<Expr> list = new ArrayList<Expr>();
        do
          list.add(parseExpr());
        while (accept(","));
        what = list;
      }
      expect(")");
      c = new Cond("IN", l, null, what);
    }
    else if (accept("LIKE"))
      c = new Cond("LIKE", l, parseExpr(), null);
    else if (accept("BETWEEN"))
    {
      Expr lo = parseExpr();
      expect("AND");
      c = new Cond("BETWEEN", l, lo, parseExpr());
    }
    else if (COMPARE.contains(peek().text))
    {
      String op = next().text;
      Expr r = parseExpr();
      c = new Cond(op.equals("<>") || op.equals("^=") ? "!=" : op, l, r, null);
    }
    else if (!not)
      return l;
    else
      throw new OraError("ORA-00920: invalid relational operator");
    return not ? new Cond("NOT", c, null, null) : c;
  }

  /* --- queries -------------------------------------------------------- */

  static final class From
  {
    String table;
    Query sub;
    String alias;
  }

  static final class Select
  {
    boolean distinct;
    boolean star;
    final List<Expr> items = new ArrayList<Expr>();
    final List<String> names = new ArrayList<String>();
    final List<From> from = new ArrayList<From>();
    Expr where;
    final List<Expr> groupBy = new ArrayList<Expr>();
    Expr having;
  }

  /** The result of a query: its column headings and rows. */
  static final class Result
  {
    final String[] headings;
    final List<Object[]> rows;

    Result(String[] headings, List<Object[]> rows)
    {
      this.headings = headings;
      this.rows = rows;
    }
  }

  final class Query
  {
    final List<Select> parts = new ArrayList<Select>();
    final List<String> ops = new ArrayList<String>();
    final List<Object[]> orderBy = new ArrayList<Object[]>();

    Result run(Env outer) throws OraError
    {
      List<Object[]> rows = null;
      List<Env> sources = null;
      String[] headings = null;
      for (int p = 0; p < parts.size(); p++)
      {
        List<Env> src = new ArrayList<Env>();
        Result r = runSelect(parts.get(p), outer, src);
        if (rows == null)
        {
          rows = r.rows;
          sources = src;
          headings = r.headings;
          continue;
        }
        if (r.headings.length != headings.length)
          throw new OraError("ORA-01789: query block has incorrect number of result columns");
        String op = ops.get(p - 1);
        if (op.equals("UNION ALL"))
          rows.addAll(r.rows);
        else if (op.equals("UNION"))
        {
          rows.addAll(r.rows);
          rows = distinct(rows);
        }
        else
        {
          List<Object[]> kept = new ArrayList<Object[]>();
          for (Object[] row : distinct(rows))
            if (contains(r.rows, row) == op.equals("INTERSECT"))
              kept.add(row);
          rows = kept;
        }
        sources = null;
      }
      if (!orderBy.isEmpty())
        rows = order(rows, sources, headings);
      return new Result(headings, rows);
    }

    private List<Object[]> order(List<Object[]> rows, List<Env> sources, String[] headings)
        throws OraError
    {
      final List<Object[]> keys = new ArrayList<Object[]>();
      for (int r = 0; r < rows.size(); r++)
      {
        Object[] key = new Object[orderBy.size() + 1];
        for (int k = 0; k < orderBy.size(); k++)
        {
          Expr e = (Expr) orderBy.get(k)[0];
          int col = -1;
          if (e instanceof Lit && ((Lit) e).v instanceof BigDecimal)
            col = ((BigDecimal) ((Lit) e).v).intValue() - 1;
          else if (e instanceof Ref && ((Ref) e).qual == null)
            col = Arrays.asList(headings).indexOf(((Ref) e).name.toUpperCase());
          // In a query with a single select, a position beyond its columns, such as ORDER BY 5
          // with two columns, is evaluated as the constant 5 for every row and leaves the order
          // unchanged, while Oracle raises ORA-01785.
          if (col >= 0 && col < headings.length)
            key[k] = rows.get(r)[col];
          else if (sources != null)
            key[k] = e.eval(sources.get(r));
          else
            throw new OraError("ORA-01785: ORDER BY item must be the number of a SELECT-list expression");
        }
        key[orderBy.size()] = rows.get(r);
        keys.add(key);
      }
      final List<Object[]> spec = orderBy;
      keys.sort((a, b) -> {
        for (int k = 0; k < spec.size(); k++)
        {
          int c;
          if (a[k] == null || b[k] == null)
            c = a[k] == null ? (b[k] == null ? 0 : 1) : -1;
          else
            c = compareQuietly(a[k], b[k]);
          if ((Boolean) spec.get(k)[1])
            c = -c;
          if (c != 0)
            return c;
        }
        return 0;
      });
      List<Object[]> sorted = new ArrayList<Object[]>();
      for (Object[] k : keys)
        sorted.add((Object[]) k[orderBy.size()]);
      return sorted;
    }
  }

  Query parseQuery() throws OraError
  {
    Query q = new Query();
    q.parts.add(parseSelect());
    while (true)
    {
      if (accept("UNION"))
        q.ops.add(accept("ALL") ? "UNION ALL" : "UNION");
      else if (accept("MINUS"))
        q.ops.add("MINUS");
      else if (accept("INTERSECT"))
        q.ops.add("INTERSECT");
      else
        break;
      q.parts.add(parseSelect());
    }
    if (accept("ORDER"))
    {
      expect("BY");
      do
      {
        Expr e = parseExpr();
        boolean desc = accept("DESC");
        if (!desc)
          accept("ASC");
        if (accept("NULLS"))
          next();
        q.orderBy.add(new Object[] { e, desc });
      }
      while (accept(","));
    }
    return q;
  }

  private Select parseSelect() throws OraError
  {
    if (accept("("))
    {
      Select s = parseSelect();
      expect(")");
      return s;
    }
    expect("SELECT");
    Select s = new Select();
    s.distinct = accept("DISTINCT") || accept("UNIQUE");
    accept("ALL");
    if (accept("*"))
      s.star = true;
    else
      do
      {
        int from = peek().pos;
        Expr e = parseExpr();
        String name = text.substring(from, peek().pos).trim();
        if (e instanceof Ref)
          name = ((Ref) e).name;
        if (accept("AS"))
          name = ident();
        else if (peek().kind == 'i' && !RESERVED.contains(peek().text.toUpperCase()))
          name = ident();
        s.items.add(e);
        s.names.add(name.replaceAll("\\s+", "").toUpperCase());
      }
      while (accept(","));
    if (peek().is("INTO"))
      throw new OraError("ORA-00905: missing keyword");
    expect("FROM");
    do
    {
      From f = new From();
      if (accept("("))
      {
        f.sub = parseQuery();
        expect(")");
      }
      else
      {
        f.table = ident();
        while (accept("."))
          f.table = f.table + "." + ident();
      }
      if (peek().kind == 'i' && !RESERVED.contains(peek().text.toUpperCase()))
        f.alias = ident();
      s.from.add(f);
    }
    while (accept(","));
    if (accept("WHERE"))
      s.where = parseCond();
    if (accept("GROUP"))
    {
      expect("BY");
      do
        s.groupBy.add(parseExpr());
      while (accept(","));
    }
    if (accept("HAVING"))
      s.having = parseCond();
    return s;
  }

  /** Parses the whole text as a query. */
  Query query() throws OraError
  {
    Query q = parseQuery();
    accept(";");
    if (peek().kind != 'e')
      throw syntax();
    return q;
  }

  /* --- evaluation ----------------------------------------------------- */

  /**
   * Where names are looked up: the tables of a row (alias, columns, values),
   * PL/SQL variables and binds, and the enclosing query or block.
   */
  static final class Env
  {
    final List<String> aliases = new ArrayList<String>();
    final List<Views.Table> tables = new ArrayList<Views.Table>();
    final List<Object[]> rows = new ArrayList<Object[]>();
    Env parent;
    Map<String, Object> vars;
    Map<String, Object> binds;
    List<Env> group;
    int rownum;
    Session session;

    Env(Env parent, Session session)
    {
      this.parent = parent;
      this.session = session;
    }

    Env child()
    {
      Env e = new Env(this, session);
      e.aliases.addAll(aliases);
      e.tables.addAll(tables);
      e.rows.addAll(rows);
      return e;
    }

    boolean isEmptyRow()
    {
      return !tables.isEmpty() && rows.isEmpty();
    }

    Object lookup(String qual, String name) throws OraError
    {
      String n = name.toUpperCase();
      String q = qual == null ? null : qual.toUpperCase();
      Object found = null;
      int hits = 0;
      for (int t = 0; t < rows.size(); t++)
      {
        Views.Table tab = tables.get(t);
        if (q != null && !q.equals(aliases.get(t)) && !q.equals(tab.name))
          continue;
        int c = tab.column(n);
        if (c >= 0)
        {
          found = rows.get(t)[c];
          hits++;
        }
      }
      if (hits > 1 && q == null)
        throw new OraError("ORA-00918: column ambiguously defined");
      if (hits > 0)
        return found;
      if (vars != null)
      {
        if (q == null && vars.containsKey(n))
          return vars.get(n);
        if (q != null && vars.get(q) instanceof Map && ((Map) vars.get(q)).containsKey(n))
          return ((Map) vars.get(q)).get(n);
      }
      if (q == null && n.equals("ROWNUM") && rownum > 0)
        return BigDecimal.valueOf(rownum);
      if (parent != null)
        return parent.lookup(qual, name);
      // An unresolved name qualified by a DBMS_ package evaluates to the name itself, so
      // DBMS_X.FOO gives the string FOO, while Oracle resolves it as a member of that package or
      // raises an error.
      if (q != null && q.startsWith("DBMS_"))
        return n;
      if (q == null && (n.equals("SYSDATE") || n.equals("SYSTIMESTAMP")))
        return new Date();

      throw new OraError("ORA-00904: " + (q == null ? "" : "\"" + q + "\".") + "\"" + n +
                         "\": invalid identifier");
    }
  }

  private Result runSelect(Select s, Env outer, List<Env> sources) throws OraError
  {
    List<Views.Table> tabs = new ArrayList<Views.Table>();
    List<String> aliases = new ArrayList<String>();
    for (From f : s.from)
    {
      Views.Table t;
      if (f.sub != null)
      {
        Result r = f.sub.run(outer);
        t = new Views.Table("", r.headings);
        t.rows.addAll(r.rows);
      }
      else
        t = Views.table(f.table, outer.session);
      tabs.add(t);
      aliases.add(f.alias == null ? t.name : f.alias.toUpperCase());
    }
    List<Env> joined = new ArrayList<Env>();
    join(s, outer, tabs, aliases, 0, new Env(outer, outer.session), joined);
    boolean grouped = !s.groupBy.isEmpty();
    for (Expr e : s.items)
      grouped = grouped || e.agg();
    List<Env> envs = joined;
    if (grouped)
    {
      Map<List<Object>, Env> groups = new java.util.LinkedHashMap<List<Object>, Env>();
      for (Env e : joined)
      {
        List<Object> key = new ArrayList<Object>();
        for (Expr g : s.groupBy)
          key.add(g.eval(e));
        Env g = groups.get(key);
        if (g == null)
        {
          g = e.child();
          g.group = new ArrayList<Env>();
          groups.put(key, g);
        }
        g.group.add(e);
      }
      if (groups.isEmpty() && s.groupBy.isEmpty())
      {
        Env empty = new Env(outer, outer.session);
        empty.tables.addAll(tabs);
        empty.group = new ArrayList<Env>();
        groups.put(new ArrayList<Object>(), empty);
      }
      envs = new ArrayList<Env>();
      for (Env g : groups.values())
        if (s.having == null || Boolean.TRUE.equals(bool(s.having.eval(g))))
          envs.add(g);
    }
    List<String> names = new ArrayList<String>(s.names);
    if (s.star)
      for (Views.Table t : tabs)
        names.addAll(Arrays.asList(t.cols));
    List<Object[]> rows = new ArrayList<Object[]>();
    for (Env e : envs)
    {
      Object[] row;
      if (s.star)
      {
        List<Object> all = new ArrayList<Object>();
        for (Object[] r : e.rows)
          all.addAll(Arrays.asList(r));
        row = all.toArray();
      }
      else
      {
        row = new Object[s.items.size()];
        for (int i = 0; i < row.length; i++)
          row[i] = s.items.get(i).eval(e);
      }
      if (s.distinct && contains(rows, row))
        continue;
      rows.add(row);
      sources.add(e);
    }
    return new Result(names.toArray(new String[names.size()]), rows);
  }

  private void join(Select s, Env outer, List<Views.Table> tabs, List<String> aliases, int k,
                    Env cur, List<Env> out) throws OraError
  {
    if (k == tabs.size())
    {
      cur.rownum = out.size() + 1;
      if (s.where == null || Boolean.TRUE.equals(bool(s.where.eval(cur))))
        out.add(cur);
      return;
    }
    for (Object[] row : tabs.get(k).rows)
    {
      Env e = cur.child();
      e.parent = outer;
      e.aliases.add(aliases.get(k));
      e.tables.add(tabs.get(k));
      e.rows.add(row);
      join(s, outer, tabs, aliases, k + 1, e, out);
    }
  }

  /* ---------------------------------------------------------------------
   * Values
   * --------------------------------------------------------------------- */

  static String str(Object v)
  {
    if (v == null)
      return null;
    if (v instanceof BigDecimal)
    {
      BigDecimal d = (BigDecimal) v;
      // A fraction keeps its leading zero, so 0.5 prints as 0.5 and -0.25 as -0.25, while Oracle's
      // TO_CHAR and concatenation give .5 and -.25.
      return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
    }
    if (v instanceof Date)
      return new SimpleDateFormat("dd-MMM-yy").format((Date) v).toUpperCase();
    if (v instanceof Boolean)
      return ((Boolean) v) ? "TRUE" : "FALSE";
    return v.toString();
  }

  static BigDecimal num(Object v) throws OraError
  {
    if (v instanceof BigDecimal)
      return (BigDecimal) v;
    try
    {
      return new BigDecimal(str(v).trim());
    }
    catch (NumberFormatException e)
    {
      throw new OraError("ORA-01722: invalid number");
    }
  }

  static Boolean bool(Object v)
  {
    if (v == null)
      return null;
    if (v instanceof Boolean)
      return (Boolean) v;
    return Boolean.valueOf("TRUE".equalsIgnoreCase(str(v)));
  }

  static int compare(Object a, Object b) throws OraError
  {
    if (a instanceof BigDecimal || b instanceof BigDecimal)
      return num(a).compareTo(num(b));
    return str(a).compareTo(str(b));
  }

  private static int compareQuietly(Object a, Object b)
  {
    try
    {
      return compare(a, b);
    }
    catch (OraError e)
    {
      return str(a).compareTo(str(b));
    }
  }

  private static boolean same(Object[] a, Object[] b)
  {
    for (int i = 0; i < a.length; i++)
    {
      if (a[i] == null || b[i] == null)
      {
        if (a[i] != b[i])
          return false;
      }
      else if (compareQuietly(a[i], b[i]) != 0)
        return false;
    }
    return true;
  }

  private static boolean contains(List<Object[]> rows, Object[] row)
  {
    for (Object[] r : rows)
      if (same(r, row))
        return true;
    return false;
  }

  private static List<Object[]> distinct(List<Object[]> rows)
  {
    List<Object[]> out = new ArrayList<Object[]>();
    for (Object[] r : rows)
      if (!contains(out, r))
        out.add(r);
    return out;
  }

  private static String likeRegex(String p)
  {
    StringBuilder b = new StringBuilder();
    for (char c : p.toCharArray())
    {
      if (c == '%') b.append(".*");
      else if (c == '_') b.append('.');
      else if ("\\.[]{}()*+?^$|".indexOf(c) != -1) b.append('\\').append(c);
      else b.append(c);
    }
    return "(?s)" + b;
  }

  /* ---------------------------------------------------------------------
   * Single-row functions
   * --------------------------------------------------------------------- */

  static final class Functions
  {
    static Object call(String name, Object[] v, List<Expr> args, Env env) throws OraError
    {
      if (name.equals("DECODE"))
      {
        Object subject = args.get(0).eval(env);
        int i = 1;
        for (; i + 1 < args.size(); i += 2)
        {
          Object s = args.get(i).eval(env);
          if ((subject == null && s == null) || (subject != null && s != null && compare(subject, s) == 0))
            return args.get(i + 1).eval(env);
        }
        return i < args.size() ? args.get(i).eval(env) : null;
      }
      if (name.equals("NVL")) return v[0] != null ? v[0] : v[1];
      if (name.equals("NVL2")) return v[0] != null ? v[1] : v[2];
      if (name.equals("COALESCE"))
      {
        for (Object o : v)
          if (o != null)
            return o;
        return null;
      }
      if (name.equals("UPPER")) return v[0] == null ? null : str(v[0]).toUpperCase();
      if (name.equals("LOWER")) return v[0] == null ? null : str(v[0]).toLowerCase();
      if (name.equals("TRIM") || name.equals("LTRIM") || name.equals("RTRIM"))
      {
        if (v[0] == null)
          return null;
        String s = str(v[0]);
        // Every kind of whitespace is stripped, tabs and newlines included, while Oracle trims
        // only spaces by default; a second argument naming the characters to trim is evaluated but
        // has no effect here.
        if (!name.equals("RTRIM")) s = s.replaceAll("^\\s+", "");
        if (!name.equals("LTRIM")) s = s.replaceAll("\\s+$", "");
        return s.length() == 0 ? null : s;
      }
      if (name.equals("LENGTH")) return v[0] == null ? null : BigDecimal.valueOf(str(v[0]).length());
      if (name.equals("SUBSTR"))
      {
        if (v[0] == null)
          return null;
        String s = str(v[0]);
        int from = num(v[1]).intValue();
        from = from < 0 ? s.length() + from : Math.max(from - 1, 0);
        int to = v.length > 2 ? Math.min(s.length(), from + num(v[2]).intValue()) : s.length();
        return from >= s.length() || to <= from ? null : s.substring(from, to);
      }
      // A third or fourth argument, which Oracle uses as start position and occurrence, is
      // evaluated but ignored, so the result is always the first match counted from the start.
      if (name.equals("INSTR"))
        return v[0] == null || v[1] == null ? null
          : BigDecimal.valueOf(str(v[0]).indexOf(str(v[1])) + 1);
      if (name.equals("REPLACE"))
        return v[0] == null ? null : str(v[0]).replace(str(v[1]), v.length > 2 && v[2] != null ? str(v[2]) : "");
      if (name.equals("CONCAT"))
        return (v[0] == null ? "" : str(v[0])) + (v[1] == null ? "" : str(v[1]));
      if (name.equals("TO_CHAR"))
      {
        if (v[0] instanceof Date && v.length > 1)
          return new SimpleDateFormat(datePattern(str(v[1]))).format((Date) v[0]).toUpperCase();
        // A number format such as 999.99 is ignored and the plain str form is returned, and a date
        // with no format uses the fixed dd-MMM-yy pattern of str instead of the session's date
        // format.
        return str(v[0]);
      }
      if (name.equals("TO_NUMBER")) return v[0] == null ? null : num(v[0]);
      if (name.equals("ROUND") || name.equals("TRUNC"))
      {
        if (v[0] == null)
          return null;
        int scale = v.length > 1 ? num(v[1]).intValue() : 0;
        return num(v[0]).setScale(scale, name.equals("ROUND") ? RoundingMode.HALF_UP : RoundingMode.DOWN);
      }
      if (name.equals("FLOOR")) return v[0] == null ? null : num(v[0]).setScale(0, RoundingMode.FLOOR);
      if (name.equals("CEIL")) return v[0] == null ? null : num(v[0]).setScale(0, RoundingMode.CEILING);
      if (name.equals("ABS")) return v[0] == null ? null : num(v[0]).abs();
      // BigDecimal.remainder throws ArithmeticException when the divisor is zero, not an OraError,
      // while Oracle's MOD(m, 0) returns m.
      if (name.equals("MOD")) return v[0] == null || v[1] == null ? null : num(v[0]).remainder(num(v[1]));
      if (name.equals("BITAND"))
        return BigDecimal.valueOf(num(v[0]).longValue() & num(v[1]).longValue());
      if (name.equals("GREATEST") || name.equals("LEAST"))
      {
        Object best = v[0];
        for (Object o : v)
        {
          if (o == null)
            return null;
          int c = compare(o, best);
          if (name.equals("GREATEST") ? c > 0 : c < 0)
            best = o;
        }
        return best;
      }
      if (name.matches("DBMS_XDB\\.GET(HTTP|FTP)PORT") && env.session != null
          && env.session.instance().db().valid("XDB"))
        return new BigDecimal(env.session.instance().db().get("xdb." + name.substring(12).toLowerCase(), "0"));
      if (name.equals("SYS_CONTEXT"))
        return env.session == null ? null : env.session.context(str(v[1]));
      throw new OraError("ORA-00904: \"" + name + "\": invalid identifier");
    }

    private static String datePattern(String oracle)
    {
      Map<String, String> m = new HashMap<String, String>();
      m.put("YYYY", "yyyy");
      m.put("YY", "yy");
      m.put("MONTH", "MMMM");
      m.put("MON", "MMM");
      m.put("MM", "MM");
      m.put("DD", "dd");
      m.put("HH24", "HH");
      m.put("HH12", "hh");
      m.put("HH", "hh");
      m.put("MI", "mm");
      m.put("SS", "ss");
      StringBuilder b = new StringBuilder();
      String f = oracle.toUpperCase();
      int i = 0;
      outer:
      while (i < f.length())
      {
        for (String k : new LinkedHashSet<String>(Arrays.asList("YYYY", "MONTH", "HH24", "HH12",
                                                                 "MON", "YY", "MM", "DD", "HH", "MI", "SS")))
          if (f.startsWith(k, i))
          {
            b.append(m.get(k));
            i += k.length();
            continue outer;
          }
        // Letters that start no mapped element are quoted as text, so Oracle elements such as AM,
        // DY or RR are not filled from the date as Oracle would fill them.
        char c = f.charAt(i++);
        if (Character.isLetter(c))
          b.append('\'').append(c).append('\'');
        else
          b.append(c);
      }
      return b.toString();
    }
  }
}
