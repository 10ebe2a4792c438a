/*
 * Stand-in for Oracle Universal Installer's exception for a call this platform does not
 * support, not available here.
 */
package oracle.sysman.oii.oiip.oiipg;

public class OiipgPlatformNotSupportedException extends Exception
{
  public OiipgPlatformNotSupportedException(String message)
  {
    super(message);
  }
}
