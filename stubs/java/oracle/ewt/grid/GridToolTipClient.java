/* Stand-in for Oracle's oracle.ewt.grid.GridToolTipClient (EWT widget toolkit), not available here. */
package oracle.ewt.grid;

/** Decides the tool tip of a grid cell (column and row of the data); by default its value. */
public class GridToolTipClient
{
  public GridToolTipClient()
  {
  }

  protected boolean shouldDisplay(Grid grid, int column, int row)
  {
    return true;
  }

  protected Object getCellToolTipValue(Grid grid, int column, int row)
  {
    return grid.getModel().getValueAt(row, column);
  }
}
