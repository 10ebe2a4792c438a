package oracle.sysman.assistants.util.step;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * The arrow that points at the current step in the steps table.
 */
class Arrow
{
  private static final int SIZE = 16;

  private Image m_image;

  /**
   * Returns the arrow image, drawn on first use: a right-pointing triangle.
   */
  public Image getImage()
  {
    if (m_image == null)
    {
      BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB);
      Graphics g = image.getGraphics();
      g.setColor(Color.black);
      g.fillPolygon(new int[] { 4, 12, 4 }, new int[] { 3, SIZE / 2, SIZE - 3 }, 3);
      g.dispose();
      m_image = image;
    }
    return m_image;
  }
}
