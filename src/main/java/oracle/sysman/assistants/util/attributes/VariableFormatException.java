package oracle.sysman.assistants.util.attributes;

import oracle.sysman.assistants.util.UtilResource;

/**
 * Thrown when the variable markers of a string do not pair up, e.g. "{ORACLE_BASE/admin".
 */
public class VariableFormatException extends Exception
{
    public VariableFormatException()
    {
        super( UtilResource.getUtilResource().getMessageResource()
                .getString( "INCORRECT_VARIABLE_FORMAT" ) );
    }
}
