/*
 * Stand-in for Oracle Universal Installer's inventory session, not available here. It reads
 * the plain-file inventory of the stand-in home (see stubs/README.md, "The inventory"):
 * <home>/oraInst.loc names the inventory folder (inventory_loc=, a relative path being taken
 * from the home), whose homes.properties lists the homes; each home's components are in
 * <home>/inventory/components.
 */
package oracle.sysman.oii.oiic;

public class OiicStandardInventorySession
{
  private OiicInstallAreaControl m_control;

  /** A session on the inventory that the home's oraInst.loc points to. */
  public OiicStandardInventorySession(String oracleHome)
  {
    this(oracleHome, null);
  }

  /**
   * A session on the inventory folder given; where that is null, on the one that the home's
   * oraInst.loc points to. With neither, the inventory is empty.
   */
  public OiicStandardInventorySession(String oracleHome, String inventoryLoc)
  {
    m_control = new OiicInstallAreaControl(oracleHome, inventoryLoc);
  }

  public OiicInstallAreaControl getInstallAreaControl()
  {
    if (m_control == null)
      throw new IllegalStateException("inventory session ended");
    return m_control;
  }

  public void endSession()
  {
    m_control = null;
  }
}
