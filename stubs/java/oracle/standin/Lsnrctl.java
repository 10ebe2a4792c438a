/*
 * Stand-in for Oracle's lsnrctl program (the listener control utility), not
 * available here; run by stubs/oracle_home/bin/lsnrctl. A listener is a host.
 * Whether a listener of a home runs on a node is kept once (see stubs/README.md):
 * for a listener that the clusterware has registered from that home, in the
 * running nodes of crs/listener/<name>.properties; for any other, in the state
 * file "listeners" (key "<oracle home>|<LISTENER NAME>", value "running").
 * lsnrctl acts on this machine's node; the clusterware's start of a listener
 * resource runs the same start on each node (start(home, name, node)).
 * The listeners and their addresses and static services (SID_LIST_<name>) are
 * read from listener.ora of TNS_ADMIN, else of $ORACLE_HOME/network/admin. A listener
 * does not start on a node where another running listener has one of its ports.
 *   lsnrctl start|stop|status|reload|services [name]   (name LISTENER by default)
 *   lsnrctl @file                                       (one such command a line)
 */
package oracle.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Lsnrctl
{
  private static final String STATE = "listeners";
  private static final String DEFAULT = "LISTENER";
  private static final Pattern PAIR = Pattern.compile("\\(\\s*(\\w+)\\s*=\\s*([^()]*?)\\s*\\)");

  private final File m_home;
  private final File m_listenerOra;

  Lsnrctl(String home, String tnsAdmin)
  {
    m_home = new File(home == null ? "." : home).getAbsoluteFile();
    File admin = (tnsAdmin != null && tnsAdmin.length() > 0)
                 ? new File(tnsAdmin) : new File(new File(m_home, "network"), "admin");
    m_listenerOra = new File(admin, "listener.ora");
  }

  public static void main(String[] args) throws IOException
  {
    System.out.println("LSNRCTL for stand-in: Version 11.2.0.1.0\n");
    Lsnrctl lsnrctl = new Lsnrctl(System.getenv("ORACLE_HOME"), System.getenv("TNS_ADMIN"));
    List<String> commands = new ArrayList<String>();
    if (args.length == 0)
    {
      BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
      for (String line; (line = in.readLine()) != null;)
        commands.add(line);
    }
    else if (args[0].startsWith("@"))
    {
      commands.addAll(Files.readAllLines(new File(args[0].substring(1)).toPath(), StandardCharsets.UTF_8));
    }
    else
    {
      commands.add(args[0] + (args.length > 1 ? " " + args[1] : ""));
    }
    boolean ok = true;
    for (String command : commands)
    {
      String[] words = command.trim().split("\\s+");
      if (words[0].length() == 0 || words[0].equalsIgnoreCase("exit") || words[0].equalsIgnoreCase("quit"))
        continue;
      ok &= lsnrctl.run(words[0].toLowerCase(), words.length > 1 ? words[1] : DEFAULT);
    }
    System.exit(ok ? 0 : 1);
  }

  /**
   * Starts a listener of a home on a node as lsnrctl start does there, reading the home's
   * network/admin/listener.ora: what the clusterware runs to start a listener resource, and
   * what runs and tests call to start one. A failure throws IllegalStateException with the TNS error.
   */
  public static void start(String home, String name, String node)
  {
    try
    {
      String error = new Lsnrctl(home, null).start(name, node);
      if (error != null)
        throw new IllegalStateException(error);
    }
    catch (IOException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /** Stops a listener of a home on a node as lsnrctl stop does there; nothing where it does not run. */
  public static void stop(String home, String name, String node)
  {
    try
    {
      new Lsnrctl(home, null).setRunning(name, node, false);
    }
    catch (IOException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /** Starts the listener on the node; null, or why it does not start. */
  private String start(String name, String node) throws IOException
  {
    if (isRunning(name, node))
      return "TNS-01106: Listener using listener name " + name + " has already been started";
    if (entry(name) == null && !name.equalsIgnoreCase(DEFAULT))
      return "TNS-01151: Missing listener name, " + name + ", in LISTENER.ORA";
    String other = portUser(name, node);
    if (other != null)
      return "TNS-12542: TNS:address already in use (by the listener " + other + ")";
    setRunning(name, node, true);
    return null;
  }

  /** Another listener running on the node (the clusterware's, or one of "listeners") with a port of this one; null if none. */
  private String portUser(String name, String node) throws IOException
  {
    List<String[]> running = new ArrayList<String[]>();
    for (String other : Clusterware.names(Clusterware.LISTENER))
    {
      Properties p = Clusterware.load(Clusterware.LISTENER, other);
      if (Clusterware.contains(Clusterware.list(p, "running"), node))
        running.add(new String[] { home(p, node), other });
    }
    for (Object key : State.load(STATE).keySet())
      running.add(((String) key).split("\\|"));
    List<String> ports = ports(entry(name));
    for (String[] r : running)
    {
      Lsnrctl other = new Lsnrctl(r[0], null);
      if (r[1].equalsIgnoreCase(name) && other.m_home.getCanonicalPath().equals(m_home.getCanonicalPath()))
        continue;
      for (String port : other.ports(other.entry(r[1])))
        if (ports.contains(port))
          return r[1];
    }
    return null;
  }

  private List<String> ports(String entry)
  {
    List<String> ports = new ArrayList<String>();
    for (String address : addresses(entry))
    {
      Matcher m = Pattern.compile("\\(PORT=(\\d+)\\)").matcher(address);
      if (m.find())
        ports.add(m.group(1));
    }
    return ports;
  }

  /** The home a listener's clusterware record runs it from on the node: oraclehome.<node>, else oraclehome, else the clusterware's home. */
  public static String home(Properties p, String node)
  {
    return p.getProperty("oraclehome." + node, p.getProperty("oraclehome", Clusterware.home(null)));
  }

  /** The clusterware's registration of the listener from this home on the node; null where it has none. */
  private Properties registered(String name, String node) throws IOException
  {
    Properties p = Clusterware.load(Clusterware.LISTENER, name);
    if (p == null)
      return null;
    List<String> nodes = Clusterware.list(p, "nodes");
    String home = home(p, node);
    if (home == null || !new File(home).getCanonicalPath().equals(m_home.getCanonicalPath())
        || !(nodes.isEmpty() || Clusterware.contains(nodes, node)))
      return null;
    return p;
  }

  /** Whether the listener runs on the node: the clusterware's running nodes where it registered it, else "listeners". */
  private boolean isRunning(String name, String node) throws IOException
  {
    Properties p = registered(name, node);
    if (p != null)
      return Clusterware.contains(Clusterware.list(p, "running"), node);
    return State.load(STATE).containsKey(key(name));
  }

  private void setRunning(String name, String node, boolean running) throws IOException
  {
    Properties p = registered(name, node);
    if (p != null)
    {
      Clusterware.mark(p, "running", node, running);
      Clusterware.save(Clusterware.LISTENER, p.getProperty("name"), p);
      return;
    }
    Properties state = State.load(STATE);
    if (running)
      state.setProperty(key(name), "running");
    else
      state.remove(key(name));
    State.save(STATE, state);
  }

  private String key(String name) throws IOException
  {
    return m_home.getCanonicalPath() + "|" + name.toUpperCase();
  }

  private boolean run(String command, String name) throws IOException
  {
    String node = Clusterware.localNode();
    String entry = entry(name);

    if (command.equals("start"))
    {
      String error = start(name, node);
      if (error != null)
        return fail(error);
      System.out.println("Starting tnslsnr: please wait...\n");
      status(name, entry);
      return true;
    }
    if (!command.equals("stop") && !command.equals("status") && !command.equals("reload")
        && !command.equals("services"))
      return fail("NL-00853: undefined command \"" + command + "\".  Try \"help\"");
    System.out.println("Connecting to " + connectAddress(entry));
    if (!isRunning(name, node))
      return fail("TNS-12541: TNS:no listener");
    if (command.equals("stop"))
      setRunning(name, node, false);
    else if (command.equals("status"))
      status(name, entry);
    else if (command.equals("services"))
      services(name);
    System.out.println("The command completed successfully");
    return true;
  }

  private void status(String name, String entry) throws IOException
  {
    System.out.println("STATUS of the LISTENER\n------------------------");
    System.out.println("Alias                     " + name);
    System.out.println("Version                   TNSLSNR stand-in: Version 11.2.0.1.0");
    System.out.println("Listener Parameter File   " + m_listenerOra);
    System.out.println("Listening Endpoints Summary...");
    for (String address : addresses(entry))
      System.out.println("  (DESCRIPTION=" + address + ")");
    services(name);
  }

  private void services(String name) throws IOException
  {
    String sidList = entry("SID_LIST_" + name);
    List<String[]> services = new ArrayList<String[]>();
    if (sidList != null)
    {
      Matcher m = Pattern.compile("SID_DESC\\s*=((?:\\s*\\([^()]*\\))+)", Pattern.CASE_INSENSITIVE).matcher(sidList);
      while (m.find())
      {
        String service = null, sid = null;
        Matcher p = PAIR.matcher(m.group(1));
        while (p.find())
        {
          if (p.group(1).equalsIgnoreCase("GLOBAL_DBNAME"))
            service = p.group(2);
          else if (p.group(1).equalsIgnoreCase("SID_NAME"))
            sid = p.group(2);
        }
        if (sid != null)
          services.add(new String[] { service != null ? service : sid, sid });
      }
    }
    if (services.isEmpty())
    {
      System.out.println("The listener supports no services");
      return;
    }
    System.out.println("Services Summary...");
    for (String[] s : services)
    {
      System.out.println("Service \"" + s[0] + "\" has 1 instance(s).");
      System.out.println("  Instance \"" + s[1] + "\", status UNKNOWN, has 1 handler(s) for this service...");
    }
  }

  /** the address groups of the listener; the default address for an unconfigured LISTENER */
  private List<String> addresses(String entry)
  {
    List<String> addresses = new ArrayList<String>();
    if (entry != null)
    {
      Matcher m = Pattern.compile("\\(\\s*ADDRESS\\s*=((?:\\s*\\([^()]*\\))+)\\s*\\)", Pattern.CASE_INSENSITIVE)
                         .matcher(entry);
      while (m.find())
      {
        StringBuilder address = new StringBuilder("(ADDRESS=");
        Matcher p = PAIR.matcher(m.group(1));
        while (p.find())
          address.append('(').append(p.group(1).toUpperCase()).append('=').append(p.group(2)).append(')');
        addresses.add(address.append(')').toString());
      }
    }
    if (addresses.isEmpty())
      addresses.add("(ADDRESS=(PROTOCOL=TCP)(HOST=" + State.hostname() + ")(PORT=1521))");
    return addresses;
  }

  private String connectAddress(String entry)
  {
    return addresses(entry).get(0);
  }

  /** the text of the listener.ora entry of the name, null if it has none */
  private String entry(String name) throws IOException
  {
    if (!m_listenerOra.isFile())
      return null;
    List<String> lines = Files.readAllLines(m_listenerOra.toPath(), StandardCharsets.UTF_8);
    int[] range = entryLines(lines, name);
    if (range == null)
      return null;
    StringBuilder text = new StringBuilder();
    for (String line : lines.subList(range[0], range[1]))
      if (!line.trim().startsWith("#"))
        text.append(line).append('\n');
    return text.toString();
  }

  /** The lines [from, to) of the listener.ora entry of the name (without the comments after it); null if none. */
  static int[] entryLines(List<String> lines, String name)
  {
    Pattern start = Pattern.compile("^" + Pattern.quote(name) + "\\s*=", Pattern.CASE_INSENSITIVE);
    int from = -1, to = lines.size();
    for (int i = 0; i < lines.size() && to == lines.size(); i++)
    {
      String line = lines.get(i);
      boolean entryStart = line.length() > 0 && "#() \t".indexOf(line.charAt(0)) == -1;
      if (entryStart && from != -1)
        to = i;
      else if (entryStart && start.matcher(line).find())
        from = i;
    }
    while (to > from + 1 && (lines.get(to - 1).trim().length() == 0 || lines.get(to - 1).trim().startsWith("#")))
      to--;
    return (from == -1) ? null : new int[] { from, to };
  }

  private static boolean fail(String msg)
  {
    System.out.println(msg);
    return false;
  }
}
