/*
 * Builds a tab panel whose pages come from a TabPanelObject, and registers the panel as its own
 * listener so that selection events drive each page's lifecycle. Before the selection moves, the
 * selected page's validate() decides whether the change may happen, and a false result cancels it.
 * After the move, the newly selected page is created on its first visit, then activated, then laid
 * out again if it was just created.
 */
package oracle.sysman.assistants.util.tabPanel;

import java.awt.Dimension;

import oracle.ewt.event.Cancelable;
import oracle.ewt.tabPanel.TabPanel;
import oracle.ewt.tabPanel.TabPanelEvent;
import oracle.ewt.tabPanel.TabPanelListener;
import oracle.sysman.assistants.util.LAFUtils;

/**
  * Tab panel that builds its pages from a TabPanelObject and validates
  * the current page before the selection changes.
  */

public class TabPanelExt extends TabPanel implements TabPanelListener
{

  private TabPanelObject m_tabPanelObject;

  public TabPanelExt(TabPanelObject tabPanelObject)
  {
    super();
    m_tabPanelObject = tabPanelObject;

    // The listener is registered before any page exists, and createTabPanel must still be called
    // to fill the panel.
    addTabPanelListener(this);

    LAFUtils.setComponentTreeColorScheme(this);
  }


  public void createTabPanel()
  {
    // Clearing first means a repeated createTabPanel call rebuilds the pages instead of adding
    // them a second time.
    removeAllPages();
    addPages();
  }

  public Dimension getPreferredSize()
  {
    // The size comes from the page source (600x400 unless overridden), not from the pages'
    // content.
    return m_tabPanelObject.getPreferredPageSize();
  }

  public void tabPanelSelectionChanged(TabPanelEvent tabPanelEvent)
  {
    // The cast means every page in this panel must be a TabPanelPageExt; any other page type
    // throws ClassCastException here.
    TabPanelPageExt pageExt = (TabPanelPageExt) tabPanelEvent.getPage();

    boolean firstTime = false;

    if (pageExt == null)
    {
      return;
    }
    if (pageExt.firstTime())
    {
      pageExt.createPage();

      // The flag is taken here because createPage clears the page's own firstTime() result.
      firstTime = true;
    }
    pageExt.onSetActive();

    if (firstTime)
    {
      // A second layout pass runs only after first creation, once onSetActive has also run
      // initializePage on the new components.
      pageExt.getContent().validate();
    }
  }

  public void tabPanelSelectionChanging(TabPanelEvent tabPanelEvent)
  {
    TabPanelPageExt pageExt;

    if ((pageExt = (TabPanelPageExt)getSelectedPage()) == null)
    {
      return;
    }

    if ( ! pageExt.validate()) {
      ((Cancelable)tabPanelEvent).cancel();
      return;
    }

  }

  protected void addPages()
  {
    // Pages are added in index order, and getNumPages is read again on every pass.
    for (int i = 0; i < m_tabPanelObject.getNumPages(); i++)
    {
      TabPanelPageExt page = m_tabPanelObject.getPageAt(i);
      addPage(page);
    }
  }
}
