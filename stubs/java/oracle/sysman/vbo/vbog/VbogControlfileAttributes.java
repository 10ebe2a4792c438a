/*
 * Stand-in for Oracle's VBO control file attributes, not available here: the control file
 * and its copies (images), on a file system, as Oracle managed files or in ASM.
 */
package oracle.sysman.vbo.vbog;

import oracle.sysman.vbo.VboAttributesObject;

public class VbogControlfileAttributes extends VboAttributesObject
{
  /** Prefix of the internal names of OMF and ASM control file copies. */
  public static final String CONTROLFILE_PREFIX = "CONTROLFILE_";

  /** ASM's default file template for control files. */
  public static final String OSM_DEFAULT_TEMPLATE = "CONTROLFILE";

  public boolean OMFMode;
  public boolean OSMMode;
  public VbogControlfileImagesList images = new VbogControlfileImagesList();
}
