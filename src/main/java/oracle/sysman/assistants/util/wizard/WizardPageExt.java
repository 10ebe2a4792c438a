package oracle.sysman.assistants.util.wizard;

import java.awt.Image;

import oracle.ewt.EwtComponent;
import oracle.ewt.event.Cancelable;
import oracle.ewt.graphics.ImageUtils;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.wizard.ImageWizardPage;
import oracle.ewt.wizard.WizardEvent;
import oracle.ewt.wizard.WizardValidateListener;
import oracle.sysman.assistants.util.LAFUtils;

/**
 * Abstract class for wizard page.
 */
public abstract class WizardPageExt extends ImageWizardPage implements WizardValidateListener {
    private boolean m_initNeeded = true;
    private boolean m_firstTime = true;
    private boolean m_autoTitle = false;

    private final Image IMAGE = ImageUtils.getImageResource(this.getClass(),
            "/oracle/sysman/assistants/util/images/wizard.gif");

    protected WizardPageExt() {
        super(new EwtComponent(), null, null);
        addWizardValidateListener(this);
    }

    ////////////////////////////////////////////////////////
    // Abstract methods //
    ////////////////////////////////////////////////////////

    protected abstract void initializePage();
    protected abstract void onCreatePage();

    ////////////////////////////////////////////////////////
    // Public methods //
    ////////////////////////////////////////////////////////

    protected void onSetActive() {
        if (isInitNeeded()) {
            initializePage();
            m_initNeeded = false;
        }
    }

    public synchronized void createPage() {
        if (m_firstTime) {
            onCreatePage();
            LAFUtils.setComponentTreeColorScheme((LWComponent)getContent());
            m_firstTime = false;
        }
    }

    // Marks the page so that it is initialized again the next time it becomes active.
    public void setInitNeeded() {
        m_initNeeded = true;
    }

    public boolean isInitNeeded() {
        return m_initNeeded;
    }

    public boolean firstTime() {
        return m_firstTime;
    }

    public void isFirstTime(boolean bool) {
        m_firstTime = bool;
    }

    protected boolean isStep() {
        return (isEnabled() && isVisible());
    }

    public boolean isAutoTitle() {
        return m_autoTitle;
    }

    public void setAutoTitle(boolean b) {
        m_autoTitle = b;
    }

    public WizardExt getWizard() {
        return (WizardExt) getParent();
    }

    // WizardValidateListener

    public void wizardValidatePage(WizardEvent e) {
        if (!validate()) {
            ((Cancelable)e).cancel();
        }
    }

    public boolean validate() {
        return true;
    }

    /**
     * Perform any last minute operations before page is exited and
     * next page is entered.  Called when going to next page. Page exit
     * can be cancelled.
     */
    public boolean doNext() {
        return true;
    }

    /**
     * Perform any last minute operations before page is exited and
     * previous page is entered.  Called when going to previous page. Page
     * exit can be cancelled.
     */
    public boolean doPrevious() {
        return true;
    }

    public void setHelpTopic(String id) {
        ((LWComponent)getContent()).setHelpTopic(id);
    }

    // Use generic image when the look and feel is enabled.
    @Override
    public void setImage(Image img) {
        if (LAFUtils.isLookAndFeelEnabled()) {
            super.setImage(IMAGE);
        } else {
            super.setImage(img);
        }
    }
}
