package oracle.sysman.assistants.util;

import java.util.ResourceBundle;

import oracle.ops.mgmt.trace.Trace;

/**
 * Message handler for the silent mode: nobody is there to answer, so each message is written
 * to the standard output (and the trace) and the default choice is taken.
 */
public class SilentMessageHandler extends MessageHandler
{
  /**
   * Constructor taking the title of the messages
   */
  public SilentMessageHandler(String title)
  {
    super(title);
  }

  /**
   * Writes the message and returns the default choice
   */
  public int showMessage(String error, String subtitle, int messageType, int msgChoice, int defChoice)
  {
    if (error == null || error.trim().length() == 0)
    {
      ResourceBundle rbundle = UtilResource.getUtilResource().getLocalizedMessageBoxResource();
      error = rbundle.getString("UNEXPECTED_ERROR");
    }
    if (subtitle != null && subtitle.trim().length() > 0)
    {
      error = subtitle + ": " + error;
    }
    Trace.out("Message (type " + messageType + ", choice " + defChoice + " taken): " + error);
    System.out.println(error);
    return defChoice;
  }
}
