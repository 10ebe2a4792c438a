package oracle.sysman.assistants.util.step.dboption;

import java.io.File;
import java.io.IOException;

import oracle.ewt.lwAWT.LWComponent;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.OLSConfigPanel;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.initParam.InitParameterFile;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.BasicStep;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepFactory;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * This is the step that runs the script $ORACLE_HOME/rdbms/admin/catols.sql.
 * This installs label security.
 * 
 */
public final class OMSOptionStep extends DBOptionStep
{
  // The progress units for this step
  private static final int PROGRESS_UNIT = 200;

  // error messages that we consider fatal during this step
  private static final String[] FATAL_ERRORS = new String[]{};

  // error messages that are acceptable and need not be reported
  private static final String[] IGNORABLE_ERRORS = new String[]{};

  // name of the log file
  private static final String LOG_FILE_NAME = "labelSecurity.log";

  /**
   * Constructor that takes the step ID and identification information.
   */
  public OMSOptionStep()
  {
    super(
        StepID.OMS,
        StepID.getString("OMS_NAME"),
        StepID.getString("OMS_OPR_NAME"),
        PROGRESS_UNIT,
        FATAL_ERRORS,
        IGNORABLE_ERRORS);

        // This marks the step as needing the database restarted after install.
        setBounceDBAfterInstall(true);

  }

  /**
   * Executes the step.
   * 1. Makes a connection to the database
   * 2. Gets reference to type of engine
   * 3. Executes the label security install script
   * 4. Restarts the database
   * 
   * @param context
   * @throws oracle.sysman.assistants.util.step.StepExecutionException
   */
  protected void executeImpl(StepContext context)
      throws StepExecutionException, InterruptedException
  {

    try
    {

      // get the context
      CommonAttributes comnAtr = context.getCommonAttributes();

      // Get the oracle home path
      String home = comnAtr.getOracleHome();

      // Get reference to the sql interface
      StepSQLInterface engine = context.getStepSQLInterface();

      // set the step log
      engine.setSqlStepLogging(getStepLogFileName());

      boolean bOLSWithOID = false;

      // connect to the database as SYSDBA
      StepErrorHandler errHandler = context.getStepErrorHandler();
      // The error listener and handler are set before the first connect, so connect failures are
      // reported through this step. These are checked against its empty fatal and ignorable lists.
      errHandler.setErrorListener(this);
      engine.setSQLErrorHandler(errHandler);
      engine.connect(
          CommonAttributes.SYSDBA_USER_NAME,
          comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME),
          "SYSDBA");

      // Echo is turned on so that the script's statements appear in the spooled step log.
      engine.setEchoOn();
      // make the SQL * plus engine spool our location of interrest
      engine.setSpool(getStepLogFile());

      // The init parameter file is read here because both startup paths below may need its name.
      InitParameterFile iFile = (context.getInitParamAttributes()).getInitParameterFile();

      // True when the directory registration state differs from the selection and OLS is to be
      // configured with OID. This is the same test isCustomizable makes, plus isConfigureOLSOID.
      // For example, registered=true, selected=false and configure=true gives true, so catolsd.sql
      // runs instead of catols.sql.
      bOLSWithOID = (!context.isDSRegistered() && context.isDSRegistrationSelected() && context.isConfigureOLSOID());

      // check if OLS needs to be reconfigured w/ OID
      bOLSWithOID = (bOLSWithOID) || ((context.isDSRegistered() && !context.isDSRegistrationSelected()) && context.isConfigureOLSOID());

      // Execute the label security install script
    if(bOLSWithOID)
      engine.executeScript(home + CommonAttributes.FILE_SEPARATOR +
                "rdbms" + CommonAttributes.FILE_SEPARATOR +
                "admin" + CommonAttributes.FILE_SEPARATOR +
                "catolsd.sql ");
      else
      engine.executeScript(home + CommonAttributes.FILE_SEPARATOR +
           "rdbms" + CommonAttributes.FILE_SEPARATOR +
           "admin" + CommonAttributes.FILE_SEPARATOR +
           "catols.sql ");

      // Half the progress is reported here. The other 50 goes to the OLS OID config step, and only
      // on the non-ADD/SCRIPT path when bOLSWithOID holds.
      progressByPercentage(50);

      // reconnect as SYSDBA
      engine.connect(
          CommonAttributes.SYSDBA_USER_NAME,
          comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME),
          "SYSDBA");

      // ADD and SCRIPT operations always start with this context's pfile, even if an spfile is in
      // use.
      if (context.getContextOperation() == StepContext.ADD || context.getContextOperation() == StepContext.SCRIPT)
      {
        // start up with the init parameter file of this context
        engine.startup(
            "pfile=\"" + iFile.getName() + "\"");
      }
      else
      {
        if(context.getInitParamAttributes().useSPFile())
            engine.startup();
        else
            engine.startup(
                "pfile=\"" + iFile.getName() + "\"");

        // The OID config step runs only after the database has been started again, and never for
        // ADD or SCRIPT operations.
        if(bOLSWithOID)
        {
            BasicStep preStep = StepFactory.getBasicStep(StepID.OLS_OID_CONFIG);
            callStep(preStep, context, 50);
        }
      }


      engine.spoolOff();
    }
    catch (SQLFatalErrorException e)
    {
      // Both exception types are traced and then rethrown with only their message. The original
      // exception is not attached as the cause.
      Trace.out(e);
      throw new StepExecutionException(e.getMessage());
    }
    catch (IOException e)
    {
      Trace.out(e);
      throw new StepExecutionException(e.getMessage());
    }

  }

  /**
   * undo
   * 
   * @throws oracle.sysman.assistants.util.step.StepExecutionException
   * 
   */
  public void undo() throws StepExecutionException
  {
  }

  /**
   * feasible
   * 
   * @param oracleHome
   * 
   */
  public boolean feasible(OracleHome oracleHome)
  {

    // fully qualified name of the file
    String sqlScript =
                oracleHome.getHome() + CommonAttributes.FILE_SEPARATOR + "rdbms" + CommonAttributes.FILE_SEPARATOR + "admin" +
                CommonAttributes.FILE_SEPARATOR + "catols.sql";
    File installFile = new File(sqlScript);
    // first check if this file exists and then check if we are configured to have label security.
    return installFile.exists() && oracleHome.isLabelSecurityOn();
  }

  /**
   * getStepLogFileName
   * 
   * @return LOG_FILE_NAME
   * 
   */
  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }

  /**
   * generateDetectOption
   * 
   * @return the SQL query detecting label security
   * 
   */
  public String generateDetectOption()
  {
    String outputString;

    // The query returns a single row holding the number of LBACSYS accounts.
    outputString = "select count(*) from dba_users where username='LBACSYS'";

    return outputString;
  }

  /**
   * isCustomizable
   * @param context
   * 
   * @return true if the directory registration is being changed
   * 
   */
  public boolean isCustomizable(StepContext context)
  {

    // This is true exactly when the registered state and the selected state differ, in either
    // direction.
    if ((!context.isDSRegistered() && context.isDSRegistrationSelected()) ||
         (context.isDSRegistered() && !context.isDSRegistrationSelected()))
      return true;
    else
      return false;
  }

  /**
   * getCustomContent
   * @param context
   * 
   * @return the OLS configuration panel
   * 
   */
  public LWComponent getCustomContent(StepContext context)
  {
      // Panel to configure OLS w/ OID.
      return new OLSConfigPanel(context);
  }

}
