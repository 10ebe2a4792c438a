/* Stand-in for Oracle's oracle.bali.ewt.button.PushButton (BALI Swing widgets), not available here. */
package oracle.bali.ewt.button;

import javax.swing.JButton;

/** A Swing push button. */
public class PushButton extends JButton
{
}
