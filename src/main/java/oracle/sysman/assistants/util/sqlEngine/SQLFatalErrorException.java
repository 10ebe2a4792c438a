package oracle.sysman.assistants.util.sqlEngine;

/**
 * Thrown when a statement fails and the error handler (if any) does not let
 * the engine go on, or when the engine cannot talk to its program.
 * The message holds the error lines (ORA-, SP2-, ...) of the statement.
 */
public class SQLFatalErrorException extends Exception
{
  public SQLFatalErrorException()
  {
    super();
  }

  public SQLFatalErrorException(String s)
  {
    super(s);
  }

  public SQLFatalErrorException(String s, Throwable cause)
  {
    super(s, cause);
  }
}
