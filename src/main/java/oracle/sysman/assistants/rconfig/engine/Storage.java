/*
 * Holds the storage settings for a database conversion: the target storage type, the target data
 * and recovery locations read from configuration elements, and the storage layout cached from the
 * running source database. An XML parser feeds the target locations through startChild and
 * endChild. cacheExistingStorage then queries the source instance for its current areas, online
 * log destinations, redo logs and undo tablespaces. The conversion logic compares target and
 * current values to decide on OMF use, data or recovery area transfer, Data Guard broker file
 * placement and per-file accessibility across cluster nodes, and afterwards restores archive
 * destinations that pointed at the recovery area.
 */
package oracle.sysman.assistants.rconfig.engine;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import oracle.cluster.common.SoftwareModuleException;
import oracle.ops.mgmt.asm.ASMConfigurationException;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.InvalidNodeListException;
import oracle.ops.mgmt.cluster.SharedDeviceException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;
import oracle.sysman.assistants.rconfig.util.RConfigResource;
import oracle.sysman.assistants.rconfig.util.XMLHelper;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.hasi.HAASMUtils;
import oracle.sysman.assistants.util.hasi.HAException;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

import org.xml.sax.Attributes;

/**
 * The target locations are set only through endChild, and the current values only through
 * cacheExistingStorage or the public setters, so each group reflects whichever calls have run so
 * far.
 */
public class Storage implements ConfigElement
{
  /**
   * Storage type tags compared with the constructor's type and used inside areFilesAccessible; a
   * path starting with "+" is classed as ASM and any other path as CFS.
   */
  public static final String ASM      = "ASM";
  public static final String CFS      = "CFS";
  public static final String RAW      = "RAW";

  /**
   * File-kind labels passed to areFilesAccessible as fileType; they appear in its error messages,
   * and LOG_ARCHIVE_DEST_TYPE also loosens its existence check.
   */
  public static final String LOG_ARCHIVE_DEST_TYPE = "LOG ARCHIVE DEST";
  public static final String DATA_FILE_TYPE = "Data File";
  public static final String SPFILE_TYPE = "SP File";
  public static final String RECOVERY_FILE_TYPE = "Recovery Area";

  /**
   * Target locations from the configuration; they stay null when the element is absent or empty.
   */
  private String _storageType                   = null;
  private String _datafilesLocation             = null;
  private String _recoveryLocation              = null;

  /**
   * Values from the source database; the setters turn blank text into null, so null means the
   * parameter is unset.
   */
  private String _currentDataArea               = null;
  private String _currentRecoveryArea           = null;
  private String _currentSPFileLoc              = null;

  /**
   * Created in initialize, which runs from endChild; getFreeDiskSpace depends on it being set.
   */
  private ClusterCmd _clusterCmd                = null;

  /**
   * Filled by cacheExistingStorage from source-database queries; all stay null until that call
   * succeeds.
   */
  private String [][] _redoLogs                 = null;
  private String [] _undoTbs                    = null;
  private String [][] _undoLogs                 = null;
  private String [] _redoGroups                 = null;
  private String [] _redoThreads                = null;
  private int _maxGrp                           = 0;
  /**
   * Holds only non-blank online log destinations, in the order the parameter query returns them.
   */
  private List _onlineLogDest                   = (List) new LinkedList();
  /**
   * Each row holds an archive destination parameter name in column 0 and its value in column 1, as
   * setLogArchiveDestsBack reads them.
   */
  private String [][] _logArchiveDestsUsingRecoveryArea = null;

  private boolean _isDataTransferRequired       = false;

  Storage(String type)
  {
    this._storageType   = type;
  }

  public ConfigElement startChild(String uri,
                                  String localName,
                                  String qName,
                                  Attributes attributes,
                                  String chData)
  {
    // Returning this for the two area elements lets their end events reach endChild on this
    // object; any other element gets null.
    if (!localName.equals("TargetDatabaseArea") && !localName.equals("TargetFlashRecoveryArea"))
    {
      return null;
    }

    return this;
  }
  public void endChild(String uri,
                       String localName,
                       String name,
                       String chData)
  {
    // An empty or missing element body leaves the previously stored location unchanged.
    if (localName.equals("TargetDatabaseArea"))
    {
      if (chData != null && chData.length() > 0 )
        _datafilesLocation = chData;
    }
    else if (localName.equals("TargetFlashRecoveryArea"))
    {
      if (chData != null && chData.length() > 0 )
        _recoveryLocation = chData;
    }
    // Runs after every child element, so the cluster command object is rebuilt each time an
    // element ends.
    initialize();
  }

  private void initialize()
  {
    // Initializing cluster commands.
    _clusterCmd                 = new ClusterCmd();
  }

  public void cacheExistingStorage(DBInstance dbinstance)
    throws InvalidConfigurationException
  {
    try
    {
      StepSQLInterface old_sql_engine = dbinstance.getSQLEngine();
      // decode turns a null parameter value into two spaces, so every row has text in column 1;
      // the trimming setters then store null for those blanks.
      String [][] res = old_sql_engine.getResultFromQuery(
        "select name, decode( value, null,'  ', value) from V$PARAMETER WHERE name in " +
        " ( 'spfile', 'db_create_file_dest', 'db_recovery_file_dest',  "+
        "'db_create_online_log_dest_1', 'db_create_online_log_dest_2', " +
        "'db_create_online_log_dest_3',  'db_create_online_log_dest_4', 'db_create_online_log_dest_5') ",
        2);

      for( int i = 0; i< res.length; i++)
      {
        // Rows with fewer than two columns are skipped rather than indexed.
        if ( res [i].length >= 2 )
        {
          // Unlike the area setters, the spfile setter keeps the value untrimmed, so an unset
          // spfile is stored as the two-space placeholder.
          if ( res [i][0].trim().equalsIgnoreCase("spfile"))
            this.setCurrentSPFileLocation(res [i][1]);
          if ( res [i][0].trim().equalsIgnoreCase("db_create_file_dest"))
            this.setCurrentDataArea(res [i][1]);
          if ( res [i][0].trim().equalsIgnoreCase("db_recovery_file_dest"))
            this.setCurrentRecoveryArea(res [i][1]);
          // All five online log destination parameters go to the same list, and addOnlineLogDest
          // drops the blank ones.
          if ( res [i][0].trim().equalsIgnoreCase("db_create_online_log_dest_1"))
            this.addOnlineLogDest(res [i][1]);
          if ( res [i][0].trim().equalsIgnoreCase("db_create_online_log_dest_2"))
            this.addOnlineLogDest(res [i][1]);
          if ( res [i][0].trim().equalsIgnoreCase("db_create_online_log_dest_3"))
            this.addOnlineLogDest(res [i][1]);
          if ( res [i][0].trim().equalsIgnoreCase("db_create_online_log_dest_4"))
            this.addOnlineLogDest(res [i][1]);
          if ( res [i][0].trim().equalsIgnoreCase("db_create_online_log_dest_5"))
            this.addOnlineLogDest(res [i][1]);
        }
      }

      // Each row is member, group#, thread#, bytes, type, covering thread 1 online and standby
      // logs and sorted by thread then group.
      _redoLogs = old_sql_engine.getResultFromQuery  ("select lf.member, l.group#, l.thread#, l.bytes, lf.type from v$log l, v$logfile lf " +
                                             "where l.group# = lf.group# and l.thread# = 1  " +
                                             "UNION select lf.member, l.group#, l.thread#, l.bytes, lf.type from v$standby_log l, v$logfile lf " +
                                             "where l.group# = lf.group# and l.thread# <= 1  order by 3, 2" ,5);

      String []result                       = old_sql_engine.executeQuery("select max(GROUP#) from v$logfile");

      // A non-numeric or null maximum throws here, and the generic catch below wraps it as
      // InvalidConfigurationException.
      this._maxGrp  = Integer.parseInt(result[0]);

      _redoGroups = old_sql_engine.executeQuery("select lf.group# from v$log l, v$logfile lf " +
                                             "where l.group# = lf.group# and l.thread# = 1  " +
                                             "UNION select lf.group# from v$standby_log l, v$logfile lf " +
                                             "where l.group# = lf.group# and l.thread# <= 1  order by 1 ");

      _redoThreads = old_sql_engine.executeQuery("select distinct thread# from v$log ");

      // Columns are size in kilobytes, tablespace, autoextensible flag and file name, for the data
      // files of the tablespace named by undo_tablespace.
      _undoLogs = old_sql_engine.getResultFromQuery  ("select (d.bytes/1024)  AS filesize, d.tablespace_name AS tbs, " +
                                            "d.autoextensible AS autoexend, d.file_name as file_name from sys.dba_data_files d where  upper(tablespace_name) = " +
                                            "(select upper(value) from v$parameter where name='undo_tablespace')"
                                            ,4);

      _undoTbs = old_sql_engine.executeQuery  ("select tablespace_name from dba_tablespaces where contents='UNDO' order by  tablespace_name");
    }
    catch(Exception e)
    {
      // Every failure, including SQL and parsing errors, is traced and rethrown as
      // InvalidConfigurationException.
      Trace.out(e);
      throw new InvalidConfigurationException(e);
    }
    finally
    {
      // done() is called on the instance on both success and failure, so the caller must not
      // expect the instance to stay usable afterwards.
      if (dbinstance != null)
        dbinstance.done();
    }
  }

  public String [][] getRedoLogs()
  {
    return this._redoLogs;
  }
  public String [] getRedoGroups()
  {
    return this._redoGroups;
  }
  public String [] getRedoThreads()
  {
    return this._redoThreads;
  }

  public String [][] getUndoLogs()
  {
    return this._undoLogs;
  }
  public String [] getUndoTbs()
  {
    return this._undoTbs;
  }

  public int getMaxRedoGroupNumber()
  {
    return _maxGrp;
  }


  void create()
  {
  }
  public String getType()
  {
    return this._storageType;
  }
  public String getDataFilesLocation()
  {
    return this._datafilesLocation;
  }
  public String getRecoveryAreaLocation()
  {
    return _recoveryLocation;
  }
  public void setCurrentDataArea(String area)
  {
    // Trims the value and maps null or blank input to null, for example "  +DATA " becomes "+DATA"
    // and "  " becomes null.
    this._currentDataArea = (     area == null
                               || area.trim().length() == 0
                              ) ? null : area.trim();
    Trace.out("Current Data Area set to=" + this._currentDataArea);
  }
  public String getCurrentDataArea()
  {
    return this._currentDataArea;
  }
  public void setCurrentRecoveryArea(String area)
  {
    this._currentRecoveryArea = (     area == null
                               || area.trim().length() == 0
                              ) ? null : area.trim();
    Trace.out("Current Recovery Area set to=" + this._currentRecoveryArea);
  }
  public String getCurrentRecoveryArea()
  {
    return this._currentRecoveryArea;
  }
  public void setDataTransferRequired(boolean isDataTransferRequired)
  {
    _isDataTransferRequired = isDataTransferRequired;
  }
  boolean isDataTransferRequired()
  {
    // With no target data location configured, no transfer is reported whatever flag was set.
    if( this.getDataFilesLocation() == null )
      return false;
    return this._isDataTransferRequired;
  }
  boolean isRecoveryAreaTransferRequired()
  {
    Trace.out("Current RecoveryArea="   + this._currentRecoveryArea);
    // True only when a target is configured, a current area exists, and the two differ exactly;
    // for example current "+FRA" and target "+FRA2" gives true, while an unset current area gives
    // false.
    return (      this.getRecoveryAreaLocation() != null
            && this._currentRecoveryArea != null
            && this._currentRecoveryArea.trim().length() != 0
            && !this._currentRecoveryArea.equals(this.getRecoveryAreaLocation())
           );
  }

  boolean isRaw()
  {
    return false;
  }
  boolean isOMF()
  {
    // Counts as OMF when either a target data location or a current db_create_file_dest exists.
    return (   this.getDataFilesLocation()    != null
            || this.getCurrentDataArea()       != null
           );
  }
  boolean wasOMF()
  {
    // Looks only at the source side: a current data area, or a storage type of ASM.
    return (   this.getCurrentDataArea() != null
            || this.getType().equals(Storage.ASM)
           );
  }

  public long getFreeDiskSpace(String localNode,
                               String location)
    throws InvalidConfigurationException, ClusterException
  {
    // Needs _clusterCmd, which exists only after endChild has run at least once.
    return _clusterCmd.getFreeSpace(localNode, location);
  }
  public static String extractDiskGroup(String path, boolean bRetainPlus)
    throws InvalidConfigurationException
  {
    if (path == null) return null;
    // The disk group begins at the first "+" anywhere in the path, and a path without "+" is
    // rejected.
    int indexPlus = path.indexOf("+");

    if (indexPlus == -1)
    {
      throw new InvalidConfigurationException(path + " " +
                                              RConfigResource.getString("DISKGROUP_NAME_NOT_VALID"));
    }

    // The name ends at the first "/" after the plus, or at "\" when there is no "/", or at the end
    // of the string; for "+DATA/orcl/x.dbf" that gives "DATA", or "+DATA" when bRetainPlus is
    // true, and "+FRA" gives "FRA".
    int indexSep = path.indexOf("/", indexPlus);
    if (indexSep == -1)
      indexSep = path.indexOf("\\", indexPlus);
    Trace.out("index of /=" + indexSep);
    if (indexSep == -1)
      indexSep = path.length();

    String retVal = null;
    if (bRetainPlus)
    {
      retVal = path.substring(indexPlus, indexSep);
    }
    else
    {
      retVal = path.substring(indexPlus + 1, indexSep);
    }
    Trace.out("Extracted Value=" + retVal);
    return retVal;
  }
  public void addOnlineLogDest(String onlineLogDest)
  {
    // Null or blank destinations are ignored; duplicates are not filtered.
    if ((onlineLogDest == null) || (onlineLogDest.trim().length() == 0))
      return;

    _onlineLogDest.add(onlineLogDest);
  }

  public List getOnLineLogDests()
  {
    return _onlineLogDest;
  }
  public String getCurrentSPFileLocation()
  {
    return _currentSPFileLoc;
  }
  public void setCurrentSPFileLocation(String spfileloc)
  {
    _currentSPFileLoc = spfileloc;
  }
  public String getDestBrokerFileLocation(DBInstance dbinstance)
    throws SQLFatalErrorException       , InterruptedException
  {
    // Prefers the configured target area, then the current db_create_file_dest, then the control
    // file's directory.
    String dataFileLocation = this.getDataFilesLocation() != null ? this.getDataFilesLocation() : this.getCurrentDataArea();
    Trace.out("Datafile destination: "+dataFileLocation);
    if (dataFileLocation == null)
    {
      // No database area is set, so the control file's directory is used instead.
      Trace.out("Defaulting to control file location as Database Area is not set");
      // Uses the first control file the query returns; getParent gives null for a bare file name,
      // which is then returned unchanged.
      String cf = dbinstance.getSQLEngine().executeQuery("Select name from v$controlfile")[0];
      dataFileLocation = (new File(cf)).getParent();
    }
    if (dataFileLocation != null && dataFileLocation.startsWith("+"))
    {
      // The file location is on ASM. The broker file will be on a standard location.
      // +DATA/dbuniquename
      String dbUniqueName = dbinstance.getDBUniqueName();
      // Keeps only the disk group part; for example "+DATA/orcl/datafile" with unique name
      // "orcl_s" becomes "+DATA/orcl_s".
      dataFileLocation = dataFileLocation.split("/")[0] + '/' + dbUniqueName;
    }
    Trace.out("DG Broker file destination: "+dataFileLocation);
    return dataFileLocation;
  }

  public boolean checkDGBrokerFiles(String [] nodelist, String localnode, DBInstance instance) throws InvalidConfigurationException
  {
    try
    {
      // If the Data Guard is NOT enabled, return true as no need to check
      if( !instance.getBrokerStart().equalsIgnoreCase("TRUE") )
        return true;

      // If both broker config files specified in parameters, check if they are on shared storage
      if(  (instance.getBrokerConfigFile1() == null) ||
           (instance.getBrokerConfigFile2() == null) )
      {
        Trace.out("DG broker files are null, ignoring error");
        return true;
      }

      // The shared-storage check is applied to each broker file's parent directory, not to the
      // file itself.
      String file1 = (new File(instance.getBrokerConfigFile1())).getParent();
      String file2 = (new File(instance.getBrokerConfigFile2())).getParent();

      Trace.out("Checking DG broker file "+file1);
      Trace.out("Checking DG broker file "+file2);
      // Because && binds tighter than ||, the result is false when either directory is neither an
      // ASM path nor shared across the node list.
      if (     !file1.startsWith("+")
            && !oracle.sysman.assistants.util.Storage.isSharedPath(file1, nodelist, localnode)
          ||
               !file2.startsWith("+")
            && !oracle.sysman.assistants.util.Storage.isSharedPath(file2, nodelist, localnode)
         )
      {
        Trace.out( "DG broker files shared storage" );
        return false;
      }
      Trace.out( "DG broker files on shared storage");
      return true;
    }
    catch (SharedDeviceException sed)
    {
      throw new InvalidConfigurationException(sed);
    }
    catch (InvalidNodeListException sed)
    {
      throw new InvalidConfigurationException(sed);
    }
  }

  /*
  * - It is possible the diskgroup is existing but not mounted on one of the
  * nodes on which the request will be executed.
  * If the diskgroup is not mounted, validation will fail.
  */
  static String areFilesAccessible(
                                String localStorageType,
                                String[] all_files,
                                String fileType,
                                String[] nodeList,
                                String localNode,
                                boolean checkShared,
                                String requestName)
    throws InvalidConfigurationException
  {
    try
    {
    // The RAW check uses only the caller's type; after this, the type is derived again for each
    // file from its own path.
    if (localStorageType.equals(RAW)) {
        Trace.out("localStorageType as passed to this api=" + localStorageType);
        // The LOCAL_STORAGE_SHARED resource string is the success result; any other returned
        // string describes the first failing file.
        return RConfigResource.getString("LOCAL_STORAGE_SHARED");
      }

      for (int f = 0; f < all_files.length; f++)
      {
        String file = null;
        Trace.out("Checking file:" + all_files[f]);
        // Null or empty entries are skipped, so an empty array passes.
        if ( all_files[f] != null && all_files[f].length() != 0)
        {
          if ((all_files[f].trim().startsWith("+")))
            localStorageType = ASM;
          else
            localStorageType = CFS;
          Trace.out("localStorageType=" + localStorageType);
          if (localStorageType.equals(ASM))
          {
            String[] asmNodes = new String[0];
            Version version = new Version();
            Trace.out("Get ASM Nodes");
            asmNodes = oracle.ops.mgmt.asm.ASM.getNodes(version);
            Trace.out("Nodes having asm instances=" + asmNodes.length);
            if (asmNodes.length > 0)
            {
              // For the AddInstanceToRAC request the check that every target node runs ASM is
              // skipped, but disk group validation still happens.
              if (requestName == null ||
                  !requestName.equalsIgnoreCase("AddInstanceToRAC"))
              {
                List asmList = Arrays.asList(asmNodes);
                /*
                *If the ASMLIst does not contain the server name on which the request
                *will execute, an error would be thrown.
                */
                for (int n = 0; n < nodeList.length; n++)
                {
                  // Fails on the first node in nodeList that has no ASM instance, naming that node
                  // in the message.
                  if (!asmList.contains(nodeList[n]))
                  {
                    return
                    RConfigResource.getString("ASM_INSTANCE_NOT_RUNNING_NODE") +
                    nodeList[n];
                  }
                }
              }
              String dg_file = all_files[f];
              Trace.out(3, "DiskGroup for Files=" + dg_file);
              if (dg_file.length() != 0)
              {
                 try
                 {
                   // The disk group name is taken without its plus, validated, and must be mounted
                   // on every node in nodeList.
                   String diskgroup = extractDiskGroup(dg_file, false);

                   // validate disk group
                   ASMUtils asmUtils = ASMUtils.getASMUtils();

                   asmUtils.validateDiskGroup(diskgroup);

                   HAASMUtils haAsmUtils = new HAASMUtils(null);
                   if (!haAsmUtils.isDiskGroupMounted(diskgroup, nodeList))
                   {
                      return diskgroup +" "+ RConfigResource.getString("DISKGROUP_NOT_MOUNTED");
                   }
                 }
                 catch (SoftwareModuleException sme)
                 {
                   throw new InvalidConfigurationException(sme);
                 }
                 catch (HAException hae)
                 {
                   throw new InvalidConfigurationException(hae);
                 }
                 catch (InstanceAccessException iae)
                 {
                   throw new InvalidConfigurationException(iae);
                 }
              }
            }
            else
            {
              return RConfigResource.getString("ASM_INSTANCES_NOT_CONFIGURED");
            }
          }
          else
          if (localStorageType.equals(CFS))
          {
            file = all_files[f];
            // With checkShared set the path must be shared storage; otherwise it only has to exist
            // on the nodes.
            if (checkShared )
            {
              if (!oracle.sysman.assistants.util.Storage.isSharedPath(file, nodeList, localNode))
              {
                return
                file+" "+fileType+" is not shared across all nodes in the cluster";
              }
            }
            if (!checkShared )
            {
              if (!oracle.sysman.assistants.util.Storage.isExists(nodeList, file))
              {
                boolean exists = false;
                // For archive destinations a missing path is still accepted if it is relative, or
                // if its parent exists; for example "/u01/arch/d1" passes when "/u01/arch" exists.
                if (fileType.equals(Storage.LOG_ARCHIVE_DEST_TYPE))
                {
                  if( !file.startsWith(File.separator) )
                  {
                    Trace.out( 3,"Log arch dest is relative path: "+file);
                    exists = true;
                  }
                  else
                  {
                    String nfile = (new File(file)).getParent();
                    if( nfile != null && oracle.sysman.assistants.util.Storage.isExists(nodeList, nfile) )
                    {
                      Trace.out( 3,"Log arch dest parent exists: "+nfile);
                      exists = true;
                    }
                  }
                }

                if( !exists )
                {
                  return
                  file+" "+fileType+" does not exist on all nodes in the cluster";
                }
              }
            }
          }
        }
      }
    }
    catch (SharedDeviceException sed)
    {
      throw new InvalidConfigurationException(sed);
    }
    catch (InvalidNodeListException sed)
    {
      throw new InvalidConfigurationException(sed);
    }
    catch (ClusterException sed)
    {
      throw new InvalidConfigurationException(sed);
    }
    catch (ASMConfigurationException sed)
    {
      throw new InvalidConfigurationException(sed);
    }

    return RConfigResource.getString("LOCAL_STORAGE_SHARED");
  }
  public void setLogArchiveDestsBack(StepSQLInterface sql_engine)
    throws SQLFatalErrorException, InterruptedException
  {
    // The null check inside the loop condition makes the method do nothing when no destinations
    // were recorded.
    for (int i = 0;
         _logArchiveDestsUsingRecoveryArea != null
      && i < _logArchiveDestsUsingRecoveryArea.length;
      i++)
    {
      // Each row becomes "alter system set name=value scope=spfile sid=" plus the quoted "*", so
      // the change lands in the spfile for all instances.
      sql_engine.executeSql("alter system set "
        +  _logArchiveDestsUsingRecoveryArea[i][0]
        + "="
        + _logArchiveDestsUsingRecoveryArea[i][1]
        + " scope=spfile"
        + " sid="
        + XMLHelper.getQuotedValue("*"));
    }
  }
  public String [][] getLogArchiveDestsUsingRecoveryArea()
  {
    return _logArchiveDestsUsingRecoveryArea;
  }
  public void setLogArchiveDestsUsingRecoveryArea(String [][] archDests)
  {
    // A null argument keeps any previously stored destinations.
    if(archDests == null)
      return;
    _logArchiveDestsUsingRecoveryArea = new String [archDests.length][2];
    for( int i = 0; i < archDests.length; i++ )
    {
      // Each row is replaced by the array that mergeSqlValueWithSpace returns, so the row length
      // is whatever that helper produces, not the allocated two.
      _logArchiveDestsUsingRecoveryArea[i] = XMLHelper.mergeSqlValueWithSpace(archDests[i]);
    }
  }
}
