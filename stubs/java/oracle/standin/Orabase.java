/*
 * The stand-in home's bin/orabase (not an Oracle API): prints the Oracle base of $ORACLE_HOME
 * as the stand-in inventory gives it (home.<n>.base), else $ORACLE_BASE; fails where it has
 * neither.
 */
package oracle.standin;

import oracle.sysman.oii.oiic.OiicStandardInventorySession;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;

public class Orabase
{
  public static void main(String[] args)
  {
    String home = System.getenv("ORACLE_HOME");
    String base = of(home);
    if (base == null)
    {
      System.err.println("orabase: no Oracle base for the Oracle home " + home);
      System.exit(1);
    }
    System.out.println(base);
  }

  /** The Oracle base of the home, from the inventory, else $ORACLE_BASE; null where neither has one. */
  static String of(String home)
  {
    String base = null;
    if (home != null)
    {
      OiicStandardInventorySession session = new OiicStandardInventorySession(home);
      OiiiOracleHomeInfo info = session.getInstallAreaControl().getInstallInventory().getHomeWithLocation(home);
      if (info != null)
        base = info.getOracleBase();
      session.endSession();
    }
    return base != null ? base : System.getenv("ORACLE_BASE");
  }
}
