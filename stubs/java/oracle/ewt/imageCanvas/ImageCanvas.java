/* Stand-in for Oracle's oracle.ewt.imageCanvas.ImageCanvas (EWT widget toolkit), not available here. */
package oracle.ewt.imageCanvas;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;

import oracle.ewt.lwAWT.LWComponent;

/** Paints an image (animated images keep moving), centered; its preferred size is the image's. */
public class ImageCanvas extends LWComponent
{
  private Image m_image;

  public ImageCanvas(Image image)
  {
    setOpaque(false);
    setImage(image);
  }

  public void setImage(Image image)
  {
    m_image = image;
    if (image != null)
      new ImageIcon(image);   // waits until the image is loaded, so that its size is known
    invalidate();
    repaint();
  }

  public Dimension getPreferredSize()
  {
    if (m_image == null)
      return new Dimension(0, 0);
    return new Dimension(Math.max(0, m_image.getWidth(this)), Math.max(0, m_image.getHeight(this)));
  }

  /** The image is not cut: its size is also the least size. */
  public Dimension getMinimumSize()
  {
    return getPreferredSize();
  }

  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    if (m_image != null)
    {
      Dimension d = getPreferredSize();
      g.drawImage(m_image, (getWidth() - d.width) / 2, (getHeight() - d.height) / 2, this);
    }
  }
}
