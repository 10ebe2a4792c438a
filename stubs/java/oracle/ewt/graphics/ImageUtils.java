/* Stand-in for Oracle's oracle.ewt.graphics.ImageUtils (EWT widget toolkit), not available here. */
package oracle.ewt.graphics;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

public class ImageUtils
{
  private ImageUtils()
  {
  }

  /** The image of a class path resource (resolved as Class.getResource does), or null if there is none. */
  public static Image getImageResource(Class cls, String name)
  {
    URL url = cls.getResource(name);
    if (url == null)
      return null;
    return Toolkit.getDefaultToolkit().createImage(url);
  }
}
