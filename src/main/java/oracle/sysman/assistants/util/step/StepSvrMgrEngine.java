/*
 * Wraps ServerManagerEngine as a StepSQLInterface whose setSqlStepLogging does nothing and never
 * throws.
 */
package oracle.sysman.assistants.util.step;

import java.io.IOException;

import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.sqlEngine.ServerManagerEngine;

public class StepSvrMgrEngine extends ServerManagerEngine implements StepSQLInterface
{

  public StepSvrMgrEngine(OracleHome home, String sid) throws IOException
  {
    // The parent constructor expects the SID before the home, the reverse of this constructor's
    // parameters.
    super(sid, home);

  }

  public void setSqlStepLogging(String scriptName) throws IOException
  {
    // Do Nothing since we have a logging script

  }

}
