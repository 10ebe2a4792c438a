package oracle.sysman.assistants.util;

import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import oracle.ewt.lwAWT.BufferedFrame;

public class WaitDialogAlertHelper implements Runnable
{

  /**
   * Type of Handler to be used with pre-defined messages 
   * 
   */
  static MessageHandler m_messageHandler = null ;

  /**
   * Message displayed to the user
   * 
   */
  String m_mesg=null ;

  /**
   * Message subtitle displayed to the user
   * 
   */
  String m_subTitle=null ;

  /**
   * Type of message to be displayed
   * */
  int m_messageType=0 ;

  /**
   * Type of options choices displayed
   * */
  int m_msgChoice=1 ;

  /**
   * By default selected button in the dialog box.
   * 
   */
  int m_defChoice=0 ;

  /**
   * Stores value of return from the dialog
   * 
   */
  int m_resultValue = -1 ;

  /**
   * Passed to iniatiate the dialog without waiting for it to return
   */
  public static final int INVOKE_LATER = 0 ;
  /**
   * Passed to iniatiate the dialog and wait for it to return. This should be used for the cases where 
   * user is not allowed to interact with the application in any way until he/she respond to the
   * message dialog
   */
  public static final int INVOKE_WAIT = 1 ;

  /**
   *
   * @param messageHandler
   * @param mesg
   */
  public WaitDialogAlertHelper(MessageHandler messageHandler,String mesg)
  {
    m_messageHandler = messageHandler ;
    m_mesg=mesg ;
  }

  /**
   *
   * @param messageHandler
   * @param mesg
   * @param type
   */
  public WaitDialogAlertHelper(MessageHandler messageHandler,String mesg,int type)
  {
    m_messageHandler = messageHandler ;
    m_mesg=mesg ;
    m_messageType=type ;
  }

  /**
   *
   * @param messageHandler
   * @param mesg
   * @param subTitle
   * @param type
   */
  public WaitDialogAlertHelper(MessageHandler messageHandler,String mesg,String subTitle,int type)
  {
    m_messageHandler = messageHandler ;
    m_mesg=mesg ;
    m_subTitle=subTitle ;
    m_messageType=type ;
  }

  /**
   *
   * @param messageHandler
   * @param mesg
   * @param type
   * @param msgChoice
   * @param defChoice
   */
  public WaitDialogAlertHelper(MessageHandler messageHandler,String mesg,int type,int msgChoice,
                               int defChoice)
  {
    m_messageHandler = messageHandler ;
    m_mesg = mesg ;
    m_messageType = type ;
    m_msgChoice= msgChoice ;
    m_defChoice = defChoice ;
  }

  /**
   * Shows the message through the message handler and stores the result
   */
  public void run()
  {
    m_resultValue =  m_messageHandler.showMessage(m_mesg, m_subTitle,m_messageType,m_msgChoice,m_defChoice) ;
  }

  /**
   * @return value returned from the dialog
   */
  public int getResultValue()
  {
    return m_resultValue ;
  }

  /**
   *
   * @param waitDlg
   */
  public static void displayMessage(WaitDialogAlertHelper waitDlg)
  {
    displayMessage(waitDlg,INVOKE_LATER);
  }
    
    
  /**
   *
   * @param waitDlg
   * @param wait
   */
  public static void displayMessage(WaitDialogAlertHelper waitDlg,int wait)
  {
    try
    {
      // Silent handler: run directly on the current thread
      if(m_messageHandler instanceof SilentMessageHandler)
      {
        waitDlg.run();
      }
      else
      {
        if ( wait == INVOKE_WAIT)
        {
          Frame oldFrame = ((UIMessageHandler)m_messageHandler).getTopLevelFrame();
          BufferedFrame bufferedFrame = new BufferedFrame();
          ((UIMessageHandler)m_messageHandler).setTopLevelFrame(bufferedFrame);
          SwingUtilities.invokeAndWait(waitDlg);
          ((UIMessageHandler)m_messageHandler).setTopLevelFrame(oldFrame);
        }
        else
        {
          SwingUtilities.invokeLater(waitDlg);
        }
      }
    }
    catch ( InterruptedException e )
    {
      e.printStackTrace();
    }
    catch ( InvocationTargetException e1 )
    {
      e1.printStackTrace();
    }
  }
    
    
    
}
