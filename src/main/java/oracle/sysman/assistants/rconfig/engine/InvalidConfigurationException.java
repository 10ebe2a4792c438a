/*
 * Checked exception for an invalid configuration; constructors given a cause chain it and pass it
 * to Trace.out.
 */
package oracle.sysman.assistants.rconfig.engine;

import oracle.ops.mgmt.trace.Trace;

public class InvalidConfigurationException extends Exception
{
	public InvalidConfigurationException () { super(); }
	public InvalidConfigurationException (Exception e) { super(e); Trace.out(e); }
	public InvalidConfigurationException (String s) { super(s); }
	/**
	 * The cause's message is appended to s with no separator; a null message appends "null".
	 */
	public InvalidConfigurationException (String s, Exception e) { super(s+e.getMessage(), e); Trace.out(e); }
}
