/*
 * Drives rconfig end to end against one home that lives for the whole class.
 * singleInstanceDatabase builds a two-node cluster of this host and node2, an open archivelog
 * database orcl and an oratab naming it. request fills a sample's placeholders into a new
 * temporary file. rconfig runs that file and reads back its result. stdout swaps System.out and
 * System.in around one run, so both the file form and the standard-input form can be watched. The
 * static s_home and s_oratab are shared by every helper, and restore puts the global oratab path
 * and ORACLE_HOME back afterwards.
 */
package oracle.sysman.assistants.rconfig;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import oracle.standin.Clusterware;
import oracle.standin.OracleDb;
import oracle.standin.State;
import oracle.sysman.assistants.StandinHome;
import oracle.sysman.assistants.util.Oratab;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * rconfig from its entry on the sample requests (samples/): a single-instance
 * database orcl (archivelog, with a recovery area) of a two-node cluster of this
 * machine is checked, converted to the cluster database orcl (orcl1, orcl2), loses
 * its instance orcl2 and gets it back; Enterprise Manager's form reads the request
 * from standard input; ASM is created on the two nodes. The tests run in name order: each works on what the one
 * before left.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RConfigTest
{
  /**
   * A class rule, so the home and its root folder last across all tests; a per-test rule would
   * wipe the state the later tests build on.
   */
  @ClassRule
  public static StandinHome tmp = new StandinHome();

  /**
   * Oracle home of the rule, set once in singleInstanceDatabase and read by request and the tests.
   */
  private static String s_home;
  /**
   * Path of the oratab written for orcl; Oratab.ORATAB_FILE points at it for the whole class.
   */
  private static String s_oratab;

  @BeforeClass
  public static void singleInstanceDatabase() throws Exception
  {
    s_home = tmp.home();
    // The local host name is given as the first node and node2 as the second; request later fills
    // @NODE1@ and @NODE2@ from State.nodes().
    String node = InetAddress.getLocalHost().getHostName();
    Clusterware.install("crs", s_home, Arrays.asList(node, "node2"));
    Properties crs = Clusterware.config();
    crs.setProperty("version", "11.2.0.4.0");   // the database's release
    // Written back under Clusterware.CONFIG so the edited release is what is stored.
    State.save(Clusterware.CONFIG, crs);
    File inventory = new File(s_home, "oraInventory/homes.properties");
    String homes = new String(Files.readAllBytes(inventory.toPath()), "UTF-8");
    // Every occurrence of home.1.nodes= gets both node names put in front of its value, so the
    // inventory lists the home on this host and node2; if the key is absent the file is written
    // back unchanged.
    Files.write(inventory.toPath(), homes.replace("home.1.nodes=", "home.1.nodes=" + node + ",node2").getBytes("UTF-8"));
    // orcl is created open, in archivelog mode, with its data under oradata/orcl and its recovery
    // area under oradata/fra of the rule's root; d_ later checks that both moved under shared.
    OracleDb.create(s_home, "orcl", "orcl", path("oradata/orcl"), "oracle", "archivelog",
                    "recovery=" + path("oradata/fra"), "open");
    s_oratab = path("oratab");
    // An oratab with the single entry orcl, this home and flag N, overwriting any file at that
    // path.
    Files.write(new File(s_oratab).toPath(), ("orcl:" + s_home + ":N\n").getBytes("UTF-8"));
    // A global static swapped for the class; restore resets it to DEFAULT_ORATAB_FILE so other
    // test classes read the default again.
    Oratab.ORATAB_FILE = s_oratab;
    // j_ passes the same value as -D to its child JVM, because system properties set here are not
    // inherited by another process.
    System.setProperty("ORACLE_HOME", s_home);
    // Targets for the conversion; d_ asserts that the spfile, the data files and
    // db_recovery_file_dest end up below them.
    new File(path("shared/oradata")).mkdirs();
    new File(path("shared/fra")).mkdirs();
  }

  @AfterClass
  public static void restore()
  {
    Oratab.ORATAB_FILE = Oratab.DEFAULT_ORATAB_FILE;
    System.clearProperty("ORACLE_HOME");
  }

  /**
   * Resolves a name against the rule's root, e.g. path("oratab") gives <root>/oratab; the name may
   * contain slashes for subfolders.
   */
  private static String path(String name)
  {
    return new File(tmp.getRoot(), name).getPath();
  }

  /** The sample with its placeholders filled, as the README's sed does. */
  static String request(String sample, String from, String to) throws Exception
  {
    // Placeholders are replaced in turn: home, scratch root, then the two node names. samples is a
    // relative path, so the tests must run from the directory that holds it.
    String xml = new String(Files.readAllBytes(new File("samples", sample).toPath()), "UTF-8")
      .replace("@ORACLE_HOME@", s_home).replace("@SCRATCH@", tmp.getRoot().getPath())
      .replace("@NODE1@", State.nodes().get(0)).replace("@NODE2@", State.nodes().get(1));
    // An optional second replacement, applied to every occurrence after the placeholders, alters
    // one detail of the sample, e.g. c_ turns node2 into node3. A null from skips it, and an empty
    // to deletes the text, as k_ does.
    if (from != null)
      xml = xml.replace(from, to);
    // Each call creates a new uniquely named file under the root, so repeated uses of one sample
    // never overwrite an earlier request or its .result file.
    File f = File.createTempFile("request", ".xml", tmp.getRoot());
    Files.write(f.toPath(), xml.getBytes("UTF-8"));
    return f.getPath();
  }

  /** Runs rconfig on the request; gives the result XML (standard output where it writes none). */
  static String rconfig(String request) throws Throwable
  {
    // The result is written next to the request as <request>.result; when no such file exists
    // after the run, the captured standard output is returned instead.
    File result = new File(request + ".result");
    String out = stdout(request, result.getPath(), null);
    return result.exists() ? new String(Files.readAllBytes(result.toPath()), "UTF-8") : out;
  }

  /** Runs rconfig (the EM form where request is null, reading stdin), giving its standard output. */
  static String stdout(String request, String result, String stdin) throws Throwable
  {
    // Both streams are kept so the finally block restores them even when RConfig throws, as it
    // does in g_.
    PrintStream out = System.out;
    InputStream in = System.in;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // Autoflush is on, and the encoding is UTF-8 to match the decoding at the end.
    System.setOut(new PrintStream(buf, true, "UTF-8"));
    try
    {
      // A null request selects the EM form: the file named by stdin becomes System.in, and the
      // three-argument constructor reads the request from there.
      if (request == null)
      {
        System.setIn(new ByteArrayInputStream(Files.readAllBytes(new File(stdin).toPath())));
        new RConfig(true, true, "DBCONTROL");
      }
      else
        new RConfig(request, result);
    }
    finally
    {
      System.setOut(out);
      System.setIn(in);
    }
    // Decoded only after the streams are restored; if RConfig threw, this line is not reached and
    // the exception goes to the caller.
    return buf.toString("UTF-8");
  }

  private static int count(String text, String part)
  {
    // Counts non-overlapping literal occurrences: quote makes the part literal, and limit -1 keeps
    // trailing empty strings so a match at the end still counts. For example, "a<b>a" with part
    // "a" splits into "", "<b>" and "", three pieces, which gives 2.
    return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
  }

  private static String table(String db, String name) throws Exception
  {
    // The lines of databases/<db>/<name>, turned into the bracketed, comma-separated text the
    // assertions compare against, e.g. [1|PUBLIC|orcl1].
    return State.lines("databases/" + db + "/" + name).toString();
  }

  @Test
  public void a_verifyOnlyRunsThePrechecksAlone() throws Throwable
  {
    String xml = rconfig(request("ConvertToRAC_verify_only.xml", null, null));
    assertTrue(xml, xml.contains("<Result code=\"0\">"));
    // A verify-only run must leave orcl unregistered in the cluster and still open as a single
    // instance.
    assertFalse(Clusterware.exists(Clusterware.DATABASE, "orcl"));
    assertEquals("OPEN", OracleDb.status("orcl"));
  }

  @Test
  public void b_checkStepsEachReport() throws Throwable
  {
    String xml = rconfig(request("ConvertToRAC_checks.xml", null, null));
    // The checks sample must give four passing results and two Software Installed entries, and the
    // listener check must report a port.
    assertEquals(xml, 4, count(xml, "<Result code=\"0\">"));
    assertEquals(xml, 2, count(xml, "Software Installed"));
    assertTrue(xml, xml.contains("<ExistingListenerPort>"));
  }

  @Test
  public void c_failingCheckIsReportedAndEndsTheRequest() throws Throwable
  {
    // node3 is not an installed node, so the node check fails; LocalNodeCheck is still reported,
    // and the absence of OptionsCheck shows that no later check ran.
    String xml = rconfig(request("ConvertToRAC_checks.xml", "name=\"node2\"", "name=\"node3\""));
    assertTrue(xml, xml.contains("<LocalNodeCheck>"));
    assertTrue(xml, xml.contains("The cluster is not configured or is not running on node: node3"));
    assertFalse(xml, xml.contains("<OptionsCheck>"));
  }

  @Test
  public void d_convertMakesTheClusterDatabase() throws Throwable
  {
    // Converts orcl: orcl1 runs here and orcl2 on node2, and the old single instance is down
    // afterwards.
    String xml = rconfig(request("ConvertToRAC_verify_yes.xml", null, null));
    assertTrue(xml, xml.contains("<Instance SID=\"orcl1\""));
    assertTrue(xml, xml.contains("<Instance SID=\"orcl2\" Node=\"node2\">"));

    Properties db = assertTwoInstancesRun();
    assertEquals("DOWN", OracleDb.status("orcl"));
    // The spfile path comes from the cluster resource; its text also serves as the failure message
    // of the assertions below.
    String spfile = new String(Files.readAllBytes(new File(db.getProperty("spfile")).toPath()), "UTF-8");
    assertTrue(spfile, db.getProperty("spfile").startsWith(path("shared/oradata")));
    assertTrue(spfile, spfile.contains("*.cluster_database=true"));
    assertTrue(spfile, spfile.contains("orcl2.undo_tablespace=UNDOTBS2"));
    assertTrue(spfile, spfile.contains("*.db_recovery_file_dest='" + path("shared/fra") + "'"));
    assertTrue(spfile, spfile.contains("*.remote_listener="));
    // matches needs the whole string, hence the .* on both sides; [^,]* keeps the middle field
    // within one entry of the bracketed list.
    assertTrue(table("ORCL", "registry"), table("ORCL", "registry").matches(".*RAC\\|[^,]*\\|VALID.*"));
    // Every data file must have moved under shared/oradata.
    for (String f : State.lines("databases/ORCL/datafiles"))
      assertTrue(f, f.contains(path("shared/oradata")));
  }

  @Test
  public void e_deleteInstanceTakesOutOrcl2() throws Throwable
  {
    // Works on the cluster database d_ made: afterwards only orcl1 is left, thread 2 and UNDOTBS2
    // are gone, and orcl2's init file in dbs is removed.
    String xml = rconfig(request("DeleteInstanceFromRAC.xml", null, null));
    assertTrue(xml, xml.contains("The database instance orcl2 has been deleted"));
    assertEquals("orcl1", Clusterware.load(Clusterware.DATABASE, "orcl").getProperty("instances"));
    assertEquals("[1|PUBLIC|orcl1]", table("ORCL", "threads"));
    assertFalse(table("ORCL", "tablespaces").contains("UNDOTBS2"));
    assertFalse(new File(s_home, "dbs/initorcl2.ora").exists());
  }

  @Test
  public void f_addInstanceBringsOrcl2Back() throws Throwable
  {
    // DBCA's command line, as the machine's other users see it
    File dbca = new File(s_home, "bin/dbca");
    String standin = new String(Files.readAllBytes(dbca.toPath()), "UTF-8");
    // Every "exec " in the dbca script gets a line before it that writes the script's arguments to
    // dbca.args, which is read after the run.
    Files.write(dbca.toPath(), standin.replace("exec ", "echo \"$@\" > " + path("dbca.args") + "\nexec ").getBytes("UTF-8"));
    String xml = rconfig(request("AddInstanceToRAC.xml", null, null));
    assertTrue(xml, xml.contains("The database instance orcl2 has been added"));
    assertTrue(xml, xml.contains("100% complete"));
    assertEquals("node2", assertTwoInstancesRun().getProperty("instance.orcl2.node"));
    String args = new String(Files.readAllBytes(new File(path("dbca.args")).toPath()), "UTF-8");
    // The value oracle was the fifth argument of OracleDb.create for orcl. Splitting on single
    // spaces means only an argument that is exactly oracle fails the test, not one that merely
    // contains it.
    assertFalse(args, Arrays.asList(args.trim().split(" ")).contains("oracle"));
  }

  /** orcl1 and orcl2 are registered, open and have their threads; gives the database's resource. */
  private static Properties assertTwoInstancesRun() throws Exception
  {
    Properties db = Clusterware.load(Clusterware.DATABASE, "orcl");
    assertEquals("orcl1,orcl2", db.getProperty("instances"));
    assertEquals("true", db.getProperty("instance.orcl2.running"));
    assertEquals("OPEN", OracleDb.status("orcl1"));
    assertEquals("OPEN", OracleDb.status("orcl2"));
    // The thread table must list exactly threads 1 and 2, both PUBLIC, in that order.
    assertEquals("[1|PUBLIC|orcl1, 2|PUBLIC|orcl2]", table("ORCL", "threads"));
    return db;
  }

  @Test
  public void g_emAsyncJobGivesTextAndThrowsFailures() throws Throwable
  {
    // After f_ has put orcl2 back, the delete request with verify set to NO is fed through
    // standard input; the EM form prints one line of text instead of XML.
    String text = stdout(null, null, request("DeleteInstanceFromRAC.xml", "verify=\"YES\"", "verify=\"NO\""));
    assertEquals("Operation Succeeded. The database instance orcl2 has been deleted from the Cluster Database.",
                 text.trim());
    try
    {
      // the single-instance orcl is down since the conversion
      stdout(null, null, request("ConvertToRAC_checks.xml", null, null));
      fail("the failure was not thrown back");
    }
    catch (RConfigException e)
    {
      // The EM form throws the failure as RConfigException, whose message starts with the database
      // error.
      assertTrue(e.getMessage(), e.getMessage().startsWith("ORA-01034: ORACLE not available"));
    }
  }

  @Test
  public void ga_addInstanceByPrefixNamesItOnce() throws Throwable
  {
    // An InstancePrefix element is inserted just after the node list. g_ deleted orcl2 again, so
    // this run must add it back, named orcl2 and on node2.
    String xml = rconfig(request("AddInstanceToRAC.xml", "</n:NodeList>",
                                 "</n:NodeList>\n      <n:InstancePrefix>orcl</n:InstancePrefix>"));
    assertTrue(xml, xml.contains("The database instance orcl2 has been added"));
    assertEquals("node2", assertTwoInstancesRun().getProperty("instance.orcl2.node"));
  }

  @Test
  public void h_createASMMakesTheInstancesAndDiskGroup() throws Throwable
  {
    // Adds a disk of size 1024 under asmdisks; the diskgroup line must later show the same 1024.
    OracleDb.addAsmDisk(path("asmdisks/disk1"), 1024);
    String xml = rconfig(request("CreateASM.xml", null, null));
    // Three passing results, two ASM instances, +ASM2 started, and the DATA group mounted with
    // external redundancy and registered in the cluster.
    assertEquals(xml, 3, count(xml, "<Result code=\"0\">"));
    assertTrue(xml, xml.contains("<UsmcaStep>"));
    assertEquals(2, OracleDb.asmInstances().size());
    assertEquals("STARTED", OracleDb.status("+ASM2"));
    assertTrue(State.lines("asm/diskgroups").get(0).startsWith("DATA|EXTERN|MOUNTED|1024|"));
    assertTrue(Clusterware.exists(Clusterware.DISKGROUP, "DATA"));
  }

  @Test
  public void i_convertToClusteredASMIsRefused() throws Throwable
  {
    // The conversion request is answered with code 1 and a refusal message rather than being
    // carried out.
    String xml = rconfig(request("ConvertToClusteredASM.xml", null, null));
    assertTrue(xml, xml.contains("<Result code=\"1\">"));
    assertTrue(xml, xml.contains("ASM conversion is no longer a supported operation in RCONFIG."));
  }

  @Test
  public void j_usageAndUnreadableRequests() throws Throwable
  {
    // Runs RConfig's main with no arguments in a separate JVM, with its error stream merged into
    // its output.
    Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                                   "-DORACLE_HOME=" + s_home, "-cp", System.getProperty("java.class.path"),
                                   RConfig.class.getName()).redirectErrorStream(true).start();
    // All output is read before waitFor, so the child cannot block on a full pipe while the test
    // waits for it to exit.
    String out = new String(readAll(p.getInputStream()), "UTF-8");
    assertEquals(0, p.waitFor());
    assertEquals("Usage: rconfig input.xml output.xml", out.trim());

    // A request path that does not exist still yields a result with code 1 and the parser's
    // FileNotFoundException.
    String xml = rconfig(path("missing.xml"));
    assertTrue(xml, xml.contains("<Result code=\"1\">"));
    assertTrue(xml, xml.contains("ParserException:java.io.FileNotFoundException"));
    File bad = new File(path("bad.xml"));
    // An unclosed document makes the parser fail with a SAXParseException.
    Files.write(bad.toPath(), "<RConfig><ConvertToRAC>".getBytes("UTF-8"));
    xml = rconfig(bad.getPath());
    assertTrue(xml, xml.contains("ParserException:org.xml.sax.SAXParseException"));
  }

  @Test
  public void k_asmOptionsCheckNeedsNoDiskString() throws Throwable
  {
    // Deletes the ASMDiskString element entirely; the ASM options check must still pass.
    String xml = rconfig(request("CreateASM.xml",
                                 "<n:ASMDiskString>" + path("asmdisks/*") + "</n:ASMDiskString>", ""));
    // Cuts the text between the opening and closing tags. If either tag is missing, indexOf gives
    // -1 and substring throws, which fails the test.
    String check = xml.substring(xml.indexOf("<ASMOptionsCheck>"), xml.indexOf("</ASMOptionsCheck>"));
    assertTrue(xml, check.contains("<Result code=\"0\">"));
  }

  @Test
  public void l_resultThatCannotBeWrittenIsPrinted() throws Throwable
  {
    // The result lies in a folder that does not exist, so it cannot be written, and the checks
    // must appear on standard output instead.
    String out = stdout(request("ConvertToRAC_checks.xml", null, null), path("missing/result.xml"), null);
    assertTrue(out, out.contains("<LocalNodeCheck>"));
  }

  private static byte[] readAll(InputStream in) throws Exception
  {
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    byte[] b = new byte[4096];
    // Reads in 4096-byte chunks until end of stream, keeping only the n bytes each read filled.
    for (int n; (n = in.read(b)) != -1; )
      buf.write(b, 0, n);
    return buf.toByteArray();
  }
}
