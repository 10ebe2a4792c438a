/* Stand-in for Oracle's oracle.ewt.event.Cancelable (EWT widget toolkit), not available here. */
package oracle.ewt.event;

/** An event whose listeners may veto the change it announces. */
public interface Cancelable
{
  void cancel();
}
