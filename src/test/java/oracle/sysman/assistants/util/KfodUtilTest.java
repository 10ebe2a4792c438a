package oracle.sysman.assistants.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import oracle.sysman.assistants.StandinHome;

/** KfodUtil runs the home's kfod, which answers from the ASM state (deconfig's view of ASM when it is down). */
public class KfodUtilTest
{
  @Rule
  public StandinHome tmp = new StandinHome();

  private String m_home;

  @Before
  public void setUpHome() throws Exception
  {
    m_home = tmp.home();
    File asm = new File(tmp.state(), "asm");
    asm.mkdirs();
    write(new File(asm, "diskstring"), "/dev/asm*\n");
    write(new File(asm, "disks"), "/dev/asmdisk1 1024 data\n/dev/asmdisk2 1024 DATA\n"
                                  + "/dev/asmdisk3 512 -\n/dev/sdq1 2048 fra\n/scratch/d1 100 reco\n");
    write(new File(asm, "instances"), "+ASM1 node1\n+ASM2 node2.example.com\n");
  }

  private static void write(File f, String text) throws Exception
  {
    Files.write(f.toPath(), text.getBytes("UTF-8"));
  }

  @Test
  public void readsDiskGroupsAndInstancesFromKfod() throws Exception
  {
    assertEquals("/dev/asm*", KfodUtil.getDiskString(m_home));

    HashMap groups = KfodUtil.getDiskgroupDiskMap(m_home, "/dev/asm*,/scratch/d?");
    assertEquals(2, groups.size());
    assertEquals(Arrays.asList("/dev/asmdisk1", "/dev/asmdisk2"), (ArrayList) groups.get("DATA"));
    assertEquals(Arrays.asList("/scratch/d1"), (ArrayList) groups.get("RECO"));

    HashMap insts = KfodUtil.getInstances(m_home, new String[] { "node1.example.com", "node2", "node3" });
    assertEquals("+ASM1", insts.get("node1.example.com"));
    assertEquals("+ASM2", insts.get("node2"));
    assertFalse(insts.containsKey("node3"));
  }

  @Test(expected = KfodException.class)
  public void homeWithoutKfodFails() throws Exception
  {
    KfodUtil.getInstances(tmp.newFolder("emptyhome").getPath(), new String[] { "node1" });
  }
}
