/* Stand-in for Oracle's oracle.ewt.textWrapper.WordWrapper (EWT widget toolkit), not available here. */
package oracle.ewt.textWrapper;

import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.List;

/** Breaks lines between words; a word wider than the width is broken between characters. */
public class WordWrapper extends TextWrapper
{
  private static final WordWrapper s_wrapper = new WordWrapper();

  public static TextWrapper getTextWrapper()
  {
    return s_wrapper;
  }

  public String[] wrapText(String text, FontMetrics metrics, int width)
  {
    List lines = new ArrayList();
    String[] paragraphs = (text == null ? "" : text).split("\r?\n", -1);
    for (int p = 0; p < paragraphs.length; p++)
    {
      if (width <= 0)
      {
        lines.add(paragraphs[p]);
        continue;
      }
      String[] words = paragraphs[p].split(" ", -1);
      StringBuffer line = new StringBuffer();
      for (int w = 0; w < words.length; w++)
      {
        String word = words[w];
        String candidate = (w == 0) ? word : line + " " + word;
        if (w == 0 || metrics.stringWidth(candidate) <= width)
        {
          line.setLength(0);
          line.append(candidate);
        }
        else
        {
          lines.add(line.toString());
          line.setLength(0);
          line.append(word);
        }
        while (line.length() > 1 && metrics.stringWidth(line.toString()) > width)
        {
          int cut = line.length() - 1;
          while (cut > 1 && metrics.stringWidth(line.substring(0, cut)) > width)
            cut--;
          lines.add(line.substring(0, cut));
          line.delete(0, cut);
        }
      }
      lines.add(line.toString());
    }
    return (String[]) lines.toArray(new String[lines.size()]);
  }
}
