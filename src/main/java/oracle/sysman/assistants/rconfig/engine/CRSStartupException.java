/*
 * Checked exception for startup failures; constructors given a cause record it through Trace.out.
 */
package oracle.sysman.assistants.rconfig.engine;

import oracle.ops.mgmt.trace.Trace;

public class CRSStartupException extends Exception {
	public CRSStartupException() {
	}
	
	public CRSStartupException(Exception e){
		super(e);
		Trace.out(e);
	}
	
	public CRSStartupException(String message, Exception e){
		// The given message is prefixed directly onto the cause's own message text.
		super(message + e.getMessage(), e);
		Trace.out(e);
	}
	
	public CRSStartupException(String message){
		super(message);
	}
}
