/*
 * Stand-in for Oracle's oracle.cluster.verification.SharedStorageResultSet (the shared
 * storages a check found), not available here.
 */
package oracle.cluster.verification;

import java.util.List;

public class SharedStorageResultSet
{
  private final List<SharedStorageInfo> m_storage;

  SharedStorageResultSet(List<SharedStorageInfo> storage)
  {
    m_storage = storage;
  }

  public List<SharedStorageInfo> getSharedStorage()
  {
    return m_storage;
  }
}
