package oracle.sysman.assistants.util.attributes;

import java.text.MessageFormat;

import oracle.sysman.assistants.util.UtilResource;

/**
 * Thrown when a string names a variable (e.g. {ORACLE_BASE}) that has no value.
 */
public class VariableNotFoundException extends Exception
{
    /**
     * @param variable name of the variable without its markers
     */
    public VariableNotFoundException( String variable )
    {
        super( MessageFormat.format( UtilResource.getUtilResource().getMessageResource()
                .getString( "VARIABLE_NOT_DEFINED" ), new Object[] { variable } ) );
    }
}
