/*
 * Provides the StepContext for rconfig steps bound to one Instance. It takes the Oracle home from
 * the instance and, with a node list, records the nodes and uses the first as the local node. The
 * SQL engine is fetched lazily and cached, and resetStepSQLInterface shuts it down and fetches a
 * new one. Messages are only traced and answered with 1, so nothing waits on a user.
 */
package oracle.sysman.assistants.rconfig.engine;

import java.io.IOException;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.util.Log;
import oracle.sysman.assistants.util.DatabaseValidator;
import oracle.sysman.assistants.util.MessageHandler;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepCreationException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public class Context extends StepContext
{
  StepSQLInterface _sqlInterface = null;
  private Instance _instance = null;

  public Context(Instance instance, String[] nodeList)
  {
    super(instance.getOraHome().getHome());
    CommonOPSAttributes opsAttr = m_commonAttr.getOPSAttributes();
    opsAttr.setNodeNames(nodeList);
    // The first node becomes the local node, so nodeList must hold at least one entry or this line
    // throws.
    opsAttr.setLocalNodeName(nodeList[0]);
    _instance = instance;
  }

  public Context(Instance instance)
  {
    super(instance.getOraHome().getHome());
    _instance = instance;
  }

  /**
   * Methods from parents
   */
  public String getScriptName()
  {
    return null;
  }

  public String getLoggingFolder()
  {
    return Log.getLoggingFolder();
  }

  public MessageHandler getMessageHandler()
  {
    // A new handler is created on each call.
    return new RConfigMessageHandler();
  }

  public DatabaseValidator getDatabaseValidator()
  {
    return null;
  }

  public oracle.sysman.assistants.util.step.Step[] getSteps() throws StepCreationException
  {
    return null;
  }

  public StepSQLInterface getStepSQLInterface() throws IOException
  {
    // The engine is fetched only on first use and reused afterwards. A SQLFatalErrorException is
    // turned into an IOException that keeps only its message.
    if (_sqlInterface == null)
    {
      try
      {
        _sqlInterface = _instance.getSQLEngine();
      }
      catch (SQLFatalErrorException se)
      {
        Trace.out(se);
        throw new IOException(se.getMessage());
      }
    }

    return _sqlInterface;
  }

  public void resetStepSQLInterface() throws IOException
  {

    // An IOException from shutting down the old engine is ignored, so a new engine is always
    // requested.
    if (_sqlInterface != null)
    {
      try
      {
        // call done - shuts down sqlengine - constructs another one
        _sqlInterface.done();
      }
      catch (IOException ie)
      {
      }
    }
    try
    {
      _sqlInterface = _instance.getSQLEngine();
    }
    catch (SQLFatalErrorException se)
    {
      Trace.out(se);
      throw new IOException(se.getMessage());
    }
  }

  public class RConfigMessageHandler extends MessageHandler
  {
    public RConfigMessageHandler()
    {
      super("");
    }

    /**
     * Every message gets choice 1 whatever the options and default, and the text goes only to the
     * trace.
     */
    public int showMessage(String error, String subTitle, int messageType, int msgChoice, int defChoice)
    {
      Trace.out("ShowMessage=" + error);
      return 1;
    }

  }
}
