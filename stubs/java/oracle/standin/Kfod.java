/*
 * Stand-in for Oracle's kfod program (ASM disk discovery), not available here;
 * run by stubs/oracle_home/bin/kfod. It answers from the stand-in database's ASM
 * (Asm, see stubs/README.md), which it only reads:
 *   op=gpnpdstr  the discovery string: the ASM instance's asm_diskstring
 *   op=disks     the disks of asm/disks that the discovery string finds
 *   op=insts     the running ASM instances, on their clusterware nodes
 * Arguments are key=value: op=disks|insts|gpnpdstr, asm_diskstring=<globs,>,
 * disks=all|candidate|member, dscvgroup=true, nohdr=true.
 */
package oracle.standin;

import java.util.HashMap;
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
      if (hdr)
        System.out.println("ASM discovery string:");
      System.out.println(Asm.diskString());
    }
    else if (op.equals("insts"))
    {
      if (hdr)
        System.out.println("ORACLE_SID NODE");
      for (String[] inst : Asm.running())
        System.out.println(inst[0] + " " + inst[1]);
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
    String diskString = opts.containsKey("asm_diskstring") ? opts.get("asm_diskstring") : Asm.diskString();
    String which = opts.containsKey("disks") ? opts.get("disks").toLowerCase() : "all";
    boolean groups = "true".equalsIgnoreCase(opts.get("dscvgroup"));

    if (hdr)
      System.out.println("    Size Header    Path" + (groups ? " Diskgroup" : ""));
    for (String[] d : Asm.rows("asm/disks"))
    {
      boolean member = d[Asm.HEADER].equals("MEMBER");
      if ((which.equals("candidate") && member) || (which.equals("member") && !member))
        continue;
      if (!Asm.discovered(d[Asm.PATH], diskString))
        continue;
      System.out.println(String.format("%8s Mb %-9s %s%s", d[Asm.DTOTAL], d[Asm.HEADER], d[Asm.PATH],
                                       (groups && member) ? " " + d[Asm.GROUP] : ""));
    }
  }

  private static void fail(String msg)
  {
    System.out.println(msg);
    System.exit(1);
  }
}
