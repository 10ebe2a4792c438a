package oracle.sysman.assistants.util.rmanEngine;

import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

/**
 * Thrown when an RMAN command fails and the error handler (if any) does not
 * let the engine go on. The message holds the error lines (RMAN-, ORA-).
 */
public class RMANFatalErrorException extends SQLFatalErrorException
{
  public RMANFatalErrorException(String s)
  {
    super(s);
  }

  public RMANFatalErrorException(String s, Throwable cause)
  {
    super(s, cause);
  }
}
