/*
 * Stand-in for Oracle Universal Installer's file system queries, not available here.
 */
package oracle.sysman.oii.oiip.oiipg;

import java.io.File;

public class OiipgFileSystem
{
  /** The free space in bytes that this user may use on the volume holding the path. */
  public long getVolumeFreeSpace(String volume)
  {
    File f = new File(volume).getAbsoluteFile();
    while (f != null && !f.exists())
      f = f.getParentFile();
    return f == null ? 0 : f.getUsableSpace();
  }
}
