/*
 * Holds an initialization parameter file in memory as an ordered Vector of Parameter objects,
 * loaded through InitFileReader and written back by save. Lookups, updates, commenting and
 * deletion all scan that list, and entries of type IFileParameterEntry make them descend into the
 * included file's own InitParameterFile. Instance-specific names are built as instance, then
 * ParameterFactory.DELIMITER, then the parameter name. The two inner enumerators walk the list by
 * index under a lock on the list, and they splice included files into the parent's sequence. The
 * m_saveToggle flag links save and setName: the first save after construction or after a rename
 * first moves any existing file to a backup.
 */
package oracle.sysman.assistants.util.initParam;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;

/**
 * This class encapsulates the actual file object, it also provides high level methods
 * to manipulate the parameter files
 */

public class InitParameterFile implements Cloneable
{
    /**
     * Path that save writes and loadParameters reads; giving setName a different path re-arms the
     * backup step.
     */
    private String m_fileName;
    /**
     * Entries in file order, including comment lines and IFileParameterEntry items for included
     * files; loadParameters and clone replace the whole list.
     */
    private Vector m_paramList;

    /**
     * True while the next save should first rename an existing file to a timestamped backup; that
     * save clears it and setName with a different name sets it again.
     */
    private boolean m_saveToggle;

    /**
     * Shared factory that builds the entries and supplies DELIMITER for instance-qualified names.
     */
    private ParameterFactory m_oParameterFactory;

    /**
     * Reads the file at once unless bCreate is true, in which case the list starts empty and the
     * file is only written on save; reader failures propagate as exceptions.
     */
    public InitParameterFile (String initOraFile, boolean bCreate) throws FileNotFoundException, IOException
    {
        m_paramList = new Vector();
        m_saveToggle = true;

        m_oParameterFactory = ParameterFactory.getParameterFactory();

        m_fileName = initOraFile;

        if (!bCreate)
            loadParameters();
    }

    /**
     * Never touches the disk; the list stays empty until parameters are added or loadParameters is
     * called.
     */
    public InitParameterFile (String initOraFile)
    {
        m_paramList = new Vector();
        m_saveToggle = true;

        m_oParameterFactory = ParameterFactory.getParameterFactory();

        m_fileName = initOraFile;
    }

    public synchronized void save () throws IOException
    {
        if (m_saveToggle == true)
        {
            int nSecond=0, nHour=0, nMinute=0, nMonth=0, nDate=0, nYear=0;

            File file = new File (m_fileName);
            // A backup is made only when there is something to overwrite; a missing file is simply
            // created below.
            if (file.exists())
            {
                Calendar calndr = Calendar.getInstance();

                nSecond = calndr.get(Calendar.SECOND);
                nHour = calndr.get(Calendar.HOUR_OF_DAY);
                nMinute = calndr.get(Calendar.MINUTE);
                nMonth = calndr.get(Calendar.MONTH);
                nDate = calndr.get(Calendar.DAY_OF_MONTH);
                nYear = calndr.get(Calendar.YEAR);

                OsUtils osUtils = OsUtilsBase.getOsUtils();

                // Calendar.MONTH is zero-based and no field is zero-padded, so the suffix is
                // month, day, year, hour, minute and second run together as plain digits, for
                // example month 2, day 5, hour 9, minute 7 and second 3 appear as 2, 5, the year,
                // 9, 7, 3 with no separators.
                String newName = osUtils.getUniqueFileName(m_fileName + "." + nMonth + nDate + nYear +
                                                                                       nHour + nMinute + nSecond);
                // Rename the file
                file.renameTo (new File(newName));

            }

            // Cleared even when no file existed, so later saves overwrite in place until setName
            // supplies a new name.
            m_saveToggle = false;
        }

        BufferedWriter writer = null;

        try
        {
            // FileWriter truncates the target, so the whole list is rewritten on every save.
            writer = new BufferedWriter ( new FileWriter (m_fileName));

            // Save the parameters in the vector to file
            int size = m_paramList.size();
            Parameter entry = null;

            Vector instParams = new Vector();

            for (int i=0; i< size; i++)
            {
                entry = (Parameter) m_paramList.elementAt(i);
                String name = entry.getName();
                // A name containing DELIMITER is instance-qualified, such as "db1.processes";
                // those entries are held back so that all global parameters are written first.
                if (name.indexOf(m_oParameterFactory.DELIMITER) >= 0)
                {
                    instParams.addElement (entry);
                }
                else
                {
                    // A live ParameterEntry writes a leading EOL before its name, delimiter and
                    // value, so each entry starts a new line.
                    entry.save (writer);
                    writer.flush();
                }
            }

            // Save the instance specific parameters after all the
            // non-instance params are saved
            for (int i=0; i< instParams.size(); i++)
            {
                // Held-back instance entries keep the relative order they had in the list.
                entry = (Parameter) instParams.elementAt(i);
                entry.save (writer);
                writer.flush();
            }

            // Add one blank line at the end
            entry = m_oParameterFactory.createCommentedParameter(InitLineParser.EOL + " ");
            // Comment entries are written as their stored text, so this adds EOL plus a space as
            // the final line.
            entry.save (writer);
            writer.flush();
        }
        finally
        {
            if ( writer != null )
            {
                writer.close();
            }
        }
    }

    /**
     * With bModify true the file is rewritten in place with no backup, and m_saveToggle is left
     * unchanged; with false this behaves exactly like save().
     */
    public synchronized void save (boolean bModify) throws IOException
    {
        if (bModify == false)
            save ();
        else
        {
            BufferedWriter writer = null;

            try
            {
                writer = new BufferedWriter ( new FileWriter (m_fileName));

                // Save the parameters in the vector to file
                int size = m_paramList.size();
                Parameter entry = null;

                Vector instParams = new Vector();

                for (int i=0; i< size; i++)
                {
                    entry = (Parameter) m_paramList.elementAt(i);
                    String name = entry.getName();
                    // Same ordering rule as save(): global entries first, DELIMITER-qualified ones
                    // after them.
                    if (name.indexOf(m_oParameterFactory.DELIMITER) >= 0)
                    {
                        instParams.addElement (entry);
                    }
                    else
                    {
                        entry.save (writer);
                        writer.flush();
                    }
                }

                // Save the instance specific parameters after all the
                // non-instance params are saved
                size = instParams.size();
                for (int i=0; i< size; i++)
                {
                    entry = (Parameter) instParams.elementAt(i);
                    entry.save (writer);
                    writer.flush();
                }

                // Add one blank line at the end
                entry = m_oParameterFactory.createCommentedParameter(InitLineParser.EOL + " ");
                entry.save (writer);
                writer.flush();
            }
            finally
            {
                if ( writer != null )
                {
                    writer.close();
                }
            }
        }
    }

    /**
     * The comparison is case-sensitive, so only a different string re-enables the backup; a null
     * name throws from equals.
     */
    public synchronized void setName (String name)
    {
        if (!name.equals(m_fileName))
        { // Toggle the flag
            m_saveToggle = true;
        }
        m_fileName = name;
    }

    /**
     * Updates the last live match that getEntry finds, which may sit inside an included file and
     * is then written with that file rather than this one; without a match the parameter is
     * appended here.
     */
    public synchronized void setParameter (String param, String value)
    {
        Parameter entry = getEntry (param);

        if (entry != null)
        {
            entry.setValue (value);
        }
        else
        {
            addParameter (param, value);
        }
    }

    /**
     * Returns the live list, not a copy; changes made through it bypass the synchronized methods
     * and are what save writes.
     */
    public Vector getParamList()
    {
        return m_paramList;
    }

    public void setParameter (String param, int value)
    {
        setParameter (param, String.valueOf(value));
    }

    public void setParameter (String param, long value)
    {
        setParameter (param, String.valueOf (value));
    }

    /**
     * A null Boolean goes through String.valueOf(Object) and is stored as the text "null".
     */
    public void setParameter (String param, Boolean value)
    {
        setParameter (param, String.valueOf (value));
    }

    public void setParameter (String param, double value)
    {
        setParameter (param, String.valueOf (value));
    }

    /**
     * A null instance sets the global parameter; otherwise the name becomes instance + DELIMITER +
     * param, so "db1" and "processes" give "db1.processes". A null value is stored as "null".
     */
    public void setParameter (String instance, String param, Object value)
    {
        if (instance == null)
        {
            setParameter (param, String.valueOf (value));
            return;
        }

        String paramName = instance + m_oParameterFactory.DELIMITER + param;

        setParameter (paramName, String.valueOf (value));
    }

    /**
     * Always appends, even when the name already exists; the factory chooses the entry type, so
     * the name IFILE yields an include entry.
     */
    public synchronized void addParameter (String param, String value)
    {
        Parameter entry = m_oParameterFactory.createParameter (param, value);
        m_paramList.addElement (entry);
    }

    public void addParameter (String param, int value)
    {
        addParameter (param, String.valueOf(value));
    }

    public void addParameter (String param, long value)
    {
        addParameter (param, String.valueOf (value));
    }

    public void addParameter (String param, boolean value)
    {
        addParameter (param, String.valueOf (value));
    }

    public void addParameter (String param, double value)
    {
        addParameter (param, String.valueOf (value));
    }

    /**
     * Same naming rule as the three-argument setParameter, but it always adds a new entry instead
     * of updating an existing one.
     */
    public void addParameter (String instance, String param, Object value)
    {
        Trace.out("InitParameterFile:addParameter, inst=" + instance +
                  " param=" + param + " value=" + value);
        if (instance == null)
        {
            addParameter (param, String.valueOf (value));
            return;
        }

        String paramName = instance + m_oParameterFactory.DELIMITER + param;

        addParameter (paramName, String.valueOf (value));
    }

    /**
     * The text is stored verbatim as a comment entry's value, and ParameterEntry writes it without
     * adding EOL, so the caller supplies any line break.
     */
    public synchronized void addComment (String comment)
    {
        m_paramList.addElement (m_oParameterFactory.createCommentedParameter(comment));
    }

    ////////////////////////////////////////////////////////////
    //////////////// Commenting Parameters /////////////////////
    ////////////////////////////////////////////////////////////

    public synchronized boolean commentParameter (String param)
    {
        // Comments out every live occurrence: each pass takes the last uncommented match from
        // getEntry, including matches in included files, and commentIt marks it so the next pass
        // skips it. The loop ends only because commentIt makes isCommented true. Returns false
        // when nothing matched.
        boolean retval = false;

        Parameter entry;
        do
        {
            entry = getEntry (param);

            if (entry != null)
            {
                entry.commentIt();
                retval = true;
            }
        }
        while (entry != null);

        return retval;
    }

    /**
     * A null instance targets the global name; otherwise the name is instance + DELIMITER + param.
     */
    public synchronized boolean commentParameter (String instance, String param)
    {
        if (instance == null)
            return commentParameter (param);

        String paramName = instance + m_oParameterFactory.DELIMITER + param;

        return commentParameter (paramName);
    }

    public synchronized String getName()
    {
        return  m_fileName;
    }

    ////////////////////////////////////////////////////////////
    //////////////// Getting Values ////////////////////////////
    ////////////////////////////////////////////////////////////

    public synchronized String getValue (String param)
    {
        // Value of the last live occurrence, with included files searched too; null when the
        // parameter is absent or present only as a comment.
        Parameter entry = getEntry (param);
        if (entry != null)
        {
           return entry.getValue();
        }

        return null;
    }

    /**
     * Exact-name lookup only: an instance name does not fall back to the global value, so a
     * missing "db1.x" yields null even when "x" exists.
     */
    public synchronized String getValue (String instance, String param)
    {
        if (instance == null)
            return getValue (param);

        String paramName = instance + m_oParameterFactory.DELIMITER + param;

        Parameter entry = getEntry (paramName);
        if (entry != null)
        {
            return entry.getValue();
        }

        return null;
    }

    /**
     * Null when absent; a value Integer cannot parse, such as one with a unit suffix or
     * surrounding spaces, throws NumberFormatException.
     */
    public synchronized Integer getIntValue (String param) throws NumberFormatException
    {
        Parameter entry = getEntry (param);
        if (entry != null)
        {
            return new Integer (entry.getValue());
        }

        return null;
    }

    /**
     * Parsed the same way as getIntValue, but as a long, so values beyond int range fit.
     */
    public synchronized Long getLongValue (String param) throws NumberFormatException
    {
        Parameter entry = getEntry (param);
        if (entry != null)
        {
            return new Long (entry.getValue());
        }

        return null;
    }

    /**
     * Accepts only "true" or "false" after trimming, in any letter case; anything else, even "yes"
     * or "1", throws BooleanFormatException carrying the trimmed text.
     */
    public synchronized Boolean getBooleanValue (String param) throws BooleanFormatException
    {
        Parameter entry = getEntry (param);
        if (entry != null)
        {
            String value = entry.getValue().trim();

            if (value.equalsIgnoreCase (Boolean.TRUE.toString()))
            {
                return Boolean.TRUE;
            }
            else if (value.equalsIgnoreCase (Boolean.FALSE.toString()))
            {
                return Boolean.FALSE;
            }
            else
            {
                throw new BooleanFormatException (value);
            }
        }

        return null;
    }

    /**
     * Null when absent; parsing follows Double's string constructor, so "1e3" is accepted.
     */
    public synchronized Double getDoubleValue ( String param) throws NumberFormatException
    {
        Parameter entry = getEntry (param);
        if (entry != null)
        {
            return new Double ( entry.getValue() );
        }

        return null;
    }
    ////////////////////////////////////////////////////////////
    //////////////// Deleting Items ////////////////////////////
    ////////////////////////////////////////////////////////////

    public synchronized boolean deleteParameter (String paramName)
    {
        // Defaults to removing every live occurrence.
        return deleteParameter (paramName, true);
    }

    public synchronized boolean deleteParameter (String paramName, boolean bAllOccurences)
    {
        boolean retVal = false;
        // IFILE entries cannot be removed by name; the call returns false without scanning.
        if (paramName.equalsIgnoreCase ("IFILE"))
            return retVal;

        // We got the key, look in the vector for the entry
        int size = m_paramList.size();
        paramName = paramName.trim();
        Parameter entry = null;
        Object oEntry = null;
        // Walks from the end so that a removal never shifts an index still to be visited, and so
        // that single-occurrence mode removes the last match.
        for ( int i= size-1; i >=0 ; i--)
        {
            oEntry = m_paramList.elementAt(i);

            if (oEntry instanceof IFileParameterEntry)
            {
                IFileParameterEntry ifileInit = (IFileParameterEntry) oEntry;

                // Deletion recurses into the included file first; in single-occurrence mode a hit
                // there ends the search.
                if (ifileInit.getInitFile().deleteParameter (paramName, bAllOccurences))
                {
                    retVal = true;
                    if (!bAllOccurences)
                        return retVal;
                }
            }

            // The include entry itself is then checked like any other entry; commented entries
            // never match.
            entry = (Parameter) oEntry;
            if (entry != null && !entry.isCommented() && entry.getName().equalsIgnoreCase (paramName))
            {
                m_paramList.removeElement (entry);
                retVal = true;
                if (!bAllOccurences)
                    return retVal;
            }
        }

        return retVal;
    }

    public synchronized boolean deleteParameter (String instance, String param)
    {
        return deleteParameter (instance, param, true);
    }

    /**
     * A null instance deletes the global name; otherwise the name is instance + DELIMITER + param.
     */
    public synchronized boolean deleteParameter (String instance, String param, boolean bAllOccurences)
    {
        if (instance == null)
            return deleteParameter (param, bAllOccurences);

        String paramName = instance + m_oParameterFactory.DELIMITER + param;

        return deleteParameter (paramName, bAllOccurences);
    }

    ////////////////////////////////////////////////////////////
    //////////////// private methods ///////////////////////////
    ////////////////////////////////////////////////////////////

    private synchronized Parameter getEntry (String paramName)
    {
        // Finds the last uncommented entry whose trimmed name matches regardless of case. Because
        // the scan runs in reverse, a later occurrence overrides an earlier one, and an included
        // file is searched at its own position, so a match inside it beats earlier entries of this
        // file.
        int size = m_paramList.size();
        paramName = paramName.trim();
        Parameter entry = null;
        Object oEntry = null;
        for ( int i= size-1; i >=0 ; i--)
        {
            oEntry = m_paramList.elementAt(i);

            if (oEntry instanceof IFileParameterEntry)
            {
                IFileParameterEntry ifileInit = (IFileParameterEntry) oEntry;
                // Recurses into the included InitParameterFile, which applies the same rules to
                // its own list.
                entry = ifileInit.getInitFile().getEntry (paramName);
                if (entry != null)
                    return entry;
            }
            else
            {
                entry = (Parameter) oEntry;
                if (!entry.isCommented() && entry.getName().equalsIgnoreCase (paramName))
                {
                    return entry;
                }
            }
        }

        return null;
    }

    /**
     * Package-private; swaps in whatever list InitFileReader builds and discards the current
     * entries.
     */
    void loadParameters() throws FileNotFoundException, IOException
    {
        InitFileReader initReader = new InitFileReader (m_fileName);

        m_paramList = initReader.readInitFile();
    }

    /**
     * Yields IFile wrappers for include entries, depth-first through nested includes.
     */
    final public synchronized Enumeration getIFiles()
    {
        return new IFileEnumerator();
    }

    /**
     * Yields Parameter objects, with each include entry replaced by the parameters of the included
     * file.
     */
    final public synchronized Enumeration getParameters ()
    {
        return new ParameterEnumerator();
    }

    /**
     * Cursor over m_paramList: count is the next index to examine, and enumerator, when set, is an
     * included file's enumeration that is drained first.
     */
    final class ParameterEnumerator implements Enumeration
    {
        int count;
        Enumeration enumerator;

        ParameterEnumerator ()
        {
            enumerator = null;
            count = 0;
        }

        /**
         * Finishes an active nested enumeration before looking at the list again; after that it
         * reports true whenever any index at or after count remains.
         */
        public boolean hasMoreElements ()
        {
            if (enumerator != null)
            {
                if (enumerator.hasMoreElements())
                    return true;
                enumerator = null;
            }

            synchronized (m_paramList)
            {
                int size = m_paramList.size();
                Object oEntry = null;
                for ( int i= count; i< size ; i++)
                {
                    return true;
                }
            }

            return false;
        }

        public Object nextElement ()
        {
            if (enumerator != null)
            {
                return enumerator.nextElement();
            }

            synchronized (m_paramList)
            {
                int size = m_paramList.size();
                Object oEntry = null;
                for ( int i= count; i< size ; i++)
                {
                    oEntry = m_paramList.elementAt(i);

                    // Plain entries are returned directly, and count moves past them.
                    if (!(oEntry instanceof IFileParameterEntry))
                    {
                        count ++;
                        return (Parameter) oEntry;
                    }

                    // For an include entry, count moves past it and the included file's
                    // enumeration takes over; its first element is returned right away if there is
                    // one.
                    count ++;
                    IFileParameterEntry ifileInit = (IFileParameterEntry) oEntry;
                    enumerator = ifileInit.getInitFile().getParameters();
                    if (enumerator.hasMoreElements())
                        return enumerator.nextElement();
                    count ++;
                }
            }

            // Reached when no index at or after count produced an element.
            throw new NoSuchElementException("IFILE Enumerator");
        }
    }

    /**
     * Same cursor scheme as ParameterEnumerator, but it yields include entries instead of
     * parameters.
     */
    final class IFileEnumerator implements Enumeration
    {
        int count;
        Enumeration enumerator;

        IFileEnumerator ()
        {
            enumerator = null;
            count = 0;
        }

        public boolean hasMoreElements ()
        {
            if (enumerator != null)
            {
                if (enumerator.hasMoreElements())
                    return true;
                enumerator = null;
            }

            synchronized (m_paramList)
            {
                int size = m_paramList.size();
                Object oEntry = null;
                // Skips ahead to the next include entry and sets count to its index, so
                // nextElement starts there.
                for ( int i= count; i< size ; i++)
                {
                    oEntry = m_paramList.elementAt(i);
                    if (oEntry instanceof IFileParameterEntry)
                    {
                       count = i;
                       return  true;
                    }
                }
            }

            return false;
        }

        public Object nextElement ()
        {
            if (enumerator != null)
            {
                return enumerator.nextElement();
            }

            synchronized (m_paramList)
            {
                int size = m_paramList.size();
                Object oEntry = null;
                for ( int i= count; i< size ; i++)
                {
                    oEntry = m_paramList.elementAt(i);

                    // Returns a wrapper for this include and sets up the included file's own IFile
                    // enumeration, so its nested includes come next.
                    if (oEntry instanceof IFileParameterEntry)
                    {
                        count ++;
                        IFileParameterEntry ifileInit = (IFileParameterEntry) oEntry;
                        enumerator = ifileInit.getInitFile().getIFiles();
                        return new IFile (ifileInit);
                    }
                    count ++;
                }
            }

            throw new NoSuchElementException ("IFILE Enumerator");
        }
    }
    /**
     * Empties the list in memory only; the file changes on the next save.
     */
    public void removeAll()
    {
        m_paramList.removeAllElements();
    }

    // Implements the clone() of Object
    public synchronized Object clone()
    {
        // Copies the list entry by entry through each entry's clone, so a ParameterEntry copy
        // carries its own name and value strings; the copy keeps the same file name and backup
        // flag.
        try
        {
            InitParameterFile initFile = (InitParameterFile) super.clone();
            initFile.m_fileName = new String (m_fileName);

            int size = m_paramList.size();

            Parameter entry = null;

            initFile.m_paramList = new Vector (size);

            for (int i=0; i< size; i++)
            {
                entry = (Parameter) m_paramList.elementAt(i);
                initFile.m_paramList.addElement (entry.clone());
            }

            initFile.m_saveToggle = m_saveToggle;

            // The factory is a shared singleton, so fetching it again returns the same instance.
            initFile.m_oParameterFactory = ParameterFactory.getParameterFactory();

            return initFile;
        }
        catch (CloneNotSupportedException e)
        {
            throw new InternalError();
        }
    }

    // Test driver

    public static void main (String[] args)
    {
        // Loads the file named by args[0] and prints its parameters, then edits a clone and prints
        // both lists to show that the source is unchanged.
        try
        {
            InitParameterFile file = new InitParameterFile (args[0], false);

            Enumeration params = file.getParameters();
            Parameter parameters;

            System.out.println ("parameters of first file Before clone");

            while (params.hasMoreElements())
            {
                parameters = (Parameter) params.nextElement();

                System.out.println (parameters.getName() + " = " + parameters.getValue());
            }

            InitParameterFile file2 = (InitParameterFile) file.clone();

            System.out.println ("\nCloned the file");

            System.out.println ("Added param1");
            file2.addParameter ("param1", "value1");
            System.out.println ("Changed name");
            file2.setParameter ("name", "Jane Sample");

            params = file.getParameters();

            System.out.println ("\nparameters of first file");

            while (params.hasMoreElements())
            {
                parameters = (Parameter) params.nextElement();

                System.out.println (parameters.getName() + " = " + parameters.getValue());
            }

            params = file2.getParameters();

            System.out.println ("\nparameters of Second file");

            while (params.hasMoreElements())
            {
                parameters = (Parameter) params.nextElement();

                System.out.println (parameters.getName() + " = " + parameters.getValue());
            }
        }
        catch (IOException e)
        {
            System.out.println ("IO error :" + e);
        }
    }
}
