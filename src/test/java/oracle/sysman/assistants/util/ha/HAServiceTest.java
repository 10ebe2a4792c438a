package oracle.sysman.assistants.util.ha;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The rules ConfigureHAServicesStep rests on: a service read from the
 * cluster knows its configured TAF and instance roles, tells a change from
 * them and can go back to them, and a clone changes on its own.
 */
public class HAServiceTest
{
  private HAService loaded()
  {
    HAService svc = new HAService("oltp", "orcl", new String[] { "orcl1", "orcl2" });
    svc.setTAF("basic");
    return svc;
  }

  @Test
  public void tafChangeIsToldFromTheConfiguredOneAndUndone()
  {
    HAService svc = loaded();
    assertEquals(svc.getPreviousTAF(), svc.getTAF());
    assertEquals("BASIC", svc.getTAFString());

    svc.setTAF("PRECONNECT");
    assertTrue(svc.getTAF() != svc.getPreviousTAF());
    HAService removed = (HAService) svc.clone();
    removed.resetTAF();
    assertEquals("BASIC", removed.getTAFString());
    assertEquals("PRECONNECT", svc.getTAFString());
  }

  @Test
  public void instanceRolesChangeAndGoBackPerService()
  {
    HAService svc = loaded();
    svc.setInstanceStatus("orcl2", 2);
    svc.setInstanceStatus("orcl3", 1);
    assertArrayEquals(new String[] { "orcl1", "orcl3" }, svc.getInstances(1));
    assertArrayEquals(new String[] { "orcl2" }, svc.getInstances(2));

    HAService copy = (HAService) svc.clone();
    copy.resetInstancesStatus();
    assertArrayEquals(new String[] { "orcl1", "orcl2" }, copy.getInstances(1));
    assertEquals(0, copy.getInstanceStatus("orcl3"));
    assertEquals(2, svc.getInstanceStatus("orcl2"));
  }
}
