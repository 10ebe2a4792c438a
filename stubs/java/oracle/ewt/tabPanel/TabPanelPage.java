/* Stand-in for Oracle's oracle.ewt.tabPanel.TabPanelPage (EWT widget toolkit), not available here. */
package oracle.ewt.tabPanel;

import java.awt.Component;

/** A page of a tab panel: its content and the label of its tab. */
public class TabPanelPage
{
  private final Component m_content;
  private String m_label;
  private TabPanel m_panel;

  public TabPanelPage(Component content, String label)
  {
    m_content = content;
    m_label = label;
  }

  public Component getContent()
  {
    return m_content;
  }

  public String getLabel()
  {
    return m_label;
  }

  public void setLabel(String label)
  {
    m_label = label;
    if (m_panel != null)
      m_panel.labelChanged(this);
  }

  void setTabPanel(TabPanel panel)
  {
    m_panel = panel;
  }
}
