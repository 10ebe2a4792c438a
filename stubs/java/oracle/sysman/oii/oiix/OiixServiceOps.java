/*
 * Stand-in for Oracle Universal Installer's Windows service calls, not available here. This
 * machine has no Windows services: every call fails with OiipgPlatformNotSupportedException.
 */
package oracle.sysman.oii.oiix;

import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiip.oiipg.OiipgPlatformNotSupportedException;

public class OiixServiceOps
{
  public static int queryService(String service)
    throws OiipgPlatformNotSupportedException, OiilNativeException
  {
    throw notSupported(service);
  }

  public static void ntStartService(String service)
    throws OiipgPlatformNotSupportedException, OiilNativeException
  {
    throw notSupported(service);
  }

  public static void ntStopService(String service)
    throws OiipgPlatformNotSupportedException, OiilNativeException
  {
    throw notSupported(service);
  }

  public static void ntDeleteService(String service)
    throws OiipgPlatformNotSupportedException, OiilNativeException
  {
    throw notSupported(service);
  }

  public static Object[] getAllServices()
    throws OiipgPlatformNotSupportedException, OiilNativeException
  {
    throw notSupported(null);
  }

  static OiipgPlatformNotSupportedException notSupported(String what)
  {
    return new OiipgPlatformNotSupportedException("Windows services are not supported on "
                                                  + System.getProperty("os.name")
                                                  + (what == null ? "" : ": " + what));
  }
}
