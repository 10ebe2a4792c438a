package oracle.sysman.assistants.util.attributes;

import java.util.Vector;

/**
 * The files of a database being copied: its control files
 * (CloneControlfileAttributes) and datafiles (CloneDatafileAttributes), each
 * with the name of its copy.
 */
public class CloneDatabaseFileAttributes
{
    public Vector m_controlfiles = new Vector();
    public Vector m_datafiles = new Vector();

    /**
     * Returns the datafile with the given file number, or null.
     */
    public CloneDatafileAttributes getDatafileAttributesById( String id )
    {
        for ( int i = 0; i < m_datafiles.size(); i++ )
        {
            CloneDatafileAttributes datafile = ( CloneDatafileAttributes )m_datafiles.elementAt( i );
            if ( datafile.m_ID != null && id != null && datafile.m_ID.trim().equals( id.trim() ) )
            {
                return datafile;
            }
        }
        return null;
    }
}
