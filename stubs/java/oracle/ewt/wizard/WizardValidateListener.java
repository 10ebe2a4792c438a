/* Stand-in for Oracle's oracle.ewt.wizard.WizardValidateListener (EWT widget toolkit), not available here. */
package oracle.ewt.wizard;

import java.util.EventListener;

public interface WizardValidateListener extends EventListener
{
  /** The user leaves the event's page; cancel the event to stay on it. */
  void wizardValidatePage(WizardEvent e);
}
