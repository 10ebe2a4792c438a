package oracle.sysman.assistants.util;

/**
 * Exception class used to signal that method is called on unsupported OS
 */

public class UnsupportedOsException extends RuntimeException
{
  /** 
   * Default Constructor
   */
  public UnsupportedOsException()
  {
    super();
  }
  
  /** 
   * Constructor taking error description as argument
   * 
   * @param msg error description
   */
  public UnsupportedOsException( String msg )
  {
    super( msg );
  }
}
