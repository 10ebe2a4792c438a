package oracle.sysman.assistants.rconfig.util;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.OsUtilsBase;

/**
 * rconfig's log folder and files, and the results it prints.
 * The log folder of an Oracle home is &lt;ORACLE_BASE&gt;/cfgtoollogs/rconfig (the Oracle
 * home itself where it has no Oracle base); rconfig's trace goes to
 * rconfig_&lt;time&gt;.log there, the SQL and RMAN spools of an instance to its
 * &lt;sid&gt; sub folder.
 */
public class Log
{
  private static final String LOG_DIR = "cfgtoollogs" + File.separator + "rconfig";

  private static String _loggingFolder = null;
  private static String _loggingHome = null;

  private Log()
  {
  }

  /**
   * Turns tracing on, into a new log file of the log folder of the Oracle home
   * that rconfig runs from (system property ORACLE_HOME, else the environment's).
   * Tracing stays off where the folder can't be made.
   */
  public static void initialize()
  {
    String folder = getLoggingFolder();
    if (!createFolder(folder))
      return;
    String stamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS").format(new Date());
    Trace.enableLogging(folder + File.separator + "rconfig_" + stamp + ".log");
    Trace.traceEnabled(true);
    Trace.out("rconfig log folder=" + folder);
  }

  /**
   * @return the log folder of the Oracle home that rconfig runs from
   */
  public static String getLoggingFolder()
  {
    String oracleHome = System.getProperty("ORACLE_HOME");
    if (oracleHome == null || oracleHome.trim().length() == 0)
      oracleHome = System.getenv("ORACLE_HOME");
    oracleHome = (oracleHome == null) ? "" : oracleHome.trim();
    // kept for the home it was found for: a later run in the same process may be of another home
    if (_loggingFolder == null || !oracleHome.equals(_loggingHome))
    {
      if (oracleHome.length() == 0)
        _loggingFolder = System.getProperty("java.io.tmpdir") + File.separator + "rconfig";
      else
        _loggingFolder = getLoggingFolder(oracleHome);
      _loggingHome = oracleHome;
    }
    return _loggingFolder;
  }

  /**
   * @param oracleHome an Oracle home
   * @return its rconfig log folder, &lt;ORACLE_BASE&gt;/cfgtoollogs/rconfig
   */
  public static String getLoggingFolder(String oracleHome)
  {
    String base = null;
    try
    {
      base = OsUtilsBase.getOsUtils().getOracleBase(oracleHome);
    }
    catch (Exception e)
    {
      Trace.out(e);
    }
    if (base == null || base.trim().length() == 0)
      base = oracleHome;
    return base + File.separator + LOG_DIR;
  }

  /**
   * Makes the folder and its parents where they are missing.
   *
   * @return whether the folder exists now
   */
  public static boolean createFolder(String folder)
  {
    File dir = new File(folder);
    if (!dir.isDirectory() && !dir.mkdirs())
    {
      Trace.out("Cannot create folder " + folder);
      return false;
    }
    return true;
  }

  /**
   * Makes an empty file where it is missing (its folder first).
   */
  public static void createFile(String file) throws IOException
  {
    File f = new File(file);
    if (f.getParentFile() != null)
      createFolder(f.getParent());
    if (!f.exists() && !f.createNewFile())
      throw new IOException("Cannot create file " + file);
  }

  /**
   * Prints a result or progress message on standard output, and traces it.
   */
  public static void printResult(String result)
  {
    System.out.println(result);
    System.out.flush();
    Trace.out(result);
  }
}
