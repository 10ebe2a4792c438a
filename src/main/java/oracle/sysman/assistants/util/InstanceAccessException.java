package oracle.sysman.assistants.util;

/**
 * InstanceAccessException
 * Exception for any error occured during creating, updating or deleting an database instance.
 */
public class InstanceAccessException extends Exception
{
    // Constructor
    public InstanceAccessException()
    {
        super();
    }

    public InstanceAccessException(String s)
    {
        super(s);
    }
}
