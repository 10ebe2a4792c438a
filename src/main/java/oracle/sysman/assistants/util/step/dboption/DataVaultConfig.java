/*
 * Runs the Data Vault deployment as a Runnable so it can execute on a separate thread. run()
 * builds a 21-entry, command-line style argument array from the step context, creates a
 * DvcaSession from it and executes a DeployDVATask. Any exception is caught and its message
 * stored; the caller reads it through getDVConfigError once the run is done.
 */
package oracle.sysman.assistants.util.step.dboption;

import oracle.ops.mgmt.trace.Trace;
import oracle.security.datval.dvca.DvcaSession;
import oracle.security.datval.dvca.backend.DeployDVATask;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.step.StepContext;

/**
 * DataVaultConfig  calls DVCA api for configuration of DataVault web application  to run in a separated threading
 * <P>
 */

public class DataVaultConfig implements Runnable
{
  private StepContext m_context = null;
  /**
   * Holds the caught exception's message; it stays null after a failure whose exception has no
   * message.
   */
  private String m_error = null;
  public DataVaultConfig(StepContext context)
  {
    m_context = context;
    
  }
  
  
  public void run()
  {
    try
    {
      CommonAttributes comnAttr = m_context.getCommonAttributes();
      
      // Flag/value pairs fill indexes 0-19 and the lone -nodecrypt flag fills index 20, hence the
      // length of 21.
      String[] argList = new String[21];
      
      argList[0] = "-jdbc_str";
      // OCI JDBC URL built from the database service name.
      argList[1] = "jdbc:oracle:oci:@" + m_context.getInitParamAttributes().getDBServiceName();
      argList[2] = "-sys_passwd";
      argList[3] = comnAttr.getDVOwnerPassword();
      argList[4] = "-owner_account";
      argList[5] = comnAttr.getDVOwnerName();
      argList[6] = "-owner_passwd";
      argList[7] = comnAttr.getDVOwnerPassword();
      argList[8] = "-acctmgr_account";
      argList[9] = comnAttr.getDVAcctMgrName();
      argList[10] = "-acctmgr_passwd";
      argList[11] = comnAttr.getDVAcctMgrPassword();
      argList[12] = "-logfile";
      argList[13] = m_context.getLoggingFolder() + CommonAttributes.FILE_SEPARATOR + "dvca.log";
      argList[14] = "-oh";
      argList[15] = comnAttr.getOracleHome();
      argList[16] = "-instance";
      // The cast requires the context's SQL interface to be a SQLEngine; otherwise the
      // ClassCastException is caught below and recorded as the error.
      String sid =  ((SQLEngine) m_context.getStepSQLInterface()).getSID();
      Trace.out("get local SID from SQLEngine: " + sid);
      argList[17] = sid;
      argList[18] = "-dbuniquename";
      argList[19] = m_context.getInitParamAttributes().getDBUniqueName();
      argList[20] = "-nodecrypt";
      
      DvcaSession dvcaSession = new DvcaSession(argList);      
      DeployDVATask dvTask = new DeployDVATask(dvcaSession);
      // Cleared before executing so a later successful run leaves no earlier error behind.
      m_error = null;
      dvTask.executeTask();
    }
    catch (Exception e)
    {
      m_error = e.getMessage();
      Trace.out("exception in deploying data vault web app " + e.getMessage());
      Trace.out(e);
    }
  }
  
  public String getDVConfigError()
  {
    return m_error;
  }
}
