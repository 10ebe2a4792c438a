package oracle.sysman.assistants.util.wizard;

import java.awt.Dimension;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.ewt.wizard.Wizard;
import oracle.ewt.wizard.WizardEvent;
import oracle.ewt.wizard.WizardFrame;
import oracle.ewt.wizard.WizardListener;
import oracle.sysman.assistants.util.LAFUtils;

    public class WizardExt extends Wizard implements WizardListener {
    	private ResourceBundle m_msgBundle;
        private WizardFrame m_frame;
    private WizardObject m_wizardObject;

    public WizardExt(WizardObject wo) {
        m_wizardObject = wo;
    	m_frame = new WizardFrame(this);
    	m_msgBundle = ResourceBundle.getBundle("oracle.sysman.assistants.util.MessageList");
        setCanApply(false);
        setHelpAvailable(true);
        setMustFinish(true);
        addWizardListener(this);
        LAFUtils.setComponentTreeColorScheme(this);
        LAFUtils.setComponentTreeColorScheme(m_frame);
        LAFUtils.setWizardButtonsColor(this);
    }

    ////////////////////////////////////////////////////////
	// Public methods						   	          //
	////////////////////////////////////////////////////////


    /**
        To start off the wizard, this function has to be called.
    **/
    public void createWizard() {
    	addPages();
    }// End method createWizard()....

    /*
     * returns the encapsulated WizardFrame object
     */
    public WizardFrame getFrame() {
    	return m_frame;
    }

    /**
        To access the wizard object
    **/
    public WizardObject getWizardObject() {
        return m_wizardObject;
    }

    /**
     * Returns the preferred size of this component...
     */
    public Dimension getPreferredSize() {
        return m_wizardObject.getPreferredPageSize();
    }

    ////////////////////////////////////////////////////////
	// Protected methods    						      //
	////////////////////////////////////////////////////////

    /**
        Adds all pages in this associated collection to the EWT wizard
    **/
    protected synchronized void addPages() {
        for (int i = 0; i < m_wizardObject.getNumPages(); i++) {
        	WizardPageExt page = (WizardPageExt)m_wizardObject.getPageAt(i);
            addPage(page);
        }
    }

	////////////////////////////////////////////////////////
	//		EWT overidden methods					     //
	////////////////////////////////////////////////////////

    /**
        Called when a page is selected: creates the page the first time,
        activates it and updates the frame title.
    **/
    public synchronized void wizardSelectionChanged(WizardEvent e) {
    	
        WizardPageExt page = (WizardPageExt) e.getPage();

        if (page == null) {
            return;
        }
        
        // Need to validate components only once -- the first time
        boolean validateControls = false;
        
        if (page.firstTime()) {
            page.createPage();
            validateControls = true;
        }
        
        // Call specialized routine in WizardPage
        page.onSetActive();
        
        // Update wizard frame title
        setTitle(page);
        
        // Layout controls the first time page is displayed
        if (validateControls) {
            page.getContent().validate();
        }
    } // End method wizardSelectionChanged()....

    public void wizardApplyState(WizardEvent e) {
    }

    public void wizardCanceled(WizardEvent e) {
    }

    public void wizardFinished(WizardEvent e) {
    }

	////////////////////////////////////////////////////////
	//      Wrapper overidden methods					 //
    ///////////////////////////////////////////////////////

    /**
        Used by the wizard  (Next) to go on to the next "step"
    **/
    protected void nextPage() {
        doNext();
    } // End method nextPage()....

    protected void doNext () {
    	
        WizardPageExt page = (WizardPageExt) getPageAt(getCurrentPageIndex());
        
        if (page.doNext()) {
        	super.doNext();
        }
    }// end method doNext ()....

    /**
        Used by the wizard (Back) to go on to the prev "step"
    **/
    protected void previousPage() {
        doPrevious();
    } // end previousPage()....

    /**
     * Handles going to previous page.
     */
    protected void doPrevious() {
        boolean valid = true;
        
        if (getMustFinish() == false) {
            valid = validateSelectedPage();
        }
        
        // If validation is successful we continue with previous steps
        if (valid) {
            WizardPageExt page = (WizardPageExt) getPageAt(getCurrentPageIndex());
            
            if (page.doPrevious ()) {
                super.doPrevious();
            }
        }

    } // End method doPrevious() ....

    /**
        Used by the wizard to to go to a specific "step".

        @param goToPage the page that we want to go to
        @param validate whether validation is desired on the current page before moving
    **/
    public void gotoPage(WizardPageExt goToPage, boolean validate) {
        selectPage(goToPage, validate);
    }// End method gotoPage()....

    /**
        Used by the wizard to to go to the next "step".

		@param currentPage the page currently we are on. Used for getting the next page
        @param validate whether validation is desired on the current page before moving
    **/
    public void gotoNextPage(WizardPageExt currentPage, boolean validate) {
        WizardPageExt goToPage = (WizardPageExt) getNextPage(currentPage);
        if (goToPage != null) {
	        gotoPage(goToPage, validate);
    	}
    }// End method gotoNextPage()....

    /**
        Used by the wizard to to go to the previous "step".

		@param currentPage the page currently we are on. Used for getting the previous page
        @param validate whether validation is desired on the current page before moving
    **/
    public void gotoPreviousPage(WizardPageExt currentPage, boolean validate) {
        WizardPageExt goToPage = (WizardPageExt) getPreviousPage(currentPage);
        if (goToPage != null) {
	        gotoPage(goToPage, validate);
    	}
    }// End method gotoPreviousPage()....

    protected void doCancel() {
        
        if (m_wizardObject.onCancel()) {
            cleanup();  
            super.doCancel();
        }
    }

    /**
	   Check to see if validation is okay and the if there are no errors
	   then we close the wizard.
    */
    protected void doFinish() {
        // Validate page
        if (!validateSelectedPage()) {
            return;
        }
        
        if (m_wizardObject.onFinish()) {
            cleanup();   
            super.doCancel();
        }
    }// End doFinish()....
    
    protected void cleanup() {
        m_wizardObject.cleanup();
        removeAllPages();
        if (m_frame != null) {
            m_frame.dispose();
        }
    }
    
    private void setTitle(WizardPageExt page) {
        String pageTitle = page.getLabel();
        String wizardTitle = m_wizardObject.getDisplayName();
        String title = null;
        if (!page.isStep()) {
            title = wizardTitle + " : " + pageTitle;
        } else {
            String pageNofM = getPageNofM(page);
            title = wizardTitle + ", " + pageNofM + " : " + pageTitle;
        }
        m_frame.setTitle(title);
    }

    private String getPageNofM(WizardPageExt currentPage) {
        /* Formats the "step N of M" text for the given page, counting
         * only the pages that are steps (enabled and visible).
        */

        String ret = null;
        int[] pageNums = getPageNumbers(currentPage);
        Integer pageNum = new Integer(pageNums[0]);
        Integer pageCount = new Integer(pageNums[1]);
        Object[] msgArgs = {pageNum, pageCount};
        ret = MessageFormat.format(m_msgBundle.getString("STEP_N_OF_M"), msgArgs);
        return ret;
    }
    
    private int[] getPageNumbers(WizardPageExt currentPage) {
        /* Returns a 2 element array, where the first element is the
         * number of steps up to and including the current page, 1-based.
         * The second element is the number of steps in the wizard.
        */

        int[] ret = new int[2];
        int pageCount = 0;
        int pageIndex = 0;
        int maxPages = getPageCount();
        WizardPageExt page;
        for (int i = 0; i < maxPages; i++) {
            page = (WizardPageExt)getPageAt(i);
            if (page.isStep()) {
                pageCount++;
            }
            if (page == currentPage) {
                pageIndex = pageCount;
            }
        }
        ret[0] = pageIndex;
        ret[1] = pageCount;
        return ret;
    }
    
    public void enablePages(String[] pages) {
    	
        synchronized(m_wizardObject) {
	        int pageCount = pages.length;
		   	for (int i = 0; i < pageCount; i++) {
		    	String thisPage = pages[i];
		        if (thisPage != null) {
		            WizardPageExt wizPage = m_wizardObject.get(thisPage);
		            if (wizPage != null) {
		                wizPage.setEnabled(true);
		            }
		        }
		    }
            // We need to update the wizard title as pages have been added/removed
            setTitle((WizardPageExt)getPageAt(getCurrentPageIndex()));
        }
    }
    
    public void disablePages(String[] pages) {
    	
        synchronized(m_wizardObject) {
	        int pageCount = pages.length;
		   	for (int i = 0; i < pageCount; i++) {
		    	String thisPage = pages[i];
		        if (thisPage != null) {
		            WizardPageExt wizPage = m_wizardObject.get(thisPage);
		            if (wizPage != null) {
		                wizPage.setEnabled(false);
		            }
		        }
		    }
        }
    }

    public void enableDisablePages(String[] enablePages, String[] disablePages) {
    	
        synchronized(m_wizardObject) {
	        int pageCount = enablePages.length;
		   	for (int i = 0; i < pageCount; i++) {
		    	String thisPage = enablePages[i];
		        if (thisPage != null) {
		            WizardPageExt wizPage = m_wizardObject.get(thisPage);
		            if (wizPage != null) {
		                wizPage.setEnabled(true);
		            }
		        }
		    }
		   	disablePages(disablePages);
            // We need to update the wizard title as pages have been added/removed
            setTitle((WizardPageExt)getPageAt(getCurrentPageIndex()));
        }
    }

    public void printPagesThatAreEnabled() {
        System.out.println("The following pages are enabled :");
        int pageCount = getPageCount();
        int i = 0;
        for (int count = 0; count < pageCount; count++) {
            WizardPageExt wPage = (WizardPageExt)getPageAt(count);
            if (wPage.isEnabled()) {
                if (i == 0) {
                    System.out.print("    '" + wPage.getLabel()+"'");
                } else {
                    System.out.print(", '" + wPage.getLabel()+"'");
                }
                i++;
            }
        }
        if (i != 0) {
            System.out.println();
        }
    }

} // Class end...
