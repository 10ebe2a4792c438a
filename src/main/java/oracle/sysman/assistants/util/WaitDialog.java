package oracle.sysman.assistants.util;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;

import oracle.ewt.graphics.ImageUtils;
import oracle.ewt.imageCanvas.ImageCanvas;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.textWrapper.WordWrapper;

/**
 * Class to display wait dialog with given text and animated gif image
 */
public class WaitDialog implements Runnable
{

  /**
   * Dialog object associated with this helper class
   */
  private BufferedDialog m_dialog ;

  /**
   * Frame used as parent for the dialog associated with this helper class
   */
  private Frame   m_frame ;

  /**
   * Title string for the dialog associated with this helper class
   */
  private String  m_tittle ;

  /**
   * Dialog messages string
   */
  private String  m_message ;

  /**
   * Reference to the object which has logic which takes time to compete
   */
  private WaitDialogProcess  m_busyObject ;

  /**
   * Component displaying dialog message
   */
  private ConstrainedMultiLineLabel m_msgLabel ;

  /**
   * Constructor taking parent frame, dialog tittle, message and processing object as arguments
   * 
   * @param frame
   * @param tittle
   * @param message
   * @param obj
   */
  public WaitDialog(Frame frame, String tittle, String message, WaitDialogProcess obj)
  {
    m_frame = frame ;
    m_tittle = tittle ;
    m_message = message ;
    m_busyObject = obj ;
  }

  /**
   * Display modal dialog with wait message and animated gif while doProcessing runs on a separate thread
   */
  public void waitForProcessing()
  {
    Thread processingThread = new Thread( this ) ;

    m_frame.setCursor( new Cursor( Cursor.WAIT_CURSOR ) ) ;

    m_dialog = new BufferedDialog( m_frame, m_tittle, true ) ;

    GridBagLayout gbl = new GridBagLayout() ;
    GridBagConstraints gbc = new GridBagConstraints() ;

    m_dialog.setLayout( gbl ) ;

    Image progressGif = ImageUtils.getImageResource( this.getClass(), "/oracle/sysman/assistants/util/images/progress.gif" ) ;
    ImageCanvas imageCanvas = new ImageCanvas( progressGif ) ;

    Layout.AddComponent( imageCanvas, m_dialog, gbl, gbc, 1,
                         18, -1, -1, -1, 1,
                         0.5, 0.2, new Insets( 20, 20, 0, 5 ) ) ;

    m_msgLabel = new ConstrainedMultiLineLabel( WordWrapper.getTextWrapper(), m_message ) ;
    Layout.AddComponent( m_msgLabel, m_dialog, gbl, gbc, 1,
                         18, -1, -1, 0,
                         1, 1.0, 1.0, new Insets( 10, 10, 10, 5 ) ) ;

    Dimension dim = m_frame.getSize() ;
    Point location = m_frame.getLocation() ;
    int dlgWidth = 550 ;
    int dlgHeight = 140 ;

    // Centres the dialog on the frame: a frame at (100, 50) sized 800x600 gives (100 + 400 - 275,
    // 50 + 300 - 70) = (225, 280).
    m_dialog.setLocation( new Point( (int)location.x + (int)dim.width / 2 - dlgWidth / 2, (int)location.y + (int)dim.height / 2
      - dlgHeight / 2 ) ) ;
    m_dialog.setSize( dlgWidth, dlgHeight ) ;

    LAFUtils.setComponentTreeColorScheme( m_dialog ) ;

    // The worker is started before the modal setVisible call, because that call blocks until the
    // worker's dispose in run() closes the dialog.
    processingThread.start() ;
    if ( m_dialog != null )
      m_dialog.setVisible( true ) ;

    try
    {
      // An interrupt during join is ignored, so the cursor may be reset before processing ends.
      processingThread.join() ;
    }
    catch ( InterruptedException e ) {}

    m_frame.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) ) ;
  }

  /**
   * Waits until the dialog is shown, runs the processing and then closes the dialog
   */
  public void run()
  {
    synchronized ( this )
    {
      // Polls every 10 ms until the dialog is showing, so dispose cannot run before the dialog
      // appears and leave the modal call blocked forever.
      while ( m_dialog != null && !m_dialog.isVisible() )
      {
        try
        {
          this.wait( 10 ) ;
        }
        catch ( InterruptedException e ) {}
      }
    }

    try
    {
      m_busyObject.doProcessing() ;
    }
    finally
    {
      // Disposal in finally also closes the dialog when doProcessing throws, which releases the
      // waiting caller.
      if ( m_dialog != null )
      {
        m_dialog.dispose() ;
      }
    }
  }

  /**
   * Set the new message to be displayed by the dialog panel
   * 
   * @param newMessage
   */
  public void setMessage( String newMessage )
  {
    // The label exists only once waitForProcessing has built the dialog; calling this earlier
    // fails.
    m_msgLabel.setText( newMessage ) ;
  }

  /**
   * Return Text displayed in the message label
   * 
   * @return message text
   */
  public String getMessage()
  {
    return m_msgLabel.getText() ;
  }
}
