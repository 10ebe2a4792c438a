/*
 * Stand-in for Oracle Universal Installer's install area control, not available here: finds
 * the inventory folder (from the home's oraInst.loc unless given) and reads its inventory.
 */
package oracle.sysman.oii.oiic;

import java.io.File;

import oracle.standin.State;
import oracle.sysman.oii.oiii.OiiiInstallInventory;

public class OiicInstallAreaControl
{
  private final String m_inventoryLoc;

  OiicInstallAreaControl(String oracleHome, String inventoryLoc)
  {
    if (inventoryLoc == null && oracleHome != null)
    {
      File loc = new File(oracleHome, "oraInst.loc");
      if (loc.isFile())
      {
        String inv = State.load(loc).getProperty("inventory_loc");
        if (inv != null && inv.trim().length() > 0)
        {
          File f = new File(inv.trim());
          inventoryLoc = (f.isAbsolute() ? f : new File(oracleHome, inv.trim())).getAbsolutePath();
        }
      }
    }
    m_inventoryLoc = inventoryLoc;
  }

  /** The inventory folder; null where the home names none. */
  public String getInventoryLocation()
  {
    return m_inventoryLoc;
  }

  public OiiiInstallInventory getInstallInventory()
  {
    return new OiiiInstallInventory(m_inventoryLoc);
  }
}
