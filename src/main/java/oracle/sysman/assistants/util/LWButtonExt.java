package oracle.sysman.assistants.util;

import oracle.ewt.lwAWT.LWButton;

/**
* This class extends LWButton and applies the Look and Feel
* background color.
*/
public class LWButtonExt extends LWButton
{
   public LWButtonExt(String buttonName)
  {
      super(buttonName);

      if(LAFUtils.isLookAndFeelEnabled())
               LAFUtils.setBackground(this);
  }
}
