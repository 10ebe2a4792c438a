package oracle.sysman.assistants.util;

import java.awt.Image;

import oracle.ewt.button.PushButton;

/**
 * This class extends {@link PushButton} to apply the background set by LAFUtils.
 */
public class PushButtonExt extends PushButton
{
  /**
   * @param label the button label.
   */
  public PushButtonExt( String label )
  {
    super(label);
    LAFUtils.setBackground(this);
  }
  
  /**
   * @param image the button image.
   */
  public PushButtonExt( Image image )
  {
    super(image);
    LAFUtils.setBackground(this);
  }
}
