/*
 * Stand-in for Oracle's oracle.cluster.nodeapps.Network (a public network of the cluster),
 * not available here. Its state is crs/network/<number>.properties: subnet (its address),
 * netmask.
 */
package oracle.cluster.nodeapps;

import java.util.Properties;

import oracle.standin.Clusterware;

public class Network
{
  private final int m_number;

  Network(int number)
  {
    m_number = number;
  }

  public int getNumber()
  {
    return m_number;
  }

  public Subnet subnet()
  {
    Properties p = Clusterware.load(Clusterware.NETWORK, String.valueOf(m_number));
    if (p == null)
      p = new Properties();
    return new Subnet(p.getProperty("subnet"), p.getProperty("netmask"));
  }

  public String toString()
  {
    return String.valueOf(m_number);
  }

  /** The subnet of a network: its address and mask. */
  public static class Subnet
  {
    private final String m_address;
    private final String m_mask;

    Subnet(String address, String mask)
    {
      m_address = address;
      m_mask = mask;
    }

    public String getName()
    {
      return m_address;
    }

    public String subnetMaskAsStr()
    {
      return m_mask;
    }
  }
}
