/*
 * Abstract source of tab pages: a subclass supplies the page count and each page by index, and
 * createTabPanel builds a TabPanelExt bound to this object and keeps it. The size hooks and
 * onAllPagesAdded return fixed defaults that a subclass can override. The forwarding methods act
 * on the kept panel, so they need createTabPanel to have run first; before that m_tabPanel is null
 * and they throw NullPointerException.
 */
package oracle.sysman.assistants.util.tabPanel;

import java.awt.Dimension;

import oracle.ewt.tabPanel.TabPanelListener;
import oracle.ewt.tabPanel.TabPanelPage;

/**
 * Supplies the pages of a tab panel and forwards calls to the selected page.
 */
public abstract class TabPanelObject
{
  /**
   * Set only by createTabPanel, and each call replaces it with a new panel.
   */
  private TabPanelExt m_tabPanel = null;

  protected TabPanelObject()
  {
  }

  // Subclasses must implement these methods
  abstract public int getNumPages();
  /**
   * Called once for each index from 0 to getNumPages()-1 whenever the panel adds its pages.
   */
  abstract public TabPanelPageExt getPageAt(int index);

  public TabPanelExt createTabPanel()
  {
    // Passing this lets the panel read the page count, the pages and the preferred size back from
    // this object.
    m_tabPanel = new TabPanelExt(this);
    m_tabPanel.createTabPanel();

    return m_tabPanel;
  }

  public boolean arePagesResizable()
  {
    return false;
  }

  public Dimension getPreferredPageSize()
  {
    return(new Dimension(600, 400));
  }


  public Dimension getMaximumPageSize()
  {
    return(new Dimension(0, 0));
  }


  public Dimension getMinimumPageSize()
  {
    return(new Dimension(0, 0));
  }

  public boolean onAllPagesAdded()
  {
    return(false);
  }

  public boolean validate()
  {
    // Only the selected page is asked, and the other pages are not checked.
    return ((TabPanelPageExt)m_tabPanel.getSelectedPage()).validate();
  }
  public void setInitNeeded() {

    // Marks every page so that its next onSetActive runs initializePage again; the selected page
    // stays as it is until onSetActive is called or the selection changes.
    for (int i = 0; i< m_tabPanel.getPageCount (); i++){
        ((TabPanelPageExt )m_tabPanel.getPage(i)).setInitNeeded();
    }

  }
  public void onSetActive (){

    ((TabPanelPageExt )m_tabPanel.getSelectedPage()).onSetActive ();

  }
  public void addTabPanelListener(TabPanelListener listener) {
    m_tabPanel.addTabPanelListener(listener);
  }
  public TabPanelPage getSelectedpage() {
      return m_tabPanel.getSelectedPage();
  }


}
