/* Stand-in for Oracle's oracle.ewt.dataSource.NullOneDDataSource (EWT widget toolkit), not available here. */
package oracle.ewt.dataSource;

/**
 * A list data source of a number of empty items (such as the rows of a table without row labels).
 * Subclasses keep their own items and call addItems/removeItems to tell the listeners.
 */
public class NullOneDDataSource extends AbstractOneDDataSource
{
  private int m_count;

  public NullOneDDataSource(int count)
  {
    m_count = Math.max(0, count);
  }

  public int getItemCount()
  {
    return m_count;
  }

  public Object getData(int index)
  {
    return null;
  }

  public void setData(int index, Object data)
  {
  }

  public void addItems(int index, int count)
  {
    m_count += count;
    fireEvent(2001, index, count);
  }

  public void removeItems(int index, int count)
  {
    m_count = Math.max(0, m_count - count);
    fireEvent(2002, index, count);
  }
}
