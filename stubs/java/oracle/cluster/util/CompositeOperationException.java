/*
 * Stand-in for Oracle's oracle.cluster.util.CompositeOperationException (an operation on several resources that failed on some), not available here.
 */
package oracle.cluster.util;

public class CompositeOperationException extends Exception
{
  public CompositeOperationException(String message)
  {
    super(message);
  }
}
