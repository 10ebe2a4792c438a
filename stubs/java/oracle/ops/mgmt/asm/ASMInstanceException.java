/*
 * Stand-in for Oracle's oracle.ops.mgmt.asm.ASMInstanceException (a failure on an ASM instance resource), not available here.
 */
package oracle.ops.mgmt.asm;

public class ASMInstanceException extends Exception
{
  public ASMInstanceException(String message)
  {
    super(message);
  }
}
