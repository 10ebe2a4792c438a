/*
 * Checked exception for configuration failures that can carry an integer error type; the static
 * fields ERROR (0), INSUFFICIENT_ARGS_ERROR (1) and CONFIGURATION_ERROR (2) name the codes it
 * uses.
 */
package oracle.sysman.assistants.rconfig;

public class RConfigException extends java.lang.Exception
{
  public static int ERROR = 0;

  public static int INSUFFICIENT_ARGS_ERROR = 1;

  public static int CONFIGURATION_ERROR = 2;

  /**
   * Stays 0, which matches ERROR, unless the (message, errorType) constructor or setErrorType
   * changes it.
   */
  private int errorType = 0;

  public RConfigException()
  {
    super();
  }

  public RConfigException(String message)
  {
    super(message);
  }

  public RConfigException(String message, Throwable t)
  {
    super(message, t);
  }

  public RConfigException(Throwable t)
  {
    super(t);
  }

  public RConfigException(String message, int errorType)
  {
    super(message);
    this.setErrorType(errorType);
  }

  public int getErrorType()
  {
    return errorType;
  }

  public void setErrorType(int errorType)
  {
    this.errorType = errorType;
  }

}
