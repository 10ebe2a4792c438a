/*
 * Shows messages in a graphical alert dialog and returns the user's answer as a numeric choice
 * code. showMessage picks the alert type from the message type and labels the buttons from a
 * localized resource bundle according to the choice set. It then sets the title and colors, runs
 * the alert, and passes the returned button id, with the same choice set, to getButtonPressed to
 * get the choice code. The parent frame is the shared state: it is set by the constructor or
 * setTopLevelFrame and read each time an alert is built. The title comes from the superclass field
 * m_title.
 */
package oracle.sysman.assistants.util;

import java.awt.Frame;
import java.util.ResourceBundle;

import oracle.ewt.alert.Alert;

/**
 * Class representing message handler to display messages in the graphical mode
 */

public class UIMessageHandler extends MessageHandler
{

  /**
   * Frame used as parent for all message boxes displayed by this handler
   */
  private Frame m_topFrame;

  /**
   * Constructor taking parent frame and title for the message boxes
   */

  public UIMessageHandler(Frame frame, String title)
  {
    // The title goes to the superclass, and showMessage reads it back as m_title when it builds
    // each dialog title.
    super(title);
    m_topFrame = frame;

  }

  /**
   * Method implementation to display dialog box with message given by user
   */
  public int showMessage(String error, String subtitle, int messageType, int msgChoice, int defChoice)
  {
    ResourceBundle rbundle = UtilResource.getUtilResource().getLocalizedMessageBoxResource();
    // A null, empty or whitespace-only message is replaced by the localized UNEXPECTED_ERROR text,
    // so the dialog never shows an empty body.
    if (error == null || error.trim().length() == 0)
    {
      error = rbundle.getString("UNEXPECTED_ERROR");
    }

    int alertType;
    // Message type 0 becomes alert type 2, type 1 becomes 1, and type 2 or any unlisted value
    // falls back to 0.
    switch (messageType)
    {
      case 0:
        alertType = 2;
        break;
      case 1: // warning
        alertType = 1;
        break;
      case 2:
        alertType = 0;
        break;
      default:
        alertType = 0;
        break;
    }

    // Alert button ids: 1 = first button, 4 = second button, 2 = third button
    Alert alert = new Alert(m_topFrame, error, alertType, 5);

    // Each case labels button id 1 and id 4, plus id 2 for three-button sets. A button becomes the
    // default only when defChoice equals the code that getButtonPressed returns for it; for
    // example, okcancel with defChoice 1 (cancel) makes button 4 the default. A msgChoice outside
    // 0 to 13 leaves the alert unlabeled, and getButtonPressed then returns 0.
    switch (msgChoice)
    {
      case 0: // okcancel
        alert.setButtonLabel(1, rbundle.getString("okLabel"));
        alert.setButtonLabel(4, rbundle.getString("cancelLabel"));
        if (defChoice == 1)
        {
          alert.setDefaultButton(4);
        }
        break;
      case 1:// ok
        alert.setButtonLabel(1, rbundle.getString("okLabel"));
        // For the ok-only set the cancel component is removed, so a single button remains.
        alert.removeComponent(alert.getCancelComponent());
        break;
      case 2://abortignore
        alert.setButtonLabel(1, rbundle.getString("ignoreLabel"));
        alert.setButtonLabel(4, rbundle.getString("abortLabel"));
        if (defChoice == 3)
        {
          alert.setDefaultButton(4);
        }
        break;
      case 3: //yesno
        alert.setButtonLabel(1, rbundle.getString("yesLabel"));
        alert.setButtonLabel(4, rbundle.getString("noLabel"));
        if (defChoice == 5)
        {
          alert.setDefaultButton(4);
        }
        break;
      case 4://retryabort
        alert.setButtonLabel(1, rbundle.getString("retryLabel"));
        alert.setButtonLabel(4, rbundle.getString("abortLabel"));
        if (defChoice == 3)
        {
          alert.setDefaultButton(4);
        }
        break;
      case 5: //retryignore
        alert.setButtonLabel(1, rbundle.getString("retryLabel"));
        alert.setButtonLabel(4, rbundle.getString("ignoreLabel"));
        if (defChoice == 2)
        {
          alert.setDefaultButton(4);
        }
        break;
      case 6: //ignoreabortskip
        // Every set that labels button id 2 first replaces the alert with a new one built with 7
        // instead of 5 as the last argument; the alert built earlier is discarded.
        alert = new Alert(m_topFrame, error, alertType, 7);
        alert.setButtonLabel(1, rbundle.getString("ignoreLabel"));
        alert.setButtonLabel(4, rbundle.getString("abortLabel"));
        alert.setButtonLabel(2, rbundle.getString("skipLabel"));
        if (defChoice == 2)
        {
          alert.setDefaultButton(1);
        }
        else if (defChoice == 3)
        {
          alert.setDefaultButton(4);
        }
        else if (defChoice == 7)
        {
          alert.setDefaultButton(2);
        }
        break;
      case 7: //retrycontinue
        alert.setButtonLabel(1, rbundle.getString("retryLabel"));
        alert.setButtonLabel(4, rbundle.getString("continueLabel"));
        if (defChoice == 8)
        {
          alert.setDefaultButton(4);
        }
        break;
      case 8: //continueabort
        alert.setButtonLabel(1, rbundle.getString("continueLabel"));
        alert.setButtonLabel(4, rbundle.getString("abortLabel"));
        if (defChoice == 3)
        {
          alert.setDefaultButton(4);
        }
        break;
      case 9://fsdf
        alert.setButtonLabel(1, rbundle.getString("rawDFLabel"));
        alert.setButtonLabel(4, rbundle.getString("fsDFLabel"));
        // For this set button 1 reports code 9 and button 4 reports code 11, so only defChoice 11
        // moves the default.
        if (defChoice == 11)
        {
          alert.setDefaultButton(4);
        }
        break;
      case 10://cfsrawdf
        alert.setButtonLabel(1, rbundle.getString("rawDFLabel"));
        alert.setButtonLabel(4, rbundle.getString("cfsDFLabel"));
        if (defChoice == 10)
        {
          alert.setDefaultButton(4);
        }
        break;
      case 11: //abortskip
        alert.setButtonLabel(1, rbundle.getString("skipLabel"));
        alert.setButtonLabel(4, rbundle.getString("abortLabel"));
        // Here the non-default case is reversed: defChoice 7 (skip) selects button 1, which is
        // labeled skip.
        if (defChoice == 7)
        {
          alert.setDefaultButton(1);
        }
        break;
      case 12: //abortretryignore
        alert = new Alert(m_topFrame, error, alertType, 7);
        alert.setButtonLabel(1, rbundle.getString("abortLabel"));
        alert.setButtonLabel(2, rbundle.getString("retryLabel"));
        alert.setButtonLabel(4, rbundle.getString("ignoreLabel"));
        if (defChoice == 3)
        {
          alert.setDefaultButton(1);
        }
        else if (defChoice == 2)
        {
          alert.setDefaultButton(4);
        }
        else if (defChoice == 6)
        {
          alert.setDefaultButton(2);
        }
        break;
      case 13: //yesnoabort
        alert = new Alert(m_topFrame, error, alertType, 7);
        alert.setButtonLabel(1, rbundle.getString("yesLabel"));
        alert.setButtonLabel(4, rbundle.getString("abortLabel"));
        alert.setButtonLabel(2, rbundle.getString("noLabel"));
        if (defChoice == 4)
        {
          alert.setDefaultButton(1);
        }
        else if (defChoice == 3)
        {
          alert.setDefaultButton(4);
        }
        else if (defChoice == 5)
        {
          alert.setDefaultButton(2);
        }
        break;
    }

    // The title is m_title alone when the subtitle is blank or equals the title after trimming;
    // otherwise both are joined, for example "Testing" and "Step 2" give "Testing : Step 2".
    if (subtitle == null || subtitle.trim().length() == 0 || subtitle.trim().equals(m_title) == true)
    {
      alert.setTitle(m_title);
    }
    else
    {
      alert.setTitle(m_title+" : "+subtitle);
    }
    // Colors are applied only after the switch, because the three-button cases replace the alert
    // object.
    LAFUtils.setColorScheme(alert);
    LAFUtils.setAlertButtonsColor(alert);
    int buttonPressed = alert.runAlert();
    // The same msgChoice that chose the labels decodes the result, so the button ids line up with
    // the labels set above.
    return getButtonPressed(buttonPressed, msgChoice);

  }

  /**
   * Maps the button id returned by the alert to the choice value of the message handler
   * for the given dialog type.
   * 
   * @param buttonPressed button id returned by the alert
   * @param dlgType type of option choices displayed
   * @return choice value of the pressed button
   */
  private int getButtonPressed(int buttonPressed, int dlgType)
  {
    int m_buttonPressed = 0;
    // Across both switches the codes are used consistently: 0 ok, 1 cancel, 2 ignore, 3 abort, 4
    // yes, 5 no, 6 retry, 7 skip, 8 continue, 9 raw, 10 cfs, 11 fs.
    switch (dlgType)
    {
      case 0: //okcancel
        // Any id other than 1 counts as cancel, not just id 4.
        m_buttonPressed = buttonPressed == 1 ? 0 : 1;
        break;
      case 1://ok
        // The ok-only set has one answer, so the returned id is ignored.
        m_buttonPressed = 0;
        break;
      case 2://abortignore
        m_buttonPressed = buttonPressed == 1 ? 2 : 3;
        break;
      case 3: //yesno
        m_buttonPressed = buttonPressed == 1 ? 4 : 5;
        break;
      case 4://retryabort
        m_buttonPressed = buttonPressed == 1 ? 6 : 3;
        break;
      case 5: //retryignore
        m_buttonPressed = buttonPressed == 1 ? 6 : 2;
        break;
      case 6: //ignoreabortskip
        // In three-button sets an id other than 1, 4 or 2 matches no branch and leaves the initial
        // 0.
        if (buttonPressed == 1)
        {
          m_buttonPressed = 2;
        }
        else if (buttonPressed == 4)
        {
          m_buttonPressed = 3;
        }
        else if (buttonPressed == 2)
        {
          m_buttonPressed = 7;
        }
        break;
      case 7: //retrycontinue
        m_buttonPressed = buttonPressed == 1 ? 6 : 8;
        break;
      case 8: //continueabort
        m_buttonPressed = buttonPressed == 1 ? 8 : 3;
        break;
      case 9://fsrawdf
        m_buttonPressed = buttonPressed == 1 ? 9
                                             : 11;
        break;
      case 10://cfsrawdf
        m_buttonPressed = buttonPressed == 1 ? 9
                                             : 10;
        break;
      case 11: //abortskip
        m_buttonPressed = buttonPressed == 1 ? 7 : 3;
        break;
      case 12: //abortretryignore
        // This set lays out its buttons differently from ignoreabortskip: id 1 is abort (3), id 4
        // is ignore (2) and id 2 is retry (6).
        if (buttonPressed == 1)
        {
          m_buttonPressed = 3;
        }
        else if (buttonPressed == 4)
        {
          m_buttonPressed = 2;
        }
        else if (buttonPressed == 2)
        {
          m_buttonPressed = 6;
        }
        break;
      case 13: //yesnoabort
        if (buttonPressed == 1)
        {
          m_buttonPressed = 4;
        }
        else if (buttonPressed == 4)
        {
          m_buttonPressed = 3;
        }
        else if (buttonPressed == 2)
        {
          m_buttonPressed = 5;
        }
        break;
    }

    return m_buttonPressed;
  }

  /**
   * Prints one localized label, then shows a test dialog with a new frame and prints which of
   * codes 8 or 3 came back; any other result prints nothing.
   */
  public static void main(String[] args)
  {

    ResourceBundle rbundle = UtilResource.getUtilResource().getLocalizedMessageBoxResource();
    System.out.println("Message string = " + rbundle.getString("skipLabel"));

    UIMessageHandler msgHdlr = new UIMessageHandler(new Frame(), "Testing");

    int userChoice = msgHdlr.showMessage("Error message", 2, 8, 8);
    switch (userChoice)
    {
      case 8:
        System.out.println("CONTINUE_PRESSED");
        break;
      case 3:
        System.out.println("Abort PRESSED");
        break;
    }

  }

  /**
   * Sets parent frame for all dialogs displayed by this handler
   * 
   * @param frame
   */
  public void setTopLevelFrame(Frame frame)
  {
    // showMessage reads m_topFrame only when it builds an alert, so the new parent applies to
    // later dialogs.
    m_topFrame = frame;
  }

  /**
   * Returns parent frame for all dialogs displayed by this handler
   * 
   * @return parent frame
   */
  public Frame getTopLevelFrame()
  {
    return m_topFrame;
  }
}
