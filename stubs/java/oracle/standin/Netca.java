/*
 * Stand-in for Oracle's Net Configuration Assistant (netca), not available here; run by
 * stubs/oracle_home/bin/netca. Only the listener migration that the assistants library runs
 * (oracle.sysman.assistants.util.ha.HAMigrateListener):
 *   netca /silent /migrate [/lisprfx <prefix>] /nodeinfo <node>[,<node>...] /orahome <home>
 * For each node, its listener <PREFIX>_<NODE> (LISTENER_<NODE> without a prefix) is stopped in
 * the home whose network/admin/listener.ora defines it (the home of its clusterware record,
 * else a home of the inventory); its entry and SID_LIST_ move into <home>'s listener.ora, its
 * clusterware record (where it has one) takes <home>, and it is started from there as lsnrctl
 * does (oracle.standin.Lsnrctl). Nothing moves unless every node's listener is found.
 * Exit code 0: migrated and started; 1: migrated, one or more did not start; 2: not migrated.
 */
package oracle.standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiic.OiicStandardInventorySession;

public class Netca
{
  private static final String USAGE =
    "usage: netca /silent /migrate [/lisprfx <prefix>] /nodeinfo <node>[,<node>...] /orahome <home>";

  public static void main(String[] args) throws IOException
  {
    System.exit(run(args));
  }

  private static int run(String[] args) throws IOException
  {
    Map<String, String> opts = new HashMap<String, String>();
    for (int i = 0; i < args.length; i++)
    {
      String opt = args[i].toLowerCase();
      boolean valued = opt.equals("/lisprfx") || opt.equals("/nodeinfo") || opt.equals("/orahome");
      if (!valued && !opt.equals("/silent") && !opt.equals("/migrate") || valued && i + 1 == args.length)
        return fail(USAGE);
      opts.put(opt, valued ? args[++i] : "");
    }
    if (!opts.containsKey("/silent") || !opts.containsKey("/migrate") || !opts.containsKey("/nodeinfo")
        || !opts.containsKey("/orahome"))
      return fail(USAGE);
    String target = new File(opts.get("/orahome")).getCanonicalPath();
    if (!new File(target, "bin").isDirectory())
      return fail("netca: " + target + " is not an Oracle home");
    String prefix = opts.containsKey("/lisprfx") ? opts.get("/lisprfx") : "LISTENER";

    List<String[]> listeners = new ArrayList<String[]>(); // node, listener, its home
    for (String given : opts.get("/nodeinfo").split(","))
    {
      String node = Clusterware.node(given);
      if (node == null)
        return fail("netca: " + given + " is not a node of the cluster");
      String name = (prefix.endsWith("_") ? prefix : prefix + "_") + given.trim().split("\\.")[0].toUpperCase();
      String home = definingHome(name, node, target);
      if (home == null)
        return fail("netca: the listener " + name + " of node " + node + " is not configured in an Oracle home");
      listeners.add(new String[] { node, name, home });
    }

    int exit = 0;
    for (String[] l : listeners)
    {
      String node = l[0], name = l[1], home = l[2];
      System.out.println("Migrating listener " + name + " of node " + node + " from " + home + " to " + target);
      Lsnrctl.stop(home, name, node);
      if (!new File(home).getCanonicalPath().equals(target))
        move(name, home, target);
      Properties p = Clusterware.load(Clusterware.LISTENER, name);
      if (p != null)
      {
        List<String> nodes = Clusterware.list(p, "nodes");
        boolean ownNode = nodes.size() == 1 && Clusterware.contains(nodes, node);
        p.setProperty(p.containsKey("oraclehome." + node) || !ownNode ? "oraclehome." + node : "oraclehome", target);
        Clusterware.save(Clusterware.LISTENER, p.getProperty("name"), p);
      }
      try
      {
        Lsnrctl.start(target, name, node);
        System.out.println("Listener " + name + " started on node " + node);
      }
      catch (IllegalStateException e)
      {
        System.out.println("Listener " + name + " did not start on node " + node + ": " + e.getMessage());
        exit = 1;
      }
    }
    System.out.println(exit == 0 ? "Listener migration succeeded."
                                 : "Listener migration completed; one or more listeners did not start.");
    return exit;
  }

  /** The home whose listener.ora defines the listener: its clusterware record's on the node, else one of the inventory. */
  private static String definingHome(String name, String node, String target) throws IOException
  {
    List<String> homes = new ArrayList<String>();
    Properties p = Clusterware.load(Clusterware.LISTENER, name);
    if (p != null)
      homes.add(p.getProperty("oraclehome." + node, p.getProperty("oraclehome")));
    for (OiiiOracleHomeInfo h : new OiicStandardInventorySession(target).getInstallAreaControl()
                                                                          .getInstallInventory().getHomes())
      homes.add(h.getLocation());
    for (String home : homes)
      if (home != null && Lsnrctl.entryLines(lines(listenerOra(home)), name) != null)
        return home;
    return null;
  }

  /** Moves the listener's entry and its SID_LIST_ from one home's listener.ora to the other's. */
  private static void move(String name, String from, String to) throws IOException
  {
    List<String> source = lines(listenerOra(from));
    List<String> dest = lines(listenerOra(to));
    List<String> moved = new ArrayList<String>();
    for (String entry : new String[] { name, "SID_LIST_" + name })
    {
      int[] r = Lsnrctl.entryLines(source, entry);
      if (r == null)
        continue;
      moved.add("");
      moved.addAll(source.subList(r[0], r[1]));
      source.subList(r[0], r[1]).clear();
      int[] old = Lsnrctl.entryLines(dest, entry);
      if (old != null)
        dest.subList(old[0], old[1]).clear();
    }
    dest.addAll(moved);
    Files.write(listenerOra(from).toPath(), source, StandardCharsets.UTF_8);
    listenerOra(to).getParentFile().mkdirs();
    Files.write(listenerOra(to).toPath(), dest, StandardCharsets.UTF_8);
  }

  private static File listenerOra(String home)
  {
    return new File(home, "network" + File.separator + "admin" + File.separator + "listener.ora");
  }

  private static List<String> lines(File f) throws IOException
  {
    return f.isFile() ? new ArrayList<String>(Files.readAllLines(f.toPath(), StandardCharsets.UTF_8))
                      : new ArrayList<String>();
  }

  private static int fail(String msg)
  {
    System.out.println(msg);
    return 2;
  }
}
