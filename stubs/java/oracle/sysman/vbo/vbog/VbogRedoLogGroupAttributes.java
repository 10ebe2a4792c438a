/*
 * Stand-in for Oracle's VBO redo log group attributes, not available here: the group's
 * thread and its members.
 */
package oracle.sysman.vbo.vbog;

import oracle.sysman.vbo.VboAttributesObject;

public class VbogRedoLogGroupAttributes extends VboAttributesObject
{
  /** Separates the group number from the member index in internal member names. */
  public static final String REDOLOG_PREFIX = "_REDOLOG_";

  public int threadNum;
  public boolean OMFMode;
  public boolean OSMMode;
  public VbogRedoLogMemberList members = new VbogRedoLogMemberList();
}
