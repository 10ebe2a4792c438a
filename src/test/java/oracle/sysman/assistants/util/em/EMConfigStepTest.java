/*
 * Runs the EM_CONFIG step from StepFactory twice against one open database in the scratch home.
 * After the first run, the test reads the em.properties state written for orcl and queries the
 * SYSMAN account through the context's SQL interface. The second run must throw a
 * StepExecutionException that is an error, not a warning. The SQL interface is reset only if the
 * test gets that far.
 */
package oracle.sysman.assistants.util.em;

import static org.junit.Assert.*;

import java.util.Properties;

import oracle.standin.OracleDb;
import oracle.standin.State;
import oracle.sysman.assistants.StandinHome;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.step.BasicStep;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepFactory;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.TestContext;

import org.junit.Rule;
import org.junit.Test;

/**
 * The EM step unlocks the EM users and configures Database Control for the database through
 * its default listener; configuring it again fails the step.
 */
public class EMConfigStepTest
{
  @Rule
  public StandinHome tmp = new StandinHome();

  @Test
  public void databaseControlIsConfiguredOnce() throws Exception
  {
    OracleDb.create(tmp.home(), "orcl", "orcl", tmp.newFolder("data").getPath(), "pw", "open");
    TestContext c = new TestContext(tmp.home(), "orcl", "orcl.example.com");
    CommonAttributes attrs = c.getCommonAttributes();
    attrs.setEMConfigSelected(true);
    attrs.setPassword("SYSMAN", "sysman1");
    BasicStep em = StepFactory.getBasicStep(StepID.EM_CONFIG);

    em.execute(c, 50);
    Properties conf = State.load("em.properties");
    assertEquals("dbcontrol", conf.getProperty("db.orcl.mode"));
    assertEquals("orcl", conf.getProperty("db.orcl.sid"));
    // The recorded port comes from the database's default listener.
    assertEquals("1521", conf.getProperty("db.orcl.port"));
    // The completion message shown to the user must include the console URL recorded in
    // em.properties.
    assertTrue(attrs.getEMCompletionMessage().contains(conf.getProperty("db.orcl.url")));
    // The step also unlocks SYSMAN, whose account status now reads OPEN.
    assertArrayEquals(new String[] { "OPEN" }, c.getStepSQLInterface().executeQuery(
      "select account_status from dba_users where username = 'SYSMAN'"));

    try
    {
      em.execute(c, 50);
      fail("configured twice");
    }
    catch (StepExecutionException e)
    {
      assertFalse(e.isWarning());
    }
    c.resetStepSQLInterface();
  }
}
