/* Stand-in for Oracle's oracle.ewt.grid.CheckPainter (EWT widget toolkit), not available here. */
package oracle.ewt.grid;

import javax.swing.JCheckBox;
import javax.swing.table.TableCellRenderer;

/** Paints Boolean cells as check boxes. */
public class CheckPainter
{
  private static final TableCellRenderer s_painter = new TogglePainter(new JCheckBox());

  private CheckPainter()
  {
  }

  public static TableCellRenderer getPainter()
  {
    return s_painter;
  }
}
