/*
 * Asks for the password of one fixed schema owner, entered twice. The constructor builds the rows
 * and buttons, then fills both fields from the step context's common attributes when a password is
 * already stored under that user name. OK checks the entry and, only if it passes, stores it under
 * the same key and hides the parent container. Cancel hides the parent without storing anything.
 * Error texts go through the context's message handler while the panel stays open.
 */
package oracle.sysman.assistants.util;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWPasswordField;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.sysman.assistants.util.step.StepContext;

/**
 * Panel that asks for the password of the Oracle Application Express
 * schema owner, which the APEX option step creates with it.
 */
public class HTMLDBConfigPanel extends LWComponent implements ActionListener
{
    // the schema owner the APEX install script creates
    private static final String APEX_USER = "FLOWS_030100";

    /**
     * Supplies both the shared common attributes, which hold the password keyed by user name, and
     * the message handler used for validation errors.
     */
    private StepContext m_context;
    private LWPasswordField m_passwordField;
    private LWPasswordField m_confirmField;
    protected LWButton m_okButton;
    protected LWButton m_cancelButton;

    public HTMLDBConfigPanel(StepContext context)
    {
        // Must be assigned before createUI, because initializePage runs at its end and reads
        // m_context; swapping these lines would throw a NullPointerException.
        m_context = context;
        createUI();
    }

    protected void createUI()
    {
        ResourceBundle rbundle = UtilResource.getUtilResource().getStringResource();

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(gbl);

        ConstrainedMultiLineLabel titleLabel =
            new ConstrainedMultiLineLabel(WordWrapper.getTextWrapper(), rbundle.getString("APEX_NAME"));
        Layout.AddComponent(titleLabel, this, gbl, gbc, 0,
                GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 0.0, 0.0, new Insets(10, 10, 0, 10));

        Layout.AddComponent(new LWLabel(rbundle.getString("DB_USER")), this, gbl, gbc, 0,
                GridBagConstraints.WEST, -1, -1, 1, 1, 0.0, 0.0, new Insets(10, 20, 0, 0));
        Layout.AddComponent(new LWLabel(APEX_USER), this, gbl, gbc, 2,
                GridBagConstraints.WEST, -1, -1, 0, 1, 1.0, 0.0, new Insets(10, 10, 0, 10));

        // Rows are added in call order, so the password row sits below the user row and the
        // confirmation row below it.
        m_passwordField = addPasswordRow(rbundle.getString("USER_PSWD"), gbl, gbc);
        m_confirmField = addPasswordRow(rbundle.getString("USER_PSWD_CONF"), gbl, gbc);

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

        Layout.AddComponent(buttonsPanel, this, gbl, gbc, 2,
                GridBagConstraints.SOUTH, -1, -1, 0, 1, 0.0, 0.0, new Insets(10, 10, 0, 10));

        // Runs only after both fields exist. It fills both of them, so a stored password passes
        // the match check without being typed again.
        initializePage();
        setSize(400, 200);
    }

    // adds a labelled password field as a row of the panel
    private LWPasswordField addPasswordRow(String label, GridBagLayout gbl, GridBagConstraints gbc)
    {
        // The label is tied to its field through setLabelFor before both are placed in the same
        // grid row.
        LWLabel fieldLabel = new LWLabel(label);
        Layout.AddComponent(fieldLabel, this, gbl, gbc, 0,
                GridBagConstraints.WEST, -1, -1, 1, 1, 0.0, 0.0, new Insets(10, 20, 0, 0));
        LWPasswordField field = new LWPasswordField();
        fieldLabel.setLabelFor(field);
        Layout.AddComponent(field, this, gbl, gbc, 2,
                GridBagConstraints.WEST, -1, -1, 0, 1, 1.0, 0.0, new Insets(10, 10, 0, 10));
        return field;
    }

    /**
     * Shows the password given before, if any.
     */
    protected void initializePage()
    {
        String password = m_context.getCommonAttributes().getPassword(APEX_USER);
        if (password != null)
        {
            m_passwordField.setText(password);
            m_confirmField.setText(password);
        }
    }

    /**
     * On OK keeps the password when it is valid and confirmed, and hides the
     * window; otherwise says what is wrong. On Cancel hides the window.
     */
    public void actionPerformed(ActionEvent event)
    {
        // Both buttons share this listener, so the event source picks the branch; any other source
        // does nothing.
        if (event.getSource() == m_cancelButton)
        {
            (getParent()).setVisible(false);
        }
        else if (event.getSource() == m_okButton)
        {
            // Checks run in a fixed order: blank, then quotes, then match. For example, "a'b" with
            // confirmation "x" reports the quote error, not the mismatch.
            String error = validatePassword(m_passwordField.getText(), m_confirmField.getText());
            if (error != null)
            {
                m_context.getMessageHandler().showMessage(error);
                // Returning here leaves the window visible and the stored password unchanged, so
                // the user can correct the entries.
                return;
            }
            // Stored under the same key that initializePage reads, so reopening the panel shows
            // this value.
            m_context.getCommonAttributes().setPassword(APEX_USER, m_passwordField.getText());
            (getParent()).setVisible(false);
        }
    }

    // returns the message for an invalid password, or null
    private static String validatePassword(String password, String confirmation)
    {
        ResourceBundle rbundle = UtilResource.getUtilResource().getMessageResource();
        // A password of only spaces counts as empty, but a non-blank one is stored untrimmed,
        // including any surrounding spaces.
        if (password == null || password.trim().length() == 0)
            return rbundle.getString("PASSWORD_EMPTY");
        if (password.indexOf('\'') != -1 || password.indexOf('"') != -1)
            return rbundle.getString("PASSWORD_CONTAIN_QUOTE");
        // The comparison is exact and case-sensitive, and a null confirmation never matches.
        if (!password.equals(confirmation))
            return MessageFormat.format(rbundle.getString("PWD_MATCH_ERROR"), new Object[] { APEX_USER });
        return null;
    }
}
