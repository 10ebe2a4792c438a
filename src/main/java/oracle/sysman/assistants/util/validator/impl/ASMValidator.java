/*
 * Validator for ASM checks that picks its work by the validator aspect string, compared with three
 * ASM aspect names, and reports a null Fixup.
 */
package oracle.sysman.assistants.util.validator.impl;

import oracle.sysman.assistants.util.validator.Fixup;
import oracle.sysman.assistants.util.validator.ValidationFailedException;
import oracle.sysman.assistants.util.validator.Validator;

/**This performs validation for ASM related Issues.
 */
public class ASMValidator extends Validator
{

  /* (non-Javadoc)
   * @see oracle.sysman.assistants.util.validator.Validator#performValidation()
   */
  public void performValidation() throws ValidationFailedException
  {
    // Matching ignores case, and an unmatched or null aspect matches no branch and returns without
    // throwing.
    if ( "ASM_PRESENT".equalsIgnoreCase(getValidatorAspect()) ) 
    {
      
    }
    else if ( "ASM_RUNNING".equalsIgnoreCase(getValidatorAspect()) ) 
    {
     
    }
    else if ( "ASM_TYPE".equalsIgnoreCase(getValidatorAspect()) ) 
    {
     
    }
  }

  /* (non-Javadoc)
   * @see oracle.sysman.assistants.util.validator.Validator#getFixup()
   */
  @Override
  public Fixup getFixup()
  {
    
    return null;
  }

}
