/*
 * Drives HAUtils and HADatabaseUtils against a cluster registered by the install helper, with this
 * host as the first of two nodes. The first test asks for the CRS home before and after install.
 * It then takes a database through server group creation, registration, start, service creation
 * and stop, in that order. A second registration under the same name is refused. Other tests cover
 * a server pool and SID lookup.
 */
package oracle.sysman.assistants.util.hasi;

import static org.junit.Assert.*;

import java.util.Arrays;

import oracle.cluster.database.DatabaseOptionalArgs;
import oracle.cluster.util.AlreadyExistsException;
import oracle.standin.Clusterware;
import oracle.standin.OracleDb;
import oracle.standin.State;
import oracle.sysman.assistants.StandinHome;
import oracle.sysman.assistants.util.ha.HAService;

import org.junit.Rule;
import org.junit.Test;

/**
 * The clusterware as rconfig's CRSConfig uses it: a database of its own server group with an
 * instance a node, started, given a service and stopped; a server pool takes the free nodes.
 */
public class HAUtilsTest
{
  @Rule
  public StandinHome tmp = new StandinHome();

  private final String m_node = State.hostname();
  private final String[] m_nodes = { m_node, "node2" };

  private HAUtils install()
  {
    Clusterware.install("crs", tmp.home(), Arrays.asList(m_nodes));
    return HAUtils.getInstance(tmp.home());
  }

  @Test
  public void clusterDatabaseRunsWithItsService() throws Exception
  {
    // Before install there is no CRS home, so getCRSHome returns null.
    assertNull(HAUtils.getInstance(tmp.home()).getCRSHome(tmp.home()));
    HAUtils ha = install();
    assertEquals(tmp.home(), ha.getCRSHome(tmp.home()));

    OracleDb.create(tmp.home(), "orcl1", "orcl", tmp.newFolder("data").getPath(), "pw");
    String[] insts = { "orcl1", "orcl2" };
    // A server group named after the database, over both nodes, is created before the database is
    // registered.
    ha.createLegacyTypeServerGroup("orcl", 0, -1, 1, null, ha.getServerArray(m_nodes));
    DatabaseOptionalArgs args = new DatabaseOptionalArgs();
    // getNodeMap pairs instances and nodes by position: orcl1 on this host, orcl2 on node2.
    args.setInstanceNodeMap(ha.getNodeMap(insts, m_nodes));
    HADatabaseUtils db = new HADatabaseUtils("orcl");
    db.create(tmp.home(), args, new String[] { "orcl" }, true);
    assertEquals(Arrays.asList("orcl"), Arrays.asList(ha.getRACDatabases()));
    assertEquals(Arrays.asList(insts), Arrays.asList(db.getInstances()));
    try
    {
      new HADatabaseUtils("orcl").create(tmp.home(), args, new String[] { "orcl" }, true);
      fail("registered twice");
    }
    catch (AlreadyExistsException e)
    {
      // PRCD-1049
    }

    assertTrue(db.start());
    assertEquals("OPEN", OracleDb.status("orcl1"));
    // The local instance is the one mapped to this host.
    assertEquals("orcl1", db.getLocalInstanceName());

    HAService oltp = new HAService("oltp", "orcl", new String[] { "orcl1" });
    // orcl1 is the service's instance list and orcl2 gets a separate status value; after start,
    // getInstances(1) returns only orcl1.
    oltp.setInstanceStatus("orcl2", 2);
    db.createServices(new HAService[] { oltp }, insts, m_nodes);
    // startServices returns an empty collection here.
    assertTrue(db.startServices().isEmpty());
    assertEquals(Arrays.asList("orcl1"), Arrays.asList(db.getServices()[0].getInstances(1)));

    assertTrue(db.stop());
    assertEquals("DOWN", OracleDb.status("orcl1"));
  }

  @Test
  public void serverPoolTakesTheFreeNodes() throws Exception
  {
    HAUtils ha = install();
    // Both nodes are free before any pool exists; once pool1 is created none is free, and its
    // collective cardinality reads 2.
    assertEquals(Arrays.asList(m_nodes), ha.getFreeNodes());
    ha.createServerGroup("pool1", 1, 2);
    assertTrue(ha.isServerGroupExist("pool1"));
    assertTrue(ha.getFreeNodes().isEmpty());
    assertEquals(2, ha.getCollectiveCardinality(new String[] { "pool1" }));
  }

  @Test
  public void databaseOfAShortNameMatchesItsSID() throws Exception
  {
    HAUtils ha = install();
    new HADatabaseUtils("orcl").create(tmp.home(), "orcl", null, null);
    // The SID lookup ignores case: ORCL finds the database orcl.
    assertEquals("orcl", ha.getDBWithSameSID("ORCL"));
  }
}
