/*
 * Builds a lightweight form that asks whether to register Label Security with a directory service,
 * and keeps that choice in a shared StepContext. The constructor stores the context, then builds
 * the widgets, which ends by calling initializePage to set the controls from the context's
 * registration flags. Checkbox changes write the choice to the context at once and enable or
 * disable the credential fields. The OK handler writes the choice again, stores the credentials
 * and tries a bind when they are needed, and hides the parent container only when it may close.
 */
package oracle.sysman.assistants.util;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWCheckbox;
import oracle.ewt.lwAWT.LWCheckboxGroup;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWPasswordField;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.sysman.assistants.util.step.StepContext;

/**
 * Window to ask questions regarding Label Security re-registration
 */

public class OLSConfigPanel  extends LWComponent
    implements ActionListener, ItemListener
{
    
    /**
     * Holds the Register and Do not Register checkboxes in one group, so initializePage can choose
     * which of them is selected.
     */
    private LWCheckboxGroup m_chkGroup;
    protected LWButton m_okButton;
    protected LWButton m_cancelButton;
    protected LWButton m_helpButton;
    private LWCheckbox m_chkDisable;
    private LWCheckbox m_chkEnable;
    private LWTextField m_regUserDNField;
    private LWPasswordField m_regPasswordField;
    /**
     * Shared state that all three handlers read and write; it is the only place the panel's result
     * is kept.
     */
    private StepContext m_context;
    private LWLabel m_regUserDNLabel;
    private LWLabel m_regPasswordLabel;


    // constructor
    public OLSConfigPanel(StepContext context)
    {
        // save StepContext object
        m_context = context;
        // The context must be assigned before this call, because createUI ends in initializePage,
        // which reads it.
        createUI();
       
    }
     
    protected  void createUI()
    {
    
        // All visible text comes from this bundle by key, and ResourceBundle.getString throws
        // MissingResourceException for a key it lacks.
        ResourceBundle rbundle = UtilResource.getUtilResource().getStringResource();
         
        // set up GridBag layout manager
        GridBagLayout olsGBL = new GridBagLayout();
        // One constraints object is reused for every Layout.AddComponent call below, so each call
        // must set every value it needs.
        GridBagConstraints olsGBC = new GridBagConstraints();
        setLayout(olsGBL);

  

        // create checkbox group
        m_chkGroup = new LWCheckboxGroup();

        // registration question label
        ConstrainedMultiLineLabel regQuestLabel =
        new   ConstrainedMultiLineLabel
            (WordWrapper.getTextWrapper(), rbundle.getString("OLS_REG_QUESTION"));
        Layout.AddComponent(regQuestLabel, this, olsGBL, olsGBC, 0,
                GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 0.0, 0.0,
                new Insets(10, 10, 0, 0));

        // checkbox Register
        m_chkEnable = new LWCheckbox(rbundle.getString("OLS_YES_REG_RADIO"), m_chkGroup, true);
        // Both checkboxes report to this panel, and itemStateChanged tells them apart by event
        // source.
        m_chkEnable.addItemListener(this);
        Layout.AddComponent(m_chkEnable, this, olsGBL, olsGBC, 0,
                GridBagConstraints.NORTHWEST,  -1, -1, 0, 1,0.0, 0.0, new Insets(10, 20, 0, 0));

        // registration description label
        ConstrainedMultiLineLabel olsRegDescLabel =
        new   ConstrainedMultiLineLabel
            (WordWrapper.getTextWrapper(), rbundle.getString("OLS_REG_DESC"));
        Layout.AddComponent(olsRegDescLabel, this, olsGBL, olsGBC, 0,
                GridBagConstraints.NORTHWEST,  -1, -1, 0, 1,0.0, 0.0, new Insets(0, 30, 0, 10));

        // label "Dir Service UserName"
        m_regUserDNLabel = new LWLabel(rbundle.getString("DS_USER_NAME"));
        Layout.AddComponent(m_regUserDNLabel, this, olsGBL, olsGBC, 0,
                GridBagConstraints.WEST, -1, -1, 1, 1,0.0, 0.0, new Insets(10, 40, 0, 0));

        // text field Dir Service UserName
        m_regUserDNField = new LWTextField();
        // Ties the label to its field, so the pair is labelled together.
        m_regUserDNLabel.setLabelFor(m_regUserDNField);

        Layout.AddComponent(m_regUserDNField, this, olsGBL, olsGBC, 2,
                GridBagConstraints.WEST,-1, -1,  0, 1,1.0, 0.0, new Insets(10, 10, 0, 10));

     // label "Dir Service Password"
        m_regPasswordLabel = new LWLabel(rbundle.getString("DS_PASSWORD_NAME"));
        Layout.AddComponent(m_regPasswordLabel, this, olsGBL, olsGBC, 0,
                GridBagConstraints.WEST, -1, -1, 1, 1,0.0, 0.0, new Insets(10, 40, 0, 0));

        // text field Dir Service Password
        m_regPasswordField = new LWPasswordField();
        m_regPasswordLabel.setLabelFor(m_regPasswordField);
        Layout.AddComponent(m_regPasswordField, this, olsGBL, olsGBC, 2,
                GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 1.0, 0.0, new Insets(10, 10, 0, 10));


        // checkbox Do not Register
        m_chkDisable = new LWCheckbox(rbundle.getString("OLS_NO_REG_RADIO"), m_chkGroup, true);
        m_chkDisable.addItemListener(this);
        Layout.AddComponent(m_chkDisable, this, olsGBL, olsGBC, 0,
                GridBagConstraints.NORTHWEST,  -1, -1, 0, 1, 0.0, 0.0, new Insets(10, 20, 0, 0));
         
        // The three buttons sit in their own centered flow-layout panel, which takes a single cell
        // in the grid bag.
        LWComponent buttonsPanel = new LWComponent();
        buttonsPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        
        m_okButton = new LWButton(rbundle.getString("OK_BUTTON"));
        m_okButton.setLeftmost(true);
        m_okButton.addActionListener(this);
        buttonsPanel.add(m_okButton);

        m_cancelButton = new LWButton(rbundle.getString("CANCEL_BUTTON"));
        m_cancelButton.setRightmost(true);
        m_cancelButton.addActionListener(this);
        buttonsPanel.add(m_cancelButton);

        m_helpButton = new LWButton(rbundle.getString("HELP_BUTTON"));
        // Help is marked both leftmost and rightmost, so it stands apart from the OK and Cancel
        // pair.
        m_helpButton.addActionListener(this);
        m_helpButton.setLeftmost(true);
        m_helpButton.setRightmost(true);
        buttonsPanel.add(m_helpButton);

        Layout.AddComponent(buttonsPanel, this, olsGBL, olsGBC, 2,
                GridBagConstraints.SOUTH, -1, -1, 0, 1, 0.0, 0.0, new Insets(10, 10, 0, 10));

        // Must run last, since it touches every checkbox, label and field created above.
        initializePage();
        setSize(400, 200);

    }

     /**
     * Initializes the page from the context's directory service state.
     * The Register checkbox is enabled only when the directory service registration
     * state and the registration selection differ; the credential fields are shown
     * only when the directory service is registered but registration is not selected.
     * @see EwtContainer#initializePage()
     */
    protected void initializePage()
    {
        // The test is true when exactly one flag is set: registered true with selected false shows
        // the credential fields; registered false with selected true enables Register but hides
        // them.
        if (((!m_context.isDSRegistered() && m_context.isDSRegistrationSelected())) || ((m_context.isDSRegistered() && !m_context.isDSRegistrationSelected())))
        {
             m_chkEnable.setEnabled(true);
             // directory service registered but not selected: credentials are needed
             if (m_context.isDSRegistered() && !m_context.isDSRegistrationSelected())
             {
                    m_regUserDNLabel.setVisible(true);
                    m_regUserDNField.setVisible(true);
                    
                    m_regPasswordLabel.setVisible(true);
                    m_regPasswordField.setVisible(true);
                    // A null value in the context leaves the field with its current text instead
                    // of overwriting it.
                    if (m_context.getDirServiceUserName() != null)
                        m_regUserDNField.setText(m_context.getDirServiceUserName());
                    if (m_context.getDirServicePassword() != null)
                        m_regPasswordField.setText(m_context.getDirServicePassword());
             }
             else
             {
                    // Registration is selected but not yet done, so no bind happens on OK and no
                    // credentials are asked for.
                    m_regUserDNLabel.setVisible(false);
                    m_regUserDNField.setVisible(false);
                   
                    m_regPasswordLabel.setVisible(false);
                    m_regPasswordField.setVisible(false);

             }

  
        }
        else
        {
             m_chkEnable.setEnabled(false);
             // Register cannot be picked here, so the context is forced to false; the block below
             // then selects Do not Register.
             m_context.setConfigureOLSOID(false);
        }

  
        // Selection and enabled state follow the context flag alone, so the fields may be enabled
        // while hidden, for example registered false with selected true and the flag set.
        if (m_context.isConfigureOLSOID())
        {
               m_chkGroup.setSelectedCheckbox(m_chkEnable);
              
               m_regUserDNLabel.setEnabled(true);
               m_regUserDNField.setEnabled(true);
               
               m_regPasswordLabel.setEnabled(true);
               m_regPasswordField.setEnabled(true);


         }
         else
         {
               m_chkGroup.setSelectedCheckbox(m_chkDisable);
               
               m_regUserDNLabel.setEnabled(false);   
               m_regUserDNField.setEnabled(false);
               
               m_regPasswordLabel.setEnabled(false);
               m_regPasswordField.setEnabled(false);
                       
         }
    }

    /**
     * If event originated from the Register checkbox, enable edit fields for Dir Service registration.
     * If event originated from the Do not Register checkbox, disable edit fields for Dir Service
     * registration.
     * @see ItemListener#itemStateChanged(ItemEvent)
     */

    public void itemStateChanged(ItemEvent event)
    {
       // Both checkboxes in the group can fire events; a source that is neither of them changes
       // nothing.
       if (event.getSource() == m_chkEnable)
        {
            // The context follows each click at once, before OK is pressed.
            m_context.setConfigureOLSOID(true);
          
            m_regUserDNLabel.setEnabled(true);
            m_regUserDNField.setEnabled(true);
           
            m_regPasswordLabel.setEnabled(true);
            m_regPasswordField.setEnabled(true);

            
            
        }
        else if (event.getSource() == m_chkDisable)
        {
         
            // Disabling the fields keeps their text, so switching back to Register restores what
            // was typed.
            m_context.setConfigureOLSOID(false);
            m_regUserDNLabel.setEnabled(false);
            m_regUserDNField.setEnabled(false);
            
            m_regPasswordLabel.setEnabled(false);
            m_regPasswordField.setEnabled(false);
           
        }
    }

    /**
     * Perform action on button click.
     * On Cancel button click hides the window. On Ok button click saves the registration choice;
     * if registering and credentials are needed, stores them and hides the window only when
     * the directory service bind succeeds, otherwise hides the window.
     * On Help button pops up the desired help window
     * @see ActionListener#actionPerformed(ActionEvent)
     */

    public void actionPerformed(ActionEvent event)
    {
        // Cancel only hides the parent; any change itemStateChanged already wrote to the context
        // stays as it is.
        if(event.getSource() == m_cancelButton)
        {
              (getParent()).setVisible(false);
               
        }
        else if (event.getSource() == m_okButton)
        {
            // Written again on OK, so the context matches the final checkbox state even if no item
            // event arrived.
            m_context.setConfigureOLSOID(m_chkEnable.getState());
            // Credentials are needed only in the registered-but-not-selected case, the same case
            // in which initializePage showed the fields.
            if (m_chkEnable.getState() && m_context.isDSRegistered() && !m_context.isDSRegistrationSelected())
            {
                // The user name and password are written to the context before the bind and stay
                // there whatever the bind returns.
                m_context.setDirServiceUserName(m_regUserDNField.getText());
                m_context.setDirServicePassword(m_regPasswordField.getText());
                // When doDirServiceBind returns false the window stays open with the entered
                // values, so the user can correct them and press OK again.
                if (m_context.doDirServiceBind())
                {
                    (getParent()).setVisible(false);
                }
            }
            else
            {
                (getParent()).setVisible(false);
            }
             
        }
        else if (event.getSource() == m_helpButton)
        {
             // Help changes neither the context nor the window's visibility.
             showHelp();
           
        }
    }

}
