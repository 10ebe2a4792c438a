package oracle.sysman.assistants.util;

/**
 * Interface which should be implemented for all the classes the instance of those classes is passed
 * to the classed WaitDialog <BR>
 *  
 */

public interface WaitDialogProcess
{

  /**
   * Performs the time-consuming work while the wait dialog is displayed
   */
  public void doProcessing() ;
}
