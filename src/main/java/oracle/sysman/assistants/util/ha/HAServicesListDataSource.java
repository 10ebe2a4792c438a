/*
 * Backs a table of one service's database instances, with a name column and three check columns:
 * not used, preferred and available. loadData copies the instance names into m_dbInstances and
 * fills three parallel boolean arrays from each instance's status in the HAService. setData turns
 * a checked box into a single choice per row and writes the matching status back to that same
 * HAService object. When a status really changes, setData also updates the service's state. The
 * row methods take the column first and the row second, while getData(int) and getItemCount serve
 * the header labels.
 */
package oracle.sysman.assistants.util.ha;

import java.util.ResourceBundle;
import java.util.Vector;

import oracle.ewt.dataSource.NullOneDDataSource;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.SpreadTableDataSource;
import oracle.sysman.assistants.util.UtilResource;

public class HAServicesListDataSource extends SpreadTableDataSource 
{

    /**
     * Filled by createHeaderArray in the order of the column constants; getColumnCount reads its
     * length, so it must be built before rows are queried.
     */
    private String[] m_colHeaders;

    static final public int INSTANCE_COLUMN = 0;
    static final public int NOT_USED_COLUMN = 1;
    static final public int PREFERRED_COLUMN = 2;
    static final public int AVAILABLE_COLUMN = 3;

    /**
     * Row i's instance name; the three boolean arrays below are indexed by the same row and are
     * sized together in loadData.
     */
    private Vector m_dbInstances = new Vector(0) ;
    private boolean[] m_bNotUsedInstances; //not used is the default sate
    private boolean[] m_bPreferredInstances;
    private boolean[] m_bAvailableInstances;
    /**
     * Set by loadData and shared with the caller, so edits made in setData change that caller's
     * HAService directly.
     */
    private HAService m_dbService = null;
    
    public HAServicesListDataSource(NullOneDDataSource rowDataSource)
    {
        super(rowDataSource);
        Trace.out("HAServicesListDataSource: In the constructor");
        
    }


    protected void createHeaderArray()
    {
       ResourceBundle rbundle = UtilResource.getUtilResource().getStringResource();
       Trace.out("HAServicesListDataSource->createHeaderArray");
       m_colHeaders = new String[4];
       // The index of each label must match INSTANCE_COLUMN through AVAILABLE_COLUMN, because
       // getData and setData dispatch on those values.
       m_colHeaders[0] = rbundle.getString("INSTANCE");
       m_colHeaders[1] = rbundle.getString("NOT_USED");
       m_colHeaders[2] = rbundle.getString("PREFERRED");
       m_colHeaders[3] = rbundle.getString("AVAILABLE");
       
    }

    public int getColumnCount()
    {
        return m_colHeaders.length;
    }
   
    public int getRowCount()
    {
        if( m_dbInstances.size()==0) 
            return 0; 
        return m_dbInstances.size(); 
    }   
   
    // a row based *method*
    public Object getData (int columnIndex, int rowIndex)
    {
        // Out-of-range indices fall through and return null, as do the check columns while their
        // arrays are still null before a non-empty loadData.
        Object data = null;
        if (columnIndex < getColumnCount() && rowIndex < getRowCount())
        {                     
            if (columnIndex== INSTANCE_COLUMN)
            {
               if(m_dbInstances != null && m_dbInstances.size()!= 0)
                  data = m_dbInstances.elementAt(rowIndex);
            }
            else if (columnIndex == NOT_USED_COLUMN)
            {
                if( m_bNotUsedInstances != null )
                    data = new Boolean(m_bNotUsedInstances[rowIndex]);
            }
            else if (columnIndex == PREFERRED_COLUMN)
            {
                if (m_bPreferredInstances != null)
                    data = new Boolean(m_bPreferredInstances[rowIndex]);
            }
            else if (columnIndex == AVAILABLE_COLUMN)
            {
                if (m_bAvailableInstances != null)
                    data = new Boolean(m_bAvailableInstances[rowIndex]);
            }

            return data;
        }
  
        return data;
    }

    public void setData (int columnIndex, int rowIndex, Object data) 
    {
        Trace.out(rowIndex + ", " + columnIndex);
        if(m_dbInstances == null)
            return;

        // Indices outside the table are ignored, so nothing is changed and no state is touched.
        if ((rowIndex < getRowCount())&&(columnIndex < getColumnCount())) {

          String  instanceName  = ( (String)m_dbInstances.elementAt(rowIndex) );
          // The status is read before any edit, so the comparison below can tell a real change
          // from a re-click on the box that is already checked.
          int oldInstanceStatus = m_dbService.getInstanceStatus(instanceName);

          // Only a true Boolean changes the flags; a false or non-Boolean value leaves the row as
          // it is, so unchecking a box never leaves a row with no choice.
          if ((data instanceof Boolean) && ((Boolean)data).booleanValue())
          { 
                // One of the three types of instances (used/preferred/available) availability is selected. 
                // What is not selected has to be set to false.
                m_bNotUsedInstances[rowIndex] = false;
                m_bPreferredInstances[rowIndex] = false;
                m_bAvailableInstances[rowIndex] = false;
                // The status codes written here, 0, 1 and 2, match the ones loadData maps back to
                // the not-used, preferred and available columns.
                if (columnIndex == NOT_USED_COLUMN)		
                {
                    m_bNotUsedInstances[rowIndex] = ((Boolean)data).booleanValue();
                    if( m_dbService != null)
                       m_dbService.setInstanceStatus(instanceName, 0);
                }
                else if (columnIndex == PREFERRED_COLUMN)		
                {
                    m_bPreferredInstances[rowIndex] = ((Boolean)data).booleanValue();
                    if(m_dbService != null)
                       m_dbService.setInstanceStatus(instanceName, 1);
                }
                else if(columnIndex == AVAILABLE_COLUMN)		
                {
                    m_bAvailableInstances[rowIndex] = ((Boolean)data).booleanValue();		
                    if(m_dbService != null)
                       m_dbService.setInstanceStatus(instanceName, 2);
                }
              }

              // A changed instance status marks the service for apply unless it is already applied

              int newInstanceStatus = m_dbService.getInstanceStatus(instanceName);

              // For example, moving a row from preferred (1) to available (2) changes the state
              // unless it is already 200. Re-selecting preferred leaves the state alone.
              if( newInstanceStatus != oldInstanceStatus)
              {
                 if(m_dbService.getState()!=200)
                     m_dbService.setState(300);
              }
        }     
    } 
   
    public int getItemCount()    // held by getColumnCount()
    {
        return getColumnCount();
    }

    /**
     * Returns the header label for a column. An index outside the array prints the stack trace and
     * yields null.
     */
    public Object getData( int index ) 
    {
        Object data = null;
        try
        {
          data = m_colHeaders[index];
        }
        catch(ArrayIndexOutOfBoundsException e)
        {
           e.printStackTrace();
        }
        return data;
    }
 
    public void setData( int index, Object data )
    {
    }

    public void loadData(HAService haService, String[] instances )
    {

       Trace.out("HAServicesListDataSource->loading Data for service: " + haService);
       // Rows from any earlier service are dropped first, so the table always reflects only the
       // service given here.
       m_dbInstances.removeAllElements();
       m_dbService = haService;			

       m_bNotUsedInstances = null;
       m_bPreferredInstances = null;
       m_bAvailableInstances = null;
       		
       haService.getDBName();
       int numInstances = instances.length;

       // With no instances the arrays stay null and getRowCount is 0, so getData returns null for
       // every cell.
       if(numInstances != 0)
       {

            m_bNotUsedInstances =  new boolean[numInstances];
            m_bPreferredInstances =  new boolean[numInstances];
            m_bAvailableInstances =  new boolean[numInstances];
            
            int status;
            for(int i=0;i<numInstances;i++)
            {
                m_dbInstances.addElement(instances[i]);
                m_bNotUsedInstances[i] = false;
	        m_bPreferredInstances[i]= false;
	        m_bAvailableInstances[i] = false;

                // Status 1 marks preferred and 2 marks available; any other value, including 0,
                // falls to not used. For example, statuses {1, 0} give row 0 preferred and row 1
                // not used.
                status =  haService.getInstanceStatus(instances[i]);
                if( status == 1)
                   m_bPreferredInstances[i]= true; 
                else if( status == 2)
                   m_bAvailableInstances[i] = true;
                else
                   m_bNotUsedInstances[i] = true;

            }                       
       }
     
    }

}
