/*
 * Stand-in for ASMCA, Oracle's ASM configuration assistant, not available here. It cannot
 * start an ASM instance; in silent mode it checks a -configureASM request and keeps what it
 * configures in asm.properties of the stand-in state folder (see stubs/README.md), so that later
 * calls see it: the ASM home, its instance on each node (+ASM on a single node, +ASM1.. on a
 * cluster), the init parameters, whether the ASM monitor user exists, and the disk groups with
 * their redundancy, attributes and disks.
 */
package oracle.sysman.assistants.usmca;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.PathMatcher;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.standin.State;

public class Usmca
{
  private static final String STATE = "asm.properties";
  private static final List REDUNDANCY = Arrays.asList(new String[] { "EXTERNAL", "NORMAL", "HIGH" });

  private final String m_oracleHome;

  public Usmca(String oracleHome)
  {
    m_oracleHome = oracleHome;
  }

  public void execute(String[] args) throws IOException
  {
    boolean silent = false, configure = false;
    String sysPwd = null, monPwd = null;
    Map params = new LinkedHashMap();
    List groups = new ArrayList();
    for (int i = 0; i < args.length; i++)
    {
      String opt = args[i];
      boolean hasValue = i + 1 < args.length && args[i + 1] != null && !args[i + 1].startsWith("-");
      String value = hasValue ? args[i + 1] : null;
      if (opt == null || !opt.startsWith("-"))
        throw new IllegalArgumentException("ASMCA: option expected, not " + opt);
      if (opt.equals("-silent"))
        silent = true;
      else if (opt.equals("-configureASM"))
        configure = true;
      else if (opt.equals("-sysAsmPassword"))
        sysPwd = value;
      else if (opt.equals("-asmMonitorPassword"))
        monPwd = value;
      else if (opt.equals("-diskGroupName"))
        groups.add(new Group(need(opt, value)));
      else if (opt.equals("-param"))
      {
        String p = need(opt, value);
        int eq = p.indexOf('=');
        if (eq <= 0)
          throw new IllegalArgumentException("ASMCA: -param takes name=value, not " + p);
        params.put(p.substring(0, eq).trim().toLowerCase(), p.substring(eq + 1).trim());
      }
      else
      {
        if (groups.isEmpty())
          throw new IllegalArgumentException("ASMCA: unknown option " + opt);
        Group g = (Group)groups.get(groups.size() - 1);
        if (opt.equals("-redundancy"))
          g.m_redundancy = need(opt, value).toUpperCase();
        else if (opt.equals("-disk"))
          g.m_disks.put(need(opt, value), new LinkedHashMap());
        else if (g.m_disks.isEmpty())
          g.m_attrs.put(opt.substring(1), value == null ? "" : value);
        else
          ((Map)g.lastDisk()).put(opt.substring(1), value == null ? "" : value);
      }
      if (hasValue)
        i++;
    }
    if (!silent || !configure)
      throw new IllegalArgumentException("ASMCA: only -silent -configureASM can run here");
    if (sysPwd == null || monPwd == null)
      throw new IllegalArgumentException("ASMCA: -sysAsmPassword and -asmMonitorPassword are required");
    if (m_oracleHome == null || !new File(m_oracleHome).isDirectory())
      throw new IOException("ASMCA: the ASM Oracle home " + m_oracleHome + " does not exist");

    Properties asm = State.load(STATE);
    String home = asm.getProperty("home");
    if (home != null && !new File(home).getCanonicalFile().equals(new File(m_oracleHome).getCanonicalFile()))
      throw new IOException("ASMCA: ASM is already configured in the Oracle home " + home);
    String diskString = params.containsKey("asm_diskstring") ? (String)params.get("asm_diskstring")
                        : asm.getProperty("param.asm_diskstring");
    List names = new ArrayList(list(asm.getProperty("diskgroups")));
    for (int i = 0; i < groups.size(); i++)
    {
      Group g = (Group)groups.get(i);
      check(g, asm, names, diskString);
      names.add(g.m_name);
    }

    if (home == null)
    {
      List nodes = State.nodes();
      StringBuffer inst = new StringBuffer();
      for (int i = 0; i < nodes.size(); i++)
        inst.append(i > 0 ? "," : "").append(nodes.get(i)).append(':')
            .append(nodes.size() == 1 ? "+ASM" : "+ASM" + (i + 1));
      asm.setProperty("home", m_oracleHome);
      asm.setProperty("instances", inst.toString());
    }
    asm.setProperty("asmsnmp", "true");
    for (Iterator it = params.entrySet().iterator(); it.hasNext();)
    {
      Map.Entry e = (Map.Entry)it.next();
      asm.setProperty("param." + e.getKey(), (String)e.getValue());
    }
    for (int i = 0; i < groups.size(); i++)
      ((Group)groups.get(i)).save(asm);
    asm.setProperty("diskgroups", String.join(",", names));
    State.save(STATE, asm);
  }

  private static void check(Group g, Properties asm, List names, String diskString) throws IOException
  {
    for (int i = 0; i < names.size(); i++)
      if (((String)names.get(i)).equalsIgnoreCase(g.m_name))
        throw new IOException("ASMCA: disk group " + g.m_name + " already exists");
    if (!REDUNDANCY.contains(g.m_redundancy))
      throw new IllegalArgumentException("ASMCA: redundancy of " + g.m_name
                                         + " must be EXTERNAL, NORMAL or HIGH, not " + g.m_redundancy);
    int needed = REDUNDANCY.indexOf(g.m_redundancy) + 1;
    if (g.m_disks.size() < needed)
      throw new IllegalArgumentException("ASMCA: " + g.m_redundancy + " redundancy needs at least "
                                         + needed + " disks in " + g.m_name);
    List used = new ArrayList();
    for (Iterator it = list(asm.getProperty("diskgroups")).iterator(); it.hasNext();)
      for (Iterator d = list(asm.getProperty("dg." + it.next() + ".disks")).iterator(); d.hasNext();)
        used.add(new File((String)d.next()).getCanonicalPath());
    for (Iterator it = g.m_disks.keySet().iterator(); it.hasNext();)
    {
      String disk = (String)it.next();
      if (!new File(disk).exists())
        throw new IOException("ASMCA: disk " + disk + " does not exist");
      if (used.contains(new File(disk).getCanonicalPath()))
        throw new IOException("ASMCA: disk " + disk + " already belongs to a disk group");
      if (diskString != null && !discovered(disk, diskString))
        throw new IOException("ASMCA: disk " + disk + " is not matched by asm_diskstring " + diskString);
      used.add(new File(disk).getCanonicalPath());
    }
  }

  /** Whether one of the asm_diskstring's patterns (globs, comma separated) matches the disk. */
  private static boolean discovered(String disk, String diskString)
  {
    String[] patterns = diskString.replace("'", "").split(",");
    for (int i = 0; i < patterns.length; i++)
    {
      String p = patterns[i].trim();
      if (p.length() == 0)
        continue;
      PathMatcher m = FileSystems.getDefault().getPathMatcher("glob:" + p);
      if (m.matches(new File(disk).toPath()) || disk.startsWith(p.endsWith("/") ? p : p + "/"))
        return true;
    }
    return false;
  }

  private static String need(String opt, String value)
  {
    if (value == null || value.trim().length() == 0)
      throw new IllegalArgumentException("ASMCA: " + opt + " needs a value");
    return value.trim();
  }

  private static List list(String s)
  {
    List l = new ArrayList();
    if (s != null)
    {
      String[] parts = s.split(",");
      for (int i = 0; i < parts.length; i++)
        if (parts[i].trim().length() > 0)
          l.add(parts[i].trim());
    }
    return l;
  }

  /** A disk group of the request: name, redundancy, attributes, disks with their parameters. */
  private static class Group
  {
    final String m_name;
    String m_redundancy;
    final Map m_attrs = new LinkedHashMap();
    final LinkedHashMap m_disks = new LinkedHashMap();

    Group(String name)
    {
      m_name = name.toUpperCase();
    }

    Object lastDisk()
    {
      Object last = null;
      for (Iterator it = m_disks.values().iterator(); it.hasNext();)
        last = it.next();
      return last;
    }

    void save(Properties asm)
    {
      String pre = "dg." + m_name + ".";
      asm.setProperty(pre + "redundancy", m_redundancy);
      asm.setProperty(pre + "state", "MOUNTED");
      asm.setProperty(pre + "disks", String.join(",", m_disks.keySet()));
      for (Iterator it = m_attrs.entrySet().iterator(); it.hasNext();)
      {
        Map.Entry e = (Map.Entry)it.next();
        asm.setProperty(pre + "attr." + e.getKey(), (String)e.getValue());
      }
      int n = 0;
      for (Iterator it = m_disks.values().iterator(); it.hasNext(); n++)
      {
        Map dp = (Map)it.next();
        for (Iterator d = dp.entrySet().iterator(); d.hasNext();)
        {
          Map.Entry e = (Map.Entry)d.next();
          asm.setProperty(pre + "disk." + n + "." + e.getKey(), (String)e.getValue());
        }
      }
    }
  }
}
