/*
 * Stand-in for Oracle's oracle.ops.mgmt.trace.Trace (clusterware tracing), not available here.
 * Writes nothing until tracing is turned on; then writes to the file given to
 * enableLogging, or to standard error where none is given.
 */
package oracle.ops.mgmt.trace;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

public class Trace
{
  private static boolean s_enabled = false;
  private static boolean s_debug = false;
  private static String s_traceFile = null;
  private static PrintWriter s_writer = null;

  public static synchronized void traceEnabled(boolean enabled)
  {
    s_enabled = enabled;
    if (!enabled && s_writer != null)
      s_writer.flush();
  }

  public static synchronized void enableDebugTracing()
  {
    s_debug = true;
  }

  public static void enableLogging(String traceFile)
  {
    enableLogging(traceFile, false);
  }

  public static synchronized void enableLogging(String traceFile, boolean append)
  {
    if (s_writer != null)
      s_writer.close();
    try
    {
      s_writer = new PrintWriter(new FileWriter(traceFile, append), true);
      s_traceFile = traceFile;
    }
    catch (IOException e)
    {
      s_writer = null;
      s_traceFile = null;
    }
  }

  public static String getTraceFile()
  {
    return s_traceFile;
  }

  public static void out(String msg)
  {
    write(msg);
  }

  public static void out(Throwable t)
  {
    stackTrace(t);
  }

  public static void stackTrace(Throwable t)
  {
    if (!s_enabled || t == null)
      return;
    StringWriter sw = new StringWriter();
    t.printStackTrace(new PrintWriter(sw));
    write(sw.toString());
  }

  /** Level 1 is always traced when tracing is on; higher levels only with debug tracing. */
  public static void out(int level, String msg)
  {
    if (level <= 1 || s_debug)
      write(msg);
  }

  /** Prints the message on standard output and traces it. */
  public static void traceToStdOut(String msg)
  {
    System.out.print(msg);
    System.out.flush();
    write(msg);
  }

  private static synchronized void write(String msg)
  {
    if (!s_enabled)
      return;
    String line = "[" + Thread.currentThread().getName() + "] [ " + new Date() + " ] " + msg;
    if (s_writer != null)
      s_writer.println(line);
    else
      System.err.println(line);
  }
}
