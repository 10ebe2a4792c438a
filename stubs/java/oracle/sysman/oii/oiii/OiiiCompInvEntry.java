/*
 * Stand-in for Oracle Universal Installer's component entry, not available here: a component
 * installed in a home, with its version.
 */
package oracle.sysman.oii.oiii;

public class OiiiCompInvEntry
{
  private final String m_name;
  private final String m_version;

  OiiiCompInvEntry(String name, String version)
  {
    m_name = name;
    m_version = version;
  }

  public String getName()
  {
    return m_name;
  }

  public String getVersion()
  {
    return m_version;
  }
}
