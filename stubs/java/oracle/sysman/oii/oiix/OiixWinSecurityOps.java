/*
 * Stand-in for Oracle Universal Installer's Windows file security calls, not available here.
 * This machine has no Windows security: the call fails with
 * OiipgPlatformNotSupportedException.
 */
package oracle.sysman.oii.oiix;

import oracle.sysman.oii.oiip.oiipg.OiipgPlatformNotSupportedException;

public class OiixWinSecurityOps
{
  public static void setPermissions(String file, boolean isAdmin)
    throws OiipgPlatformNotSupportedException
  {
    throw OiixServiceOps.notSupported(file);
  }
}
