/*
 * Backs a three-column table of node name, virtual IP address and netmask, one row per node.
 * setRowCount allocates three parallel arrays. loadData fills them from an HAVirtualIP, looking up
 * each node's address and then the netmask for that address. Through setData only the address and
 * netmask columns can be edited; the node name is set only by loadData.
 */
package oracle.sysman.assistants.util.ha;

import java.util.ResourceBundle;

import oracle.ewt.dataSource.NullOneDDataSource;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.SpreadTableDataSource;
import oracle.sysman.assistants.util.UtilResource;

public class HAVirtualIPDataSource  extends SpreadTableDataSource 
{
    private String[] m_colHeaders;

    public static final int NODE_NAME = 0;
    public static final int IP_ADDRESS  = 1;
    public static final int IP_NETMASK  = 2;

    /**
     * Always equal to the length of the three arrays below, because setRowCount sets all four
     * together.
     */
    private int m_noOfEditableRows = 0;

    private String m_nodeNames[] = null;
    private String m_ipAddress[] = null;
    private String m_ipNetmasks[] = null;

    public HAVirtualIPDataSource(NullOneDDataSource rowDataSource)
    {
        super(rowDataSource);
    }


    protected void createHeaderArray()
    {
       ResourceBundle rbundle = UtilResource.getUtilResource().getStringResource();
       m_colHeaders = new String[3];
       m_colHeaders[0] = rbundle.getString("NODE_NAME");
       m_colHeaders[1] = rbundle.getString("IP_ADDRESS");
       m_colHeaders[2] = rbundle.getString("IP_NETMASK");
    }

    public int getColumnCount()
    {
        return m_colHeaders.length;
    }

    /**
     * Replaces all three arrays, so every earlier value is discarded and each cell starts as null.
     */
    public void setRowCount(int noOfRows)
    {
       m_noOfEditableRows = noOfRows;
       m_nodeNames = new String[m_noOfEditableRows];
       m_ipAddress = new String[m_noOfEditableRows];
       m_ipNetmasks = new String[m_noOfEditableRows];
    }

    public int getRowCount()
    {
       return m_noOfEditableRows;
    }

    // a row based *method*
    public Object getData (int columnIndex, int rowIndex)
    {
        Object data = null;
        
        if (columnIndex <= getColumnCount() && rowIndex <= getRowCount())
        {                     
            if (columnIndex == 0) 
            {
                data = (String)m_nodeNames[rowIndex];
            }
            else if (columnIndex == 1) 
            {
                data = (String)m_ipAddress[rowIndex];
            }
            else if (columnIndex == 2)
            {
                data = (String)m_ipNetmasks[rowIndex];
            }
            else
               data = null;

            return data;
        }
  
        return data;
    }

    /**
     * Column 0 is ignored, so node names cannot be changed here.
     */
    public void setData (int columnIndex, int rowIndex, Object data) 
    {
        if (columnIndex == 1)
        {  
            m_ipAddress[rowIndex] =(String)data;
        }
        else if(columnIndex ==2)
        {
           m_ipNetmasks[rowIndex] = (String)data;
        }
    } 
   
    public int getItemCount()    // held by getColumnCount()
    {
        return getColumnCount();
    }

    /**
     * Returns the header label for a column. An index outside the array yields an empty string
     * instead of failing.
     */
    public Object getData( int index ) 
    {
        Object data;
        try
        {
          data = m_colHeaders[index];
        }
        catch(ArrayIndexOutOfBoundsException e)
        {
          data = new String("");
        }
        return data;
    }
 
    public void setData( int index, Object data )
    {
    }

    public void loadData(HAVirtualIP haVIP, String[] nodes)
    {
       Trace.out("Loading data");
       // A null node list leaves the earlier rows and row count as they were.
       if( nodes != null)
       {
         String ipAddress = null, ipNetmask = null;
         setRowCount(nodes.length);
         for(int i=0;i<nodes.length;i++)
         {
           Trace.out("nodes[" + i + "] = " + nodes[i]);
           m_nodeNames[i] = nodes[i];
           ipAddress = haVIP.getIPAddress(nodes[i]);
           if( ipAddress != null && ipAddress.length()>0 )
           {
               m_ipAddress[i] = ipAddress;
               // The netmask is looked up by the address just found, not by the node name.
               ipNetmask = haVIP.getIPNetmask(ipAddress);
               m_ipNetmasks[i] = ipNetmask; 
           }
           else
           {
               // A node with no address, null or empty, gets an empty address and a fixed default
               // netmask, so no cell of the row is left null.
               m_ipAddress[i] = "";
               m_ipNetmasks[i] = "255.255.255.0";
           }
         }
       }
    }
 
}
