/* Stand-in for Oracle's oracle.ewt.wizard.ImageWizardPage (EWT widget toolkit), not available here. */
package oracle.ewt.wizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;

import oracle.ewt.imageCanvas.ImageCanvas;
import oracle.ewt.lwAWT.LWComponent;

/** A wizard page with an image to the left of its content. */
public class ImageWizardPage extends WizardPage
{
  private final ImageCanvas m_canvas;
  private final LWComponent m_page = new LWComponent();

  public ImageWizardPage(Component content, Image image, String label)
  {
    super(content, label);
    m_canvas = new ImageCanvas(image);
    m_page.setLayout(new BorderLayout(8, 0));
    m_page.add(m_canvas, BorderLayout.WEST);
    if (content != null)
      m_page.add(content, BorderLayout.CENTER);
  }

  public void setImage(Image image)
  {
    m_canvas.setImage(image);
  }

  Component getPageComponent()
  {
    return m_page;
  }
}
