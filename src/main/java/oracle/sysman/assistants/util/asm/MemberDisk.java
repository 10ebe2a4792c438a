/*
 * Holds one disk's details for ASM use: its OS path, header status, ASM name, failure group, size,
 * whether to force it in, and a UI selection flag. The constructor fills every field except the
 * selection flag, and each field has a plain getter and setter.
 */
package oracle.sysman.assistants.util.asm;

public class MemberDisk
{

    // Fields
    protected String  m_diskPath;         // The OS's call for this disk
    protected String  m_headerStat;
    protected String  m_diskName;         // The ASM Name for this disk
    protected String  m_failGroup;
    /**
     * Parsed from the constructor's string argument, so a non-numeric or null size string makes
     * the constructor throw NumberFormatException.
     */
    protected Long    m_size;             // ASM's view of the size
    protected boolean m_bForce;           // Should ASM force this disk in
    /**
     * Not set by the constructor, so it starts false until setSelected is called.
     */
    protected boolean m_bSelected;        // This is just UI info for the GUI


    // Constructor
    public MemberDisk( String diskPath, String headerStat, String diskName, String failGroup, String size, boolean force )
    {
        m_diskPath = diskPath;
        m_headerStat = headerStat;
        m_diskName = diskName;
        m_failGroup = failGroup;
        // For example, "1024" becomes 1024; "1.5" or "" throws NumberFormatException.
        m_size = new Long( size );
        m_bForce = force;
    }

    // Getters/Setters
    public String getDiskPath()
    {
        return m_diskPath;
    }


    public void setDiskPath( String diskPath )
    {
        m_diskPath = diskPath;
    }

    public String getheaderStat()
    {
        return m_headerStat;
    }


    public void setheaderStat( String headerStat )
    {
        m_headerStat = headerStat;
    }


    public String getDiskName()
    {
        return m_diskName;
    }


    public void setDiskName( String diskName )
    {
        m_diskName = diskName;
    }


    public String getFailGroup()
    {
        return m_failGroup;
    }


    public void setFailGroup( String failGroup )
    {
        m_failGroup = failGroup;
    }


    public Long getDiskSize()
    {
        return m_size;
    }


    public void setDiskSize( Long size )
    {
        m_size = size;
    }


    /**
     * Reports the force flag given to the constructor or to setForce.
     */
    public boolean useForce()
    {
        return m_bForce;
    }


    public void setForce( boolean force )
    {
        m_bForce = force;
    }


    public boolean isSelected()
    {
        return m_bSelected;
    }


    public void setSelected( boolean bVal )
    {
        m_bSelected = bVal;
    }

}
