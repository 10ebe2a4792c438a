/*
 * Stand-in for Oracle's oracle.cluster.database.DatabaseOptionalArgs (the optional settings
 * of a database resource being registered), not available here.
 */
package oracle.cluster.database;

import java.util.List;
import java.util.Map;

import oracle.cluster.asm.DiskGroup;

public class DatabaseOptionalArgs
{
  private String m_spfile;
  private String m_dbName;
  private String m_dbDomain;
  private String m_instanceName;
  private List<DiskGroup> m_diskGroups;
  private Map m_instanceNodeMap;

  public void setSPFile(String spfile)
  {
    m_spfile = spfile;
  }

  public String getSPFile()
  {
    return m_spfile;
  }

  public void setDBName(String dbName)
  {
    m_dbName = dbName;
  }

  public String getDBName()
  {
    return m_dbName;
  }

  public void setDBDomain(String dbDomain)
  {
    m_dbDomain = dbDomain;
  }

  public String getDBDomain()
  {
    return m_dbDomain;
  }

  /** The instance of a single-instance database. */
  public void setInstanceName(String instanceName)
  {
    m_instanceName = instanceName;
  }

  String instanceName()
  {
    return m_instanceName;
  }

  public void setDiskGroupList(List diskGroups)
  {
    m_diskGroups = diskGroups;
  }

  public List<DiskGroup> getDiskGroupList()
  {
    return m_diskGroups;
  }

  /** The instances of an admin-managed database: instance name to its Node. */
  public void setInstanceNodeMap(Map instanceNodeMap)
  {
    m_instanceNodeMap = instanceNodeMap;
  }

  Map instanceNodeMap()
  {
    return m_instanceNodeMap;
  }
}
