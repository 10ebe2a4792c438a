/*
 * Shows a tab page with a description and one checkbox that mirrors the auto-maintenance flag kept
 * in the step context's common attributes. onCreatePage builds the grid-bag layout and creates the
 * checkbox, so it must run before initializePage, which copies the stored flag into the checkbox.
 * Each later toggle reaches itemStateChanged, which writes the new state back, keeping the
 * attributes and the checkbox in step. validate accepts the page with no checks.
 */
package oracle.sysman.assistants.util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import oracle.ewt.EwtComponent;
import oracle.ewt.graphics.ImageUtils;
import oracle.ewt.lwAWT.LWCheckbox;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.tabPanel.TabPanelPageExt;

/**
 * Page containing Panel with Automated Maintenance Tasks.
 * 
 */
public class AutomatedMaintenanceTabPage extends TabPanelPageExt implements
        ItemListener
{
    private final Image IMAGE = ImageUtils.getImageResource(getClass(),
            "images/mgmt_options.gif");

    private LWCheckbox m_defaultChkBox;

    private boolean m_bUpgrade = false;

    private StepContext m_context;

    /**
     * The context given here is the one that initializePage reads the flag from and
     * itemStateChanged writes it to.
     */
    public AutomatedMaintenanceTabPage(StepContext host)
    {
        ResourceBundle rbundle = UtilResource.getUtilResource()
                .getStringResource();
        this.setLabel(rbundle.getString("AUTOMATED_PAGE_TITLE"));
        m_context = host;
    }

    public AutomatedMaintenanceTabPage()
    {
        ResourceBundle rbundle = UtilResource.getUtilResource()
                .getStringResource();
        this.setLabel(rbundle.getString("AUTOMATED_PAGE_TITLE"));
    }

    protected void onCreatePage()
    {

        ResourceBundle rbundle = UtilResource.getUtilResource()
                .getStringResource();

        EwtComponent contentPanel = (EwtComponent) getContent();

        setHelpTopic("automated_maintenance");

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        contentPanel.setLayout(gbl);

        ConstrainedMultiLineLabel dbuaNote = null;

        ConstrainedMultiLineLabel pageDesc = new ConstrainedMultiLineLabel(
                WordWrapper.getTextWrapper(),
                rbundle.getString("AUTOMATED_PAGE_DESC"));

        Layout.AddComponent(pageDesc, contentPanel, gbl, gbc, 2,
                18, -1, -1, 0, 1, 1.0, 0.0, new Insets(10,
                        10, 0, 10));

        m_defaultChkBox = new LWCheckbox(
                rbundle.getString("AUTOMATED_TASK_LABEL"));

        // Registering this page as the listener is what makes every toggle update the common
        // attributes at once, without waiting for validation.
        m_defaultChkBox.addItemListener(this);

        Layout.AddComponent(m_defaultChkBox, contentPanel, gbl, gbc,
                2, 18, -1, -1, 0, 1, 0.0, 0.0,
                new Insets(10, 10, 0, 0));

        if (m_bUpgrade)
        {
            dbuaNote = new ConstrainedMultiLineLabel(WordWrapper
                    .getTextWrapper(), rbundle
                    .getString("AUTOMATED_DBUA_PAGE_NOTE"));

            Layout.AddComponent(dbuaNote, contentPanel, gbl, gbc,
                    2, 18, -1, -1, 0, 1, 0.0,
                    0.0, new Insets(10, 10, 0, 0));
        }

        // A blank label with full vertical weight takes up the leftover space, so the description
        // and checkbox stay packed at the top of the page.
        Layout.AddComponent(new LWLabel(""), contentPanel, gbl, gbc, 1,
                18, -1, -1, 0, 1, 1.0, 1.0, new Insets(0, 0, 0, 0));

    }

    protected void initializePage()
    {
        // Sets the checkbox from the stored flag each time the page is initialized, so a value
        // changed elsewhere shows up here.
        m_defaultChkBox.setState(m_context.getCommonAttributes()
                .isAutoMaintenance());
    }

    public boolean validate()
    {
        return true;
    }

    public void itemStateChanged(ItemEvent event)
    {
        // Only the checkbox created in onCreatePage updates the flag; events from any other source
        // are ignored.
        if (event.getSource() == m_defaultChkBox)
        {
            m_context.getCommonAttributes().setAutoMaintenance(
                    m_defaultChkBox.getState());
        }
    }

}
