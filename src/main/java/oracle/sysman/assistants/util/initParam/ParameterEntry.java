/*
 * Concrete entry holding a name, a value and a comment flag; an empty name marks a comment, whose
 * value is the literal text written out.
 */
package oracle.sysman.assistants.util.initParam;

import java.io.IOException;
import java.io.Writer;

class ParameterEntry extends Parameter
{
    private String m_name;
    private String m_value;
    private boolean m_bComment;

    final static String COMMENT = "";

    public ParameterEntry(String name, String value)
    {
        this (name);
        m_value = value;
    }

    /**
     * Names are trimmed, and a name that trims to COMMENT, the empty string, makes the entry a
     * comment from the start.
     */
    public ParameterEntry(String name)
    {
        m_value = "";
        m_bComment = false;

        m_name = name.trim();

        if (m_name.equals(COMMENT))
        {
            m_bComment = true;
        }
    }

    public static Parameter makeCommentEntry (String comment)
    {
        return new ParameterEntry (COMMENT, comment);
    }

    public synchronized String getName()
    {
        return m_name;
    }

    public synchronized void setName (String name)
    {
        m_name = name.trim();
    }

    public synchronized String getValue()
    {
        return m_value;
    }

    public synchronized void setValue (String value)
    {
        m_value = value;
    }

    public synchronized boolean isCommented ()
    {
        return m_bComment;
    }

    /**
     * Folds the live line into comment text: the value becomes EOL, comment character, name,
     * delimiter and old value, and the name is cleared; a second call does nothing.
     */
    public synchronized void commentIt ()
    {
        if (m_bComment == true)
        {
            return;
        }

        m_bComment = true;
        m_value = InitLineParser.EOL + InitLineParser.COMMENT_CHARACTER_STRING +
                  m_name + InitLineParser.DELIMITER + m_value;

        m_name = COMMENT;
    }

    public synchronized void save (Writer toWriter) throws IOException
    {
        toWriter.write (toString());
    }

    /**
     * Comments are emitted as their stored text; live entries get EOL, name, delimiter and value,
     * so each starts a new line.
     */
    public synchronized String toString()
    {
        if (m_bComment == true)
        {
            return m_value;
        }

        return InitLineParser.EOL + m_name +  InitLineParser.DELIMITER + m_value;
    }

    public synchronized Object clone ()
    {
        ParameterEntry paramEntry = (ParameterEntry) super.clone();
        paramEntry.m_name = new String (m_name);
        paramEntry.m_value = new String (m_value);
        paramEntry.m_bComment = m_bComment;

        return paramEntry;
    }

}
