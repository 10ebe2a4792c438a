/*
 * Stand-in for Oracle Universal Installer's inventory, not available here: the homes listed
 * in <inventory>/homes.properties, as home.<index>.<field> (name, location, base, crs,
 * nodes; relative paths are taken from the inventory folder), and each home's components,
 * one "name version" a line in <home>/inventory/components.
 */
package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;
import java.util.Vector;

import oracle.standin.State;

public class OiiiInstallInventory
{
  private final List m_homes = new ArrayList();

  public OiiiInstallInventory(String inventoryLoc)
  {
    if (inventoryLoc == null)
      return;
    File dir = new File(inventoryLoc);
    File file = new File(dir, "homes.properties");
    if (!file.isFile())
      return;
    Properties p = State.load(file);
    TreeSet indexes = new TreeSet();
    for (Iterator it = p.stringPropertyNames().iterator(); it.hasNext();)
    {
      String[] key = ((String)it.next()).split("\\.");
      if (key.length == 3 && key[0].equals("home"))
        indexes.add(Integer.valueOf(key[1]));
    }
    for (Iterator it = indexes.iterator(); it.hasNext();)
    {
      int idx = ((Integer)it.next()).intValue();
      String pre = "home." + idx + ".";
      String location = p.getProperty(pre + "location");
      if (location == null)
        continue;
      String base = p.getProperty(pre + "base");
      String nodes = p.getProperty(pre + "nodes", "").trim();
      m_homes.add(new OiiiOracleHomeInfo(idx, p.getProperty(pre + "name", ""), path(dir, location),
                                         base == null ? null : path(dir, base),
                                         Boolean.valueOf(p.getProperty(pre + "crs", "false").trim()).booleanValue(),
                                         nodes.length() == 0 ? new String[0] : nodes.split("\\s*,\\s*")));
    }
  }

  private static String path(File dir, String p)
  {
    File f = new File(p.trim());
    if (!f.isAbsolute())
      f = new File(dir, p.trim());
    try
    {
      return f.getCanonicalPath();
    }
    catch (IOException e)
    {
      return f.getAbsolutePath();
    }
  }

  /** The homes of the inventory, by index. */
  public OiiiOracleHomeInfo[] getHomes()
  {
    return (OiiiOracleHomeInfo[])m_homes.toArray(new OiiiOracleHomeInfo[m_homes.size()]);
  }

  /** The home installed at that location (the same folder); null where there is none. */
  public OiiiOracleHomeInfo getHomeWithLocation(String location)
  {
    if (location == null)
      return null;
    String loc = path(new File("."), location);
    for (int i = 0; i < m_homes.size(); i++)
    {
      OiiiOracleHomeInfo home = (OiiiOracleHomeInfo)m_homes.get(i);
      if (home.getLocation().equals(loc))
        return home;
    }
    return null;
  }

  /** The entries (OiiiCompInvEntry) of that component in the home of that index, in file order. */
  public Vector getCompInvEntries(String compName, int homeIndex)
  {
    Vector entries = new Vector();
    for (int i = 0; i < m_homes.size(); i++)
    {
      OiiiOracleHomeInfo home = (OiiiOracleHomeInfo)m_homes.get(i);
      if (home.getIndex() != homeIndex)
        continue;
      File comps = new File(home.getLocation(), "inventory" + File.separator + "components");
      if (!comps.isFile())
        break;
      try
      {
        for (Iterator it = Files.readAllLines(comps.toPath(), StandardCharsets.UTF_8).iterator(); it.hasNext();)
        {
          String[] f = ((String)it.next()).trim().split("\\s+");
          if (f.length >= 2 && f[0].equals(compName))
            entries.addElement(new OiiiCompInvEntry(f[0], f[1]));
        }
      }
      catch (IOException e)
      {
        throw new IllegalStateException("cannot read " + comps + ": " + e.getMessage());
      }
    }
    return entries;
  }
}
