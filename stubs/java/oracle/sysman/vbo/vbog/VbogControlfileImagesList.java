/*
 * Stand-in for Oracle's VBO list of control file copies, not available here.
 */
package oracle.sysman.vbo.vbog;

import java.util.Vector;

import oracle.sysman.vbo.vbog.VbogControlfilePackage.VbogControlfileImage;

public class VbogControlfileImagesList extends Vector
{
  public VbogControlfileImage imageAtIndex(int i)
  {
    return (VbogControlfileImage)elementAt(i);
  }
}
