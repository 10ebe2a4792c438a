/* Stand-in for Oracle's oracle.ewt.grid selection model (EWT widget toolkit), not available here. */
package oracle.ewt.grid;

/**
 * Which rows of a grid are selected. A click on a cell calls setCellSelected; changes of the
 * row selection are told to the grid's row select listeners, before and after.
 */
public abstract class GridSelection
{
  private Grid m_grid;

  public abstract void setCellSelected(int column, int row, boolean selected);

  public abstract void setRowSelected(int row, boolean selected);

  public abstract int[] getSelectedRows();

  public void deselectAll()
  {
    int[] rows = getSelectedRows();
    for (int i = 0; i < rows.length; i++)
      setRowSelected(rows[i], false);
  }

  public boolean isRowSelected(int row)
  {
    int[] rows = getSelectedRows();
    for (int i = 0; i < rows.length; i++)
      if (rows[i] == row)
        return true;
    return false;
  }

  protected Grid getGrid()
  {
    return m_grid;
  }

  /** Tells the grid's listeners that the row's selection is about to change (changed false) or changed. */
  protected void fireRowSelection(int row, boolean selected, boolean changed)
  {
    if (m_grid != null)
      m_grid.rowSelection(row, selected, changed);
  }

  void setGrid(Grid grid)
  {
    m_grid = grid;
  }
}
