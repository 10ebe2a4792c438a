/*
 * Stand-in for Oracle's VBO attributes of a datafile as listed in its tablespace, not
 * available here.
 */
package oracle.sysman.vbo.vbog;

public class VbogTablespaceDatafileAttributes extends VbogDatafileAttributes
{
}
