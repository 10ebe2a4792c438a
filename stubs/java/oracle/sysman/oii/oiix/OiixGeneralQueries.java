/*
 * Stand-in for Oracle Universal Installer's general queries, not available here: the volumes
 * (mount points) of this machine, from /proc/mounts, else the file system roots; sorted, so
 * that a volume comes before the volumes mounted below it.
 */
package oracle.sysman.oii.oiix;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.TreeSet;

public class OiixGeneralQueries
{
  public static String[] getAllVolumeNames()
  {
    TreeSet vols = new TreeSet();
    File mounts = new File("/proc/mounts");
    if (mounts.isFile())
    {
      try
      {
        for (Iterator it = Files.readAllLines(mounts.toPath(), StandardCharsets.UTF_8).iterator(); it.hasNext();)
        {
          String[] f = ((String)it.next()).split("\\s+");
          // the mount point is the second field, with blanks escaped as \040
          if (f.length >= 2 && f[1].startsWith("/"))
            vols.add(f[1].replace("\\040", " "));
        }
      }
      catch (IOException e)
      {
        vols.clear();
      }
    }
    if (vols.isEmpty())
    {
      File[] roots = File.listRoots();
      for (int i = 0; roots != null && i < roots.length; i++)
        vols.add(roots[i].getPath());
    }
    return (String[])vols.toArray(new String[vols.size()]);
  }
}
