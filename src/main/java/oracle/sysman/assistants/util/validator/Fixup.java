package oracle.sysman.assistants.util.validator;

import java.util.HashMap;

/**
 * Internal interface for actions that correct the cause of a failed validation.
 */
public interface Fixup
{
  public abstract void performFixupAction() throws FixupFailedException;

  public abstract void setParameters(HashMap parametersMap);

  public abstract HashMap getParameters();
}
