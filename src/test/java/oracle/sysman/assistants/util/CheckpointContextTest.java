/*
 * Writes one checkpoint per module through a fresh CheckpointContext, closing both sessions before
 * a second context reads the checkpoint back. A FAIL checkpoint is found as the last failed one
 * and needs clean-up, and asking about it removes its file. A SUCCESS checkpoint needs no clean-up
 * and keeps its file.
 */
package oracle.sysman.assistants.util;

import static org.junit.Assert.*;

import java.io.File;

import oracle.sysman.assistants.StandinHome;
import oracle.sysman.oic.oics.OicsICheckPoint;

import org.junit.Rule;
import org.junit.Test;

/**
 * A retried operation finds its failed checkpoint and needs a clean-up (its working file goes);
 * one whose checkpoint succeeded does not.
 */
public class CheckpointContextTest
{
  @Rule
  public StandinHome tmp = new StandinHome();

  private static final String BASE = "/u01/app/oracle";
  private static final String[] NODES = { "node1" };

  private String save(String module, String name, int state) throws Exception
  {
    String file = new File(tmp.getRoot(), module + ".xml").getPath();
    CheckpointContext ck = new CheckpointContext();
    OicsICheckPoint point = ck.createCheckPoint(name, BASE, file, 1, state, NODES, "convert", module);
    ck.addCheckPointProperty(ck.createCheckPointProperty("sid", "String", "orcl"), point);
    // The checkpoint is added under the same base, module and file that the reading side later
    // passes in, so the lookups can find it.
    ck.addCheckPoint(BASE, module, file, NODES, point);
    ck.closeCheckPointSession();
    ck.closeCheckPointIndexSession();
    return file;
  }

  @Test
  public void failedCheckpointNeedsCleanup() throws Exception
  {
    String file = save("rconfig", "CONVERT_DB", CheckpointContext.FAIL);
    CheckpointContext ck = new CheckpointContext();
    assertTrue(ck.isIndexFileExists(BASE, "rconfig"));
    assertEquals("CONVERT_DB", ck.getLastFailedCheckPoint(BASE, "rconfig", file, NODES).getCheckPointName());
    assertTrue(ck.isCleanupNeeded(BASE, "rconfig", file, NODES, "CONVERT_DB"));
    // Asking isCleanupNeeded about a failed checkpoint already deletes that checkpoint's file.
    assertFalse(new File(file).exists());

    String done = save("dbca", "CREATE_DB", CheckpointContext.SUCCESS);
    assertFalse(ck.isCleanupNeeded(BASE, "dbca", done, NODES, "CREATE_DB"));
    assertTrue(new File(done).exists());
  }
}
