/*
 * Checked exception for a listener that fails to start; constructors given a cause chain it and
 * pass it to Trace.out.
 */
package oracle.sysman.assistants.rconfig.engine;

import oracle.ops.mgmt.trace.Trace;

public class ListenerStartupException extends Exception
{
	public ListenerStartupException () { super(); }
	public ListenerStartupException (Exception e) { super(e); Trace.out(e); }
	public ListenerStartupException (String s) { super(s); }
	/**
	 * A null e throws NullPointerException, because its getMessage is read while building the
	 * message.
	 */
	public ListenerStartupException (String s, Exception e) { super(s+e.getMessage(), e); Trace.out(e); }
}
