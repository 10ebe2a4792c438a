/*
 * Checks INIFile's reading, typed values and writing back against small files. Each test writes
 * one test.ini through write and opens it; where it saves, it opens the file again to see what was
 * kept.
 */
package oracle.sysman.assistants.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class INIFileTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * TemporaryFolder.newFile throws if test.ini already exists, so each test can call this once
   * only.
   */
  private File write(String text) throws IOException
  {
    File f = tmp.newFile("test.ini");
    Files.write(f.toPath(), text.getBytes("UTF-8"));
    return f;
  }

  @Test
  public void readsValuesAndListsAndWritesThemBack() throws Exception
  {
    File f = write("[General]\n# the tablespaces\nTABLESPACE_NAMES={\"SYSTEM\",\"USERS\"}\n"
                   + "COUNT=3\nENABLED=true\nNAME=\"orcl\"\n\n[Other]\nX=1\n");
    INIFile ini = new INIFile(f.getPath());
    // Section names match regardless of case, so general finds [General]; a missing key or a
    // missing section gives the default.
    assertEquals("orcl", ini.getProfileString("general", "NAME", null));
    assertEquals("dflt", ini.getProfileString("General", "MISSING", "dflt"));
    assertEquals("dflt", ini.getProfileString("NoSection", "NAME", "dflt"));
    // getValue types the text: a braced list of quoted items becomes String[], 3 an Integer, true
    // a Boolean, and a quoted string loses its quotes.
    assertArrayEquals(new String[] { "SYSTEM", "USERS" },
                      (String[]) ini.getValue("General", "TABLESPACE_NAMES", null));
    assertEquals(Integer.valueOf(3), ini.getValue("General", "COUNT", null));
    assertEquals(Boolean.TRUE, ini.getValue("General", "ENABLED", null));
    assertEquals("orcl", ini.getValue("General", "NAME", null));
    // Keys of a section come back in file order.
    assertEquals(Arrays.asList("TABLESPACE_NAMES", "COUNT", "ENABLED", "NAME"),
                 ini.getVarsInSection("General"));

    ini.setProfileString("General", "COUNT", "4");
    // Setting a key in a section that does not exist creates it; the quotes are stripped on
    // reading, giving z.
    ini.setProfileString("New", "Y", "\"z\"");
    ini.writeINIFile();

    INIFile again = new INIFile(f.getPath());
    assertEquals("4", again.getProfileString("General", "COUNT", null));
    assertEquals("z", again.getProfileString("New", "Y", null));
    assertEquals("1", again.getProfileString("Other", "X", null));
    // The comment line survives the rewrite.
    assertTrue(new String(Files.readAllBytes(f.toPath()), "UTF-8").contains("# the tablespaces"));
  }

  @Test
  public void emptyValueIsWrittenBackEmpty() throws Exception
  {
    File f = write("[General]\nEMPTY=\nX=1\n");
    INIFile ini = new INIFile(f.getPath());
    ini.setProfileString("General", "X", "2");
    ini.writeINIFile();

    // An empty value reads back as null, not as the default.
    assertNull(new INIFile(f.getPath()).getProfileString("General", "EMPTY", "dflt"));
  }

  @Test
  public void unrecognizedValuesAreRefused() throws Exception
  {
    INIFile ini = new INIFile(write("[General]\nWORD=abc\nLIST={SYSTEM,USERS}\n").getPath());
    try
    {
      ini.getValue("General", "WORD", null);
      fail("a bare word is neither number, boolean, list nor string");
    }
    catch (IOException expected)
    {
    }
    // Unquoted list items give null rather than an exception, unlike the bare word above.
    assertNull("list elements must be quoted", ini.getValue("General", "LIST", null));
  }
}
