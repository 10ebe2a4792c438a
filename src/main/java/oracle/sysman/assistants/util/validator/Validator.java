/*
 * Base validator that keeps a map from parameter names to string values, plus a name and an aspect
 * string, and leaves performValidation to subclasses. getFixup returns null unless a subclass
 * overrides it.
 */
package oracle.sysman.assistants.util.validator;

import java.util.HashMap;

public abstract class Validator implements ValidatorInterface, ValidatorParametersInterface
{
  private HashMap validationParameters;
  private String validatorAspect;
  private String name;

  public void setValidationParameters(HashMap params){
      // The given map itself is kept, so later changes made by the caller are seen here.
      this.validationParameters = params;
  }

  public HashMap getValidationParameters(){
      return(this.validationParameters);
  }

  public void setValidationParameter(String parameterName, String parameterValue){
    // A null name or value is ignored without notice.
    if((parameterName == null) || (parameterValue == null)){
      return;
    }

    if(this.validationParameters == null){
      // The map is created on first use with an initial capacity of 5, and an existing value under
      // the same name is replaced.
      this.validationParameters = new HashMap(5);
    } else {
      if(this.validationParameters.containsKey(parameterName)){
        this.validationParameters.remove(parameterName);
      }
    }

    this.validationParameters.put(parameterName, parameterValue);
  }

  public String getValidationParameter(String parameterName){
    if(this.validationParameters != null){
        // Returns null when there is no map or no entry; a non-String value in a map set through
        // setValidationParameters throws ClassCastException.
        return((String)this.validationParameters.get(parameterName));
    } 
    return null;
  }
  public Fixup getFixup(){
    return (null);
}
  public void setName(String nameStr){
    this.name = nameStr;
  }
  
  public void setValidatorAspect(String validatorAspectStr){
    this.validatorAspect = validatorAspectStr;
  }
  
  public String getValidatorAspect(){
    return this.validatorAspect;
  }
}
