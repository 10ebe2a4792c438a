/*
 * Subclasses SpreadTable so each table built from a cell data source and column and row header
 * sources gets the shared color scheme at construction.
 */
package oracle.sysman.assistants.util;

import oracle.ewt.dataSource.OneDDataSource;
import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.table.SpreadTable;

/**
   Description:  Extension for SpreadTable
 */

public class SpreadTableExt extends SpreadTable
{

  public SpreadTableExt(TwoDDataSource  columnDs,
                        OneDDataSource  columnHeaderDs,
                                OneDDataSource  rowHeaderDs)
  {
    super(columnDs, columnHeaderDs, rowHeaderDs);
    // Follows super, as Java requires, so the color scheme is applied to a fully constructed
    // table.
    LAFUtils.setComponentTreeColorScheme(this);
  }
}
