/*
 * Stand-in for Oracle Net's configuration API, not available here: the directory service
 * settings of a home, read from its ldap.ora ($TNS_ADMIN, else <home>/network/admin, else
 * <home>/ldap/admin): DIRECTORY_SERVERS = (host:port[:sslport], ...) and
 * DEFAULT_ADMIN_CONTEXT = "dc=...".
 */
package oracle.net.config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Config
{
  private final String m_oracleHome;
  private String[] m_servers;
  private String m_adminContext;

  public Config(String oracleHome)
  {
    m_oracleHome = oracleHome;
  }

  /** Reads ldap.ora; whether it names a directory server. */
  public boolean getDS()
  {
    m_servers = new String[0];
    m_adminContext = null;
    File f = ldapOra();
    if (f == null)
      return false;
    String text;
    try
    {
      text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replaceAll("#[^\n]*", "");
    }
    catch (IOException e)
    {
      return false;
    }
    Matcher m = Pattern.compile("(?is)DIRECTORY_SERVERS\\s*=\\s*\\(([^)]*)\\)").matcher(text);
    if (m.find())
    {
      List servers = new ArrayList();
      String[] s = m.group(1).split(",");
      for (int i = 0; i < s.length; i++)
        if (s[i].trim().length() > 0)
          servers.add(s[i].trim());
      m_servers = (String[])servers.toArray(new String[servers.size()]);
    }
    m = Pattern.compile("(?im)^\\s*DEFAULT_ADMIN_CONTEXT\\s*=\\s*\"?([^\"\\r\\n]*)\"?").matcher(text);
    if (m.find())
      m_adminContext = m.group(1).trim();
    return m_servers.length > 0;
  }

  /** The directory servers, "host:port[:sslport]"; none where ldap.ora names none. */
  public String[] getDirectoryServers()
  {
    if (m_servers == null)
      getDS();
    return m_servers.clone();
  }

  /**
   * The Oracle context, "cn=OracleContext," and the default admin context (the Oracle context
   * alone where that is empty); null where ldap.ora gives none. With reload, ldap.ora is read
   * again first.
   */
  public String getDefaultOracleContext(boolean reload)
  {
    if (reload || m_servers == null)
      getDS();
    if (m_adminContext == null)
      return null;
    return m_adminContext.length() == 0 ? "cn=OracleContext" : "cn=OracleContext," + m_adminContext;
  }

  private File ldapOra()
  {
    String tnsAdmin = System.getenv("TNS_ADMIN");
    String[] dirs = { tnsAdmin,
                      m_oracleHome == null ? null : m_oracleHome + "/network/admin",
                      m_oracleHome == null ? null : m_oracleHome + "/ldap/admin" };
    for (int i = 0; i < dirs.length; i++)
    {
      if (dirs[i] != null && new File(dirs[i], "ldap.ora").isFile())
        return new File(dirs[i], "ldap.ora");
    }
    return null;
  }
}
