/*
 * A checked exception with no state beyond Exception's optional message.
 */
package oracle.sysman.assistants.util;

/**
 * KfodException
 *
 *  KFOD exceptions
 */
public class KfodException extends Exception
{
  public KfodException()
  {
    super();
  }

  public KfodException(String s)
  {
    super(s);
  }
}
