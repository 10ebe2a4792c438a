/*
 * Stand-in for Oracle's oracle.cluster.nodeapps.VIP (a node's virtual IP), not available
 * here. Its state is crs/vip/<vip name>.properties: node, address (its IP), network
 * (number, default 1), running.
 */
package oracle.cluster.nodeapps;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

import oracle.standin.Clusterware;

public class VIP
{
  private final String m_name;

  VIP(String name)
  {
    m_name = name;
  }

  /** The VIP's host name, e.g. node1-vip. */
  public String getUserAssignedName()
  {
    return m_name;
  }

  /** The VIP's resource name, e.g. ora.node1.vip. */
  public String getName()
  {
    return "ora." + state().getProperty("node", m_name) + ".vip";
  }

  /** The VIP's address, named by its host name. */
  public InetAddress address()
  {
    String ip = state().getProperty("address");
    try
    {
      return ip == null ? InetAddress.getByName(m_name) : InetAddress.getByAddress(m_name, InetAddress.getByName(ip).getAddress());
    }
    catch (UnknownHostException e)
    {
      throw new IllegalStateException("PRKC-1051 : VIP " + m_name + " has no valid address: " + e.getMessage());
    }
  }

  public Network network()
  {
    return new Network(Integer.parseInt(state().getProperty("network", "1")));
  }

  public String toString()
  {
    return m_name;
  }

  Properties state()
  {
    Properties p = Clusterware.load(Clusterware.VIP, m_name);
    return p == null ? new Properties() : p;
  }
}
