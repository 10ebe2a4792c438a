/*
 * Stand-in for Oracle's kfod program (ASM disk discovery), not available here;
 * run by stubs/oracle_home/bin/kfod. It answers from the ASM state of the state
 * folder (see stubs/README.md):
 *   asm/diskstring  the cluster's ASM discovery string (one line)
 *   asm/disks       one disk a line: "path size_mb diskgroup" ("-" for no group)
 *   asm/instances   one ASM instance a line: "sid node"
 * Arguments are key=value: op=disks|insts|gpnpdstr, asm_diskstring=<globs,>,
 * disks=all|candidate|member, dscvgroup=true, nohdr=true.
 */
package oracle.standin;

import java.nio.file.FileSystems;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Kfod
{
  public static void main(String[] args)
  {
    Map<String, String> opts = new HashMap<String, String>();
    for (String arg : args)
    {
      int eq = arg.indexOf('=');
      if (eq <= 0)
        fail("KFOD-00101: LRM error [102] while parsing command line arguments: " + arg);
      String value = arg.substring(eq + 1).trim();
      if (value.length() > 1 && value.startsWith("'") && value.endsWith("'"))
        value = value.substring(1, value.length() - 1);
      opts.put(arg.substring(0, eq).trim().toLowerCase(), value);
    }
    boolean hdr = !"true".equalsIgnoreCase(opts.get("nohdr"));
    String op = opts.containsKey("op") ? opts.get("op").toLowerCase() : "disks";

    if (op.equals("gpnpdstr"))
    {
      List<String> ds = State.lines("asm/diskstring");
      if (hdr)
        System.out.println("ASM discovery string:");
      System.out.println(ds.isEmpty() ? "" : ds.get(0));
    }
    else if (op.equals("insts"))
    {
      if (hdr)
        System.out.println("ORACLE_SID NODE");
      for (String line : State.lines("asm/instances"))
      {
        String[] f = line.split("\\s+");
        if (f.length >= 2)
          System.out.println(f[0] + " " + f[1]);
      }
    }
    else if (op.equals("disks"))
    {
      disks(opts, hdr);
    }
    else
    {
      fail("KFOD-00102: invalid operation specified: op=" + op);
    }
  }

  private static void disks(Map<String, String> opts, boolean hdr)
  {
    String diskString = opts.get("asm_diskstring");
    if (diskString == null)
    {
      List<String> ds = State.lines("asm/diskstring");
      diskString = ds.isEmpty() ? "" : ds.get(0);
    }
    List<PathMatcher> matchers = new ArrayList<PathMatcher>();
    for (String glob : diskString.split(","))
      if (glob.trim().length() > 0)
        matchers.add(FileSystems.getDefault().getPathMatcher("glob:" + glob.trim()));
    String which = opts.containsKey("disks") ? opts.get("disks").toLowerCase() : "all";
    boolean groups = "true".equalsIgnoreCase(opts.get("dscvgroup"));

    if (hdr)
      System.out.println("    Size Header    Path" + (groups ? " Diskgroup" : ""));
    for (String line : State.lines("asm/disks"))
    {
      String[] f = line.split("\\s+");
      if (f.length < 2)
        continue;
      String group = (f.length > 2 && !f[2].equals("-")) ? f[2].toUpperCase() : null;
      String header = (group != null) ? "MEMBER" : "CANDIDATE";
      if ((which.equals("candidate") && group != null) || (which.equals("member") && group == null))
        continue;
      if (!matchers.isEmpty() && !matches(matchers, f[0]))
        continue;
      System.out.println(String.format("%8s Mb %-9s %s%s", f[1], header, f[0],
                                       (groups && group != null) ? " " + group : ""));
    }
  }

  private static boolean matches(List<PathMatcher> matchers, String path)
  {
    for (PathMatcher m : matchers)
      if (m.matches(Paths.get(path)))
        return true;
    return false;
  }

  private static void fail(String msg)
  {
    System.out.println(msg);
    System.exit(1);
  }
}
