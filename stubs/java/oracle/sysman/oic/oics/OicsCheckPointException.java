/*
 * Stand-in for Oracle's installer checkpoint exception, not available here.
 */
package oracle.sysman.oic.oics;

public class OicsCheckPointException extends Exception
{
  public OicsCheckPointException(String message)
  {
    super(message);
  }
}
