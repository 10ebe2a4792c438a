/*
 * Stand-in for Oracle's oracle.ops.mgmt.asm.ASMInstanceRunningException (an ASM instance that already runs), not available here.
 */
package oracle.ops.mgmt.asm;

public class ASMInstanceRunningException extends ASMInstanceException
{
  public ASMInstanceRunningException(String message)
  {
    super(message);
  }
}
