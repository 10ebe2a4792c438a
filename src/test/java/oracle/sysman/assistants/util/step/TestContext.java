/*
 * Gives the steps a StepContext over a given home and records what they report instead of showing
 * it. Each message goes to m_messages and is answered with its default choice, so a run never
 * waits for input. progress adds to m_done against the m_total given by setTotal.
 * getStepSQLInterface opens a session on the SID on first use and returns it until
 * resetStepSQLInterface ends it; the remaining progressor calls do nothing.
 */
package oracle.sysman.assistants.util.step;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.assistants.util.DatabaseValidator;
import oracle.sysman.assistants.util.MessageHandler;
import oracle.sysman.assistants.util.attributes.CommonAttributes;

/**
 * A step context as an assistant makes one for tests: the given steps, the log folder beside
 * the home, the messages kept (default choice taken), one SQL*Plus session, and its own
 * progressor. It runs on the database orcl (SID as given, SYS password "pw").
 */
public class TestContext extends StepContext implements StepProgressor
{
  /**
   * getSteps asks StepFactory for these IDs on each call, in the order given.
   */
  private final StepID[] m_ids;
  public final List<String> m_messages = new ArrayList<String>();
  public int m_total, m_done;
  private StepSQLInterface m_sql;

  public TestContext(String home, String sid, String gdbName, StepID... ids)
  {
    super(home);
    m_ids = ids;
    CommonAttributes attrs = getCommonAttributes();
    attrs.setSID(sid);
    attrs.setPassword("SYS", "pw");
    attrs.setGDBName(gdbName);
    // The database name stays orcl whatever SID is passed, so cluster tests with SID orcl1 still
    // work on database orcl.
    getInitParamAttributes().setDBName("orcl");
    // The log folder is derived from the home as home/../log on each call, and is created here so
    // steps can write their logs before anything else makes it.
    new File(getLoggingFolder()).mkdirs();
  }

  public String getScriptName() { return getLoggingFolder() + "/script.sql"; }
  public String getLoggingFolder() { return new File(getOracleHome(), "../log").getPath(); }
  /**
   * No validator is supplied; the context returns null.
   */
  public DatabaseValidator getDatabaseValidator() { return null; }
  public Step[] getSteps() throws StepCreationException { return StepFactory.getSteps(m_ids); }

  public MessageHandler getMessageHandler()
  {
    return new MessageHandler("test")
    {
      public int showMessage(String error, String subtitle, int type, int choice, int defChoice)
      {
        m_messages.add(error);
        return defChoice;
      }
    };
  }

  public StepSQLInterface getStepSQLInterface() throws IOException
  {
    if (m_sql == null)
      m_sql = createStepSQLInterface(getCommonAttributes().getSID(), false);
    return m_sql;
  }

  public void resetStepSQLInterface() throws IOException
  {
    // Ending the session and clearing the field lets the next getStepSQLInterface open a fresh
    // one, for example after a step restarted the database.
    if (m_sql != null)
      m_sql.done();
    m_sql = null;
  }

  public void progress(int units) { m_done += units; }
  public void setTotal(int total) { m_total = total; }
  public void setOperationName(String name) {}
  public void setOperationMessage(String message) {}
  public void setSteps(String[] steps) {}
  public void progressToNextStep(boolean skipped) {}
  public void startProgressor() {}
  public void endProgressor() {}
  public void setProgressDone(boolean done) {}
}
