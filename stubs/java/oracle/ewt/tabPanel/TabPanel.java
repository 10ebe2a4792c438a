/*
 * Stand-in for Oracle's oracle.ewt.tabPanel.TabPanel (EWT widget toolkit), not available here.
 * Tabs over the pages' contents. Listeners hear of a change before it (and may cancel it) and
 * after it; the first page added is selected.
 */
package oracle.ewt.tabPanel;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.DefaultSingleSelectionModel;
import javax.swing.JTabbedPane;

import oracle.ewt.lwAWT.LWComponent;

public class TabPanel extends LWComponent
{
  private final Vector m_pages = new Vector();
  private final JTabbedPane m_tabs = new JTabbedPane();
  private boolean m_adjusting;

  public TabPanel()
  {
    super.setLayout(new BorderLayout());
    m_tabs.setModel(new DefaultSingleSelectionModel()
    {
      public void setSelectedIndex(int index)
      {
        int old = getSelectedIndex();
        if (index == old)
          return;
        if (!m_adjusting && old >= 0 && index >= 0)
        {
          TabPanelEvent changing = new TabPanelEvent(TabPanel.this, getPage(index));
          TabPanelListener[] ls = listeners();
          for (int i = 0; i < ls.length; i++)
            ls[i].tabPanelSelectionChanging(changing);
          if (changing.isCanceled())
            return;
        }
        super.setSelectedIndex(index);
        if (!m_adjusting && index >= 0)
        {
          TabPanelEvent changed = new TabPanelEvent(TabPanel.this, getPage(index));
          TabPanelListener[] ls = listeners();
          for (int i = 0; i < ls.length; i++)
            ls[i].tabPanelSelectionChanged(changed);
        }
      }
    });
    add(m_tabs, BorderLayout.CENTER);
  }

  public void addTabPanelListener(TabPanelListener l)
  {
    listenerList.add(TabPanelListener.class, l);
  }

  public void addPage(TabPanelPage page)
  {
    m_pages.addElement(page);
    page.setTabPanel(this);
    m_tabs.addTab(page.getLabel(), page.getContent());
  }

  public void removeAllPages()
  {
    m_adjusting = true;
    try
    {
      m_tabs.removeAll();
      for (int i = 0; i < m_pages.size(); i++)
        getPage(i).setTabPanel(null);
      m_pages.removeAllElements();
    }
    finally
    {
      m_adjusting = false;
    }
  }

  public int getPageCount()
  {
    return m_pages.size();
  }

  public TabPanelPage getPage(int index)
  {
    return (TabPanelPage) m_pages.elementAt(index);
  }

  public TabPanelPage getSelectedPage()
  {
    int index = m_tabs.getSelectedIndex();
    return (index >= 0 && index < m_pages.size()) ? getPage(index) : null;
  }

  void labelChanged(TabPanelPage page)
  {
    int index = m_pages.indexOf(page);
    if (index >= 0)
      m_tabs.setTitleAt(index, page.getLabel());
  }

  private TabPanelListener[] listeners()
  {
    return listenerList.getListeners(TabPanelListener.class);
  }
}
