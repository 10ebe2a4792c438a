/*
 * Checked exception that holds a map of validators and a map of exceptions, both LinkedHashMaps
 * that keep insertion order; only the exception map can be read back.
 */
package oracle.sysman.assistants.util.validator;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ValidatorManagerException extends Exception
{
  private LinkedHashMap validators;
  private ArrayList validatorsParamIssue;
  private LinkedHashMap exceptionMap;
  
  public ValidatorManagerException(LinkedHashMap validators, LinkedHashMap exceptionMap){
    this.validators = validators;
    this.exceptionMap = exceptionMap;
  }
  
  public LinkedHashMap getExceptionMap(){
    return(this.exceptionMap);
  }
  
}
