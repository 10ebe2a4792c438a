/*
 * Stand-in for ASMCA, Oracle's ASM configuration assistant, not available here. In silent mode
 * it configures ASM on the stand-in hosts (see stubs/README.md) and keeps nothing of its own:
 * -configureASM creates the ASM instance of each node (+ASM on a single node, +ASM1.. on a
 * cluster) in the stand-in database (its spfile and password file in the ASM home's dbs, the
 * -param init parameters), registers ASM with the clusterware where one is configured, starts
 * it (through the clusterware there), creates the ASM monitor user ASMSNMP and then the disk
 * groups with CREATE DISKGROUP, their redundancy, disks and attributes, on the local instance.
 * Run again on the same ASM home, it adds disk groups and sets the parameters.
 */
package oracle.sysman.assistants.usmca;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.standin.Clusterware;
import oracle.standin.OracleDb;

public class Usmca
{
  private static final List REDUNDANCY = Arrays.asList(new String[] { "EXTERNAL", "NORMAL", "HIGH" });

  private final String m_oracleHome;

  public Usmca(String oracleHome)
  {
    m_oracleHome = oracleHome;
  }

  public void execute(String[] args) throws IOException
  {
    boolean silent = false, configure = false;
    String sysPwd = null, monPwd = null;
    Map params = new LinkedHashMap();
    List groups = new ArrayList();
    for (int i = 0; i < args.length; i++)
    {
      String opt = args[i];
      boolean hasValue = i + 1 < args.length && args[i + 1] != null && !args[i + 1].startsWith("-");
      String value = hasValue ? args[i + 1] : null;
      if (opt == null || !opt.startsWith("-"))
        throw new IllegalArgumentException("ASMCA: option expected, not " + opt);
      if (opt.equals("-silent"))
        silent = true;
      else if (opt.equals("-configureASM"))
        configure = true;
      else if (opt.equals("-sysAsmPassword"))
        sysPwd = value;
      else if (opt.equals("-asmMonitorPassword"))
        monPwd = value;
      else if (opt.equals("-diskGroupName"))
        groups.add(new Group(need(opt, value)));
      else if (opt.equals("-param"))
      {
        String p = need(opt, value);
        int eq = p.indexOf('=');
        if (eq <= 0)
          throw new IllegalArgumentException("ASMCA: -param takes name=value, not " + p);
        params.put(p.substring(0, eq).trim().toLowerCase(), p.substring(eq + 1).trim());
      }
      else
      {
        if (groups.isEmpty())
          throw new IllegalArgumentException("ASMCA: unknown option " + opt);
        Group g = (Group)groups.get(groups.size() - 1);
        if (opt.equals("-redundancy"))
          g.m_redundancy = need(opt, value).toUpperCase();
        else if (opt.equals("-disk"))
          g.m_disks.add(need(opt, value));
        else if (g.m_disks.isEmpty() && value != null)
          g.m_attrs.put(opt.substring(1), value);
      }
      if (hasValue)
        i++;
    }
    // Only -silent -configureASM runs in this stub. Oracle's ASMCA also has a graphical mode and
    // other silent commands, such as -createDiskGroup.
    if (!silent || !configure)
      throw new IllegalArgumentException("ASMCA: only -silent -configureASM can run here");
    if (sysPwd == null || monPwd == null)
      throw new IllegalArgumentException("ASMCA: -sysAsmPassword and -asmMonitorPassword are required");
    if (m_oracleHome == null || !new File(m_oracleHome).isDirectory())
      throw new IOException("ASMCA: the ASM Oracle home " + m_oracleHome + " does not exist");
    for (int i = 0; i < groups.size(); i++)
      ((Group)groups.get(i)).check();
    if (Clusterware.isConfigured() && Clusterware.unavailable() != null)
      throw new IOException("ASMCA: " + Clusterware.unavailable());

    String home = new File(m_oracleHome).getCanonicalPath();
    String sid = configured(home);
    try
    {
      List sids = new ArrayList();
      if (sid == null)
        sids = create(home, sysPwd, params);
      else
      {
        sids.add(sid);
        for (Iterator it = params.entrySet().iterator(); it.hasNext();)
        {
          Map.Entry e = (Map.Entry)it.next();
          OracleDb.sql(sid, "alter system set " + e.getKey() + "=" + quoted((String)e.getValue())
                            + " scope=both sid='*'");
        }
      }
      for (int i = 0; i < sids.size(); i++)
      {
        OracleDb.sql((String)sids.get(i), "create user asmsnmp identified by \"" + monPwd + "\"");
        OracleDb.sql((String)sids.get(i), "grant sysdba to asmsnmp");
      }
      sid = (String)sids.get(0);
      for (int i = 0; i < groups.size(); i++)
        OracleDb.sql(sid, ((Group)groups.get(i)).statement());
    }
    catch (IllegalStateException e)
    {
      throw new IOException("ASMCA: " + e.getMessage(), e);
    }
  }

  /**
   * The local ASM instance where ASM is configured in this home (started if down); null where
   * there is none. ASM of another home: an IOException.
   */
  private static String configured(String home) throws IOException
  {
    List known = OracleDb.asmInstances();
    if (known.isEmpty())
      return null;
    String[] local = (String[])known.get(0);
    if (local[1] == null || !new File(local[1]).getCanonicalPath().equals(home))
      throw new IOException("ASMCA: ASM is already configured in the Oracle home " + local[1]);
    if ("DOWN".equals(OracleDb.status(local[0])))
    {
      Properties asm = Clusterware.load(Clusterware.ASM, "asm");
      String node = Clusterware.localNode();
      start(asm != null && local[0].equals(asm.getProperty("instance." + node)) ? asm : null, node, local[0], home);
    }
    return local[0];
  }

  /** Creates the ASM instance of each node, registers ASM where there is a clusterware, starts it; the SIDs, this node's first. */
  private static List create(String home, String sysPwd, Map params)
  {
    List nodes = Clusterware.isCluster() ? Clusterware.nodes() : Clusterware.nodes().subList(0, 1);
    List init = new ArrayList();
    for (Iterator it = params.entrySet().iterator(); it.hasNext();)
    {
      Map.Entry e = (Map.Entry)it.next();
      init.add(e.getKey() + "=" + e.getValue());
    }
    Properties asm = Clusterware.load(Clusterware.ASM, "asm");
    if (asm == null && Clusterware.isConfigured())
      asm = new Properties();
    if (asm != null)
    {
      asm.setProperty("oraclehome", home);
      asm.setProperty("enabled", asm.getProperty("enabled", "true"));
      asm.setProperty("version", asm.getProperty("version", Clusterware.version()));
      if (asm.getProperty("listener") == null && Clusterware.exists(Clusterware.LISTENER, "LISTENER"))
        asm.setProperty("listener", "LISTENER");
    }
    List sids = new ArrayList();
    for (int i = 0; i < nodes.size(); i++)
    {
      String sid = nodes.size() == 1 ? "+ASM" : "+ASM" + (i + 1);
      if (asm != null && asm.getProperty("instance." + nodes.get(i)) != null)
        sid = asm.getProperty("instance." + nodes.get(i));
      List p = new ArrayList(init);
      if (nodes.size() > 1)
      {
        p.add("instance_number=" + (i + 1));
        p.add("cluster_database=true");
      }
      OracleDb.createAsm(home, sid, sysPwd, (String[])p.toArray(new String[p.size()]));
      if (asm != null)
        asm.setProperty("instance." + nodes.get(i), sid);
      sids.add(sid);
    }
    String node = Clusterware.localNode();
    String sid = asm != null ? asm.getProperty("instance." + node) : "+ASM";
    if (asm != null)
    {
      asm.setProperty("spfile", home + File.separator + "dbs" + File.separator + "spfile" + sid + ".ora");
      Clusterware.save(Clusterware.ASM, "asm", asm);
      for (int i = 0; i < nodes.size(); i++)
        Clusterware.setAsmRunning(asm, (String)nodes.get(i), true);
      Clusterware.save(Clusterware.ASM, "asm", asm);
    }
    else
      start(null, node, sid, home);
    return sids;
  }

  /** Starts the node's ASM instance: through the clusterware where ASM is registered. */
  private static void start(Properties asm, String node, String sid, String home)
  {
    if (asm == null)
      OracleDb.startup(sid, home, "mount");
    else
    {
      Clusterware.setAsmRunning(asm, node, true);
      Clusterware.save(Clusterware.ASM, "asm", asm);
    }
  }

  private static String quoted(String value)
  {
    return value.startsWith("'") ? value : "'" + value.replace(",", "','") + "'";
  }

  private static String need(String opt, String value)
  {
    if (value == null || value.trim().length() == 0)
      throw new IllegalArgumentException("ASMCA: " + opt + " needs a value");
    return value.trim();
  }

  /** A disk group of the request: name, redundancy, attributes (before its first disk), disks. */
  private static class Group
  {
    final String m_name;
    String m_redundancy;
    final Map m_attrs = new LinkedHashMap();
    final List m_disks = new ArrayList();

    Group(String name)
    {
      m_name = name.toUpperCase();
    }

    void check()
    {
      if (!REDUNDANCY.contains(m_redundancy))
        throw new IllegalArgumentException("ASMCA: redundancy of " + m_name
                                           + " must be EXTERNAL, NORMAL or HIGH, not " + m_redundancy);
      if (m_disks.isEmpty())
        throw new IllegalArgumentException("ASMCA: disk group " + m_name + " has no disk");
    }

    String statement()
    {
      StringBuffer sql = new StringBuffer("create diskgroup " + m_name + " " + m_redundancy + " redundancy disk ");
      for (int i = 0; i < m_disks.size(); i++)
        sql.append(i > 0 ? "," : "").append('\'').append(m_disks.get(i)).append('\'');
      String sep = " attribute ";
      for (Iterator it = m_attrs.entrySet().iterator(); it.hasNext(); sep = ",")
      {
        Map.Entry e = (Map.Entry)it.next();
        sql.append(sep).append('\'').append(e.getKey()).append("'='").append(e.getValue()).append('\'');
      }
      return sql.toString();
    }
  }
}
