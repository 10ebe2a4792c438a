/*
 * Stand-in for Oracle's oracle.ops.mgmt.asm.ASMInstanceNotExistException (an ASM instance that is not registered), not available here.
 */
package oracle.ops.mgmt.asm;

public class ASMInstanceNotExistException extends ASMInstanceException
{
  public ASMInstanceNotExistException(String message)
  {
    super(message);
  }
}
