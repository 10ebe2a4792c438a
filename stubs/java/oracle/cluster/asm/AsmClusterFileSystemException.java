/*
 * Stand-in for Oracle's oracle.cluster.asm.AsmClusterFileSystemException (a failure on an ACFS resource), not available here.
 */
package oracle.cluster.asm;

import oracle.cluster.common.SoftwareModuleException;

public class AsmClusterFileSystemException extends SoftwareModuleException
{
  public AsmClusterFileSystemException(String message)
  {
    super(message);
  }
}
