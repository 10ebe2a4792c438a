/*
 * Installs the .NET extensions by running rdbms/admin/dbmsclr.plb from the Oracle home over a
 * SYSDBA connection, with echo and spooling to netExtensions.log. feasible checks that this script
 * exists. The detect query counts VALID objects named DBMS_CLR in all_objects. The option needs no
 * tablespace, and undo does nothing.
 */
package oracle.sysman.assistants.util.step.dboption;

import java.io.File;
import java.io.IOException;

import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public final class NETExtensionsOptionStep extends DBOptionStep
{

  private final static int    PROGRESS_UNIT     = 100;



  /**
   * Both error lists are empty, so no ORA codes are treated specially by the base class.
   */
  private final static String[] FATAL_ERRORS    = new String[0];

  private final static String[] IGNORABLE_ERRORS = new String[0];

  private final static String LOG_FILE_NAME = "netExtensions.log";


  public NETExtensionsOptionStep()
  {
    super(StepID.NET_EXTENSIONS , StepID.getString("NET_EXTENSIONS_NAME"),
          StepID.getString("NET_EXTENSIONS_OPR_NAME"), PROGRESS_UNIT,
          FATAL_ERRORS, IGNORABLE_ERRORS);
  }


  protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
  {
    try
    {
      CommonAttributes comnAtr = context.getCommonAttributes();
      String home = comnAtr.getOracleHome();

      StepSQLInterface engine = context.getStepSQLInterface();
      engine.setSqlStepLogging(getStepLogFileName());
        
      StepErrorHandler errHandler = context.getStepErrorHandler();
      // The step registers as the error listener before the connection is made.
      errHandler.setErrorListener(this);
      engine.setSQLErrorHandler(errHandler);
      engine.connect(CommonAttributes.SYSDBA_USER_NAME, comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA"); 
      engine.setEchoOn();
      engine.setSpool(getStepLogFile());



      // The single script is the whole install. No progressByPercentage call is made during this
      // step.
      engine.executeScript(home + CommonAttributes.FILE_SEPARATOR + "rdbms" +
                           CommonAttributes.FILE_SEPARATOR + "admin" +
                           CommonAttributes.FILE_SEPARATOR + "dbmsclr.plb");


      engine.spoolOff();
    }
    catch (SQLFatalErrorException e)
    {
      // Only the message survives the conversion to StepExecutionException.
      throw new StepExecutionException(e.getMessage());
    }
    catch (IOException e)
    {
      throw new StepExecutionException(e.getMessage());
    }
  }


  public void undo() throws StepExecutionException
  {

  }

  public boolean feasible(OracleHome oh)
  {
    // Checks for the same dbmsclr.plb path that executeImpl runs.
    String sqlScript = oh.getHome() + CommonAttributes.FILE_SEPARATOR + "rdbms" +
    CommonAttributes.FILE_SEPARATOR + "admin" + CommonAttributes.FILE_SEPARATOR +
    "dbmsclr.plb";
    File installFile = new File(sqlScript);
    return installFile.exists();
  }

  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }

  public String generateDetectOption()
  {
    // Only VALID DBMS_CLR objects count, so a failed or invalid install reads as absent.
    String outputString = "Select count(*) from all_objects where object_name = 'DBMS_CLR' and status='VALID'";
    return outputString;
  }

  public boolean needsTablespace()
  {
    // Unlike the other steps here, this option asks for no tablespace, so it does not override
    // getTablespaceNameSQLQuery.
    return false;
  }

}
