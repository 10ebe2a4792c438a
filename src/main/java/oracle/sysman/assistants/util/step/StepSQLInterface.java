/*
 * Extends the SQL engine contract with a hook that sets up step logging for a named script.
 */
package oracle.sysman.assistants.util.step;

import java.io.IOException;

import oracle.sysman.assistants.util.sqlEngine.SQLInterface;

public interface StepSQLInterface extends SQLInterface
{
  public void setSqlStepLogging(String scriptName) throws IOException;
}
