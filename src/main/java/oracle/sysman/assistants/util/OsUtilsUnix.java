package oracle.sysman.assistants.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;

/**
 * Utility functions for Unix: the oratab, Oracle base, permissions, links,
 * users and groups, disk space. There are no SID services on Unix.
 */
public class OsUtilsUnix extends OsUtilsBase
{
  private static final String DEFAULT_INIT_DIR_NAME = "dbs";
  private static final String SKIP_FILE_PERMS = "SKIP_FILE_PERMS";
  /** directories only the owner writes to */
  private static final String ADMIN_PERMISSIONS = "rwxr-xr-x";
  /** complete read/write access */
  private static final String USER_PERMISSIONS = "rwxrwxrwx";

  private String m_tmpFileName;

  OsUtilsUnix()
  {
  }

  /**
   * Checks whether the text holds a shell variable ($NAME or ${NAME})
   */
  public boolean hasEnvironmentVar(String text)
  {
    if ((text == null) || text.equals(""))
      return false;

    for (int i = text.indexOf('$'); i != -1 && i < text.length() - 1; i = text.indexOf('$', i + 1))
    {
      char ch = text.charAt(i + 1);
      if (ch == '{' || ch == '_' || Character.isLetter(ch))
        return true;
    }
    return false;
  }

  /**
   * Returns unique temporary file name in TMP, TMPDIR or /tmp
   * @return String  temporary file name
   */
  public String getTempFileName()
  {
    if (m_tmpFileName == null)
    {
      String tempDir = getEnvironmentValue("TMP");
      if ((tempDir == null) || tempDir.equals("") || !new File(tempDir).isDirectory())
        tempDir = getEnvironmentValue("TMPDIR");
      if ((tempDir == null) || tempDir.equals("") || !new File(tempDir).isDirectory())
        tempDir = "/tmp";
      m_tmpFileName = new File(tempDir, "temp").getAbsolutePath();
    }
    m_tmpFileName = getUniqueFileName(m_tmpFileName);
    return m_tmpFileName;
  }

  /**
   * Gets ORACLE_BASE: from the environment, the home's orabase, the
   * inventory; the Oracle home itself is the default
   * @param oracleHome Oracle Home value associated with this ORACLE_BASE
   * @return String Value for ORACLE_BASE
   */
  public String getOracleBase(String oracleHome)
  {
    String oracleBase = getEnvironmentValue("ORACLE_BASE");
    if ((oracleBase == null) || oracleBase.equals(""))
      oracleBase = getBaseFromOrabase(oracleHome);
    if ((oracleBase == null) || oracleBase.equals(""))
      oracleBase = getOracleBaseFromInventory(oracleHome);
    if ((oracleBase == null) || oracleBase.equals(""))
      return oracleHome;

    if (oracleBase.length() > 1 && oracleBase.endsWith(FILE_SEPARATOR))
      oracleBase = oracleBase.substring(0, oracleBase.length() - 1);
    return oracleBase;
  }

  /**
   * Returns the Oracle home of the SID from its oratab entry
   * @param sid name of the instance
   * @return oracle home, null if the SID has no entry
   */
  public String getOracleHome(String sid)
  {
    Vector entries = readOratab();
    for (int i = 0; i < entries.size(); i++)
    {
      String[] entry = (String[])entries.elementAt(i);
      if (entry[0].equals(sid))
        return entry[1];
    }
    return null;
  }

  public boolean isOracleServerInstalled(String oracleHome, String version)
  {
    if (!isFilePresent(oracleHome, "bin", "oracle") || !isDirPresent(oracleHome, "rdbms"))
      return false;
    String versionFound = new OracleHome(oracleHome).getVersion();
    return (versionFound != null && versionFound.startsWith(version));
  }

  /** No SID services on Unix: the instance is started directly */
  public boolean startSidService(String sid)
  {
    return true;
  }

  /** No SID services on Unix */
  public boolean stopSidService(String sid)
  {
    return true;
  }

  /** No SID services on Unix: nothing needs starting */
  public boolean isSidServiceStarted(String sid)
  {
    return true;
  }

  /** No SID services on Unix: nothing needs stopping */
  public boolean isSidServiceStopped(String sid)
  {
    return true;
  }

  /**
   * Returns the database SIDs of the oratab (ASM entries left out)
   */
  public String[] enumerateSIDs()
  {
    return enumerateOratab(null, false);
  }

  /**
   * Returns the database SIDs of the oratab for the Oracle home
   */
  public String[] enumerateSIDs(String oracleHome)
  {
    return enumerateOratab(oracleHome, false);
  }

  /**
   * Returns the ASM SIDs (+ASM...) of the oratab
   */
  public String[] enumerateASMSIDs()
  {
    return enumerateOratab(null, true);
  }

  /**
   * Returns the ASM SIDs (+ASM...) of the oratab for the Oracle home
   */
  public String[] enumerateASMSIDs(String oracleHome)
  {
    return enumerateOratab(oracleHome, true);
  }

  private String[] enumerateOratab(String oracleHome, boolean bASM)
  {
    Vector entries = readOratab();
    Vector sids = new Vector(entries.size());
    for (int i = 0; i < entries.size(); i++)
    {
      String[] entry = (String[])entries.elementAt(i);
      if (entry[0].startsWith("+") != bASM)
        continue;
      if (oracleHome != null && !isSamePath(trimSeparator(entry[1]), trimSeparator(oracleHome)))
        continue;
      if (!sids.contains(entry[0]))
        sids.addElement(entry[0]);
    }
    String[] result = new String[sids.size()];
    sids.copyInto(result);
    return result;
  }

  /**
   * Reads the oratab: {sid, oracle home} of each entry; comments and the
   * "*" entries left out
   */
  private Vector readOratab()
  {
    Vector entries = new Vector();
    File oratab = new File(Oratab.ORATAB_FILE);
    if (!oratab.exists())
    {
      Trace.out("no oratab at " + oratab);
      return entries;
    }
    BufferedReader reader = null;
    try
    {
      reader = new BufferedReader(new FileReader(oratab));
      String line;
      while ((line = reader.readLine()) != null)
      {
        line = line.trim();
        if (line.length() == 0 || line.startsWith("#"))
          continue;
        StringTokenizer st = new StringTokenizer(line, ":");
        if (st.countTokens() < 2)
          continue;
        String sid = st.nextToken().trim();
        String home = st.nextToken().trim();
        if (sid.equals("*"))
          continue;
        entries.addElement(new String[] { sid, home });
      }
    }
    catch (IOException e)
    {
      Trace.out("error reading " + oratab + ": " + e.getMessage());
    }
    finally
    {
      if (reader != null)
      {
        try
        {
          reader.close();
        }
        catch (IOException e)
        {
        }
      }
    }
    return entries;
  }

  private static String trimSeparator(String path)
  {
    if (path.length() > 1 && path.endsWith(FILE_SEPARATOR))
      return path.substring(0, path.length() - 1);
    return path;
  }

  /**
   * Validate the file as a raw device
   * @param fileName  filename of the raw device
   * @return true if it is one
   * @throws RawDeviceException if it is not
   */
  public boolean validateRawDevice(String fileName) throws RawDeviceException
  {
    NativeResult nativeResult = new NativeResult(verifyRawDevice(fileName));

    if (!nativeResult.getStatus())
    {
      String[] args = new String[2];
      args[0] = fileName;
      args[1] = nativeResult.getError();

      ResourceBundle msgBundle = UtilResource.getUtilResource().getMessageResource();
      throw new RawDeviceException(MessageFormat.format(msgBundle.getString("FILE_NOT_RAW"),
                                                        (Object[])args));
    }
    return true;
  }

  /**
   * Lets only the owner write to the file or directory
   * @return 0 on success, -1 on failure
   */
  public int setAdminPermissions(String filename)
  {
    return setPosixPermissions(filename, ADMIN_PERMISSIONS);
  }

  public int setAdminPermissions(String[] filenames)
  {
    int retValue = 0;
    for (int i = 0; i < filenames.length; i++)
    {
      if (setPosixPermissions(filenames[i], ADMIN_PERMISSIONS) != 0)
        retValue = -1;
    }
    return retValue;
  }

  /**
   * Gives complete read/write access to the file or directory
   * @return 0 on success, -1 on failure
   */
  public int setUserPermissions(String filename)
  {
    return setPosixPermissions(filename, USER_PERMISSIONS);
  }

  private int setPosixPermissions(String filename, String perms)
  {
    if ("true".equalsIgnoreCase(System.getProperty(SKIP_FILE_PERMS)))
      return 0;
    try
    {
      Files.setPosixFilePermissions(new File(filename).toPath(),
                                    PosixFilePermissions.fromString(perms));
      return 0;
    }
    catch (Exception e)
    {
      Trace.out("exception while setting permission of " + filename + ": " + e);
      return -1;
    }
  }

  /**
   * Creates the symbolic link "link" to the file "target", replacing a file
   * or link already at "link" (as ln -sf does)
   * @param link path of the symbolic link
   * @param target path of the file it points to
   */
  public void createSymLink(String link, String target)
  {
    Trace.out("createSymLink " + link + " -> " + target);
    try
    {
      Path linkPath = new File(link).toPath();
      if (Files.exists(linkPath) && isSamePath(link, target))
      {
        Trace.out("link and target are the same file");
        return;
      }
      Files.deleteIfExists(linkPath);
      Files.createSymbolicLink(linkPath, new File(target).toPath());
    }
    catch (Exception e)
    {
      Trace.out("failed to create the link " + link + ": " + e);
    }
  }

  public String getIFileFolder(String oracleHome)
  {
    return oracleHome + FILE_SEPARATOR + DEFAULT_INIT_DIR_NAME;
  }

  public String getDefaultInitDirName()
  {
    return DEFAULT_INIT_DIR_NAME;
  }

  /**
   * Copies the contents of a raw device into a flat file
   */
  public boolean copyARawFile(String rawFilePath, String flatFilePath)
  {
    return copyFile(rawFilePath, flatFilePath, false);
  }

  /**
   * Returns the primary group of the current user
   */
  public String getCurrentUserGroup()
  {
    try
    {
      String group = execProgNReturnOutput(new String[] { "id", "-gn" }, null);
      return (group == null) ? null : group.trim();
    }
    catch (IOException e)
    {
      Trace.out("failed to get the group of the current user: " + e.getMessage());
      return null;
    }
  }

  public boolean isSamePath(String path1, String path2)
  {
    if (path1.equals(path2))
      return true;
    try
    {
      return new File(path1).getCanonicalPath().equals(new File(path2).getCanonicalPath());
    }
    catch (IOException e)
    {
      return false;
    }
  }

  /**
   * Checks that the file system of the destination has room for the source
   */
  public boolean hasSpaceToMoveAFile(File from, File to)
  {
    File dir = to.getAbsoluteFile().getParentFile();
    while (dir != null && !dir.exists())
      dir = dir.getParentFile();
    if (dir == null)
      return false;
    long needed = from.length();
    long usable = dir.getUsableSpace();
    Trace.out("move " + from + " to " + to + ": needs " + needed + " bytes, " + usable + " free");
    return usable >= needed;
  }
}
