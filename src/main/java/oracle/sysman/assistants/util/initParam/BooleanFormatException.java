package oracle.sysman.assistants.util.initParam;

public class BooleanFormatException extends IllegalArgumentException
{
    /** 
     * Create a new BooleanFormatException with no detail message.
     */
    public BooleanFormatException()
    {
    }
    /** 
     * Create a new BooleanFormatException with a detail message.
     */
    public BooleanFormatException(String s)
    { 
        super(s);
    }
}
