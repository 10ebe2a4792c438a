package oracle.sysman.assistants.util.deconfig;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Test;

/** The list forms deconfig keeps in its properties and sends to ASM. */
public class StringUtilTest
{
  @Test
  public void diskGroupNamesTakeOneForm()
  {
    // discovered names and OCR locations ("+DATA") must compare equal
    assertEquals("+DATA,+FRA", StringUtil.diskGroupNameManipulator("data, +fra ,+DATA", true));
    // Without the '+' form the prefix is dropped, but the names are still upper-cased.
    assertEquals("DATA,FRA", StringUtil.diskGroupNameManipulator("+DATA,fra", false));
    // Null input gives an empty string.
    assertEquals("", StringUtil.diskGroupNameManipulator(null, true));
  }

  @Test
  public void diskStringIsQuotedForAlterSystem()
  {
    // Both kinds of quote are stripped first; refineInputDiskString then puts single quotes back
    // round each entry and joins them with no spaces.
    String entered = StringUtil.removeQuotesFromString("'/dev/sd*', \"ORCL:*\"");
    assertEquals("'/dev/sd*','ORCL:*'", StringUtil.refineInputDiskString(entered));
  }

  @Test
  public void parameterValuesSplitIntoListsOnce()
  {
    ArrayList files = new ArrayList();
    // v$parameter gives control_files as one comma separated value
    StringUtil.addStringArrayToList(files, new String[] { "/u01/c1.ctl, /u01/c2.ctl", "/u01/c1.ctl" });
    // Each value is split on commas and trimmed, and a path already in the list is not added
    // again.
    assertEquals("/u01/c1.ctl,/u01/c2.ctl", StringUtil.listToString(files));
    // Blank entries are dropped, so three commas' worth of text gives two items.
    assertEquals(2, StringUtil.convertToList(" a, ,b ").size());
    assertTrue(StringUtil.convertToList(null).isEmpty());
  }
}
