/* Stand-in for Oracle's oracle.ewt.wizard.WizardPage (EWT widget toolkit), not available here. */
package oracle.ewt.wizard;

import java.awt.Component;

import oracle.ewt.event.ListenerManager;

/**
 * A page of a wizard: its content and label. Pages that are disabled or invisible are skipped
 * by Back and Next. Validate listeners may cancel leaving the page.
 */
public class WizardPage
{
  private final Component m_content;
  private String m_label;
  private boolean m_enabled = true;
  private Wizard m_wizard;
  private final ListenerManager m_validateListeners = new ListenerManager();

  public WizardPage(Component content, String label)
  {
    m_content = content;
    m_label = label;
  }

  public Component getContent()
  {
    return m_content;
  }

  public String getLabel()
  {
    return m_label;
  }

  public void setLabel(String label)
  {
    m_label = label;
  }

  public boolean isEnabled()
  {
    return m_enabled;
  }

  public void setEnabled(boolean enabled)
  {
    m_enabled = enabled;
    if (m_wizard != null)
      m_wizard.updateButtons();
  }

  public boolean isVisible()
  {
    return m_content == null || m_content.isVisible();
  }

  /** The wizard the page was added to. */
  public Wizard getParent()
  {
    return m_wizard;
  }

  public void addWizardValidateListener(WizardValidateListener l)
  {
    m_validateListeners.addListener(l);
  }

  /** The component the wizard shows for this page. */
  Component getPageComponent()
  {
    return m_content;
  }

  void setWizard(Wizard wizard)
  {
    m_wizard = wizard;
  }

  ListenerManager getValidateListeners()
  {
    return m_validateListeners;
  }
}
