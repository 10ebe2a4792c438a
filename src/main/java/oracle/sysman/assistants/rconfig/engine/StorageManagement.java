/*
 * Converts a single-instance database's storage and instance settings into a cluster layout by
 * running SQL and RMAN commands against two instances from RAC: the existing one and the new
 * cluster one. createBaseStorage works on the existing instance and moves the spfile and, when
 * data transfer is needed, the data and control files. It leaves the recovery size and spfile
 * location on rac. The later steps work on the new instance: redo, undo, temp files, recovery
 * area, dump folders and archive destinations. Most steps start the instance they use, shut it
 * down immediately at the end and release its sessions through done in finally.
 */
package oracle.sysman.assistants.rconfig.engine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import oracle.cluster.database.Database;
import oracle.cluster.database.DatabaseFactory;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.util.Log;
import oracle.sysman.assistants.rconfig.util.XMLHelper;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.rmanEngine.RMANEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * Holds only static methods and no fields. All state between steps travels through Storage, RAC
 * and the instance objects they hand out.
 */
public class StorageManagement
{
  /**
   * Runs the backup half on the existing instance and the restore half on the new instance, with
   * the existing instance shut down in between. The finally block always restarts the existing
   * instance mounted, puts the listener and recovery-area values back into its spfile and shuts it
   * down again. This happens even after a failure. Every failure comes out as a
   * StorageCreationException.
   */
  static void createBaseStorage(Storage storage, RAC rac) throws StorageCreationException {
    DBInstance dbinstance = rac.getExistingDBInstance();
    DBInstance new_dbinstance = null;
    StepSQLInterface old_sql_engine = null;
    // Set only after db_recovery_file_dest on the existing instance's spfile has been pointed at
    // the new location. The finally block reads it to decide whether to write the old recovery
    // area back.
    boolean bReset = false;
    try
    {
      old_sql_engine = dbinstance.getSQLEngine();

      String spfileLoc = storage.getCurrentSPFileLocation();
      Trace.out("**** DEFAULT SPFILE TO START WITH=" + spfileLoc);
      // With no spfile (null or blank location), one is created from the running pfile at the
      // standard startup-file location. The later "scope=spfile" changes and the RMAN spfile
      // backup both need an spfile to act on.
      if (spfileLoc == null || spfileLoc.trim().length() == 0)
      {
        spfileLoc =
          InstanceManagement
          .getStdLocationForStartupFiles(dbinstance.getOraHome()
                                        .getHome(), dbinstance
                                        .getName(), true, storage
                                        .isDataTransferRequired(), storage
                                        .getCurrentDataArea());
        Trace.out("**** Not using spfile, create spfile at=" + spfileLoc);
        old_sql_engine.executeSql("create spfile=" +
                                  XMLHelper.getQuotedValue(spfileLoc) +
                                  " from pfile");
      }

      // get current recovery are info.
      String space_limit = null;
      String space_used = null;
      // Usage and limit are read only when the recovery area moves. Otherwise space_limit stays
      // null, and null is what setRecoverySize stores.
      if (storage.isRecoveryAreaTransferRequired())
      {
        // The query asks for two columns and only the first row is read: column 0 holds space_used
        // and column 1 holds space_limit.
        String res[][] =
          old_sql_engine
          .getResultFromQuery("select to_char(space_used), to_char(space_limit) from v$recovery_file_dest",
                              2);
        space_used = res[0][0];
        space_limit = res[0][1];
      }
      // Kept on rac because this method's finally block and migrateRecoveryArea both read it back
      // to set db_recovery_file_dest_size.
      rac.setRecoverySize(space_limit);

      // get DBID
      String dbids[] =
        old_sql_engine.executeQuery("select DBID from v$database");
      // The DBID is taken from the first row while the database is still open. The new instance's
      // RMAN session needs it ("set DBID") before it can restore the spfile from the backup set.
      String dbid = dbids[0];

      // shutdown instance
      Trace.out("**** shutdown immediate");
      StepSQLInterface ssqli = old_sql_engine;
      // The instance is shut down so it can be brought back only as far as mount. Switching to
      // archivelog mode needs a mounted, not open, database.
      old_sql_engine.shutdown(SQLEngine.SHUTDOWN_IMMEDIATE);
      HAUtils.getInstance();
        // disable and stop the single instance database resource, if any
        try
        {
          // Looks up a clusterware database resource under the existing unique name and disables
          // and stops it when one is returned. Any exception in this lookup is only traced, so
          // conversion goes on when no such resource can be reached.
          Database siha_database = DatabaseFactory.getInstance().getDatabase(dbinstance.getDBUniqueName());
          if (siha_database != null) {
            Trace.out("Disable SI database resource ");
            siha_database.disable();
            Trace.out("Stop SI database resource ");
            siha_database.stop(true);
          }
        }
        catch( Exception e) {
          Trace.out(e);
        }

      /*
       * create pfile and copy data and control files
       */

      // CREATE PFILE
      Trace.out("**** create pfile");
      // Writes a pfile from the spfile while the instance is down. The returned path is what the
      // new instance's RMAN session later uses in "startup force nomount pfile=".
      String old_initFile =
        InstanceManagement.createInitFile(dbinstance.getOraHome().getHome(),
                                          dbinstance.getName(), spfileLoc);

      Trace.out("**** startup mount");
      // Mount is the state the following archivelog and spfile-scope changes need.
      old_sql_engine.startup("mount");

      // archive log mode, then reset local and remote listener for sid='*'
      Trace.out("**** alter database archivelog");
      old_sql_engine.executeSql("alter database archivelog");
      Trace.out("**** alter system reset local_listener  scope=spfile sid=" +
                XMLHelper.getQuotedValue("*"));
      // The listener entries for every SID are cleared in the spfile. The finally block writes
      // remote_listener back on the existing instance for in-place conversion or data transfer,
      // but local_listener is not restored there.
      old_sql_engine.executeSql("alter system reset local_listener  scope=spfile sid=" +
                                XMLHelper.getQuotedValue("*"));
      Trace.out("**** alter system reset remote_listener  scope=spfile sid=" +
                XMLHelper.getQuotedValue("*"));
      old_sql_engine.executeSql("alter system reset remote_listener  scope=spfile sid=" +
                                XMLHelper.getQuotedValue("*"));


      // location of recovery area
      if (storage.isRecoveryAreaTransferRequired())
      {
        Trace.out("**** (old inst) alter system set db_recovery_file_dest=" +
                  XMLHelper.getQuotedValue(storage
                                           .getRecoveryAreaLocation()) +
                  " scope=spfile" + " sid=" +
                  XMLHelper.getQuotedValue("*"));
        // The existing spfile is pointed at the new recovery location for every SID, and bReset
        // records this. The finally block writes storage.getCurrentRecoveryArea() back only when
        // that value is non-null.
        old_sql_engine.executeSql("alter system set db_recovery_file_dest=" +
                                  XMLHelper.getQuotedValue(storage
                                                           .getRecoveryAreaLocation()) +
                                  " scope=spfile" + " sid=" +
                                  XMLHelper.getQuotedValue("*"));

        bReset = true;
      }

      Trace.out("**** backup");
      RMANEngine old_rman_engine = dbinstance.getRMANEngine();

      /*
       * copy data files by rman
       */

      dbinstance.setControlAutoBackupOff(old_rman_engine);

      // the spfile is shared if it is on ASM or visible on the cluster nodes
      boolean isSpfileShared =
        spfileLoc.startsWith("+") || oracle.sysman.assistants.util.Storage
        .isSharedPath(spfileLoc, rac
                      .getNodeList(), ((Node) rac
                                       .getNodes().get(0))
                      .getNonQualifiedName());

      Trace.out("**** Checking the sharedness of spfile : " + spfileLoc + 
                " : " + isSpfileShared);

      String ctlfiles[] = null;
      // backup spfile
      String spformat = "/sp_" + dbinstance.getName() + "_backup";

      // This condition and the one guarding the restore block further down must stay identical.
      // The restore reads the spfile backup written here. ctlfiles is filled only here, and the
      // data-transfer block later reads ctlfiles[0], which relies on data transfer always entering
      // this branch.
      if (storage.isDataTransferRequired() || !isSpfileShared)
      {
        ctlfiles =
          old_sql_engine
          .executeQuery("Select name from v$controlfile");

        if (storage.isDataTransferRequired())
        {
          // backup database
          old_rman_engine.executeRman("backup as copy database to destination " +
                                      XMLHelper.getQuotedValue(storage
                                                             .getDataFilesLocation()));
        }

        String dataFileLocation = storage.getDataFilesLocation();

        // With no configured data location and an unshared spfile, the backup goes beside the
        // current data. It uses the current data area, or else the folder of the first control
        // file: "/u01/oradata/orcl/control01.ctl" gives "/u01/oradata/orcl". A disk-group path is
        // replaced by the disk group from Storage.extractDiskGroup, then "/" and the unique name.
        if (!isSpfileShared && dataFileLocation == null)
        {
          dataFileLocation = storage.getCurrentDataArea() != null? storage.getCurrentDataArea(): new File(ctlfiles[0])
            .getParent();
          if (dataFileLocation.startsWith("+"))
            // make up a destination
          {
            dataFileLocation =
              Storage.extractDiskGroup(dataFileLocation, true) + "/" +
              dbinstance.getDBUniqueName();
          }
        }

        // The backup piece name is the location plus spformat, for example "/u02/data" +
        // "/sp_orcl_backup". The restore block rebuilds exactly this string as its source, so both
        // computations of dataFileLocation must agree.
        old_rman_engine.executeRman("backup as backupset reuse spfile format " +
                                    XMLHelper
                                    .getQuotedValue(dataFileLocation +
                                                    spformat));

        // A physical standby is not asked to archive its current log. Every other role archives
        // it, so the redo generated up to this point sits in an archived log.
        if (!dbinstance.isPhysicalStandby())
        {                                                      
          old_sql_engine.executeSql("alter system archive log current");
        }
      }

      // The RMAN session on the existing instance is released before the instance goes down. The
      // new instance then opens its own sessions.
      old_rman_engine.done();

      // shutdown old instance; will start new instance
      Trace.out("**** shutdown immediate");
      StepSQLInterface ssqli1 = old_sql_engine;
      // The existing instance must be down before the new instance starts from the same files with
      // the old pfile. dbinstance.done() releases the existing instance's sessions.
      old_sql_engine.shutdown(SQLEngine.SHUTDOWN_IMMEDIATE); // we will reconnect as a
      // new instance to used new pfile
      dbinstance.done();

      /*
       * copy data by rman to the new location
       */

      new_dbinstance = rac.getNewDBInstance();


      RMANEngine new_rman_engine = null;
      // The restore runs in the new instance's name. RMAN needs the DBID and a nomount instance,
      // started from the old pfile written above, before it can restore an spfile from a backup
      // set.
      if (storage.isDataTransferRequired() || !isSpfileShared)
      {
        Trace.out("**** restore files using new SID: ");

        new_rman_engine = new_dbinstance.getRMANEngine();
        new_rman_engine.executeRman("set DBID=" + dbid);
        new_rman_engine.executeRman("startup force nomount pfile='" + old_initFile +
                                    "'");
        new_dbinstance.setControlAutoBackupOff(new_rman_engine);
        String dataFileLocation = storage.getDataFilesLocation();

        // Repeats the location rule used for the backup above. Both must produce the same folder,
        // or the restore will not find "<location>/sp_<name>_backup".
        if (!isSpfileShared && dataFileLocation == null)
        {
          dataFileLocation = storage.getCurrentDataArea() != null? storage.getCurrentDataArea(): new File(ctlfiles[0])
            .getParent();
          if (dataFileLocation.startsWith("+"))
            // make up a destination
          {
            dataFileLocation =
              Storage.extractDiskGroup(dataFileLocation, true) + "/" +
              dbinstance.getDBUniqueName();
          }
        }

        // The restored spfile is named after the existing instance, for example "/u02/data" with
        // name "orcl" gives "/u02/data" + File.separator + "spfileorcl.ora". When this block is
        // skipped, spfileLoc keeps the original shared path.
        spfileLoc =
          dataFileLocation + File.separator + "spfile" + dbinstance.getName() + ".ora";

        new_rman_engine.executeRman("restore spfile to " +
                                    XMLHelper
                                    .getQuotedValue(spfileLoc) + " from " +
                                    XMLHelper
                                    .getQuotedValue(dataFileLocation + spformat));
        new_rman_engine.executeRman("shutdown immediate");
        new_dbinstance.done();
      }

     Trace.out("Spfile location :" + spfileLoc);
     // Recorded on rac before createInitFiles(rac) is called, so the new init files are built from
     // rac after it holds the chosen spfile path.
     rac.setSPFileLocation(spfileLoc);

      /*
       * create pfile
       */
      Trace.out("**** create initfiles");
      InstanceManagement.createInitFiles(rac);

      // startup and do the second couple of steps
      if (storage.isDataTransferRequired())
      {
        // Data transfer only: the new instance's spfile loses its control_files entry and gains
        // db_create_file_dest. The restored control file then takes its place from the new data
        // location rather than from the old list.
        Trace.out("**** restore files using new SID: ");
        StepSQLInterface new_sql_engine;
        new_sql_engine = new_dbinstance.getSQLEngine();
        new_sql_engine.startup("nomount");

        new_sql_engine.executeSql("alter system reset control_files scope=spfile sid='*'");

        new_sql_engine.executeSql("alter system set db_create_file_dest=" +
                                  XMLHelper
                                  .getQuotedValue(storage.getDataFilesLocation()) +
                                  " scope=spfile");
        // The spfile changes take effect only at the next startup. That is why RMAN restarts the
        // instance nomount on a fresh session next.
        new_sql_engine.shutdown(SQLEngine.SHUTDOWN_IMMEDIATE);

        new_rman_engine = new_dbinstance.getRMANEngine();
        new_rman_engine.startup("nomount");
        new_dbinstance.setControlAutoBackupOff(new_rman_engine);

        Trace.out("Control File=" + ctlfiles[0]);
        // ctlfiles[0] is the first control file of the original database, still at its old path,
        // which serves as the restore source.
        new_rman_engine.executeRman("restore controlfile from " +
                                    XMLHelper.getQuotedValue(ctlfiles[0]));

        new_rman_engine.executeRman("alter database mount");
        // After mount, the datafile copies made by "backup as copy database" become the datafiles.
        // Their copy records are uncatalogued, and redo is applied by "recover database" except on
        // a physical standby.
        new_rman_engine.executeRman("switch database to copy");
        new_rman_engine
          .executeRman("change copy of database uncatalog");
        if (!dbinstance.isPhysicalStandby())
        {
          new_rman_engine.executeRman("recover database");
        }

        new_rman_engine.executeRman("shutdown immediate");
      }

      // Checks whether the Data Guard broker files are visible on all nodes, using the node list
      // and the first node's short name.
      boolean isDGBrokerFilesShared = storage.checkDGBrokerFiles
        (rac.getNodeList(),
         ((Node) rac
          .getNodes().get(0))
         .getNonQualifiedName(), dbinstance);

      /* Move broker config files if they are not shared, or if not converting
         in place and they are at the default location */
    if(!isDGBrokerFilesShared || (!rac.inPlaceConv() && dbinstance.areBrokerFilesDefault()))
    {
       // Starts the new instance itself and shuts it down at the end. new_dbinstance is always set
       // by this point, because rac.getNewDBInstance() runs before the restore block.
       moveDGBrokerFiles(storage, rac, new_dbinstance);
    }

    }
    catch (Exception e) {
      Trace.out(e);
      // The original exception is traced and wrapped. The finally block below still runs,
      // restarting and shutting down the existing instance.
      throw new StorageCreationException(e);
    }
    finally
    {
      // Restoring the existing instance runs after success and after failure alike. Errors in this
      // part are only printed, so the shutdown and release that follow still happen.
      try
      {
        // startup instance
        old_sql_engine = dbinstance.getSQLEngine();
        old_sql_engine.startup("mount");

        // restore remote_listener for in place conversion or data transfer
        if (rac.inPlaceConv() || storage.isDataTransferRequired())
        {
          // The stored remote listener is written back only for in-place conversion or data
          // transfer, and only when one was recorded.
          if (dbinstance.getRemoteListener() != null)
          {
            old_sql_engine
              .executeSql("alter system set remote_listener=" +
                          XMLHelper.getQuotedValue(dbinstance
                                                   .getRemoteListener()) +
                          " scope=spfile" + " sid=" +
                          XMLHelper.getQuotedValue("*"));
          }
        }

        // set recovery area back
        if (bReset && storage.getCurrentRecoveryArea() != null)
        {
          old_sql_engine.executeSql("alter system set db_recovery_file_dest=" +
                                    XMLHelper
                                    .getQuotedValue(storage.getCurrentRecoveryArea()) +
                                    " scope=spfile");
          old_sql_engine.executeSql("alter system set db_recovery_file_dest_size=" +
                                    XMLHelper
                                    .getQuotedValue(rac.getRecoverySize()) +
                                    " scope=spfile");
          storage.setLogArchiveDestsBack(old_sql_engine);

        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }

      // This shutdown happens on every path. An exception here is wrapped and thrown, and it
      // replaces any exception already coming out of the try block.
      try {
        StepSQLInterface ssqli = old_sql_engine;
        old_sql_engine.shutdown(SQLEngine.SHUTDOWN_IMMEDIATE);
      }
      catch (Exception e) {
        Trace.out(e);
        throw new StorageCreationException(e);
      }
      // done ignores null, so this is safe even when the failure happened before the new instance
      // was fetched.
      done(dbinstance);
      done(new_dbinstance);

    }
  }
 /*
  * Adding redologs
  */

 public static void createRedoLogs
   (Storage storage, RAC rac) throws StorageCreationException
 {
   // Opens the new instance restricted and adds one set of redo groups for each extra thread,
   // copying the existing layout. With data transfer, thread 1's groups are also rebuilt at the
   // new location by adding temporary groups, dropping and re-adding the originals, then dropping
   // the temporaries. At the end the instance is shut down, and noarchivelog is restored when the
   // original database had it.
   DBInstance dbinstance = rac.getExistingDBInstance();
   String instances[] = rac.getInstanceNames();
   DBInstance new_dbinstance = null;
   try
   {
      /*
      * Copy redologs
      */
     dbinstance.getSQLEngine();

     // Each row of logs is member, group, thread, bytes, type. maxGrp is the highest existing
     // group number, and new groups are numbered upward from it.
     String redoGroups[] = storage.getRedoGroups();
     String logs[][] = storage.getRedoLogs();
     String[] threadInfo = storage.getRedoThreads();
     int maxGrp = storage.getMaxRedoGroupNumber();
     int groups = storage.getRedoGroups().length;
     Trace.out("Existing si database has maxGrp=" + maxGrp);
     Trace.out("Existing si database has logs.length=" + logs.length);
     Trace.out("Existing si database has RedoGroups.length=" + groups);
     Trace.out("Number of threads :" + threadInfo.length);


     new_dbinstance = rac.getNewDBInstance();
     StepSQLInterface new_sql_engine = new_dbinstance.getSQLEngine();

     Trace.out("**** (new instance) open restrict");
     // Restricted open keeps ordinary sessions out while log groups are being added and dropped.
     new_sql_engine.startup("open restrict");
      // A physical standby switches standby file management to manual in memory only, so the
      // spfile is unchanged.
      if(dbinstance.isPhysicalStandby())
      {
        //prevent standby archival
        new_sql_engine.executeSql("alter system set STANDBY_FILE_MANAGEMENT=MANUAL scope=memory ");
        // With data transfer on a physical standby, a script is written to the new instance's
        // folder under the log folder and run. It clears the recorded online log names, then
        // clears every distinct log group listed in v$logfile, printing a timestamp before and
        // after.
        if(storage.isDataTransferRequired())
        {
          String scriptFileName = Log.getLoggingFolder() + File.separator +
                                new_dbinstance.getName() + File.separator  + "omf_redo.sql";
          Trace.out("Physical Standby createdRedo" + scriptFileName);
          File fileObj = new File(scriptFileName);
          FileOutputStream fout = new FileOutputStream(fileObj) ;
          // The writer flushes on each println, and it is closed before executeScript reads the
          // file.
          PrintWriter pwrite = new PrintWriter(fout, true);
          pwrite.println("set echo off;") ;
          pwrite.println("set serveroutput on;") ;
          pwrite.println("select TO_CHAR(systimestamp,'YYYYMMDD HH:MI:SS') from dual;") ;  
          pwrite.println("begin") ;
          pwrite.println("dbms_backup_restore.clearOnlineLogNames();") ;
          pwrite.println("FOR cfrec IN (SELECT unique(group#) FROM v$logfile)");
          pwrite.println("LOOP");
          pwrite.println("EXECUTE IMMEDIATE 'ALTER DATABASE CLEAR LOGFILE GROUP ' || cfrec.group#;") ;
          pwrite.println("END LOOP;") ; 
          pwrite.println("end;") ;
          pwrite.println("/");
          pwrite.println("select TO_CHAR(systimestamp,'YYYYMMDD HH:MI:SS') from dual;") ;
          pwrite.flush();
          pwrite.close();
          new_sql_engine.executeScript(scriptFileName) ;
        }
      }

     // compute redo local
     String redoLoc = null;

     // redoLoc stays null for OMF storage, which makes addOnLineLog use the size-only form.
     // Otherwise it is the disk group of the first member, or that member's folder, for example
     // "/u01/oradata/orcl/redo01.log" gives "/u01/oradata/orcl".
     if (!storage.isOMF())
     {
       /*
        * if old redo is on a ASM, and transfer is not required that is let say,
        * either current data area, or recovery area is on ASM, we leave the
        * redo logs the way it is.
        * +fra, path to new, old they are same.
        * if the user want to transfer redo logs as well, it can be done by specifying
        * with different data path
        */
       if (logs[0][0].trim().startsWith("+"))
       {
         //redo logs exist as part of ASM
         redoLoc = Storage.extractDiskGroup(logs[0][0], true);
       }
       else
       {
         // extract the folder in which to create the redo logs.
         File file = new File(logs[0][0]);
         redoLoc = file.getParent();
       }
     }

     // noOfLogsPerGroup is members divided by groups using integer division: 6 members in 3 groups
     // gives 2. Zero groups makes this division throw.
     Trace.out("**** (new instance) redo loc = " + redoLoc);

     // create log file group for each instance
     // N.B.: this may be inconsistent.
     int noOfLogsPerGroup = logs.length / groups;
     // Threads are numbered 1 to instanceLength, which is the instance count or, when
     // service-centric, rac's collective cardinality.
     int instanceLength = instances.length;
     if (rac.isServiceCentric())
     {
       instanceLength =
         rac.getCollectiveCardinality();
     }

     Trace.out("instanceLength" + instanceLength );

     for (int i = 1; i <= instanceLength; i++)
     {
      // On a physical standby, a thread already listed in threadInfo, parsed as an int, keeps its
      // logs and is skipped.
      if(dbinstance.isPhysicalStandby())
      {
        boolean bThreadPresent = false;
        for(int j = 0;j<threadInfo.length;j++)
        {
          if(i == Integer.parseInt(threadInfo[j]))
          {
            bThreadPresent = true;
            break ;
          }
        }
        if(bThreadPresent == true)
        {
          Trace.out("Physical standby redo logs already present for thread: " + i +". Skipping create redo");
          continue ;
        }
      }

       // Without data transfer, thread 1 keeps its existing groups, so only threads 2 and up get
       // new ones.
       if (i == 1 && !storage.isDataTransferRequired())
       {
         Trace.out("**** skipping 1st instance");
       }
else{

       // compute groups , redologs  per instance
        int redoLogNum = 0;
         // loop for the log files and create according to the numbers from export
         for (int l = 0; l < logs.length; l++)
         {
           String member =
             logs[l][0];
           String groupNum =
             logs[l][1];
           String     threadNum =
             logs[l][2];
           String bytes =
             logs[l][3];
           String type = logs[l][4];


           // if logfile group continues
           boolean bSameGroup = (l!=0) &&
          groupNum.equals(logs[l-1][1]);
           if (!bSameGroup )
           {
             maxGrp++;
             redoLogNum = ( maxGrp -1 ) * noOfLogsPerGroup + 1;
           }
          else {
             redoLogNum++;
           }

           String redoLogName = "redo" + redoLogNum + ".log";
           EvalAndAddOnLineLog
             (new_sql_engine,
              new Integer( i). toString(), // thread
              new Integer( maxGrp). toString(), // group
              bytes,
              type,
              redoLoc,
              redoLogName,
              storage.getType(), bSameGroup);
         }

         // Thread 1 with data transfer, except on a physical standby: temporary groups were just
         // added for thread 1. The original groups are dropped and then re-added under their old
         // numbers, with their old member names passed as the file name, at redoLoc.
         if (i == 1 && storage.isDataTransferRequired()    && !dbinstance.isPhysicalStandby())
         {                                   // dropping 1st instance
           Trace.out("**** processing 1st instance (data transfer case)");

           // redoGroups holds the original group numbers, and the loop drops exactly groups of
           // them, in array order.
           for (int g = 1; g <= groups; g++)
           {
             dropOnLineLogGroup(new_dbinstance, new_sql_engine,
                                        Integer.parseInt(redoGroups[g - 1]));

           }
           for (int l = 0; l < logs.length; l++)
           {
             String member =  logs[l][0];
             String groupNum =logs[l][1];
             String threadNum =logs[l][2];
             String bytes =logs[l][3];
             String type = logs[l][4];

             boolean bSameGroup = (l!=0) &&
               groupNum.equals(logs[l-1][1]);
             EvalAndAddOnLineLog
               (new_sql_engine,
                threadNum,
                groupNum,
                bytes,
                type,
                redoLoc,
                member,
                storage.getType(), bSameGroup);
           }
           //now drop the initial min groups that we aded

           for (int g = 1; g <= groups; g++)
           {
             dropOnLineLogGroup(new_dbinstance, new_sql_engine, maxGrp--);
           }
         }
       }


      }
     Trace.out("**** (new instance) shutdown immediate");
     // createBaseStorage switched the database to archivelog. An original NOARCHIVELOG database is
     // switched back here, which needs a mount and a second shutdown.
     new_sql_engine.shutdown(SQLEngine.SHUTDOWN_IMMEDIATE);
     if (dbinstance.getLogMode().equalsIgnoreCase("NOARCHIVELOG"))
     {
       Trace.out("**** (new instance) mount");

       new_sql_engine.startup("mount");
       Trace.out("**** (new instance) alter database noarchivelog");
       new_sql_engine.executeSql("alter database noarchivelog");
       Trace.out("**** (new instance) shutdown immediate");
       new_sql_engine.shutdown(SQLEngine.SHUTDOWN_IMMEDIATE);
     }
   }
   catch (Exception e) {
     Trace.out(e);
     throw new StorageCreationException(e);
   }
   finally {
     // Both instances are released whether or not the redo work succeeded.
     done(dbinstance);
     done(new_dbinstance);
   }
 }

    /**
     * Starts the given instance and stops the broker if it is running. It copies both broker
     * config files to the destination from Storage, points DG_BROKER_CONFIG_FILE1/2 at the new
     * paths and shuts the instance down. A null destination returns before the copies, the
     * parameter changes and the shutdown.
     */
    private static void moveDGBrokerFiles(Storage storage, RAC rac, DBInstance dbinstance)
      throws StorageCreationException
     {
       try
       {
          StepSQLInterface new_sql_engine = dbinstance.getSQLEngine();
          new_sql_engine.startup();

         /* disable broker */
          if(dbinstance.getBrokerStart().equalsIgnoreCase("TRUE"))
          {
               Trace.out("**** alter system set dg_broker_start=false");
               new_sql_engine.executeSql("alter system set dg_broker_start=false");
          }

          OsUtils osUtls = OsUtilsBase.getOsUtils();
          // Each broker file path is split into name and folder: "/u01/dbs/dr1orcl.dat" gives
          // "dr1orcl.dat" and "/u01/dbs".
          String dg_config_file1 = new File( dbinstance.getBrokerConfigFile1()).getName();
          String src_file1_loc =  new File( dbinstance.getBrokerConfigFile1()).getParent();
          String dg_config_file2 = new File( dbinstance.getBrokerConfigFile2()).getName();
          String src_file2_loc =  new File( dbinstance.getBrokerConfigFile2()).getParent();
          String dest_file_loc =  storage.getDestBrokerFileLocation(dbinstance);
          if(dest_file_loc == null)
          {
            Trace.out("DG broker file destination is null. skipping the broker file transefer");
            return ;
          }

          // When neither side is a disk group, the file is copied through the OS. Otherwise the
          // copy goes through the database with temporary directory objects, which are dropped
          // afterwards. A physical standby skips the database copy, and only a trace line records
          // it.
          if(!src_file1_loc.startsWith("+") && !dest_file_loc.startsWith("+"))
          {
            osUtls.copyFile(dbinstance.getBrokerConfigFile1(), dest_file_loc + File.separator + dg_config_file1);
          }
          // copy to or from a disk group through the database
          else if( !dbinstance.isPhysicalStandby())
          {
            Trace.out("CREATE OR REPLACE DIRECTORY   DG_CONFIG_SOURCE AS '" + src_file1_loc  + "'") ;
            new_sql_engine.executeSql("CREATE OR REPLACE DIRECTORY   DG_CONFIG_SOURCE AS '" + src_file1_loc + "'");

            Trace.out("CREATE OR REPLACE DIRECTORY   DG_CONFIG_DEST AS '" + dest_file_loc + "'") ;
            new_sql_engine.executeSql("CREATE OR REPLACE DIRECTORY   DG_CONFIG_DEST AS '" + dest_file_loc + "'");

            Trace.out("EXECUTE DBMS_FILE_TRANSFER.COPY_FILE('DG_CONFIG_SOURCE','" +  dg_config_file1 + "', 'DG_CONFIG_DEST','" +  dg_config_file1 + "')");
            new_sql_engine.executeSql("EXECUTE DBMS_FILE_TRANSFER.COPY_FILE('DG_CONFIG_SOURCE','" +  dg_config_file1 + "', 'DG_CONFIG_DEST','" +  dg_config_file1 + "')");

            Trace.out("DROP DIRECTORY DG_CONFIG_SOURCE") ;
            new_sql_engine.executeSql("DROP DIRECTORY DG_CONFIG_SOURCE") ;

            Trace.out("DROP DIRECTORY DG_CONFIG_DEST") ;
            new_sql_engine.executeSql("DROP DIRECTORY DG_CONFIG_DEST") ;
          }
          else
            Trace.out("Copy to diskgroup is not supported for physical standby. Skipping " + dbinstance.getBrokerConfigFile1() + " copy.");


          if(!src_file2_loc.startsWith("+") && !dest_file_loc.startsWith("+"))
          {
            osUtls.copyFile(dbinstance.getBrokerConfigFile2(), dest_file_loc + File.separator + dg_config_file2);
          }
          // copy to or from a disk group through the database
          else if( !dbinstance.isPhysicalStandby())
          {
            Trace.out("CREATE OR REPLACE DIRECTORY   DG_CONFIG_SOURCE AS '" + src_file2_loc  + "'") ;
            new_sql_engine.executeSql("CREATE OR REPLACE DIRECTORY   DG_CONFIG_SOURCE AS '" + src_file2_loc + "'");

            Trace.out("CREATE OR REPLACE DIRECTORY   DG_CONFIG_DEST AS '" + dest_file_loc + "'") ;
            new_sql_engine.executeSql("CREATE OR REPLACE DIRECTORY   DG_CONFIG_DEST AS '" + dest_file_loc + "'");

            Trace.out("EXECUTE DBMS_FILE_TRANSFER.COPY_FILE('DG_CONFIG_SOURCE','" +  dg_config_file2 + "', 'DG_CONFIG_DEST','" +  dg_config_file2 + "')");
            new_sql_engine.executeSql("EXECUTE DBMS_FILE_TRANSFER.COPY_FILE('DG_CONFIG_SOURCE','" +  dg_config_file2 + "', 'DG_CONFIG_DEST','" +  dg_config_file2 + "')");

            Trace.out("DROP DIRECTORY DG_CONFIG_SOURCE") ;
            new_sql_engine.executeSql("DROP DIRECTORY DG_CONFIG_SOURCE") ;

            Trace.out("DROP DIRECTORY DG_CONFIG_DEST") ;
            new_sql_engine.executeSql("DROP DIRECTORY DG_CONFIG_DEST") ;
          }
          else
            Trace.out("Copy to diskgroup is not supported for physical standby. Skipping " + dbinstance.getBrokerConfigFile2() + " copy.");
            // Disk-group paths always use "/", so "+DATA/orcl" becomes "+DATA/orcl/dr1orcl.dat".
            // File paths use the platform separator. The parameters are set even when a copy above
            // was skipped.
            String separator =  File.separator;
            if(dest_file_loc.startsWith("+"))
              separator = "/" ;

          Trace.out("ALTER SYSTEM SET DG_BROKER_CONFIG_FILE1='" + dest_file_loc + separator +dg_config_file1 + "'") ;
          new_sql_engine.executeSql("ALTER SYSTEM SET DG_BROKER_CONFIG_FILE1='" + dest_file_loc + separator + dg_config_file1 + "'");
          Trace.out("ALTER SYSTEM SET DG_BROKER_CONFIG_FILE2='" + dest_file_loc + separator + dg_config_file2 + "'") ;
          new_sql_engine.executeSql("ALTER SYSTEM SET DG_BROKER_CONFIG_FILE2='" + dest_file_loc + separator + dg_config_file2 + "'");

          new_sql_engine.shutdown(SQLEngine.SHUTDOWN_IMMEDIATE);
       }
       catch(Exception e){
          Trace.out(e);
          throw new StorageCreationException(e);
       }
     }


   /**
    * Sets db_create_online_log_dest_1 to _N all to the same location, then restarts into
    * restricted open so the spfile values take effect. N of 0 sets nothing but still restarts.
    */
   private static void multiplexRedoLogs(StepSQLInterface  sql_engine,
                                  int noOfLogsPerGroup, String location) throws
     SQLFatalErrorException, InterruptedException
   {
     for (int m = 1; m <= noOfLogsPerGroup; m++)
     {
       sql_engine.executeSql(
         "alter system set db_create_online_log_dest_" + m + "=" +
         XMLHelper.getQuotedValue(location) + " scope=spfile");
     }

     // use spfile
     sql_engine.shutdown(SQLEngine.SHUTDOWN_IMMEDIATE);

     sql_engine.startup("open restrict");
   }

   /**
    * A row that starts a group creates the group; a row that continues one adds a member to it.
    */
   private static void EvalAndAddOnLineLog(StepSQLInterface sql_engine,
                                  String threadNum,
                                  String groupNum, String bytes,
                                  String type, String path, String redoLogName,
                                  String storageType,
                                  boolean bSameGroup) throws
     SQLFatalErrorException, InterruptedException
   {
     if( ! bSameGroup)
       addOnLineLog(sql_engine, threadNum, groupNum,
                    bytes, type, path, redoLogName,
                    storageType);
     else
       addOnLineLogToGroup(sql_engine, threadNum, groupNum,
                    bytes, type, path, redoLogName,
                    storageType);
   }

   /**
    * Adds one member to an existing group. With a null path it does nothing, because size-only
    * groups get their members from the database. CFS storage appends the file name to the folder,
    * and other storage uses the path as given. threadNum and bytes appear only in the trace.
    */
   private static void addOnLineLogToGroup(StepSQLInterface sql_engine,
                                       String threadNum,
                                       String groupNum, String bytes,
                                       String type, String path, String redoLogName,
                                       String storageType) throws
     SQLFatalErrorException, InterruptedException
   {
     Trace.out("**** Add Logfile to thread=" + threadNum +
               " Group=" + groupNum + " path=" +
               path + " bytes=" + bytes);

     if (path != null)
     {
       if (storageType.equals( "CFS")) {
         path = path + File.separator + redoLogName;

       }

       Trace.out("Add non-OMF file=" + path);
       if( type.equalsIgnoreCase("STANDBY"))
         sql_engine.executeSql(
         "alter database add standby logfile member " + XMLHelper.getQuotedValue(path) +
         " to group " + groupNum);
       else
        sql_engine.executeSql(
         "alter database add logfile member " + XMLHelper.getQuotedValue(path) +
         " to group " + groupNum);
     }
   }

   /**
    * Creates a group for the thread. A null path uses only the size clause; otherwise the quoted
    * path names the first member, with the file name appended for CFS. Rows typed STANDBY create
    * standby log groups instead.
    */
   private static void addOnLineLog(StepSQLInterface sql_engine,
                                       String threadNum,
                                       String groupNum, String bytes,
                                       String type, String path, String redoLogName,
                                       String storageType) throws
     SQLFatalErrorException, InterruptedException
   {
     Trace.out("**** Add Logfile to thread=" + threadNum +
               " Group=" + groupNum + " path=" +
               path + " bytes=" + bytes);

     if (path == null){
       if( type.equalsIgnoreCase("STANDBY"))
         sql_engine.executeSql("alter database add standby logfile thread " + threadNum +
         " group " + groupNum + " size " + bytes);
       else
         sql_engine.executeSql("alter database add logfile thread " + threadNum +
         " group " + groupNum + " size " + bytes);
     }


     else
     {
       if (storageType.equals( "CFS")) {
         path = path + File.separator + redoLogName;

       }

       Trace.out("Add non-OMF file=" + path);

       if( type.equalsIgnoreCase("STANDBY"))
             sql_engine.executeSql("alter database add standby logfile thread " + threadNum +
         " group " + groupNum + " " + XMLHelper.getQuotedValue(path) + " size " +
         bytes);
       else
         sql_engine.executeSql("alter database add logfile thread " + threadNum +
         " group " + groupNum + " " + XMLHelper.getQuotedValue(path) + " size " +
         bytes);
     }

   }


   /**
    * Retries the drop until it succeeds. After each SQLFatalErrorException it releases the
    * instance's sessions and takes a fresh SQL engine. ORA-01623 and ORA-00350 cause a log switch
    * and global checkpoint before the retry, ORA-19528 waits 20 seconds, ORA-00359 ends quietly,
    * and any other error is rethrown. It keeps retrying for as long as a handled error keeps
    * coming back.
    */
   private static void dropOnLineLogGroup(Instance instance, StepSQLInterface new_sql_engine,
                                          int group) throws
     SQLFatalErrorException, InterruptedException
   {

     Trace.out("**** Drop online group" + group);

     while (true)
     {
       try
       {
         // use group, and not the file name

         new_sql_engine.executeSql("alter database drop logfile group " +
                               group);
         return;
       }
       catch (SQLFatalErrorException e)
       {
         Trace.out(
           "got exception, while trying to drop current log=" +
           e.getMessage());
         instance.done();
         new_sql_engine = instance.getSQLEngine();
         // ORA-01623: log 1 is current log for instance orcl (thread 1) - cannot drop
         if (e.getMessage().indexOf("ORA-01623") != -1)
         {
           //perform loop
           Trace.out("Handling ORA-01623");
           new_sql_engine.executeSql("alter system switch logfile");
           new_sql_engine.executeSql("alter system checkpoint global");
         }
         else if (e.getMessage().indexOf("ORA-00359") != -1)
         {
           Trace.out("Ignoring ORA-00359");
           return;

         }
         else if (e.getMessage().indexOf("ORA-00350") != -1)
         {
           //perform loop
           Trace.out("Handling ORA-00350");
           new_sql_engine.executeSql("alter system switch logfile");
           new_sql_engine.executeSql("alter system checkpoint global");
         }
         else if (e.getMessage().indexOf("ORA-19528") != -1)
         {
           //perform no harm sleep
           Trace.out("Handling ORA-19528. Wait for 20 secs");
           Thread.sleep(20000);
         }
         else
         {
           Trace.out("Throwing exception: " + e.getMessage());
           throw e;
         }
       }
     }
   }

   /**
    * Drops one member by name. Only ORA-01623 is retried, after a log switch and checkpoint on the
    * same engine; other errors are rethrown.
    */
   private static void dropOnLineLog(StepSQLInterface new_sql_engine, String member) throws SQLFatalErrorException, InterruptedException
   {
     Trace.out("Drop Logfile=" + member);

     while( true) {
       try
       {
         new_sql_engine.executeSql("alter database drop logfile " +
                               XMLHelper.getQuotedValue(member));
         return ;
       }
       catch (SQLFatalErrorException e) {
         Trace.out("got exception, while trying to drop current log=" + e.getMessage());
           if (e.getMessage().indexOf("ORA-01623") != -1)
           {
             //perform loop
              new_sql_engine.executeSql("alter system switch logfile");
              new_sql_engine.executeSql("alter system checkpoint global");
           }
           else {
             throw e;
           }
         }
    }
}



   /**
    * Starts the new instance and lists its online tempfiles, with sizes in KB. For data transfer,
    * each tempfile is dropped and a new unnamed one of the same size is added to its tablespace.
    * The location of the new file depends on db_create_file_dest, which createBaseStorage sets for
    * data transfer.
    */
   public static void createTempFiles(Storage storage, RAC rac) throws StorageCreationException
   {
     DBInstance new_dbinstance = null;
     try
     {
       /*
        * Drop and add temp file
        */
       new_dbinstance = rac.getNewDBInstance();
       StepSQLInterface new_sql_engine = new_dbinstance.getSQLEngine();
       new_sql_engine.startup();

       String tempfiles[][] =
         new_sql_engine
         .getResultFromQuery(
         // only online temp files
         "SELECT v.name AS filename, (d.bytes/1024) AS filesize, d.tablespace_name AS tbs, d.autoextensible AS autoexend, (d.increment_by * v.block_size/1024 ) AS nextsize, (d.maxblocks * v.block_size/1024) AS maxsize FROM v$tempfile v, sys.dba_temp_files d WHERE v.file# = d.file_id and v.status='ONLINE' ORDER BY v.file# ",
                             6);
       if (storage.isDataTransferRequired())
       {
         Trace.out("**** (new instance) creating tempfiles");
         for (int i = 0; i < tempfiles.length; i++)
         {
           String filename =
             tempfiles[i][0];
           String filesize =
             tempfiles[i][1];
           String tbsName =
             tempfiles[i][2];
           String autoExtend =
             tempfiles[i][3];
           String nextSize =
             tempfiles[i][4];
           String maxSize =
             tempfiles[i][5];

           new_sql_engine
             .executeSql(
             "alter database tempfile " +
             XMLHelper.getQuotedValue(filename) + " drop");

           // The autoextend sizes are converted from blocks to KB: 1280 blocks of 8192 bytes give
           // a NEXT of 10240K. The clause is added only when autoextensible is "yes", compared
           // case-insensitively.
           new_sql_engine.executeSql(
             "alter tablespace " + tbsName + " add tempfile size " +
             filesize + " K " +
             (autoExtend.equalsIgnoreCase("yes") ?
              " AUTOEXTEND ON NEXT " + nextSize + "K MAXSIZE " +
              maxSize + "K " : ""));
         }
       }
       // shutdown
       Trace.out("**** (new instance) shutdown immediate");
       new_sql_engine.shutdown(SQLEngine.SHUTDOWN_IMMEDIATE);
     }
     catch (Exception e) {
       Trace.out(e);
       throw new StorageCreationException(e);
     }
     finally {
       done(new_dbinstance);
     }

   }


   /*
    * Create  undo tablespace
    */
   static void createUndoTablespaces(Storage storage, RAC rac) throws
     StorageCreationException
   {
     // Gives every instance an undo tablespace on the new instance, reusing existing ones by
     // position and creating the rest. In a DB-centric setup each one is assigned per SID. It then
     // resets the "*" undo entry, and for a standby with data transfer resets the file name
     // convert parameters, before shutting down.
     DBInstance new_dbinstance = rac
       .getNewDBInstance();
     String autoextend;
     String filesize;
     String filename;

     try
     {

       String logs[][] = storage.getUndoLogs();
       String undoTbs[] = storage.getUndoTbs();
       // Defaults are 20M, autoextend YES, and the database folder as the location except on ASM.
       // When Storage has undo file info, its first row replaces all three, for example "204800"
       // becoming "204800K ".
       autoextend = "YES";
       filesize = "20M";
         filename = storage.getType().equals("ASM")? null: InstanceManagement.getDatabaseDir(rac.getOraHome()   .getHome());

       if (logs != null)
       {
         filesize = logs[0][0] + "K ";
         autoextend = logs[0][2];
         filename = logs[0][3];
         Trace.out("Original undo log filesize=" + filesize + " filename=" + filename);
       }

       Trace.out("**** Set undo log filesize=" + filesize + " filename=" + filename);

       StepSQLInterface new_sql_engine;
       new_sql_engine = new_dbinstance.getSQLEngine();
       Trace.out("**** (new instance) startup open");

       new_sql_engine.startup();

       String instances[] =   rac.getInstanceNames();

       // compute undo location
       String undoLoc = null;
       // undoLoc is set only for a non-standby, non-OMF database: the disk group of the file name,
       // or its parent folder. A null undoLoc makes addUndoTablespace leave the datafile name out.
       if ( ! new_dbinstance.isPhysicalStandby())
       {
              Trace.out("**** (new instance) setting undoLoc");
          if (!storage.isOMF())
           {
                Trace.out("**** (new instance) setting undoLoc for non-OMF");
             if (filename.trim().startsWith("+"))
             {
               undoLoc = Storage.extractDiskGroup(filename, true);
             }
             else
             {
                     Trace.out("**** (new instance) setting undoLoc for non-OMF using filename " + filename);

               File file = new File(filename);
               undoLoc = file.getParent();
             }
           }

              Trace.out("**** (new instance) undo loc = " + undoLoc);
       }

        int instanceLength = instances.length;
        if(rac.isServiceCentric())
        instanceLength =  rac.getCollectiveCardinality();
        Trace.out("instanceLength" + instanceLength );

       // Instances are counted from 0, and a new tablespace is numbered i+1. On a physical
       // standby, undoTbs must hold an entry for every instance, because nothing is created there.
       for (int i = 0; i < instanceLength; i++)
       {
                 String undotbsName = null;
         // reuse existing undo tablespaces, create the missing ones
         if ( ! new_dbinstance.isPhysicalStandby())
         {
                 if( undoTbs != null && i < undoTbs.length)
                         undotbsName = undoTbs[i];
                 else{
                         undotbsName = addUndoTablespace(new_sql_engine, new Integer(i+1). toString(), undoLoc, filesize, autoextend, storage.getType());
             }
         }
         else
                 undotbsName = undoTbs[i];

             // In a DB-centric setup the per-SID assignment uses instances[i], so the loop length
             // must not exceed the instance list in that case.
             if(rac.isDBCentric())
             {
                     new_sql_engine.executeSql("alter system set undo_tablespace=" + undotbsName + " scope=spfile" +
                                         " sid=" + XMLHelper.getQuotedValue(
                                         instances[i]));
             }
       }

             // Removes the "*" entry so that only the per-SID undo settings remain in the spfile.
             Trace.out("**** (new instance) alter system reset undo_tablespace  scope=spfile sid=" + XMLHelper.getQuotedValue("*"));
             new_sql_engine.executeSql("alter system reset undo_tablespace  scope=spfile sid=" + XMLHelper.getQuotedValue("*"));


        // Only a standby with data transfer has its data file and log file name conversions
        // cleared for every SID.
        if(storage.isDataTransferRequired()  && new_dbinstance.isStandby())
        {
          Trace.out("**** (new instance) alter system reset db_file_name_convert sid='*'  scope=spfile");
          new_sql_engine.executeSql("alter system reset db_file_name_convert sid='*' scope=spfile");
          Trace.out("**** (new instance) alter system reset log_file_name_convert sid='*'  scope=spfile");
          new_sql_engine.executeSql("alter system reset log_file_name_convert sid='*' scope=spfile");
        }

       // shutdown
       Trace.out("**** (new instance) shutdown immediate");
       new_sql_engine.shutdown(SQLEngine.SHUTDOWN_IMMEDIATE);
     }
     catch (Exception e) {
       Trace.out(e);
       throw new StorageCreationException(e);
     }
     finally {
        done(new_dbinstance);
     }
   }
    /**
     * Creates UNDOTBS<n> and, while ORA-01543 comes back, retries with suffix _1, _2 and so on:
     * instance 2 tries UNDOTBS2, then UNDOTBS2_1. On non-ASM storage with a location, the datafile
     * is "<loc>/undotbs2.dbf" (or "undotbs2_1.dbf"). ASM uses the bare location, and a null
     * location gives an empty datafile clause.
     */
    private static String addUndoTablespace(StepSQLInterface sql_engine,
                                  String instance_number, String _undotbsLoc, String filesize,
                                   String autoextend, String storageType) throws
     SQLFatalErrorException, InterruptedException
   {
     int i = 1;
     String undotbsName = null;
     String undotbsSuffix = null;
     while (true)
     {
       try
       {
               String undotbsLoc = _undotbsLoc;
             Trace.out("undotbsLoc="  + undotbsLoc);
               undotbsName = undotbsSuffix ==null ? "UNDOTBS" + instance_number: "UNDOTBS" + instance_number + undotbsSuffix;

               String reuse = " REUSE ";
               if (undotbsLoc == null)
               {
                 undotbsLoc = "";
                 reuse = "";
               }
               else
               {
            if (!storageType.equals("ASM")) {
              undotbsLoc +=
                (undotbsSuffix == null ? File.separator +
                "undotbs" + instance_number + ".dbf":
                File.separator +
                "undotbs" + instance_number + undotbsSuffix + ".dbf");
            } else {
                 reuse="";
            }

                 undotbsLoc =XMLHelper.getQuotedValue
                   (undotbsLoc);
               }
             Trace.out("undotbsLoc="  + undotbsLoc);

               Trace.out("**** (new instance) create undo tablespace " +
                         undotbsName + " datafile " +
                         undotbsLoc + " size " + filesize +
                         (autoextend.equalsIgnoreCase("YES") ?
                          " AUTOEXTEND ON MAXSIZE UNLIMITED " : ""));

               sql_engine.executeSql("create undo tablespace " +
                                    undotbsName + " datafile " +
                                    undotbsLoc + " size " + filesize +
                                    (autoextend.equalsIgnoreCase("YES") ?
                                     " AUTOEXTEND ON MAXSIZE UNLIMITED " : ""));

               return undotbsName;
       }
       catch (SQLFatalErrorException e) {
         //ORA-01543: tablespace  'UNDOTBS' already exists
         Trace.out("got exception, while creating undo table space =" +
                   e.getMessage());
         if (e.getMessage().indexOf("ORA-01543") != -1)
         {
                   Trace.out("Handling ORA-01543 error " + i + "th time with undotbsSuffix =_" + i);
           undotbsSuffix = "_" + i++;
         }
         else
           throw e;
       }
     }

   }
   // migrate recovery  area
   public static void migrateRecoveryArea(Storage storage, RAC rac) throws
     StorageCreationException
   {
     // Runs only when the recovery area moves. It sets the new destination and the size saved on
     // rac by createBaseStorage, restores the archive destinations and restarts mounted. RMAN then
     // moves archived logs, backup sets, datafile copies and control file copies into the new
     // area, each with "delete input".
     if(!storage.isRecoveryAreaTransferRequired()) return ;

     Trace.out("**** Recovery area Migration required");

     DBInstance new_dbinstance = null;
     try
     {
       new_dbinstance = rac.getNewDBInstance();

       StepSQLInterface new_sql_engine = new_dbinstance.getSQLEngine();
       new_sql_engine.startup("mount");
       new_sql_engine.executeSql("alter system set db_recovery_file_dest=" +
                                 XMLHelper
                                 .getQuotedValue(storage.getRecoveryAreaLocation()) +
                                 " scope=spfile");
       new_sql_engine.executeSql("alter system set db_recovery_file_dest_size=" +
                                 XMLHelper.getQuotedValue(rac.getRecoverySize()) +
                                 " scope=spfile");

       storage.setLogArchiveDestsBack(new_sql_engine);
       new_sql_engine.shutdown(SQLEngine.SHUTDOWN_IMMEDIATE);

       new_sql_engine.startup("mount");
       RMANEngine new_rman_engine = new_dbinstance.getRMANEngine();
       new_dbinstance.setControlAutoBackupOff(new_rman_engine);

       // migrate  archivelogs, backup sets(backup, full), datafilecopies
       // make them obsolete
       new_rman_engine.executeRman("crosscheck archivelog all");

       //if archive destinations exist, backup all archivelogs (and delete)
       String [] check = new_sql_engine.executeQuery("select decode( count(*), 0, 'false', 'true')  from v$archive_dest where DESTINATION='USE_DB_RECOVERY_FILE_DEST'" );
       String [] check2 =new_sql_engine.executeQuery("select decode( count(*), 0, 'false', 'true') as archiveLogExists  from v$archived_log where status = 'A'" );
       // Each check query returns "true" or "false", and new Boolean turns only "true" into true.
       // Archived logs are moved only when some archive destination uses the recovery area and
       // available archived logs exist.
       if(new Boolean(check[0]) &&
          new Boolean(check2[0])){
         new_rman_engine.executeRman("backup as copy archivelog all delete input");
       }
       // A crosscheck runs before each count query, so the status 'A' filter counts only pieces
       // and copies that were still found on disk.
       new_rman_engine.executeRman("crosscheck backup device type disk");
       check=new_sql_engine.executeQuery("select decode( count(*), 0, 'false', 'true') as bkpPieceExists  from v$backup_piece p, v$backup_set s where p.set_stamp = s.set_stamp and p.set_count = s.set_count and status = 'A'" );
       if(new Boolean(check[0])){
         new_rman_engine.executeRman("backup as backupset device type disk backupset all delete input");
       }
       new_rman_engine.executeRman("crosscheck copy device type disk");
       // In v$datafile_copy, file# 0 rows are control file copies. The two queries split on it, so
       // datafile copies and control file copies are moved by separate commands.
       check= new_sql_engine.executeQuery("select decode( count(*), 0, 'false', 'true') as dataCopyExists  from v$datafile_copy where status = 'A' and file# != 0" );
       if(new Boolean(check[0])){
         new_rman_engine.executeRman("backup as copy datafilecopy all delete input");
       }
       check =
         new_sql_engine.executeQuery("select decode( count(*), 0, 'false', 'true') as ctrlCopyExists  from v$datafile_copy where status = 'A' and file# = 0");
       if(new Boolean(check[0])){
         new_rman_engine.executeRman("backup as copy controlfilecopy all delete input");
       }

       // The RMAN session is released before the final shutdown. Any failure in this method is
       // wrapped, and the new instance is still released in finally.
       new_rman_engine.done();
       new_sql_engine.shutdown(SQLEngine.SHUTDOWN_IMMEDIATE);

     }
     catch (Exception e) {
       Trace.out(e);
       throw new StorageCreationException(e);
     }
     finally {
        done(new_dbinstance);
     }
   }

   /**
    * Finds the dump folders for the new instance. With in-place conversion it keeps the existing
    * ones; otherwise it builds ORACLE_BASE/admin/<unique name>. Unless converting in place, it
    * creates them locally and writes them into the spfile while nomounted. It also creates them on
    * every node after the first unless Storage reports them as shared.
    */
   public static void createTraceFiles(RAC rac) throws
     StorageCreationException
   {
       DBInstance newInstance;

     DBInstance oldInstance = rac.getExistingDBInstance();
     rac.getExistingDBInstance();

     String aDump = null;
     String bDump = null;
     String cDump = null;
     String uDump = null;
     String diag = null;
     boolean bIsPre11 = false;

    try
    {
     String versionString = oldInstance.getDBVersion();
     Trace.out("DBversion: " + versionString);
     // The version decides the layout: before 11 the bdump, cdump and udump folders are used; from
     // 11 on, diagnostic_dest is used instead.
     bIsPre11 = Environment.isPre11(versionString);
    }
    catch(SQLFatalErrorException iie)
    {
        Trace.out(iie);
        throw new StorageCreationException(iie);
    }

    Trace.out("bIsPre11 :" + bIsPre11);
    if (bIsPre11)
    {
        diag = null;
    }

    // The dump destinations are always read from the existing instance, and diagnostic_dest only
    // from 11 on.
    aDump = rac.getExistingDBInstance().getAuditFileDest();;
    bDump = rac.getExistingDBInstance().getBackgroundDumpDest();
    cDump = rac.getExistingDBInstance().getCoreDumpDest();
    uDump = rac.getExistingDBInstance().getUserDumpDest();

    if (!bIsPre11)
    {
        diag = rac.getExistingDBInstance().getDiagnosticDest();

    }

     String basePath = null;

     // In-place conversion takes the base path from the first non-null destination in the order
     // audit, background, core, user, diagnostic. For example "/u01/app/oracle/admin/orcl/adump"
     // gives "/u01/app/oracle/admin/orcl".
     if (rac.inPlaceConv()) {
       if (aDump != null)
         basePath = new File(aDump).getParent();
       else
        if (bDump != null)
         basePath = new File(bDump).getParent();
       else
        if (cDump != null)
         basePath = new File(cDump).getParent();
       else
         if (uDump != null)
         basePath = new File(uDump).getParent();
         else if(!bIsPre11 && diag  != null){
           basePath = new File(diag).getParent();
         }
     }
     else {
        OsUtils osUtils = OsUtilsBase.getOsUtils();
        newInstance =
            rac.getNewDBInstance();
        String uniqueName =
          newInstance.getDBUniqueName();
        // Get base for adump, bdump etc
        String oracleBase = osUtils.getOracleBase(newInstance .getOraHome().getHome());
        // With oracle base "/u01/app/oracle" and unique name "orcl", the base is
        // "/u01/app/oracle/admin/orcl". From 11 on, diag is the oracle base itself, so the bdump,
        // cdump and udump paths are built but never created or set.
        basePath = oracleBase + File.separator + "admin" +
            File.separator + uniqueName;

        aDump = basePath + File.separator + "adump";
        bDump = basePath + File.separator + "bdump";
        cDump = basePath + File.separator + "cdump";
        uDump = basePath + File.separator + "udump";

        if (!bIsPre11) {
            diag = oracleBase;
        }
    }

    String pFileDest = null;
    String dpDumpFolder = null;
    String haDumpFolder = null;
    // A null base path leaves pfile, dpdump and hadump null. mkdir and the remote checks skip null
    // paths.
    if (basePath != null) {
        pFileDest = basePath + File.separator + "pfile";
        dpDumpFolder = basePath + File.separator + "dpdump";
        haDumpFolder = basePath + File.separator + "hadump";
    }

    /* In place conversion in RAC case, make sure hadump exists */

    if (rac.inPlaceConv()) {
        mkdir(haDumpFolder);
    }

     /*
      * local dump folders are created and set only when not converting
      * in place, otherwise we leave everything just the way it is
      */
    newInstance = rac.getNewDBInstance();
    try {
        StepSQLInterface new_sql_engine = newInstance.getSQLEngine();
         // Nomount is enough here, because only spfile-scope parameters are written before the
         // shutdown.
         new_sql_engine.startup("nomount");
        if(!rac.inPlaceConv())
        {
         mkdir(aDump);
         mkdir(dpDumpFolder);
         mkdir(haDumpFolder);
         mkdir(pFileDest);

            // Outside in-place conversion, diag is null exactly for versions before 11, which then
            // get the three old dump folders.
            if (diag == null) {
                mkdir(bDump);
                mkdir(cDump);
                mkdir(uDump);
            } else {
                mkdir(diag);
            }
         updateParamInSPFile(new_sql_engine, "audit_file_dest", aDump);
         if(!bIsPre11)
                updateParamInSPFile(new_sql_engine, "diagnostic_dest", diag);
         if (diag == null) {
             updateParamInSPFile(new_sql_engine, "background_dump_dest",bDump);
             updateParamInSPFile(new_sql_engine, "core_dump_dest", cDump);
             updateParamInSPFile(new_sql_engine, "user_dump_dest", uDump);
         }
          }

          // The remote node list is every node after the first in rac's node list.
          String [] remoteNodes = new String[rac.getNodeList().length - 1];

        System.arraycopy(rac.getNodeList(), 1 , remoteNodes , 0 , remoteNodes.length);

        // create the folders on the remote nodes unless they are shared
        if (pFileDest != null && !rac.getClusterUtils().isShared(pFileDest, rac.getNodeList()))
            OsUtilsBaseOPS.getOsUtilsOPS().createDirectory(remoteNodes, pFileDest);

        if (aDump != null && !rac.getClusterUtils().isShared(aDump, rac.getNodeList()))
            OsUtilsBaseOPS.getOsUtilsOPS().createDirectory(remoteNodes, aDump);

        if (diag == null) {
            if (bDump != null && !rac.getClusterUtils().isShared(bDump, rac.getNodeList()))
            OsUtilsBaseOPS.getOsUtilsOPS().createDirectory(remoteNodes, bDump);

            if (cDump != null && !rac.getClusterUtils().isShared(cDump, rac.getNodeList()))
              OsUtilsBaseOPS.getOsUtilsOPS().createDirectory(remoteNodes, cDump);

            if (uDump != null && !rac.getClusterUtils().isShared(uDump, rac.getNodeList()))
              OsUtilsBaseOPS.getOsUtilsOPS().createDirectory(remoteNodes, uDump);
        }

        if(!bIsPre11)
        {
            if (diag != null && !rac.getClusterUtils().isShared(diag, rac.getNodeList()))
                OsUtilsBaseOPS.getOsUtilsOPS().createDirectory(remoteNodes, diag);
         }

        if (haDumpFolder != null && !rac.getClusterUtils().isShared(haDumpFolder, rac.getNodeList()))
            OsUtilsBaseOPS.getOsUtilsOPS().createDirectory(remoteNodes, haDumpFolder);

        if (dpDumpFolder != null && !rac.getClusterUtils().isShared(dpDumpFolder, rac.getNodeList()))
            OsUtilsBaseOPS.getOsUtilsOPS().createDirectory(remoteNodes, dpDumpFolder);


        // shutdown
        new_sql_engine.shutdown(SQLEngine.SHUTDOWN_IMMEDIATE);
    }
    catch (ClusterException e) {
      Trace.out(e);
       throw new StorageCreationException(e);
    }
    catch(Exception e){
        Trace.out(e);
      throw new StorageCreationException(e);
    }
    finally {
      done(newInstance);
    }

    }

  /**
   * Releases the instance's sessions; null is allowed, so callers can call it before the instance
   * is fetched.
   */
  private static void done(Instance instance)
  {
    if (instance != null) instance. done();
  }

  /**
   * Creates the folder and any missing parents when it is not already a directory; a null path is
   * ignored.
   */
  private static void mkdir(String dest)
  {
    if (dest != null)
    {
      Trace.out("Making dir :" + dest);
      File dir = new File(dest);
      if (!dir.isDirectory()) dir.mkdirs();
    }
  }

   /**
    * Writes one parameter into the spfile only. A null or empty value is skipped, so an unknown
    * destination leaves the existing setting alone.
    */
   private static void updateParamInSPFile
     (StepSQLInterface sql_engine, String name,                                               String value) throws
    SQLFatalErrorException, InterruptedException
   {
     if(value == null || value.length() == 0) return;
     sql_engine.executeSql("alter system set " + name + "=" +
       XMLHelper.getQuotedValue(value) + " scope=spfile");
   }

   // manually switch archive dest
   public static void createLogArchiveDest(RAC rac) throws SQLFatalErrorException, InterruptedException
   {
       // Returns at once when the existing instance's archive destination is reachable. Otherwise
       // the new instance's spfile loses log_archive_dest_1 to _9 for every SID and gets
       // log_archive_dest_10 set to the recovery area. Both instances are released in finally,
       // including after the early return.
       DBInstance dbinstance = rac.getExistingDBInstance();
       DBInstance new_dbinstance = rac.getNewDBInstance();
       try {

           if(dbinstance.isLogArchiveDestAccessible()) return;

           // affects all instances; if there are instance specific
           // we will reset them ( compatibility issues, special configs may be negated)
           StepSQLInterface new_sqlEngine = new_dbinstance.getSQLEngine();
           new_sqlEngine.startup();
           /*
            * reset all archive dests, and use the recovery area instead
            */
           for (int n = 1; n < 10 ; n++){
             new_sqlEngine.executeSql("alter system reset log_archive_dest_" + n +" scope=spfile"  + " sid=" + XMLHelper.getQuotedValue("*"));
           }
           new_sqlEngine.executeSql("alter system set log_archive_dest_10=USE_DB_RECOVERY_FILE_DEST scope=spfile sid=" + XMLHelper.getQuotedValue("*"));


           // shutdown
           new_sqlEngine.shutdown(SQLEngine.SHUTDOWN_IMMEDIATE);

       }
         catch (SQLFatalErrorException  se) {
           Trace.out(se);
           throw se;
       }
       finally{
        done(dbinstance);
        done(new_dbinstance);
       }
   }


   // delete Data Area

   public static void deleteDataArea(RAC rac, Storage storage
                                     ,ASMInstance asminstance)
   {
     // Cleanup for a data transfer: deletes the folder named by the data location, File.separator
     // and the upper-cased unique name, plus the spfile restored beside it. Both go through
     // ASMUtils on the disk group for ASM, or through the OS otherwise. Errors are only traced,
     // and the ASM instance is released in finally.
     if(!storage.isDataTransferRequired())
     {
       Trace.out("**** no data transfer");
       return;
     }
     StepSQLInterface asm_sql_engine = null;
     try
     {
      if(storage.getType().equals("ASM"))
      {
       asm_sql_engine = asminstance.getSQLEngine();
      }
     OsUtils osUtils = OsUtilsBase.getOsUtils();
     DBInstance dbinstance = rac.getExistingDBInstance();
     String dataDir =
       storage.getDataFilesLocation() + File.separator +
       dbinstance.getDBUniqueName().toUpperCase();
     Trace.out("Deleting new Storage Location:" + dataDir);
     if(storage.getType().equals("ASM"))
     {
      String dgName = Storage.extractDiskGroup(dataDir, false);
      ASMUtils.getASMUtils().dropDirOnDiskGroup(dgName, dataDir);
     }
     else
      osUtils.recDelete(new File(dataDir));

      // The spfile name matches the one createBaseStorage restores, "spfile<name>.ora" in the data
      // location, when that location was configured.
      String spfile = storage.getDataFilesLocation() + File.separator + "spfile" + dbinstance.getName() + ".ora";
      if(storage.getType().equals("ASM"))
      {
       String dgName = Storage.extractDiskGroup(dataDir, false);
       ASMUtils.getASMUtils().dropFileOnDiskGroup(dgName, spfile);
      }
      else
       osUtils.deleteFile(spfile);

     }
     catch (Exception e) {
       Trace.out(e);
     }
     finally{
        done(asminstance);
     }
   }

   /**
    * Cleanup for a moved recovery area: deletes the recovery location, File.separator and the
    * upper-cased unique name, through ASMUtils or the OS. Errors are only traced, and the ASM
    * instance is released only for ASM storage.
    */
   public static void deleteRecoveryArea(Storage storage,RAC rac
  , ASMInstance asminstance
 )     {
   if (!storage.isRecoveryAreaTransferRequired())
   {
     Trace.out("**** no data transfer");
     return;
   }
   StepSQLInterface asm_sql_engine = null;
  try
     {
       if(storage.getType().equals("ASM"))
       {
        asm_sql_engine = asminstance.getSQLEngine();
       }
     OsUtils osUtils = OsUtilsBase.getOsUtils();
     DBInstance dbinstance = rac.getExistingDBInstance();
     String recDir =
       storage.getRecoveryAreaLocation() + File.separator +
       dbinstance.getDBUniqueName().toUpperCase();
     Trace.out("Deleting new RecoveryArea Location:" + recDir);
     if(storage.getType().equals("ASM")){
       String dgName = Storage.extractDiskGroup(recDir, false);
       ASMUtils.getASMUtils().dropDirOnDiskGroup(dgName, recDir);

     } 
     else
       osUtils.recDelete(new File(recDir));
     }
     catch(Exception e)
     {
       Trace.out(e);
     }
     finally{
        if(storage.getType().equals("ASM"))
           done(asminstance);
     }
   }
   /**
    * Prepares the existing database: stops the broker if running, calls prepareStandby, defers
    * every active standby archive destination up to id 10 and records them on rac. A physical
    * standby stops there. Otherwise, with more than one thread, each closed thread other than 1 is
    * disabled and its log groups and files removed, and an open one throws. It then restarts.
    */
   public static   void callAdapterForStandbyDB(RAC rac) throws StorageCreationException
   {

     DBInstance _dbinstance = rac.getExistingDBInstance();
     StepSQLInterface sql_engine = null;
     try {
       sql_engine = _dbinstance.getSQLEngine();

        if(_dbinstance.getBrokerStart().equalsIgnoreCase("TRUE"))
        {
            Trace.out("**** alter system set dg_broker_start=false");
            sql_engine.executeSql("alter system set dg_broker_start=false");
        }

       _dbinstance.prepareStandby();
       /*
        * Defer the active standby archive destinations
        */
       String archiveDests[][] = sql_engine.getResultFromQuery("select dest_id from v$archive_dest where target = 'STANDBY' and status != 'DEFERRED' and status != 'ALTERNATE' and dest_id <=10");
       // The loop also accepts a null result, and the same array, null or not, is stored on rac.
       for(int i=0; archiveDests != null && i < archiveDests.length; i++)
       {
         Trace.out("**** alter system set log_archive_dest_state_" + archiveDests[i][0] +"=DEFER " + " scope=spfile" + " sid=" +
           XMLHelper.getQuotedValue("*"));
           sql_engine.executeSql("alter system set log_archive_dest_state_" + archiveDests[i][0] +"=DEFER " + " scope=spfile" + " sid=" +
           XMLHelper.getQuotedValue("*"));
       }
       rac.setLogArchiveDestsStandby(archiveDests);
        /*
         * Check if logical or physcical standby
         */
        if( _dbinstance.isPhysicalStandby()) return ;
     /*
         * Drop Filler redo Logs, which do not contain any data
       * May be if instance did not write.
       * And we would not be able to archive it anyway
       */
       String [][] threadInfo = _dbinstance.getThreadInfo();
       Trace.out("Thread Info Array Length...." + threadInfo.length);
       // Each threadInfo row is thread number and status. One thread means there is nothing beyond
       // thread 1 to disable or drop.
       if (threadInfo.length <= 1)
         return;
      /*
         * Now we have atleast 2 threads
         * In that case we can safely perform following operations
       * without harming thread 1
         */
         Trace.out("**** More than one thread; possibly former standby");

       Trace.out("**** shutdown immediate");
       StepSQLInterface ssqli = sql_engine;
       sql_engine.shutdown(SQLEngine.SHUTDOWN_IMMEDIATE);
       Trace.out("**** startup");
       sql_engine.startup();
     RMANEngine rman_engine = _dbinstance.getRMANEngine();
     // The archivelog deletion policy is set to NONE before any thread is disabled and its log
     // groups are dropped.
     rman_engine.executeRman("CONFIGURE ARCHIVELOG DELETION POLICY TO NONE");
     rman_engine.done();

       // Both lists are read once before the loop; logs also includes standby logs through the
       // UNION, ordered by thread and then group.
       String logGroups[][] = sql_engine.getResultFromQuery( "select distinct group#, thread# from v$log order by thread#, group#",2);
       String logs[][] = sql_engine.getResultFromQuery("select lf.member, l.group#, l.thread#, l.bytes, lf.type from v$log l, v$logfile lf where l.group# = lf.group# UNION select lf.member, l.group#, l.thread#, l.bytes, lf.type from v$standby_log l, v$logfile lf where l.group# = lf.group# order by 3, 2",5);

     Trace.out("**** Got Redolog groups, logfiles : " + logGroups.length +  "  []  " + logs.length);
       for (int thid = 0 ; thid < threadInfo.length; thid++)
       {
           Trace.out("**** processing thread :" + threadInfo[thid][0]);
           // Threads are compared as strings against the group and log rows, for example thread
           // "2" matching rows whose thread column is "2".
           if (Integer.parseInt(threadInfo[thid][0]) != 1)
           {
             /* Only for closed threads we drop logfiles */
               if (!threadInfo[thid][1].equals("CLOSED"))
               {
                   throw new StorageCreationException("Thread " +
                                                      threadInfo[thid][0] +
                                                      " is open. All threads beyond thread 1 should be closed.");
               }
             /* Disable threads thru alter database */
             Trace.out("**** disabling thread :" + threadInfo[thid][0]);
                     InstanceManagement.disableThread(sql_engine, threadInfo[thid][0]);
             Trace.out("**** alter system archive log current");
             sql_engine.executeSql("alter system archive log current");
             String groupNum = null;
             String threadNum = null;
             int g = 0;
             /* Drop redologfiles for the thread */
         int l = 0;
             for (; g < logGroups.length; g++)
             {
                 groupNum = logGroups[g][0];
                 threadNum = logGroups[g][1];
                 if (threadInfo[thid][0].equals(threadNum))
                 {
                     Trace.out("**** Dropping redologs for Group:" + groupNum +" Thread:" + threadNum);
                    // Dropping by group number goes through dropOnLineLogGroup's retry handling,
                    // which can switch logs or wait before the drop succeeds.
                    dropOnLineLogGroup(_dbinstance, sql_engine, Integer.parseInt(groupNum));
                            Trace.out("**** Dropped logfile group : " + groupNum);

                 }
             }
             for (l = 0; l < logs.length; l++)
             {
                 String member =            logs[l][0];
                 String groupNumber =       logs[l][1];
                 String threadNumber =     logs[l][2];
                 String bytes =            logs[l][3];
                 String type = logs[l][4];
                 if (threadNumber.equals(threadInfo[thid][0]))
                 {
                    Trace.out("**** Member, Groupnum, Threadnum : " + member +                " [] " + groupNumber + " [] " + threadNumber);
                    // After the groups are dropped, member files are removed from the local file
                    // system, but only those that exist as local files.
                    File file = new File(member);
                    if (file.exists())
                    {
                     file.delete();
                         Trace.out("**** Logfile member " + member + " deleted from the OS Location");
                    }
                }
            }
         }
       }
     StepSQLInterface ssqli1 = sql_engine;
     // The closing restart runs only on the path where more than one thread was processed; the
     // earlier returns leave the instance as it was.
     sql_engine.shutdown(SQLEngine.SHUTDOWN_IMMEDIATE);
       sql_engine.startup();
     }
     catch (SQLFatalErrorException se)
     {
       Trace.out(se);
         throw new StorageCreationException(se);
     }
     catch (InterruptedException ie)
     {
       Trace.out(ie);
         throw new StorageCreationException(ie);
     }
     catch (Exception e) {
       Trace.out(e);
       throw new StorageCreationException(e);
     }
     finally {
        done(_dbinstance);
     }
  }

  /**
   * Clears a log group's unarchived contents, retrying after a log switch and checkpoint while
   * ORA-01624 comes back; any other error is rethrown.
   */
  private static void clearUnarchivedLog(StepSQLInterface new_sql_engine,
                                  int group) throws SQLFatalErrorException,
    InterruptedException
  {
    while (true)
    {
      try
      {
        new_sql_engine
          .executeSql(
          "alter database clear unarchived logfile group " + group);
        Trace.out("Clear unarchive logfile group : " + group);
        return;
      }
      catch (SQLFatalErrorException e)
      {
        Trace.out(
          "got exception, while trying to drop current log=" +
          e.getMessage());
        if (e.getMessage().indexOf("ORA-01624") != -1)
        {
          //perform loop
          new_sql_engine.executeSql("alter system switch logfile");
          new_sql_engine.executeSql("alter system checkpoint global");
        }
        else
        {
          throw e;
        }
      }
    }
  }

  /**
   * Runs catclust.sql from the new home's rdbms/admin folder on the new instance; a physical
   * standby is skipped. No startup or shutdown is issued here. A failure is only traced, with the
   * script path for a manual run, so this step never throws.
   */
  public static void createClusterViews(RAC rac) throws StorageCreationException
  {

    Trace.out("Creating cluster views...");

    DBInstance new_dbinstance = null;
    try
    {
      new_dbinstance = rac.getNewDBInstance();

      /*
       * PHYSICAL STANDBY
       */
      if (new_dbinstance.isPhysicalStandby())
      {
        return;
      }

           StepSQLInterface new_sql_engine = new_dbinstance.getSQLEngine();
    String home = rac.getOraHome().getOracleHome().getHome();
           new_sql_engine.executeScript( home + CommonAttributes.FILE_SEPARATOR + "rdbms" +
                               CommonAttributes.FILE_SEPARATOR + "admin" +
                               CommonAttributes.FILE_SEPARATOR +
                               "catclust.sql");

      Trace.out("Cluster views created suceessfully.");
    }
    catch (Exception e) {
      Trace.out(
           "Failed to create cluster views. Got following exception...");
      Trace.out(e);
           Trace.out(
               "You can manually run the script located at: " +
               rac.getOraHome().getOracleHome().getHome() +
               CommonAttributes.FILE_SEPARATOR + "rdbms" +
               CommonAttributes.FILE_SEPARATOR + "admin" +
                CommonAttributes.FILE_SEPARATOR + "catclust.sql");
    }
    finally {
      done(new_dbinstance);
    }
  }
}
