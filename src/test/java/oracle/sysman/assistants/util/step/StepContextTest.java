/*
 * Runs step lists through TestContext, each in a fresh home, then checks the database, the log
 * folder, tnsnames.ora and the clusterware. Each TestContext is given the home, two names and the
 * steps to run. runMode runs those steps and returns whether the run passed, and the tests read
 * the context's m_total, m_done and m_messages fields. Tests that query through the context reset
 * its SQL interface at the end. clusterDatabase prepares a two-node cluster with orcl registered
 * for the tests that need a cluster database.
 */
package oracle.sysman.assistants.util.step;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import oracle.standin.Clusterware;
import oracle.standin.OracleDb;
import oracle.standin.State;
import oracle.sysman.assistants.StandinHome;
import oracle.sysman.assistants.util.ClusterDatabaseUtils;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.ha.HAService;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;

import org.junit.Rule;
import org.junit.Test;

/**
 * A step list run as an assistant runs it: a DB option step runs its script in the database and
 * the network steps write the net service entries and register the services; a failing step
 * stops the run; the clean-up step undoes the steps that ran.
 */
public class StepContextTest
{
  /**
   * A per-test home, so installs and databases do not leak between tests.
   */
  @Rule
  public StandinHome tmp = new StandinHome();

  private String tnsnames() throws IOException
  {
    // An absent tnsnames.ora reads as empty, so tests can assert that no entry was written.
    File f = new File(tmp.home(), "network/admin/tnsnames.ora");
    return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : "";
  }

  @Test
  public void optionScriptAndNetworkUpdateRunInTurn() throws Exception
  {
    OracleDb.create(tmp.home(), "orcl", "orcl", tmp.newFolder("data").getPath(), "pw", "open");
    TestContext c = new TestContext(tmp.home(), "orcl", "orcl.example.com", StepID.SPATIAL, StepID.UPDATE_NET_FILES);
    assertTrue(c.runMode(c, true));
    // Total and done must both be 210: the run reports all of its progress as done.
    assertEquals(210, c.m_total);
    assertEquals(210, c.m_done);

    String[] sdo = c.getStepSQLInterface().executeQuery(
      "select status from dba_registry where comp_id = 'SDO'");
    // The SDO component must be registered VALID, and spatial.log must be written in the logging
    // folder.
    assertArrayEquals(new String[] { "VALID" }, sdo);
    assertTrue(new File(c.getLoggingFolder(), "spatial.log").exists());
    assertTrue(tnsnames().contains("(SERVICE_NAME = orcl.example.com)"));
    // The SQL interface used above is reset before the test ends.
    c.resetStepSQLInterface();
  }

  @Test
  public void netFilesLeftForAnUnknownListenerAreReported() throws Exception
  {
    TestContext c = new TestContext(tmp.home(), "orcl", "orcl.example.com", StepID.UPDATE_NET_FILES);
    // LISTENER2 does not exist, so the run still passes, with one message naming it and no
    // tnsnames.ora written.
    c.setListenersToUpdate(new String[] { "LISTENER2" });
    assertTrue(c.runMode(c, true));
    assertEquals(1, c.m_messages.size());
    assertTrue(c.m_messages.get(0), c.m_messages.get(0).contains("LISTENER2"));
    assertEquals("", tnsnames());
  }

  @Test
  public void failingStepStopsTheRun() throws Exception
  {
    // orcl is created without open, so the spatial step fails with ORA-01034, the status is FAILED
    // and the network step never writes tnsnames.ora.
    OracleDb.create(tmp.home(), "orcl", "orcl", tmp.newFolder("data").getPath(), "pw");
    TestContext c = new TestContext(tmp.home(), "orcl", "orcl.example.com", StepID.SPATIAL, StepID.UPDATE_NET_FILES);
    assertFalse(c.runMode(c, true));
    assertEquals(StepContext.FAILED, c.getExitStatus());
    assertTrue(c.m_messages.get(0).startsWith("ORA-01034"));
    assertEquals("", tnsnames());
  }

  @Test
  public void xmlDbAndOracleRestartRegistrationThenCleanUp() throws Exception
  {
    // Clusterware of kind has on this host only, for the HA registration step.
    Clusterware.install("has", tmp.home(), Arrays.asList(State.hostname()));
    OracleDb.create(tmp.home(), "orcl", "orcl", tmp.newFolder("data").getPath(), "pw", "open");
    TestContext c = new TestContext(tmp.home(), "orcl", "orcl", StepID.XDB_PROTOCOLS, StepID.HA_REGISTRATION_SIDB);
    // The XDB password is set so that the loop below can check no log file contains it.
    c.getCommonAttributes().setPassword("XDB", "xdbpw1");
    c.setHARegistrationRequired(true);
    assertTrue(c.runMode(c, true));
    for (File log : new File(c.getLoggingFolder()).listFiles())
      assertFalse(log.getName(), new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("xdbpw1"));

    StepSQLInterface sql = c.getStepSQLInterface();
    assertArrayEquals(new String[] { "VALID" },
                      sql.executeQuery("select status from dba_registry where comp_id = 'XDB'"));
    // Registration must record the spfile under the home's dbs folder.
    assertEquals(tmp.home() + "/dbs/spfileorcl.ora", new HADatabaseUtils("orcl").getSPFileName());

    // CLEANUP run on its own must remove the registration and leave orcl down.
    StepFactory.getStep(StepID.CLEANUP).execute(c);
    assertFalse(new HADatabaseUtils("orcl").isDataBaseExist());
    assertEquals("DOWN", OracleDb.status("orcl"));
    c.resetStepSQLInterface();
  }

  @Test
  public void labelSecurityRestartsTheDatabaseThenDataVaultLoadsItsLanguageData() throws Exception
  {
    OracleDb.create(tmp.home(), "orcl", "orcl", tmp.newFolder("data").getPath(), "pw", "open");
    TestContext c = new TestContext(tmp.home(), "orcl", "orcl", StepID.OMS, StepID.DV);
    // A MODIFY run with spfile use; the DV owner and the account manager each get a name and a
    // password.
    c.setContextOperation(StepContext.MODIFY);
    c.getInitParamAttributes().setUseSPFile(true);
    CommonAttributes attrs = c.getCommonAttributes();
    attrs.setDVOwnerName("DVOWNER");
    attrs.setPassword("DVOWNER", "dv1");
    attrs.setDVAcctMgrName("DVACCTMGR");
    attrs.setPassword("DVACCTMGR", "dv2");
    assertTrue(c.runMode(c, true));

    // orcl must be open again after the run, with OLS and DV VALID and DVSYS recorded in
    // datavault.properties.
    assertEquals("OPEN", OracleDb.status("orcl"));
    assertArrayEquals(new String[] { "OLS VALID", "DV VALID" }, c.getStepSQLInterface().executeQuery(
      "select comp_id || ' ' || status from dba_registry where comp_id in ('OLS', 'DV')"));
    assertTrue(State.load("datavault.properties").containsValue("DVSYS"));
    c.resetStepSQLInterface();
  }

  @Test
  public void clusterServicesAreRegisteredAndNamed() throws Exception
  {
    String[] nodes = { State.hostname(), "node2" };
    String[] insts = { "orcl1", "orcl2" };
    ClusterDatabaseUtils cdb = clusterDatabase(nodes, insts);

    TestContext c = new TestContext(tmp.home(), "orcl1", "orcl", StepID.UPDATE_NET_FILES_OPS, StepID.CONFIGURE_SERVICES);
    // OPS mode, with the cluster's nodes, the instances and the ClusterDatabaseUtils set on the
    // context's OPS attributes.
    c.getCommonAttributes().setOPS(true);
    CommonOPSAttributes ops = c.getCommonAttributes().getOPSAttributes();
    ops.setNodeNames(nodes);
    ops.setInstanceNames(insts);
    ops.setClustdbUtils(cdb);
    HAService oltp = new HAService("oltp", "orcl", new String[] { "orcl1" });
    // oltp names orcl1 when it is built, and orcl2 is given instance status 2 and BASIC TAF.
    oltp.setInstanceStatus("orcl2", 2);
    oltp.setTAF("BASIC");
    c.addService(oltp);

    assertTrue(c.runMode(c, true));
    // Exactly the service oltp is registered, and tnsnames.ora gets entries for instance orcl2 and
    // the service.
    assertEquals(Arrays.asList("oltp"), Arrays.asList(new HADatabaseUtils("orcl").getServicesNames()));
    String tns = tnsnames();
    assertTrue(tns.contains("(INSTANCE_NAME = orcl2)"));
    assertTrue(tns.contains("(SERVICE_NAME = oltp)"));
  }

  @Test
  public void cancelledTafChangeGivesTheServiceItsNetEntryBack() throws Exception
  {
    String[] nodes = { State.hostname(), "node2" };
    ClusterDatabaseUtils cdb = clusterDatabase(nodes, new String[] { "orcl1", "orcl2" });
    HAService oltp = new HAService("oltp", "orcl", new String[] { "orcl1" });
    oltp.setTAF("NONE");
    // oltp is first created with TAF NONE; the context then asks to change it to BASIC with state
    // 300.
    cdb.createHAServices(new HAService[] { oltp });

    TestContext c = new TestContext(tmp.home(), "orcl1", "orcl", StepID.CONFIGURE_SERVICES);
    c.setContextOperation(StepContext.MODIFY);
    c.getCommonAttributes().setOPS(true);
    c.getCommonAttributes().getOPSAttributes().setNodeNames(nodes);
    c.getCommonAttributes().getOPSAttributes().setClustdbUtils(cdb);
    oltp.setTAF("BASIC");
    oltp.setState(300);
    c.addService(oltp);
    Step step = StepFactory.getStep(StepID.CONFIGURE_SERVICES);
    step.execute(c);
    // execute writes the BASIC failover method; cancel must bring back the entry with its service
    // name and no FAILOVER_MODE.
    assertTrue(tnsnames().contains("(METHOD = BASIC)"));
    step.cancel(c);
    assertTrue(tnsnames().contains("(SERVICE_NAME = oltp)"));
    assertFalse(tnsnames().contains("FAILOVER_MODE"));
  }

  /** The database orcl of a running cluster, with its instances on the nodes. */
  private ClusterDatabaseUtils clusterDatabase(String[] nodes, String[] insts) throws Exception
  {
    // Installs crs on the given nodes and sets up HAUtils for the home before orcl1 is created and
    // orcl is registered with its instances and nodes.
    Clusterware.install("crs", tmp.home(), Arrays.asList(nodes));
    HAUtils.getInstance(tmp.home());
    // newFolder("data") throws if the folder exists, so this can run once per test, and not in a
    // test that already made that folder.
    OracleDb.create(tmp.home(), "orcl1", "orcl", tmp.newFolder("data").getPath(), "pw");
    ClusterDatabaseUtils cdb = new ClusterDatabaseUtils("orcl", ClusterUtils.getInstance());
    cdb.create("orcl", tmp.home(), null, null);
    cdb.addInstance(insts, nodes);
    return cdb;
  }
}
