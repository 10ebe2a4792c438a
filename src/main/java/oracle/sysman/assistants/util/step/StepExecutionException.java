/*
 * Checked exception for a failed step that carries a warning flag, which stays false unless
 * setIsWarning is called after construction.
 */
package oracle.sysman.assistants.util.step;

public class StepExecutionException extends Exception
{
  private boolean isWarning = false;
  public StepExecutionException()
  {
    super();
    
  }

  public StepExecutionException(String s)
  {
    super(s);
  }
  
  public void setIsWarning(boolean isWarning)
  {
    this.isWarning = isWarning;
  }
  
  public boolean isWarning()
  {
    return isWarning;
  }
}
