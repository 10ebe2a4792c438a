/*
 * Stand-in for Oracle's oracle.ops.mgmt.nodeapps.VIPAddress (a virtual IP: name, address,
 * netmask, interfaces), not available here.
 */
package oracle.ops.mgmt.nodeapps;

public class VIPAddress
{
  private final String m_name;
  private final String m_address;
  private final String m_netmask;
  private final String m_interfaces;

  public VIPAddress(String name, String address, String netmask, String interfaces)
  {
    m_name = name;
    m_address = address;
    m_netmask = netmask;
    m_interfaces = interfaces;
  }

  public String toString()
  {
    return m_name + "/" + m_address + "/" + m_netmask + (m_interfaces != null ? "/" + m_interfaces : "");
  }
}
