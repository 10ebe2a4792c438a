/*
 * Keeps virtual IP settings in two lookup tables and a count of IPs required. One table maps each
 * component name to its IP address, and the other maps each IP address to its netmask. Lookups
 * trim the key and fall back to a default when nothing is stored.
 */
package oracle.sysman.assistants.util.ha;

import java.util.Hashtable;

public class HAVirtualIP 
{

    private int m_maxIPsReqd=0;
    private Hashtable m_nodeIPAddrMap = null;
    private Hashtable m_ipNetmaskMap = null;
    
    public HAVirtualIP()
    {
        m_nodeIPAddrMap = new Hashtable();
        m_ipNetmaskMap = new Hashtable();
    }

    public void setMaxIPsReqd(int maxIPsReqd)
    {
        this.m_maxIPsReqd = maxIPsReqd;
    }

    public int getMaxIPsReqd()
    {
        return m_maxIPsReqd;
    }

    public void setIPAddress(String racComp,String ipAddress, String ipNetmask)
    {
        m_nodeIPAddrMap.put(racComp, ipAddress);
        if( ipNetmask == null && (!m_ipNetmaskMap.containsKey(ipAddress)) )
           m_ipNetmaskMap.put(ipAddress, "255.255.255.0");
        else if( ipNetmask != null )
           m_ipNetmaskMap.put(ipAddress, ipNetmask);
    }
    
    public void setIPAddress(String racComp,String ipAddress)
    {
        setIPAddress( racComp, ipAddress, null);
    }
    
    public void setIPNetmask( String ipAddr, String ipNetmask)
    {
       m_ipNetmaskMap.put(ipAddr, ipNetmask);
    }    

    public String getIPAddress( String racComp )
    {
       String comp = racComp.trim();
       if( m_nodeIPAddrMap.containsKey(comp)) 
          return (String)m_nodeIPAddrMap.get(comp);
       // An unknown component yields an empty string, not null.
       return "";
    }

    public String getIPNetmask( String ipAddr )
    {
       String ipAddress = ipAddr.trim();
       if( m_ipNetmaskMap.containsKey(ipAddress)) 
          return (String)m_ipNetmaskMap.get(ipAddress);
       return "255.255.255.0";
    }
}
