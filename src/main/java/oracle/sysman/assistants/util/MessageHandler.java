package oracle.sysman.assistants.util;

/**
 * Base class of the handlers that show messages to the user and return the user's choice:
 * UIMessageHandler shows a message box, SilentMessageHandler takes the default choice, and a
 * program may give its own (rconfig's handler traces the message).
 * <p>
 * Message types: 0 error, 1 warning, 2 information.<br>
 * Choices offered (msgChoice): 0 OK/Cancel, 1 OK, 2 Ignore/Abort, 3 Yes/No, 4 Retry/Abort,
 * 5 Retry/Ignore, 6 Ignore/Abort/Skip, 7 Retry/Continue, 8 Continue/Abort, 9 raw/file system
 * datafiles, 10 raw/cluster file system datafiles, 11 Skip/Abort, 12 Abort/Retry/Ignore,
 * 13 Yes/No/Abort.<br>
 * Results, and default choices (defChoice): 0 OK, 1 Cancel, 2 Ignore, 3 Abort, 4 Yes, 5 No,
 * 6 Retry, 7 Skip, 8 Continue, 9 raw datafiles, 10 cluster file system datafiles,
 * 11 file system datafiles.
 */
public abstract class MessageHandler
{
  /**
   * Title of the messages shown by this handler
   */
  protected String m_title;

  /**
   * Constructor taking the title of the messages
   */
  public MessageHandler(String title)
  {
    m_title = title;
  }

  /**
   * Shows an error message with an OK choice
   */
  public int showMessage(String error)
  {
    return showMessage(error, null, 0, 1, 0);
  }

  /**
   * Shows a message of the given type with an OK choice
   */
  public int showMessage(String error, int messageType)
  {
    return showMessage(error, null, messageType, 1, 0);
  }

  /**
   * Shows a message of the given type with the given choices; returns the choice made
   */
  public int showMessage(String error, int messageType, int msgChoice, int defChoice)
  {
    return showMessage(error, null, messageType, msgChoice, defChoice);
  }

  /**
   * Shows a message of the given type under the given subtitle with the given choices;
   * returns the choice made
   */
  public abstract int showMessage(String error, String subtitle, int messageType, int msgChoice,
                                  int defChoice);
}
