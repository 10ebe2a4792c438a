/*
 * Describes one redo log group being cloned: its name, thread, size and unit, and an ordered list
 * of member files. Each member keeps an original path and a new path. Callers address members by
 * their index in the order addmember added them. Member accessors read the list, and
 * setNewMemberName updates an entry in place.
 */
package oracle.sysman.assistants.util.attributes;

import java.util.Vector;

public class CloneRedoLogGr
{
    /**
     * Holds Member objects in insertion order; the index used by memberAt, memberNameAt,
     * newMemberAt and setNewMemberName is the position here.
     */
    private Vector m_members;
    private String m_name;
    private int    m_size;
    /**
     * Unit code read by getSizeUnit: 2 gives "K", 4 gives "M", and anything else, including the
     * initial 0 before setSize, gives "".
     */
    private short  m_sizeUnit;
    /**
     * Defaults to thread 1 until setThread is called.
     */
    private short  m_thread;

    /*
     * ------------------------------------------------------------------------
     * constructor
     * ------------------------------------------------------------------------
     */
    public CloneRedoLogGr( String name )
    {
        // Initialize
        m_name = name;
        m_members = new Vector();
        // Size and unit stay 0 until setSize, so getSize returns 0 and getSizeUnit returns "".
        m_thread = 1;
    }

    /*
     * ------------------------------------------------------------------------
     * getName
     * ------------------------------------------------------------------------
     */
    public String getName()
    {
        return m_name;
    }

    // getName

    /*
     * ------------------------------------------------------------------------
     * getSizeUnit
     * ------------------------------------------------------------------------
     */
    public String getSizeUnit()
    {
        if ( m_sizeUnit == 2 )
        {
            return "K";
        }
        else if ( m_sizeUnit == 4 )
        {
            return "M";
        }
        return "";
    }

    // getSizeUnit

    /*
     * ------------------------------------------------------------------------
     * getSize
     * ------------------------------------------------------------------------
     */
    public int getSize()
    {
        return m_size;
    }

    // getSize

    /*
     * ------------------------------------------------------------------------
     * setSize
     * ------------------------------------------------------------------------
     */
    public void setSize( int value, short unit )
    {
        m_size = value;
        m_sizeUnit = unit;
    }

    // setSize

    /*
     * ------------------------------------------------------------------------
     * addmember
     * ------------------------------------------------------------------------
     */
    public void addmember( String name )
    {
        // Passes the same path as both Member constructor arguments.
        Member m = new Member( name, name );
        m_members.addElement( m );
    }

    // addmember

    /*
     * ------------------------------------------------------------------------
     * countMembers
     * ------------------------------------------------------------------------
     */
    public int countMembers()
    {
        return m_members.size();
    }

    // countMembers

    /*
     * ------------------------------------------------------------------------
     * memberAt
     * ------------------------------------------------------------------------
     */
    public String memberAt( int index )
    {
        // An index outside 0 to countMembers()-1 makes Vector.elementAt throw
        // ArrayIndexOutOfBoundsException, as in the other member accessors.
        Member m = ( Member )m_members.elementAt( index );
        return m.m_origName;
    }

    // memberAt

    /*
     * ------------------------------------------------------------------------
     * memberNameAt
     * ------------------------------------------------------------------------
     */
    public String memberNameAt( int index )
    {
        // Returns the part after the last separator; if FILE_SEPARATOR is "/", then
        // "/u03/redo/redo01a.log" gives "redo01a.log", and a path with no separator is returned
        // whole.
        Member m = ( Member )m_members.elementAt( index );
        String file = m.m_origName;
        int idx = file.lastIndexOf( CommonAttributes.FILE_SEPARATOR );
        if ( idx != -1 )
        {
            return file.substring( idx + 1 );
        }
        else
        {
            return file;
        }
    }

    // memberNameAt

    /*
     * ------------------------------------------------------------------------
     * newMemberAt
     * ------------------------------------------------------------------------
     */
    public String newMemberAt( int index )
    {
        Member m = ( Member )m_members.elementAt( index );
        return m.m_newName;
    }

    // newMemberAt

    /*
     * ------------------------------------------------------------------------
     * setNewMemberName
     * ------------------------------------------------------------------------
     */
    public void setNewMemberName( int index, String name )
    {
        // Changes the stored Member in place, so later newMemberAt calls for this index return the
        // new name.
        Member m = ( Member )m_members.elementAt( index );
        m.m_newName = name;
    }

    // setNewMemberName

    /*
     * ------------------------------------------------------------------------
     * getThread
     * ------------------------------------------------------------------------
     */
    public short getThread()
    {
        return m_thread;
    }

    // getThread

    /*
     * ------------------------------------------------------------------------
     * setThread
     * ------------------------------------------------------------------------
     */
    public void setThread( short thread )
    {
        m_thread = thread;
    }

    // setThread

}
