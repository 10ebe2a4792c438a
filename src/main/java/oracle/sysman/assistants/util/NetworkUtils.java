package oracle.sysman.assistants.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.spec.SecretKeySpec;
import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.NoPermissionException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import oracle.net.config.Config;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.step.StepContext;

/**
 * NetworkUtils
 * Reads and updates the Oracle Net configuration of an Oracle home: the
 * listeners of listener.ora, the net service names of tnsnames.ora, and the
 * directory service named by ldap.ora (database registration and wallet).
 * The files are those of TNS_ADMIN, else of the home's network/admin.
 *
 * A file is kept entry by entry: entries the code does not change are written
 * back as they were, with their comments; new and changed entries are written
 * in the usual layout, e.g.
 * <pre>
 * ORCL =
 *   (DESCRIPTION =
 *     (ADDRESS = (PROTOCOL = TCP)(HOST = myhost)(PORT = 1521))
 *     (CONNECT_DATA =
 *       (SERVER = DEDICATED)
 *       (SERVICE_NAME = orcl.example.com)
 *     )
 *   )
 * </pre>
 */
public class NetworkUtils
{
  /** file indexes of getFilename */
  public static final int TNSNAMES_ORA = 0;
  public static final int SQLNET_ORA   = 1;
  public static final int LDAP_ORA     = 2;
  public static final int LISTENER_ORA = 3;
  /**
   * Order must match TNSNAMES_ORA..LISTENER_ORA. getFilename accepts only indexes 0-3.
   */
  private static final String[] NET_FILES = { "tnsnames.ora", "sqlnet.ora", "ldap.ora", "listener.ora" };

  public static final String DEFAULT_LISTENER = "LISTENER";
  public static final String DEFAULT_PORT = "1521";
  private static final String LOCAL_LISTENER_PREFIX = "LISTENER_";

  private static final String ORACLE_CONTEXT = "cn=OracleContext";
  private static final String WALLET_FILE = "ewallet.p12";
  private static final String WALLET_DN = "ORACLE.SECURITY.DN";
  private static final String WALLET_PASSWORD = "ORACLE.SECURITY.PASSWORD";
  private static final String PASSWORD_CHARS = "abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
  private static final String PASSWORD_DIGITS = "23456789";

  protected String m_oracleHome;
  protected String m_netAdminDir;
  private DirContext m_dirContext = null;
  private Config m_netConfig = null;

  /**
   * @param oracleHome Oracle home whose network configuration is used
   * @throws NetAPIException if the home does not exist
   */
  public NetworkUtils(String oracleHome) throws NetAPIException
  {
    if (oracleHome == null || !new File(oracleHome).isDirectory())
      throw new NetAPIException(getMessage("FILE_DOES_NOT_EXIST", new String[] { String.valueOf(oracleHome) }));
    m_oracleHome = oracleHome;
    // A TNS_ADMIN that is empty or only blanks is ignored.
    String tnsAdmin = System.getenv("TNS_ADMIN");
    if (tnsAdmin != null && tnsAdmin.trim().length() > 0)
      m_netAdminDir = tnsAdmin.trim();
    else
      m_netAdminDir = oracleHome + File.separator + "network" + File.separator + "admin";
    Trace.out("NetworkUtils: home=" + m_oracleHome + " network files in " + m_netAdminDir);
  }

  public String getOracleHome()
  {
    return m_oracleHome;
  }

  /**
   * Returns the full path of a network file
   * @param index TNSNAMES_ORA, SQLNET_ORA, LDAP_ORA or LISTENER_ORA
   */
  public String getFilename(int index)
  {
    return m_netAdminDir + File.separator + NET_FILES[index];
  }

  /**
   * Returns the net service name that the local_listener parameter of the
   * instance names
   */
  public static String getLocalListenerEntryName(String sid)
  {
    // "orcl" gives "LISTENER_ORCL".
    return LOCAL_LISTENER_PREFIX + sid.toUpperCase();
  }

  /**
   * Returns the Oracle home that configures the default listener (LISTENER):
   * the home of the ORACLE_HOME property, else a home of the oratab
   * @return the home, null if none configures it
   */
  public static String getDefaultListenerHome()
  {
    ArrayList homes = new ArrayList();
    // Homes are tried in this order: the ORACLE_HOME property, then the homes of ASM SIDs, then
    // those of database SIDs. Duplicates and empty homes are skipped.
    if (System.getProperty("ORACLE_HOME") != null)
      homes.add(System.getProperty("ORACLE_HOME"));
    OsUtils osUtils = OsUtilsBase.getOsUtils();
    String[] sids = osUtils.enumerateASMSIDs();
    String[] dbSids = osUtils.enumerateSIDs();
    String[] allSids = new String[sids.length + dbSids.length];
    System.arraycopy(sids, 0, allSids, 0, sids.length);
    System.arraycopy(dbSids, 0, allSids, sids.length, dbSids.length);
    for (int i = 0; i < allSids.length; i++)
    {
      String home = osUtils.getOracleHome(allSids[i]);
      if (home != null && home.length() > 0 && !homes.contains(home))
        homes.add(home);
    }
    for (int i = 0; i < homes.size(); i++)
    {
      try
      {
        NetworkUtils netUtils = new NetworkUtils((String)homes.get(i));
        if (netUtils.getListenerNode(DEFAULT_LISTENER) != null)
          return (String)homes.get(i);
      }
      catch (NetAPIException e)
      {
        Trace.out(e);
      }
    }
    return null;
  }

  // ---------------------------------------------------------------------
  // listener.ora

  /**
   * Returns the names of the listeners configured in listener.ora
   */
  public String[] getListeners() throws NetAPIException
  {
    NetFile lsnrFile = getNetFile(LISTENER_ORA);
    String[] names = lsnrFile.getNames();
    ArrayList listeners = new ArrayList();
    for (int i = 0; i < names.length; i++)
    {
      NVNode entry = lsnrFile.get(names[i]);
      // Only entries with an ADDRESS somewhere in them are listeners. Other entries of
      // listener.ora, such as SID lists and parameters, are skipped.
      if (entry != null && entry.find("ADDRESS") != null)
        listeners.add(names[i]);
    }
    return (String[])listeners.toArray(new String[listeners.size()]);
  }

  /**
   * Returns the host name of this machine
   */
  public String getHostName()
  {
    try
    {
      return InetAddress.getLocalHost().getHostName();
    }
    catch (IOException e)
    {
      Trace.out(e);
      return "localhost";
    }
  }

  /**
   * Returns the host the first of the listeners listens on
   * @return the host, null if none of the listeners has a TCP address
   */
  public String getHostName(String[] listeners)
  {
    try
    {
      NVNode address = getFirstTCPAddress(listeners);
      if (address != null)
        return address.getValue("HOST");
    }
    catch (NetAPIException e)
    {
      Trace.out(e);
    }
    return null;
  }

  /**
   * Returns the port the first of the listeners listens on
   * @throws NetAPIException if none of the listeners has a TCP address
   */
  public String getPortNum(String[] listeners) throws NetAPIException
  {
    NVNode address = getFirstTCPAddress(listeners);
    if (address == null || address.getValue("PORT") == null)
      throw noAddress(join(listeners));
    return address.getValue("PORT");
  }

  /**
   * Checks whether the instance needs the local_listener parameter: it does
   * when one of its listeners does not listen on the default port, where
   * the instance would not find it by itself
   */
  public boolean needLocalListener(String[] listeners)
  {
    if (listeners == null)
      return false;
    try
    {
      for (int i = 0; i < listeners.length; i++)
      {
        List addresses = getTCPAddresses(listeners[i]);
        // A listener without TCP addresses counts as being on the default port. So does one that
        // has 1521 among other ports. A listener only on 1522 makes this true.
        boolean bDefault = addresses.isEmpty();
        for (int j = 0; j < addresses.size(); j++)
          bDefault |= DEFAULT_PORT.equals(((NVNode)addresses.get(j)).getValue("PORT"));
        if (!bDefault)
          return true;
      }
    }
    catch (NetAPIException e)
    {
      // A listener.ora that cannot be read counts as not needing local_listener.
      Trace.out(e);
    }
    return false;
  }

  /**
   * Returns the lsnrctl commands that make the listeners read listener.ora again
   */
  public String getListenerReloadCommand(String[] listeners)
  {
    StringBuffer cmd = new StringBuffer();
    // One "reload NAME" line per listener, with no separator at the end. An empty array gives "".
    for (int i = 0; i < listeners.length; i++)
    {
      if (i > 0)
        cmd.append(System.getProperty("line.separator"));
      cmd.append("reload ").append(listeners[i]);
    }
    return cmd.toString();
  }

  /**
   * Returns the first of the listeners that is running, one serving the
   * service if there is such
   * @param serviceName service to prefer, may be null
   * @return the listener, null if none is running
   */
  public String checkListenerStatus(String[] listeners, String serviceName)
  {
    String running = null;
    for (int i = 0; listeners != null && i < listeners.length; i++)
    {
      String status = getListenerStatus(m_oracleHome, listeners[i]);
      if (status == null)
        continue;
      // A listener serving the service wins at once. Otherwise the first running one is kept as
      // the fallback. With no service, the first running listener is returned.
      if (serviceName == null || servesService(status, serviceName))
        return listeners[i];
      if (running == null)
        running = listeners[i];
    }
    Trace.out("running listener: " + running);
    return running;
  }

  /**
   * Returns the first of the listeners that is running, one serving the
   * service of the context's database if none is given
   */
  public String checkListenerStatus(String[] listeners, String serviceName, StepContext context)
  {
    if (serviceName == null && context != null && context.getInitParamAttributes() != null)
      serviceName = context.getInitParamAttributes().getDBServiceName();
    return checkListenerStatus(listeners, serviceName);
  }

  /**
   * Checks that the listener of the given home is running and serves the
   * service
   * @return the listener, null if it does not
   */
  public String checkListenerStatus(String listener, String serviceName, String listenerHome)
  {
    String status = getListenerStatus(listenerHome == null ? m_oracleHome : listenerHome, listener);
    if (status != null && (serviceName == null || servesService(status, serviceName)))
      return listener;
    return null;
  }

  /**
   * Runs "lsnrctl status" of the home for the listener
   * @return its output if the listener is running, else null
   */
  protected String getListenerStatus(String oracleHome, String listener)
  {
    String lsnrctl = new OracleHome(oracleHome).getListenerControl();
    if (lsnrctl == null)
    {
      Trace.out("no lsnrctl in " + oracleHome);
      return null;
    }
    try
    {
      NativeResult result = OsUtilsBase.getOsUtils().execProgNReturnResult(
        new String[] { lsnrctl, "status", listener }, getHomeEnvironment(oracleHome));
      Trace.out("lsnrctl status " + listener + ": " + result.getStatus());
      // A missing lsnrctl, a failed run and an I/O error all count as the listener not running.
      return result.getStatus() ? result.getOutput() : null;
    }
    catch (IOException e)
    {
      Trace.out(e);
      return null;
    }
  }

  /**
   * Runs lsnrctl of this home with the command for the listener
   * @throws NetAPIException with lsnrctl's output if it fails
   */
  protected void runListenerControl(String command, String listener) throws NetAPIException
  {
    String lsnrctl = new OracleHome(m_oracleHome).getListenerControl();
    if (lsnrctl == null)
      throw new NetAPIException(getMessage("FILE_DOES_NOT_EXIST",
                                           new String[] { m_oracleHome + File.separator + "bin" + File.separator + "lsnrctl" }));
    try
    {
      NativeResult result = OsUtilsBase.getOsUtils().execProgNReturnResult(
        new String[] { lsnrctl, command, listener }, getHomeEnvironment(m_oracleHome));
      Trace.out("lsnrctl " + command + " " + listener + ": " + result.getOutput());
      if (!result.getStatus())
        throw new NetAPIException(result.getOutput() + result.getError());
    }
    catch (IOException e)
    {
      throw new NetAPIException(e.getMessage());
    }
  }

  private static boolean servesService(String status, String serviceName)
  {
    // Matches Service "NAME in lsnrctl output, ignoring case. It has no closing quote, so "orcl"
    // also matches Service "orcl.example.com".
    return status.toUpperCase().indexOf("SERVICE \"" + serviceName.toUpperCase()) != -1;
  }

  /** the environment of this process, with ORACLE_HOME set to the home */
  private static String[] getHomeEnvironment(String oracleHome)
  {
    ArrayList env = new ArrayList();
    for (Iterator it = System.getenv().entrySet().iterator(); it.hasNext();)
    {
      Map.Entry e = (Map.Entry)it.next();
      // ORACLE_HOME is replaced, not added twice, so lsnrctl runs for the given home even when
      // this process has another one.
      if (!"ORACLE_HOME".equals(e.getKey()))
        env.add(e.getKey() + "=" + e.getValue());
    }
    env.add("ORACLE_HOME=" + oracleHome);
    return (String[])env.toArray(new String[env.size()]);
  }

  /**
   * Returns the listener's entry of listener.ora; the default listener has
   * its default address when listener.ora does not configure it
   */
  protected NVNode getListenerNode(String listener) throws NetAPIException
  {
    NVNode node = getNetFile(LISTENER_ORA).get(listener);
    // LISTENER works without an entry in listener.ora, at this host and port 1521. The name
    // matches ignoring case.
    if (node == null && DEFAULT_LISTENER.equalsIgnoreCase(listener))
    {
      node = new NVNode(DEFAULT_LISTENER);
      node.add(makeAddress(getHostName(), DEFAULT_PORT));
    }
    return node;
  }

  /**
   * Returns the TCP addresses of the listener, none if it is unknown
   */
  protected List getTCPAddresses(String listener) throws NetAPIException
  {
    ArrayList tcp = new ArrayList();
    NVNode node = getListenerNode(listener);
    if (node == null)
      return tcp;
    ArrayList addresses = new ArrayList();
    node.findAll("ADDRESS", addresses);
    for (int i = 0; i < addresses.size(); i++)
    {
      NVNode address = (NVNode)addresses.get(i);
      String protocol = address.getValue("PROTOCOL");
      // Only TCP addresses that have both HOST and PORT count. IPC and TCPS addresses are skipped.
      if (protocol != null && protocol.equalsIgnoreCase("TCP")
          && address.getValue("HOST") != null && address.getValue("PORT") != null)
        tcp.add(address);
    }
    return tcp;
  }

  private NVNode getFirstTCPAddress(String[] listeners) throws NetAPIException
  {
    for (int i = 0; listeners != null && i < listeners.length; i++)
    {
      List addresses = getTCPAddresses(listeners[i]);
      if (!addresses.isEmpty())
        return (NVNode)addresses.get(0);
    }
    return null;
  }

  // ---------------------------------------------------------------------
  // tnsnames.ora

  /**
   * Adds (or replaces) a net service name for the service at the addresses
   * @param hosts hosts of the addresses
   * @param ports ports of the addresses, one a host
   * @param instanceName instance to connect to, null for any
   * @param bDedicated true to ask for a dedicated server
   */
  public void addTNSEntry(String alias, String serviceName, String[] hosts, String[] ports,
                          String instanceName, boolean bDedicated) throws NetAPIException
  {
    ArrayList addresses = new ArrayList();
    // hosts[i] pairs with ports[i], so ports needs at least as many items as hosts. Duplicates are
    // kept here.
    for (int i = 0; i < hosts.length; i++)
      addresses.add(makeAddress(hosts[i], ports[i]));
    putTNSEntry(alias, makeDescription(addresses, serviceName, instanceName, bDedicated, null));
  }

  /**
   * Adds (or replaces) a net service name for the service at the addresses
   * of the listeners
   * @param host host to use instead of the listeners' own, null to keep theirs
   * @param instanceName instance to connect to, null for any
   * @param bDedicated true to ask for a dedicated server
   */
  public void addTNSEntry(String[] listeners, String host, String alias, String serviceName,
                          String instanceName, boolean bDedicated) throws NetAPIException
  {
    ArrayList addresses = new ArrayList();
    for (int i = 0; i < listeners.length; i++)
    {
      List tcp = getTCPAddresses(listeners[i]);
      for (int j = 0; j < tcp.size(); j++)
      {
        NVNode address = (NVNode)tcp.get(j);
        // With host set, every address uses it, so listeners on the same port collapse into one
        // address.
        addAddress(addresses, makeAddress(host != null ? host : address.getValue("HOST"),
                                          address.getValue("PORT")));
      }
    }
    if (addresses.isEmpty())
      throw noAddress(join(listeners));
    putTNSEntry(alias, makeDescription(addresses, serviceName, instanceName, bDedicated, null));
  }

  /**
   * Removes a net service name from tnsnames.ora
   */
  public void deleteTNSEntry(String alias) throws NetAPIException
  {
    NetFile tnsFile = getNetFile(TNSNAMES_ORA);
    // The file is rewritten only when the entry existed. A missing tnsnames.ora is not created.
    if (tnsFile.remove(alias))
      tnsFile.save();
  }

  /**
   * Writes the entry of the net service name, replacing the one it had
   */
  protected void putTNSEntry(String alias, NVNode value) throws NetAPIException
  {
    NetFile tnsFile = getNetFile(TNSNAMES_ORA);
    tnsFile.put(alias, value);
    tnsFile.save();
  }

  /**
   * Returns the connect string (host:port/service) of the service at the
   * default listener
   */
  public String getDefaultConnectString(String serviceName)
  {
    String port = DEFAULT_PORT;
    try
    {
      // Falls back to 1521 when LISTENER has no TCP address. Gives e.g.
      // "myhost:1521/orcl.example.com".
      port = getPortNum(new String[] { DEFAULT_LISTENER });
    }
    catch (NetAPIException e)
    {
      Trace.out(e);
    }
    return getDefaultConnectString(serviceName, port);
  }

  /**
   * Returns the connect string (host:port/service) of the service on this host
   */
  public String getDefaultConnectString(String serviceName, String port)
  {
    return getHostName() + ":" + port + "/" + serviceName;
  }

  // ---------------------------------------------------------------------
  // directory service (ldap.ora)

  /**
   * Returns Oracle Net's own configuration (directory service settings)
   */
  public Config getNetConfig()
  {
    if (m_netConfig == null)
      m_netConfig = new Config(m_oracleHome);
    return m_netConfig;
  }

  /**
   * Checks whether ldap.ora names a directory server
   */
  public boolean isDirSrvcConfigured()
  {
    try
    {
      return getDirectoryServers().length > 0;
    }
    catch (NetAPIException e)
    {
      Trace.out(e);
      return false;
    }
  }

  /**
   * Checks whether the directory accepts this user without credentials
   * (native authentication of Active Directory on Windows)
   */
  public boolean isAutoAuthPossible()
  {
    try
    {
      String type = getNetFile(LDAP_ORA).getValue("DIRECTORY_SERVER_TYPE");
      // True only on Windows with DIRECTORY_SERVER_TYPE = AD, case ignored.
      return OsUtilsBase.isWindows() && "AD".equalsIgnoreCase(type);
    }
    catch (NetAPIException e)
    {
      Trace.out(e);
      return false;
    }
  }

  /**
   * Returns the value of the ldap_directory_access parameter for the
   * directory: SSL when it is reached by SSL only, else PASSWORD
   */
  public String getDefaultDirectoryAuthentication() throws NetAPIException
  {
    String[] servers = getDirectoryServers();
    if (servers.length > 0)
    {
      // "ldap1::636" gives {"ldap1", "", "636"}: no plain port but an SSL port, so SSL.
      // "ldap1:389:636" has a plain port, so PASSWORD.
      String[] parts = servers[0].split(":");
      if ((parts.length < 2 || parts[1].trim().length() == 0) && parts.length > 2)
        return "SSL";
    }
    return "PASSWORD";
  }

  /**
   * Returns the distinguished name of the database's entry in the directory
   */
  public String getDBDistinguishedName(String dbName) throws NetAPIException
  {
    // "orcl" gives "cn=orcl,cn=OracleContext,..." under the context of getOracleContext.
    return "cn=" + dbName + "," + getOracleContext();
  }

  /**
   * Returns a new random password for the database's directory entry
   */
  public String getRandomPassword()
  {
    SecureRandom random = new SecureRandom();
    StringBuffer pwd = new StringBuffer();
    pwd.append(PASSWORD_CHARS.charAt(random.nextInt(PASSWORD_CHARS.length())));
    for (int i = 1; i < 10; i++)
    {
      String chars = (i % 3 == 0) ? PASSWORD_DIGITS : PASSWORD_CHARS;
      pwd.append(chars.charAt(random.nextInt(chars.length())));
    }
    return pwd.toString();
  }

  /**
   * Binds to the directory server with the credentials
   * @return 0 on success, 6 for wrong credentials, 7 for an access control
   *         error, 1 for any other error
   */
  public int bindToDirSrvc(String user, String password)
  {
    try
    {
      Hashtable env = getDirEnvironment();
      env.put(Context.SECURITY_AUTHENTICATION, "simple");
      env.put(Context.SECURITY_PRINCIPAL, user);
      env.put(Context.SECURITY_CREDENTIALS, password);
      // The bound context replaces any earlier one and is used by every later directory call. A
      // failed bind leaves the earlier one in place.
      m_dirContext = new InitialDirContext(env);
      return 0;
    }
    catch (AuthenticationException e)
    {
      Trace.out(e);
      return 6;
    }
    catch (NoPermissionException e)
    {
      Trace.out(e);
      return 7;
    }
    catch (Exception e)
    {
      Trace.out(e);
      return 1;
    }
  }

  /**
   * Registers the database with the directory service, reached through the
   * listeners of this home
   */
  public void registerDBWithDirSrvc(String serviceName, String dbUniqueName, String password)
    throws NetAPIException
  {
    // Always tries to create the entry and falls back to updating it. It connects by service name,
    // with no SID.
    registerDB(dbUniqueName, makeDescription(getDatabaseAddresses(), serviceName, null, false, null),
               null, password, true);
  }

  /**
   * Returns the TCP addresses the database is reached at: those of the
   * home's listeners, the default listener's if the home has none
   */
  protected List getDatabaseAddresses() throws NetAPIException
  {
    ArrayList addresses = new ArrayList();
    String[] listeners = getListeners();
    // A home with no listener in listener.ora is reached through the default listener at this
    // host, port 1521.
    if (listeners.length == 0)
      listeners = new String[] { DEFAULT_LISTENER };
    for (int i = 0; i < listeners.length; i++)
    {
      List tcp = getTCPAddresses(listeners[i]);
      for (int j = 0; j < tcp.size(); j++)
        addAddress(addresses, (NVNode)tcp.get(j));
    }
    return addresses;
  }

  /**
   * Registers (or updates) the database with the directory service, reached
   * through the listener
   * @param bUseSid true to connect by SID, false by service name
   * @param bCreate true to make the entry, false to update the one there is
   */
  public void registerDBWithDirSrvc(String listener, String serviceName, String dbUniqueName, String sid,
                                    String password, boolean bUseSid, boolean bCreate)
    throws NetAPIException
  {
    List tcp = getTCPAddresses(listener);
    if (tcp.isEmpty())
      throw noAddress(listener);
    // The list is copied so the descriptor gets a list of its own.
    NVNode desc = makeDescription(new ArrayList(tcp), bUseSid ? null : serviceName, null, false, null);
    if (bUseSid)
      desc.find("CONNECT_DATA").add(new NVNode("SID", sid));
    registerDB(dbUniqueName, desc, sid, password, bCreate);
  }

  private void registerDB(String dbName, NVNode desc, String sid, String password, boolean bCreate)
    throws NetAPIException
  {
    String dn = getDBDistinguishedName(dbName);
    String descString = desc.formatValue();
    Trace.out("registering " + dn + " with " + descString);

    // Attribute names are matched ignoring case.
    Attributes attrs = new BasicAttributes(true);
    Attribute oc = new BasicAttribute("objectClass");
    oc.add("top");
    oc.add("orclApplicationEntity");
    oc.add("orclDBServer");
    oc.add("orclService");
    oc.add("orclNetService");
    attrs.put(oc);
    attrs.put("cn", dbName);
    attrs.put("orclNetDescString", descString);
    attrs.put("orclServiceType", "DB");
    attrs.put("orclOracleHome", m_oracleHome);
    if (sid != null)
      attrs.put("orclSid", sid);
    attrs.put("userPassword", password);

    DirContext ctx = getDirContext();
    try
    {
      if (bCreate)
      {
        try
        {
          // Only the returned subcontext is closed. ctx stays open for later calls.
          ctx.createSubcontext(dn, attrs).close();
          return;
        }
        catch (NameAlreadyBoundException e)
        {
          Trace.out(dn + " exists: updating it");
        }
      }
      // objectClass and cn are set only when the entry is made. cn also names the entry in its DN.
      // An update replaces only the remaining attributes.
      attrs.remove("objectClass");
      attrs.remove("cn");
      ctx.modifyAttributes(dn, DirContext.REPLACE_ATTRIBUTE, attrs);
    }
    catch (NameNotFoundException e)
    {
      Trace.out(e);
      throw new NetAPIException(getMessage("NO_CONTEXT_ERROR", null));
    }
    catch (NamingException e)
    {
      Trace.out(e);
      throw new NetAPIException(e.getMessage());
    }
  }

  /**
   * Removes the database's entry from the directory service
   */
  public void deleteDBFromDirSrvc(String dbName) throws NetAPIException
  {
    String dn = getDBDistinguishedName(dbName);
    try
    {
      getDirContext().destroySubcontext(dn);
    }
    catch (NameNotFoundException e)
    {
      Trace.out(dn + " is not in the directory");
    }
    catch (NamingException e)
    {
      Trace.out(e);
      throw new NetAPIException(e.getMessage());
    }
  }

  /**
   * Gives the database's directory entry a new password and keeps it in the
   * database wallet. Without a bind of its own, the database binds as itself
   * with the entry and password that its wallet keeps.
   */
  public void regeneratePassword(String dbName, String walletFolder, String walletPassword)
    throws NetAPIException
  {
    // The wallet is opened first, so a missing wallet or a wrong wallet password fails before
    // anything is changed.
    KeyStore wallet = openWallet(walletFolder, walletPassword, false);
    // Without an earlier bind, the database binds as itself with the DN and password its wallet
    // keeps.
    if (m_dirContext == null
        && bindToDirSrvc(getWalletSecret(wallet, WALLET_DN, walletPassword),
                         getWalletSecret(wallet, WALLET_PASSWORD, walletPassword)) != 0)
      throw new NetAPIException(getMessage("DS_AUTHENTICATION_ERROR", null));
    String password = getRandomPassword();
    Attributes attrs = new BasicAttributes(true);
    attrs.put("userPassword", password);
    try
    {
      getDirContext().modifyAttributes(getDBDistinguishedName(dbName), DirContext.REPLACE_ATTRIBUTE, attrs);
    }
    catch (NamingException e)
    {
      Trace.out(e);
      throw new NetAPIException(getMessage("DS_UNKNOWN_ERROR", null) + " " + e.getMessage());
    }
    // The wallet is written only after the directory accepted the new password. If the directory
    // update fails, the wallet keeps the password the entry still has.
    setWalletSecret(wallet, WALLET_PASSWORD, password, walletPassword);
    saveWallet(wallet, walletFolder, walletPassword, "WALLET_CREATE_ERROR");
  }

  /**
   * Keeps the database's directory entry and password in the database wallet
   * (walletFolder/ewallet.p12), making the wallet if there is none
   */
  public void createWalletEntry(String walletFolder, String walletPassword, String password, String dn)
    throws NetAPIException
  {
    KeyStore wallet = openWallet(walletFolder, walletPassword, true);
    setWalletSecret(wallet, WALLET_DN, dn, walletPassword);
    setWalletSecret(wallet, WALLET_PASSWORD, password, walletPassword);
    saveWallet(wallet, walletFolder, walletPassword, "WALLET_CREATE_ERROR");
  }

  /**
   * Removes the database's directory entry and password from its wallet
   */
  public void removeWalletEntry(String walletFolder, String walletPassword) throws NetAPIException
  {
    // With no wallet there is nothing to remove, so this is not an error.
    if (!new File(walletFolder, WALLET_FILE).exists())
      return;
    KeyStore wallet = openWallet(walletFolder, walletPassword, false);
    try
    {
      if (wallet.containsAlias(WALLET_DN))
        wallet.deleteEntry(WALLET_DN);
      if (wallet.containsAlias(WALLET_PASSWORD))
        wallet.deleteEntry(WALLET_PASSWORD);
    }
    catch (Exception e)
    {
      Trace.out(e);
      throw new NetAPIException(getMessage("WALLET_DELETE_ERROR", null));
    }
    saveWallet(wallet, walletFolder, walletPassword, "WALLET_DELETE_ERROR");
  }

  private KeyStore openWallet(String walletFolder, String walletPassword, boolean bCreate)
    throws NetAPIException
  {
    File file = new File(walletFolder, WALLET_FILE);
    try
    {
      KeyStore wallet = KeyStore.getInstance("PKCS12");
      if (!file.exists())
      {
        if (!bCreate)
          throw new NetAPIException(getMessage("FILE_DOES_NOT_EXIST", new String[] { file.getPath() }));
        // A keystore loaded with no stream starts empty.
        wallet.load(null, null);
        return wallet;
      }
      InputStream in = new FileInputStream(file);
      try
      {
        wallet.load(in, walletPassword.toCharArray());
      }
      finally
      {
        in.close();
      }
      return wallet;
    }
    catch (IOException e)
    {
      Trace.out(e);
      // KeyStore.load reports a wrong password as an IOException, so any I/O error here is
      // reported as WALLET_PASSWORD_ERROR.
      throw new NetAPIException(getMessage("WALLET_PASSWORD_ERROR", null));
    }
    catch (NetAPIException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      Trace.out(e);
      throw new NetAPIException(getMessage("WALLET_CREATE_ERROR", null));
    }
  }

  private void setWalletSecret(KeyStore wallet, String alias, String value, String walletPassword)
    throws NetAPIException
  {
    try
    {
      // The text is stored as the bytes of a secret key, with "AES" as its algorithm name only. An
      // empty value cannot make a key and ends as WALLET_CREATE_ERROR.
      wallet.setEntry(alias,
                      new KeyStore.SecretKeyEntry(new SecretKeySpec(value.getBytes(StandardCharsets.UTF_8), "AES")),
                      new KeyStore.PasswordProtection(walletPassword.toCharArray()));
    }
    catch (Exception e)
    {
      Trace.out(e);
      throw new NetAPIException(getMessage("WALLET_CREATE_ERROR", null));
    }
  }

  private String getWalletSecret(KeyStore wallet, String alias, String walletPassword)
    throws NetAPIException
  {
    try
    {
      KeyStore.SecretKeyEntry entry = (KeyStore.SecretKeyEntry)
        wallet.getEntry(alias, new KeyStore.PasswordProtection(walletPassword.toCharArray()));
      // A missing alias and a wrong password both end as WALLET_PASSWORD_ERROR.
      if (entry != null)
        return new String(entry.getSecretKey().getEncoded(), StandardCharsets.UTF_8);
    }
    catch (Exception e)
    {
      Trace.out(e);
    }
    throw new NetAPIException(getMessage("WALLET_PASSWORD_ERROR", null));
  }

  private void saveWallet(KeyStore wallet, String walletFolder, String walletPassword, String errorKey)
    throws NetAPIException
  {
    try
    {
      // Makes the wallet folder when it is missing. The file is then written over as a whole.
      new File(walletFolder).mkdirs();
      OutputStream out = new FileOutputStream(new File(walletFolder, WALLET_FILE));
      try
      {
        wallet.store(out, walletPassword.toCharArray());
      }
      finally
      {
        out.close();
      }
    }
    catch (Exception e)
    {
      Trace.out(e);
      throw new NetAPIException(getMessage(errorKey, null));
    }
  }

  /**
   * Returns the directory servers of ldap.ora (host:port[:sslport])
   */
  private String[] getDirectoryServers() throws NetAPIException
  {
    NVNode servers = getNetFile(LDAP_ORA).get("DIRECTORY_SERVERS");
    ArrayList list = new ArrayList();
    if (servers != null)
    {
      String value = servers.m_atom;
      // Written as (host:389:636, host2:389), the servers are an unnamed child atom. Written
      // without parentheses, they are the entry's own atom.
      if (value == null && !servers.m_children.isEmpty())
        value = ((NVNode)servers.m_children.get(0)).m_atom;
      // Servers are comma separated, and empty items are dropped.
      String[] parts = (value == null) ? new String[0] : value.split(",");
      for (int i = 0; i < parts.length; i++)
        if (parts[i].trim().length() > 0)
          list.add(parts[i].trim());
    }
    return (String[])list.toArray(new String[list.size()]);
  }

  /** the Oracle context of the directory: cn=OracleContext,<admin context> */
  private String getOracleContext() throws NetAPIException
  {
    // Throws when ldap.ora names no directory server. The result is e.g.
    // "cn=OracleContext,dc=example,dc=com", or just cn=OracleContext without
    // DEFAULT_ADMIN_CONTEXT.
    if (!isDirSrvcConfigured())
      throw new NetAPIException(getMessage("DS_UNKNOWN_ERROR", null));
    String admin = getNetFile(LDAP_ORA).getValue("DEFAULT_ADMIN_CONTEXT");
    if (admin == null || admin.length() == 0)
      return ORACLE_CONTEXT;
    return ORACLE_CONTEXT + "," + admin;
  }

  private Hashtable getDirEnvironment() throws NetAPIException
  {
    String[] servers = getDirectoryServers();
    if (servers.length == 0)
      throw new NetAPIException(getMessage("DS_UNKNOWN_ERROR", null));
    String[] parts = servers[0].split(":");
    String url;
    if (parts.length > 1 && parts[1].trim().length() > 0)
      url = "ldap://" + parts[0].trim() + ":" + parts[1].trim();
    else if (parts.length > 2)
      url = "ldaps://" + parts[0].trim() + ":" + parts[2].trim();
    else
      url = "ldap://" + parts[0].trim();
    Hashtable env = new Hashtable();
    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
    env.put(Context.PROVIDER_URL, url);
    return env;
  }

  /** the bound directory context; without a bind, an anonymous one */
  private DirContext getDirContext() throws NetAPIException
  {
    // Made once and reused. Without bindToDirSrvc it is an anonymous connection.
    if (m_dirContext == null)
    {
      try
      {
        m_dirContext = new InitialDirContext(getDirEnvironment());
      }
      catch (NamingException e)
      {
        Trace.out(e);
        throw new NetAPIException(getMessage("DS_UNKNOWN_ERROR", null) + " " + e.getMessage());
      }
    }
    return m_dirContext;
  }

  // ---------------------------------------------------------------------
  // helpers

  /**
   * Reads one of the network files (an empty one if it does not exist)
   */
  protected NetFile getNetFile(int index) throws NetAPIException
  {
    // Read again on every call, so each change works on the file as it is now.
    return new NetFile(new File(getFilename(index)));
  }

  protected static NVNode makeAddress(String host, String port)
  {
    NVNode address = new NVNode("ADDRESS");
    address.add(new NVNode("PROTOCOL", "TCP"));
    address.add(new NVNode("HOST", host));
    address.add(new NVNode("PORT", port));
    return address;
  }

  /** adds the address to the list unless it holds the same host and port */
  protected static void addAddress(List addresses, NVNode address)
  {
    for (int i = 0; i < addresses.size(); i++)
    {
      NVNode a = (NVNode)addresses.get(i);
      // Hosts match ignoring case, ports exactly. Both nodes need HOST and PORT, which makeAddress
      // and getTCPAddresses give.
      if (a.getValue("HOST").equalsIgnoreCase(address.getValue("HOST"))
          && a.getValue("PORT").equals(address.getValue("PORT")))
        return;
    }
    addresses.add(address);
  }

  /**
   * Makes a connect descriptor
   * @param addresses ADDRESS nodes; more than one are load balanced
   * @param serviceName service to connect to, null for none
   * @param instanceName instance to connect to, null for any
   * @param bDedicated true to ask for a dedicated server
   * @param failover FAILOVER_MODE node, null for none
   */
  protected static NVNode makeDescription(List addresses, String serviceName, String instanceName,
                                          boolean bDedicated, NVNode failover)
  {
    NVNode desc = new NVNode("DESCRIPTION");
    for (int i = 0; i < addresses.size(); i++)
      desc.add((NVNode)addresses.get(i));
    // LOAD_BALANCE is added only for two or more addresses. CONNECT_DATA is always added, even
    // when empty, and its children come in the order SERVER, SERVICE_NAME, INSTANCE_NAME,
    // FAILOVER_MODE.
    if (addresses.size() > 1)
      desc.add(new NVNode("LOAD_BALANCE", "yes"));
    NVNode connectData = new NVNode("CONNECT_DATA");
    if (bDedicated)
      connectData.add(new NVNode("SERVER", "DEDICATED"));
    if (serviceName != null)
      connectData.add(new NVNode("SERVICE_NAME", serviceName));
    if (instanceName != null)
      connectData.add(new NVNode("INSTANCE_NAME", instanceName));
    if (failover != null)
      connectData.add(failover);
    desc.add(connectData);
    return desc;
  }

  protected static String join(String[] items)
  {
    StringBuffer buf = new StringBuffer();
    for (int i = 0; items != null && i < items.length; i++)
    {
      if (i > 0)
        buf.append(", ");
      buf.append(items[i]);
    }
    return buf.toString();
  }

  private NetAPIException noAddress(String listeners)
  {
    return new NetAPIException("No TCP address for the listener(s) " + listeners + " in " + getFilename(LISTENER_ORA));
  }

  protected static String getMessage(String key, Object[] args)
  {
    String msg = UtilResource.getUtilResource().getMessageResource().getString(key);
    // Without args the text is not run through MessageFormat, so its quotes and braces stay as
    // they are.
    return (args == null) ? msg : MessageFormat.format(msg, args);
  }

  /**
   * A node of an Oracle Net parameter value: (NAME = atom) or
   * (NAME = (child)(child)...); a list without a name, such as
   * (host:389:636, host2:389), is kept as an atom
   */
  protected static class NVNode
  {
    String m_name;
    String m_atom;
    ArrayList m_children = new ArrayList();

    NVNode(String name)
    {
      m_name = name;
    }

    NVNode(String name, String atom)
    {
      m_name = name;
      m_atom = atom;
    }

    NVNode add(NVNode child)
    {
      m_children.add(child);
      return this;
    }

    /** the first node of this tree with the name (this one included) */
    NVNode find(String name)
    {
      // Searches depth first, this node before its children, in order. Names match ignoring case.
      if (name.equalsIgnoreCase(m_name))
        return this;
      for (int i = 0; i < m_children.size(); i++)
      {
        NVNode found = ((NVNode)m_children.get(i)).find(name);
        if (found != null)
          return found;
      }
      return null;
    }

    /** the nodes of this tree with the name, in order */
    void findAll(String name, List found)
    {
      if (name.equalsIgnoreCase(m_name))
        found.add(this);
      for (int i = 0; i < m_children.size(); i++)
        ((NVNode)m_children.get(i)).findAll(name, found);
    }

    /** the atom of the first node with the name, quotes taken off */
    String getValue(String name)
    {
      NVNode node = find(name);
      if (node == null || node.m_atom == null)
        return null;
      String value = node.m_atom.trim();
      // Only a value quoted at both ends loses its quotes. A lone " is kept.
      if (value.length() > 1 && (value.startsWith("\"") && value.endsWith("\"")))
        value = value.substring(1, value.length() - 1);
      return value;
    }

    /** an ADDRESS of atoms is written on one line, as (ADDRESS = (A = a)(B = b)) */
    boolean isSimple()
    {
      if (!"ADDRESS".equalsIgnoreCase(m_name))
        return false;
      for (int i = 0; i < m_children.size(); i++)
        if (((NVNode)m_children.get(i)).m_atom == null)
          return false;
      return true;
    }

    /** this node as written in a file: (NAME = ...) */
    String format(String indent)
    {
      // An unnamed node is written back as "(atom)", the way it was read.
      if (m_name == null || m_name.length() == 0)
        return indent + "(" + m_atom + ")";
      if (m_atom != null)
        return indent + "(" + m_name + " = " + m_atom + ")";
      // Children go on lines of their own, two spaces further in, and the closing ')' goes on a
      // line at this node's indent.
      StringBuffer buf = new StringBuffer(indent + "(" + m_name + " =");
      if (isSimple())
      {
        buf.append(' ');
        for (int i = 0; i < m_children.size(); i++)
          buf.append(((NVNode)m_children.get(i)).format(""));
        return buf.append(')').toString();
      }
      for (int i = 0; i < m_children.size(); i++)
        buf.append('\n').append(((NVNode)m_children.get(i)).format(indent + "  "));
      return buf.append('\n').append(indent).append(')').toString();
    }

    /** this node on one line, as a connect descriptor is given */
    String formatValue()
    {
      if (m_name == null || m_name.length() == 0)
        return "(" + m_atom + ")";
      if (m_atom != null)
        return "(" + m_name + "=" + m_atom + ")";
      // Written with no spaces or line breaks, e.g.
      // "(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=h)(PORT=1521))(CONNECT_DATA=(SERVICE_NAME=s)))".
      StringBuffer buf = new StringBuffer("(" + m_name + "=");
      for (int i = 0; i < m_children.size(); i++)
        buf.append(((NVNode)m_children.get(i)).formatValue());
      return buf.append(')').toString();
    }
  }

  /**
   * An Oracle Net parameter file (listener.ora, tnsnames.ora, ldap.ora):
   * its entries in order, each kept as the text it was read with (its
   * leading comments included) until it is changed
   */
  protected static class NetFile
  {
    private File m_file;
    /**
     * m_aliases and m_texts are parallel: index i of both is the same entry, in file order.
     */
    private ArrayList m_aliases = new ArrayList(); // String[] of each entry
    private ArrayList m_texts = new ArrayList();   // text of each entry
    private String m_tail = "";

    NetFile(File file) throws NetAPIException
    {
      m_file = file;
      if (!file.exists())
        return;
      StringBuffer pending = new StringBuffer();
      StringBuffer current = null;
      BufferedReader reader = null;
      try
      {
        reader = new BufferedReader(new FileReader(file));
        String line;
        while ((line = reader.readLine()) != null)
        {
          String trimmed = line.trim();
          if (trimmed.length() == 0 || trimmed.startsWith("#"))
          {
            pending.append(line).append('\n');
          }
          else if (isEntryStart(line))
          {
            if (current != null)
              addEntry(current.toString());
            // Blank and comment lines seen since the last entry line open the new entry. They stay
            // with it when it is replaced or removed.
            current = new StringBuffer(pending.toString());
            pending.setLength(0);
            current.append(line).append('\n');
          }
          else if (current != null)
          {
            // Comments inside an entry stay in its text where they are. They go only when put
            // rewrites the entry.
            current.append(pending).append(line).append('\n');
            pending.setLength(0);
          }
          else
          {
            // Only blank lines and comments may come before the first entry, because a
            // continuation line there has no entry to belong to.
            throw new NetAPIException("Syntax error in " + file.getPath() + ": " + line);
          }
        }
        if (current != null)
          addEntry(current.toString());
        // Comments after the last entry belong to no entry. save writes them after all entries, so
        // they stay at the end even when entries are added.
        m_tail = pending.toString();
      }
      catch (IOException e)
      {
        throw new NetAPIException(getMessage("FILE_ACCESS_ERR", new String[] { file.getPath() }) + e.getMessage());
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
    }

    private static boolean isEntryStart(String line)
    {
      // Callers pass only lines that are not blank, so charAt(0) exists. An entry starts in the
      // first column. A line that begins with whitespace, a parenthesis or # continues the entry
      // before it.
      char ch = line.charAt(0);
      return !Character.isWhitespace(ch) && ch != '(' && ch != ')' && ch != '#';
    }

    private void addEntry(String text) throws NetAPIException
    {
      String names = stripComments(text);
      int eq = names.indexOf('=');
      if (eq == -1)
        throw new NetAPIException("Syntax error in " + m_file.getPath() + ": " + text);
      // The names are what comes before the first '=' once comments are stripped. "SALES,
      // SALES.WORLD = (...)" gives {"SALES", "SALES.WORLD"}. Any of the names finds the entry, and
      // the first one names it.
      String[] aliases = names.substring(0, eq).split(",");
      for (int i = 0; i < aliases.length; i++)
        aliases[i] = aliases[i].trim();
      m_aliases.add(aliases);
      m_texts.add(text);
    }

    /** the text without its comments (from # outside quotes to the end of the line) */
    private static String stripComments(String text)
    {
      StringBuffer buf = new StringBuffer();
      String[] lines = text.split("\n");
      for (int i = 0; i < lines.length; i++)
        buf.append(lines[i].substring(0, scanTo(lines[i], 0, "#"))).append('\n');
      return buf.toString();
    }

    private int indexOf(String name)
    {
      for (int i = 0; i < m_aliases.size(); i++)
      {
        String[] aliases = (String[])m_aliases.get(i);
        for (int j = 0; j < aliases.length; j++)
          if (aliases[j].equalsIgnoreCase(name))
            return i;
      }
      return -1;
    }

    /** the first name of each entry */
    String[] getNames()
    {
      String[] names = new String[m_aliases.size()];
      for (int i = 0; i < names.length; i++)
        names[i] = ((String[])m_aliases.get(i))[0];
      return names;
    }

    /** the entry of the name, null if there is none */
    NVNode get(String name) throws NetAPIException
    {
      int i = indexOf(name);
      if (i == -1)
        return null;
      String text = stripComments((String)m_texts.get(i));
      // Comments are stripped before the first '=' is looked for, so an '=' in a leading comment
      // is not taken for the entry's.
      String value = text.substring(text.indexOf('=') + 1);
      NVNode entry = new NVNode(((String[])m_aliases.get(i))[0]);
      int[] pos = { skipBlanks(value, 0) };
      // A value that does not start with '(' (e.g. DIRECTORY_SERVER_TYPE = OID) is a plain
      // parameter and is kept as one atom.
      if (pos[0] < value.length() && value.charAt(pos[0]) != '(')
      {
        entry.m_atom = value.trim();
        return entry;
      }
      // Any number of top-level nodes may follow the '='. Each one becomes a child of the entry.
      while (pos[0] < value.length())
      {
        entry.add(parseNode(value, pos));
        pos[0] = skipBlanks(value, pos[0]);
      }
      return entry;
    }

    /** the atom of the first node of the name in any entry (e.g. a parameter) */
    String getValue(String name) throws NetAPIException
    {
      NVNode entry = get(name);
      // The entry node carries its first name, and find matches the node itself. For a plain
      // parameter this returns the entry's own atom, with quotes taken off.
      return (entry == null) ? null : entry.getValue(name);
    }

    /**
     * writes the entry "name = value", in place of the one the name had
     * @param value the entry's value, e.g. a DESCRIPTION or an ADDRESS
     */
    void put(String name, NVNode value)
    {
      put(name, value, null);
    }

    /** writes the entry, with a comment line before it when it is new */
    void put(String name, NVNode value, String comment)
    {
      // put("ORCL", desc) gives "ORCL =\n  (DESCRIPTION =\n    (ADDRESS = ...)\n    ...\n  )\n".
      String body = " =\n" + value.format("  ") + "\n";
      int i = indexOf(name);
      if (i == -1)
      {
        m_aliases.add(new String[] { name });
        // A new entry goes last, after a blank line unless it is the first. The comment becomes a
        // "# " line just above its name.
        m_texts.add((m_texts.isEmpty() ? "" : "\n") + (comment == null ? "" : "# " + comment + "\n") + name + body);
      }
      else
      {
        // the entry keeps its names (e.g. "SALES, SALES.WORLD") and leading comments
        String[] aliases = (String[])m_aliases.get(i);
        StringBuffer names = new StringBuffer(aliases[0]);
        for (int j = 1; j < aliases.length; j++)
          names.append(", ").append(aliases[j]);
        // A replaced entry keeps its place, all its names and its leading comment lines. Comments
        // that were inside the old value go with it.
        m_texts.set(i, leadingComments((String)m_texts.get(i)) + names + body);
      }
    }

    private static String leadingComments(String text)
    {
      StringBuffer buf = new StringBuffer();
      String[] lines = text.split("\n");
      // Stops at the first line that is neither blank nor a comment, which is the line with the
      // entry's names.
      for (int i = 0; i < lines.length && (lines[i].trim().length() == 0 || lines[i].trim().startsWith("#")); i++)
        buf.append(lines[i]).append('\n');
      return buf.toString();
    }

    /** removes the entry of the name; false if there is none */
    boolean remove(String name)
    {
      int i = indexOf(name);
      if (i == -1)
        return false;
      m_aliases.remove(i);
      m_texts.remove(i);
      return true;
    }

    void save() throws NetAPIException
    {
      Trace.out("writing " + m_file);
      PrintWriter out = null;
      try
      {
        // getAbsoluteFile gives a relative path a parent, so a missing admin directory is made
        // first.
        m_file.getAbsoluteFile().getParentFile().mkdirs();
        // This must be checked before the FileWriter below creates the file. Only a file that did
        // not exist gets the two header lines.
        boolean bNew = !m_file.exists();
        out = new PrintWriter(new FileWriter(m_file));
        if (bNew)
        {
          out.print("# " + m_file.getName() + " Network Configuration File: " + m_file.getPath() + "\n");
          out.print("# Generated by Oracle configuration tools.\n\n");
        }
        for (int i = 0; i < m_texts.size(); i++)
          out.print((String)m_texts.get(i));
        out.print(m_tail);
        // PrintWriter does not throw on write errors. checkError is the only sign of one, and it
        // is reported as FILE_ACCESS_ERR.
        if (out.checkError())
          throw new IOException(m_file.getPath());
      }
      catch (IOException e)
      {
        throw new NetAPIException(getMessage("FILE_ACCESS_ERR", new String[] { m_file.getPath() }) + e.getMessage());
      }
      finally
      {
        if (out != null)
          out.close();
      }
    }

    private static int skipBlanks(String s, int pos)
    {
      while (pos < s.length() && Character.isWhitespace(s.charAt(pos)))
        pos++;
      return pos;
    }

    /** parses "(NAME = value)" at pos[0], leaving pos[0] after it */
    private NVNode parseNode(String s, int[] pos) throws NetAPIException
    {
      if (pos[0] >= s.length() || s.charAt(pos[0]) != '(')
        throw syntaxError(s, pos[0]);
      int start = ++pos[0];
      // An '=' or ')' inside quotes does not end the name.
      int eq = scanTo(s, pos[0], "=)");
      if (eq >= s.length())
        throw syntaxError(s, start);
      // A parenthesis closed before any '=' is an unnamed list such as (host1:389:636, host2:389).
      // It becomes a node with no name and that text as its atom.
      if (s.charAt(eq) == ')')
      {
        pos[0] = eq + 1;
        return new NVNode(null, s.substring(start, eq).trim());
      }
      NVNode node = new NVNode(s.substring(start, eq).trim());
      pos[0] = skipBlanks(s, eq + 1);
      if (pos[0] < s.length() && s.charAt(pos[0]) == '(')
      {
        // A value starting with '(' is a list of child nodes, read until something other than '('
        // comes.
        while (pos[0] < s.length() && s.charAt(pos[0]) == '(')
        {
          node.add(parseNode(s, pos));
          pos[0] = skipBlanks(s, pos[0]);
        }
      }
      else
      {
        int end = scanTo(s, pos[0], ")");
        // With no closing ')', scanTo gives the length. The check below then reports a syntax
        // error rather than reading past the end.
        node.m_atom = s.substring(pos[0], Math.min(end, s.length())).trim();
        pos[0] = end;
      }
      // Every node must end with its own ')'. An atom after children, or a missing ')', is a
      // syntax error.
      if (pos[0] >= s.length() || s.charAt(pos[0]) != ')')
        throw syntaxError(s, pos[0]);
      pos[0]++;
      return node;
    }

    /** the index of the first of the characters outside quotes, or the length */
    private static int scanTo(String s, int pos, String chars)
    {
      // A quote may be " or ' and runs to the next of the same character. An unclosed quote runs
      // to the end of the string, which then counts as not found.
      char quote = 0;
      for (; pos < s.length(); pos++)
      {
        char ch = s.charAt(pos);
        if (quote != 0)
        {
          if (ch == quote)
            quote = 0;
        }
        else if (ch == '"' || ch == '\'')
          quote = ch;
        else if (chars.indexOf(ch) != -1)
          return pos;
      }
      return pos;
    }

    private NetAPIException syntaxError(String s, int pos)
    {
      // Shows up to 20 characters on each side of the position, on one line.
      String near = s.substring(Math.max(0, pos - 20), Math.min(s.length(), pos + 20)).replace('\n', ' ');
      return new NetAPIException("Syntax error in " + m_file.getPath() + " near: " + near);
    }
  }
}
