/*
 * Stand-in for Oracle's oracle.cluster.database.ServiceCardinality (on how many instances a
 * service runs), not available here.
 */
package oracle.cluster.database;

public enum ServiceCardinality
{
  COUNTED;

  private int m_count = 1;

  public void setCount(int count)
  {
    m_count = count;
  }

  int count()
  {
    return m_count;
  }
}
