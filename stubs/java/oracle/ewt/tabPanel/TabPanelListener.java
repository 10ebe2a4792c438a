/* Stand-in for Oracle's oracle.ewt.tabPanel.TabPanelListener (EWT widget toolkit), not available here. */
package oracle.ewt.tabPanel;

import java.util.EventListener;

public interface TabPanelListener extends EventListener
{
  /** Before the selection moves to the event's page; cancel the event to stay. */
  void tabPanelSelectionChanging(TabPanelEvent e);

  /** After the event's page was selected. */
  void tabPanelSelectionChanged(TabPanelEvent e);
}
