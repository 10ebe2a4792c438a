/*
 * Presents the archive log destination init parameters as a one-column spread table. Each row
 * index names one destination parameter in the shared InitParamAttributes. getData turns that
 * parameter's stored value into the text shown in the cell, and setData writes edited text back in
 * quoted form. The single column header comes from the util resource bundle.
 */
package oracle.sysman.assistants.util;

import java.io.File;
import java.util.ResourceBundle;

import oracle.ewt.dataSource.NullOneDDataSource;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;

public class ArchiveDestDataSource extends SpreadTableDataSource
{

    /**
     * Shared with the caller; the row count and every cell read and write go through it, so edits
     * land directly in these attributes.
     */
    private InitParamAttributes m_initParamAttrib;

    /**
     * Built by createHeaderArray and read by getColumnCount and getData(int), so createHeaderArray
     * must have run before either is called.
     */
    private String m_columnHeaders[];

    public static final int VALUE = 0;

    public ArchiveDestDataSource(NullOneDDataSource rowDataSource,
            InitParamAttributes initParamAttrib)
    {

        super(rowDataSource);

        this.m_initParamAttrib = initParamAttrib;

    }

    protected void createHeaderArray()
    {
        ResourceBundle rbundle = UtilResource.getUtilResource()
                .getStringResource();

        m_columnHeaders = new String[1];

        m_columnHeaders[VALUE] = rbundle.getString("ARCHIVE_LOG_DEST_LABEL");

    }

    public int getColumnCount()
    {
        return m_columnHeaders.length;
    }

    public int getRowCount()
    {
        return m_initParamAttrib.m_nTotalArchiveDests;
    }

    public Object getData(int columnIndex, int rowIndex)
    {
        Object data = null;
        InitParamAttributes initParamAttrib = this.m_initParamAttrib;
        InitParamAttributes initParamAttribCopy = this.m_initParamAttrib;
        // Row i maps to the parameter named by getArchiveDestName(i); the column index is ignored
        // because there is only one column.
        DBParameter param = initParamAttrib
                .getDBParameter(InitParamAttributes.getArchiveDestName(rowIndex));

        String dest = param.getStringValue();
        if (dest == null || dest.equals(""))
        {
            dest = "";
        }
        else if (dest.indexOf(java.io.File.separator) != -1)
        {
            // Values containing the file separator go through getArchDestinationFromParam; the
            // others are taken to be wrapped in one quote character at each end, so 'SERVICE=stby'
            // is shown as SERVICE=stby.
            dest = InitParamAttributes
                    .getArchDestinationFromParam(dest);
        }
        else
        {
            // strip the surrounding quotes
            dest = dest.substring(1, dest.length() - 1);
        }

        return dest;
    }

    public void setData(int columnIndex, int rowIndex, Object data)
    {

        InitParamAttributes initParamAttrib = this.m_initParamAttrib;
        InitParamAttributes initParamAttribCopy = this.m_initParamAttrib;
        DBParameter param = initParamAttrib
                .getDBParameter(InitParamAttributes.getArchiveDestName(rowIndex));

        String value = (String) data;

        // Empty text clears the parameter. Text that already starts with SERVICE= or LOCATION= is
        // only quoted, and bare text gets LOCATION= added, so /u01/arch is stored as
        // 'LOCATION=/u01/arch'.
        if (value.equals(""))
        {
            param.setValue("", false);
        }
        else if (value.startsWith("SERVICE=") || value.startsWith("LOCATION="))
        {
            param.setValue("'" + value.trim() + "'", true);
        }
        else
        {
            param.setValue("'LOCATION=" + value.trim() + "'", true);
        }

    }

    public void setData(int index, Object data)
    {
    }

    public int getItemCount()
    {
        // The items of the one-dimensional view are the column headers, so their count matches the
        // column count.
        return getColumnCount();
    }

    public Object getData(int index)
    {
        Object data = null;
        try
        {
            // An index outside the header array yields an empty string instead of an exception.
            data = m_columnHeaders[index];

        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            data = new String("");
        }
        return data;
    }
}
