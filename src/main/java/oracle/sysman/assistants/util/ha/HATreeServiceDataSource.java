package oracle.sysman.assistants.util.ha;

import java.util.Vector;

import oracle.ewt.dataSource.NullOneDDataSource;

public class HATreeServiceDataSource extends NullOneDDataSource
{
    private String m_dbName;
    private Vector m_haServices = null;

    public HATreeServiceDataSource( String dbName )
    {
        super(0);
        m_dbName = dbName;
    }

    public Object getData( int index ) 
    {
        Object data = null;
        if (m_haServices != null) 
        {
            try 
            {  	
                data = m_haServices.elementAt (index);
            }
            catch(ArrayIndexOutOfBoundsException e) 
            {
                e.printStackTrace();
                data = null;
            }
        }
        return data;
    }
 
    public void setData( int index, Object data ) 
    {
    }

    public int getItemCount() 
    {
        if ( m_haServices != null )
            return m_haServices.size();
        else
            return 0;
    }
  
    public void addItems(HAService service)
    {
        int index = getItemCount();

        if (m_haServices == null) 
            m_haServices = new Vector(); 

        m_haServices.addElement(service);
        super.addItems(index, 1 );
    }

    public void removeItems(int index)
    {
        super.removeItems(index, 1);
        if (m_haServices != null) 
        {
            m_haServices.removeElementAt(index);
            if( m_haServices.size() == 0 )
               m_haServices = null;
        }
    }

   public void removeItems(int index, int itemCount)
   {
      super.removeItems(index, itemCount);
      if (m_haServices != null)
      {
	m_haServices.removeAllElements();
	if( m_haServices.size() == 0)
	    m_haServices = null;
      }
   }

    public void loadData(HAService haServices[])
    {
       if( haServices.length!=0)
       {
          m_haServices = new Vector();
          for(int i=0; i< haServices.length; i++)
          {
             // skip services in the deleted state
             if( haServices[i].getState()!=400)
                m_haServices.addElement(haServices[i]);
          }
       }
    }
}
