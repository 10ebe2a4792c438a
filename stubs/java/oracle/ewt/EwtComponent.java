/* Stand-in for Oracle's oracle.ewt.EwtComponent (EWT widget toolkit), not available here. */
package oracle.ewt;

import javax.swing.border.Border;

import oracle.ewt.lwAWT.LWComponent;

/** A lightweight panel, such as the content of a wizard or tab page. */
public class EwtComponent extends LWComponent
{
  public EwtComponent()
  {
  }

  /** Draws the border (for example a group box from UIManager) around the component. */
  public void setBorderPainter(Border painter)
  {
    setBorder(painter);
  }
}
