/*
 * Checks ClusterDatabaseUtils, ClusterUtils and HAListenerUtils against a fresh cluster in every
 * test. setUp installs clusterware of kind crs on this host and node2 in the rule's home, and each
 * test then builds what it checks: a database resource, a list of local paths or a listener
 * resource.
 */
package oracle.sysman.assistants.util;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;

import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.nodeapps.VirtualIPException;
import oracle.standin.Clusterware;
import oracle.standin.OracleDb;
import oracle.standin.State;
import oracle.sysman.assistants.util.hasi.HAListenerUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import oracle.sysman.assistants.StandinHome;

/**
 * The cluster rules rconfig and the deconfig tool rest on: a database the
 * clusterware stops is down in the database too and only then can be taken
 * out of the clusterware; a VIP that can't be made is an error; a node-local
 * path is not shared; a stopped default listener is told and started, a
 * missing one is told apart.
 */
public class ClusterUtilsTest
{
  /**
   * A per-test rule, so each test starts from a new home and a new cluster.
   */
  @Rule
  public StandinHome tmp = new StandinHome();

  private String m_home;
  private String m_node;

  @Before
  public void setUp() throws Exception
  {
    m_home = tmp.home();
    m_node = State.hostname();
    Clusterware.install("crs", m_home, Arrays.asList(m_node, "node2"));
  }

  @Test
  public void stoppedDatabaseIsDownAndOnlyThenDeleted() throws Exception
  {
    // orcl1 is created as the instance; the resource orcl is then registered with it on this node
    // under the unique name given to the constructor.
    OracleDb.create(m_home, "orcl1", "orcl", new File(tmp.getRoot(), "oradata").getPath(), "pw");
    ClusterDatabaseUtils cdbUtils = new ClusterDatabaseUtils("orcl.example.com", ClusterUtils.getInstance());
    cdbUtils.create("orcl", m_home, null, null);
    cdbUtils.addInstance(new String[] { "orcl1" }, new String[] { m_node });
    assertEquals("orcl.example.com", cdbUtils.getGDBUniqueName());
    assertEquals("orcl1", cdbUtils.getInstance(cdbUtils.getLocalNodeName()));

    // Started through DatabaseFactory rather than cdbUtils, which shows that the clusterware start
    // opens instance orcl1.
    DatabaseFactory.getInstance().getDatabase("orcl").start();
    assertEquals("OPEN", OracleDb.status("orcl1"));
    try
    {
      // Deleting while the database runs must throw ConfigurationException and leave the resource
      // in place.
      cdbUtils.delete();
      fail("a running database was deleted");
    }
    catch (ConfigurationException e)
    {
      assertTrue(cdbUtils.isExists());
    }

    cdbUtils.stop();
    assertFalse(cdbUtils.isRunning());
    assertEquals("DOWN", OracleDb.status("orcl1"));
    cdbUtils.delete();
    assertFalse(cdbUtils.isExists());
  }

  @Test
  public void vipThatCannotBeCreatedIsAnError() throws Exception
  {
    try
    {
      // node3 is not an installed node, so setting its VIP must throw VirtualIPException.
      new ClusterDatabaseUtils("orcl", ClusterUtils.getInstance()).setVipName("node3", m_node);
      fail("a VIP was set for a node that is not in the cluster");
    }
    catch (VirtualIPException expected)
    {
    }
  }

  @Test
  public void nodeLocalPathIsNotShared() throws Exception
  {
    String local = tmp.newFolder("local").getPath();
    // Listing the folder in crs/localpaths makes it node-local: a path below it is then not
    // shared, while the home still is.
    State.writeLines("crs/localpaths", Arrays.asList(local));
    String[] nodes = { m_node, "node2" };
    assertFalse(ClusterUtils.isShared(local + "/admin/orcl/adump", nodes));
    assertTrue(ClusterUtils.isShared(m_home, nodes));
  }

  @Test
  public void stoppedListenerIsStartedAndMissingOneTold() throws Exception
  {
    java.util.Properties lsnr = Clusterware.load(Clusterware.LISTENER, "LISTENER");
    // An empty running value marks the listener stopped before HAListenerUtils reads it.
    lsnr.setProperty("running", "");
    Clusterware.save(Clusterware.LISTENER, "LISTENER", lsnr);

    HAListenerUtils haLsnr = new HAListenerUtils("LISTENER");
    assertFalse(haLsnr.isRunning());
    haLsnr.startListener();
    assertTrue(haLsnr.isRunning());
    // The restarted listener reports 1521 as its first port.
    assertEquals(1521, haLsnr.getListenerPort()[0]);

    HAListenerUtils missing = new HAListenerUtils("LISTENER_X");
    assertFalse(missing.exists());
    try
    {
      // isRunning on a listener that does not exist throws NotExistsException instead of returning
      // false.
      missing.isRunning();
      fail("a missing listener runs");
    }
    catch (NotExistsException e)
    {
      // ClusterCheck reports DEFAULT_LISTENER_NOT_EXIST
    }
  }
}
