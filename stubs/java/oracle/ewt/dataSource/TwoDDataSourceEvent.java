/* Stand-in for Oracle's oracle.ewt.dataSource.TwoDDataSourceEvent (EWT widget toolkit), not available here. */
package oracle.ewt.dataSource;

import java.util.EventObject;

/**
 * A change in a table data source: 2003 columns invalidated, 2004 rows added, 2005 rows removed,
 * 2006 rows invalidated (position and count of the columns or rows), 2007 cells invalidated
 * (column, column count, row, row count).
 */
public class TwoDDataSourceEvent extends EventObject
{
  private final int m_id;
  private final int m_column;
  private final int m_columnCount;
  private final int m_row;
  private final int m_rowCount;

  public TwoDDataSourceEvent(Object source, int id, int position, int count)
  {
    super(source);
    m_id = id;
    boolean columns = (id == 2003);
    m_column = columns ? position : -1;
    m_columnCount = columns ? count : 0;
    m_row = columns ? -1 : position;
    m_rowCount = columns ? 0 : count;
  }

  public TwoDDataSourceEvent(Object source, int id, int column, int columnCount, int row, int rowCount)
  {
    super(source);
    m_id = id;
    m_column = column;
    m_columnCount = columnCount;
    m_row = row;
    m_rowCount = rowCount;
  }

  public int getID()
  {
    return m_id;
  }

  public int getColumn()
  {
    return m_column;
  }

  public int getColumnCount()
  {
    return m_columnCount;
  }

  public int getRow()
  {
    return m_row;
  }

  public int getRowCount()
  {
    return m_rowCount;
  }
}
