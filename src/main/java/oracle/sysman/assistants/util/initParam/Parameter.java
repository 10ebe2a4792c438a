/*
 * Abstract base for one line-level item of a parameter file, either a named value or a comment,
 * which can be renamed, commented out and written to a Writer.
 */
package oracle.sysman.assistants.util.initParam;

import java.io.IOException;
import java.io.Writer;

public abstract class Parameter implements Cloneable
{
    public abstract String  getName ();

    public abstract void    setName (String name);

    public abstract String  getValue ();

    public abstract void    setValue (String value);

    public abstract boolean isCommented ();

    public abstract void    commentIt ();

    public abstract void    save (Writer toWriter) throws IOException;

    /**
     * Shallow copy; subclasses with their own fields copy them in their own clone.
     */
    public Object clone()
    {
        try
        {
            Parameter param = (Parameter) super.clone();
            return param;
        }
        catch (CloneNotSupportedException e)
        {
            throw new InternalError();
        }
    }
}
