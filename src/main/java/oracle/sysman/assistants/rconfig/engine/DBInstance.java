/*
 * Models one database instance reached through an SQL engine: it caches facts read from the data
 * dictionary and runs instance-level operations. initialize queries v$database, v$instance,
 * v$parameter and v$thread once, and most getters simply return those cached values, so they give
 * null or defaults until initialize has run. Other methods, such as getLocalStorageType,
 * getSPFile, getRecoveryFiles, getArchiveLogDests, getDataAndControlFiles and getMaxThreadNumber,
 * query the live instance on every call. getRecoveryArea fills its value lazily through
 * getRecoveryFiles. restartDB, prepareStandby and restoreStandby shut down, start or reopen the
 * instance, choosing their path from the cached role and status.
 */
package oracle.sysman.assistants.rconfig.engine;

import java.io.File;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.util.XMLHelper;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.InstanceEntryManager;
import oracle.sysman.assistants.util.InstanceEntryManipulator;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.attributes.DBIdentificationAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public class DBInstance extends Instance implements Cloneable, DBIdentificationAttributes
{
    /**
     * Sentinel meaning the recovery area has not been queried yet; it is distinct from null, which
     * means it was queried and none is configured.
     */
    private static final String NOT_SET     = "NOT SET";
    /**
     * Holds NOT_SET until getRecoveryFiles runs, then either the first recovery destination or
     * null.
     */
    private String _recoveryArea            = NOT_SET;
    private String _dbName      		= null;
    private String _dbUniqueName    		= null;
    private String _dbid			= null;
    private String _dbVersion			= null;
    private String _dbDomain        		= null;
    private String _dispatchers    		= null;
    /**
     * Copied from v$parameter in initialize; each stays null when its parameter row is absent or
     * its value column is null.
     */
    private String _aDump,_bDump,_cDump,_uDump,_localListener,_remoteListener,_dgBrokerStart,_dgBrokerConfigFile1,_dgBrokerConfigFile2;
    /**
     * Set to true only when undo_management reads AUTO, ignoring case; nothing in this class ever
     * sets it back to false.
     */
    private boolean  _bAutoUndo             	= false;
    private boolean  _bCluster              	= false;
    /**
     * Not computed here; only setLogArchiveDestAccessibility changes it.
     */
    private boolean  _blogArchiveDestShared 	= false;
    /**
     * Raw database_role text from v$database; the isStandby family tests it by substring.
     */
    private String _dbRole;
    /**
     * Rows of thread number and status from v$thread, stored unchanged as the last step of
     * initialize.
     */
    private String[][]  _threadInfo;
    private String _logMode              	= null;
    private String _diag              		= null;
    private String _status 			= null;
    /**
     * True for any FS_FAILOVER_STATUS text other than DISABLED, compared ignoring case.
     */
    private boolean _FSFOEnabled			= false;
    private String _primaryDBUniqueName        	= null;

    public DBInstance( String name, OraHome orahome )
    {
       // Delegates with null credentials.
       this(name, orahome, null);
    }

    public DBInstance( String name, OraHome orahome, Credentials creds )
    {
       // Passes the fixed type tag "DBInstance" to Instance along with the name, home and
       // credentials.
       super( name, orahome, "DBInstance", creds);
    }

    /**
     * Runs four queries in turn and caches their results in fields; until this runs, most getters
     * return null, false or NOT_SET.
     */
    public void  initialize()
      throws SQLFatalErrorException
    {
      StepSQLInterface engine = null;
      try
      {
         engine = getSQLEngine();
         // Five columns are requested, and only the first returned row is read.
         String[][] result = engine.getResultFromQuery( "select dbid, database_role,  log_mode, FS_FAILOVER_STATUS, PRIMARY_DB_UNIQUE_NAME  from v$database", 5 );
         Trace.out( 3, "Number of records =" + result.length );
         Trace.out( 3, "First record  =" + result[0] );
         _dbid = result[0][0];
         Trace.out( 3, "DB ID = " + _dbid);
         _dbRole = result[0][1];
         Trace.out( 3, "DB role = " + _dbRole);
         _logMode = result[0][2];
         Trace.out( 3, "Log mode = " + _logMode);
         String fsfoStatus = result[0][3];
         Trace.out("fsfoStatus = "+fsfoStatus);
         if ( fsfoStatus.equalsIgnoreCase("DISABLED") )
         {
             _FSFOEnabled = false;
         }
         else
         {
            _FSFOEnabled = true;
         }
         Trace.out("_FSFOEnabled = "+_FSFOEnabled);
         _primaryDBUniqueName = result[0][4];

         // Version and open status come from v$instance; getStatus later returns this cached
         // status and never queries again.
         result = engine.getResultFromQuery( "select version, status from v$instance", 2 );
         _dbVersion = result[0][0];
         Trace.out( 3, "DB version = " + _dbVersion);
         _status = result[0][1];
         Trace.out( 3, "Status = " + _status);

         // decode turns a null parameter value into two spaces, so every row carries a value
         // column; the trim below makes it an empty string. Example: an unset db_domain gives "
         // ", then "", so getGlobalDBUniqueName returns the bare unique name. Each name is passed
         // through XMLHelper.getQuotedValue to build the IN list.
         result = engine.getResultFromQuery(
                  "select name, decode( value, null, '  ', value ) from v$parameter where name in ("
                          + XMLHelper.getQuotedValue( "db_name" ) + " , "
                          + XMLHelper.getQuotedValue( "db_unique_name" ) + " , "
                          + XMLHelper.getQuotedValue( "undo_management" ) + " , "
                          + XMLHelper.getQuotedValue( "db_domain" ) + " , "
                          + XMLHelper.getQuotedValue("dispatchers") + " , "
                          + XMLHelper.getQuotedValue( "cluster_database" ) + " , "
                          + XMLHelper.getQuotedValue( "audit_file_dest" ) + " , "
                          + XMLHelper.getQuotedValue( "background_dump_dest" ) + " , "
                          + XMLHelper.getQuotedValue( "core_dump_dest" ) + " , "
                          + XMLHelper.getQuotedValue( "user_dump_dest" ) + " , "
                          + XMLHelper.getQuotedValue( "local_listener" ) + " , "
                          + XMLHelper.getQuotedValue( "dg_broker_config_file1" ) + " , "
                          +  XMLHelper.getQuotedValue( "dg_broker_config_file2" ) + " , "
                          + XMLHelper.getQuotedValue( "dg_broker_start" ) + " , "
                          + XMLHelper.getQuotedValue( "remote_listener" ) + " , "
                          + XMLHelper.getQuotedValue( "diagnostic_dest" ) + " )", 2 );
         Trace.out( 3, "Number of records =" + result.length );
         // Rows can come in any order; each is matched by name, ignoring case and surrounding
         // blanks, and parameters missing from the result leave their fields unchanged.
         for ( int i = 0; i < result.length; i++ )
         {
             // A row with no columns is skipped so the name lookup below cannot index past its
             // end.
             if ( result[i].length == 0)
                continue;
            Trace.out( "processing parameter " + result[i][0]);
            if ( result[i][0].trim().equalsIgnoreCase( "db_name" ) )
            {
               if( (result[i].length > 1) && (result[i][1] != null) ) _dbName = result[i][1].trim();
               Trace.out( "db_name=" +  _dbName);
            }
            else if ( result[i][0].trim().equalsIgnoreCase( "db_unique_name" ) )
            {
               if( (result[i].length > 1) && (result[i][1] != null) ) _dbUniqueName = result[i][1].trim();
               Trace.out( "db_unique_name=" +  _dbUniqueName);
            }
            else if( result[i][0].trim().equalsIgnoreCase( "undo_management" ) )
            {
               if (result[i][1] != null && result[i][1].trim().equalsIgnoreCase("AUTO"))
                  _bAutoUndo = true;
               Trace.out( "bAutoUndo=" +  _bAutoUndo);
            }
            else if ( result[i][0].trim().equalsIgnoreCase( "db_domain" ) )
            {
               if( (result[i].length > 1) && (result[i][1] != null) ) _dbDomain = result[i][1].trim();
               Trace.out( "dbDomain=" +  _dbDomain);
            }
	    else if ( result[i][0].trim().equalsIgnoreCase( "dispatchers" ) )
			{
				if ( (result[i].length > 1) && (result[i][1] != null) )
						_dispatchers = result[i][1].trim();
				Trace.out("dispatchers=" + _dispatchers);
						}
            else if( result[i][0].trim().equalsIgnoreCase( "cluster_database" ) )
            {
               // new Boolean(String) is true only for "true" in any case, so the two-space
               // placeholder for an unset value gives false.
               if ( (result[i].length > 1) && (result[i][1] != null) )
                  _bCluster = new Boolean( result[i][1] ).booleanValue();
               Trace.out( "bCluster=" +  _bCluster );
            }
            else if ( result[i][0].trim().equalsIgnoreCase( "audit_file_dest" ) )
            {
               if ( (result[i].length > 1) && (result[i][1] != null) )
                  _aDump = result[i][1].trim();
               Trace.out( "aDump=" +  _aDump);
            }
            else if ( result[i][0].trim().equalsIgnoreCase( "background_dump_dest" ) )
            {
               if ( (result[i].length > 1) && (result[i][1] != null) )
                  _bDump = result[i][1].trim();
               Trace.out( "bDump=" +  _bDump);
            }
            else if ( result[i][0].trim().equalsIgnoreCase( "core_dump_dest" ) )
            {
               if ( (result[i].length > 1) && (result[i][1] != null) )
                  _cDump = result[i][1].trim();
               Trace.out( "bDump=" +  _cDump);
            }
            else if ( result[i][0].trim().equalsIgnoreCase( "user_dump_dest" ) )
            {
               if ( (result[i].length > 1) && (result[i][1] != null) )
                  _uDump = result[i][1].trim();
               Trace.out( "bDump=" +  _uDump);
            }
            else if ( result[i][0].trim().equalsIgnoreCase( "local_listener" ) )
            {
               if ( (result[i].length > 1) && (result[i][1] != null) )
                   _localListener = result[i][1].trim();
               Trace.out( "localListener=" +  _localListener);
            }
            else if ( result[i][0].trim().equalsIgnoreCase( "remote_listener" ) )
            {
               if ( (result[i].length > 1) && (result[i][1] != null) )
                  _remoteListener = result[i][1].trim();
               Trace.out( "remoteListener=" +  _remoteListener);
            }
            else if ( result[i][0].trim().equalsIgnoreCase( "dg_broker_start" ) )
            {
               if ( (result[i].length > 1) && (result[i][1] != null) )
                  _dgBrokerStart = result[i][1].trim();
               Trace.out( "dgBrokerStart=" +  _dgBrokerStart);
            }
            else if ( result[i][0].trim().equalsIgnoreCase( "dg_broker_config_file1" ) )
            {
               if ( (result[i].length > 1) && (result[i][1] != null) )
                  _dgBrokerConfigFile1 = result[i][1].trim();
               Trace.out( "dgBrokerConfigFile1=" +  _dgBrokerConfigFile1);
            }
            else if ( result[i][0].trim().equalsIgnoreCase( "dg_broker_config_file2" ) )
            {
               if ( (result[i].length > 1) && (result[i][1] != null) )
                  _dgBrokerConfigFile2 = result[i][1].trim();
               Trace.out( "dgBrokerConfigFile2=" +  _dgBrokerConfigFile2);
            }
            else if ( result[i][0].trim().equalsIgnoreCase( "diagnostic_dest" ) )
            {
               if ( (result[i].length > 1) && (result[i][1] != null) )
            	   _diag = result[i][1].trim();
               Trace.out( "diagnostic_dest=" +  _diag);
            }
         }
         _threadInfo = engine.getResultFromQuery( "select thread#, status from v$thread ", 2 );

      }
      catch (InterruptedException iie)
      {
         throw new SQLFatalErrorException( "Cannot get SQLEngine", iie );
      }
      finally
      {
         // done() runs after success and after failure alike, ending the use of the engine
         // obtained above; every query method below follows the same pattern.
         done();
      }
   }

    /**
     * Copies the instance through super.clone, then resets the recovery area to NOT_SET so the
     * copy queries it again, and leaves the inherited home and sid null on the copy.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
       DBInstance clone_dbinstance = (DBInstance)super.clone();
       clone_dbinstance._recoveryArea = NOT_SET;
       clone_dbinstance._orahome = null;
       clone_dbinstance._sid = null;
       return clone_dbinstance;
    }

    public String getDBName()
    {
      return _dbName;
    }

    /**
     * Returns the version cached by initialize; no query is run despite the throws clause.
     */
    String getDBVersion() throws SQLFatalErrorException
    {
      return _dbVersion;
    }

    public String getDatabaseRole()
    {
      return _dbRole;
    }

    /**
     * Chooses a storage label in a fixed order. Any row in v$asm_client gives ASM. On a non-Unix
     * host with no ASM clients the result is CFS. Otherwise every data and control file is tested
     * with ClusterUtils.isRaw; the first raw one gives RAW, and if none is raw the result is CFS.
     * Example: a Unix host with no ASM clients and one datafile on a raw device gives RAW.
     */
    String getLocalStorageType()
      throws SQLFatalErrorException
    {
      StepSQLInterface engine = null;
      try
      {
         engine = getSQLEngine();
         String[] result = engine.executeQuery( "select 1 from v$asm_client");
         Trace.out( 3, "Number of records =" + result.length );
         if(result != null && result.length > 0)
         {
            return "ASM";
         }
         else if ((OsUtilsBase.isUnix() == false) && (result != null && result.length == 0))
            return "CFS";
         // Blank file names are skipped so isRaw is only asked about real paths.
         result = getDataAndControlFiles();
         ClusterUtils clusterUtils = ClusterUtils.getInstance();
         for (int i=0; i<result.length; i++)
         {
            if ( result[i].trim().length() != 0 && clusterUtils.isRaw(result[i]))
               return "RAW";
         }
         return "CFS";
      }
      catch (InterruptedException iie)
      {
         throw new SQLFatalErrorException( "Cannot get SQLEngine", iie );
      }
      finally
      {
         done();
      }
   }

    /**
     * The null check comes first because null means the area was already queried and none exists,
     * so no further query is made. Only NOT_SET triggers getRecoveryFiles, which replaces the
     * field.
     */
    String getRecoveryArea()
      throws SQLFatalErrorException
   {
   if( _recoveryArea == null)
       return null;
      if ( _recoveryArea.equals(NOT_SET) == true)
         getRecoveryFiles();
      return _recoveryArea;

   }

   String getSPFile()
      throws SQLFatalErrorException
   {
      StepSQLInterface engine = null;
      String spfile = null;

      try
      {
         engine = getSQLEngine();
         // decode returns a single space when no spfile is set, so callers get " " rather than
         // null in that case.
         String[] result = engine.executeQuery( "select decode(value,null,' ',value) from v$parameter where name='spfile'" );
         if( result != null && result.length > 0)
         {
            spfile = result[0];

         }
         else
         {
            // null is returned only when the query yields no rows at all.
            spfile = null;
         }

        Trace.out( 3, "value of spfile to start with=" + spfile);
        return spfile;
      }
      catch (InterruptedException iie)
      {
         throw new SQLFatalErrorException( "Cannot get SQLEngine", iie );
      }
      finally
      {
         done();
      }
   }

   /**
    * Recovery file destinations. If no recovery area is configured, the
    * recovery area is set to null and an empty array is returned.
    * @throws SQLFatalErrorException
    */
   String[] getRecoveryFiles()
      throws SQLFatalErrorException
   {
      StepSQLInterface engine = null;

      try
      {
         engine = getSQLEngine();
         // Asks the instance for its recovery file destination; every returned name is passed back
         // to the caller.
         String[] recovery_dir = engine.executeQuery( "select name from SYS.V$RECOVERY_FILE_DEST" );
         Trace.out( 3, "Number of recovery_dest =" + recovery_dir.length );
         // With no destination, _recoveryArea becomes null so later getRecoveryArea calls do not
         // query again.
         if( recovery_dir == null || recovery_dir.length <= 0)
         {
            _recoveryArea = null;

            return new String[0];

         }
         else
         {
           // Only the first destination is kept as the recovery area, while the whole array is
           // returned.
           _recoveryArea = recovery_dir[0];
         }
         return recovery_dir;

      }
      catch (InterruptedException iie)
      {
         throw new SQLFatalErrorException( "Cannot get SQLEngine", iie );
      }
      finally
      {
         done();
      }

   }


   /**
    * Local archive destinations of the database.
    * Returns an array of 9 entries; entries without a destination stay null,
    * and USE_DB_RECOVERY_FILE_DEST is returned as an empty string.
    *  
    * @throws SQLFatalErrorException
    */
   String[] getArchiveLogDests()
      throws SQLFatalErrorException
   {
      StepSQLInterface engine = null;

      // Nine slots match the dest_id < 10 filter below, so at most nine rows can be returned.
      String[] logArchiveDests = new String[9];

      try
      {
         engine = getSQLEngine();
         // Rows fill slots by their position in the result, not by dest_id. Example: if only
         // destinations 2 and 5 are set, they land in slots 0 and 1.
         String[][] res = engine.getResultFromQuery( "select destination from v$archive_dest where " +
                                                     "destination IS NOT NULL and " +
                                                     "target='PRIMARY' and dest_id < 10" );
         String value = null;
         Trace.out( "Results from get_log_archive_dest");
         for(int i = 0; (res != null && i < res.length); i++)
         {
            // A skipped row leaves its slot null, and the index still advances.
            if (res[i][0] == null || res[i][0].length() <= 0) 
               continue;
            
            value = res[i][0];            
            Trace.out( "Local dest" + (i+1) + " = " + value );

            // The recovery area keyword becomes an empty string so callers can tell it apart from
            // an explicit path and from an unused slot.
            if (value.equalsIgnoreCase("use_db_recovery_file_dest"))
               logArchiveDests[i] = "";
            else
               logArchiveDests[i] = value;
            }
         return  logArchiveDests;
      }
      catch (InterruptedException iie)
      {
         throw new SQLFatalErrorException( "Cannot get SQLEngine", iie );
      }
      finally
      {
         done();
      }
   }

    /**
     * Recorded only from outside; no method here reads the archive destinations to decide it.
     */
    public void setLogArchiveDestAccessibility(boolean status)
    {
       _blogArchiveDestShared = status;

    }

    public boolean isLogArchiveDestAccessible()
    {
       return _blogArchiveDestShared;
    }

    /**
    * List all the data files and controlfiles associated with the DBInstance
    * returns an array
    * throws SQLFatalErrorException
    */
    String[] getDataAndControlFiles()
      throws SQLFatalErrorException
   {
      StepSQLInterface engine = null;

      try
      {
         engine = getSQLEngine();
         // The union drops duplicate names, so a file listed in both views appears once.
         String[] files = engine.executeQuery( "select name from SYS.V$CONTROLFILE " +
               "union select name from SYS.V$DATAFILE " );

         // A null result becomes an empty array, so callers such as getLocalStorageType can loop
         // without a null check.
         if(files == null )
         {
            files = new String[0];
         }
         Trace.out( 3, "Number of DataAndControlFiles =" + files.length );
         return files;
      }
      catch (InterruptedException iie)
      {
         throw new SQLFatalErrorException( "Cannot get SQLEngine", iie );
      }
      finally {
         done();
      }
   }

    /**
     * Substring match on the cached role, so any role text containing STANDBY counts; false before
     * initialize, while the role is still null.
     */
    public boolean isStandby()
    {
      return (_dbRole != null  && _dbRole.indexOf("STANDBY") != -1);
    }

    public boolean isPhysicalStandby()
    {
      return (_dbRole != null  && _dbRole.indexOf("PHYSICAL STANDBY") != -1);
    }

    public boolean isLogicalStandby()
    {
      return (_dbRole != null  && _dbRole.indexOf("LOGICAL STANDBY") != -1);
    }

    /**
     * Queries live for the highest thread number and returns it as text; it returns null if the
     * engine returns null.
     */
    public String getMaxThreadNumber() throws SQLFatalErrorException
    {
       StepSQLInterface engine = null;
       
       try
       {
          engine = getSQLEngine();
          String[] threadNum = engine.executeQuery("select max( thread#) from v$thread");

          if(threadNum == null)
             return null;
          else
             return threadNum[0];
       }
       catch (InterruptedException iie)
       {
          throw new SQLFatalErrorException( "Cannot get SQLEngine", iie );
       }
       finally
       {
          done();
       }
    }

    /**
     * Returns the cached undo_management result without querying.
     */
    boolean checkUndoTBS() throws SQLFatalErrorException
    {
        return _bAutoUndo;
    }

    public String getSid()
    {
       // The sid is kept as the inherited instance name, so setSid and getSid go through setName
       // and getName.
       return this.getName();
    }

    public String getDBUniqueName()
    {
       return _dbUniqueName;
    }

    /**
     * Appends the domain after a dot when one is set. Example: unique name "sales" with domain
     * "corp" gives "sales.corp"; a null or empty domain gives "sales".
     */
    public String getGlobalDBUniqueName()
    {
       String globalDBUniqueName = null;
       if (_dbDomain == null || _dbDomain.length() == 0)
       {
          globalDBUniqueName =  _dbUniqueName;
       }
       else
       {
          globalDBUniqueName =  _dbUniqueName + '.' + _dbDomain;
       }

       return globalDBUniqueName;
    }

    public String getGlobalDBName()
    {
     // Uses the same formula as getGlobalDBUniqueName, built from the unique name rather than
     // db_name.
     return( _dbDomain == null || _dbDomain.length() == 0) ? _dbUniqueName : _dbUniqueName + '.' + _dbDomain;

    }

    public String getDBServiceName()
    {
        // The service name is defined as the global unique name.
        return getGlobalDBUniqueName();
    }

    public String getDBDomain()
    {
       return _dbDomain;
    }

    public void setSid(String sid)
    {
       setName( sid );
    }

    public void setDBUniqueName(String dbUniqueName)
    {
       _dbUniqueName = dbUniqueName;
    }

    public void setDBName(String dbName)
    {
       _dbName = dbName;
    }

    public void setDBDomain(String dbDomain)
    {
       _dbDomain = dbDomain;
    }

    public void setGlobalDBName(String globalDbName)
    {
    }

   public void setLogMode( String logMode )
   {
      _logMode = logMode;
   }
   
   public boolean isCluster() {
      return _bCluster;
   }

   public String getAuditFileDest()
   {
      return _aDump;
   }

   public String getBackgroundDumpDest()
   {
      return _bDump;
   }

   public String getCoreDumpDest()
   {
      return _cDump;
   }

   public String getUserDumpDest()
   {
      return _uDump;
   }

   public String getLocalListener()
   {
      return _localListener;
   }

   public String getRemoteListener()
   {
      return _remoteListener;
   }

   public String getBrokerStart()
   {
      return _dgBrokerStart;
   }

   public String getBrokerConfigFile1()
   {
      return _dgBrokerConfigFile1;
   }

   public String getBrokerConfigFile2()
   {
      return _dgBrokerConfigFile2;
   }

   public String getLogMode()
   {
      return _logMode;
   }

   public String getDiagnosticDest()   
   {
    return _diag;
   }
     
   /**
    * Restarts the instance along one of two paths chosen from the role cached by initialize. A
    * physical standby gets an immediate shutdown and is brought back to the state it was in
    * before. Any other role gets an abort and a startup, with an incomplete recovery and a
    * resetlogs open tried if the startup fails.
    */
   public void restartDB() throws InvalidConfigurationException {
       StepSQLInterface sql_engine = null;
       try {
              sql_engine = getSQLEngine();
           }
          catch(Exception e)
     {
            // Failure to obtain an engine is reported as a configuration problem rather than an
            // SQL error.
            throw new InvalidConfigurationException(e);
     }
       try{
           // The freshly read role is only traced; the branch below tests the cached _dbRole.
           String[][] result = sql_engine.getResultFromQuery( "select database_role from v$database", 1 );
           String dbRole = result[0][0];
           Trace.out(3,"*DB role = " + dbRole);
           if ( _dbRole != null && _dbRole.indexOf("PHYSICAL STANDBY") != -1 )
           {
                // The status is read before the shutdown so the instance can be restarted into the
                // same state.
                result = sql_engine.getResultFromQuery( "select status from v$instance", 1);
                String status = result[0][0];
                Trace.out(3, "*Status = " + status);

                Trace.out( "**** shutdown immediate");
            try
            {
                StepSQLInterface ssqli = sql_engine;
                sql_engine.shutdown( SQLEngine.SHUTDOWN_IMMEDIATE );
            }
            catch (SQLFatalErrorException e)
            {
                // ORA-03113 is tolerated during this shutdown; any other error is rethrown and
                // ends the restart.
                if (e.getMessage().indexOf("ORA-03113") == -1)
                {
                    throw e;
                }
                //Ignore error caused by shutting down a standby
                Trace.out( "Ignoring ORA-03113 while shutting down");
            }

                // A standby that was MOUNTED is started only to MOUNT; any other status gets a
                // plain startup.
                if( status != null && status.equalsIgnoreCase( "MOUNTED" ))
                {
                    Trace.out( "**** startup");
                    sql_engine.startup( "MOUNT" );
                }
                else
                    sql_engine.startup();
           }
           else {
           // Errors from the abort are ignored, so an instance that is already down still gets the
           // startup attempt.
           try { sql_engine.shutdown(SQLEngine.SHUTDOWN_ABORT); }
              catch(Exception e) {                   }
                                  try
           {
                                         sql_engine.startup();
                                  }catch(Exception e)
                                  {
                                      Trace.out(e);
                                        // ORA-09925 stops the restart with
                                        // InvalidConfigurationException; any other startup error
                                        // leads to the recovery attempt below.
                                        if(e.getMessage().indexOf("ORA-09925") != -1)
                {
                    throw new InvalidConfigurationException(e);
                }
                                      else
                                      {
                                             try
                        {
                                                    // Recovery is followed by an open with resetlogs;
                                                    // failures in either step are swallowed, so
                                                    // restartDB then returns normally.
                                                    sql_engine.executeSql( "recover database until cancel");
                                                    sql_engine.executeSql("alter database open resetlogs");

                                             }catch(Exception ie) {
                    }
                                      }
                                  }
           }
       }catch (InvalidConfigurationException e) {
           // Rethrown unchanged so it is not wrapped a second time by the general handler below.
           throw e;
       }catch (Exception e) {
           throw new InvalidConfigurationException(e);
       }
       finally
       {
           done();
       }

   }



    /**
     * Only for a physical standby whose live status is MOUNTED: stops managed recovery, then opens
     * the database read only. Any other role or status does nothing.
     */
    public void prepareStandby() throws InvalidConfigurationException
    {

        try
        {
            StepSQLInterface sql_engine = getSQLEngine();
            // The status is queried live here, while the role comes from the value cached by
            // initialize.
            String[][] result = sql_engine.getResultFromQuery( "select status from v$instance", 1);
            Trace.out(3, "DB status = " + result[0][0] );
            String _dbStatus = result[0][0];

            if( isPhysicalStandby() && _dbStatus.equalsIgnoreCase( "MOUNTED" ))
            {
                try
                {
                    sql_engine.executeSql( "ALTER DATABASE RECOVER MANAGED STANDBY DATABASE CANCEL" );
                }
                catch (SQLFatalErrorException qe)
                { 
                              // ORA-16004 causes recovery to be started disconnected and then
                              // cancelled again before the open. ORA-16136 is tolerated, and any
                              // other error is rethrown.
                              if (qe.getMessage().indexOf("ORA-16004") != -1)
                              {   
                                 sql_engine.executeSql( "ALTER DATABASE RECOVER MANAGED STANDBY DATABASE DISCONNECT FROM SESSION" );
                                 sql_engine.executeSql( "ALTER DATABASE RECOVER MANAGED STANDBY DATABASE CANCEL" );
                              } 
                    else if (qe.getMessage().indexOf("ORA-16136") == -1)
                    {
                        throw qe;
                    }
                }
                sql_engine.executeSql( "ALTER DATABASE OPEN READ ONLY" );
            }
        }catch (Exception se)
        {
            // Every failure, including SQL errors, is wrapped in InvalidConfigurationException.
            throw new InvalidConfigurationException( se );
        }

    }

    public void restoreStandby() throws InvalidConfigurationException
    {
        try
        {
            StepSQLInterface sql_engine = getSQLEngine();

            // getStatus is the status cached by initialize, not a live value. So after
            // prepareStandby has opened a standby that was MOUNTED at initialize time, this still
            // sees MOUNTED and returns it to the mounted state with an immediate shutdown and a
            // startup to MOUNT.
            if( isPhysicalStandby() && getStatus().equalsIgnoreCase( "MOUNTED" ))
            {
                Trace.out( "**** shutdown immediate");

                sql_engine.shutdown( SQLEngine.SHUTDOWN_IMMEDIATE );
                Trace.out( "**** startup");
                sql_engine.startup( "MOUNT" );
            }
        }catch (Exception e)
        {
            throw new InvalidConfigurationException( e );
        }
    }


    public String[][] getThreadInfo()
    {
      // null until initialize has run.
      return _threadInfo;
    }

   public String getStatus()
   {
     return _status;
   }

    public boolean getFSFOEnabled()
    {
      return _FSFOEnabled;
    }
   
	public String getPrimaryDBUniqueName() 
	{
	  return _primaryDBUniqueName;
	}
    
    /*
	 * To find out if the broker files in database directory are same as the default files.
	 * @return boolean
	 */
	public boolean areBrokerFilesDefault()
	{
		/*
		 * Check whether the destination dir is same as the source dir.
		 * This will be true even when somebody explicitly puts the value as
		 * Database Dir.
		 */
		boolean defaultBrokerFiles = false;
		// Returns true only when dg_broker_start is TRUE and the parent directory of the first
		// broker config file is the same path as this home's database directory; the second config
		// file is not checked. Example: a config file inside the database directory gives true.
		if (getBrokerStart().equalsIgnoreCase("TRUE"))
		{
			Trace.out("Checking if DG Broker file: " + getBrokerConfigFile1() + " is in default location");
         
			if (getBrokerConfigFile1() != null)
			{
				// The database directory is looked up for this instance's Oracle home through
				// InstanceEntryManager.
				InstanceEntryManipulator instanceEntryObj = InstanceEntryManager.getInstanceEntryManipulator(getOraHome().getHome());
				String dbsDir = instanceEntryObj.getDatabaseDirectory();
            
				/*
				 * Setting the destination and source dir.
				 * Path comparison is left to the OS specific methods of OsUtilsBase.
				 */
				String brokerParentDir = new File(getBrokerConfigFile1()).getParent();
				Trace.out("Database Dir: " + dbsDir + " DG Broker files dir: " + brokerParentDir);
            
				if(OsUtilsBase.getOsUtils().isSamePath(dbsDir, brokerParentDir))
				{
					defaultBrokerFiles = true;
				}
			}
		}
		return defaultBrokerFiles;
	}

}
