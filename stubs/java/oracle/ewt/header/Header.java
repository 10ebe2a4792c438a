/*
 * Stand-in for Oracle's oracle.ewt.header.Header (EWT widget toolkit), not available here.
 * The column header (a Swing table header) or row header (a list) of a spread table: whether its
 * items may be moved and resized, and who handles mouse input on its items.
 */
package oracle.ewt.header;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.table.JTableHeader;

public class Header
{
  private final JComponent m_view;
  private HeaderItemInputHandler m_handler;

  public Header(JComponent view)
  {
    m_view = view;
    MouseAdapter mouse = new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        if (m_handler != null && itemAt(e) >= 0)
          m_handler.mouseClicked(e, Header.this, itemAt(e));
      }

      public void mousePressed(MouseEvent e)
      {
        if (m_handler != null && itemAt(e) >= 0)
          m_handler.mousePressed(e, Header.this, itemAt(e));
      }

      public void mouseReleased(MouseEvent e)
      {
        if (m_handler != null && itemAt(e) >= 0)
          m_handler.mouseReleased(e, Header.this, itemAt(e));
      }

      public void mouseEntered(MouseEvent e)
      {
        if (m_handler != null && itemAt(e) >= 0)
          m_handler.mouseEntered(e, Header.this, itemAt(e));
      }

      public void mouseExited(MouseEvent e)
      {
        if (m_handler != null)
          m_handler.mouseExited(e, Header.this, itemAt(e));
      }

      public void mouseDragged(MouseEvent e)
      {
        if (m_handler != null && itemAt(e) >= 0)
          m_handler.mouseDragged(e, Header.this, itemAt(e));
      }

      public void mouseMoved(MouseEvent e)
      {
        if (m_handler != null && itemAt(e) >= 0)
          m_handler.mouseMoved(e, Header.this, itemAt(e));
      }
    };
    view.addMouseListener(mouse);
    view.addMouseMotionListener(mouse);
  }

  public void setCanMoveItems(boolean canMove)
  {
    if (m_view instanceof JTableHeader)
      ((JTableHeader) m_view).setReorderingAllowed(canMove);
  }

  public void setCanResizeItems(boolean canResize)
  {
    if (m_view instanceof JTableHeader)
      ((JTableHeader) m_view).setResizingAllowed(canResize);
  }

  /** How clicks select header items; the headers here select none, as NullItemSelection asks. */
  public void setHeaderSelection(NullItemSelection selection)
  {
  }

  public void setItemInputHandler(HeaderItemInputHandler handler)
  {
    m_handler = handler;
  }

  private int itemAt(MouseEvent e)
  {
    if (m_view instanceof JTableHeader)
    {
      JTableHeader header = (JTableHeader) m_view;
      int view = header.columnAtPoint(e.getPoint());
      return (view < 0) ? -1 : header.getColumnModel().getColumn(view).getModelIndex();
    }
    return ((JList) m_view).locationToIndex(e.getPoint());
  }
}
