/*
 * Describes one control file of a database being cloned: its path split into directory and file
 * name, its status, its size text, and a new name. setName splits the path and getName joins it
 * back. getSize turns the stored size text into a number, scaling it according to m_sizeUnit.
 */
package oracle.sysman.assistants.util.attributes;

public class CloneControlfileAttributes           
{
    public String  m_name;
    public String  m_filepath;
    public String  m_status;
    public String  m_size;
    /**
     * Unit code for m_size; getSize treats 4 as megabytes and parses the text as a whole number
     * for any other code.
     */
    public short   m_sizeUnit;
    public String  m_newName;   // new control file name

    /*
     * ------------------------------------------------------------------------
     * Constructors
     * ------------------------------------------------------------------------
     */
    public CloneControlfileAttributes( String file )
    {
        m_sizeUnit = 4;   // megabytes
        setName( file );
    }

    public CloneControlfileAttributes( String file, String size, String status )
    {
        m_sizeUnit = 4;   // megabytes
        setName( file );
        m_size = size;
        m_status = status;
    }

    /*
     * ------------------------------------------------------------------------
     * getters and setters for name 
     * ------------------------------------------------------------------------
     */
    public String getName()
    {
        // Concatenation gives back the path passed to setName, because when no separator was found
        // the whole path sits in m_filepath and m_name is empty.
        return m_filepath + m_name;
    }

    public void setName( String file )
    {
        // If FILE_SEPARATOR is "/", then "/u01/ctl/control01.ctl" gives m_filepath "/u01/ctl/" and
        // m_name "control01.ctl"; the separator stays with the directory part. A null file throws
        // NullPointerException here.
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
     * getter for m_status
     * ------------------------------------------------------------------------
     */
    public String getStatus()
    {
        return m_status;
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
     * getSize
     * ------------------------------------------------------------------------
     */
    public long getSize()
    {
        // Returns 0 when no size was given, as with the one-argument constructor. With unit 4,
        // "2.5" gives 2.5 * 1024 = 2560 and "0.3" gives 307.2, truncated to 307.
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
