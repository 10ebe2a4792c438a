package oracle.sysman.assistants.rconfig.util;

/**
 * An Interface including the different String representation of the esential RMAN constants that will be used. 
 */
public interface RMANList {

       /**
       * Constant to perform the  backup as copy 
       * as copy will cause a complete 1:1 copy to set at a specied destination
       * */
      static final String COPY_DB = "backup as copy database to destination ";

      static final String COPY_SP_FILES = "backup as backupset reuse spfile format ";
      static final String  STARTUP_FORCE_NOMOUNT = "startup force nomount";
      static final String  STARTUP_NOMOUNT = "startup nomount";

      /**
       * Constant to perform the RMAN
       * shutdown immediate
       * */
      static final String  SHUTDOWN_IMMEDIATE = "shutdown immediate";
      static final String  RESTORE_CTL_FILE = "restore controlfile from ";
      static final String  MOUNT_DB = "alter database mount";
      static final String  SWITCH_TO_COPY = "switch database to copy";
      static final String  UNCATALOG_DB = "change copy of database uncatalog";
   static final String  RECOVER_DB = "recover database";
      static final String BKP_ARCHIVE_LOG = "backup as copy archivelog all delete input";
      
      static final String BACKUP_BACKUPSET = "backup as backupset device type disk backupset all delete input";
      static final String BKP_DATA_COPY = "backup as copy datafilecopy all delete input";
     static final String BKP_CTRL_COPY = "backup as copy controlfilecopy all delete input";
      static final String SET_NOCFAU = "set nocfau";

}
