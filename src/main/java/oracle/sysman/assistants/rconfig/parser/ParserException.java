package oracle.sysman.assistants.rconfig.parser;

import oracle.sysman.assistants.rconfig.RConfigException;

/**
 * Exception for failures while parsing the XML input.
 */

public class ParserException extends RConfigException
{
  public ParserException(Exception ex)
  {
      super(ex);
  }

  public ParserException(String msg, Throwable t)
  {
      super(msg, t);
  }
}
