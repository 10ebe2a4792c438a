/*
 * Contract for validators: parameters are set one by one or as a whole map, then performValidation
 * returns normally on success or throws ValidationFailedException, or ValidatorParametersException
 * for parameter problems.
 */
package oracle.sysman.assistants.util.validator;

import java.util.HashMap;

/**
 * Internal interface that is to be implemented by every validator class.
 */
public interface ValidatorInterface
{
  public void performValidation() throws ValidationFailedException, ValidatorParametersException;
  public void setValidationParameters(HashMap params);
  public HashMap getValidationParameters();
  public void setValidationParameter(String parameterName, String parameterValue);
  public String getValidationParameter(String parameterName);
  public Fixup getFixup();
  public void setName(String name);
  public void setValidatorAspect(String validatorAspect);
  public String getValidatorAspect();
}
