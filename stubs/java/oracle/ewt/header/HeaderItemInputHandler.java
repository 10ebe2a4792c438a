/* Stand-in for Oracle's oracle.ewt.header.HeaderItemInputHandler (EWT widget toolkit), not available here. */
package oracle.ewt.header;

import java.awt.event.MouseEvent;

/** Mouse input on the items of a header; itemIndex is the data index of the item under the mouse. */
public interface HeaderItemInputHandler
{
  void mouseClicked(MouseEvent e, Header header, int itemIndex);

  void mousePressed(MouseEvent e, Header header, int itemIndex);

  void mouseReleased(MouseEvent e, Header header, int itemIndex);

  void mouseEntered(MouseEvent e, Header header, int itemIndex);

  void mouseExited(MouseEvent e, Header header, int itemIndex);

  void mouseDragged(MouseEvent e, Header header, int itemIndex);

  void mouseMoved(MouseEvent e, Header header, int itemIndex);
}
