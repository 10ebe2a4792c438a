/*
 * Points the static Oratab.ORATAB_FILE at a temporary file seeded with a comment and an unrelated
 * entry, and puts the old value back after each test. The tests check that Oratab and OratabOPS
 * touch only this home's lines. The single-instance tests add, rename and remove an entry, and the
 * node test removes one and reads back its autostart flag. A deleted file must fail with
 * InstanceAccessException.
 */
package oracle.sysman.assistants.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import oracle.standin.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Oratab entries of one home, added, renamed and removed as Oratab.main does, leaving other
 * lines alone; the cluster form works on a node's oratab and remembers the removed entry's
 * autostart flag.
 */
public class OratabTest
{
  /**
   * The lines every test expects to survive unchanged.
   */
  private static final List<String> OTHERS = Arrays.asList("# oratab", "orcl:/u01/other:N");

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private String m_saved;
  private File m_oratab;
  private String m_home;

  @Before
  public void setUp() throws Exception
  {
    // ORATAB_FILE is static, so tearDown restores it; without that, later tests would keep writing
    // to this test's temporary file.
    m_saved = Oratab.ORATAB_FILE;
    m_oratab = tmp.newFile("oratab");
    Files.write(m_oratab.toPath(), OTHERS);
    Oratab.ORATAB_FILE = m_oratab.getPath();
    m_home = tmp.newFolder("home").getPath();
  }

  @After
  public void tearDown()
  {
    Oratab.ORATAB_FILE = m_saved;
  }

  @Test
  public void entryIsAddedRenamedWithItsAutostartAndRemoved() throws Exception
  {
    Oratab oratab = new Oratab(m_home);
    // The last argument is the autostart flag. isAutoStart("prod") being true after the rename
    // shows the rename carries it over even with all its own flags false.
    oratab.addEntry("orcl", false, true);
    assertTrue(oratab.isSIDPresent("orcl"));
    assertTrue(Files.readAllLines(m_oratab.toPath()).containsAll(OTHERS));

    oratab.renameEntry("orcl", "prod", false, false, false, false);
    assertFalse(oratab.isSIDPresent("orcl"));
    assertTrue(oratab.isAutoStart("prod"));

    oratab.removeEntry("prod");
    // After removal the file must equal the seed lines exactly, so no blank or leftover line may
    // remain.
    assertEquals(OTHERS, Files.readAllLines(m_oratab.toPath()));
  }

  @Test
  public void entryAddedWithAUserKeepsItsAutostart() throws Exception
  {
    Oratab oratab = new Oratab(m_home);
    // The five-argument form, with both extra arguments null, must keep the autostart flag as
    // well.
    oratab.addEntry("orcl", false, true, null, null);
    assertTrue(oratab.isAutoStart("orcl"));
  }

  @Test
  public void nodeEntryRemembersItsAutostartWhenRemoved() throws Exception
  {
    OratabOPS oratab = new OratabOPS(m_home, false);
    String node = State.hostname();
    oratab.addEntry("rac", "rac1", node, true);
    assertTrue(oratab.isSIDPresent("rac"));

    oratab.removeEntry("rac", "rac1", node);
    // The flag remembered by removeEntry is true because the entry was added with autostart true.
    assertTrue(oratab.getIsAutoStartAfterRemoveEntryCall());
    assertEquals(OTHERS, Files.readAllLines(m_oratab.toPath()));
    try
    {
      // renameEntry on OratabOPS must throw InstanceAccessException.
      oratab.renameEntry("rac", "rac1", "rac2", node);
      fail("renamed on a node");
    }
    catch (InstanceAccessException e)
    {
      // not offered for a cluster
    }
  }

  @Test(expected = InstanceAccessException.class)
  public void missingOratabCannotBeRead() throws Exception
  {
    // With the file gone, even a lookup must fail.
    m_oratab.delete();
    new Oratab(m_home).isSIDPresent("orcl");
  }
}
