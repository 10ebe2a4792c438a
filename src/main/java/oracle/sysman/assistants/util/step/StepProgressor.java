package oracle.sysman.assistants.util.step;

public interface StepProgressor
{
  /**
   * Increment the progress by incrementUnits units
   */
  public void progress(int incrementUnits);

  /**
   * Set the name of the operation being done
   */
  public void setOperationName(String operationName);

  /**
   * Set the message to show in the body
   */
   public void setOperationMessage(String operationMessage);

  /**
   * Tell the progressor the names of the substeps that we can progress to.
   */
  public void setSteps(String[] steps);

  /*
   * Set the total number of progress units we'll be going to
   */
  public void setTotal(int total);

  /**
   * Tell the progressor to move on to the next sub-step
   */
  public void progressToNextStep(boolean bSkipped);

  public void startProgressor();

  public void endProgressor();

  /**
   * Indicate whether progress done
   */
  public void setProgressDone(boolean done);
}
