/*
 * Writes a small init.ora and its included file into a temporary folder, reads them through
 * InitParameterFile, and checks parsed values, a clone's separate edits and the file as re-read
 * after saving. The second test changes only the ifile parameter's value and saves the included
 * file before the parent. Re-reading the parent must then follow the new quoted path.
 */
package oracle.sysman.assistants.util.initParam;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An init.ora read with its included file and repeated values, cloned, changed and written
 * back (the old file kept aside); the original stays as it was read.
 */
public class InitParameterFileTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void readCloneChangeAndWriteBack() throws Exception
  {
    File inc = tmp.newFile("inc.ora");
    Files.write(inc.toPath(), Arrays.asList("sga_target=600M"));
    File init = tmp.newFile("init.ora");
    // These lines cover three parsing cases. Spaces around "=" and a trailing "# sessions" must
    // give the plain integer 150. The two control_files lines must merge into one list,
    // "(/u01/c1.ctl , /u01/c2.ctl)". The orcl2 prefix must be reachable only through the
    // two-argument getValue.
    Files.write(init.toPath(), Arrays.asList("# orcl", "db_name=orcl", "processes = 150 # sessions",
      "control_files=(/u01/c1.ctl)", "control_files=(/u01/c2.ctl)", "orcl2.instance_number=2",
      "db_block_size=8192", "ifile=" + inc.getPath()));

    InitParameterFile file = new InitParameterFile(init.getPath(), false);
    assertEquals(Integer.valueOf(150), file.getIntValue("processes"));
    assertEquals("(/u01/c1.ctl , /u01/c2.ctl)", file.getValue("control_files"));
    assertEquals("2", file.getValue("orcl2", "instance_number"));
    // sga_target appears only in inc.ora, so reading it through the parent proves the ifile line
    // was followed while parsing.
    assertEquals("600M", file.getValue("sga_target"));

    InitParameterFile copy = (InitParameterFile) file.clone();
    copy.setParameter("processes", 300);
    copy.setParameter("orcl3", "instance_number", "3");
    copy.deleteParameter("db_block_size");
    copy.commentParameter("db_name");
    // The clone took all four edits, but the original still reads "150", so the clone's parameters
    // must not be shared with the original.
    assertEquals("150", file.getValue("processes"));
    copy.save();
    // After save, the folder holds two names starting with init.ora: the rewritten file and the
    // old one kept aside. Only the prefix is checked, not the backup's name.
    assertEquals(2, tmp.getRoot().list((dir, name) -> name.startsWith("init.ora")).length);

    InitParameterFile back = new InitParameterFile(init.getPath(), false);
    assertEquals("300", back.getValue("processes"));
    assertEquals("3", back.getValue("orcl3", "instance_number"));
    // A deleted parameter and a commented-out one both read back as null.
    assertNull(back.getValue("db_block_size"));
    assertNull(back.getValue("db_name"));
    assertEquals("600M", back.getValue("sga_target"));
    try
    {
      // "300" is neither TRUE nor FALSE, so getBooleanValue has to throw BooleanFormatException
      // rather than return false.
      back.getBooleanValue("processes");
      fail("300 read as a boolean");
    }
    catch (BooleanFormatException e)
    {
      // not TRUE or FALSE
    }
  }

  @Test
  public void includedFileMovedToAQuotedName() throws Exception
  {
    File inc = tmp.newFile("inc.ora");
    Files.write(inc.toPath(), Arrays.asList("sga_target=600M"));
    File init = tmp.newFile("init.ora");
    Files.write(init.toPath(), Arrays.asList("db_name=orcl", "ifile=" + inc.getPath()));
    File other = new File(tmp.getRoot(), "other.ora");

    InitParameterFile file = new InitParameterFile(init.getPath(), false);
    for (Object entry : file.getParamList())
    {
      // The name is matched without regard to case. The new path is wrapped in single quotes, so
      // the reader must strip them when following the include.
      if (((Parameter) entry).getName().equalsIgnoreCase("ifile"))
        ((Parameter) entry).setValue("'" + other.getPath() + "'");
    }
    ((IFile) file.getIFiles().nextElement()).getInitFile().save();
    file.save();
    assertEquals("600M", new InitParameterFile(init.getPath(), false).getValue("sga_target"));
  }
}
