/*
 * Writes SQL*Plus scripts into the context's logging folder that call dbms_backup_restore
 * procedures, then runs each script through the step's SQL engine. Before running a script, the
 * instance is started in the mode that script needs. Each public entry point follows the same
 * generate-then-execute pattern. copyDatafiles can additionally switch the database to the copies
 * and then read the new names back into the clone file attributes. getSQLEngine is shared by all
 * paths: it connects as SYSDBA, probes whether the instance answers, shuts it down if it is in
 * another state, and starts it in the requested mode. Some generators also call getSQLEngine to
 * query the mounted database for names before writing, so generating can itself restart the
 * instance. I/O, fatal SQL and variable errors all surface as StepExecutionException carrying only
 * the message text.
 */
package oracle.sysman.assistants.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.attributes.CloneControlfileAttributes;
import oracle.sysman.assistants.util.attributes.CloneDatabaseAttributes;
import oracle.sysman.assistants.util.attributes.CloneDatabaseFileAttributes;
import oracle.sysman.assistants.util.attributes.CloneDatafileAttributes;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;

/**
 * This is a helper class that generates and executes RMAN scripts to copy,
 * switch and delete the database files.
 */
public final class RmanCopy
{
  /* static string unique for this class */
  private static final String DB_RUNNING = "database_running";
  /**
   * Spool log in the logging folder, reassigned by every getSQLEngine call after its liveness
   * probe, so all script output lands in this one file.
   */
  private static final String LOG_FILE_NAME = "RmanCopy.log";
  
  // Scripts used to copy control files, copy data files, switch data files and delete database files
  private static final String RMAN_COPY_CONTROLFILE_SQL = "rmanCopyControlFile.sql";
  private static final String RMAN_COPY_DATAFILE_SQL = "rmanCopyDatafile.sql";
  private static final String RMAN_SWITCH_DATAFILE_SQL = "rmanSwitchDatafile.sql";
  private static final String RMAN_DELETE_DATABASE_FILES_SQL = "rmanDeleteDatabaseFiles.sql";
  
  // private contructor so other classes cannot construct this class
  private RmanCopy()
  {
  }
  
  /**
   * Copy the control files.
   * 
   * @param context
   * @throws StepExecutionException
   * @throws InterruptedException
   */
  public static void copyControlfile(StepContext context)
      throws StepExecutionException, InterruptedException
  {
    // The script path is fixed per operation, and FileOutputStream truncates it, so each call
    // overwrites the previous script of the same kind.
    Trace.out("Copying control file");
    
    String script = context.getLoggingFolder() + CommonAttributes.FILE_SEPARATOR + RMAN_COPY_CONTROLFILE_SQL;
    try
    {
      generateScriptCopyContrlFiles(script, context);
      // The control file copy script runs with the instance started NOMOUNT.
      executeRmanScript(context, "NOMOUNT", script);
    }
    catch (IOException e)
    {
      // The IOException from writing the script is printed to standard output with its stack trace
      // and rethrown with only its message; the cause object is not attached.
      System.out.println(e);
      e.printStackTrace();
      throw new StepExecutionException(e.getMessage());
    }
    
    Trace.out("Done copying control file");
  }
  
  /**
   * Copy the datafiles and maybe switch it to the copies.
   * 
   * @param context
   * @throws StepExecutionException
   * @throws InterruptedException
   */
  public static void copyDatafiles(StepContext context)
      throws StepExecutionException, InterruptedException
  {
    Trace.out("Copying datafiles");
    
    String script = context.getLoggingFolder() + CommonAttributes.FILE_SEPARATOR + RMAN_COPY_DATAFILE_SQL;
    try
    {
      generateScriptCopyDatafiles(script, context);
      // Copying datafiles requires a mounted instance, so the script runs in MOUNT mode.
      executeRmanScript(context, "MOUNT", script);
      
      // Order matters: switching makes v$datafile report the copies, and updateDatafileInfo reads
      // v$datafile, so running it before the switch would record the old names.
      if (context.getCloneDatabaseAttributes().switchToCopyAfterRMANCopy())
      {
    	  switchDatafiles(context);
    	  updateDatafileInfo(context);
      }
    }
    catch (IOException e)
    {
      System.out.println(e);
      e.printStackTrace();
      throw new StepExecutionException(e.getMessage());
    }
    
    Trace.out("Done copying datafiles");   
  }
  
  /**
   * Switch to the copies of the datafiles.
   * 
   * @param context
   * @throws StepExecutionException
   * @throws InterruptedException
   */
  private static void switchDatafiles(StepContext context)
  throws StepExecutionException, InterruptedException
  {
	  Trace.out("Switching datafiles");
	  
	  // Generating this script already obtains the engine in MOUNT mode to query v$datafile_copy.
	  // The MOUNT execution below then finds the instance MOUNTED and reuses the engine without
	  // restarting it.
	  String script = context.getLoggingFolder() + CommonAttributes.FILE_SEPARATOR + RMAN_SWITCH_DATAFILE_SQL;
	  try
	  {
		  generateScriptSwitchDatafiles(script, context);
		  executeRmanScript(context, "MOUNT", script);
	  }
	  catch (IOException e)
	  {
		  System.out.println(e);
		  e.printStackTrace();
		  throw new StepExecutionException(e.getMessage());
	  }
	  
	  Trace.out("Done switching datafiles");
  }
  
  /**
   * Delete the original database files.
   * 
   * @param context
   * @throws StepExecutionException
   * @throws InterruptedException
   */
  public static void deleteDatabaseFiles(StepContext context)
  throws StepExecutionException, InterruptedException
  {
	  Trace.out("Deleting database files");
	  
	  // The generator below reads file names while mounted. This execution then asks for NOMOUNT,
	  // so getSQLEngine sees status MOUNTED, shuts down with abort and restarts NOMOUNT. The names
	  // must therefore be captured before that restart.
	  String script = context.getLoggingFolder() + CommonAttributes.FILE_SEPARATOR + RMAN_DELETE_DATABASE_FILES_SQL;
	  try
	  {
		  generateScriptToDeleteDatabaseFiles(script, context);
		  executeRmanScript(context, "NOMOUNT", script);
	  }
	  catch (IOException e)
	  {
		  System.out.println(e);
		  e.printStackTrace();
		  throw new StepExecutionException(e.getMessage());
	  }
	  
	  Trace.out("Done deleting database files");
  }
  
  /**
   * Execute the RMAN scripts.
   * 
   * @param context
   * @param execMode - script execution mode, NOMOUNT or MOUNT.
   * 		The database is started up with this mode unless it is already in it.
   * @param script - the SQL script file
   * @throws StepExecutionException
   * @throws InterruptedException
   */
  private static void executeRmanScript(StepContext context, String execMode, String script) throws StepExecutionException, InterruptedException
  {
	  Trace.out("Executing RMAN script");
	  
      // The engine comes back connected, with spooling to the log file and the instance in
      // execMode. Only SQLFatalErrorException from the script is converted here; other failures
      // propagate from getSQLEngine already converted.
      SQLEngine engine = getSQLEngine(context,execMode);

      try
      {
    	  engine.executeScript( script );        
      }
      catch ( SQLFatalErrorException e )
      {
    	  throw new StepExecutionException( e.getMessage() );
      }
      
      Trace.out("Done executing RMAN script");
  }
  
  /**
   * Get the database SQL engine and start up the database with the given
   * mode, shutting it down first if it is running in a different mode.
   * 
   * @param context
   * @param execMode - Startup mode, startup nomount or mount.
   * @return the connected SQL engine
   * @throws StepExecutionException
   * @throws InterruptedException
   */
  private static SQLEngine getSQLEngine ( StepContext context, String execMode ) throws StepExecutionException, InterruptedException
  {
	  SQLEngine engine;
	  engine  = null;
      boolean bDBRunning = false;
      String[] value, mode;
      String spoolfile;
      try
      {
	      CommonAttributes comnAttr = context.getCommonAttributes();
	      InitParamAttributes initAttr = context.getInitParamAttributes();
	      // Each call takes the engine from the step context and reconnects it; the result is
	      // always this object, never a new engine.
	      engine = (SQLEngine) context.getStepSQLInterface();

	      OsUtils osUtil = OsUtilsBase.getOsUtils();
	      // The SID service is started if it is not running, so that the SYSDBA connection below
	      // can be made.
	      if(!osUtil.isSidServiceStarted(comnAttr.getSID()))
	    	  osUtil.startSidService(comnAttr.getSID());
	      
		  // SYSDBA is required for the startup and shutdown calls further down; the password is
		  // the one stored for that user in the common attributes.
		  engine.connect(CommonAttributes.SYSDBA_USER_NAME, comnAttr.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
	      engine.setEchoOn();
	      // Spooling is off during the liveness probe, and the spool file is set only after it.
	      engine.spoolOff();
	      engine.setSQLErrorHandler (null);
 
	      //check if DB is running
	      try
	      {
	    	  // Selecting a literal from dual succeeds only when the instance is up. For example,
	    	  // a result of {"database_running"} sets bDBRunning to true. An empty result, or a
	    	  // fatal error (which is swallowed), leaves it false, and control goes straight to
	    	  // startup without any shutdown.
	    	  value = engine.executeQuery("select  '"+ DB_RUNNING + "' from dual;");
	    	  if (value.length > 0 && value[0].equals(DB_RUNNING)) bDBRunning = true;
	      }
	      catch ( SQLFatalErrorException e )
	      {} //do nothing
	      
	      spoolfile = context.getLoggingFolder() + CommonAttributes.FILE_SEPARATOR + LOG_FILE_NAME;
          engine.setSpool(spoolfile);
          
          // shut down the database if it is not already in the requested mode
	      if (bDBRunning)
	      {	    	  
	    	  // v$instance status STARTED corresponds to NOMOUNT, MOUNTED to MOUNT, and OPEN to
	    	  // OPEN; only an exact pair returns early. An early return skips both the pfile
	    	  // clause and the startup.
	    	  mode = engine.executeQuery("select status from v$instance");
	    	  if (mode.length > 0)
	    	  {
		    	  if ( (mode[0].equalsIgnoreCase("STARTED") && execMode.equalsIgnoreCase("NOMOUNT")
		    	    || (mode[0].equalsIgnoreCase("MOUNTED") && execMode.equalsIgnoreCase("MOUNT"))
		    	    || (mode[0].equalsIgnoreCase("OPEN") && execMode.equalsIgnoreCase("OPEN")) ))
		    	  {
		    		  Trace.out( "Database is already in " + execMode + " mode.  Return the engine...");
		    		  return engine;
		    	  }
		    	  else 
		 
		    		  if ( mode[0].equalsIgnoreCase("OPEN"))
		    		  {
		    			  Trace.out( "Database Open, Shutdown and Starup in " + execMode + " mode...");
		    			  engine.shutdown("immediate");
		    		  }
		    		  else 
		    		  {
		    			  Trace.out( "Database is not Open, Shutdown and Starup in " + execMode + " mode...");
		    			  engine.shutdown("abort");
		    		  }
	    	  }
	      }
	      
	      // Without an spfile, the pfile clause is appended with variables resolved, for example
	      // MOUNT pfile='/dir/init.ora'. Only this local copy of execMode changes; the caller's
	      // string is untouched.
	      if (!initAttr.useSPFile())
	    	  execMode += " pfile='" + comnAttr.replaceVariables(initAttr.getInitFile()) + "'";
	      
	      Trace.out( "Startup with: " + execMode );
	      engine.startup(execMode);
          
      
      }
      catch ( SQLFatalErrorException e )
      {
    	  // Every failure type is rethrown as StepExecutionException with the original message;
    	  // only IOException is also printed.
    	  throw new StepExecutionException( e.getMessage() );
      }     
      catch (IOException e)
	  {
    	  System.out.println(e);
    	  e.printStackTrace();
    	  throw new StepExecutionException(e.getMessage());
      }
      catch (VariableNotFoundException e)
      {
    	  throw new StepExecutionException (e.getMessage());
      }
      catch (VariableFormatException e)
      {
    	  throw new StepExecutionException (e.getMessage());
      }
      
      return engine;
  }
 
  /**
   * The script opens one PL/SQL block whose bind variables recid, stamp and fullname receive the
   * OUT values of each COPYCONTROLFILE call. The timestamp selects before and after the block
   * record the elapsed time in the spool output.
   */
  private static void generateScriptCopyContrlFiles(String scriptFileName,StepContext context) 
    throws IOException, InterruptedException
  {	 
	  Vector cfs;
	  String oldName,newName;
	  
      CloneDatabaseFileAttributes cloneAttr = context.getCloneDatabaseFileAttributes();
      File fileObj = new File(scriptFileName);
      final FileOutputStream fout = new FileOutputStream(fileObj);   
      final PrintWriter pwrite = new PrintWriter(fout, true);

      try
      {
    	  pwrite.println("set echo off;");
    	  pwrite.println("set serveroutput on;");
    	  pwrite.println("select TO_CHAR(systimestamp,'YYYYMMDD HH:MI:SS') from dual;");
    	  pwrite.println("variable fullname varchar2(512);");
    	  pwrite.println("variable recid number;");
    	  pwrite.println("variable stamp number;");
    	  pwrite.println("begin ");
    	  pwrite.println("  dbms_output.put_line(' ');");
    	  pwrite.println("  dbms_output.put_line(' Copying control files... ');");
  
    	  //build the command for controlfile-copy
    	  cfs = cloneAttr.m_controlfiles;
    	  // One copy call is written for each entry in m_controlfiles. An empty vector still
    	  // yields a valid block that only prints messages.
    	  for (int i=0;i<cfs.size();i++)
    	  {
    		  oldName = ((CloneControlfileAttributes)cfs.elementAt(i)).getName();
    		  newName = ((CloneControlfileAttributes)cfs.elementAt(i)).getNewName();
    		  Trace.out( "Old name of the controlfile is " + oldName );
    		  Trace.out( "New name of the controlfile is " + newName );
    		  // Old and new names are written verbatim between single quotes, so a name is
    		  // expected to contain no quote character.
    		  pwrite.println("  dbms_backup_restore.COPYCONTROLFILE('" + oldName + "', '" + newName + "', :recid, :stamp, :fullname);");
    		  pwrite.println("  dbms_output.put_line(' Controlfile copy done.');");
    		  // When the delete flag is set, each original is deleted right after its own copy
    		  // inside the same block, not after all copies finish.
    		  if (context.getCloneDatabaseAttributes().deleteOriginalCopyAfterRMANCopy())
    		  {
    			  pwrite.println("  dbms_output.put_line(' Deleting the original copy ... ');");
    			  pwrite.println("  dbms_backup_restore.deletefile('" + oldName + "');");
    		  }
    	  }
    	  
    	  pwrite.println("end;");
    	  pwrite.println("/");
    	  pwrite.println("select TO_CHAR(systimestamp,'YYYYMMDD HH:MI:SS') from dual;");
    	  pwrite.println("exit;");
      }
      finally
      {
    	  // Closing the PrintWriter also closes the underlying FileOutputStream. This runs even
    	  // when a loop step throws, leaving a partial script on disk.
    	  if (pwrite != null) 
    	  {
    		  pwrite.flush();
    		  pwrite.close();
    	  }
      }
  }
  
  /**
   * The script has the same shape as the control file copy: one PL/SQL block with recid, stamp and
   * fullname bind variables, bracketed by timestamp selects.
   */
  private static void generateScriptCopyDatafiles(String scriptFileName, StepContext context) throws IOException, InterruptedException, StepExecutionException
  {
	  Vector dfs;
	  String id, oldName, newName;
	  CloneDatabaseAttributes cloneDbAttr = context.getCloneDatabaseAttributes(); 
	  CloneDatabaseFileAttributes cloneDbFileAttr = context.getCloneDatabaseFileAttributes();
      File fileObj = new File(scriptFileName);
      final FileOutputStream fout = new FileOutputStream(fileObj);   
      final PrintWriter pwrite = new PrintWriter(fout, true);

      try
      {
    	  pwrite.println("set echo off;");
    	  pwrite.println("set serveroutput on;");
    	  pwrite.println("select TO_CHAR(systimestamp,'YYYYMMDD HH:MI:SS') from dual;");
    	  
    	  // Reset the datafile copy section of the control file if requested.
    	  if (context.getCloneDatabaseAttributes().resetCtlFileSectionBeforeCopyingDatafiles())
    	  {
        	  // The later switch step switches to every copy record with status 'A', so copy
        	  // records left from earlier runs would be included unless this section is cleared
        	  // first.
        	  pwrite.println("execute sys.dbms_backup_restore.resetCfileSection(dbms_backup_restore.RTYP_DFILE_COPY);");
    	  }
    	  
    	  pwrite.println("variable fullname varchar2(512);");
    	  pwrite.println("variable recid number;");
    	  pwrite.println("variable stamp number;");
    	  // The declare section is emitted only for OMF, because only the OMF branch uses the
    	  // tbsName and omfname locals.
    	  if (cloneDbAttr.getUseOMF())
    	  {
    		  pwrite.println("declare");
    		  pwrite.println("  oracle_version number;");
    		  pwrite.println("  tbsName varchar2(30);");
    		  pwrite.println("  omfname varchar2(512) := NULL;");
    	  }
    	  pwrite.println("begin ");
    	  pwrite.println("  dbms_output.put_line(' ');");
    	  pwrite.println("  dbms_output.put_line(' Copying datafiles... ');");
    	  
    	  dfs = cloneDbFileAttr.m_datafiles; 
    	  for (int i=0;i<dfs.size();i++)
    	  {
    		  // m_ID is the datafile number and is inserted unquoted, as a numeric literal in both
    		  // the query and the COPYDATAFILE call.
    		  id = ((CloneDatafileAttributes)dfs.elementAt(i)).m_ID;
    		  Trace.out( "The datafile ID is " + id );
    		  
    		  if (cloneDbAttr.getUseOMF())
    		  {
    			  // In the OMF branch, the tablespace name is looked up from the file number and
    			  // getOMFFileName generates the copy name. When omfname comes back null, no copy
    			  // is made for that file.
    			  pwrite.println("  SELECT ts.name INTO tbsName FROM V$DATAFILE df, V$TABLESPACE ts WHERE df.file# = " + id + " and df.ts# = ts.ts#;");

    			  pwrite.println("  dbms_backup_restore.getOMFFileName(tbsName, omfname);");
    			  pwrite.println("  IF (omfname is NOT NULL)");
    			  pwrite.println("  THEN");
    			  pwrite.println("    dbms_backup_restore.COPYDATAFILE(" + id + ", omfname, :fullname, :recid, :stamp);");
    			  pwrite.println("  END IF;");
    		  }
    		  else
    		  {
        		  // Without OMF, the target name is taken directly from the clone attributes.
        		  newName = ((CloneDatafileAttributes)dfs.elementAt(i)).getNewName();
        		  Trace.out( "The datafile new name is " + newName );
        		  pwrite.println("  dbms_backup_restore.COPYDATAFILE(" + id + ", '" + newName + "', :fullname, :recid, :stamp);");    			  
    		  }
    		  pwrite.println("  dbms_output.put_line(' Datafile copied: ' || :fullname);");
    		  
    		  // With the delete flag set, each original datafile is removed right after its own
    		  // copy within the same block.
    		  if (context.getCloneDatabaseAttributes().deleteOriginalCopyAfterRMANCopy())
    		  {
    			  oldName = ((CloneDatafileAttributes)dfs.elementAt(i)).getName();
    			  pwrite.println("  dbms_output.put_line(' Deleting the original copy ... ');");
    			  pwrite.println("  dbms_backup_restore.deletefile('" + oldName + "');");
    		  }

    	  }
    	  
    	  pwrite.println("end;");
    	  // The slash executes the PL/SQL block; exit then ends the script session.
    	  pwrite.println("/");
    	  pwrite.println("select TO_CHAR(systimestamp,'YYYYMMDD HH:MI:SS') from dual;");
    	  pwrite.println("exit;");
      }
      finally
      {
    	  if (pwrite != null) 
    	  {
    		  pwrite.flush();
    		  pwrite.close();
    	  }
      }
  }
  
  /**
   * Generate the RMAN script that switches to the datafile copies.
   * 
   * @param scriptFileName
   * @param context
   * @throws IOException
   * @throws InterruptedException
   * @throws StepExecutionException
   */
  private static void generateScriptSwitchDatafiles(String scriptFileName, StepContext context) throws IOException, InterruptedException, StepExecutionException
  {
      // The header lines are written before getSQLEngine runs. If that call fails, the finally
      // block still closes a partial script file.
      File fileObj = new File(scriptFileName);
      final FileOutputStream fout = new FileOutputStream(fileObj);   
      final PrintWriter pwrite = new PrintWriter(fout, true);

      try
      {
    	  pwrite.println("set echo off;");
    	  pwrite.println("set serveroutput on;");
    	  pwrite.println("select TO_CHAR(systimestamp,'YYYYMMDD HH:MI:SS') from dual;");

    	  // get the recid and stamp info
    	  SQLEngine engine = getSQLEngine(context,"MOUNT");
    	  try
    	  {
    		  // Only available copies with a nonzero checkpoint are selected. Each row becomes one
    		  // call; for example, a row ("5", "1122") produces switchToCopy(5, 1122). No rows
    		  // produce a block that only prints its message.
    		  String[][] recidStamp = engine.getResultFromQuery("SELECT recid, stamp FROM v$datafile_copy WHERE status = 'A' and checkpoint_change# > 0;");
    	  
    		  pwrite.println("begin ");
    		  pwrite.println("  dbms_output.put_line(' Switch to datafile copy');");
    		  for (int i=0; i<recidStamp.length; i++)
    		  {
    			  String recid = recidStamp[i][0];
    			  String stamp = recidStamp[i][1];
    			  pwrite.println("  dbms_backup_restore.switchToCopy(" + recid + ", " + stamp + ");");
    		  }
    		  pwrite.println("end;");
    		  pwrite.println("/");
    		  pwrite.println("select TO_CHAR(systimestamp,'YYYYMMDD HH:MI:SS') from dual;");
    		  pwrite.println("exit;");
    	  }
    	  catch ( SQLFatalErrorException e )
    	  {
    		  // A fatal query error becomes StepExecutionException, and the partial script is
    		  // still closed by the finally block.
    		  throw new StepExecutionException( e.getMessage() );
    	  }  
      }
      finally
      {
    	  if (pwrite != null) 
    	  {
    		  pwrite.flush();
    		  pwrite.close();
    	  }
      }
  }
  
  /**
   * Update the new filenames of data files after switching to the datafile
   * copy.
   * 
   * @param context
   * @throws IOException
   * @throws InterruptedException
   * @throws StepExecutionException
   */
  private static void updateDatafileInfo(StepContext context) throws IOException, InterruptedException, StepExecutionException
  {
	  // After switchToCopy, v$datafile reports the copy paths. This method writes those paths back
	  // as the new names in the clone datafile attributes.
	  CloneDatabaseFileAttributes cloneAttr = context.getCloneDatabaseFileAttributes(); 
	  try
	  {
		  SQLEngine engine = getSQLEngine(context,"MOUNT");
		  String[][] fileIdName = engine.getResultFromQuery("SELECT file#, name FROM v$datafile;");
		  CloneDatafileAttributes cloneDbFile;
		  for (int i=0; i<fileIdName.length; i++)
		  {
			  String id = fileIdName[i][0];
			  String name = fileIdName[i][1];
			  
			  // The lookup uses the file number as a string. Rows with no matching attribute entry
			  // are skipped silently, and entries without a row keep their old new name.
			  cloneDbFile = cloneAttr.getDatafileAttributesById(id);
			  if (cloneDbFile != null) 
				  cloneDbFile.setNewName(name);
		  }
	  }
      catch ( SQLFatalErrorException e )
      {
    	  throw new StepExecutionException( e.getMessage() );
      }  
  }
  
  /**
   * This script deletes original database files using RMAN.
   * 
   * @param scriptFileName
   * @param context
   * @throws IOException
   * @throws InterruptedException
   * @throws StepExecutionException
   */
  private static void generateScriptToDeleteDatabaseFiles(String scriptFileName, StepContext context) throws IOException, InterruptedException, StepExecutionException
  {
      // File names come from the control file, so they are read here while mounted.
      // deleteDatabaseFiles then runs the script after restarting NOMOUNT, where this list can no
      // longer be queried.
      File fileObj = new File(scriptFileName);
      final FileOutputStream fout = new FileOutputStream(fileObj);   
      final PrintWriter pwrite = new PrintWriter(fout, true);

      try
      {
    	  SQLEngine engine = getSQLEngine(context,"MOUNT");
    	  pwrite.println("set echo off;");
    	  pwrite.println("set serveroutput on;");
    	  pwrite.println("select TO_CHAR(systimestamp,'YYYYMMDD HH:MI:SS') from dual;");
    	  pwrite.println("begin ");
    	  
    	  // Each name returned becomes one deletefile call. Deletions run in a single block, in
    	  // this order: datafiles, control files, tempfiles, then redo log members.
    	  String[] files = engine.executeQuery("select name FROM v$datafile;");
    	  pwrite.println("  dbms_output.put_line(' Delete datafiles');");
    	  for (int i=0; i<files.length; i++)
    	  {
    		  Trace.out("Datafile to be deleted: " + files[i]);
    		  pwrite.println("  dbms_backup_restore.deletefile('" + files[i] + "');");
    	  }
    	  
    	  files = engine.executeQuery("select name FROM v$controlfile;");
    	  pwrite.println("  dbms_output.put_line(' Delete controlfiles');");
    	  for (int i=0; i<files.length; i++)
    	  {
    		  Trace.out("Controlfile to be deleted: " + files[i]);
    		  pwrite.println("  dbms_backup_restore.deletefile('" + files[i] + "');");
    	  }
    	  
    	  files = engine.executeQuery("select name FROM v$tempfile;");
    	  pwrite.println("  dbms_output.put_line(' Delete tempfiles');");
    	  for (int i=0; i<files.length; i++)
    	  {
    		  Trace.out("Tempfile to be deleted: " + files[i]);
    		  pwrite.println("  dbms_backup_restore.deletefile('" + files[i] + "');");
    	  }
    	  
    	  // v$logfile lists every member of every redo log group under the column member, so all
    	  // members are deleted.
    	  files = engine.executeQuery("select member FROM v$logfile;");
    	  pwrite.println("  dbms_output.put_line(' Delete logfiles');");
    	  for (int i=0; i<files.length; i++)
    	  {
    		  Trace.out("Logfile to be deleted: " + files[i]);
    		  pwrite.println("  dbms_backup_restore.deletefile('" + files[i] + "');");
    	  }
    	  
    	  pwrite.println("end;");
    	  pwrite.println("/");
    	  pwrite.println("select TO_CHAR(systimestamp,'YYYYMMDD HH:MI:SS') from dual;");
    	  pwrite.println("exit;");
      }
      catch ( SQLFatalErrorException e )
      {
    	  // A fatal error from any of the four queries stops generation. It is rethrown as
    	  // StepExecutionException, and the finally block closes the partial file.
    	  throw new StepExecutionException( e.getMessage() );
      }  
      finally
      {
    	  if (pwrite != null) 
    	  {
    		  pwrite.flush();
    		  pwrite.close();
    	  }
      }
  }
}
