package oracle.sysman.assistants.util.step;

/**
 * Listener that a StepErrorHandler notifies of the errors met while a step
 * runs its SQL or RMAN commands.
 */
public interface ErrorListener
{
  /**
   * Called for every error line the handler sees, ignorable or not.
   */
  public void gotError();

  /**
   * Called with the error lines when one of them is registered as fatal.
   */
  public void handleFatalError(String[] errors);

  /**
   * Called with the error lines when one of them is neither ignorable nor fatal.
   * @return true to go on with the commands, false to stop them
   */
  public boolean handleNonIgnorableError(String[] errors);

  /**
   * Called when the step moves on to its next sub-step.
   * @param skippedStatus whether the sub-step was skipped
   */
  public void showProgressSubStep(boolean skippedStatus);
}
