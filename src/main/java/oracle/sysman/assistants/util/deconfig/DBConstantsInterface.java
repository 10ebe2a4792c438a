package oracle.sysman.assistants.util.deconfig;

/**
 * Constants for the database deconfiguration parameters
 *
 */
public interface DBConstantsInterface
{
  /**
   * file separator
   */
  String FILE_SEPARATOR = System.getProperty("file.separator");

  // DB version
  String VER_91 = "9.1";
  String VER_92 = "9.2";
  String VER_101 = "10.1";
  String VER_102 = "10.2";
  String VER_111 = "11.1";
  String VER_112 = "11.2";
  String VER_UNKNOWN = "";
  // node names string: node1|node2|node3
  String   CLUSTER_NODES          = "CLUSTER_NODES";
  String   DB_UNIQUE_NAME_LIST    = "DB_UNIQUE_NAME_LIST";
  // shared or not. true when ORACLE_HOME is shared
  String   ORACLE_BINARY_OK       = "ORACLE_BINARY_OK";
  //ORACLE_HOME param name
  String   ORACLE_HOME            = "ORACLE_HOME";
  String   ORACLE_HOME_TYPE   			= "HOME_TYPE";
  // DB creation mode: y means new database; n means existing database
  String   CREATION_MODE          = "CREATION_MODE.";
  //ORACLE_BASE param prefix
  String   ORACLE_BASE            = "ORACLE_BASE.";
  //DIAG_DEST  param prefix
  String   DIAG_DEST            = "DIAG_DEST.";
  //DBCA_LOG param prefix
  String   DBCA_LOG            = "DBCA_LOG.";
  //EMCA_LOG param prefix
  String   EMCA_LOG            = "EMCA_LOG.";
  //LOCAL_SID param prefix
  String   LOCAL_SID              = "LOCAL_SID.";
  //participating node name on which DB is running
  String   LOCAL_NODE             = "LOCAL_NODE";
  // NODE_LIST.<DBNAME>
  String   NODE_LIST              = "NODE_LIST.";
  // SID_LIST.<DBNAME>
  String   SID_LIST               = "SID_LIST.";
  // RUNNING_INSTANCE.<DBNAME>
  String   RUNNING_INSTANCE       = "RUNNING_INSTANCE.";
  // HOST_WITH_RUNNING_INSTANCE.<DBNAME>
  String	HOST_WITH_RUNNING_INSTANCE = "HOST_WITH_RUNNING_INSTANCE.";
  // DISK_GROUPS.<DBNAME>
  String   DISK_GROUPS           = "DISK_GROUPS.";
  // RAW_MAPPING_FILE.<DBNAME>
  String   RAW_MAPPING_FILE      = "RAW_MAPPING_FILE.";
  // STORAGE_TYPE.<DBNAME>
  String   STORAGE_TYPE          = "STORAGE_TYPE.";
  // SPFILE_LOC.<DBNAME>
  String   SPFILE_LOC          = "SPFILE_LOC.";
  // DATAFILE_LOC.<DBNAME>
  String   DATAFILE_LOC          = "DATAFILE_LOC.";
  // CONFIGFILE_LOC.<DBNAME>
  String   CONFIGFILE_LOC          = "CONFIGFILE_LOC.";
  String	DUMP_DESTINATION_LOC = "DUMP_DESTINATION_LOC.";
  String	ARCHIVE_LOG_DESTINATION_LOC = "ARCHIVE_LOG_DESTINATION_LOC.";
  String	FLASH_RECOVERY_LOC= "FLASH_RECOVERY_LOC.";
  //oracle home where ASM is installed
  String   ASM_HOME               = "ASM_HOME";
  String   ASM_FILES  			  = "ASM_FILES.";
  // the node names where ASM instances reside on
  String   ASM_NODE_LIST          = "ASM_NODE_LIST";
  // SIDs of the ASM instances
  String   ASM_SID_LIST     = "ASM_SID_LIST";
  //	ASM_DISK_GROUPS, Disk Groups for ASM instance
  String	ASM_DISK_GROUPS	= "ASM_DISK_GROUPS";
  //DBUA.OLD_OH.<DBUA,dbName>
  String	  DBUA_OLD_OH             = "DBUA.OLD_OH.";
  //DBUA.OLD_DB_VERSION.<DBUA,dbName>
  String	  DBUA_OLD_DB_VERSION     = "DBUA.OLD_DB_VERSION.";
  //DBUA.BACKUP_LOC.<DBUA,dbName>
  String	  DBUA_BACKUP_LOC         = "DBUA.BACKUP_LOC.";
  //DBUA.SYSAUX_DATAFILE_LOC
  String	  DBUA_SYSAUX_DATAFILE_LOC= "DBUA.SYSAUX_DATAFILE_LOC.";
  //ASM_CREATION_MODE, whether to remove ASM or not: y means new, n means existing
  String	  ASM_CREATION_MODE       = "ASM_CREATION_MODE";
  //ASM_LOCAL_SID, the sid of the asm instance on local node
  String	  ASM_LOCAL_SID           =	"ASM_LOCAL_SID";
  //DBUA.ASM_OLD_OH
  String	  DBUA_ASM_OLD_OH         =	"DBUA.ASM_OLD_OH";
  //ASM_SPFILE_LOC
  String	  ASM_SPFILE_LOC          = "ASM_SPFILE_LOC";
  //DBUA.OLD_LOCAL_LISTENER_LIST
  String	  DBUA_OLD_LOCAL_LISTENER_LIST	= "DBUA.OLD_LOCAL_LISTENER_LIST";
  //DBUA.OLD_REMOTE_LISTENER
  String	  DBUA_OLD_REMOTE_LISTENER	= "DBUA.OLD_REMOTE_LISTENER";
  String	ASM_ORACLE_BASE = "ASM_ORACLE_BASE";
  // string list of config files
  String   ASM_CONFIG_DIRS          = "ASM_CONFIG_DIRS";
  String   ASM_CONFIGFILE_LOC          	= "ASM_CONFIGFILE_LOC";
  String   LOGDIR          	= "LOGDIR";
  //HADBConstants.ASM_IN_HOME
  String    ASM_IN_HOME  = "ASM_IN_HOME";
// db types works with HADBConstants db types
  String   DB_TYPE                    = "DB_TYPE.";

  String RAC_DB = "RAC_DB";
  String SIHA_DB = "SIHA_DB";
  String SI_DB = "SI_DB";

  String RAC_HOME = "RACDB";
  String HA_HOME = "SIHA";
  String SI_HOME = "SIDB";
  String CRS_HOME = "CRS";

  String ASM_DIAGNOSTIC_DEST = "ASM_DIAGNOSTIC_DEST";

  String ASM_OLD_OH = "ASM_OLD_OH";
  //ASM_OLD_LOCAL_LISTENER_LIST
  String	  ASM_OLD_LOCAL_LISTENER_LIST	= "ASM_OLD_LOCAL_LISTENER_LIST";
  //ASM_OLD_REMOTE_LISTENER
  String	  ASM_OLD_REMOTE_LISTENER	= "ASM_OLD_REMOTE_LISTENER";

  //all diskgroups should be deleted if all ASM instances on all nodes will be deleted
  String	  ASM_DROP_DISKGROUPS	= "ASM_DROP_DISKGROUPS";
  //ASM_DISKSTRING, string of hdisks
  String	  ASM_DISKSTRING			= "ASM_DISKSTRING";
  //OCR_VD_DISKGROUPS, disk groups holding OCR and Voting files
  String	  OCR_VD_DISKGROUPS		= "OCR_VD_DISKGROUPS";
  //OCR_VOTINGDISK_IN_ASM, says if OCR and Voting are in disk groups
  String	  OCR_VOTINGDISK_IN_ASM			= "OCR_VOTINGDISK_IN_ASM";
  // ASM_DELETE_MODE, says whether asm files are delete ASM or not
  String    ASM_DELETE_MODE  = "ASM_DELETE_MODE";

  String PARAM_FILE_NAME		= "PARAM_FILE_NAME";
}
