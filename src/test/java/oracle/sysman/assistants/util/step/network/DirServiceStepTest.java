/*
 * Each test takes the home's directory server and builds a context that asks for directory
 * registration with a given directory password. It then runs the DIR_SERVICE step and checks the
 * entry at DN, the ldap_directory_access parameter, the wallet file and the collected messages.
 * The first test uses three fresh contexts over one home: register, then regenerate the password
 * in MODIFY mode, then delete through a full run in DELETE_DATABASE_MODE. The other two expect a
 * wrong password to end with the DS_CREATE_ERROR message and leave nothing created.
 */
package oracle.sysman.assistants.util.step.network;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.sdk.Entry;

import oracle.standin.Clusterware;
import oracle.standin.State;
import oracle.sysman.assistants.StandinHome;
import oracle.sysman.assistants.util.ClusterDatabaseUtils;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.UtilResource;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepFactory;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.TestContext;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * The directory service step against the in-memory LDAP server that the home's ldap.ora names:
 * a database is registered, its password regenerated, and it is deleted as the network step
 * deletes a database; wrong credentials leave the step's creation error.
 */
public class DirServiceStepTest
{
  /**
   * The database's entry: cn=orcl under the OracleContext of dc=example,dc=com.
   */
  private static final String DN = "cn=orcl,cn=OracleContext,dc=example,dc=com";

  @Rule
  public StandinHome tmp = new StandinHome();

  private InMemoryDirectoryServer m_server;

  @Before
  public void startDirectory() throws Exception
  {
    m_server = tmp.directory();
  }

  private TestContext context(String dsPassword)
  {
    // UPDATE_NET_FILES is the step list used only when runMode runs in delete mode. The other
    // calls execute DIR_SERVICE directly.
    TestContext c = new TestContext(tmp.home(), "orcl", "orcl.example.com", StepID.UPDATE_NET_FILES);
    c.setDirServiceUserName("cn=orcladmin");
    c.setDirServicePassword(dsPassword);
    // The wallet password is used for the wallet file ewallet.p12 that registration writes.
    c.setWalletPassword("wallet1pw");
    c.setDSRegistration(true);
    return c;
  }

  private static String directoryAccess(StepContext c)
  {
    // Reads the init parameter the step sets in the context: PASSWORD after registration, NONE
    // after deletion.
    return c.getInitParamAttributes().getDBParameter("ldap_directory_access").getStringValue();
  }

  @Test
  public void registerRegenerateAndDelete() throws Exception
  {
    TestContext c = context("welcome1");
    StepFactory.getBasicStep(StepID.DIR_SERVICE).execute(c, 10);
    // Registration succeeds with no message at all.
    assertEquals("[]", c.m_messages.toString());
    Entry entry = m_server.getEntry(DN);
    // The stored description uses TCP on localhost port 1521 and the global database name as its
    // service name.
    assertEquals("(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=localhost)(PORT=1521))"
                 + "(CONNECT_DATA=(SERVICE_NAME=orcl.example.com)))", entry.getAttributeValue("orclNetDescString"));
    assertEquals("PASSWORD", directoryAccess(c));
    String wallet = c.getCommonAttributes().getWalletFolder();
    assertTrue(new File(wallet, "ewallet.p12").exists());

    // the database binds with its wallet's entry and password to change that password
    c = context("welcome1");
    // Marked as already registered, with a new password requested. The old entry's userPassword is
    // compared with the one stored after the step.
    c.setDSRegistered(true);
    c.setRegenerateSecretPassword(true);
    c.setContextOperation(StepContext.MODIFY);
    StepFactory.getBasicStep(StepID.DIR_SERVICE).execute(c, 10);
    assertNotEquals(entry.getAttributeValue("userPassword"), m_server.getEntry(DN).getAttributeValue("userPassword"));

    c = context("welcome1");
    c.setDSRegistered(true);
    c.setContextOperation(StepContext.DELETE_DATABASE_MODE);
    // A full run in delete mode removes the entry and sets directory access back to NONE.
    assertTrue(c.runMode(c, true));
    assertNull(m_server.getEntry(DN));
    assertEquals("NONE", directoryAccess(c));
  }

  @Test
  public void wrongCredentialsGiveTheCreateError() throws Exception
  {
    TestContext c = context("wrong");
    StepFactory.getBasicStep(StepID.DIR_SERVICE).execute(c, 10);
    String createError = UtilResource.getUtilResource().getMessageResource().getString("DS_CREATE_ERROR");
    // The last message must begin with the DS_CREATE_ERROR text and " - ", with the error detail
    // after it. The whole list is printed if the assertion fails.
    assertTrue(c.m_messages.toString(), c.m_messages.get(c.m_messages.size() - 1).startsWith(createError + " - "));
    assertNull(m_server.getEntry(DN));
  }

  @Test
  public void wrongCredentialsStopAClusterDatabaseRegistration() throws Exception
  {
    String[] nodes = { State.hostname(), "node2" };
    Clusterware.install("crs", tmp.home(), Arrays.asList(nodes));
    HAUtils.getInstance(tmp.home());
    ClusterDatabaseUtils cdb = new ClusterDatabaseUtils("orcl", ClusterUtils.getInstance());
    TestContext c = context("wrong");
    c.getCommonAttributes().setOPS(true);
    c.getCommonAttributes().getOPSAttributes().setNodeNames(nodes);
    c.getCommonAttributes().getOPSAttributes().setClustdbUtils(cdb);

    StepFactory.getBasicStep(StepID.DIR_SERVICE).execute(c, 10);
    String createError = UtilResource.getUtilResource().getMessageResource().getString("DS_CREATE_ERROR");
    assertTrue(c.m_messages.toString(), c.m_messages.get(c.m_messages.size() - 1).startsWith(createError + " - "));
    // For a cluster database, the failed registration must also leave no wallet file.
    assertFalse(new File(c.getCommonAttributes().getWalletFolder(), "ewallet.p12").exists());
  }
}
