/*
 * Stand-in for Oracle Universal Installer's memory queries, not available here: this
 * machine's physical memory in MB, from /proc/meminfo, else from the JVM's view of the system.
 */
package oracle.sysman.oii.oiip.oiipg;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;

public class OiipgMemory
{
  public static long getTotalPhysicalMemory()
  {
    long kb = meminfo("MemTotal");
    if (kb >= 0)
      return kb / 1024;
    return os().getTotalPhysicalMemorySize() / (1024 * 1024);
  }

  public static long getAvailablePhysicalMemory()
  {
    long kb = meminfo("MemAvailable");
    if (kb < 0)
      kb = meminfo("MemFree");
    if (kb >= 0)
      return kb / 1024;
    return os().getFreePhysicalMemorySize() / (1024 * 1024);
  }

  private static com.sun.management.OperatingSystemMXBean os()
  {
    return (com.sun.management.OperatingSystemMXBean)ManagementFactory.getOperatingSystemMXBean();
  }

  /** The value in kB of a /proc/meminfo line; -1 where there is none. */
  private static long meminfo(String key)
  {
    File f = new File("/proc/meminfo");
    if (!f.isFile())
      return -1;
    try
    {
      for (Iterator it = Files.readAllLines(f.toPath(), StandardCharsets.UTF_8).iterator(); it.hasNext();)
      {
        String[] w = ((String)it.next()).trim().split("[:\\s]+");
        if (w.length >= 2 && w[0].equals(key))
          return Long.parseLong(w[1]);
      }
    }
    catch (IOException | NumberFormatException e)
    {
      // fall back to the JVM
    }
    return -1;
  }
}
