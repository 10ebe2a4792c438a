/*
 * Helper of the host stand-ins (not an Oracle API): the one state folder that the
 * stand-in database, clusterware, ASM, inventory and EM keep their plain files in.
 * The folder is named by the system property oracle.standin.dir, else by the
 * environment variable ORACLE_STANDIN_DIR.
 */
package oracle.standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class State
{
  public static File dir()
  {
    String dir = System.getProperty("oracle.standin.dir");
    if (dir == null || dir.length() == 0)
      dir = System.getenv("ORACLE_STANDIN_DIR");
    if (dir == null || dir.length() == 0)
      throw new IllegalStateException("no state folder: set oracle.standin.dir or ORACLE_STANDIN_DIR");
    File f = new File(dir);
    f.mkdirs();
    return f;
  }

  /** A file of the state folder; its parent folders are made. */
  public static File file(String name)
  {
    File f = new File(dir(), name);
    f.getParentFile().mkdirs();
    return f;
  }

  public static boolean exists(String name)
  {
    return new File(dir(), name).exists();
  }

  public static Properties load(String name)
  {
    return load(new File(dir(), name));
  }

  /** The Properties of any file; none where it does not exist. */
  public static Properties load(File f)
  {
    Properties p = new Properties();
    if (f.exists())
    {
      try (InputStream in = new FileInputStream(f))
      {
        p.load(in);
      }
      catch (IOException e)
      {
        throw new IllegalStateException(e);
      }
    }
    return p;
  }

  public static void save(String name, Properties p)
  {
    save(file(name), p);
  }

  /** Writes the Properties to any file, making its parent folders. */
  public static void save(File f, Properties p)
  {
    f.getAbsoluteFile().getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(f))
    {
      p.store(out, null);
    }
    catch (IOException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /** The file's lines, empty ones left out; none where it does not exist. */
  public static List<String> lines(String name)
  {
    List<String> lines = new ArrayList<String>();
    File f = new File(dir(), name);
    if (f.exists())
    {
      try
      {
        for (String l : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8))
          if (l.trim().length() > 0)
            lines.add(l.trim());
      }
      catch (IOException e)
      {
        throw new IllegalStateException(e);
      }
    }
    return lines;
  }

  public static void writeLines(String name, List<String> lines)
  {
    try
    {
      Files.write(file(name).toPath(), lines, StandardCharsets.UTF_8);
    }
    catch (IOException e)
    {
      throw new IllegalStateException(e);
    }
  }

  public static void delete(String name)
  {
    new File(dir(), name).delete();
  }

  public static String hostname()
  {
    try
    {
      return InetAddress.getLocalHost().getHostName();
    }
    catch (IOException e)
    {
      return "localhost";
    }
  }

  /** The cluster's nodes, from the file "nodes" (one a line); this machine alone where it is missing. */
  public static List<String> nodes()
  {
    List<String> nodes = lines("nodes");
    if (nodes.isEmpty())
      nodes.add(hostname());
    return nodes;
  }
}
