/*
 * Checked exception for instance creation failures; the constructors that take a cause also write
 * it to the trace.
 */
package oracle.sysman.assistants.rconfig.engine;

import oracle.ops.mgmt.trace.Trace;

public class InstanceCreationException extends Exception {
    
    public InstanceCreationException() {
    }
    
    public InstanceCreationException(Exception e) {
        super(e);
        Trace.out(e);
    }
    
     /**
      * The message is the text followed directly by the cause's message, so "Failed: " and "disk
      * full" give "Failed: disk full".
      */
     public InstanceCreationException(String message, Exception e) {
        super(message+e.getMessage(),e);
        Trace.out(e);
    }
    
    public InstanceCreationException(String message) {
        super(message);
    }
}
