package oracle.sysman.assistants;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.OperationType;

import org.junit.rules.TemporaryFolder;

/**
 * Test rule: a scratch copy of the stand-in Oracle home (stubs/setup-home) and its state
 * folder, which the stand-ins and the programs of the home's bin/ share.
 */
public class StandinHome extends TemporaryFolder
{
  private InMemoryDirectoryServer m_directory;

  @Override
  protected void before() throws Throwable
  {
    super.before();
    // The setup script's output goes to setup.out in the scratch folder; a non-zero exit stops the
    // rule before any test runs.
    Process p = new ProcessBuilder("sh", "stubs/setup-home", getRoot().getPath())
      .redirectErrorStream(true).redirectOutput(new File(getRoot(), "setup.out")).start();
    if (p.waitFor() != 0)
      throw new IllegalStateException("stubs/setup-home failed");
    System.setProperty("oracle.standin.dir", state().getPath());
  }

  @Override
  protected void after()
  {
    // The directory exists only once directory() has been called.
    if (m_directory != null)
      m_directory.shutDown(true);
    System.clearProperty("oracle.standin.dir");
    super.after();
  }

  /** The scratch Oracle home. */
  public String home()
  {
    return new File(getRoot(), "oracle_home").getPath();
  }

  /** The state folder. */
  public File state()
  {
    return new File(getRoot(), "state");
  }

  /**
   * The directory that the home's ldap.ora names: the in-memory LDAP server (administrator
   * cn=orcladmin, password welcome1; writes need a bind) with stubs/directory/oid.ldif, on a
   * free port of this machine that ldap.ora is then pointed at. It stops with the rule.
   */
  public InMemoryDirectoryServer directory() throws Exception
  {
    InMemoryDirectoryServerConfig config =
      new InMemoryDirectoryServerConfig("dc=example,dc=com", "cn=Oracle Internet Directory");
    // With no schema, oid.ldif's entries load whatever object classes they use.
    config.setSchema(null);
    config.addAdditionalBindCredentials("cn=orcladmin", "welcome1");
    config.setAuthenticationRequiredOperationTypes(OperationType.ADD, OperationType.DELETE,
                                                   OperationType.MODIFY, OperationType.MODIFY_DN);
    config.setListenerConfigs(
      InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
    m_directory = new InMemoryDirectoryServer(config);
    // true clears whatever the server holds before the import.
    m_directory.importFromLDIF(true, "stubs/directory/oid.ldif");
    m_directory.startListening();
    File ldapOra = new File(home(), "network/admin/ldap.ora");
    String text = new String(Files.readAllBytes(ldapOra.toPath()), "UTF-8");
    // This only works while ldap.ora still names localhost:3060, so on the first call.
    Files.write(ldapOra.toPath(), text.replace("localhost:3060", "localhost:" + m_directory.getListenPort()).getBytes("UTF-8"));
    return m_directory;
  }
}
