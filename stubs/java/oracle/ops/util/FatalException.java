/*
 * Stand-in for Oracle's oracle.ops.util.FatalException (a fatal error), not available here.
 */
package oracle.ops.util;

public class FatalException extends Exception
{
  public FatalException(String message)
  {
    super(message);
  }
}
