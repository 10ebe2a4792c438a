/*
 * Stand-in for Oracle's VBO control file package, not available here: holds the type of
 * one control file copy.
 */
package oracle.sysman.vbo.vbog;

public class VbogControlfilePackage
{
  /** One copy of the control file: a file (path and name) or an ASM file. */
  public static class VbogControlfileImage
  {
    public String name;
    public String filepath;
    public String diskgroup;
    public String template;
    public String alias;
  }
}
