/*
 * Stand-in for Oracle Database Vault's task that deploys the Database Vault administration
 * application (DVA) for a database, not available here. It checks the session's options and
 * keeps dva.<dbuniquename>=<instance>@<Oracle home> in datavault.properties.
 */
package oracle.security.datval.dvca.backend;

import java.io.File;
import java.io.IOException;

import oracle.security.datval.dvca.DvcaSession;

public class DeployDVATask extends DvcaTask
{
  public DeployDVATask(DvcaSession session)
  {
    super(session);
  }

  public void executeTask() throws IOException
  {
    String home = m_session.getOption("oh");
    if (!new File(home).isDirectory())
      throw new IOException("DVCA: Oracle home " + home + " does not exist");
    m_session.getOption("jdbc_str");
    m_session.getOption("owner_account");
    m_session.getOption("owner_passwd");
    String db = m_session.getOption("dbuniquename");
    String instance = m_session.getOption("instance");
    record("dva." + db, instance + "@" + home,
           "deployed Database Vault Administrator for " + db + " (instance " + instance + ")");
  }
}
