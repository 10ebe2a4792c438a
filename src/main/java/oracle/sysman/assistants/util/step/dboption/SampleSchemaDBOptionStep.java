package oracle.sysman.assistants.util.step.dboption;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.UtilResource;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.vbo.vbog.VbogTablespaceAttributes;
import oracle.sysman.vbo.vbog.VbogTablespaceDatafileAttributes;

/**
 * <code>SampleSchemaDBOptionStep</code> class is responsible
 * for installing sample schema on the database
 */
public final class SampleSchemaDBOptionStep extends DBOptionStep
{
  // Progress unit for executeImpl(). Internal progress value is diveded by
  // this unit in order to calculate overall progress
  private static final int PROGRESS_UNIT = 300;

  // Fatals errors that should be reported in case they will occur during execution of this step
  private static final String[] FATAL_ERRORS = { };

  // Ignorable errors that could be encountered during execute(). This
  // constant is used by SQLPlus engine.
  private static final String[] IGNORABLE_ERRORS = { };

  // Name of the file that should hold logging information
  // for SQL Engine based on this object
  private static final String LOG_FILE_NAME = "sampleSchema.log";

  private static final String TEMPLATES_FOLDER = "assistants"+CommonAttributes.FILE_SEPARATOR+
                                                 "dbca"+CommonAttributes.FILE_SEPARATOR+
                                                 "templates" ;

  public static final String DATAFILE_SIZE = "130";


  /**
   * <code>SampleSchemaDBOptionStep</code> constructor
   */
  public SampleSchemaDBOptionStep()
  {
    super(StepID.SAMPLE_SCHEMA, StepID.getString("SAMPLE_SCHEMA_NAME"),
          StepID.getString("SAMPLE_SCHEMA_OPR_NAME"), PROGRESS_UNIT, FATAL_ERRORS,
          IGNORABLE_ERRORS);
  }

  /**
   * <code>executeImpl</code> method runs all
   * jobs necessary to install the sample schema.
   *
   * @throws StepExecutionException if fatal error occurs during execution of this step
   * @throws InterruptedException in case step is interrupted while being running.
   *
   */
  protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
  {
    try
     {
      // Get common attributes
      CommonAttributes  comnAtr      = context.getCommonAttributes();
      // Obtain interface to step SQL Engine
      StepSQLInterface  engine       = context.getStepSQLInterface();
      // Get Oracle Home
      String            home         = comnAtr.getOracleHome();
      //Check its option tablespace exists
      String tablespaceName=context.getStorageAtributes().getOptionTablespaceName(this.getID());
      if(tablespaceName==null)
      {
          //Option Tablespace is not created so something wrong with earlier option, throw fatal error
        ResourceBundle msgBundle = (UtilResource.getUtilResource()).getMessageResource();
        Object[] values = { getName() };
        throw new SQLFatalErrorException (MessageFormat.format(msgBundle.getString(
                                          "OPTION_TABLESPACE_NOT_FOUND"), values)) ;
      }

      // Set the name of step log file for sql engine
      engine.setSqlStepLogging(getStepLogFileName());

      // Obtain error handler.
      StepErrorHandler errHandler = context.getStepErrorHandler();
      errHandler.setErrorListener(this);
      engine.setSQLErrorHandler(errHandler);

      // connect as system
      engine.connect("SYSTEM",comnAtr.getPassword("SYSTEM"));
      engine.setEchoOn();
      // Set spooling to the step log file, so instance configuration process
      // can be traced
      engine.setSpool(getStepLogFile());

      String tempTablespace=context.getATempTablespace();
      if(tempTablespace==null)
        tempTablespace="SYSTEM";

      // Run mksample.sql
      String scriptCommand =
                         home + CommonAttributes.FILE_SEPARATOR +
                         "demo"      + CommonAttributes.FILE_SEPARATOR +
                         "schema"    + CommonAttributes.FILE_SEPARATOR +
                         "mksample.sql" + " " +
                         comnAtr.getPassword("SYSTEM") + " " + comnAtr.getPassword("SYS") + " " +
                         comnAtr.getPassword("HR") + " " + comnAtr.getPassword("OE") + " " +
                         comnAtr.getPassword("PM") + " " + comnAtr.getPassword("IX") + " " +
                         comnAtr.getPassword("SH") + " " + comnAtr.getPassword("BI") + " " +
                         tablespaceName + " " + tempTablespace + " " + context.getLoggingFolder() +
                         CommonAttributes.FILE_SEPARATOR;

        engine.executeScript(scriptCommand);
        engine.spoolOff();
   }
   catch (IOException e)
   {
       System.out.println("ERROR :" + e);

       // Wrap fatal error into StepExecutionException
       throw new StepExecutionException(e.getMessage());
   }
  catch (SQLFatalErrorException e)
   {
       System.out.println("ERROR :" + e);

       // Wrap fatal error into StepExecutionException
       throw new StepExecutionException(e.getMessage()) ;
   }

  }

  public void undo() throws StepExecutionException
  {
    // Nothing to do on undo
  }

  /**
   * Is this option feasible?
   *
   * @param oracleHome OracleHome that should contain mksample.sql
   */
  public boolean feasible(OracleHome oracleHome)
  {
    // Construct full path to mksample.sql
    String sqlScript = oracleHome.getHome() + CommonAttributes.FILE_SEPARATOR + "demo" +
          CommonAttributes.FILE_SEPARATOR + "schema" + CommonAttributes.FILE_SEPARATOR +
          "mksample.sql";

    File installFile = new File(sqlScript);

    return installFile.exists();
  }

  /**
   * This method returns the file name of the file that should contain log information
   * of this step during it's execution.
   *
   * @return the file name that should be used to log information about
   *          this step's execution. This method may return <code>null</code>
   *          in case this step does not need a separate file to log information.
   */
  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }

  /**
   The code from the
   * caller (like oui detection module) needs to detect that the option exists.
   *
   * @return String that when
   *         executed, will give us a detection of the option on the database
   */
  public String generateDetectOption()
  {
   return "select count(*) from DBA_USERS " +
          " where USERNAME IN ('HR', 'PM', 'QS', 'SH', 'OE')" ;
  }

    public VbogTablespaceAttributes createDefaultTablespace()
    {
        VbogTablespaceAttributes tablespaceAttr = new VbogTablespaceAttributes();
        tablespaceAttr.name="EXAMPLE";
        tablespaceAttr.bOnline = true ;
        tablespaceAttr.bReadOnly = false ;
        tablespaceAttr.bTemp = false ;
        tablespaceAttr.bLocal = true ;
        tablespaceAttr.allocation = 1 ;
        tablespaceAttr.uniAllocSize = -1 ;
        tablespaceAttr.uniAllocSizeUnit = 2 ;
        tablespaceAttr.initSize = 64 ;
        tablespaceAttr.initSizeUnit = 2 ;
        tablespaceAttr.increment = 64 ;
        tablespaceAttr.incrementUnit = 2 ;
        tablespaceAttr.incrementPercent = 50 ;
        tablespaceAttr.minExtends = 1 ;
        tablespaceAttr.maxExtends = 4096 ;
        tablespaceAttr.minExtentSize = 64 ;
        tablespaceAttr.minExtentSizeUnit = 2 ;
        tablespaceAttr.logging = true ;
        tablespaceAttr.recoverable = false ;
        tablespaceAttr.maxFreeSpace = 0 ;

        //Add the datafile also....
        VbogTablespaceDatafileAttributes datafile = new VbogTablespaceDatafileAttributes() ;
        datafile.name = CommonAttributes.getVariableWithMarkers("ORACLE_BASE")+ CommonAttributes.FILE_SEPARATOR+
                        "oradata"+CommonAttributes.FILE_SEPARATOR+
                        CommonAttributes.getVariableWithMarkers("DB_UNIQUE_NAME")+ CommonAttributes.FILE_SEPARATOR+
                        "example01.dbf" ;
        datafile.bTemp = false ;
        datafile.bOnline = true ;
        datafile.size = 150 ;
        datafile.sizeUnit = 4 ;
        datafile.bReuse = true ;
        datafile.bAutoExtend = true ;
        datafile.increment = 640 ;
        datafile.incrementUnit = 2 ;
        datafile.maxSize = -1 ;
        datafile.maxSizeUnit = 2 ;
        datafile.tablespace = tablespaceAttr.name ;
        tablespaceAttr.datafilesList.addElement(datafile) ;

        return tablespaceAttr ;
    }

    public boolean needsTablespace()
    {
        return true ;
    }

    public String getTablespaceNameSQLQuery()
    {
        return "select DEFAULT_TABLESPACE from dba_users where USERNAME IN ('HR', 'OE', 'PM', 'SH', 'IX', 'BI')" ;
    }

    public String[] getReqdUsernames()
    {
        String[]  reqdUsers = new String[1];
        reqdUsers[0] = "SYSTEM";
        return reqdUsers;
    }

    public String[] getCreatedUsernames()
    {
        String[]  reqdUsers = new String[6];
        reqdUsers[0] = "HR";
        reqdUsers[1] = "OE";
        reqdUsers[2] = "PM";
        reqdUsers[3] = "IX";
        reqdUsers[4] = "SH";
        reqdUsers[5] = "BI";

        return reqdUsers;
    }

    public StepID[] getDependents()
    {
        StepID[] ids = new StepID[4] ;
        ids[0] = StepID.JSERVER ;
        ids[1] = StepID.IMEDIA ;
        ids[2] = StepID.XDB_PROTOCOLS;
        ids[3] = StepID.SPATIAL;
        return ids ;
    }

    //Over riding the default methods to give appropriate default tablespace names.
    public String getDefaultTablespaceName()
    {
      return "EXAMPLE";
    }

    public String getDefaultDatafileName()
    {
      return "example01.dbf";
    }
    //Checks that the files needed to plug in the sample schema exist
    public boolean isTransportable(String oracleHome)
    {
        String script = oracleHome+CommonAttributes.FILE_SEPARATOR+
                        TEMPLATES_FOLDER+CommonAttributes.FILE_SEPARATOR+
                        "example.dmp" ;

        File dumpFile = new File(script);

        script = oracleHome+CommonAttributes.FILE_SEPARATOR+
                 TEMPLATES_FOLDER+CommonAttributes.FILE_SEPARATOR+
                 "example01.dfb" ;

        File dataFile = new File(script);

        script = oracleHome+CommonAttributes.FILE_SEPARATOR+
                 "demo"+CommonAttributes.FILE_SEPARATOR+"schema"+
                 CommonAttributes.FILE_SEPARATOR+"mkplug.sql" ;

        File plugFile = new File(script);

        //if all three exist
        return (dumpFile.exists() && dataFile.exists() && plugFile.exists());
    }
}
