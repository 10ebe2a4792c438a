/*
 * Holds SQL text for an Oracle instance: queries against V$ and DBA views that read parameters,
 * control files, redo logs, undo and temp files, threads and backup status, plus ALTER, DROP and
 * DROP-clause statements that change the database, system parameters and users. Several strings
 * are fragments: those ending in "=", "sid=" or a trailing space need a value appended, SCOPE,
 * SET_SID and the DROP clauses start with a space so they can follow such a value, and two strings
 * hold a %s for String.format.
 */
package oracle.sysman.assistants.rconfig.util;

/**
 * An Interface including the different String representation of the esential SQL constants that will be used. 
 */
public interface SQLList {
	/**
	 * Sql String to return a row containing 'true' if the Oracle Instance is using
	 *  an spfile, or 'false' if it is using a pfile
	 * */
    static final String IS_SPFILE = "SELECT DECODE(VALUE,'', 'false', 'true') isSPFILE FROM V$PARAMETER WHERE NAME = 'spfile'";

	/**
	 * Sql String to return a row containing 'true' if the Oracle Instance is using
	 *  an spfile, or 'false' if it is using a pfile, together with the spfile value
	 * */

    static final String GET_IF_IT_IS_SPFILE = "SELECT DECODE(VALUE,'', 'false', 'true') isSPFILE, VALUE FROM V$PARAMETER WHERE NAME = 'spfile'";
    /**
     * Sql String to get common parameters 
     * */
    static final String GET_CURRENT_PARAMS= "select name, decode( value, null,'  ', value) from V$PARAMETER WHERE name in "
							    				+ " ( 'spfile', 'db_create_file_dest', 'db_recovery_file_dest', "
										  		+ " 'db_create_online_log_dest_1', 'db_create_online_log_dest_2', 'db_create_online_log_dest_3', "
										  		+ " 'db_create_online_log_dest_4', 'db_create_online_log_dest_5') ";
	/**
	 * Sql String to get all log_archive_dest parameters.
	 * */

	static final String GET_LOG_ARCHIVE_DESTS = "select name, decode( value, null,'  ', value) from v$parameter where name in ( 'log_archive_dest_1', 'log_archive_dest_2', "
										  		+"'log_archive_dest_3', 'log_archive_dest_4', 'log_archive_dest_5', 'log_archive_dest_6', 'log_archive_dest_7', "
										  		+"'log_archive_dest_8', 'log_archive_dest_9' )";
	/**
	 * Sql String to get local archive destinations
	 */ 
	static final String GET_LOG_ARCH_LOCAL_DESTS = "select destination from v$archive_dest where destination IS NOT NULL and target='PRIMARY' and dest_id < 10"; 

	/**
	 * Sql String to
	 * create spfile from pfile
	 * */
	static final String CREATE_SPFILE = "CREATE SPFILE FROM PFILE";

	/**
	 * Sql String to
	 * create pfile from spfile
	 * */
	static final String CREATE_PFILE = "CREATE PFILE FROM SPFILE";

	static final String ARCHIVE_LOG = "alter database archivelog";

	static final String GET_CTLFILE = "Select name from v$controlfile"; 

	static final String ARCHIVE_LOG_CURRENT = "alter system archive log current";

  /**
   * DISABLE_BROKER and ENABLE_BROKER set the same parameter to opposite values, and neither
   * carries a scope clause.
   */
  static final String DISABLE_BROKER = "alter system set dg_broker_start=false";
  static final String ENABLE_BROKER = "alter system set dg_broker_start=true";

	/**
	 * The sid='*' clause applies the reset to every instance's entry in the spfile rather than to
	 * one instance.
	 */
	static final String RESET_CTRLFILE = "alter system reset control_files scope=spfile sid='*'";

	/**
	 * Concatenating SET_DATA_AREA, a directory, SCOPE, SET_SID and a SID yields "alter system set
	 * db_create_file_dest=<dir> scope=spfile sid=<sid>"; the leading spaces in SCOPE and SET_SID
	 * keep the words apart.
	 */
	static final String SET_DATA_AREA = "alter system set db_create_file_dest=";

	static final String SET_RECOVERY_AREA = "alter system set db_recovery_file_dest=";

	static final String SET_RECOVERY_AREA_SIZE = "alter system set db_recovery_file_dest_size=";

	static final String SCOPE = " scope=spfile";

	static final String SET_SID = " sid=";

	/**
	 * The compatible value here is fixed in the text; SET_COMPAT_VERSION below takes the version
	 * as a format argument instead.
	 */
	static final String SET_COMPAT = "alter system set compatible='10.2.0.1.0' scope=spfile";

	static final String SET_CLUSTER = "alter system set cluster_database=true scope=spfile";

	/**
	 * SET_INSTANCE_NAME, SET_INSTANCE_NUMBER, SET_INSTANCE_THREAD and SET_SP_NAME end in "=" and
	 * form a statement only once a value is appended.
	 */
	static final String SET_INSTANCE_NAME = "alter system set instance_name=";

	static final String SET_INSTANCE_NUMBER = "alter system set instance_number=";

	static final String SET_INSTANCE_THREAD = "alter system set thread="; 

  static final String SET_SP_NAME = "alter system set sp_name=";

	static final String OPEN = "alter database open";

	/**
	 * Sizes come back in kilobytes: bytes/1024 for the file, and blocks times block size over 1024
	 * for growth, so an increment of 1280 blocks of 8192 bytes gives nextsize 10240. Only ONLINE
	 * tempfiles are listed, ordered by file number.
	 */
	static final String GET_TEMP_TBS = "SELECT v.name AS filename, (d.bytes/1024) AS filesize, d.tablespace_name AS tbs, " 
		+ "d.autoextensible AS autoexend, (d.increment_by * v.block_size/1024 ) AS nextsize, (d.maxblocks * v.block_size/1024) AS maxsize"
		+ " FROM v$tempfile v, sys.dba_temp_files d WHERE v.file# = d.file_id and v.status='ONLINE' ORDER BY v.file# ";

	static final String SWITCH_LOG = "alter system switch logfile";

	static final String CHKPOINT_GBL = "alter system checkpoint global";

	/**
	 * The thread number is appended after the trailing space, for example "alter database enable
	 * thread 2".
	 */
	static final String ENABLE_THREAD = "alter database enable thread ";

	/**
	 * Upper-casing both sides matches data files to the undo_tablespace parameter regardless of
	 * letter case.
	 */
	static final String GET_UNDO_DATAFILES = "select (d.bytes/1024)  AS filesize, d.tablespace_name AS tbs, "
		+ "d.autoextensible AS autoexend, d.file_name as file_name from sys.dba_data_files d where "
		+ " upper(tablespace_name) = (select upper(value) from v$parameter where name='undo_tablespace')";
	
	static final String GET_UNDO_TBS = "select tablespace_name from dba_tablespaces where contents='UNDO' order by " +" tablespace_name";

	/**
	 * The UNION merges online and standby log members and drops duplicate rows; "order by 3, 2"
	 * sorts by the third and second selected columns, thread then group.
	 */
	static final String GET_REDO_LOGS = "select lf.member, l.group#, l.thread#, l.bytes, lf.type from v$log l, " +
			"v$logfile lf where l.group# = lf.group# UNION select lf.member, l.group#, l.thread#, l.bytes, lf.type from v$standby_log l, " +
			"v$logfile lf where l.group# = lf.group# order by 3, 2";
	
	static final String GET_REDO_GROUPS = "select distinct l.group# from v$logfile l order by 1 ";

	/**
	 * Online logs are limited to thread 1, while standby logs with any thread number up to 1 are
	 * kept.
	 */
	static final String GET_REDO_LOGS_1 = "select lf.member, l.group#, l.thread#, l.bytes, lf.type from v$log l, " +
											"v$logfile lf where l.group# = lf.group# and l.thread# = 1  UNION " +
											"select lf.member, l.group#, l.thread#, l.bytes, lf.type from v$standby_log l, " +
											"v$logfile lf where l.group# = lf.group# and l.thread# <= 1  order by 3, 2";
	
	/**
	 * Selects the same groups as GET_REDO_LOGS_1 but returns only the group numbers, sorted.
	 */
	static final String GET_REDO_GROUPS_1 = "select lf.group# from v$log l, " +
											"v$logfile lf where l.group# = lf.group# and l.thread# = 1  UNION " +
											"select lf.group# from v$standby_log l, " +
											"v$logfile lf where l.group# = lf.group# and l.thread# <= 1  order by 1 ";
	
	static final String GET_REDO_THREADS = "select distinct thread# from v$log ";
	
	static final String SET_UNDO_MGMT = "alter system set undo_management=auto scope=spfile";

	static final String SET_UNDO_MGMT_OFF = "alter system set undo_management=manual scope=spfile";

	static final String SET_LOG_ARCHIVE_DEST_10 = "alter system set log_archive_dest_10=USE_DB_RECOVERY_FILE_DEST"
												+ " scope=spfile sid=";

	/**
	 * to_char returns the used and limit byte counts as text.
	 */
	static final String RECOVERY_SIZE = "select to_char(space_used), to_char(space_limit) from v$recovery_file_dest";

	/**
	 * DECODE turns the row count into a string: zero gives 'false', and any count, such as 3,
	 * gives 'true'. Only copies with status 'A' are counted, and file# 0 rows are left to
	 * CHECK_BKP_CTRL_COPY.
	 */
	static final String CHECK_BKP_DATA_COPY = "select decode( count(*), 0, 'false', 'true') as dataCopyExists " 
												+ " from v$datafile_copy where status = 'A' and file# != 0";

	static final String CHECK_BKP_CTRL_COPY = "select decode( count(*), 0, 'false', 'true') as ctrlCopyExists " 
		+ " from v$datafile_copy where status = 'A' and file# = 0";

	/**
	 * Pieces are matched to their backup sets on both set_stamp and set_count before checking
	 * status 'A'.
	 */
	static final String CHECK_BKP_DEVICE = "select decode( count(*), 0, 'false', 'true') as bkpPieceExists " 
		+ " from v$backup_piece p, v$backup_set s where p.set_stamp = s.set_stamp and p.set_count = s.set_count and status = 'A'";

	/**
	 * Unlike the other checks, this query gives its result column no alias.
	 */
	static final String CHECK1_BKP_ARCHIVE_LOG = "select decode( count(*), 0, 'false', 'true') " 
		+ " from v$archive_dest where DESTINATION='USE_DB_RECOVERY_FILE_DEST'";

	/**
	 * Gives 'true' when at least one archived log has status 'A'.
	 */
	static final String CHECK2_BKP_ARCHIVE_LOG = "select decode( count(*), 0, 'false', 'true') as archiveLogExists " 
		+ " from v$archived_log where status = 'A'";
	
	static final String SET_REMOTE_LOGIN = "alter system set remote_login_passwordfile=shared scope=spfile";
	
	/**
	 * The password text follows the trailing space with nothing after it.
	 */
	static final String SET_PASSWORD = "alter user sys identified by ";

	static final String RESET_INSTANCE_NAME = "alter system reset instance_name ";

	static final String RESET_INSTANCE_NUMBER = "alter system reset instance_number ";

	/**
	 * Both tablespace names are fixed in the text; no value is appended.
	 */
	static final String RENAME_TBS = "alter tablespace UNDOTBS1 rename to tempundo";

	static final String RESET_UNDOTBS = "alter system reset undo_tablespace ";

	static final String DROP_TBS_CLAUSE = " including contents cascade constraints";

	static final String GET_THREAD_INFO = "select thread#, status from v$thread ";
	
	static final String DISABLE_THREAD = "alter database disable thread ";
	
	static final String GET_REDO_LOG_GROUPS = "select distinct group#, thread# from v$log order by thread#, group#";

	static final String ARCHIVE_LOG_CURRENT_THREAD = "alter system archive log thread ";

	/**
	 * Followed by a tablespace name and then DROP_TBS_CLAUSE or DROP_UNDO_TBS_CLAUSE, whose
	 * leading spaces separate them from the name.
	 */
	static final String DROP_TBS = "drop tablespace ";

	static final String DROP_UNDO_TBS_CLAUSE = " including contents and datafiles";
	
	/**
	 * gv$instance returns one row per open instance across the cluster.
	 */
	static final String GET_RAC_CLIENTS = " select instance_name from gv$instance";

	/**
	 * Lists only destinations 1 to 9 whose value contains the text db_recovery_file_dest.
	 */
	static final String GET_LOG_ARCHIVE_DESTS_USING_REC_AREA = "select name, decode( value, null,'  ', value) from v$parameter"
		+ " where name in ( 'log_archive_dest_1', 'log_archive_dest_2', "
		+"'log_archive_dest_3', 'log_archive_dest_4', 'log_archive_dest_5', 'log_archive_dest_6',"
		+ "'log_archive_dest_7', "
		+"'log_archive_dest_8', 'log_archive_dest_9' ) and value like '%db_recovery_file_dest%'";  
	
	/**
	 * For use with String.format, for example a disk group named DATA gives "alter diskgroup DATA
	 * DISMOUNT ".
	 */
	static final String DISMOUNTDISKGROUP = "alter diskgroup %s DISMOUNT " ;
	
	/**
	 * A group number must be appended after the trailing space.
	 */
	static final String CLEAR_UNARCHIVED_LOG = "alter database clear unarchived logfile group ";

	/*
       * sets the compatible parameter in the spfile to the given version.
       */
	static final String SET_COMPAT_VERSION = "alter system set compatible='%s' scope=spfile"; 
	
	/**
	 * Sql String to start managed recovery of the standby database, disconnected from the session
	 */
     static final String RECOVER_MANAGED_STANDBY_START = "ALTER DATABASE RECOVER MANAGED STANDBY DATABASE DISCONNECT FROM SESSION";	
	
     /**
	 * Sql String to cancel managed recovery of the standby database
	 */
	static final String RECOVER_MANAGED_STANDBY_CANCEL = "ALTER DATABASE RECOVER MANAGED STANDBY DATABASE CANCEL";	
   
/**
    * SQL to open the database in readonly mode.
    */

   static final String DATABASE_OPEN_READ_ONLY = "ALTER DATABASE OPEN READ ONLY";
}
