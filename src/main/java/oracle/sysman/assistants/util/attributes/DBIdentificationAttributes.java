/*
 * Declares read and write access to a database's identifying names, with string keys for four of
 * those attributes.
 */
package oracle.sysman.assistants.util.attributes;

public interface DBIdentificationAttributes
{
  /**
   * The SID key's text is "instance_name", not "sid".
   */
  public static final String SID          = "instance_name";
  public static final String DB_NAME      = "db_name";
  public static final String DB_DOMAIN    = "db_domain";
  public static final String DB_UNIQUE_NAME     = "db_unique_name";

  public String getSid();
  public String getDBName();
  public String getDBUniqueName();
  /**
   * No setter is declared for this or the service name, so this interface only reads them.
   */
  public String getGlobalDBUniqueName();
  public String getDBServiceName();
  public String getDBDomain();
  public String getGlobalDBName();

  public void   setSid(String sid);
  public void   setDBUniqueName(String dbUniqueName);
  public void   setDBName(String dbName);
  public void   setDBDomain(String dbDomain);
  public void   setGlobalDBName(String globalDbName);
}
