/*
 * Singleton factory that chooses the Parameter subclass for a name and defines the dot that joins
 * instance and parameter names.
 */
package oracle.sysman.assistants.util.initParam;

class ParameterFactory implements ParameterFactoryIF
{
    public final static String DELIMITER = String.valueOf('.');

    protected static ParameterFactory m_oParamFactory = null;

    private ParameterFactory () {}

    /**
     * Created on the first call and reused afterwards.
     */
    public static ParameterFactory getParameterFactory ()
    {
        if (m_oParamFactory == null)
        {
            m_oParamFactory = new ParameterFactory ();
        }
            return m_oParamFactory;
    }

    /**
     * An empty name gives a comment entry, IFILE in any letter case gives an include entry built
     * from the value, and any other name gives a plain entry.
     */
    public Parameter createParameter (String name, String value)
    {
        if (name.equalsIgnoreCase (""))
        {
            return ParameterEntry.makeCommentEntry (value);
        }
        else if (name.equalsIgnoreCase ("IFILE"))
        {
            return new IFileParameterEntry (value);
        }
        else
        {
            return new ParameterEntry (name, value);
        }
    }

    /**
     * Builds a plain entry named instance + "." + name with no IFILE check; only both parts empty
     * give a comment, so instance "" and name "x" yield ".x".
     */
    public Parameter createParameter (String instance, String name, String value)
    {
        if (instance == null)
            return createParameter (name, value);

        String parameterName = instance + DELIMITER + name;

        if (instance.equalsIgnoreCase ("") && name.equalsIgnoreCase (""))
        {
            return ParameterEntry.makeCommentEntry (value);
        }

        return new ParameterEntry (parameterName, value);
    }

    public Parameter createCommentedParameter (String value)
    {
        return ParameterEntry.makeCommentEntry (value);
    }
}
