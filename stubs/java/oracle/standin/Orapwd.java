/*
 * Stand-in for Oracle's orapwd (the password file utility; not available
 * here) and the password files of the stand-in database: a text file of
 * lines USER:sha-256-of-password, as written by
 *   orapwd file=<file> [password=<password>] [entries=<n>] [force=y|n]
 * (the password is read from standard input where not given).
 */
package oracle.standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the password file with one SYS line holding the SHA-256 hex of the given or typed
 * password, and refuses an existing file unless force=y; the static helpers look up, compare,
 * replace or drop a user's line by the upper-cased user name.
 */
public class Orapwd
{
  public static void main(String[] args) throws Exception
  {
    String file = null, password = null, force = "n";
    for (String a : args)
    {
      int eq = a.indexOf('=');
      String key = eq == -1 ? a.toLowerCase() : a.substring(0, eq).toLowerCase();
      String value = eq == -1 ? "" : a.substring(eq + 1);
      if (key.equals("file")) file = value;
      else if (key.equals("password")) password = value;
      else if (key.equals("force")) force = value;
      else if (!key.equals("entries") && !key.equals("ignorecase") && !key.equals("format") &&
               !key.equals("nosysdba"))
      {
        System.out.println("OPW-00001: Unable to open password-file");
        System.exit(1);
      }
    }
    if (file == null)
    {
      System.out.println("Usage: orapwd file=<fname> entries=<users> force=<y/n> ignorecase=<y/n> nosysdba=<y/n>");
      System.exit(1);
    }
    if (Db.fileExists(file) && !force.equalsIgnoreCase("y"))
    {
      System.out.println("OPW-00005: File with same name exists - please delete or rename");
      System.exit(1);
    }
    if (password == null)
    {
      System.out.print("Enter password for SYS: ");
      System.out.flush();
      password = new BufferedReader(new InputStreamReader(System.in)).readLine();
      System.out.println();
      if (password == null)
        password = "";
    }
    Db.deleteFile(file);
    setHash(file, "SYS", hash(password));
  }

  static String hash(String password)
  {
    try
    {
      byte[] d = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
      StringBuilder b = new StringBuilder();
      for (byte x : d)
        b.append(String.format("%02x", x));
      return b.toString();
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
  }

  /** The hash of a user's password in a password file, or null. */
  static String entry(String file, String user)
  {
    for (String l : Db.readLines(file))
      if (l.startsWith(user.toUpperCase() + ":"))
        return l.substring(user.length() + 1);
    return null;
  }

  static boolean check(String file, String user, String password)
  {
    String h = entry(file, user);
    return h != null && h.equals(hash(password == null ? "" : password));
  }

  static void setHash(String file, String user, String hash) throws OraError
  {
    List<String> lines = new ArrayList<String>();
    for (String l : Db.readLines(file))
      if (l.trim().length() > 0 && !l.startsWith(user.toUpperCase() + ":"))
        lines.add(l);
    lines.add(user.toUpperCase() + ":" + hash);
    Db.writeFile(file, String.join("\n", lines) + "\n", 0);
  }

  static void remove(String file, String user) throws OraError
  {
    List<String> lines = new ArrayList<String>();
    for (String l : Db.readLines(file))
      if (l.trim().length() > 0 && !l.startsWith(user.toUpperCase() + ":"))
        lines.add(l);
    Db.writeFile(file, String.join("\n", lines) + "\n", 0);
  }
}
