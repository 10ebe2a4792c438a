/*
 * Exercises StorageAttributes together with the InitParamAttributes it is built with, and
 * CommonAttributes' resolution of the spfile and of cluster instances. The first test builds undo
 * tablespaces and redo groups with the two private factories. It then changes the storage step by
 * step and checks the parameter object and the thread-to-group map after each change, so its
 * assertions depend on call order. The second test needs the scratch home from the rule: it
 * registers a two-node cluster and a database before asking CommonOPSAttributes for local and
 * remote instances.
 */
package oracle.sysman.assistants.util.attributes;

import static org.junit.Assert.*;

import java.util.Arrays;

import oracle.standin.Clusterware;
import oracle.standin.OracleDb;
import oracle.standin.State;
import oracle.sysman.assistants.StandinHome;
import oracle.sysman.assistants.util.ClusterDatabaseUtils;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.vbo.vbog.VbogRedoLogGroupAttributes;
import oracle.sysman.vbo.vbog.VbogTablespaceAttributes;
import oracle.sysman.vbo.vbog.VbogTablespaceDatafileAttributes;

import org.junit.Rule;
import org.junit.Test;

/**
 * Storage attributes keep the undo tablespace parameter and the redo groups of each thread in
 * step with what is added, moved and removed; clone and cluster attributes resolve the spfile
 * and read the instances of a cluster database.
 */
public class StorageAttributesTest
{
  @Rule
  public StandinHome tmp = new StandinHome();

  /**
   * Builds an undo tablespace with exactly one datafile, named as the lowercased tablespace name
   * plus .dbf. For example, UNDOTBS2 gives undotbs2.dbf, which is what the datafile-name assertion
   * below compares against.
   */
  private static VbogTablespaceAttributes undo(String name)
  {
    VbogTablespaceAttributes ts = new VbogTablespaceAttributes();
    ts.name = name;
    ts.bUndo = true;
    VbogTablespaceDatafileAttributes df = new VbogTablespaceDatafileAttributes();
    df.name = name.toLowerCase() + ".dbf";
    df.tablespace = name;
    ts.datafilesList.addElement(df);
    return ts;
  }

  /**
   * A redo log group that carries only its thread number; the group number is the key passed to
   * setAttribute, not a field of this object.
   */
  private static VbogRedoLogGroupAttributes thread(int n)
  {
    VbogRedoLogGroupAttributes g = new VbogRedoLogGroupAttributes();
    g.threadNum = n;
    return g;
  }

  @Test
  public void undoTablespaceAndRedoThreadsFollowTheChanges()
  {
    InitParamAttributes params = new InitParamAttributes();
    StorageAttributes storage = new StorageAttributes(params);
    storage.addTablespace(undo("UNDOTBS1"));
    // The extra true flag marks this tablespace as cloned: deleteClonedObjects later removes it.
    // UNDOTBS1, added first, stays the undo parameter.
    storage.addTablespace(undo("UNDOTBS2"), true);
    assertEquals("UNDOTBS1", params.getUndoTablespace());
    // Removing the current undo tablespace moves the parameter to the remaining undo tablespace
    // and drops its datafile from the DATAFILE_CLASS names.
    storage.removeTablespace("UNDOTBS1");
    assertEquals("UNDOTBS2", params.getUndoTablespace());
    assertEquals(Arrays.asList("undotbs2.dbf"), Arrays.asList(storage.getNames(StorageAttributes.DATAFILE_CLASS)));

    // Groups 3 and then 1 go to thread 1; the map lists them in ascending order, {1, 3}, not in
    // insertion order.
    storage.setAttribute(StorageAttributes.REDO_LOG_GROUP_CLASS, "3", thread(1));
    storage.setAttribute(StorageAttributes.REDO_LOG_GROUP_CLASS, "1", thread(1));
    storage.setAttribute(StorageAttributes.REDO_LOG_GROUP_CLASS, "2", thread(2), true);
    assertArrayEquals(new String[] { "1", "3" }, (String[]) storage.getThreadToGroupMap().get("1"));
    // Setting group 3 again with a thread-2 group moves it. It leaves thread 1, which keeps {1},
    // and joins thread 2 beside the cloned group 2, giving {2, 3}.
    storage.setAttribute(StorageAttributes.REDO_LOG_GROUP_CLASS, "3", thread(2));
    assertArrayEquals(new String[] { "1" }, (String[]) storage.getThreadToGroupMap().get("1"));
    assertArrayEquals(new String[] { "2", "3" }, (String[]) storage.getThreadToGroupMap().get("2"));

    // Only what was added with the true flag goes: group 2 from thread 2 and the UNDOTBS2
    // tablespace. With no undo tablespace left, the parameter becomes empty.
    storage.deleteClonedObjects();
    assertArrayEquals(new String[] { "3" }, (String[]) storage.getThreadToGroupMap().get("2"));
    assertEquals("", params.getUndoTablespace());
  }

  @Test
  public void cloneSpfileAndClusterInstancesAreResolved() throws Exception
  {
    CommonAttributes common = new CommonAttributes(tmp.home(), new InitParamAttributes());
    common.setSID("orcl1");
    // After replaceVariables, ? becomes the home and @ the SID, so ?/dbs/spfile@.ora turns into
    // <home>/dbs/spfileorcl1.ora.
    assertEquals(tmp.home() + "/dbs/spfileorcl1.ora",
                 common.replaceVariables(CloneDatabaseAttributes.getSpFile("?/dbs/spfile@.ora", common, false)));
    // A template that is only the home marker yields null rather than a path.
    assertNull(CloneDatabaseAttributes.getSpFile("?", common, false));

    // The first node is this host, so orcl1, placed on it below, is the local instance; node2 with
    // orcl2 is the remote one.
    String[] nodes = { State.hostname(), "node2" };
    Clusterware.install("crs", tmp.home(), Arrays.asList(nodes));
    HAUtils.getInstance(tmp.home());
    OracleDb.create(tmp.home(), "orcl1", "orcl", tmp.newFolder("data").getPath(), "pw");
    ClusterDatabaseUtils cdb = new ClusterDatabaseUtils("orcl", ClusterUtils.getInstance());
    cdb.create("orcl", tmp.home(), null, null);
    // Instances pair with nodes by position: orcl1 on this host, orcl2 on node2.
    cdb.addInstance(new String[] { "orcl1", "orcl2" }, nodes);

    CommonOPSAttributes ops = common.getOPSAttributes();
    // Loads the instance and node layout of the database orcl registered above; the three getters
    // then split it into local and remote parts.
    ops.setConfiguredAttributes("orcl");
    assertEquals("orcl1", ops.getLocalInstanceName());
    assertArrayEquals(new String[] { "node2" }, ops.getRemoteNodeNames());
    assertArrayEquals(new String[] { "orcl2" }, ops.getRemoteInstanceNames());
  }
}
