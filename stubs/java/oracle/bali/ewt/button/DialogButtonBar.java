/* Stand-in for Oracle's oracle.bali.ewt.button.DialogButtonBar (BALI Swing widgets), not available here. */
package oracle.bali.ewt.button;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/** The row of buttons at the foot of a dialog, aligned to the right. */
public class DialogButtonBar extends JPanel
{
  public DialogButtonBar()
  {
    super(new FlowLayout(FlowLayout.RIGHT));
  }
}
