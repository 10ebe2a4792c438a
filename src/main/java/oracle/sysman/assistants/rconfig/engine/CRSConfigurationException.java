/*
 * Checked exception whose constructors that take a cause also send that cause to Trace output.
 */
package oracle.sysman.assistants.rconfig.engine;

import oracle.ops.mgmt.trace.Trace;

public class CRSConfigurationException extends Exception {
	public CRSConfigurationException() {
	}
	
	public CRSConfigurationException(Exception e){
		super(e);
		Trace.out(e);
	}
	
	public CRSConfigurationException(String message, Exception e){
		// The caller's text is joined directly to the cause's message, with no separator between
		// them.
		super(message + e.getMessage(), e);
		Trace.out(e);
	}
	
	public CRSConfigurationException(String message){
		super(message);
	}
}
