/* Stand-in for Oracle's oracle.ewt.event.ListenerManager (EWT widget toolkit), not available here. */
package oracle.ewt.event;

import java.util.Enumeration;
import java.util.Vector;

/** Keeps a list of listeners; getListeners hands out a snapshot, or null when there are none. */
public class ListenerManager
{
  private final Vector m_listeners = new Vector();

  public synchronized void addListener(Object listener)
  {
    if (listener != null && !m_listeners.contains(listener))
      m_listeners.addElement(listener);
  }

  public synchronized void removeListener(Object listener)
  {
    m_listeners.removeElement(listener);
  }

  public synchronized Enumeration getListeners()
  {
    if (m_listeners.isEmpty())
      return null;
    return ((Vector) m_listeners.clone()).elements();
  }
}
