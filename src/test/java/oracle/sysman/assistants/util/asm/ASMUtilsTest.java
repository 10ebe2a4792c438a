/*
 * Builds a one-node clusterware install, registers and starts +ASM1 through HAASMUtils, and
 * creates two disk groups over SQL. A new ASMUtils must then find the instance, its home and both
 * groups. FRA sits on the 2048 disk and DATA on the 1024 one, so FRA has more free space and is
 * chosen as best. A second test checks how ASMParameters joins quoted name lists.
 */
package oracle.sysman.assistants.util.asm;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import oracle.standin.Clusterware;
import oracle.standin.OracleDb;
import oracle.standin.State;
import oracle.sysman.assistants.StandinHome;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.hasi.HAASMUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;

import org.junit.Rule;
import org.junit.Test;

/**
 * ASM started through the clusterware: ASMUtils finds its instance and loads its disk groups,
 * the best one being the one with the most free space; an unknown disk group is refused.
 */
public class ASMUtilsTest
{
  @Rule
  public StandinHome tmp = new StandinHome();

  @Test
  public void diskGroupsOfTheLocalInstance() throws Exception
  {
    Clusterware.install("crs", tmp.home(), Arrays.asList(State.hostname()));
    HAUtils.getInstance(tmp.home());
    // The init file marks +ASM1 as an ASM instance.
    Files.write(new File(tmp.home(), "dbs/init+ASM1.ora").toPath(), "instance_type=asm\n".getBytes("UTF-8"));
    // Two candidate disks, sized 1024 and 2048 in the fifth field. Each becomes one disk group
    // below.
    State.writeLines("asm/disks", Arrays.asList("/dev/asmd1||||1024|CANDIDATE", "/dev/asmd2||||2048|CANDIDATE"));
    HAASMUtils ha = new HAASMUtils(tmp.home());
    ha.create();
    ha.start();
    assertEquals("STARTED", OracleDb.status("+ASM1"));
    SQLEngine sql = SQLEngine.getSQLEngine("+ASM1", new OracleHome(tmp.home()));
    // Connects with an empty user and password as SYSDBA. done is called before ASMUtils is used.
    sql.connect("", "", "SYSDBA");
    sql.executeSql("create diskgroup DATA external redundancy disk '/dev/asmd1'");
    sql.executeSql("create diskgroup FRA external redundancy disk '/dev/asmd2'");
    sql.done();

    ASMUtils asm = new ASMUtils();
    // initialize is given no home; it must find +ASM1 and its home from the clusterware set up
    // above.
    asm.initialize();
    assertEquals("+ASM1", asm.getSID());
    assertEquals(tmp.home(), asm.getASMOracleHome());
    asm.validateASMInstance();
    assertEquals(2, asm.getNumberOfDiskGroups());
    assertEquals("FRA", asm.getBestDiskgroup());
    assertTrue(asm.getFreeDiskSpace("DATA") < asm.getFreeDiskSpace("FRA"));
    try
    {
      // The error message must name the refused group.
      asm.validateDiskGroup("NONE");
      fail("an unknown disk group passed");
    }
    catch (InstanceAccessException e)
    {
      assertTrue(e.getMessage().contains("NONE"));
    }
  }

  @Test
  public void parameterListsKeepQuotedAndSimilarNames()
  {
    // Spaces after the commas are dropped and the quotes kept.
    assertEquals("'/dev/*','/scratch/d?'", ASMParameters.parseParameter("'/dev/*', '/scratch/d?'"));
    // The new name goes first. DATA is kept although it is a prefix of DATA2, and unquoted names
    // gain quotes.
    assertEquals("'DATA2','DATA','FRA'", ASMParameters.appendNparseParameter("DATA2", "DATA, 'FRA'"));
  }
}
