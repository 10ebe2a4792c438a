package oracle.sysman.assistants.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import oracle.ops.mgmt.trace.Trace;

/**
 * KfodUtil
 * Runs the kfod (ASM disk discovery) of an Oracle home and reads its answers
 * when the ASM instance is down: the discovery string, the disks of each
 * disk group and the ASM instances of the cluster.
 *
 * kfod is run with nohdr=true, so that it prints one item a line:
 *   op=disks   "size Mb HEADER_STATUS path [diskgroup]"
 *   op=insts   "sid host"
 *   op=gpnpdstr the discovery string
 */
public class KfodUtil
{
  private static final String KFOD = "kfod";
  private static final String MEMBER = "MEMBER";

  private KfodUtil()
  {
  }

  /**
   * Returns the ASM discovery string the cluster is configured with
   * @param oracleHome home whose kfod is run
   * @return the discovery string, null if kfod does not know one
   */
  public static String getDiskString(String oracleHome)
  {
    try
    {
      String out = runKfod(oracleHome, new String[] { "op=gpnpdstr", "nohdr=true" }).trim();
      return (out.length() == 0) ? null : out;
    }
    catch (KfodException e)
    {
      Trace.out("kfod could not tell the disk string: " + e.getMessage());
      return null;
    }
  }

  /**
   * Returns the disks of each disk group found with the discovery string
   * @param oracleHome home whose kfod is run
   * @param diskString ASM discovery string, null or empty for kfod's own
   * @return disk group name (upper case) -> ArrayList of disk paths
   */
  public static HashMap getDiskgroupDiskMap(String oracleHome, String diskString) throws KfodException
  {
    ArrayList args = new ArrayList();
    args.add("op=disks");
    args.add("disks=all");
    args.add("dscvgroup=true");
    args.add("nohdr=true");
    if (diskString != null && diskString.trim().length() > 0)
      args.add("asm_diskstring=" + diskString.trim());
    String out = runKfod(oracleHome, (String[])args.toArray(new String[args.size()]));

    HashMap diskMap = new HashMap();
    StringTokenizer lines = new StringTokenizer(out, "\r\n");
    while (lines.hasMoreTokens())
    {
      // size Mb HEADER_STATUS path [diskgroup]
      String[] fields = lines.nextToken().trim().split("\\s+");
      if (fields.length < 5 || !MEMBER.equalsIgnoreCase(fields[2]))
        continue;
      String dg = fields[4].toUpperCase();
      ArrayList disks = (ArrayList)diskMap.get(dg);
      if (disks == null)
      {
        disks = new ArrayList();
        diskMap.put(dg, disks);
      }
      disks.add(fields[3]);
    }
    Trace.out("kfod disk groups: " + diskMap);
    return diskMap;
  }

  /**
   * Returns the ASM instance of each of the nodes that has one
   * @param oracleHome home whose kfod is run
   * @param nodeList nodes of interest
   * @return node name (as given) -> ASM SID
   */
  public static HashMap getInstances(String oracleHome, String[] nodeList) throws KfodException
  {
    String out = runKfod(oracleHome, new String[] { "op=insts", "nohdr=true" });

    HashMap instMap = new HashMap();
    StringTokenizer lines = new StringTokenizer(out, "\r\n");
    while (lines.hasMoreTokens())
    {
      // sid host
      String[] fields = lines.nextToken().trim().split("\\s+");
      if (fields.length < 2 || !fields[0].startsWith("+"))
        continue;
      for (int i = 0; i < nodeList.length; i++)
      {
        if (isSameHost(nodeList[i], fields[1]))
          instMap.put(nodeList[i], fields[0]);
      }
    }
    Trace.out("kfod instances: " + instMap);
    return instMap;
  }

  /** host names compare without case and without their domain */
  private static boolean isSameHost(String host1, String host2)
  {
    return shortName(host1).equalsIgnoreCase(shortName(host2));
  }

  private static String shortName(String host)
  {
    int dot = host.indexOf('.');
    return (dot == -1) ? host : host.substring(0, dot);
  }

  /**
   * Runs the home's kfod with the arguments
   * @return what kfod printed
   * @throws KfodException if kfod is missing or fails
   */
  private static String runKfod(String oracleHome, String[] args) throws KfodException
  {
    if (oracleHome == null)
      throw new KfodException("no Oracle home to run kfod from");
    String kfod = oracleHome + File.separator + "bin" + File.separator + KFOD;
    if (!new File(kfod).exists() && new File(kfod + ".exe").exists())
      kfod = kfod + ".exe";
    if (!new File(kfod).exists())
      throw new KfodException(kfod + " does not exist");

    String[] cmd = new String[args.length + 1];
    cmd[0] = kfod;
    System.arraycopy(args, 0, cmd, 1, args.length);
    StringBuffer cmdLine = new StringBuffer();
    for (int i = 0; i < cmd.length; i++)
      cmdLine.append(cmd[i]).append(' ');
    Trace.out("running " + cmdLine);

    ProcessBuilder pb = new ProcessBuilder(cmd);
    pb.environment().put("ORACLE_HOME", oracleHome);
    pb.redirectErrorStream(true);
    try
    {
      Process process = pb.start();
      process.getOutputStream().close();
      StringBuffer out = new StringBuffer();
      new CommandStreamReader(process.getInputStream(), out).run();
      int status = process.waitFor();
      Trace.out("kfod exit status " + status + ", output:\n" + out);
      if (status != 0)
        throw new KfodException(out.toString().trim());
      return out.toString();
    }
    catch (IOException e)
    {
      throw new KfodException(e.getMessage());
    }
    catch (InterruptedException e)
    {
      throw new KfodException(e.getMessage());
    }
  }
}
