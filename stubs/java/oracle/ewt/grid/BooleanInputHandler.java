/* Stand-in for Oracle's oracle.ewt.grid.BooleanInputHandler (EWT widget toolkit), not available here. */
package oracle.ewt.grid;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;

/** Lets the user toggle a Boolean cell with one click; the new value goes to the data source. */
public class BooleanInputHandler
{
  private BooleanInputHandler()
  {
  }

  public static TableCellEditor getCellInputHandler()
  {
    JCheckBox box = new JCheckBox();
    box.setHorizontalAlignment(SwingConstants.CENTER);
    return new DefaultCellEditor(box);
  }
}
