/* Stand-in for Oracle's oracle.ewt.dataSource.TwoDDataSourceListener (EWT widget toolkit), not available here. */
package oracle.ewt.dataSource;

import java.util.EventListener;

public interface TwoDDataSourceListener extends EventListener
{
  void rowsAdded(TwoDDataSourceEvent e);

  void rowsRemoved(TwoDDataSourceEvent e);

  void invalidateRows(TwoDDataSourceEvent e);

  void invalidateColumns(TwoDDataSourceEvent e);

  void invalidateCells(TwoDDataSourceEvent e);
}
