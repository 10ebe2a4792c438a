/*
 * Stand-in for Oracle's VBO (database object view) attribute objects, not available here:
 * the named database object (tablespace, datafile, control file, redo log group, rollback
 * segment) whose attributes the assistants keep.
 */
package oracle.sysman.vbo;

public class VboAttributesObject
{
  public String name;

  public String toString()
  {
    return getClass().getName() + "[" + name + "]";
  }
}
