/*
 * Stand-in for Oracle's oracle.cluster.verification.VerificationException (a failed cluster verification), not available here.
 */
package oracle.cluster.verification;

public class VerificationException extends Exception
{
  public VerificationException(String message)
  {
    super(message);
  }
}
