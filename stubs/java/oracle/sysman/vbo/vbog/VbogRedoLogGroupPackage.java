/*
 * Stand-in for Oracle's VBO redo log group package, not available here: holds the type of
 * one member of a redo log group.
 */
package oracle.sysman.vbo.vbog;

public class VbogRedoLogGroupPackage
{
  /** One member (file) of a redo log group: a file (path and name) or an ASM file. */
  public static class VbogRedoLogMember
  {
    public String memberName;
    public String filepath;
    public String diskgroup;
    public String alias;
  }
}
