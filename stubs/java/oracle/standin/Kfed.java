/*
 * Stand-in for Oracle's kfed program (the ASM disk header editor), not available here;
 * run by stubs/oracle_home/bin/kfed. An ASM disk's header is its line of the stand-in
 * database's asm/disks (Asm, see stubs/README.md):
 *   kfed merge <disk>   merges the header fields given on standard input, one a line as
 *                       kfed prints them ("kfdhdb.hdrsts:  4 ; 0x027: KFDHDR_FORMER").
 * The one field it models is the header status, kfdhdb.hdrsts, and the one value it takes
 * is 4 (KFDHDR_FORMER): the disk leaves its disk group and says FORMER; a disk group left
 * without disks is gone, with its files (its clusterware resource stays). Anything else,
 * and a disk that asm/disks does not have, is refused (exit code 1).
 */
package oracle.standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Kfed
{
  public static void main(String[] args) throws IOException
  {
    if (args.length != 2 || !args[0].equalsIgnoreCase("merge"))
      fail("Usage: kfed merge <disk> (the fields to merge on standard input)");
    final String path = args[1];
    final List<String> fields = new ArrayList<String>();
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String l = in.readLine(); l != null; l = in.readLine())
      if (l.trim().length() > 0)
        fields.add(l.trim());
    try
    {
      String error = Session.locked(() -> merge(path, fields));
      if (error != null)
        fail(error);
    }
    catch (OraError e)
    {
      fail(String.join("\n", e.lines));
    }
  }

  /** Merges the fields into the disk's header; the error, or null. */
  private static String merge(String path, List<String> fields)
  {
    List<String[]> disks = Asm.rows("asm/disks");
    String[] disk = null;
    for (String[] d : disks)
      if (d[Asm.PATH].equals(path))
        disk = d;
    if (disk == null)
      return "KFED-00303: unable to open file '" + path + "'";
    String group = disk[Asm.GROUP];
    for (String f : fields)
    {
      String[] kv = f.replaceFirst(";.*", "").split(":", 2);
      if (kv.length < 2 || !kv[0].trim().equals("kfdhdb.hdrsts") || !kv[1].trim().equals("4"))
        return "kfed (stand-in): cannot merge \"" + f + "\": only kfdhdb.hdrsts 4 (KFDHDR_FORMER) is modelled";
      Asm.release(disk);
    }
    Asm.write("asm/disks", disks);
    for (String[] d : disks)
      if (d[Asm.GROUP].equalsIgnoreCase(group))
        return null;
    List<String[]> groups = Asm.rows("asm/diskgroups");
    String[] g = Asm.group(groups, group);
    if (g != null)
    {
      Asm.deleteFiles(g[Asm.NAME]);
      groups.remove(g);
      Asm.write("asm/diskgroups", groups);
    }
    return null;
  }

  private static void fail(String msg)
  {
    System.out.println(msg);
    System.exit(1);
  }
}
