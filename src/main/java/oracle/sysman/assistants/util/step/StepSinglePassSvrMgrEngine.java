/*
 * Wraps SinglePassServerManagerEngine as a StepSQLInterface whose setSqlStepLogging does nothing.
 */
package oracle.sysman.assistants.util.step;

import java.io.IOException;

import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.sqlEngine.SinglePassServerManagerEngine;

public class StepSinglePassSvrMgrEngine extends SinglePassServerManagerEngine implements StepSQLInterface
{

  public StepSinglePassSvrMgrEngine(OracleHome home, String sid) throws IOException
  {
    // The parent constructor takes its arguments in the reverse order, with the SID first and the
    // home second.
    super(sid, home);
  }

  public void setSqlStepLogging(String scriptName) throws IOException
  {
    // Do Nothing since we have a logging script

  }
}
