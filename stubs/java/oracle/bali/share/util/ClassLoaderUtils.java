/*
 * Stand-in for BALI's class loader utilities, not available here.
 */
package oracle.bali.share.util;

public class ClassLoaderUtils
{
  /** The current thread's context class loader; null where it has none. */
  public static ClassLoader getContextClassLoader()
  {
    return Thread.currentThread().getContextClassLoader();
  }
}
