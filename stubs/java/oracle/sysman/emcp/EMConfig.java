/*
 * Stand-in for Enterprise Manager's configuration assistant (EMCA), not available here. It
 * cannot deploy Database Control; it keeps what it is asked to configure in em.properties of
 * the stand-in state folder (see stubs/README.md), so that later calls see it:
 *   db.<DB_UNIQUE_NAME>.<field>  a database target (sid, home, service, host, port, listener,
 *                                listener_home, mode, agent_home, url, cluster, cluster_name,
 *                                instances, repository, backup, email)
 *   asm.<SID>.<field>            an ASM target (home, host, port)
 * perform() carries out what ParamsManager holds: -config (db and/or asm), -upgrade asm, the
 * upgrade of a db's existing configuration (db alone), adding or deleting a cluster instance,
 * deconfiguring a db or ASM; setDeleteDB(sid) deconfigures the db of that SID. Each step is
 * appended to the LOG_FILE parameter's file where it is given. Central agents are the homes of
 * the inventory that have the component oracle.sysman.top.agent, with the EMD_URL of their
 * sysman/config/emd.properties.
 */
package oracle.sysman.emcp;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

import oracle.standin.State;
import oracle.sysman.emcp.exception.EMConfigException;
import oracle.sysman.oii.oiic.OiicStandardInventorySession;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;

/**
 * Each call of perform loads em.properties once and picks one action in a fixed order: first a SID
 * set by setDeleteDB, then the operation in ParamsManager.s_operation, chosen by its first
 * element, then the -config, -upgrade, db and asm flags. The action edits the loaded properties in
 * memory, and they are saved only if no EMConfigException was raised. On failure the log gets an
 * ERROR line and nothing is saved. A warning from configureDB, such as a missing ASM SID or Oracle
 * home, is saved, logged and then thrown. The database last configured or upgraded is remembered,
 * so that getRepositoryURLMessage and getPostConfigMessage read its entries back from the saved
 * file; until then they use DB_UNIQUE_NAME.
 */
public class EMConfig
{
  private static final String STATE = "em.properties";
  private static final int FIRST_HTTP_PORT = 1158;

  private String m_deleteSid;
  private String m_lastDb;

  public EMConfig()
  {
  }

  /** Whether the SID's database (or, with the flag "asm", the ASM instance) is configured. */
  public boolean isEMConfigured(String sid)
  {
    Properties em = State.load(STATE);
    if (ParamsManager.flag("asm"))
      return em.getProperty("asm." + sid + ".home") != null;
    return dbOfSid(em, sid) != null;
  }

  public void setDeleteDB(String sid)
  {
    m_deleteSid = sid;
  }

  public void perform() throws EMConfigException
  {
    Properties em = State.load(STATE);
    List log = new ArrayList();
    String warning = null;
    String[] op = ParamsManager.s_operation;
    try
    {
      if (m_deleteSid != null)
      {
        String db = dbOfSid(em, m_deleteSid);
        if (db == null)
          throw new EMConfigException("Database " + m_deleteSid + " is not configured with Enterprise Manager");
        remove(em, "db." + db + ".");
        log.add("deconfigured database " + db + " (SID " + m_deleteSid + ")");
        m_deleteSid = null;
      }
      else if (op != null && op[0].equals("deconfigDB"))
      {
        String db = op[1] != null ? op[1] : dbOfSid(em, op[2]);
        if (db == null || em.getProperty("db." + db + ".sid") == null)
          throw new EMConfigException("Database " + op[1] + " is not configured with Enterprise Manager");
        remove(em, "db." + db + ".");
        log.add("deconfigured database " + db);
      }
      else if (op != null && op[0].equals("deconfigASM"))
      {
        if (em.getProperty("asm." + op[1] + ".home") == null)
          throw new EMConfigException("ASM " + op[1] + " is not configured with Enterprise Manager");
        remove(em, "asm." + op[1] + ".");
        log.add("deconfigured ASM " + op[1]);
      }
      else if (op != null)
      {
        changeInstance(em, op, log);
      }
      else if (ParamsManager.flag("-config") && ParamsManager.flag("db"))
      {
        warning = configureDB(em, log);
      }
      else if (ParamsManager.flag("-config") && ParamsManager.flag("asm"))
      {
        configureASM(em, "configured", log);
      }
      else if (ParamsManager.flag("-upgrade") && ParamsManager.flag("asm"))
      {
        configureASM(em, "upgraded from " + ParamsManager.param("SRC_OH"), log);
      }
      else if (ParamsManager.flag("db"))
      {
        upgradeDB(em, log);
        if (ParamsManager.flag("asm") && ParamsManager.param("ASM_SID") != null)
          configureASM(em, "upgraded", log);
      }
      else
      {
        throw new EMConfigException("Nothing to configure: neither -config, -upgrade nor an operation is given");
      }
    }
    catch (EMConfigException e)
    {
      log.add("ERROR: " + e.getMessage());
      writeLog(log);
      throw e;
    }
    State.save(STATE, em);
    if (warning != null)
      log.add("WARNING: " + warning);
    writeLog(log);
    if (warning != null)
      throw new EMConfigException(warning, true);
  }

  private String configureDB(Properties em, List log) throws EMConfigException
  {
    String db = require("DB_UNIQUE_NAME");
    String sid = require("SID");
    String pre = "db." + db + ".";
    if (em.getProperty(pre + "sid") != null && !ParamsManager.flag("drop"))
      throw new EMConfigException("Enterprise Manager is already configured for the database " + db);
    boolean central = ParamsManager.flag("centralAgent");
    if (!central && ParamsManager.flag("create") && ParamsManager.param("SYSMAN_PWD") == null)
      throw new EMConfigException("The SYSMAN password is needed to create the repository of " + db);
    remove(em, pre);
    String host = value("HOST", State.hostname());
    em.setProperty(pre + "sid", sid);
    em.setProperty(pre + "home", home());
    em.setProperty(pre + "service", value("SERVICE_NAME", db));
    em.setProperty(pre + "host", host);
    em.setProperty(pre + "port", value("PORT", "1521"));
    em.setProperty(pre + "listener", value("LISTENER", "LISTENER"));
    em.setProperty(pre + "listener_home", value("LISTENER_OH", home()));
    em.setProperty(pre + "instances", sid + "@" + host);
    em.setProperty(pre + "cluster", String.valueOf(ParamsManager.flag("-cluster")));
    if (ParamsManager.param("CLUSTER_NAME") != null)
      em.setProperty(pre + "cluster_name", ParamsManager.param("CLUSTER_NAME"));
    if (central)
    {
      String agent = require("CENTRAL_AGT_HOME");
      if (!new File(agent).isDirectory())
        throw new EMConfigException("The central agent home " + agent + " does not exist");
      em.setProperty(pre + "mode", "central");
      em.setProperty(pre + "agent_home", agent);
    }
    else
    {
      em.setProperty(pre + "mode", "dbcontrol");
      em.setProperty(pre + "url", "https://" + host + ":" + httpPort(em) + "/em");
    }
    // Only a word is recorded here. No SYSMAN repository is created, recreated or checked in the
    // database, unlike EMCA, whose -repos create and -repos recreate build the repository.
    em.setProperty(pre + "repository", ParamsManager.flag("drop") ? "recreated"
                                       : ParamsManager.flag("create") ? "created" : "existing");
    if (ParamsManager.flag("-backup"))
    {
      require("HOST_USER");
      // Only the time of day is kept. No backup job is scheduled, unlike EMCA, which sets up
      // automatic daily backups for -backup.
      em.setProperty(pre + "backup", two(value("BACKUP_HOUR", "2")) + ":" + two(value("BACKUP_MINUTE", "0")));
    }
    if (ParamsManager.flag("UPDATE_EMAIL") && ParamsManager.param("EMAIL_ADDRESS") != null)
      em.setProperty(pre + "email", ParamsManager.param("EMAIL_ADDRESS") + " via "
                                    + value("MAIL_SERVER_NAME", "localhost"));
    m_lastDb = db;
    log.add("configured database " + db + " (SID " + sid + ", " + em.getProperty(pre + "mode") + ")");
    if (ParamsManager.param("ASM_SID") != null)
    {
      if (ParamsManager.param("ASM_OH") == null)
        return "ASM " + ParamsManager.param("ASM_SID") + " was not configured: its Oracle home is not given";
      configureASM(em, "configured", log);
    }
    else if (ParamsManager.flag("asm"))
      return "ASM was not configured: its SID is not given";
    return null;
  }

  private void configureASM(Properties em, String how, List log) throws EMConfigException
  {
    String sid = require("ASM_SID");
    String pre = "asm." + sid + ".";
    em.setProperty(pre + "home", require("ASM_OH"));
    em.setProperty(pre + "host", value("HOST", State.hostname()));
    em.setProperty(pre + "port", value("ASM_PORT", "1521"));
    log.add(how + " ASM " + sid);
  }

  private void upgradeDB(Properties em, List log) throws EMConfigException
  {
    String db = require("DB_UNIQUE_NAME");
    String pre = "db." + db + ".";
    String old = em.getProperty(pre + "home");
    em.setProperty(pre + "sid", require("SID"));
    em.setProperty(pre + "home", home());
    em.setProperty(pre + "service", value("SERVICE_NAME", em.getProperty(pre + "service", db)));
    em.setProperty(pre + "listener", value("LISTENER", em.getProperty(pre + "listener", "LISTENER")));
    em.setProperty(pre + "listener_home", value("LISTENER_OH", home()));
    em.setProperty(pre + "cluster", String.valueOf(ParamsManager.flag("-cluster")));
    if (em.getProperty(pre + "mode") == null)
      em.setProperty(pre + "mode", "dbcontrol");
    if (em.getProperty(pre + "instances") == null)
      em.setProperty(pre + "instances", require("SID") + "@" + value("HOST", State.hostname()));
    m_lastDb = db;
    log.add("upgraded the configuration of database " + db + (old == null ? "" : " from " + old));
  }

  private void changeInstance(Properties em, String[] op, List log) throws EMConfigException
  {
    String pre = "db." + op[1] + ".";
    if (em.getProperty(pre + "sid") == null)
      throw new EMConfigException("Database " + op[1] + " is not configured with Enterprise Manager");
    if (!Boolean.valueOf(em.getProperty(pre + "cluster")).booleanValue())
      throw new EMConfigException("Database " + op[1] + " is not configured as a cluster database");
    List instances = new ArrayList();
    String[] old = em.getProperty(pre + "instances", "").split(",");
    for (int i = 0; i < old.length; i++)
      if (old[i].length() > 0)
        instances.add(old[i]);
    String inst = op[2] + "@" + op[3];
    if (op[0].equals("addInst"))
    {
      if (instances.contains(inst))
        throw new EMConfigException("Instance " + op[2] + " on " + op[3] + " is already configured");
      instances.add(inst);
    }
    else if (!instances.remove(inst))
      throw new EMConfigException("Instance " + op[2] + " on " + op[3] + " is not configured");
    em.setProperty(pre + "instances", String.join(",", instances));
    log.add((op[0].equals("addInst") ? "added instance " : "deleted instance ") + op[2]
            + " on node " + op[3] + " of database " + op[1]);
  }

  /** The emca command line for what ParamsManager holds; passwords show as **** unless asked for. */
  public String getEMCAScript(boolean showPasswords)
  {
    StringBuffer sb = new StringBuffer(home() + File.separator + "bin" + File.separator + "emca");
    if (ParamsManager.flag("-config"))
      sb.append(" -config ").append(ParamsManager.flag("centralAgent") ? "centralAgent" : "dbcontrol")
        .append(ParamsManager.flag("db") ? " db" : " asm");
    else if (ParamsManager.flag("-upgrade"))
      sb.append(" -upgrade ").append(ParamsManager.flag("asm") ? "asm" : "db");
    if (ParamsManager.flag("drop"))
      sb.append(" -repos recreate");
    else if (ParamsManager.flag("create"))
      sb.append(" -repos create");
    if (ParamsManager.flag("-cluster"))
      sb.append(" -cluster");
    if (ParamsManager.flag("-backup"))
      sb.append(" -backup");
    sb.append(" -silent");
    for (Iterator it = ParamsManager.s_params.entrySet().iterator(); it.hasNext();)
    {
      Map.Entry e = (Map.Entry)it.next();
      String name = (String)e.getKey();
      if (name.equals("LOG_FILE"))
        continue;
      String v = (!showPasswords && name.endsWith("_PWD")) ? "****" : (String)e.getValue();
      sb.append(" -").append(name).append(' ').append(v.indexOf(' ') >= 0 ? "\"" + v + "\"" : v);
    }
    return sb.toString();
  }

  public String getEMCAScript()
  {
    return getEMCAScript(true);
  }

  /** "Database Control URL is ..." for the database configured; empty where it has no URL. */
  public String getRepositoryURLMessage()
  {
    String url = State.load(STATE).getProperty("db." + lastDb() + ".url");
    return url == null ? "" : "Database Control URL is <" + url + ">";
  }

  /** What was set up besides: automatic backups and e-mail notification; null where nothing. */
  public String getPostConfigMessage()
  {
    Properties em = State.load(STATE);
    String pre = "db." + lastDb() + ".";
    StringBuffer sb = new StringBuffer();
    if (em.getProperty(pre + "backup") != null)
      sb.append("Automatic backups run daily at ").append(em.getProperty(pre + "backup")).append(".");
    if (em.getProperty(pre + "email") != null)
      sb.append(sb.length() > 0 ? "\n" : "").append("E-mail notifications go to ")
        .append(em.getProperty(pre + "email")).append(".");
    return sb.length() == 0 ? null : sb.toString();
  }

  /**
   * Moves the listener targets whose name starts with the prefix from one home to another
   * (renaming them where newName is given).
   */
  public static void migrateListener(String lsnrPrefix, String origHome, String destHome,
                                     String newName, boolean isCluster, String[] nodeList)
    throws EMConfigException
  {
    if (lsnrPrefix == null || destHome == null)
      throw new EMConfigException("Listener migration needs the listener and the new Oracle home");
    Properties em = State.load(STATE);
    for (Iterator it = dbs(em).iterator(); it.hasNext();)
    {
      String pre = "db." + it.next() + ".";
      String lsnr = em.getProperty(pre + "listener", "");
      if (lsnr.toUpperCase().startsWith(lsnrPrefix.toUpperCase())
          && same(em.getProperty(pre + "listener_home"), origHome))
      {
        em.setProperty(pre + "listener_home", destHome);
        if (newName != null)
          em.setProperty(pre + "listener", newName);
      }
    }
    State.save(STATE, em);
  }

  /** The central agents: agent home -> EMD URL. */
  public static Properties getCentralAgentHomeAndURL()
  {
    Properties agents = new Properties();
    OiicStandardInventorySession session = new OiicStandardInventorySession(System.getProperty("ORACLE_HOME"));
    OiiiInstallInventory inv = session.getInstallAreaControl().getInstallInventory();
    OiiiOracleHomeInfo[] homes = inv.getHomes();
    for (int i = 0; i < homes.length; i++)
    {
      if (inv.getCompInvEntries("oracle.sysman.top.agent", homes[i].getIndex()).isEmpty())
        continue;
      Properties emd = State.load(new File(homes[i].getLocation(), "sysman/config/emd.properties"));
      agents.setProperty(homes[i].getLocation(), emd.getProperty("EMD_URL", ""));
    }
    session.endSession();
    return agents;
  }

  /** The central agents: EMD URL -> agent home. */
  public static Properties getURLAndCentralAgentHome()
  {
    Properties agents = getCentralAgentHomeAndURL();
    Properties urls = new Properties();
    for (Iterator it = agents.stringPropertyNames().iterator(); it.hasNext();)
    {
      String home = (String)it.next();
      urls.setProperty(agents.getProperty(home), home);
    }
    return urls;
  }

  private String lastDb()
  {
    return m_lastDb != null ? m_lastDb : ParamsManager.param("DB_UNIQUE_NAME");
  }

  private static String home()
  {
    String home = ParamsManager.param("ORACLE_HOME");
    if (home == null)
      home = ParamsManager.param("EM_HOME");
    return home != null ? home : System.getProperty("ORACLE_HOME", "");
  }

  private static String require(String name) throws EMConfigException
  {
    String v = ParamsManager.param(name);
    if (v == null)
      throw new EMConfigException("The parameter " + name + " is not given");
    return v;
  }

  private static String value(String name, String dflt)
  {
    String v = ParamsManager.param(name);
    return v != null ? v : dflt;
  }

  private static String two(String n)
  {
    return n.length() < 2 ? "0" + n : n;
  }

  /** The first HTTP port from 1158 on (or the PORTS_FILE's DBCONTROL_HTTP_PORT) that no db uses. */
  private static int httpPort(Properties em) throws EMConfigException
  {
    String portsFile = ParamsManager.param("PORTS_FILE");
    if (portsFile != null)
    {
      try
      {
        return Integer.parseInt(State.load(new File(portsFile)).getProperty("DBCONTROL_HTTP_PORT", "").trim());
      }
      catch (NumberFormatException e)
      {
        throw new EMConfigException("No DBCONTROL_HTTP_PORT in the ports file " + portsFile);
      }
    }
    TreeSet used = new TreeSet();
    for (Iterator it = dbs(em).iterator(); it.hasNext();)
    {
      String url = em.getProperty("db." + it.next() + ".url");
      if (url != null)
        used.add(url.replaceAll(".*:(\\d+)/em$", "$1"));
    }
    int port = FIRST_HTTP_PORT;
    while (used.contains(String.valueOf(port)))
      port++;
    return port;
  }

  private static TreeSet dbs(Properties em)
  {
    TreeSet dbs = new TreeSet();
    for (Iterator it = em.stringPropertyNames().iterator(); it.hasNext();)
    {
      String key = (String)it.next();
      if (key.startsWith("db.") && key.endsWith(".sid"))
        dbs.add(key.substring(3, key.length() - 4));
    }
    return dbs;
  }

  /** The database whose SID, or one of whose instances, is that SID; null where none. */
  private static String dbOfSid(Properties em, String sid)
  {
    for (Iterator it = dbs(em).iterator(); it.hasNext();)
    {
      String db = (String)it.next();
      if (em.getProperty("db." + db + ".sid").equals(sid)
          || ("," + em.getProperty("db." + db + ".instances", "")).contains("," + sid + "@"))
        return db;
    }
    return null;
  }

  private static void remove(Properties em, String prefix)
  {
    for (Iterator it = em.stringPropertyNames().iterator(); it.hasNext();)
    {
      String key = (String)it.next();
      if (key.startsWith(prefix))
        em.remove(key);
    }
  }

  private static boolean same(String a, String b)
  {
    if (a == null || b == null)
      return a == b;
    return new File(a).getAbsoluteFile().equals(new File(b).getAbsoluteFile());
  }

  private static void writeLog(List lines)
  {
    String file = ParamsManager.param("LOG_FILE");
    if (file == null)
      return;
    new File(file).getAbsoluteFile().getParentFile().mkdirs();
    try (PrintWriter out = new PrintWriter(new FileWriter(file, true)))
    {
      for (int i = 0; i < lines.size(); i++)
        out.println(new Date() + " EMCA: " + lines.get(i));
    }
    catch (IOException e)
    {
      // the log is a convenience; the configuration is kept in any case
    }
  }
}
