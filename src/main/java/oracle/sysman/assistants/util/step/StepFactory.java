/*
 * Builds step objects by reflection from the class name held in a StepID and caches one instance
 * per StepID in a shared static table, so later requests for the same ID return that same object.
 * setBasicStep can put a different object in the cache for an ID. Loading failures are rethrown as
 * StepCreationException with the original message.
 */
package oracle.sysman.assistants.util.step;

import java.util.Hashtable;

public class StepFactory
{
  /**
   * Keys are StepID objects compared by identity, since StepID does not override equals or
   * hashCode; Hashtable rejects null keys and values.
   */
  private static Hashtable m_steps = new Hashtable(20);

  public static BasicStep getBasicStep(StepID stepID) throws StepCreationException
  {
    BasicStep step = (BasicStep) m_steps.get(stepID);

    try
    {
      if (step == null)
      {
        Class stepClass = Class.forName(stepID.getStepClass());
        // newInstance needs a public no-argument constructor, and the loaded class must be a
        // BasicStep for the cast to succeed.
        step = (BasicStep) stepClass.newInstance();
        m_steps.put(stepID, step);
      }

      return step;
    }

    catch (ClassNotFoundException cnf)
    {
      throw new StepCreationException(cnf.getMessage());
    }
    catch (InstantiationException ie)
    {
      throw new StepCreationException(ie.getMessage());
    }
    catch (IllegalAccessException e)
    {
      throw new StepCreationException(e.getMessage());
    }
  }

  public static Step getStep(StepID stepID) throws StepCreationException
  {
    BasicStep step = getBasicStep(stepID);
    return (Step)step;
  }

  /**
   * Set the BasicStep for a StepID
   */
  public static void setBasicStep(StepID stepID, BasicStep basicStep)
  {
    BasicStep step =  (BasicStep)m_steps.get(stepID);
    m_steps.remove(stepID);
    // Replaces any cached instance, so later getStep calls for this ID return basicStep instead of
    // an object built by reflection.
    m_steps.put(stepID, basicStep);
  }
  
  public static Step[] getSteps(StepID[] stepIDs) throws StepCreationException
  {
    // The result keeps the input order, and an ID listed twice gets the same cached object in both
    // slots; any creation failure throws before the array is returned.
    Step[] steps = new Step[stepIDs.length];
    for (int i = 0; i < stepIDs.length; i++)
    {
      BasicStep step = getBasicStep(stepIDs[i]);
      steps[i] = (Step)step;
    }
    return steps;
  }
}
