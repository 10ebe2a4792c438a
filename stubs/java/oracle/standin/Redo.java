/*
 * Stand-in for the Oracle database (not available here): the online redo log
 * of a database — groups per thread, their members (real files), log
 * switches, archiving (to the archive destinations, as real files) and
 * checkpoints.
 */
package oracle.standin;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class Redo
{
  static final int GROUP = 0, THREAD = 1, SEQ = 2, BYTES = 3, TYPE = 4, STATUS = 5, ARCHIVED = 6;

  /** The online groups of a thread, by group number. */
  static List<String[]> groups(Db db, int thread)
  {
    List<String[]> list = new ArrayList<String[]>();
    for (String[] g : db.table(Db.LOGS))
      if (g[TYPE].equals("ONLINE") && Integer.parseInt(g[THREAD]) == thread)
        list.add(g);
    list.sort((a, b) -> Integer.parseInt(a[GROUP]) - Integer.parseInt(b[GROUP]));
    return list;
  }

  static List<String> members(Db db, String group)
  {
    List<String> list = new ArrayList<String>();
    for (String[] m : db.findAll(Db.LOGFILES, 0, group))
      list.add(m[1]);
    return list;
  }

  /** Checks a thread's logs before an instance opens with it, and makes one current. */
  static void checkThread(Db db, int thread, Inst inst) throws OraError
  {
    List<String[]> groups = groups(db, thread);
    if (groups.isEmpty())
      throw new OraError("ORA-00313: open failed for members of log group 0 of thread " + thread);
    String[] current = null;
    for (String[] g : groups)
    {
      boolean any = false;
      for (String m : members(db, g[GROUP]))
        any = any || Db.fileExists(m);
      if (!any)
        throw new OraError("ORA-00313: open failed for members of log group " + g[GROUP] +
                           " of thread " + thread,
                           "ORA-00312: online log " + g[GROUP] + " thread " + thread + ": '" +
                           members(db, g[GROUP]).get(0) + "'");
      if (g[STATUS].equals("CURRENT"))
        current = g;
    }
    if (current == null)
    {
      groups.get(0)[STATUS] = "CURRENT";
      groups.get(0)[SEQ] = String.valueOf(maxSeq(db, thread) + 1);
    }
  }

  private static int maxSeq(Db db, int thread)
  {
    int max = 0;
    for (String[] g : db.table(Db.LOGS))
      if (Integer.parseInt(g[THREAD]) == thread)
        max = Math.max(max, Integer.parseInt(g[SEQ]));
    for (String[] a : db.table(Db.ARCHIVED))
      if (Integer.parseInt(a[2]) == thread)
        max = Math.max(max, Integer.parseInt(a[3]));
    return max;
  }

  /** Switches a thread to its next group; the one left is archived in ARCHIVELOG mode. */
  static void switchLog(Db db, Inst inst, int thread) throws OraError
  {
    List<String[]> groups = groups(db, thread);
    int cur = -1;
    for (int i = 0; i < groups.size(); i++)
      if (groups.get(i)[STATUS].equals("CURRENT"))
        cur = i;
    if (cur == -1)
      return;
    String[] old = groups.get(cur);
    String[] next = groups.get((cur + 1) % groups.size());
    if (next == old)
      return;
    // The next group becomes current even when it is still ACTIVE or not yet archived; Oracle
    // waits for the checkpoint or the archiver before it reuses such a group.
    old[STATUS] = "ACTIVE";
    next[STATUS] = "CURRENT";
    next[ARCHIVED] = "NO";
    next[SEQ] = String.valueOf(maxSeq(db, thread) + 1);
    // Archiving happens at once, inside the switch, where Oracle's archiver processes do it in the
    // background after the switch.
    if (db.get("log_mode", "").equals("ARCHIVELOG"))
      archive(db, inst, old);
  }

  /** Archives a group to the first valid local archive destination. */
  static void archive(Db db, Inst inst, String[] group) throws OraError
  {
    for (String[] d : inst.archiveDests())
    {
      if (!d[1].equals("VALID") || !d[2].equals("PRIMARY"))
        continue;
      String path;
      if (d[3].equalsIgnoreCase("USE_DB_RECOVERY_FILE_DEST"))
        path = Db.omfName(inst.param("db_recovery_file_dest"), inst.dbUniqueName(),
                          "archivelog" + File.separator +
                          new SimpleDateFormat("yyyy_MM_dd").format(new Date()),
                          group[THREAD] + "_" + group[SEQ], "arc");
      else
        path = d[3] + File.separator + "arch_" + group[THREAD] + "_" + group[SEQ] + "_" +
               db.dbid() + ".arc";
      Db.createFile(path, Long.parseLong(group[BYTES]), true,
                    "stand-in archived log thread " + group[THREAD] + " sequence " + group[SEQ] + "\n");
      db.table(Db.ARCHIVED).add(new String[] { String.valueOf(db.next("recid", 1)),
        String.valueOf(System.currentTimeMillis() / 1000), group[THREAD], group[SEQ], path, "A" });
      group[ARCHIVED] = "YES";
      // Only the first valid primary destination gets a copy; Oracle writes the archived log to
      // every valid local destination.
      return;
    }
  }

  /** A checkpoint: the active groups are no longer needed for recovery. */
  static void checkpoint(Db db)
  {
    for (String[] g : db.table(Db.LOGS))
      if (g[STATUS].equals("ACTIVE"))
        g[STATUS] = "INACTIVE";
  }

  static String[] group(Db db, String group)
  {
    return db.find(Db.LOGS, GROUP, group);
  }

  /** The instance that has a thread open, for messages. */
  static String instanceOf(Db db, String thread)
  {
    String[] t = db.find(Db.THREADS, 0, thread);
    return t == null || t[2].length() == 0 ? "UNNAMED_INSTANCE_" + thread : t[2];
  }

  static void addGroup(Db db, int thread, int group, long bytes, String type, List<String> members,
                       boolean reuse) throws OraError
  {
    if (group(db, String.valueOf(group)) != null)
      throw new OraError("ORA-01184: logfile group " + group + " already exists");
    for (String m : members)
      Db.createFile(m, bytes, reuse, "stand-in redo log group " + group + "\n");
    db.table(Db.LOGS).add(new String[] { String.valueOf(group), String.valueOf(thread), "0",
      String.valueOf(bytes), type, type.equals("STANDBY") ? "UNASSIGNED" : "UNUSED",
      "YES" });
    for (String m : members)
      db.table(Db.LOGFILES).add(new String[] { String.valueOf(group), m });
    if (db.find(Db.THREADS, 0, String.valueOf(thread)) == null)
      db.table(Db.THREADS).add(new String[] { String.valueOf(thread), "DISABLED", "" });
  }

  static void addMember(Db db, String group, String member, boolean reuse) throws OraError
  {
    String[] g = group(db, group);
    if (g == null)
      throw new OraError("ORA-00359: logfile group " + group + " does not exist");
    Db.createFile(member, Long.parseLong(g[BYTES]), reuse, "stand-in redo log group " + group + "\n");
    db.table(Db.LOGFILES).add(new String[] { group, member });
  }

  static void dropGroup(Db db, String group) throws OraError
  {
    String[] g = group(db, group);
    if (g == null)
      throw new OraError("ORA-00359: logfile group " + group + " does not exist");
    String inst = instanceOf(db, g[THREAD]);
    if (g[STATUS].equals("CURRENT"))
      throw new OraError("ORA-01623: log " + group + " is current log for instance " + inst +
                         " (thread " + g[THREAD] + ") - cannot drop",
                         "ORA-00312: online log " + group + " thread " + g[THREAD] + ": '" +
                         members(db, group).get(0) + "'");
    if (g[STATUS].equals("ACTIVE"))
      throw new OraError("ORA-01624: log " + group + " needed for crash recovery of instance " +
                         inst + " (thread " + g[THREAD] + ")");
    if (g[ARCHIVED].equals("NO") && db.get("log_mode", "").equals("ARCHIVELOG"))
      throw new OraError("ORA-00350: log " + group + " of instance " + inst + " (thread " +
                         g[THREAD] + ") needs to be archived");
    String[] t = db.find(Db.THREADS, 0, g[THREAD]);
    if (g[TYPE].equals("ONLINE") && t != null && !t[1].equals("DISABLED") &&
        groups(db, Integer.parseInt(g[THREAD])).size() <= 2)
      throw new OraError("ORA-01567: dropping log " + group +
                         " would leave less than 2 log files for instance " + inst +
                         " (thread " + g[THREAD] + ")");
    for (String m : members(db, group))
      if (isManaged(m))
        Db.deleteFile(m);
    db.table(Db.LOGS).remove(g);
    db.table(Db.LOGFILES).removeAll(db.findAll(Db.LOGFILES, 0, group));
    // a disabled thread whose last group is gone is no longer known (v$thread)
    if (t != null && t[1].equals("DISABLED") && groups(db, Integer.parseInt(g[THREAD])).isEmpty())
      db.table(Db.THREADS).remove(t);
  }

  static void dropMember(Db db, String member) throws OraError
  {
    String[] m = db.find(Db.LOGFILES, 1, member);
    if (m == null)
      throw new OraError("ORA-00362: member is required to form a valid logfile in group 0");
    String[] g = group(db, m[0]);
    if (members(db, m[0]).size() == 1)
      throw new OraError("ORA-00361: cannot remove last log member " + member + " for group " + m[0]);
    if (g[STATUS].equals("CURRENT"))
      throw new OraError("ORA-01623: log " + m[0] + " is current log for instance " +
                         instanceOf(db, g[THREAD]) + " (thread " + g[THREAD] + ") - cannot drop");
    if (isManaged(member))
      Db.deleteFile(member);
    db.table(Db.LOGFILES).remove(m);
  }

  static void clear(Db db, String group, boolean unarchived) throws OraError
  {
    String[] g = group(db, group);
    if (g == null)
      throw new OraError("ORA-00359: logfile group " + group + " does not exist");
    String inst = instanceOf(db, g[THREAD]);
    if (g[STATUS].equals("CURRENT") || g[STATUS].equals("ACTIVE"))
      throw new OraError("ORA-01624: log " + group + " needed for crash recovery of instance " +
                         inst + " (thread " + g[THREAD] + ")");
    if (!unarchived && g[ARCHIVED].equals("NO") && db.get("log_mode", "").equals("ARCHIVELOG"))
      throw new OraError("ORA-00350: log " + group + " of instance " + inst + " (thread " +
                         g[THREAD] + ") needs to be archived");
    for (String m : members(db, group))
      Db.createFile(m, Long.parseLong(g[BYTES]), true, "stand-in redo log group " + group + "\n");
    g[STATUS] = "UNUSED";
    g[ARCHIVED] = "YES";
    g[SEQ] = "0";
  }

  /** Files that the database names itself (OMF, ASM) are the database's to delete. */
  static boolean isManaged(String path)
  {
    return Db.isAsm(path) || new File(path).getName().startsWith("o1_mf_");
  }
}
