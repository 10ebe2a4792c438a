package oracle.sysman.assistants.util.deconfig;

/**
 * The information about a database that was upgraded by the Database Upgrade
 * Assistant, beside its CommonDBInfo: where and what it was before the upgrade.
 */
public class UpgradeDBInfo
{
  /** The Oracle home the database ran from before the upgrade */
  String        oldOracleHome;

  /** The database version before the upgrade (9.2, 10.1, 10.2 or 11.1) */
  String        oldDbVersion;

  /** The DBUA restore script, or "None" */
  String        backupLoc;

  /** The SYSAUX datafile that the upgrade of a 9i database created */
  String        sysauxDbfLoc;

  /**
   * Tells whether the database was a 9i database before the upgrade.
   *
   * @return true if the old version starts with 9
   */
  public boolean isVersion9()
  {
    return oldDbVersion != null && oldDbVersion.startsWith("9");
  }
}
