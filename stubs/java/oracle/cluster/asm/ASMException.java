/*
 * Stand-in for Oracle's oracle.cluster.asm.ASMException (a failure on the ASM resource), not available here.
 */
package oracle.cluster.asm;

import oracle.cluster.common.SoftwareModuleException;

public class ASMException extends SoftwareModuleException
{
  public ASMException(String message)
  {
    super(message);
  }
}
