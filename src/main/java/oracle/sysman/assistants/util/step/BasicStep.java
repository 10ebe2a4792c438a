package oracle.sysman.assistants.util.step;

import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.attributes.CommonAttributes;

/**
 * A unit of work of an operation (a network update, an option's scripts,
 * an EM configuration, ...), run in a StepContext. While it runs, its fatal
 * and ignorable errors are registered with the context's StepErrorHandler,
 * and it reports its progress units to the progressor of the run. A step
 * can run other steps as parts of itself (callStep). As an ErrorListener it
 * lets the user choose whether a non-ignorable error stops its commands.
 */
public abstract class BasicStep implements ErrorListener
{
  // choices of the message handler: abort/ignore buttons, ignore and abort answers
  private static final int ERROR_MESSAGE = 2;
  private static final int ABORT_IGNORE_CHOICE = 2;
  private static final int IGNORE = 2;
  private static final int ABORT = 3;

  // progressor of the current run, shared by its steps
  private static StepProgressor m_progressor;

  private StepID m_stepID;
  private StepContext m_context;
  private Vector m_fatalErrors = new Vector();
  private Vector m_ignorableErrors = new Vector();
  private int m_progressUnits;
  private int m_progressDone;
  private boolean m_bDone = false;
  private boolean m_bSkipped = false;

  protected BasicStep(StepID stepID)
  {
    m_stepID = stepID;
  }

  public StepID getID()
  {
    return m_stepID;
  }

  /**
   * Sets the progressor that all steps report their progress to.
   */
  public static void setProgressor(StepProgressor progressor)
  {
    m_progressor = progressor;
  }

  /**
   * Does the work of the step.
   */
  protected abstract void executeImpl(StepContext context)
    throws StepExecutionException, InterruptedException;

  /**
   * Name of the file, in the context's logging folder, the step logs to.
   */
  public abstract String getStepLogFileName();

  /**
   * Runs the step in a context, worth the given number of progress units.
   * The step is done when it returns without an exception.
   */
  public void execute(StepContext context, int progressUnits)
    throws StepExecutionException, InterruptedException
  {
    m_context = context;
    m_progressUnits = progressUnits;
    m_progressDone = 0;
    m_bDone = false;
    m_bSkipped = false;

    StepErrorHandler errHandler = context.getStepErrorHandler();
    ErrorListener listener = errHandler.getErrorListener();
    Vector fatalErrors = (Vector) m_fatalErrors.clone();
    Vector ignorableErrors = (Vector) m_ignorableErrors.clone();
    errHandler.setFatalErrors(fatalErrors);
    errHandler.setIgnorableErrors(ignorableErrors);
    Trace.out("Executing step " + m_stepID);
    try
    {
      context.checkCurrentThreadStatus();
      executeImpl(context);
      m_bDone = true;
      progress(m_progressUnits - m_progressDone);
      Trace.out("Step " + m_stepID + " done");
    }
    finally
    {
      // a calling step gets its own errors and listener back
      errHandler.removeFatalErrors(fatalErrors);
      errHandler.removeIgnorableErrors(ignorableErrors);
      errHandler.setErrorListener(listener);
    }
  }

  /**
   * Runs another step as a part of this one, worth some of this step's units.
   */
  protected void callStep(BasicStep step, StepContext context, int progressUnits)
    throws StepExecutionException, InterruptedException
  {
    int units = Math.max(0, Math.min(progressUnits, m_progressUnits - m_progressDone));
    Trace.out("Step " + m_stepID + " calls step " + step.getID());
    step.execute(context, units);
    m_progressDone += units;
  }

  /**
   * Whether the step has run to its end since it was last started.
   */
  public boolean isDone()
  {
    return m_bDone;
  }

  /**
   * Whether the step reported its work as skipped.
   */
  public boolean isStepSkipped()
  {
    return m_bSkipped;
  }

  /**
   * Whether the progressor moves to an entry of its own for this step.
   */
  public boolean doesStepNeedProgress()
  {
    return true;
  }

  /**
   * Undoes what the step did; nothing by default.
   */
  public void undo() throws StepExecutionException
  {
  }

  /**
   * Releases what the step holds when its run is stopped; nothing by default.
   */
  public void cancel(StepContext context) throws StepExecutionException
  {
  }

  protected void setFatalErrors(Vector errors)
  {
    m_fatalErrors = (Vector) errors.clone();
  }

  protected void setIgnorableErrors(Vector errors)
  {
    m_ignorableErrors = (Vector) errors.clone();
  }

  /**
   * The step's log file in the logging folder of the context it runs in.
   */
  protected String getStepLogFile()
  {
    return m_context.getLoggingFolder() + CommonAttributes.FILE_SEPARATOR + getStepLogFileName();
  }

  /**
   * Reports progress units of this step, never more than it is worth.
   */
  protected void progress(int units)
  {
    units = Math.min(units, m_progressUnits - m_progressDone);
    if (units <= 0)
      return;
    m_progressDone += units;
    if (m_progressor != null)
      m_progressor.progress(units);
  }

  /**
   * Reports a percentage of the units this step is worth.
   */
  protected void progressByPercentage(int percent)
  {
    progress(m_progressUnits * percent / 100);
  }

  public void gotError()
  {
    Trace.out("Step " + m_stepID + " got an error");
  }

  public void handleFatalError(String[] errors)
  {
    for (int i = 0; i < errors.length; i++)
      Trace.out("Step " + m_stepID + " fatal error: " + errors[i]);
  }

  /**
   * Asks the user whether to ignore the errors and go on, or abort.
   */
  public boolean handleNonIgnorableError(String[] errors)
  {
    StringBuffer msg = new StringBuffer();
    for (int i = 0; i < errors.length; i++)
    {
      Trace.out("Step " + m_stepID + " error: " + errors[i]);
      if (i > 0)
        msg.append('\n');
      msg.append(errors[i]);
    }
    if (m_context == null)
      return false;
    int choice = m_context.getMessageHandler().showMessage(msg.toString(), ERROR_MESSAGE,
                                                           ABORT_IGNORE_CHOICE, ABORT);
    return choice == IGNORE;
  }

  public void showProgressSubStep(boolean skippedStatus)
  {
    m_bSkipped = skippedStatus;
  }
}
