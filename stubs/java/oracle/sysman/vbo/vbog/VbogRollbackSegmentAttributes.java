/*
 * Stand-in for Oracle's VBO rollback segment attributes, not available here.
 */
package oracle.sysman.vbo.vbog;

import oracle.sysman.vbo.VboAttributesObject;

public class VbogRollbackSegmentAttributes extends VboAttributesObject
{
}
