/* Stand-in for Oracle's oracle.ewt.tabPanel.TabPanelEvent (EWT widget toolkit), not available here. */
package oracle.ewt.tabPanel;

import oracle.ewt.event.CancelableEvent;

/** A change of the selected page; a listener may cancel it while it is changing. */
public class TabPanelEvent extends CancelableEvent
{
  private final TabPanelPage m_page;

  public TabPanelEvent(Object source, TabPanelPage page)
  {
    super(source);
    m_page = page;
  }

  /** The page being selected. */
  public TabPanelPage getPage()
  {
    return m_page;
  }
}
