/* Stand-in for Oracle's oracle.ewt.table.TableRowSelectListener (EWT widget toolkit), not available here. */
package oracle.ewt.table;

import java.util.EventListener;

/** Hears of rows being selected and deselected, before and after. */
public interface TableRowSelectListener extends EventListener
{
  void rowSelecting(TableEvent e);

  void rowSelected(TableEvent e);

  void rowDeselecting(TableEvent e);

  void rowDeselected(TableEvent e);
}
