package oracle.sysman.assistants.util.attributes;

/**
 * A member file of a redo log group being cloned: its original name and the
 * name of its copy.
 */
class Member
{
    String m_origName;
    String m_newName;

    Member( String origName, String newName )
    {
        m_origName = origName;
        m_newName = newName;
    }
}
