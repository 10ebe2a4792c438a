/* Stand-in for Oracle's oracle.ewt.wizard.WizardEvent (EWT widget toolkit), not available here. */
package oracle.ewt.wizard;

import oracle.ewt.event.CancelableEvent;

/** An event of a wizard about one of its pages; validate listeners may cancel it. */
public class WizardEvent extends CancelableEvent
{
  private final WizardPage m_page;

  public WizardEvent(Wizard source, WizardPage page)
  {
    super(source);
    m_page = page;
  }

  public WizardPage getPage()
  {
    return m_page;
  }
}
