/*
 * Stand-in for Oracle Help for Java's help set, not available here: a help book named by its
 * helpset file (.hs, XML); its title and home page are read from the file's <title> and
 * first <mapref location="...">, failing those the helpset URL stands for both.
 */
package oracle.help.library.helpset;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HelpSet
{
  private final String m_title;
  private final URL m_home;

  public HelpSet(URL url) throws IOException
  {
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    try (InputStream in = url.openStream())
    {
      byte[] b = new byte[4096];
      for (int n; (n = in.read(b)) > 0;)
        buf.write(b, 0, n);
    }
    String xml = new String(buf.toByteArray(), StandardCharsets.UTF_8);
    Matcher m = Pattern.compile("(?is)<title>\\s*(.*?)\\s*</title>").matcher(xml);
    m_title = m.find() ? m.group(1) : url.toString();
    m = Pattern.compile("(?is)<mapref\\s+location\\s*=\\s*\"([^\"]+)\"").matcher(xml);
    m_home = m.find() ? new URL(url, m.group(1)) : url;
  }

  /** The page the book opens on. */
  public URL getHomePage()
  {
    return m_home;
  }

  public String toString()
  {
    return m_title;
  }
}
