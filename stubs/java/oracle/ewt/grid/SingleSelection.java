/* Stand-in for Oracle's oracle.ewt.grid.SingleSelection (EWT widget toolkit), not available here. */
package oracle.ewt.grid;

/** At most one row is selected; selecting a cell selects its row. */
public class SingleSelection extends GridSelection
{
  private int m_row = -1;

  public SingleSelection()
  {
  }

  public void setCellSelected(int column, int row, boolean selected)
  {
    setRowSelected(row, selected);
  }

  public void setRowSelected(int row, boolean selected)
  {
    if (selected == (row == m_row) || row < 0)
      return;
    if (selected && m_row >= 0)
      setRowSelected(m_row, false);
    fireRowSelection(row, selected, false);
    m_row = selected ? row : -1;
    fireRowSelection(row, selected, true);
  }

  public int[] getSelectedRows()
  {
    return (m_row < 0) ? new int[0] : new int[] { m_row };
  }
}
