/*
 * Validator subclass for oratab checks that supplies its own versions of the validation and fixup
 * hooks of Validator.
 */
package oracle.sysman.assistants.util.validator.impl;

import oracle.sysman.assistants.util.validator.Fixup;
import oracle.sysman.assistants.util.validator.ValidationFailedException;
import oracle.sysman.assistants.util.validator.Validator;

/**This performs validation for oratab Issues.
 */
public class OratabValidator extends Validator
{

  /* (non-Javadoc)
   * @see oracle.sysman.assistants.util.validator.Validator#performValidation()
   */
  public void performValidation() throws ValidationFailedException
  {
  }

  /* (non-Javadoc)
   * @see oracle.sysman.assistants.util.validator.Validator#getFixup()
   */
  @Override
  public Fixup getFixup()
  {
    
    // Callers always receive null here instead of a Fixup object.
    return null;
  }

}
