/* Stand-in for Oracle's oracle.ewt.dataSource.AbstractOneDDataSource (EWT widget toolkit), not available here. */
package oracle.ewt.dataSource;

import java.util.Enumeration;

import oracle.ewt.event.ListenerManager;

/** A list data source that keeps its listeners and tells them of added, removed and changed items. */
public abstract class AbstractOneDDataSource implements OneDDataSource
{
  private final ListenerManager m_listeners = new ListenerManager();

  public void addDataSourceListener(OneDDataSourceListener listener)
  {
    m_listeners.addListener(listener);
  }

  public void removeDataSourceListener(OneDDataSourceListener listener)
  {
    m_listeners.removeListener(listener);
  }

  /** Tells the listeners of a change: 2001 added, 2002 removed, 2003 invalidated. */
  protected void fireEvent(int id, int index, int count)
  {
    Enumeration e = m_listeners.getListeners();
    if (e == null || count == 0)
      return;
    OneDDataSourceEvent event = new OneDDataSourceEvent(this, id, index, count);
    while (e.hasMoreElements())
    {
      OneDDataSourceListener l = (OneDDataSourceListener) e.nextElement();
      if (id == 2001)
        l.itemsAdded(event);
      else if (id == 2002)
        l.itemsRemoved(event);
      else
        l.invalidateItems(event);
    }
  }
}
