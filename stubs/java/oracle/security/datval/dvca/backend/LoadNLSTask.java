/*
 * Stand-in for Oracle Database Vault's task that loads its language data into a database,
 * not available here. It checks the session's options and the user, and keeps
 * nls.<jdbc connect string>=<user> in datavault.properties.
 */
package oracle.security.datval.dvca.backend;

import java.io.IOException;

import oracle.security.datval.dvca.DvcaSession;

public class LoadNLSTask extends DvcaTask
{
  private final String m_user;
  private final String m_password;

  public LoadNLSTask(DvcaSession session, String user, String password)
  {
    super(session);
    m_user = user;
    m_password = password;
  }

  public void executeTask() throws IOException
  {
    if (m_user == null || m_password == null || m_password.length() == 0)
      throw new IllegalArgumentException("DVCA: the NLS data needs a user and its password");
    String jdbc = m_session.getOption("jdbc_str");
    m_session.getOption("oh");
    record("nls." + jdbc, m_user, "loaded Database Vault NLS data as " + m_user + " into " + jdbc);
  }
}
