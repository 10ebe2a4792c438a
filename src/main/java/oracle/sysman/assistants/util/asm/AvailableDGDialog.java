/*
 * Dialog that shows a DiskGroupsPanel with OK and Cancel buttons so the user can pick one disk
 * group. The constructor builds the layout, initializes the panel, then sizes the dialog and
 * centres it on its parent. Each button click only hides the dialog; OK also records the current
 * selection. The caller then reads getSelectedDiskGroup, which returns the name prefixed with '+',
 * or null.
 */
package oracle.sysman.assistants.util.asm;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.util.WindowUtils;
import oracle.sysman.assistants.util.BufferedDialogExt;
import oracle.sysman.assistants.util.Layout;
import oracle.sysman.assistants.util.UIMessageHandler;
import oracle.sysman.assistants.util.UtilResource;
import oracle.sysman.assistants.util.step.StepContext;

/** This class is a Dialog for selecting one of the available disk groups.
 */
public class AvailableDGDialog extends BufferedDialogExt
  implements ActionListener
{
 
    // -----------------------------------------------------
    //    Data Members
    // -----------------------------------------------------
 
    protected LWButton m_dismissButton;
  protected LWButton m_helpButton;
  private LWButton m_okButton;
  private DiskGroupsPanel m_diskGroupPanel;
  /**
   * Stays null until OK is pressed. After that it holds the panel's selection from the moment of
   * that click.
   */
  private String m_selection;  

    public AvailableDGDialog(StepContext context)
    {
      // The parent frame comes from the context's message handler, which must be a
      // UIMessageHandler or the cast throws ClassCastException.
      super( ((UIMessageHandler)(context.getMessageHandler())).getTopLevelFrame(), true);
      ResourceBundle rbundle =
        UtilResource.getUtilResource().
          getStringResource();
      
      setTitle( rbundle.getString("SELECT_FROM_DISKGROUPS"));
    
        
      GridBagLayout gbl= new GridBagLayout( );
      GridBagConstraints gbc = new GridBagConstraints( );
      setLayout (gbl);
      
      // add disk group panel
      m_diskGroupPanel = new DiskGroupsPanel( context, 
        false, true);
      m_diskGroupPanel.setSize( 650, 200 );
      Layout.AddComponent( m_diskGroupPanel,
                this,
                gbl,
                gbc,
                1,
                18,
                -1,
                -1,
                0,
                1,
                1.0,
                1.0,
                new Insets( 5,5,5,5 ) );
   
      LWComponent buttonsPanel = new LWComponent();
      
      /* add ok and dismiss button */
      buttonsPanel.setLayout (new FlowLayout(FlowLayout.CENTER));      
      m_okButton = new LWButton( rbundle.getString("OK_BUTTON") );
      m_okButton.addActionListener(this);
       m_okButton.setLeftmost(true);
      buttonsPanel.add( m_okButton );
      m_dismissButton = new 
        LWButton( rbundle.getString("CANCEL_BUTTON") );

      m_dismissButton.addActionListener(this);
      m_dismissButton.setRightmost(true);
      buttonsPanel.add(m_dismissButton );
   
      Layout.AddComponent( buttonsPanel,
                           this,
                           gbl,
                           gbc,
                           0,
                           11,
                           -1,
                           -1,
                           0,
                           1,
                           1.0,
                           0.0,
                           new Insets( 10, 0, 0, 0 ) );
     m_diskGroupPanel.initialize();
                           

      // The final size is set only after both rows have been added. Centring uses getParent(),
      // which is the frame passed to super.
      setSize( 650, 350 );
      WindowUtils.centerWindow(this, getParent());
      

    }

  
   public void actionPerformed( ActionEvent event )
  {
    if( event.getSource() == m_okButton )
    {
      // The selection is read once, at click time, so later changes in the panel do not affect the
      // stored result.
      m_selection = m_diskGroupPanel.getSelectedDiskGroup();
      
      setVisible( false );
      
    }
    /* if dismiss button is pressed, dismiss the window */
    else if( event.getSource() == m_dismissButton )
    {
      
      setVisible( false );
    }
    else if ( event.getSource() == m_helpButton )
      showHelp();
    
  }

   public String getSelectedDiskGroup()
   {
   	 // A null or blank selection returns null. Otherwise '+' is prepended to the untrimmed value:
   	 // "DATA" becomes "+DATA", and " DATA" becomes "+ DATA".
   	 if (m_selection == null || m_selection.trim().equals("")) return null;
   	 return "+"+m_selection;
   }
}
