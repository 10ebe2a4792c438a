/*
 * Stand-in for Oracle's oracle.ewt.lwAWT.LWComponent (EWT widget toolkit), not available here.
 * Built on Swing: a lightweight container; the EWT controls are LWComponents around a Swing control.
 */
package oracle.ewt.lwAWT;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Toolkit;

import javax.swing.JPanel;

import oracle.ewt.help.HelpProvider;
import oracle.ewt.wizard.Wizard;
import oracle.ewt.wizard.WizardFrame;

public class LWComponent extends JPanel
{
  private String m_helpTopic;
  private Component m_control;

  public LWComponent()
  {
  }

  /** Makes this component the frame of one Swing control, which follows its enabled state. */
  protected void wrap(Component control)
  {
    super.setLayout(new BorderLayout());
    setOpaque(false);
    m_control = control;
    add(control, BorderLayout.CENTER);
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    if (m_control != null)
      m_control.setEnabled(enabled);
  }

  public void setHelpTopic(String topic)
  {
    m_helpTopic = topic;
  }

  public String getHelpTopic()
  {
    return m_helpTopic;
  }

  /** Shows the help topic of this component through the help provider of its wizard. */
  public void showHelp()
  {
    showHelp(this, m_helpTopic);
  }

  /** Shows a topic through the help provider found above the component; beeps where there is none. */
  protected static void showHelp(Component from, String topic)
  {
    for (Component c = from; c != null; c = c.getParent())
    {
      HelpProvider provider = null;
      if (c instanceof Wizard)
        provider = ((Wizard) c).getHelpProvider();
      else if (c instanceof WizardFrame)
        provider = ((WizardFrame) c).getWizard().getHelpProvider();
      if (provider != null)
      {
        provider.showTopic(topic);
        return;
      }
    }
    Toolkit.getDefaultToolkit().beep();
  }
}
