package oracle.sysman.assistants.util;

/**
 * NativeResult
 * Result of a program run or of a native call: whether it succeeded, its
 * output, its error text and its exit code.
 */
public class NativeResult
{
  private boolean m_status = false;
  private String  m_output = "";
  private String  m_error  = "";
  private int     m_exitCode = -1;

  public NativeResult()
  {
  }

  /**
   * Result of a native call that answers "true" on success and the error
   * text otherwise.
   * @param result the native answer
   */
  public NativeResult(String result)
  {
    m_status = (result != null && result.trim().equalsIgnoreCase("true"));
    if (m_status)
    {
      m_output   = result.trim();
      m_exitCode = 0;
    }
    else
    {
      m_error = (result == null) ? "" : result.trim();
    }
  }

  public boolean getStatus()
  {
    return m_status;
  }

  public void setStatus(boolean status)
  {
    m_status = status;
  }

  public String getOutput()
  {
    return m_output;
  }

  public void setOutput(String output)
  {
    m_output = output;
  }

  public String getError()
  {
    return m_error;
  }

  public void setError(String error)
  {
    m_error = error;
  }

  public int getExitCode()
  {
    return m_exitCode;
  }

  public void setExitCode(int exitCode)
  {
    m_exitCode = exitCode;
  }
}
