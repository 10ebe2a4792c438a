/*
 * Stand-in for Oracle Universal Installer's Windows registry calls, not available here. This
 * machine has no Windows registry: every call fails with OiilNativeException.
 */
package oracle.sysman.oii.oiix;

import oracle.sysman.oii.oiil.OiilNativeException;

public class OiixRegistryOps
{
  public static String RegGetValue(String hive, String key, String name) throws OiilNativeException
  {
    throw noRegistry(hive, key);
  }

  public static void RegSetValue(String hive, String key, String name, String value, int flag)
    throws OiilNativeException
  {
    throw noRegistry(hive, key);
  }

  public static void RegCreateKey(String hive, String key) throws OiilNativeException
  {
    throw noRegistry(hive, key);
  }

  public static void RegDeleteValue(String hive, String key, String name) throws OiilNativeException
  {
    throw noRegistry(hive, key);
  }

  private static OiilNativeException noRegistry(String hive, String key)
  {
    return new OiilNativeException("no Windows registry on " + System.getProperty("os.name")
                                   + ": " + hive + "\\" + key);
  }
}
