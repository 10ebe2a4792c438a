/*
 * Stand-in for Oracle's oracle.ops.mgmt.asm.ASMInstanceExistException (an ASM instance that is already registered), not available here.
 */
package oracle.ops.mgmt.asm;

public class ASMInstanceExistException extends ASMInstanceException
{
  public ASMInstanceExistException(String message)
  {
    super(message);
  }
}
