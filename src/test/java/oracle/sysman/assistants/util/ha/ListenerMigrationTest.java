/*
 * Before each test, builds a two-node cluster without its own LISTENER resource and registers an
 * older 11.1 home in the shared inventory. That home holds one listener per node, both in its
 * listener.ora and as cluster resources. Each test then calls CommonUtils.handleListeners through
 * the private helper. It checks where the listener.ora entries and resources ended up and which
 * messages the TestContext collected. Whether a listener runs is kept in its resource's running
 * property, a comma list of nodes.
 */
package oracle.sysman.assistants.util.ha;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Properties;

import oracle.standin.Clusterware;
import oracle.standin.Lsnrctl;
import oracle.standin.State;
import oracle.sysman.assistants.StandinHome;
import oracle.sysman.assistants.util.ClusterDatabaseUtils;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.CommonUtils;
import oracle.sysman.assistants.util.UtilResource;
import oracle.sysman.assistants.util.step.TestContext;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * CommonUtils.handleListeners on a cluster whose listeners LSNR_<NODE> live in an 11.1 home:
 * netca migrates them into the database's home and starts them there; one whose port another
 * listener holds is migrated but not started.
 */
public class ListenerMigrationTest
{
  @Rule
  public StandinHome tmp = new StandinHome();

  /**
   * The first node is this host; listener names are LSNR_ plus the node name in upper case.
   */
  private final String[] m_nodes = { State.hostname(), "node2" };
  private File m_oldHome;

  @Before
  public void olderHomeHasTheListeners() throws Exception
  {
    Clusterware.install("crs", tmp.home(), Arrays.asList(m_nodes));
    // Drops the home's own listener so only the older home's listeners are candidates for
    // migration.
    Clusterware.remove(Clusterware.LISTENER, "LISTENER");
    m_oldHome = tmp.newFolder("db111");
    new File(m_oldHome, "inventory").mkdir();
    new File(m_oldHome, "network/admin").mkdirs();
    // The older home uses the same inventory as the database home. homes.properties below gets a
    // second entry for it, appended so the existing entries stay.
    write(new File(m_oldHome, "oraInst.loc"), "inventory_loc=" + tmp.home() + "/oraInventory\n");
    write(new File(m_oldHome, "inventory/components"), "oracle.server 11.1.0.7.0\n");
    Files.write(new File(tmp.home(), "oraInventory/homes.properties").toPath(),
                ("home.2.name=db111\nhome.2.location=" + m_oldHome + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.APPEND);
    StringBuilder lsnrOra = new StringBuilder();
    for (String node : m_nodes)
    {
      String name = "LSNR_" + node.toUpperCase();
      // Every listener uses port 1521, which the port-clash test relies on.
      lsnrOra.append(name + " = (DESCRIPTION = (ADDRESS = (PROTOCOL = TCP)(HOST = " + node + ")(PORT = 1521)))\n");
      Properties p = new Properties();
      p.setProperty("oraclehome", m_oldHome.getPath());
      p.setProperty("nodes", node);
      // Each listener starts out running on its own node.
      p.setProperty("running", node);
      Clusterware.save(Clusterware.LISTENER, name, p);
    }
    write(new File(m_oldHome, "network/admin/listener.ora"), lsnrOra.toString());
  }

  @Test
  public void listenerMovesIntoTheDatabaseHomeAndRuns() throws Exception
  {
    TestContext context = new TestContext(tmp.home(), "orcl", "orcl");
    // handleListeners returns true. The entries leave the old listener.ora and appear in the
    // database home's, and each resource's home changes while its node stays running.
    assertTrue(handleListeners(context));
    assertFalse(read(new File(m_oldHome, "network/admin/listener.ora")).contains("LSNR_"));
    for (String node : m_nodes)
    {
      String name = "LSNR_" + node.toUpperCase();
      assertTrue(read(new File(tmp.home(), "network/admin/listener.ora")).contains(name + " ="));
      Properties p = Clusterware.load(Clusterware.LISTENER, name);
      assertEquals(tmp.home(), p.getProperty("oraclehome"));
      assertEquals(node, p.getProperty("running"));
    }
    // Only the migration prompt was recorded; no start failure was reported.
    assertEquals(1, context.m_messages.size()); // the migration prompt
  }

  @Test
  public void listenerWhosePortIsTakenIsMigratedButNotStarted() throws Exception
  {
    for (String node : m_nodes)
    {
      Properties p = Clusterware.load(Clusterware.LISTENER, "LSNR_" + node.toUpperCase());
      // Marks every listener stopped before migration, so any start must be attempted by
      // handleListeners.
      p.setProperty("running", "");
      // Saves under the name read back from the loaded properties, so load must supply a name key
      // for this to hit the same resource.
      Clusterware.save(Clusterware.LISTENER, p.getProperty("name"), p);
    }
    // This home's own LISTENER now holds port 1521 on this host, so starting LSNR_<this host>
    // after migration fails.
    Lsnrctl.start(tmp.home(), "LISTENER", m_nodes[0]); // the home's own listener, on 1521 too

    TestContext context = new TestContext(tmp.home(), "orcl", "orcl");
    handleListeners(context);
    assertTrue(context.m_messages.contains(UtilResource.getUtilResource().getMessageResource()
                                                       .getString("LISTENER_MIGRATION_START_FAILED")));
    // The migrated listener belongs to the new home but stays stopped, with running empty.
    Properties p = Clusterware.load(Clusterware.LISTENER, "LSNR_" + m_nodes[0].toUpperCase());
    assertEquals(tmp.home(), p.getProperty("oraclehome"));
    assertEquals("", p.getProperty("running"));
  }

  @Test
  public void olderListenerNamedWithoutTheNodeIsOfferedForMigration() throws Exception
  {
    // One listener covering both nodes, named without a node suffix, replaces the per-node ones.
    Properties p = new Properties();
    p.setProperty("oraclehome", m_oldHome.getPath());
    p.setProperty("nodes", String.join(",", m_nodes));
    p.setProperty("running", String.join(",", m_nodes));
    Clusterware.save(Clusterware.LISTENER, "LSNR", p);
    for (String node : m_nodes)
      Clusterware.remove(Clusterware.LISTENER, "LSNR_" + node.toUpperCase());

    TestContext context = new TestContext(tmp.home(), "orcl", "orcl");
    handleListeners(context);
    // The first message is the prompt with the older home's path filled in, which shows the single
    // LSNR listener was found.
    assertEquals(MessageFormat.format(UtilResource.getUtilResource().getMessageResource()
                                                  .getString("LISTENER_MIGRATION_PROMPT"), m_oldHome.getPath()),
                 context.m_messages.get(0));
  }

  private boolean handleListeners(TestContext context) throws Exception
  {
    ClusterDatabaseUtils cdbUtils = new ClusterDatabaseUtils("orcl", ClusterUtils.getInstance());
    // Runs the migration for database orcl over both nodes, with the scratch home as target; every
    // test passes true as the last argument.
    return CommonUtils.handleListeners(context, cdbUtils, tmp.home(), m_nodes, true);
  }

  private static void write(File f, String text) throws Exception
  {
    // UTF-8 is used both here and in read, so written and read text match.
    Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
  }

  private static String read(File f) throws Exception
  {
    return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
  }
}
