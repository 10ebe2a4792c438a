package oracle.sysman.assistants.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import oracle.ops.mgmt.trace.Trace;

/**
 * CommandStreamReader
 * Reads the output or error stream of a started process into a buffer, in a
 * thread of its own, so that the process never blocks on a full pipe.
 */
public class CommandStreamReader implements Runnable
{
  private InputStream  m_stream;
  private StringBuffer m_buffer;

  /**
   * @param stream stream of the process to read until its end
   * @param buffer buffer that receives what is read
   */
  public CommandStreamReader(InputStream stream, StringBuffer buffer)
  {
    m_stream = stream;
    m_buffer = buffer;
  }

  public void run()
  {
    Reader reader = new InputStreamReader(m_stream);
    char[] chars = new char[4096];
    try
    {
      int n;
      while ((n = reader.read(chars)) != -1)
      {
        synchronized (m_buffer)
        {
          m_buffer.append(chars, 0, n);
        }
      }
    }
    catch (IOException e)
    {
      Trace.out("CommandStreamReader: " + e.getMessage());
    }
    finally
    {
      try
      {
        reader.close();
      }
      catch (IOException e)
      {
      }
    }
  }
}
