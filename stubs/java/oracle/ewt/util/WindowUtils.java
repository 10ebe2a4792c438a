/* Stand-in for Oracle's oracle.ewt.util.WindowUtils (EWT widget toolkit), not available here. */
package oracle.ewt.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;

public class WindowUtils
{
  private WindowUtils()
  {
  }

  /** Centers the window over the parent, or on the screen when the parent is not showing. */
  public static void centerWindow(Window window, Component parent)
  {
    Rectangle area = (parent != null && parent.isShowing())
        ? new Rectangle(parent.getLocationOnScreen(), parent.getSize())
        : GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    Dimension size = window.getSize();
    window.setLocation(Math.max(0, area.x + (area.width - size.width) / 2),
                       Math.max(0, area.y + (area.height - size.height) / 2));
  }
}
