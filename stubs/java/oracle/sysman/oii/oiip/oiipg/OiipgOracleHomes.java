/*
 * Stand-in for Oracle Universal Installer's Oracle home registry queries, not available here.
 * The home keys live in the Windows registry; this machine has none.
 */
package oracle.sysman.oii.oiip.oiipg;

import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiix.OiixRegistryOps;

public class OiipgOracleHomes
{
  /** The registry key of the named home (SOFTWARE\ORACLE\KEY_<name>) where it exists. */
  public static String getHomeKey(String homeName) throws OiilNativeException
  {
    String key = "SOFTWARE\\ORACLE\\KEY_" + homeName;
    OiixRegistryOps.RegGetValue("HKEY_LOCAL_MACHINE", key, "ORACLE_HOME");
    return key;
  }
}
