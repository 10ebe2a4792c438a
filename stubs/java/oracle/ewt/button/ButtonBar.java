/* Stand-in for Oracle's oracle.ewt.button.ButtonBar (EWT widget toolkit), not available here. */
package oracle.ewt.button;

import java.awt.FlowLayout;

import oracle.ewt.lwAWT.LWComponent;

/** A row of push buttons, such as the buttons of a dialog. */
public class ButtonBar extends LWComponent
{
  public ButtonBar()
  {
    super.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 0));
    setOpaque(false);
  }
}
