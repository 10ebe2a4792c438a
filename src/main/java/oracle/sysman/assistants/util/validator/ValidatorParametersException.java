/*
 * Checked exception that carries a message, an int error type and a list holding the one parameter
 * name passed in.
 */
package oracle.sysman.assistants.util.validator;

import java.util.ArrayList;

public class ValidatorParametersException extends Exception
{
  private static int MISSING_VALUE = 1;
  private static int INCORRECT_VALUE = 2;
  private static int FATAL = 3;
  private int errorType;
  private Fixup fixup;
  private ArrayList parameterList;

  public ValidatorParametersException(int errorLevelFlag, String errorMessage, String parameter){
    super(errorMessage);
    this.errorType = errorLevelFlag;
    parameterList = new ArrayList();
    // The name is added even when it is null, so the list always has exactly one entry after
    // construction.
    this.parameterList.add(parameter);
  }

}
