/* Stand-in for Oracle's oracle.ewt.table.TableResizeListener (EWT widget toolkit), not available here. */
package oracle.ewt.table;

import java.util.EventListener;

/** Hears of the user resizing a column: while dragging, and when done. */
public interface TableResizeListener extends EventListener
{
  void columnResizing(TableEvent e);

  void columnResized(TableEvent e);
}
