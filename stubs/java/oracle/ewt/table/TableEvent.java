/* Stand-in for Oracle's oracle.ewt.table.TableEvent (EWT widget toolkit), not available here. */
package oracle.ewt.table;

import java.util.EventObject;

/** An event of a spread table about a column or row (-1 where it is not about one). */
public class TableEvent extends EventObject
{
  private final int m_column;
  private final int m_row;

  public TableEvent(Object source, int column, int row)
  {
    super(source);
    m_column = column;
    m_row = row;
  }

  public int getColumn()
  {
    return m_column;
  }

  public int getRow()
  {
    return m_row;
  }
}
