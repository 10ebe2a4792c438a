/* Stand-in for Oracle's oracle.ewt.lwAWT.LWLabel (EWT widget toolkit), not available here. */
package oracle.ewt.lwAWT;

import java.awt.Component;

import javax.swing.JLabel;

public class LWLabel extends LWComponent
{
  private final JLabel m_label;

  public LWLabel(String text)
  {
    m_label = new JLabel(text);
    wrap(m_label);
  }

  public String getText()
  {
    return m_label.getText();
  }

  /** Names the component this label describes (for mnemonics and accessibility). */
  public void setLabelFor(Component c)
  {
    m_label.setLabelFor(c);
  }
}
