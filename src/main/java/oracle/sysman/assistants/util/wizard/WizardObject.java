/*
 * Describes a wizard. Subclasses supply the display name and the ordered pages, and this class
 * owns the WizardExt that shows them. It forwards page enabling, navigation and help setup to that
 * WizardExt. Pages can also be registered under string keys so they can be enabled or disabled by
 * name. The cancel and finish hooks return true by default, which lets the wizard close.
 */
package oracle.sysman.assistants.util.wizard;

import java.awt.Dimension;
import java.util.Hashtable;

import oracle.ewt.help.HelpProvider;
import oracle.ewt.wizard.WizardFrame;

public abstract class WizardObject {
    
    private WizardExt m_wizard;
    private HelpProvider m_help;
    /**
     * WizardExt reads this key-to-page table when it enables or disables pages by name, and it
     * skips keys that are not registered.
     */
    private Hashtable m_wizPages = new Hashtable();

    protected WizardObject() {
        // WizardExt only stores this object and builds its frame here, so no abstract page method
        // runs before a subclass constructor finishes.
        m_wizard = new WizardExt(this);
    }
    
    public WizardFrame getFrame() {
        return m_wizard.getFrame();
    }

    public abstract String getDisplayName();
    public abstract int getNumPages();
    public abstract WizardPageExt getPageAt(int index);
    
    public void put(String pageKey, WizardPageExt page) {
        m_wizPages.put(pageKey, page);
    }

    public WizardPageExt get(String pageKey) {
        return (WizardPageExt) m_wizPages.get(pageKey);
    }
    
    public void cleanup() {}; // NOP to be overridden
    
    public boolean onCancel() {
        return true;
    };
    
    public boolean onFinish() {
        return true;
    }
    
    public boolean arePagesResizable() {
        return false;
    }

    public Dimension getPreferredPageSize() {
        return new Dimension(600, 400);
    }
    
    public Dimension getMinimumPageSize() {
        return new Dimension(0, 0);
    }
    
    public Dimension getMaximumPageSize() {
        return new Dimension(0, 0);
    }

    public void launch() {
        // With no pages, launch neither adds pages nor shows the frame.
        if (getNumPages() > 0) {
            addPages();
            m_wizard.getFrame().show();
        }
    }
    
    public HelpProvider getHelpProvider() {
        return m_help;
    }
    
    public void setHelpProvider(HelpProvider help) {
        m_help = help;
        m_wizard.setHelpProvider(help);
    }
    
    public boolean onAllPagesAdded() {
        return false;
    }

    public void disablePages(String[] disablePages) {
        m_wizard.disablePages(disablePages);
    }

    public void enablePages(String[] pages) {
        m_wizard.enablePages(pages);
    }

    public void addPages() {
        m_wizard.addPages();
    }

    public void gotoPage(WizardPageExt wPage, boolean validate) {
        m_wizard.gotoPage(wPage, validate);
    }

}
