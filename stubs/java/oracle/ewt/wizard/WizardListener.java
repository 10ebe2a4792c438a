/* Stand-in for Oracle's oracle.ewt.wizard.WizardListener (EWT widget toolkit), not available here. */
package oracle.ewt.wizard;

import java.util.EventListener;

public interface WizardListener extends EventListener
{
  /** A page was selected (the event's page). */
  void wizardSelectionChanged(WizardEvent e);

  void wizardCanceled(WizardEvent e);

  void wizardFinished(WizardEvent e);
}
