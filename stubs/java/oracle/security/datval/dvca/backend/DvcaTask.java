/*
 * Stand-in for the common part of Oracle Database Vault's configuration assistant tasks, not
 * available here: each keeps what it did in datavault.properties of the stand-in state folder
 * and appends it to the session's -logfile.
 */
package oracle.security.datval.dvca.backend;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Properties;

import oracle.security.datval.dvca.DvcaSession;
import oracle.standin.State;

abstract class DvcaTask
{
  protected final DvcaSession m_session;

  DvcaTask(DvcaSession session)
  {
    m_session = session;
  }

  protected void record(String key, String value, String message) throws IOException
  {
    Properties dv = State.load("datavault.properties");
    dv.setProperty(key, value);
    State.save("datavault.properties", dv);
    File log = new File(m_session.getOption("logfile")).getAbsoluteFile();
    log.getParentFile().mkdirs();
    try (PrintWriter out = new PrintWriter(new FileWriter(log, true)))
    {
      out.println(new Date() + " DVCA: " + message);
    }
  }
}
