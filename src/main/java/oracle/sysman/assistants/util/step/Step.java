package oracle.sysman.assistants.util.step;

public abstract class Step extends BasicStep
{

  // name description. e.g. "Registering with Enterprise Manager"
  private String m_nameID = "";

  // operation name. e.g. "EM Registration"
  private String m_opID = "";

  private int m_progressUnits;

  /**
   * Create a new step
   * @param stepID StepID - ID of this step
   * @param nameID String - name of the step
   * @param opID String - String representation of Operation ID
   * @param progressUnits int - Number of units worth of progress that this step
   *   represents.
   */
  public Step(StepID stepID,  String nameID, String opID, int progressUnits)
  {
    super(stepID);
    m_nameID = nameID;
    m_opID = opID;
    m_progressUnits = progressUnits;
  }

  /**
   * Create a new step
   * @param stepID StepID - ID of this step
   * @param nameID String - name of the step, also used as operation name
   * @param progressUnits int - Number of units worth of progress that this step
   *   represents.
   */
  public Step(StepID stepID, String nameID, int progressUnits)
  {
    this(stepID, nameID, nameID, progressUnits);
  }

  /**
   * Gets the name
   */
  public String getName()
  {
    return m_nameID;
  }

  /**
   * Gets the operation name
   */
  public String getOperationName()
  {
    return m_opID;
  }

  /**
   * Executes this step with its number of progress units.
   * @param context StepContext - This step's execution context
   */
  public final void execute(StepContext context) throws StepExecutionException,
    InterruptedException
  {
    execute(context, m_progressUnits);
  }

  public int getProgressUnits()
  {
    return m_progressUnits;
  }
}
