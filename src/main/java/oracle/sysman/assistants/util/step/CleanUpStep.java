package oracle.sysman.assistants.util.step;

import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;

/**
 * Cleans up after a run that is given up: undoes the steps of the context
 * that ran to their end, the last one first. A step whose undo fails does not
 * keep the others from being undone; the failures are reported together at
 * the end. The step has no entry of its own in the progressor.
 */
public class CleanUpStep extends Step
{
  private static final int PROGRESS_UNIT = 10;

  private static final String LOG_FILE_NAME = "cleanup.log";

  public CleanUpStep()
  {
    super(StepID.CLEANUP, StepID.getString("CLEANUP_NAME"), PROGRESS_UNIT);
  }

  protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
  {
    Step[] steps;
    try
    {
      steps = context.getSteps();
    }
    catch (StepCreationException e)
    {
      throw new StepExecutionException(e.getMessage());
    }

    Vector errors = new Vector();
    for (int i = steps.length - 1; i >= 0; i--)
    {
      context.checkCurrentThreadStatus();
      if (steps[i] == this || !steps[i].isDone())
        continue;
      Trace.out("Undoing step " + steps[i].getID());
      try
      {
        steps[i].undo();
      }
      catch (StepExecutionException e)
      {
        Trace.out(e);
        errors.addElement(steps[i].getName() + ": " + e.getMessage());
      }
    }

    if (!errors.isEmpty())
    {
      StringBuffer msg = new StringBuffer(getName());
      for (int i = 0; i < errors.size(); i++)
        msg.append('\n').append(errors.elementAt(i));
      throw new StepExecutionException(msg.toString());
    }
  }

  public boolean doesStepNeedProgress()
  {
    return false;
  }

  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }
}
