/*
 * Stand-in for Oracle's oracle.cluster.verification.VerificationResult (the outcome of a
 * check), not available here.
 */
package oracle.cluster.verification;

public class VerificationResult
{
  private final NodeResultStatus m_status;

  VerificationResult(NodeResultStatus status)
  {
    m_status = status;
  }

  public NodeResultStatus getNodeResultStatus()
  {
    return m_status;
  }

  public String toString()
  {
    return m_status.toString();
  }
}
