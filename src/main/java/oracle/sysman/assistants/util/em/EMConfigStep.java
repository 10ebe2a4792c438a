/*
 * Carries out the EM configuration step. It connects as SYSDBA and, when EM configuration is
 * selected, sets and unlocks the SYSMAN and DBSNMP accounts that have a password. It then runs
 * EMConfiguration and turns any error text it reports into a StepExecutionException. SQL fatal
 * errors and I/O errors are traced and rethrown as step failures.
 */
package oracle.sysman.assistants.util.em;

import java.io.IOException;
import java.util.ResourceBundle;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.UtilResource;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.BasicStep;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * 	
 * This class is responsible for configuring EM to use new instance or database
 * 
 **/
public class EMConfigStep extends BasicStep
{ 
  protected static final int PROGRESS_UNIT = 50;
  private static final String LOG_FILE_NAME = "emConfig.log";
  private static final String EMCA_SCRIPT = "emca";

  public EMConfigStep ()
  {
    super(StepID.EM_CONFIG);
  }
    
  protected void executeImpl(StepContext context)
                                   throws StepExecutionException, 
                                          InterruptedException
  {                                                
        ResourceBundle rbundle      = UtilResource.getUtilResource().getMessageResource();
    try
    {
      CommonAttributes    comnAttr        = context.getCommonAttributes();
      StepSQLInterface    engine          = context.getStepSQLInterface();
      StepErrorHandler    errHandler      = context.getStepErrorHandler();

      // The handler reports to this step and is installed before connecting, so errors from the
      // connect and from the alter statements reach it.
      errHandler.setErrorListener(this);
      engine.setSQLErrorHandler(errHandler);
      engine.connect(CommonAttributes.SYSDBA_USER_NAME,comnAttr.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
      if(comnAttr.isEMConfigSelected())
      {
        // A null password leaves that account untouched. A given password is placed inside double
        // quotes in the statement.
        if(comnAttr.getPassword(CommonAttributes.SYSMAN_USER_NAME) != null)
          engine.executeSql("alter user "+ CommonAttributes.SYSMAN_USER_NAME + " identified by \"" + comnAttr.getPassword(CommonAttributes.SYSMAN_USER_NAME)+"\" account unlock");
        if(comnAttr.getPassword(CommonAttributes.DBSNMP_USER_NAME) != null)
          engine.executeSql("alter user "+ CommonAttributes.DBSNMP_USER_NAME + " identified by \"" + comnAttr.getPassword(CommonAttributes.DBSNMP_USER_NAME)+"\" account unlock");
      }

      // Run the EM configuration; an error not marked as a configuration failure is only a warning
      EMConfiguration emConfig = new EMConfiguration(context);
      emConfig.run();
      if(emConfig.getEMConfigError() != null)
      {
         // The configuration's error text becomes the exception message.
         StepExecutionException e = new StepExecutionException(emConfig.getEMConfigError());
         // For example, a message that contains the EM_CONFIG_FAILURE text stays a hard error,
         // while any other message is only a warning.
         if (emConfig.getEMConfigError().indexOf(rbundle.getString("EM_CONFIG_FAILURE")) == -1)
              e.setIsWarning(true);
            throw e;
      }
    }
    catch(SQLFatalErrorException e)
    {
      // The stack trace is traced here because the new exception carries only the message.
      Trace.out(e);
      throw new StepExecutionException(e.getMessage());
    }
    catch(IOException e)
    {
      Trace.out(e);
      throw new StepExecutionException(e.getMessage());
    }
  }

  public String getStepLogFileName()
  {
      return LOG_FILE_NAME;
  }

}
