package oracle.sysman.assistants.util.deconfig;

import java.util.ArrayList;

/**
 * A class to store the DB information
 */
public class CommonDBInfo
{
  public final static String  MODE_CREATION = "y";
  public final static String  MODE_UPGRADE  = "n";

  private String        dbName;
  private String        dbUniqueName;
  private String        oracleHome;
  private String        localSid;
  private String        localHost;
  private String        remoteHostWithRunningInstance;
  private String        remoteRunningInstance;
  private String        oracleBase;
  private String		diagDest;
  private ArrayList     hostNames;
  private ArrayList     instNames;
  private String        mode        = null;
  private String        dbType      = null;  //HADBConstants.SI_DB OR RAC_DB OR UNKNOWN
  private String        homeType    = null;  //HADBConstants.SI_HOME OR RAC_HOME OR HA_HOME
  private boolean		discovered	= false;
  private boolean       isASM   	= false;
  private char 			SEP = '|';

  private String configlog;
  private String emcaconfiglog;
  private String dumpDest;

  private boolean adminManaged = true;

  /**
   * Builds a '|' separated summary of this database information
   *
   * @return The summary string
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("DBName=").append(StringUtil.isEmpty(dbName) ? "" : dbName).append(SEP).
        append("OracleHome=").append(StringUtil.isEmpty(oracleHome) ? "" : oracleHome).append(SEP).
        append("OracleBase=").append(StringUtil.isEmpty(oracleBase) ? "" : oracleBase).append(SEP).
        append("LocalSid=").append(StringUtil.isEmpty(localSid) ? "" : localSid).append(SEP).
        append("LocalHost=").append(StringUtil.isEmpty(localHost) ? "" : localHost).append(SEP).
        append("CreationMode=").append(StringUtil.isEmpty(mode) ? "" : mode).append(SEP).
        append("isASM=").append(isASM).append(SEP).
        append("HostNames=").append(StringUtil.listToString(hostNames)).append(SEP).
        append("InstanceNames=").append(StringUtil.listToString(instNames)).append(SEP).
        append("dbType=").append(StringUtil.isEmpty(dbType) ? "" : dbType).append(SEP).
        append("homeType=").append(StringUtil.isEmpty(homeType) ? "" : homeType).append(SEP);
    return buf.toString();
  }

  /**
   * Tells whether the database is an existing (upgrade mode) one
   *
   * @return true if the mode is MODE_UPGRADE
   */
  public boolean isUpgradeMode()
  {
    return MODE_UPGRADE.equals(mode);
  }

  /**
   * Gets the isASM attribute of the CommonDBInfo object
   *
   * @return The isASM value
   */
  public boolean isASM()
  {
    return isASM;
  }

  /**
   * Gets the dbName attribute of the CommonDBInfo object
   *
   * @return The dbName value
   */
  public String getDbName()
  {
    return dbName;
  }

  /**
   * Sets the dbName attribute of the CommonDBInfo object
   *
   * @param dbName The new dbName value
   */
  public void setDbName(String dbName)
  {
    this.dbName = dbName;
  }

  /**
   * Gets the dbUniqueName attribute of the CommonDBInfo object
   *
   * @return The dbUniqueName value
   */
  public String getDbUniqueName()
  {
    return dbUniqueName;
  }

  /**
   * Sets the dbUniqueName attribute of the CommonDBInfo object
   *
   * @param dbUniqueName The new dbUniqueName value
   */
  public void setDbUniqueName(String dbUniqueName)
  {
    this.dbUniqueName = dbUniqueName;
  }
  /**
   * Gets the oracleHome attribute of the CommonDBInfo object
   *
   * @return The oracleHome value
   */
  public String getOracleHome()
  {
    return oracleHome;
  }

  /**
   * Sets the oracleHome attribute of the CommonDBInfo object
   *
   * @param oracleHome The new oracleHome value
   */
  public void setOracleHome(String oracleHome)
  {
    this.oracleHome = oracleHome;
  }

  /**
   * Gets the oracleBase attribute of the CommonDBInfo object
   *
   * @return The oracleBase value
   */
  public String getOracleBase()
  {
    return oracleBase;
  }

  /**
   * Sets the oracleBase attribute of the CommonDBInfo object
   *
   * @param oracleBase The new oracleBase value
   */
  public void setOracleBase(String oracleBase)
  {
    this.oracleBase = oracleBase;
  }

  /**
   * Gets the localSid attribute of the CommonDBInfo object
   *
   * @return The localSid value
   */
  public String getLocalSid()
  {
    return localSid;
  }

  /**
   * Sets the localSid attribute of the CommonDBInfo object
   *
   * @param localSid The new localSid value
   */
  public void setLocalSid(String localSid)
  {
    this.localSid = localSid;
  }

  /**
   * Gets the localHost attribute of the CommonDBInfo object
   *
   * @return The localHost value
   */
  public String getLocalHost()
  {
    return localHost;
  }

  /**
   * Sets the localHost attribute of the CommonDBInfo object
   *
   * @param localHost The new localHost value
   */
  public void setLocalHost(String localHost)
  {
    this.localHost = localHost;
  }

  /**
   * Gets the remoteHostWithRunningInstance attribute of the CommonDBInfo object
   *
   * @return The remoteHostWithRunningInstance value
   */
  public String getRemoteHostWithRunningInstance()
  {
    return remoteHostWithRunningInstance;
  }

  /**
   * Sets the remoteHostWithRunningInstance attribute of the CommonDBInfo object
   *
   * @param host The new remoteHostWithRunningInstance value
   */
  public void setRemoteHostWithRunningInstance(String host)
  {
    remoteHostWithRunningInstance = host;
  }

  /**
   * Gets the remoteRunningInstance attribute of the CommonDBInfo object
   *
   * @return The remoteRunningInstance value
   */
  public String getRemotehRunningInstance()
  {
    return remoteRunningInstance;
  }

  /**
   * Sets the remoteRunningInstance attribute of the CommonDBInfo object
   *
   * @param runningInstance The new remoteRunningInstance value
   */
  public void setRemotehRunningInstance(String runningInstance)
  {
    remoteRunningInstance = runningInstance;
  }


  /**
   * Gets the hostNames attribute of the CommonDBInfo object
   *
   * @return The hostNames value
   */
  public ArrayList getHostNames()
  {
    return hostNames;
  }

  /**
   * Sets the hostNames attribute of the CommonDBInfo object
   *
   * @param hostNames The new hostNames value
   */
  public void setHostNames(ArrayList hostNames)
  {
    this.hostNames = hostNames;
  }

  /**
   * Gets the instNames attribute of the CommonDBInfo object
   *
   * @return The instNames value
   */
  public ArrayList getInstNames()
  {
    return instNames;
  }

  /**
   * Sets the instNames attribute of the CommonDBInfo object
   *
   * @param instNames The new instNames value
   */
  public void setInstNames(ArrayList instNames)
  {
    this.instNames = instNames;
  }

  /**
   * Gets the mode attribute of the CommonDBInfo object
   *
   * @return The mode value
   */
  public String getMode()
  {
    return mode;
  }

  /**
   * Sets the mode attribute of the CommonDBInfo object
   *
   * @param mode The new mode value
   */
  public void setMode(String mode)
  {
    this.mode = mode;
  }


  /**
   * Gets the isASM attribute of the CommonDBInfo object
   *
   * @return The isASM value
   */
  public boolean getIsASM()
  {
    return isASM;
  }

  /**
   * Sets the isASM attribute of the CommonDBInfo object
   *
   * @param isASM The new isASM value
   */
  public void setIsASM(boolean isASM)
  {
    this.isASM = isASM;
  }

  /**
   * Gets the dbType attribute of the CommonDBInfo object
   *
   * @return The dbType value
   */
  public String getDbType()
  {
    return dbType;
  }

  /**
   * Sets the dbType attribute of the CommonDBInfo object
   *
   * @param dbType The new dbType value
   */
  public void setDbType(String dbType)
  {
    this.dbType = dbType;
  }

  /**
   * Gets the homeType attribute of the CommonDBInfo object
   *
   * @return The homeType value
   */
  public String getHomeType()
  {
    return homeType;
  }

  /**
   * Sets the homeType attribute of the CommonDBInfo object
   *
   * @param homeType The new homeType value
   */
  public void setHomeType(String homeType)
  {
    this.homeType = homeType;
  }

  public boolean getDiscovered()
  {
	  return discovered;
  }

  public void setDiscovered(boolean discovered)
  {
	  this.discovered = discovered;
  }

//	Method (Getter & Setter) for diagnostic Destination.
  public String getDiagDest()
  {
	 return diagDest;
  }

  public void setDiagDest(String diagDest)
  {
	  this.diagDest = diagDest;
  }

	// Method to get/set the DBConfig Log file.
	public String getDBConfigLog()
	{
	return configlog;
	}
	public void setDBConfigLog(String configlog)
	{
		this.configlog = configlog;
	}

  // Method to get/set the EMCA config log file.
  public String getEMCAConfigLog()
  {
    return emcaconfiglog;
  }
  public void setEMCAConfigLog(String emcaconfiglog)
  {
    this.emcaconfiglog = emcaconfiglog;
  }


//Method to get/set the dump destination directory.
  public String getDumpDest()
  {
	  return dumpDest;
  }

  public void setDumpDest(String dumpDest)
  {
	   this.dumpDest = dumpDest;
  }


  //This method tells if the db is admin managed or not
  public boolean isAdminManaged(){
	  return adminManaged;
  }

  public void setAdminManaged(boolean adminManaged){
	  this.adminManaged = adminManaged;
  }
}
