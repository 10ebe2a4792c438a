/*
 * Helper of the clusterware stand-in (not an Oracle API): keeps what the stand-in
 * Oracle Clusterware knows in the state folder (see stubs/README.md, "Clusterware"):
 *   crs/clusterware.properties   the clusterware itself (type, home, running, version, ...)
 *   crs/<kind>/<name>.properties one file a registered resource (database, service, ...)
 * The node list is State.nodes(); a command or a copy "on a node" is done on this machine.
 * Whether an instance that the stand-in database knows runs (a database's or ASM's), and
 * so whether a disk group is mounted where such an ASM instance runs, is the database's
 * fact: load() reads it from there and save() leaves it out of these files.
 */
package oracle.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

public class Clusterware
{
  public static final String CONFIG = "crs/clusterware.properties";

  // resource kinds: folders under crs/
  public static final String DATABASE = "database";
  public static final String SERVICE = "service";
  public static final String LISTENER = "listener";
  public static final String VIP = "vip";
  public static final String NETWORK = "network";
  public static final String SCAN = "scan";
  public static final String SCAN_LISTENER = "scan_listener";
  public static final String ASM = "asm";
  public static final String DISKGROUP = "diskgroup";
  public static final String ACFS = "acfs";
  public static final String SERVERPOOL = "serverpool";
  public static final String GSD = "gsd";

  public static final String FREE = "Free";
  public static final String GENERIC = "Generic";

  // ---------------------------------------------------------------- the clusterware

  public static Properties config()
  {
    return State.load(CONFIG);
  }

  /** "crs" (a cluster), "has" (Oracle Restart on this machine) or null (no clusterware). */
  public static String type()
  {
    String type = config().getProperty("type");
    if (type != null && type.trim().length() > 0)
      return type.trim().toLowerCase();
    if (State.exists("nodes"))
      return "crs";
    return State.exists(CONFIG) ? "has" : null;
  }

  public static boolean isCluster()
  {
    return "crs".equals(type());
  }

  public static boolean isConfigured()
  {
    return type() != null;
  }

  public static boolean isRunning()
  {
    return isConfigured() && flag(config(), "running", true);
  }

  /** The clusterware's home: "home" of clusterware.properties, else the fallback, else ORACLE_HOME. */
  public static String home(String fallback)
  {
    if (!isConfigured())
      return null;
    String home = config().getProperty("home");
    if (home == null || home.trim().length() == 0)
      home = fallback;
    if (home == null || home.trim().length() == 0)
      home = System.getProperty("ORACLE_HOME", System.getenv("ORACLE_HOME"));
    return home;
  }

  /** The clusterware's active version: "version" of clusterware.properties, else this API's release. */
  public static String version()
  {
    return config().getProperty("version", "11.2.0.1.0").trim();
  }

  /** Why the clusterware cannot be asked: not configured or not running; null where it can. */
  public static String unavailable()
  {
    if (!isConfigured())
      return "PRCT-1011 : Oracle Clusterware is not configured on this node";
    if (!isRunning())
      return "CRS-4639: Could not contact Oracle High Availability Services";
    return null;
  }

  // ---------------------------------------------------------------- setting up

  /**
   * Sets up a running clusterware as a fresh installation leaves it, for runs and tests:
   * type "crs" (a cluster of the nodes, this machine's hostname first; it writes the node
   * list) or "has" (Oracle Restart on this machine), home its home. A cluster gets network 1,
   * a VIP a node (<node>-vip, at the node's address, else this machine's), the SCAN
   * <first node>-scan with LISTENER_SCAN1; both kinds get the default listener LISTENER on
   * port 1521, running from the clusterware's home.
   */
  public static void install(String type, String home, List<String> nodes)
  {
    Properties c = config();
    c.setProperty("type", type);
    c.setProperty("home", home);
    c.setProperty("running", "true");
    if (c.getProperty("version") == null)
      c.setProperty("version", version());
    State.save(CONFIG, c);
    if ("crs".equals(type))
    {
      State.writeLines("nodes", nodes);
      String subnet = null;
      for (String node : nodes)
      {
        Properties vip = new Properties();
        vip.setProperty("node", node);
        vip.setProperty("network", "1");
        vip.setProperty("running", "true");
        try
        {
          InetAddress address = address(node);
          vip.setProperty("address", address.getHostAddress());
          if (subnet == null)
            subnet = subnet(address);
        }
        catch (IOException e)
        {
          throw new IllegalStateException("no address for node " + node + ": " + e.getMessage());
        }
        save(VIP, shortName(node) + "-vip", vip);
      }
      Properties net = new Properties();
      net.setProperty("subnet", subnet.substring(0, subnet.indexOf('/')));
      net.setProperty("netmask", subnet.substring(subnet.indexOf('/') + 1));
      save(NETWORK, "1", net);
      Properties scan = new Properties();
      scan.setProperty("port", "1521");
      save(SCAN, shortName(nodes.get(0)) + "-scan", scan);
      Properties scanListener = new Properties();
      scanListener.setProperty("node", nodes.get(0));
      scanListener.setProperty("running", "true");
      save(SCAN_LISTENER, "LISTENER_SCAN1", scanListener);
    }
    Properties listener = new Properties();
    listener.setProperty("oraclehome", home);
    listener.setProperty("ports", "1521");
    listener.setProperty("enabled", "true");
    setList(listener, "running", "crs".equals(type) ? nodes : nodes().subList(0, 1));
    save(LISTENER, "LISTENER", listener);
  }

  /** The node's address; as every node is this machine, this machine's where the name does not resolve. */
  private static InetAddress address(String node) throws IOException
  {
    try
    {
      return InetAddress.getByName(node);
    }
    catch (UnknownHostException e)
    {
      return InetAddress.getLocalHost();
    }
  }

  /** address/netmask of the subnet of one of this machine's addresses (a /24 where unknown). */
  private static String subnet(InetAddress address) throws IOException
  {
    int prefix = 24;
    NetworkInterface nif = NetworkInterface.getByInetAddress(address);
    if (nif != null)
      for (InterfaceAddress ia : nif.getInterfaceAddresses())
        if (ia.getAddress().equals(address))
          prefix = ia.getNetworkPrefixLength();
    byte[] a = address.getAddress();
    byte[] mask = new byte[a.length];
    for (int i = 0; i < a.length; i++)
    {
      int bits = Math.max(0, Math.min(8, prefix - 8 * i));
      mask[i] = (byte) (0xff << (8 - bits));
      a[i] = (byte) (a[i] & mask[i]);
    }
    return InetAddress.getByAddress(a).getHostAddress() + "/" + InetAddress.getByAddress(mask).getHostAddress();
  }

  /**
   *   java oracle.standin.Clusterware install crs|has <home> [<node> ...]
   * sets up the clusterware of the state folder (see install); nodes default to this machine.
   */
  public static void main(String[] args)
  {
    if (args.length < 3 || !args[0].equals("install") || !(args[1].equals("crs") || args[1].equals("has")))
    {
      System.err.println("usage: Clusterware install crs|has <home> [<node> ...]");
      System.exit(2);
    }
    List<String> nodes = new ArrayList<String>(Arrays.asList(args).subList(3, args.length));
    if (nodes.isEmpty())
      nodes.add(State.hostname());
    install(args[1], args[2], nodes);
  }

  // ---------------------------------------------------------------- nodes

  /** The cluster's nodes (State.nodes()); on Oracle Restart this machine alone. */
  public static List<String> nodes()
  {
    if (isCluster())
      return State.nodes();
    List<String> nodes = new ArrayList<String>();
    nodes.add(State.nodes().get(0));
    return nodes;
  }

  /** This machine's node: the first of the list. */
  public static String localNode()
  {
    return State.nodes().get(0);
  }

  /** The node of that name as the list spells it, or null where it is no node of the cluster. */
  public static String node(String name)
  {
    if (name == null)
      return null;
    for (String n : nodes())
      if (n.equalsIgnoreCase(name.trim()) || shortName(n).equalsIgnoreCase(shortName(name.trim())))
        return n;
    return null;
  }

  private static String shortName(String host)
  {
    int dot = host.indexOf('.');
    return (dot > 0 && !Character.isDigit(host.charAt(0))) ? host.substring(0, dot) : host;
  }

  // ---------------------------------------------------------------- resources

  /** The resource's file: crs/<kind>/<name>.properties, the name URL-encoded; its case is ignored. */
  private static String fileName(String kind, String name)
  {
    String[] files = new File(State.dir(), "crs/" + kind).list();
    if (files != null)
      for (String f : files)
        if (f.endsWith(".properties") && decode(f).equalsIgnoreCase(name))
          return "crs/" + kind + "/" + f;
    try
    {
      return "crs/" + kind + "/" + URLEncoder.encode(name.toLowerCase(), "UTF-8") + ".properties";
    }
    catch (UnsupportedEncodingException e)
    {
      throw new IllegalStateException(e);
    }
  }

  private static String decode(String file)
  {
    try
    {
      return URLDecoder.decode(file.substring(0, file.length() - ".properties".length()), "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      throw new IllegalStateException(e);
    }
  }

  public static boolean exists(String kind, String name)
  {
    return name != null && State.exists(fileName(kind, name));
  }

  /** The resource's properties; null where it is not registered. */
  public static Properties load(String kind, String name)
  {
    if (!exists(kind, name))
      return null;
    Properties p = State.load(fileName(kind, name));
    hostState(kind, p, true);
    return p;
  }

  public static void save(String kind, String name, Properties p)
  {
    p.setProperty("name", name);
    Properties file = new Properties();
    file.putAll(p);
    hostState(kind, file, false);
    State.save(fileName(kind, name), file);
  }

  /**
   * The running state of the instances the stand-in database knows (see knows): on load,
   * instance.<sid>.running of a database, the running nodes of ASM and of a disk group (where
   * the node's ASM instance runs and ASM has it mounted) are set from the database; on save
   * they are taken out, so that the files keep only the flags of instances it does not know.
   */
  private static void hostState(String kind, Properties p, boolean load)
  {
    if (kind.equals(DATABASE))
    {
      for (String sid : list(p, "instances"))
        if (knows(sid, p.getProperty("oraclehome")))
        {
          if (load)
            p.setProperty("instance." + sid + ".running", String.valueOf(isUp(sid)));
          else
            p.remove("instance." + sid + ".running");
        }
    }
    else if (kind.equals(ASM) || kind.equals(DISKGROUP))
    {
      Properties asm = kind.equals(ASM) ? p : State.load(fileName(ASM, "asm"));
      boolean mounted = kind.equals(ASM) || Asm.mounted(p.getProperty("name"));
      for (String node : asmNodes(asm))
      {
        String sid = asm.getProperty("instance." + node);
        if (knows(sid, asmHome(asm, node)))
          mark(p, "running", node, load && mounted && isUp(sid));
      }
    }
  }

  public static void remove(String kind, String name)
  {
    State.delete(fileName(kind, name));
  }

  /** The names of the registered resources of a kind (the "name" of each file, else its file name), sorted. */
  public static List<String> names(String kind)
  {
    List<String> names = new ArrayList<String>();
    String[] files = new File(State.dir(), "crs/" + kind).list();
    if (files == null)
      return names;
    Arrays.sort(files);
    for (String f : files)
      if (f.endsWith(".properties"))
        names.add(State.load("crs/" + kind + "/" + f).getProperty("name", decode(f)));
    return names;
  }

  // ---------------------------------------------------------------- values

  /** A comma separated list value; empty where the key is missing. */
  public static List<String> list(Properties p, String key)
  {
    List<String> l = new ArrayList<String>();
    String v = p.getProperty(key);
    if (v != null)
      for (String s : v.split(","))
        if (s.trim().length() > 0)
          l.add(s.trim());
    return l;
  }

  public static void setList(Properties p, String key, Collection<String> values)
  {
    StringBuilder sb = new StringBuilder();
    for (String v : values)
      sb.append(sb.length() > 0 ? "," : "").append(v);
    p.setProperty(key, sb.toString());
  }

  public static boolean contains(List<String> l, String value)
  {
    for (String s : l)
      if (s.equalsIgnoreCase(value))
        return true;
    return false;
  }

  /** Adds or takes out a value of a list (case ignored); true if the list changed. */
  public static boolean mark(Properties p, String key, String value, boolean in)
  {
    List<String> l = list(p, key);
    boolean had = contains(l, value);
    if (had == in)
      return false;
    if (in)
      l.add(value);
    else
      for (int i = l.size() - 1; i >= 0; i--)
        if (l.get(i).equalsIgnoreCase(value))
          l.remove(i);
    setList(p, key, l);
    return true;
  }

  public static boolean flag(Properties p, String key, boolean dflt)
  {
    String v = p.getProperty(key);
    return v == null ? dflt : Boolean.parseBoolean(v.trim());
  }

  // ---------------------------------------------------------------- database instances

  /**
   * The clusterware starts (running true) or stops a database instance: the one place
   * where the stand-in database is told. The instance's state is kept in the
   * database's resource file as instance.<sid>.running; option is the start option
   * (OPEN, MOUNT) or the stop mode (normal, immediate, abort). Where the stand-in
   * database knows the instance (see startOrStop), it starts or stops it from the
   * database's home (oraclehome); a failed start throws IllegalStateException with the
   * CRS and ORA lines and leaves the instance stopped.
   */
  public static void setInstanceRunning(Properties db, String sid, boolean running, String option)
  {
    String node = db.getProperty("instance." + sid + ".node", localNode());
    startOrStop(sid, db.getProperty("oraclehome"), running,
                running ? ("MOUNT".equalsIgnoreCase(option) ? "mount" : "open") : option,
                "ora." + db.getProperty("name", sid).toLowerCase() + ".db", node);
    db.setProperty("instance." + sid + ".running", String.valueOf(running));
  }

  /**
   * Starts (mode open, mount) or stops (mode normal, abort, else immediate) an instance of
   * the stand-in database, where that database knows it: it has run here before
   * (instances/<sid>), or home/dbs holds a parameter file for it. An instance already in
   * that state is left alone; an instance the database does not know is the clusterware's
   * flag alone.
   */
  private static void startOrStop(String sid, String home, boolean start, String mode, String resource, String node)
  {
    if (!knows(sid, home))
      return;
    boolean up = isUp(sid);
    try
    {
      if (start && !up)
        OracleDb.startup(sid, home, mode);
      else if (!start && up)
        OracleDb.shutdown(sid, "abort".equalsIgnoreCase(mode) ? "abort"
                               : "normal".equalsIgnoreCase(mode) ? "normal" : "immediate");
    }
    catch (IllegalStateException e)
    {
      throw new IllegalStateException("CRS-" + (start ? "2674: Start" : "2675: Stop") + " of '" + resource
          + "' on '" + node + "' failed\n" + e.getMessage(), e);
    }
  }

  /** Whether the stand-in database knows the instance: it has run (instances/<sid>), or home/dbs has its parameter file. */
  static boolean knows(String sid, String home)
  {
    return sid != null && (State.exists("instances/" + sid) || hasParameterFile(home, sid));
  }

  private static boolean isUp(String sid)
  {
    return !"DOWN".equals(OracleDb.status(sid));
  }

  private static boolean hasParameterFile(String home, String sid)
  {
    if (home == null)
      return false;
    File dbs = new File(home, "dbs");
    return new File(dbs, "spfile" + sid + ".ora").isFile() || new File(dbs, "init" + sid + ".ora").isFile();
  }

  // ---------------------------------------------------------------- ASM

  /** The nodes with an ASM instance (instance.<node> of crs/asm/asm.properties), in node list order. */
  public static List<String> asmNodes(Properties asm)
  {
    List<String> l = new ArrayList<String>();
    for (String n : nodes())
      if (asm.getProperty("instance." + n) != null)
        l.add(n);
    for (String k : asm.stringPropertyNames())
      if (k.startsWith("instance.") && !contains(l, k.substring("instance.".length())))
        l.add(k.substring("instance.".length()));
    return l;
  }

  /**
   * The clusterware starts or stops the ASM instance of a node (the caller saves asm): the
   * enabled disk groups (crs/diskgroup/) mount there or dismount (where ASM is the
   * database's, a dismounted one that ASM has is mounted again). Where the stand-in
   * database knows the instance (instance.<node>, from oraclehome), it starts it (mounting
   * its disk groups) or stops it (immediate; a forced stop has stopped the database
   * instances first), as for a database instance. True if the state changed.
   */
  public static boolean setAsmRunning(Properties asm, String node, boolean running)
  {
    if (contains(list(asm, "running"), node) == running)
      return false;
    startOrStop(asm.getProperty("instance." + node), asmHome(asm, node), running,
                running ? "mount" : "immediate", "ora.asm", node);
    mark(asm, "running", node, running);
    for (String dg : names(DISKGROUP))
    {
      Properties p = load(DISKGROUP, dg);
      if (running && flag(p, "enabled", true) && knows(asm.getProperty("instance." + node), asmHome(asm, node)))
        Asm.setMounted(dg, true);
      if ((!running || flag(p, "enabled", true)) && mark(p, "running", node, running))
        save(DISKGROUP, dg, p);
    }
    return true;
  }

  /** The home of a node's ASM instance: oraclehome.<node> of crs/asm/asm.properties, else oraclehome. */
  public static String asmHome(Properties asm, String node)
  {
    return asm == null ? null : asm.getProperty("oraclehome." + node, asm.getProperty("oraclehome"));
  }

  /**
   * The clusterware stops a disk group (the caller saves dg): ASM dismounts it, where it
   * has it (asm/diskgroups); the nodes of ASM instances the database does not know forget it.
   */
  public static void stopDiskGroup(Properties dg)
  {
    Asm.setMounted(dg.getProperty("name"), false);
    dg.setProperty("running", "");
  }

  // ---------------------------------------------------------------- this machine

  /** The mount point of a path and its file system type, from /proc/mounts; null where unknown. */
  public static String[] mount(String path)
  {
    String best = null;
    String type = null;
    File mounts = new File("/proc/mounts");
    if (path == null || !mounts.exists())
      return null;
    String abs = new File(path).getAbsolutePath();
    try (BufferedReader r = new BufferedReader(new FileReader(mounts)))
    {
      String line;
      while ((line = r.readLine()) != null)
      {
        String[] f = line.split("\\s+");
        if (f.length < 3)
          continue;
        String mp = f[1].replace("\\040", " ");
        boolean under = abs.equals(mp) || abs.startsWith(mp.endsWith("/") ? mp : mp + "/");
        if (under && (best == null || mp.length() >= best.length()))
        {
          best = mp;
          type = f[2];
        }
      }
    }
    catch (IOException e)
    {
      return null;
    }
    return best == null ? null : new String[] { best, type };
  }

  /** Every mount of this machine: {mount point, type}. */
  public static List<String[]> mounts()
  {
    List<String[]> l = new ArrayList<String[]>();
    File mounts = new File("/proc/mounts");
    if (!mounts.exists())
      return l;
    try (BufferedReader r = new BufferedReader(new FileReader(mounts)))
    {
      String line;
      while ((line = r.readLine()) != null)
      {
        String[] f = line.split("\\s+");
        if (f.length >= 3)
          l.add(new String[] { f[1].replace("\\040", " "), f[2] });
      }
    }
    catch (IOException e)
    {
      // none known
    }
    return l;
  }

  /**
   * Whether a path is shared by the nodes. All nodes are this machine, so a path is
   * shared unless it lies under one of the node-local paths listed in crs/localpaths.
   */
  public static boolean isShared(String path)
  {
    String abs = new File(path).getAbsolutePath();
    for (String local : State.lines("crs/localpaths"))
    {
      String l = new File(local).getAbsolutePath();
      if (abs.equals(l) || abs.startsWith(l.endsWith(File.separator) ? l : l + File.separator))
        return false;
    }
    return true;
  }
}
