/* Stand-in for Oracle's oracle.ewt.util.LookAndFeelUtils (EWT widget toolkit), not available here. */
package oracle.ewt.util;

import java.awt.Component;
import java.awt.Container;

import oracle.ewt.UIManager;

public class LookAndFeelUtils
{
  private LookAndFeelUtils()
  {
  }

  /** Gives the scheme's colors to the component and to every component inside it. */
  public static void setComponentTreeColorScheme(Component component, UIManager.ColorScheme scheme)
  {
    if (component == null || scheme == null)
      return;
    component.setBackground(scheme.getBackground());
    component.setForeground(scheme.getForeground());
    if (component instanceof Container)
    {
      Component[] children = ((Container) component).getComponents();
      for (int i = 0; i < children.length; i++)
        setComponentTreeColorScheme(children[i], scheme);
    }
  }
}
