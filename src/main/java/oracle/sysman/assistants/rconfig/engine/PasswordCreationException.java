/*
 * Checked exception for failed password creation. The constructors that take a cause also write
 * that cause to the trace.
 */
package oracle.sysman.assistants.rconfig.engine;

import oracle.ops.mgmt.trace.Trace;

public class PasswordCreationException extends Exception
{
   public PasswordCreationException()
   {
   }

   public PasswordCreationException(Exception e)
   {
      super(e);
      Trace.out(e);
   }

   public PasswordCreationException(String str, Exception e)
   {
      // The prefix is joined directly to the cause's message, so str must carry its own separator.
      super(str + e.getMessage(), e);
      Trace.out(e);
   }
   
   public PasswordCreationException(String str)
   {
      super(str);
   }
}
