/*
 * Stand-in for Oracle's VBO list of redo log group members, not available here.
 */
package oracle.sysman.vbo.vbog;

import java.util.Vector;

import oracle.sysman.vbo.vbog.VbogRedoLogGroupPackage.VbogRedoLogMember;

public class VbogRedoLogMemberList extends Vector
{
  public VbogRedoLogMember memberAtIndex(int i)
  {
    return (VbogRedoLogMember)elementAt(i);
  }
}
