/*
 * Adapts the redo log destination init parameters to a one-column spread table: each row index
 * names one destination parameter, and cells read and write that parameter's value and include
 * flag.
 */
package oracle.sysman.assistants.util;

import java.util.ResourceBundle;

import oracle.ewt.dataSource.NullOneDDataSource;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;

public class OnlineLogDestDataSource extends SpreadTableDataSource
{ 
    private InitParamAttributes m_initParamAttrib;
    private String []  m_columnHeaders;
    public static final int VALUE = 0;
    
    public OnlineLogDestDataSource(NullOneDDataSource rowDataSource, InitParamAttributes initParamAttrib)
    {
        super(rowDataSource);
        m_initParamAttrib = initParamAttrib;
    }
    
    
    protected void createHeaderArray()
    {
        ResourceBundle rbundle =
            UtilResource.getUtilResource()
                        .getStringResource();
        
        // One header column; getColumnCount and getItemCount both rely on this array having been
        // built first.
        m_columnHeaders = new String[1];
        
        m_columnHeaders[0] = rbundle.getString("DB_CREATE_ONLINE_LOG_DEST_LABEL");
        
    }
    
    public int getColumnCount()
    {
        return m_columnHeaders.length;
    }
    
    public int getRowCount()
    {
        // The row count is read live from m_nTotalRedoLogDests, so it follows later changes to
        // that field.
        return m_initParamAttrib.m_nTotalRedoLogDests;
    }
    
    public Object getData(int columnIndex, int rowIndex)
    {
        Object data = null;
      
        DBParameter dbParam =
            m_initParamAttrib.getDBParameter(InitParamAttributes.getRedoLogDestName(rowIndex));
        
        // An excluded parameter shows as an empty (null) cell even if it still holds a value.
        if(dbParam.isInclude())
            data = dbParam.getStringValue();
        
        return data;
    }
    
    public void setData(int columnIndex, int rowIndex, Object data)
    {
        DBParameter dbParam =
            m_initParamAttrib.getDBParameter(InitParamAttributes.getRedoLogDestName(rowIndex));
        
        String stringData = (String) data;
       
        // An empty cell excludes the parameter; any other text is trimmed and included, so "  " is
        // stored as an empty but included value.
        if(stringData.equals(""))
            dbParam.setValue("", false);
        else
            dbParam.setValue(stringData.trim(), true);
    }

    public int getItemCount()
    {
        return getColumnCount();
    }

    public Object getData(int i)
    {
        Object data = null;
              
        try
        {
            // An out-of-range header index yields an empty string instead of an exception.
            data = m_columnHeaders[i];
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            data = new String("");
        }
        return data;
    }

    public void setData(int i, Object obj)
    {
    } 
}
