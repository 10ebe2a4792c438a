/*
 * Runs the deconfig tool's check and clean phases in silent mode against a scratch Oracle home.
 * Each test first builds what should be found: a database, a listener, a cluster resource or an
 * ASM disk group. It then calls checkConfig, which fills the Properties with discovered keys such
 * as DB_TYPE.<name>, and hands that same object to cleanConfig. Clean therefore acts on what check
 * recorded, plus any keys the test set beforehand. setUp points the oratab path and the
 * ORACLE_HOME system property at the scratch home, and tearDown clears the property again.
 */
package oracle.sysman.assistants.util.deconfig;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import oracle.ops.util.FatalException;
import oracle.standin.Clusterware;
import oracle.standin.Lsnrctl;
import oracle.standin.OracleDb;
import oracle.standin.State;
import oracle.sysman.assistants.StandinHome;
import oracle.sysman.assistants.usmca.Usmca;
import oracle.sysman.assistants.util.KfodUtil;
import oracle.sysman.assistants.util.Oratab;

/**
 * The deconfig tool on a scratch home with a database, its listener and its oratab entry:
 * checkConfig (silent) finds the database, cleanConfig stops and removes it; the ASM form
 * (USMCheckConfig, USMCleanConfig) does the same for ASM.
 */
public class CheckConfigTest
{
  @Rule
  public StandinHome tmp = new StandinHome();

  /**
   * Per-test paths set in setUp: the scratch home, its oratab, and the datafile folder
   * oradata/orcl, which setUp does not create.
   */
  private String m_home;
  private File m_oratab;
  private File m_data;

  @Before
  public void setUp() throws Exception
  {
    m_home = tmp.home();
    m_data = new File(tmp.getRoot(), "oradata" + File.separator + "orcl");
    m_oratab = tmp.newFile("oratab");
    // ORATAB_FILE is a static field, so this redirects oratab access for the whole JVM; it is
    // reassigned in each setUp rather than reset in tearDown.
    Oratab.ORATAB_FILE = m_oratab.getPath();
    System.setProperty("ORACLE_HOME", m_home);
  }

  @After
  public void tearDown()
  {
    System.clearProperty("ORACLE_HOME");
  }

  /**
   * Builds the input the silent tool reads: the home, LOGDIR for its logs, and HOME_TYPE only when
   * one is given. A null argument leaves HOME_TYPE unset, which is how the database tests call it.
   */
  private Properties silent(String homeType) throws Exception
  {
    Properties p = new Properties();
    p.setProperty("ORACLE_HOME", m_home);
    if (homeType != null)
      p.setProperty("HOME_TYPE", homeType);
    p.setProperty("silent", "true");
    p.setProperty("LOGDIR", tmp.getRoot().getPath());
    return p;
  }

  private void setOratab(String sid) throws Exception
  {
    // Overwrites the oratab with one line of the form sid:home:N, so each call replaces any
    // earlier entry. For example, orcl gives orcl:<home>:N.
    Files.write(m_oratab.toPath(), (sid + ":" + m_home + ":N\n").getBytes());
  }

  private String oratab() throws Exception
  {
    // Trimmed, so an oratab left holding only a newline still compares equal to the empty string.
    return new String(Files.readAllBytes(m_oratab.toPath())).trim();
  }

  /** Oracle Restart ("has") or a cluster of this node with ASM (+ASM) whose disk group DATA ASMCA made. */
  private void configureAsm(String type) throws Exception
  {
    Clusterware.install(type, m_home, Arrays.asList(State.hostname()));
    // Registers a disk of size 1024 that the asm_diskstring /dev/asm* below matches, so ASMCA can
    // build disk group DATA on it.
    OracleDb.addAsmDisk("/dev/asmdisk1", 1024);
    new Usmca(m_home).execute(new String[] { "-silent", "-configureASM", "-sysAsmPassword", "pw",
      "-asmMonitorPassword", "pw", "-param", "asm_diskstring=/dev/asm*",
      "-diskGroupName", "DATA", "-redundancy", "EXTERNAL", "-disk", "/dev/asmdisk1" });
    // The +ASM entry is what the ASM clean tests later expect to vanish from the oratab.
    setOratab("+ASM");
  }

  @Test
  public void findsAndRemovesASingleInstanceDatabase() throws Exception
  {
    OracleDb.create(m_home, "orcl", "orcl", m_data.getPath(), "pw", "open");
    setOratab("orcl");
    Lsnrctl.start(m_home, "LISTENER", State.hostname());
    // An audit dump folder under the scratch root; cleanConfig must delete it along with the diag
    // folder.
    File adump = new File(tmp.getRoot(), "admin/orcl/adump");
    assertTrue(adump.mkdirs());

    Properties p = silent(null);
    // Check fills DB_UNIQUE_NAME_LIST and per-database keys suffixed with the unique name. For a
    // single instance on file system storage this gives DB_TYPE.orcl = SI_DB and STORAGE_TYPE.orcl
    // = FS.
    CheckConfig.checkConfig(p);
    assertEquals("orcl", p.getProperty("DB_UNIQUE_NAME_LIST"));
    assertEquals("SI_DB", p.getProperty("DB_TYPE.orcl"));
    assertEquals("FS", p.getProperty("STORAGE_TYPE.orcl"));
    assertEquals(m_data.getPath(), p.getProperty("DATAFILE_LOC.orcl"));
    assertEquals(m_home + "/dbs/spfileorcl.ora", p.getProperty("SPFILE_LOC.orcl"));

    CleanConfig.cleanConfig(p);
    assertEquals("DOWN", OracleDb.status("orcl"));
    assertFalse(m_data.exists());
    assertFalse(new File(m_home, "dbs/spfileorcl.ora").exists());
    assertFalse(adump.exists());
    assertFalse(new File(m_home, "log/diag/rdbms/orcl").exists());
    assertEquals("", oratab());
    // The listener started above must still answer: lsnrctl status exiting with 0 shows
    // cleanConfig left it running. Output goes to a file so the child process cannot block on an
    // unread pipe.
    Process lsnrctl = new ProcessBuilder(m_home + "/bin/lsnrctl", "status")
      .redirectOutput(new File(tmp.getRoot(), "lsnrctl.out")).start();
    assertEquals("the listener is not the tool's to remove", 0, lsnrctl.waitFor());
  }

  @Test
  public void removesOnlyTheDatabasesFolderOfADataFileLocation() throws Exception
  {
    // oradata is the parent of m_data, and other databases' folders sit beside it. Deleting a
    // listed location wholesale would therefore fail the loop at the end.
    File oradata = m_data.getParentFile();
    File disk2 = new File(tmp.getRoot(), "disk2");
    OracleDb.create(m_home, "orcl", "orcl", m_data.getPath(), "pw", "open");
    setOratab("orcl");
    assertTrue(new File(disk2, "ORCL").mkdirs());
    File[] others = { new File(oradata, "other"), new File(disk2, "other") };
    for (File other : others)
      assertTrue(other.mkdirs());

    Properties p = silent(null);
    // Lists three locations: the database's own folder, its parent, and disk2. Clean removes the
    // orcl folder and disk2's ORCL folder, matched in upper case, but not the parents or the other
    // folders.
    p.setProperty("DATAFILE_LOC.orcl", m_data + "," + oradata + "," + disk2);
    CheckConfig.checkConfig(p);
    CleanConfig.cleanConfig(p);
    assertFalse(m_data.exists());
    assertFalse(new File(disk2, "ORCL").exists());
    for (File other : others)
      assertTrue(other + " is another database's", other.exists());
  }

  @Test
  public void keepsTheOtherDatabasesOfARecoveryArea() throws Exception
  {
    File fra = new File(tmp.getRoot(), "fra");
    OracleDb.create(m_home, "orcl", "orcl", m_data.getPath(), "pw", "open");
    setOratab("orcl");
    // The recovery area holds one folder per database, named in upper case; only ORCL, which
    // matches database orcl, may be removed.
    assertTrue(new File(fra, "ORCL").mkdirs());
    assertTrue(new File(fra, "OTHER").mkdirs());

    Properties p = silent(null);
    p.setProperty("FLASH_RECOVERY_LOC.orcl", fra.getPath());
    CheckConfig.checkConfig(p);
    CleanConfig.cleanConfig(p);
    assertFalse(new File(fra, "ORCL").exists());
    assertTrue(new File(fra, "OTHER").exists());
  }

  @Test
  public void removesARacDatabaseAndItsClusterwareResource() throws Exception
  {
    Clusterware.install("crs", m_home, Arrays.asList(State.hostname(), "node2"));
    OracleDb.create(m_home, "orcl1", "orcl", m_data.getPath(), "pw");
    // Appends cluster settings to the spfile that create wrote, so the instance reads as a cluster
    // instance with threads for orcl1 and orcl2.
    Files.write(new File(m_home, "dbs/spfileorcl1.ora").toPath(),
                "*.cluster_database=TRUE\norcl1.thread=1\norcl2.thread=2\n".getBytes(),
                StandardOpenOption.APPEND);
    OracleDb.startup("orcl1", m_home, "open");
    // Registers the database resource by hand with its instances and their nodes. Check derives
    // SID_LIST from it, and LOCAL_SID is the instance placed on this host.
    Properties db = new Properties();
    db.setProperty("oraclehome", m_home);
    db.setProperty("cluster", "true");
    db.setProperty("instances", "orcl1,orcl2");
    db.setProperty("instance.orcl1.node", State.hostname());
    db.setProperty("instance.orcl2.node", "node2");
    Clusterware.save(Clusterware.DATABASE, "orcl", db);
    // The oratab names the database orcl, not the instance orcl1.
    setOratab("orcl");

    Properties p = silent(null);
    CheckConfig.checkConfig(p);
    assertEquals("RAC_DB", p.getProperty("DB_TYPE.orcl"));
    assertEquals("orcl1,orcl2", p.getProperty("SID_LIST.orcl"));
    assertEquals("orcl1", p.getProperty("LOCAL_SID.orcl"));

    CleanConfig.cleanConfig(p);
    // Clean removes the clusterware resource as well as the local files.
    assertFalse(Clusterware.exists(Clusterware.DATABASE, "orcl"));
    assertEquals("DOWN", OracleDb.status("orcl1"));
    assertFalse(m_data.exists());
    assertEquals("", oratab());
  }

  @Test
  public void findsAndRemovesAsm() throws Exception
  {
    configureAsm("has");
    // An Oracle Restart home is checked with HOME_TYPE SIHA. Check reports the disk group as
    // +DATA, with the + prefix, and marks disk groups for dropping.
    Properties p = silent("SIHA");
    USMCheckConfig.checkConfig(p);
    assertEquals("true", p.getProperty("ASM_IN_HOME"));
    assertEquals("+ASM", p.getProperty("ASM_LOCAL_SID"));
    assertEquals("+DATA", p.getProperty("ASM_DISK_GROUPS"));
    assertEquals("true", p.getProperty("ASM_DROP_DISKGROUPS"));

    USMCleanConfig.cleanConfig(p);
    assertFalse(Clusterware.exists(Clusterware.ASM, "asm"));
    assertFalse(Clusterware.exists(Clusterware.DISKGROUP, "DATA"));
    assertEquals("DOWN", OracleDb.status("+ASM"));
    // Discovery through /dev/asm* now maps no disk to any disk group, so the disk headers were
    // cleared.
    assertTrue(KfodUtil.getDiskgroupDiskMap(m_home, "/dev/asm*").isEmpty());
    assertFalse(new File(m_home, "dbs/spfile+ASM.ora").exists());
    assertEquals("", oratab());
  }

  @Test
  public void clearsTheDiskHeadersWhereAsmWontStart() throws Exception
  {
    configureAsm("crs");
    // A cluster home is checked with HOME_TYPE CRS, its node list, the OCR/voting disk group and a
    // local delete mode.
    Properties p = silent("CRS");
    p.setProperty("CLUSTER_NODES", State.hostname());
    p.setProperty("OCR_VD_DISKGROUPS", "+DATA");
    p.setProperty("ASM_DELETE_MODE", "LOCAL");
    USMCheckConfig.checkConfig(p);
    // After check, ASM is shut down and its spfile deleted so it cannot be started; clean must
    // still clear the disk headers and the oratab entry.
    OracleDb.shutdown("+ASM", "immediate");
    assertTrue(new File(m_home, "dbs/spfile+ASM.ora").delete());

    USMCleanConfig.cleanConfig(p);
    assertTrue(KfodUtil.getDiskgroupDiskMap(m_home, "/dev/asm*").isEmpty());
    assertEquals("", oratab());
  }

  @Test
  public void keepsAsmWhileADatabaseUsesIt() throws Exception
  {
    configureAsm("has");
    // A database whose files live in +DATA makes the ASM check fail with a FatalException that
    // names it in quotes.
    OracleDb.create(m_home, "orcl", "orcl", "+DATA/orcl", "pw", "open");
    try
    {
      USMCheckConfig.checkConfig(silent("SIHA"));
      fail("ASM checked while orcl uses it");
    }
    catch (FatalException e)
    {
      assertTrue(e.getMessage(), e.getMessage().contains("'orcl'"));
    }

    setOratab("orcl");
    Properties p = silent(null);
    // Once the database is removed through the normal deconfig, with STORAGE_TYPE ASM detected,
    // the ASM check passes again.
    CheckConfig.checkConfig(p);
    assertEquals("ASM", p.getProperty("STORAGE_TYPE.orcl"));
    CleanConfig.cleanConfig(p);
    p = silent("SIHA");
    USMCheckConfig.checkConfig(p);
    assertEquals("true", p.getProperty("ASM_IN_HOME"));
  }

  @Test
  public void keepsClusterAsmWhileADatabaseUsesIt() throws Exception
  {
    configureAsm("crs");
    Properties p = silent("CRS");
    p.setProperty("CLUSTER_NODES", State.hostname());
    // Check passes first and the database appears only afterwards, so the clean step itself must
    // notice it and refuse, leaving disk group DATA registered.
    USMCheckConfig.checkConfig(p);
    OracleDb.create(m_home, "orcl", "orcl", "+DATA/orcl", "pw", "open");
    try
    {
      USMCleanConfig.cleanConfig(p);
      fail("ASM removed while orcl uses it");
    }
    catch (FatalException e)
    {
      assertTrue(e.getMessage(), e.getMessage().contains("'orcl'"));
    }
    assertTrue(Clusterware.exists(Clusterware.DISKGROUP, "DATA"));
  }

  @Test
  public void findsNoAsmInAHomeWithoutIt() throws Exception
  {
    Properties p = silent("SIHA");
    USMCheckConfig.checkConfig(p);
    assertEquals("false", p.getProperty("ASM_IN_HOME"));
    // With no ASM found, clean returns an empty collection.
    assertTrue(USMCleanConfig.cleanConfig(p).isEmpty());
  }

  @Test(expected = FatalException.class)
  public void refusesAnUnknownHomeType() throws Exception
  {
    // checkConfig throws FatalException for HOME_TYPE SIHA, although USMCheckConfig accepts it in
    // the tests above.
    CheckConfig.checkConfig(silent("SIHA"));
  }
}
