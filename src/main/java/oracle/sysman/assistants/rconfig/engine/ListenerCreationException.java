/*
 * Checked exception for a failed listener creation; constructors given a cause chain it and pass
 * it to Trace.out.
 */
package oracle.sysman.assistants.rconfig.engine;

import oracle.ops.mgmt.trace.Trace;

public class ListenerCreationException extends Exception
{
	public ListenerCreationException () { super(); }
	public ListenerCreationException (Exception e) { super(e); Trace.out(e); }
	public ListenerCreationException (String s) { super(s); }
    /**
     * The message is s followed directly by the cause's message, with nothing between them.
     */
    public ListenerCreationException (String s, Exception e) { super(s+e.getMessage(), e); Trace.out(e); }
}
