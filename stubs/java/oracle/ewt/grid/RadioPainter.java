/* Stand-in for Oracle's oracle.ewt.grid.RadioPainter (EWT widget toolkit), not available here. */
package oracle.ewt.grid;

import javax.swing.JRadioButton;
import javax.swing.table.TableCellRenderer;

/** Paints Boolean cells as radio buttons. */
public class RadioPainter
{
  private static final TableCellRenderer s_painter = new TogglePainter(new JRadioButton());

  private RadioPainter()
  {
  }

  public static TableCellRenderer getPainter()
  {
    return s_painter;
  }
}
