/*
 * Describes one tempfile of a database being cloned: its path split into directory and file name,
 * its ID, tablespace, contents type, size text and a new name. setName and getName split the path
 * and join it back. getSize converts the size text using m_sizeUnit.
 */
package oracle.sysman.assistants.util.attributes;

public class CloneTempfileAttributes
{
    public String m_name;
    public String m_ID;
    public String m_filepath;
    public String m_tblSpace;
    public String m_size;
    /**
     * Unit code for m_size; getSize treats 4 as megabytes and parses the text as a whole number
     * for any other code.
     */
    public short  m_sizeUnit;
    public String m_tblSpaceContents;
    public String m_newName;   // To store the new name of the file

    /*
     * ------------------------------------------------------------------------
     * Constructors
     * ------------------------------------------------------------------------
     */
    public CloneTempfileAttributes( String file, String tblSpace, String id )
    {
        // This constructor leaves size and contents null, so getSize returns 0 and
        // getTableSpaceContents returns null.
        m_sizeUnit = 4;   // megabytes
        m_ID = id;
        m_tblSpace = tblSpace;
        setName( file );
    }

    public CloneTempfileAttributes( String file, String tblSpace, String id, String size,
                                    String tblSpaceContents )
    {
        m_sizeUnit = 4;   // megabytes
        m_ID = id;
        m_tblSpace = tblSpace;
        setName( file );
        m_size = size;
        m_tblSpaceContents = tblSpaceContents;
    }

    /*
     * ------------------------------------------------------------------------
     * getters and setters for name 
     * ------------------------------------------------------------------------
     */
    public String getName()
    {
        // Returns the path passed to setName, since with no separator the whole path is kept in
        // m_filepath and m_name is empty.
        return m_filepath + m_name;
    }

    public void setName( String file )
    {
        // If FILE_SEPARATOR is "/", then "/u02/temp/temp01.dbf" gives m_filepath "/u02/temp/" and
        // m_name "temp01.dbf"; a null file throws NullPointerException.
        int index = file.lastIndexOf( CommonAttributes.FILE_SEPARATOR );
        if ( index != -1 )
        {
            m_filepath = file.substring( 0, index + 1 );
            m_name = file.substring( index + 1 );
        }
        else
        {
            m_filepath = file;
            m_name = "";
        }
    }

    /*
     * ------------------------------------------------------------------------
     * getters and setters for m_newName
     * ------------------------------------------------------------------------
     */
    public String getNewName()
    {
        return m_newName;
    }
    // getNewName

    public void setNewName( String name )
    {
        m_newName = name;
    }
    // setNewName


    /*
     * ------------------------------------------------------------------------
     * getTableSpace
     * ------------------------------------------------------------------------
     */
    public String getTableSpace()
    {
        return m_tblSpace;
    }
    // getTableSpace

    /*
     * ------------------------------------------------------------------------
     * getTableSpaceContents
     * ------------------------------------------------------------------------
     */
    public String getTableSpaceContents()
    {
        return m_tblSpaceContents;
    }
    // getTableSpaceContents
    
    
    /*
     * ------------------------------------------------------------------------
     * getSize
     * ------------------------------------------------------------------------
     */
    public long getSize()
    {
        // Returns 0 when no size was given. With unit 4, "20" gives 20480 and "1.25" gives 1280;
        // any fraction left after scaling is truncated.
        long retVal = 0;
        if ( m_size != null )
        {
            // megabytes are converted to kilobytes
            if ( m_sizeUnit == 4 )
            {
                double doubleSize = new Double( m_size ).doubleValue() * 1024;
                retVal = ( long )doubleSize;
            }
            else
            {
                // Size text containing a decimal point throws NumberFormatException on this
                // branch.
                retVal = Long.parseLong( m_size );
            }
        }
        return retVal;
    }
    // getSize

    
    /*
     * ------------------------------------------------------------------------
     * getSizeUnit
     * ------------------------------------------------------------------------
     */
    public short getSizeUnit()
    {
        return m_sizeUnit;
    }
    // getSizeUnit
    
}
