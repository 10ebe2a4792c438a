/* Stand-in for Oracle's oracle.ewt.lwAWT.lwText.LWTextField (EWT widget toolkit), not available here. */
package oracle.ewt.lwAWT.lwText;

import javax.swing.JTextField;

import oracle.ewt.lwAWT.LWComponent;

public class LWTextField extends LWComponent
{
  private final JTextField m_field;

  public LWTextField()
  {
    this(new JTextField(20));
  }

  protected LWTextField(JTextField field)
  {
    m_field = field;
    wrap(m_field);
  }

  public String getText()
  {
    return m_field.getText();
  }

  public void setText(String text)
  {
    m_field.setText(text);
  }
}
