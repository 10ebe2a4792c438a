/* Stand-in for Oracle's oracle.ewt.dataSource.OneDDataSourceEvent (EWT widget toolkit), not available here. */
package oracle.ewt.dataSource;

import java.util.EventObject;

/** A change of count items from index on: 2001 added, 2002 removed, 2003 invalidated. */
public class OneDDataSourceEvent extends EventObject
{
  private final int m_id;
  private final int m_index;
  private final int m_count;

  public OneDDataSourceEvent(Object source, int id, int index, int count)
  {
    super(source);
    m_id = id;
    m_index = index;
    m_count = count;
  }

  public int getID()
  {
    return m_id;
  }

  public int getIndex()
  {
    return m_index;
  }

  public int getCount()
  {
    return m_count;
  }
}
