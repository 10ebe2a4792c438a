/* Stand-in for Oracle's oracle.ewt.lwAWT.lwText.LWPasswordField (EWT widget toolkit), not available here. */
package oracle.ewt.lwAWT.lwText;

import javax.swing.JPasswordField;

/** A text field that shows its characters masked. */
public class LWPasswordField extends LWTextField
{
  public LWPasswordField()
  {
    super(new JPasswordField(20));
  }
}
