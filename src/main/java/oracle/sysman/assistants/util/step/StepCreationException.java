/*
 * Unchecked exception that StepFactory throws when a step class cannot be loaded or instantiated.
 */
package oracle.sysman.assistants.util.step;

public class StepCreationException extends RuntimeException
{
  public StepCreationException()
  {
    super();
  }

  public StepCreationException(String s)
  {
    super(s);
  }
}
