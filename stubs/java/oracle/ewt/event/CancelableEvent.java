/* Part of the stand-in for Oracle's EWT events (EWT widget toolkit), not available here. */
package oracle.ewt.event;

import java.util.EventObject;

/** An event that a listener may cancel, to veto the change it announces. */
public class CancelableEvent extends EventObject implements Cancelable
{
  private boolean m_canceled;

  public CancelableEvent(Object source)
  {
    super(source);
  }

  public void cancel()
  {
    m_canceled = true;
  }

  public boolean isCanceled()
  {
    return m_canceled;
  }
}
