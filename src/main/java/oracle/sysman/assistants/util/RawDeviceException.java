/*
 * Checked exception that either carries its own message or wraps another exception, whose message
 * and stack trace are added to its own.
 */
package oracle.sysman.assistants.util;

public class RawDeviceException extends Exception
{
  private Exception m_e = null;
  
  public RawDeviceException( String s )
  {
    super( s );
  }
  
  public RawDeviceException( Exception e )
  {
    m_e = e;
  }
  
  public String getMessage()
  {
    String msg = super.getMessage();
    // Wrapping an exception whose message is x gives the own message (null with the wrapping
    // constructor, which concatenates as the text null), a newline, two spaces and [x].
    if ( m_e != null )
      msg += "\n  [" +  m_e.getMessage() + "]";
    return msg;
  }
  
  public void printStackTrace()
  {
    super.printStackTrace();
    if ( m_e != null )
      m_e.printStackTrace();
  }
}
