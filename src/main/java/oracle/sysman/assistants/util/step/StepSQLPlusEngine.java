/*
 * Adapts SQLPlusEngine to StepSQLInterface so it can be used where a step SQL engine is expected,
 * with a logging hook that does nothing. The two-argument constructor passes false for
 * needRemoteConn.
 */
package oracle.sysman.assistants.util.step;

import java.io.IOException;

import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.sqlEngine.SQLPlusEngine;

public class StepSQLPlusEngine extends SQLPlusEngine implements StepSQLInterface
{

  public StepSQLPlusEngine(OracleHome home, String sid) throws IOException
  {
    this(home, sid, false);
  }

  /**
   * The second argument is taken as either a SID or a connect string, and the parent engine
   * receives it unchanged.
   */
  public StepSQLPlusEngine(OracleHome home, String sidOrConnectString, boolean needRemoteConn)
      throws IOException
  {
    super(home, sidOrConnectString, needRemoteConn);
  }


  public void setSqlStepLogging(String scriptName) throws IOException
  {
    // Do Nothing since we have a logging script

    }
}
