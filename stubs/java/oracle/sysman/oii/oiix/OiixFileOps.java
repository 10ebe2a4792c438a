/*
 * Stand-in for Oracle Universal Installer's native file calls, not available here. Version
 * resources belong to Windows DLLs; this machine has none, so the call fails.
 */
package oracle.sysman.oii.oiix;

import oracle.sysman.oii.oiil.OiilNativeException;

public class OiixFileOps
{
  public static String getDllVersion(String file) throws OiilNativeException
  {
    throw new OiilNativeException("no Windows DLL version resources on "
                                  + System.getProperty("os.name") + ": " + file);
  }
}
