package oracle.sysman.assistants.util.step;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * This is a canvas that contains a Wizard image
 *
 */
class WandImage extends Canvas implements ImageObserver
{
	private Image m_image;
	private int m_height;

	public WandImage(int _height, Image progressImage)
	{
		m_height = _height;
		m_image = progressImage;
	}

	public void setImage(Image img)
	{
		m_image = img;
		validate();
		repaint();
	}

	public void setHeight(int _height)
	{
		m_height = _height;
	}

	// override the minimum size
	public Dimension getMinimumSize()
	{
		return new Dimension(155, m_height - 35);
	}

	// override update() to just call paint() without clearing the canvas
	public void update(Graphics g)
	{
		paint(g);
	}

	// override paint(Graphics) to handle drawing the image. The image is
	// first drawn into an off-screen image, which is then drawn onto
	// the canvas.
	public void paint(Graphics g)
	{
		Image offScreenImage = createImage(getSize().width, getSize().height);
		Graphics offG = offScreenImage.getGraphics();
		offG.drawImage(m_image, 0, 0, getSize().width, getSize().height, this);

		System.gc();
		g.drawImage(offScreenImage, 0, 0, getSize().width, getSize().height, this);
	}

	// implementing ImageObserver - when we get a frame complete or
	// all bits notification then we will schedule a paint()
	public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height)
	{
		// 0x30 = FRAMEBITS | ALLBITS
		if ((infoflags & 0x30) != 0)
		{
			repaint();
		}

		return (true);
	}
}
