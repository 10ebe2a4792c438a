package oracle.sysman.assistants.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import oracle.ops.mgmt.trace.Trace;

/**
 * FileCopy
 * Copies the contents of one file over another. The destination file is
 * rewritten in place, so that its owner and permissions stay as they were
 * (e.g. for the oratab or an init.ora of another user).
 */
public class FileCopy
{
  private static final int BUFFER_SIZE = 8192;

  private FileCopy()
  {
  }

  /**
   * Copies the contents of src over dst, making dst if it does not exist.
   * @param src file to copy
   * @param dst file to write
   * @throws IOException if src can not be read or dst can not be written
   */
  public static void copy(File src, File dst) throws IOException
  {
    Trace.out("FileCopy: " + src + " -> " + dst);
    if (src.getCanonicalFile().equals(dst.getCanonicalFile()))
      return;

    InputStream in = new FileInputStream(src);
    try
    {
      OutputStream out = new FileOutputStream(dst);
      try
      {
        byte[] buf = new byte[BUFFER_SIZE];
        int n;
        while ((n = in.read(buf)) != -1)
          out.write(buf, 0, n);
      }
      finally
      {
        out.close();
      }
    }
    finally
    {
      in.close();
    }
  }
}
