/*
 * Checks KfodUtil against ASM built by the test. setUpAsm installs clusterware on two nodes, adds
 * five disks and runs Usmca silently to create three disk groups. Each test then asks KfodUtil
 * about that home for the disk string, the disk-to-group map or the node-to-instance map. It does
 * so with ASM running and again with both instances shut down. A folder holding no kfod must make
 * getInstances throw KfodException.
 */
package oracle.sysman.assistants.util;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import oracle.standin.Clusterware;
import oracle.standin.OracleDb;
import oracle.standin.State;
import oracle.sysman.assistants.StandinHome;
import oracle.sysman.assistants.usmca.Usmca;

/** KfodUtil runs the home's kfod, which answers from the host's ASM (deconfig's view of ASM when it is down). */
public class KfodUtilTest
{
  @Rule
  public StandinHome tmp = new StandinHome();

  private String m_home;
  private String m_node;

  /** A two-node cluster whose ASM (+ASM1, +ASM2) ASMCA made with the disk groups DATA, FRA and RECO. */
  @Before
  public void setUpAsm() throws Exception
  {
    m_home = tmp.home();
    m_node = State.hostname();
    // The assertions below expect +ASM1 on this host and +ASM2 on node2, which is the order of
    // this node list.
    Clusterware.install("crs", m_home, Arrays.asList(m_node, "node2"));
    OracleDb.addAsmDisk("/dev/asmdisk1", 1024);
    OracleDb.addAsmDisk("/dev/asmdisk2", 1024);
    // /dev/asmdisk3 is added to the host but joins none of the disk groups in the Usmca call
    // below.
    OracleDb.addAsmDisk("/dev/asmdisk3", 512);
    OracleDb.addAsmDisk("/dev/sdq1", 2048);
    OracleDb.addAsmDisk("/scratch/d1", 100);
    // The asm_diskstring set here is what getDiskString reports later, but with a space after the
    // comma. FRA's only disk, /dev/sdq1, lies outside the narrower /dev/asm* pattern the test
    // passes to getDiskgroupDiskMap.
    new Usmca(m_home).execute(new String[] { "-silent", "-configureASM", "-sysAsmPassword", "pw",
      "-asmMonitorPassword", "pw", "-param", "asm_diskstring=/dev/*,/scratch/d?",
      "-diskGroupName", "data", "-redundancy", "NORMAL", "-disk", "/dev/asmdisk1", "-disk", "/dev/asmdisk2",
      "-diskGroupName", "fra", "-redundancy", "EXTERNAL", "-disk", "/dev/sdq1",
      "-diskGroupName", "reco", "-redundancy", "EXTERNAL", "-disk", "/scratch/d1" });
  }

  @Test
  public void readsDiskGroupsAndInstancesFromKfod() throws Exception
  {
    assertEquals("/dev/*, /scratch/d?", KfodUtil.getDiskString(m_home));

    // The pattern /dev/asm*,/scratch/d? matches asmdisk1 to 3 and d1 but not sdq1, so FRA drops
    // out and only DATA and RECO remain. The group names come back in upper case although they
    // were created in lower case.
    HashMap groups = KfodUtil.getDiskgroupDiskMap(m_home, "/dev/asm*,/scratch/d?");
    assertEquals(2, groups.size());
    assertEquals(Arrays.asList("/dev/asmdisk1", "/dev/asmdisk2"), (ArrayList) groups.get("DATA"));
    assertEquals(Arrays.asList("/scratch/d1"), (ArrayList) groups.get("RECO"));

    // The fully qualified node2.example.com must map to node2's +ASM2. node3, which is not in the
    // cluster, must get no key at all.
    HashMap insts = KfodUtil.getInstances(m_home, new String[] { m_node, "node2.example.com", "node3" });
    assertEquals("+ASM1", insts.get(m_node));
    assertEquals("+ASM2", insts.get("node2.example.com"));
    assertFalse(insts.containsKey("node3"));
  }

  @Test
  public void stoppedAsmKeepsItsDiskStringAndRunsNowhere() throws Exception
  {
    OracleDb.shutdown("+ASM1", "immediate");
    OracleDb.shutdown("+ASM2", "immediate");
    // With both instances down, the disk string still reads back unchanged and getInstances
    // returns an empty map rather than throwing.
    assertEquals("/dev/*, /scratch/d?", KfodUtil.getDiskString(m_home));
    assertTrue(KfodUtil.getInstances(m_home, new String[] { m_node, "node2" }).isEmpty());
  }

  @Test(expected = KfodException.class)
  public void homeWithoutKfodFails() throws Exception
  {
    // newFolder gives an empty directory, so there is no kfod there to run.
    KfodUtil.getInstances(tmp.newFolder("emptyhome").getPath(), new String[] { "node1" });
  }
}
