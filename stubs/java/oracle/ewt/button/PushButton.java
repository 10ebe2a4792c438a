/* Stand-in for Oracle's oracle.ewt.button.PushButton (EWT widget toolkit), not available here. */
package oracle.ewt.button;

import java.awt.Image;

import javax.swing.ImageIcon;

import oracle.ewt.lwAWT.LWButton;

/** A push button with a text or an image. */
public class PushButton extends LWButton
{
  public PushButton(String label)
  {
    super(label);
  }

  public PushButton(Image image)
  {
    super(null, image == null ? null : new ImageIcon(image));
  }
}
