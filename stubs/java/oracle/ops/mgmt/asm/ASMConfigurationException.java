/*
 * Stand-in for Oracle's oracle.ops.mgmt.asm.ASMConfigurationException (a failure reading the ASM configuration), not available here.
 */
package oracle.ops.mgmt.asm;

public class ASMConfigurationException extends Exception
{
  public ASMConfigurationException(String message)
  {
    super(message);
  }
}
