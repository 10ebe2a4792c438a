/*
 * Checked exception for storage-creation failures; the constructors that take a cause also pass it
 * to Trace.out.
 */
package oracle.sysman.assistants.rconfig.engine;

import oracle.ops.mgmt.trace.Trace;

public class StorageCreationException extends Exception
{

  public StorageCreationException()
  {
    super();
  }
  public StorageCreationException(Exception e)
  {
    super(e);
    Trace.out(e);
  }
  public StorageCreationException(String message, Exception e)
  {
    // The cause's message is appended with no separator, so "Failed: " and "disk full" give
    // "Failed: disk full".
    super(message + e.getMessage(), e);
    Trace.out(e);
  }
  public StorageCreationException(String message)
  {
    super(message);
  }
}
