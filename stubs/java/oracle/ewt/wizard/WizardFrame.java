/* Stand-in for Oracle's oracle.ewt.wizard.WizardFrame (EWT widget toolkit), not available here. */
package oracle.ewt.wizard;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import oracle.ewt.util.WindowUtils;

/** The window of a wizard; closing it is the wizard's Cancel. */
public class WizardFrame extends Frame
{
  private final Wizard m_wizard;

  public WizardFrame(Wizard wizard)
  {
    m_wizard = wizard;
    setLayout(new BorderLayout());
    add(wizard, BorderLayout.CENTER);
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        m_wizard.doCancel();
      }
    });
  }

  public Wizard getWizard()
  {
    return m_wizard;
  }

  public void show()
  {
    if (!isDisplayable())
    {
      pack();
      WindowUtils.centerWindow(this, null);
    }
    super.show();
  }
}
