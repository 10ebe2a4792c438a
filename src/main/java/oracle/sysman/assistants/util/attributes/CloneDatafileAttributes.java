/*
 * Describes one datafile of a database being cloned: path parts, ID, size text, block size,
 * tablespace and its contents type, autoextend, and a new name. Undo datafiles can also carry an
 * instance name, which is gated by isUndo. clone() makes copies that are marked as cloned and as
 * not original, so a user-added datafile can be based on an existing one. getSize converts the
 * size text to a number in the same way as the control file and tempfile classes.
 */
package oracle.sysman.assistants.util.attributes;

public class CloneDatafileAttributes implements Cloneable 
{
    public String  m_name;
    public String  m_ID;
    public String  m_filepath;
    public String  m_size;
    public String  m_blocksize;
    /**
     * Unit code for m_size; getSize treats 4 as megabytes and parses the text as a whole number
     * for any other code.
     */
    public short   m_sizeUnit;
    public String  m_tblSpace;
    public String  m_tblSpaceContents;

    /**
     * Compared case-insensitively with m_tblSpaceContents to decide whether the file is undo.
     */
    public final static String UNDO_TABLESPACE = "UNDO";
    /**
     * Only stored and returned while isUndo() is true.
     */
    private String             m_instanceName;
    /**
     * Constructors set this false; copies made by clone() get true.
     */
    private boolean            m_bCloned;
    public boolean             m_autoextend;
    /**
     * No constructor sets this, so it is false until setIsOriginalFile(true) is called; clone()
     * forces copies back to false.
     */
    private boolean            m_bOriginal;   // Indicates this datafile is one
                                               // that is in list from source
                                               // (not a new file)
    public String              m_newName;     // To store the new name of the
                                               // file

    /*
     * ------------------------------------------------------------------------
     * Constructors
     * ------------------------------------------------------------------------
     */
    public CloneDatafileAttributes( String file, String id )
    {
        // Leaves size, tablespace, contents and block size null, so getSize returns 0 and isUndo
        // is false for objects built only this way.
        m_sizeUnit = 4;   // megabytes
        m_ID = id;
        m_bCloned = false;
        setName( file );
    }

    public CloneDatafileAttributes( String file, String tblSpace, String id, String size,
                                    String tblSpaceContents )
    {
        // Delegates with autoextend false and no block size.
        this( file, tblSpace, id, size, tblSpaceContents, false, null );
    }

    public CloneDatafileAttributes( String file, String tblSpace, String id, String size,
                                    String tblSpaceContents, boolean autoextend,
                                    String blocksize )
    {
        // Runs the two-argument constructor first, so the path split and the cloned flag are set
        // before the other fields.
        this( file, id );
        m_tblSpace = tblSpace;
        m_size = size;
        m_tblSpaceContents = tblSpaceContents;
        m_autoextend = autoextend;
        m_blocksize = blocksize;

    }

    /*
     * ------------------------------------------------------------------------
     * getters and setters for name
     * ------------------------------------------------------------------------
     */
    public String getName()
    {
        // Gives back the path passed to setName, because with no separator the whole path is in
        // m_filepath and m_name is empty.
        return m_filepath + m_name;
    }

    public void setName( String file )
    {
        // If FILE_SEPARATOR is "/", then "/u02/data/users01.dbf" gives m_filepath "/u02/data/" and
        // m_name "users01.dbf"; a null file throws NullPointerException.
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
     * getSize
     * ------------------------------------------------------------------------
     */
    public long getSize()
    {
        // Returns 0 when no size was given. With unit 4, "100" gives 102400 and "0.5" gives 512;
        // fractions of a kilobyte are truncated.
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

    /*
     * ------------------------------------------------------------------------
     * isUndo()
     * ------------------------------------------------------------------------
     */
    public boolean isUndo()
    {
        // A null contents value gives false, because equalsIgnoreCase(null) is false.
        if ( UNDO_TABLESPACE.equalsIgnoreCase( m_tblSpaceContents ) )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /*
     * ------------------------------------------------------------------------
     * setInstanceName()
     * ------------------------------------------------------------------------
     */
    public void setInstanceName( String instName )
    {
        // The tablespace contents must already be "UNDO" (in any case) when this is called;
        // otherwise the name is silently dropped.
        if ( isUndo() )
        {
            m_instanceName = instName;
        }
    }

    /*
     * ------------------------------------------------------------------------
     * getInstanceName()
     * ------------------------------------------------------------------------
     */
    public String getInstanceName()
    {
        // Returns null for non-undo files even if a name was stored while the contents said UNDO.
        if ( isUndo() )
        {
            return m_instanceName;
        }
        else
        {
            return null;
        }
    }

    /*
     * ------------------------------------------------------------------------
     * setCloned
     * ------------------------------------------------------------------------
     */
    public void setCloned( boolean bCloned )
    {
        m_bCloned = bCloned;
    }

    // setCloned

    /*
     * ------------------------------------------------------------------------
     * isCloned
     * ------------------------------------------------------------------------
     */
    public boolean isCloned()
    {
        return m_bCloned;
    }

    // isCloned

    /*
     * ------------------------------------------------------------------------
     * isOriginalFile
     * ------------------------------------------------------------------------
     */
    // Summary:
    // This method returns true if this datafile is one from the list
    // that is to be cloned.
    //
    // False implies that this datafile does not exist in source, but was
    // added by the user to specify an additional datafile.
    //
    public boolean isOriginalFile()
    {
        return m_bOriginal;
    }

    /*
     * ------------------------------------------------------------------------
     * setIsOriginalFile
     * ------------------------------------------------------------------------
     */
    public void setIsOriginalFile( boolean original )
    {
        m_bOriginal = original;
    }

    /*
     * ------------------------------------------------------------------------
     * clone
     * ------------------------------------------------------------------------
     */
    @Override
    public Object clone()
    {
        // super.clone() already copies every field, including m_newName and m_instanceName; the
        // explicit assignments then reset the two flags, so the copy reports isCloned() true and
        // isOriginalFile() false.
        CloneDatafileAttributes dfAttrs;

        try
        {
            dfAttrs = ( CloneDatafileAttributes )super.clone();
            dfAttrs.m_name = m_name;
            dfAttrs.m_ID = m_ID;
            dfAttrs.m_filepath = m_filepath;
            dfAttrs.m_size = m_size;
            dfAttrs.m_sizeUnit = m_sizeUnit;
            dfAttrs.m_tblSpace = m_tblSpace;
            dfAttrs.m_tblSpaceContents = m_tblSpaceContents;
            dfAttrs.m_bCloned = true;
            dfAttrs.m_autoextend = m_autoextend;
            dfAttrs.m_blocksize = m_blocksize;
            dfAttrs.m_bOriginal = false;
        }
        catch ( CloneNotSupportedException e )
        {
            // Object.clone throws this only when Cloneable is not implemented; in that case the
            // caller gets null.
            dfAttrs = null;
        }

        return dfAttrs;
    }

    // clone

}
