/*
 * Stand-in for Oracle Universal Installer's native call exception, not available here.
 */
package oracle.sysman.oii.oiil;

public class OiilNativeException extends Exception
{
  public OiilNativeException(String message)
  {
    super(message);
  }
}
