/*
 * Tab page with a two-flag lifecycle: m_firstTime makes onCreatePage run once, and m_initNeeded
 * makes onSetActive run initializePage, which runs again after setInitNeeded. TabPanelExt calls
 * createPage and then onSetActive each time the page is selected.
 */
package oracle.sysman.assistants.util.tabPanel;

import oracle.ewt.EwtComponent;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.tabPanel.TabPanelPage;
import oracle.sysman.assistants.util.LAFUtils;

/**
  * Page of a TabPanelExt that is created on first selection and
  * initialized whenever initialization is needed.
  */

public abstract class TabPanelPageExt extends TabPanelPage
{

  private boolean m_initNeeded = true;
  private boolean m_firstTime = true;

  protected TabPanelPageExt()
  {
    // The content starts as a new, empty EwtComponent with no label.
    super(new EwtComponent(), (String) null);
  }

  protected abstract void initializePage();
  protected void onSetActive()
  {
    if(isInitNeeded())
    {
        initializePage();
        // The flag is cleared only after initializePage returns, so if it throws, initialization
        // is tried again on the next activation.
        m_initNeeded = false;
    }
  }

  protected abstract void onCreatePage();
  public synchronized void createPage()
  {
    // The synchronized check means onCreatePage runs at most once, however often createPage is
    // called.
    if (m_firstTime)
    {
      onCreatePage();

      // The color scheme is applied after onCreatePage so that the components it added get the
      // scheme too.
      LAFUtils.setComponentTreeColorScheme((LWComponent) getContent());

      m_firstTime = false;
    }
  }

  public boolean validate()
  {
    // The base check always passes and only reapplies the color scheme; a subclass returns false
    // to block a tab change.
    LAFUtils.setComponentTreeColorScheme((LWComponent) getContent());
    return(true);
  }
  public void setInitNeeded(){
      m_initNeeded=true;
  }
  public boolean isInitNeeded()
  {
    return m_initNeeded;
  }

  public boolean firstTime()
  {
    return m_firstTime;
  }
  public void setHelpTopic(String s){
    ((LWComponent)this.getContent()).setHelpTopic(s);
}


}
