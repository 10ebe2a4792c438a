/*
 * Stand-in for Enterprise Manager configuration assistant's exception, not available here: a
 * failure, or a warning where the configuration was done only in part.
 */
package oracle.sysman.emcp.exception;

public class EMConfigException extends Exception
{
  private final boolean m_warning;

  public EMConfigException(String message)
  {
    this(message, false);
  }

  public EMConfigException(String message, boolean warning)
  {
    super(message);
    m_warning = warning;
  }

  public boolean isWarning()
  {
    return m_warning;
  }

  /** The message of a warning; null for a failure. */
  public String getWarningMessage()
  {
    return m_warning ? getMessage() : null;
  }
}
