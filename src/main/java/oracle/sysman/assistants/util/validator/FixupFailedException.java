package oracle.sysman.assistants.util.validator;

/**
 * This class is a exception implementation and is to be thrown by a Fixup java class when it's action(s) could not be performed.
 */
public class FixupFailedException extends Exception
{
  public FixupFailedException(String errorMessage){
    super(errorMessage);
  }
}
