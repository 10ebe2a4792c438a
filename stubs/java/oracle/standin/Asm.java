/*
 * Stand-in for the Oracle database (not available here): what an ASM
 * instance knows — disk groups (state file asm/diskgroups), disks
 * (asm/disks) and the files on them (asm/files) — its views, and the disk
 * group statements it runs. This is the one model of ASM on the host: kfod
 * (Kfod) and ASMCA (oracle.sysman.assistants.usmca.Usmca) read and change it
 * here; the clusterware's crs/asm and crs/diskgroup files only say where ASM
 * and its disk groups are registered (see Clusterware).
 */
package oracle.standin;

import java.io.File;
import java.nio.file.FileSystems;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

class Asm
{
  /* asm/diskgroups: name|type|state|total_mb|free_mb */
  static final int NAME = 0, TYPE = 1, STATE = 2, TOTAL = 3, FREE = 4;
  /* asm/disks: path|diskgroup|name|failgroup|total_mb|header_status */
  static final int PATH = 0, GROUP = 1, DNAME = 2, FAILGROUP = 3, DTOTAL = 4, HEADER = 5;

  static List<String[]> rows(String file)
  {
    List<String[]> rows = new ArrayList<String[]>();
    for (String l : State.lines(file))
      rows.add(l.split("\\|", -1));
    return rows;
  }

  static void write(String file, List<String[]> rows)
  {
    List<String> lines = new ArrayList<String>();
    for (String[] r : rows)
      lines.add(String.join("|", r));
    State.writeLines(file, lines);
  }

  static String[] group(List<String[]> groups, String name)
  {
    for (String[] g : groups)
      if (g[NAME].equalsIgnoreCase(name))
        return g;
    return null;
  }

  /* ---------------------------------------------------------------------
   * Discovery: the ASM instances, their discovery string and disks
   * --------------------------------------------------------------------- */

  /**
   * Whether a discovery string (globs, comma separated) finds a disk: one of its globs
   * matches the disk's path or names the folder the disk is in. An empty string finds every disk.
   */
  static boolean discovered(String path, String diskString)
  {
    boolean any = false;
    for (String g : Inst.items(diskString))
    {
      if (g.length() == 0)
        continue;
      any = true;
      if (FileSystems.getDefault().getPathMatcher("glob:" + g).matches(new File(path).toPath())
          || path.startsWith(g.endsWith("/") ? g : g + "/"))
        return true;
    }
    return !any;
  }

  /**
   * The ASM instances the database knows, {sid, home}: the one the clusterware has on this
   * node first (where its registered home has its parameter file), then those of instances/.
   */
  static List<String[]> instances()
  {
    List<String[]> l = new ArrayList<String[]>();
    Properties reg = Clusterware.load(Clusterware.ASM, "asm");
    String node = Clusterware.localNode();
    String sid = reg == null ? null : reg.getProperty("instance." + node);
    if (Clusterware.knows(sid, Clusterware.asmHome(reg, node)))
      l.add(new String[] { sid, Inst.load(sid).home() != null ? Inst.load(sid).home()
                                                               : Clusterware.asmHome(reg, node) });
    for (Inst i : Inst.all())
      if (i.isAsm() && (l.isEmpty() || !l.get(0)[0].equals(i.sid)))
        l.add(new String[] { i.sid, i.home() });
    return l;
  }

  /**
   * The ASM discovery string: the asm_diskstring parameter of the ASM instance (in memory
   * where it runs, else in its parameter file), else asm_diskstring of
   * crs/clusterware.properties (the clusterware's profile, for a cluster without ASM yet);
   * "" where neither is set.
   */
  static String diskString()
  {
    for (String[] a : instances())
    {
      Inst i = Inst.load(a[0]);
      String v = i.up() ? i.param("asm_diskstring") : a[1] == null ? null : i.storedParam(a[1], "asm_diskstring");
      if (v != null)
        return v;
    }
    return Clusterware.config().getProperty("asm_diskstring", "").trim();
  }

  /** The running ASM instances, {sid, node}: the node the clusterware has it on, else this one. */
  static List<String[]> running()
  {
    Properties reg = Clusterware.load(Clusterware.ASM, "asm");
    List<String[]> l = new ArrayList<String[]>();
    for (Inst i : Inst.all())
      if (i.isAsm() && i.up())
      {
        String node = Clusterware.localNode();
        if (reg != null)
          for (String n : Clusterware.asmNodes(reg))
            if (i.sid.equalsIgnoreCase(reg.getProperty("instance." + n)))
              node = n;
        l.add(new String[] { i.sid, node });
      }
    return l;
  }

  /** Whether ASM has the disk group mounted (asm/diskgroups). */
  static boolean mounted(String name)
  {
    String[] g = name == null ? null : group(rows("asm/diskgroups"), name);
    return g != null && g[STATE].equals("MOUNTED");
  }

  /** The clusterware mounts or dismounts a disk group that ASM has (asm/diskgroups), as ALTER DISKGROUP does. */
  static void setMounted(final String name, boolean mount)
  {
    String[] g = name == null ? null : group(rows("asm/diskgroups"), name);
    if (g == null || g[STATE].equals("MOUNTED") == mount)
      return;
    final String action = mount ? "MOUNT" : "DISMOUNT";
    try
    {
      Session.locked(() -> alter(name, action, null, null));
    }
    catch (OraError e)
    {
      throw new IllegalStateException(String.join("\n", e.lines), e);
    }
  }

  /** The running instances a gv$ view spans: the ASM instances, or the database's. */
  static List<Inst> peers(Inst inst)
  {
    if (!inst.isAsm())
      return inst.peers();
    List<Inst> list = new ArrayList<Inst>();
    for (Inst i : Inst.all())
      if (i.up() && i.isAsm())
        list.add(i.sid.equals(inst.sid) ? inst : i);
    return list;
  }

  /** The disk groups that hold files of an instance's database. */
  static Set<String> groupsOf(Inst inst)
  {
    Set<String> dgs = new LinkedHashSet<String>();
    List<String> paths = new ArrayList<String>(inst.controlFiles());
    if (inst.spfile() != null)
      paths.add(inst.spfile());
    try
    {
      Db db = inst.db();
      for (String t : new String[] { Db.DATAFILES, Db.TEMPFILES })
        for (String[] f : db.table(t))
          paths.add(f[2]);
      for (String[] m : db.table(Db.LOGFILES))
        paths.add(m[1]);
    }
    catch (OraError e)
    {
      // not mounted: its control files and spfile only
    }
    for (String p : paths)
      if (Db.isAsm(p))
        dgs.add(Db.diskGroup(p));
    return dgs;
  }

  static Views.Table view(String n, Inst inst) throws OraError
  {
    List<String[]> groups = rows("asm/diskgroups");
    Views.Table t;
    if (n.endsWith("$ASM_DISKGROUP"))
    {
      t = new Views.Table(n, "INST_ID", "GROUP_NUMBER", "NAME", "STATE", "TYPE", "TOTAL_MB", "FREE_MB",
        "USABLE_FILE_MB");
      for (Inst i : n.startsWith("G") ? peers(inst) : Arrays.asList(inst))
        for (int g = 0; g < groups.size(); g++)
        {
          String[] dg = groups.get(g);
          int free = Integer.parseInt(dg[FREE]);
          int copies = dg[TYPE].equals("HIGH") ? 3 : dg[TYPE].equals("NORMAL") ? 2 : 1;
          t.add(number(i), g + 1, dg[NAME], i.isAsm() ? dg[STATE] : "CONNECTED", dg[TYPE],
            Integer.parseInt(dg[TOTAL]), free, free / copies);
        }
    }
    else if (n.equals("V$ASM_DISK"))
    {
      t = new Views.Table(n, "GROUP_NUMBER", "NAME", "PATH", "HEADER_STATUS", "FAILGROUP", "TOTAL_MB", "OS_MB");
      for (String[] disk : rows("asm/disks"))
      {
        String[] dg = group(groups, disk[GROUP]);
        int size = Integer.parseInt(disk[DTOTAL]);
        t.add(dg == null ? 0 : groups.indexOf(dg) + 1, disk[DNAME], disk[PATH], disk[HEADER], disk[FAILGROUP],
          dg == null ? 0 : size, size);
      }
    }
    else if (n.endsWith("$ASM_CLIENT"))
    {
      t = new Views.Table(n, "GROUP_NUMBER", "INSTANCE_NAME", "DB_NAME", "STATUS");
      List<Inst> clients = new ArrayList<Inst>();
      if (inst.isAsm())
      {
        for (Inst i : Inst.all())
          if (i.up() && !i.isAsm())
            clients.add(i);
      }
      else
        clients.add(inst);
      for (Inst c : clients)
        for (String dg : groupsOf(c))
          if (group(groups, dg) != null)
            t.add(groups.indexOf(group(groups, dg)) + 1, c.param("instance_name"), c.param("db_unique_name"),
              "CONNECTED");
    }
    else if (n.equals("V$ASM_TEMPLATE"))
    {
      t = new Views.Table(n, "GROUP_NUMBER", "REDUNDANCY", "STRIPE", "SYSTEM", "NAME");
      String[] names = { "PARAMETERFILE", "ASMPARAMETERFILE", "DUMPSET", "CONTROLFILE", "FLASHFILE",
        "ARCHIVELOG", "ONLINELOG", "DATAFILE", "TEMPFILE", "BACKUPSET", "AUTOBACKUP", "XTRANSPORT",
        "CHANGETRACKING", "FLASHBACK", "DATAGUARDCONFIG", "OCRFILE" };
      for (int g = 0; g < groups.size(); g++)
        for (String name : names)
        {
          String type = groups.get(g)[TYPE];
          t.add(g + 1, type.equals("EXTERN") ? "UNPROT" : type.equals("HIGH") ? "HIGH" : "MIRROR",
            name.equals("CONTROLFILE") || name.equals("ONLINELOG") ? "FINE" : "COARSE", "Y", name);
        }
    }
    else
      throw new OraError("ORA-00942: table or view does not exist");
    return t;
  }

  private static int number(Inst i)
  {
    return Math.max(1, Integer.parseInt(i.param("instance_number")));
  }

  /* ---------------------------------------------------------------------
   * Disk group statements of an ASM instance
   * --------------------------------------------------------------------- */

  /**
   * CREATE DISKGROUP: the disks (found by the instance's discovery string) become its
   * members. Where ASM is registered with the clusterware, the disk group is registered too.
   */
  static String create(String name, String type, List<String> paths, String diskString) throws OraError
  {
    List<String[]> groups = rows("asm/diskgroups");
    if (group(groups, name) != null)
      throw new OraError("ORA-15018: diskgroup cannot be created",
                         "ORA-15030: diskgroup name \"" + name.toUpperCase() + "\" is in use by another diskgroup");
    int copies = type.equals("HIGH") ? 3 : type.equals("NORMAL") ? 2 : 1;
    if (paths.size() < copies)
      throw new OraError("ORA-15018: diskgroup cannot be created",
                         "ORA-15072: command requires at least " + copies + " regular failure groups, discovered only "
                         + paths.size());
    List<String[]> disks = rows("asm/disks");
    int total = 0;
    for (String p : paths)
      total += claim(disks, p, name, diskString, "ORA-15018: diskgroup cannot be created");
    groups.add(new String[] { name.toUpperCase(), type, "MOUNTED", String.valueOf(total),
      String.valueOf(Math.max(0, total - 53)) });
    write("asm/disks", disks);
    write("asm/diskgroups", groups);
    if (Clusterware.exists(Clusterware.ASM, "asm") && !Clusterware.exists(Clusterware.DISKGROUP, name))
    {
      Properties dg = new Properties();
      dg.setProperty("enabled", "true");
      Clusterware.save(Clusterware.DISKGROUP, name.toUpperCase(), dg);
    }
    return "Diskgroup created.";
  }

  /** Makes a candidate disk a member of a group; its size in MB. */
  private static int claim(List<String[]> disks, String path, String group, String diskString, String first)
      throws OraError
  {
    for (String[] d : disks)
      if (d[PATH].equals(path) && discovered(path, diskString))
      {
        if (d[HEADER].equals("MEMBER"))
          throw new OraError(first, "ORA-15033: disk '" + path + "' belongs to diskgroup \"" + d[GROUP] + "\"");
        d[GROUP] = group.toUpperCase();
        d[DNAME] = group.toUpperCase() + "_" + String.format("%04d", disks.indexOf(d));
        d[FAILGROUP] = d[DNAME];
        d[HEADER] = "MEMBER";
        return Integer.parseInt(d[DTOTAL]);
      }
    throw new OraError(first, "ORA-15031: disk specification '" + path + "' matches no disks");
  }

  static String alter(String name, String action, List<String> args, String diskString) throws OraError
  {
    List<String[]> groups = rows("asm/diskgroups");
    List<String[]> targets = new ArrayList<String[]>();
    if (name.equalsIgnoreCase("ALL"))
      targets.addAll(groups);
    else if (group(groups, name) != null)
      targets.add(group(groups, name));
    else
      throw new OraError("ORA-15032: not all alterations performed",
                         "ORA-15001: diskgroup \"" + name.toUpperCase() + "\" does not exist or is not mounted");
    for (String[] g : targets)
    {
      if (action.equals("MOUNT"))
      {
        if (g[STATE].equals("MOUNTED") && targets.size() == 1)
          throw new OraError("ORA-15032: not all alterations performed",
                             "ORA-15017: diskgroup \"" + g[NAME] + "\" cannot be mounted",
                             "ORA-15013: diskgroup \"" + g[NAME] + "\" is already mounted");
        g[STATE] = "MOUNTED";
      }
      else if (action.equals("DISMOUNT"))
        g[STATE] = "DISMOUNTED";
      else if (action.equals("ADD DISK"))
      {
        List<String[]> disks = rows("asm/disks");
        for (String p : args)
        {
          int mb = claim(disks, p, g[NAME], diskString, "ORA-15032: not all alterations performed");
          g[TOTAL] = String.valueOf(Integer.parseInt(g[TOTAL]) + mb);
          g[FREE] = String.valueOf(Integer.parseInt(g[FREE]) + mb);
        }
        write("asm/disks", disks);
      }
      else
      {
        String path = args.get(0);
        boolean any = false;
        for (String l : State.lines("asm/files"))
        {
          String f = l.split("\\|")[0];
          if (action.equals("DROP FILE") ? f.equalsIgnoreCase(path)
                                         : f.toUpperCase().startsWith(path.toUpperCase() + "/"))
          {
            Db.deleteFile(f);
            any = true;
          }
        }
        if (!any && action.equals("DROP FILE"))
          throw new OraError("ORA-15032: not all alterations performed",
                             "ORA-15028: ASM file '" + path + "' not dropped; currently being accessed");
      }
    }
    write("asm/diskgroups", groups);
    return "Diskgroup altered.";
  }

  /** A disk leaves its disk group: its header says FORMER. */
  static void release(String[] disk)
  {
    disk[GROUP] = "";
    disk[DNAME] = "";
    disk[FAILGROUP] = "";
    disk[HEADER] = "FORMER";
  }

  /** Deletes the files on a disk group (asm/files). */
  static void deleteFiles(String group)
  {
    for (String l : State.lines("asm/files"))
      if (Db.diskGroup(l.split("\\|")[0]).equals(group))
        Db.deleteFile(l.split("\\|")[0]);
  }

  static String drop(String name) throws OraError
  {
    List<String[]> groups = rows("asm/diskgroups");
    String[] g = group(groups, name);
    if (g == null)
      throw new OraError("ORA-15039: diskgroup not dropped",
                         "ORA-15001: diskgroup \"" + name.toUpperCase() + "\" does not exist or is not mounted");
    deleteFiles(g[NAME]);
    List<String[]> disks = rows("asm/disks");
    for (String[] d : disks)
      if (d[GROUP].equalsIgnoreCase(name))
        release(d);
    groups.remove(g);
    write("asm/disks", disks);
    write("asm/diskgroups", groups);
    Clusterware.remove(Clusterware.DISKGROUP, g[NAME]);
    return "Diskgroup dropped.";
  }
}
