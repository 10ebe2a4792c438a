/* Stand-in for Oracle's oracle.ewt.textWrapper.TextWrapper (EWT widget toolkit), not available here. */
package oracle.ewt.textWrapper;

import java.awt.FontMetrics;

/** Breaks a text into the lines that fit a width. */
public abstract class TextWrapper
{
  /** The lines of the text no wider than width (width 0 or less: break at line ends only). */
  public abstract String[] wrapText(String text, FontMetrics metrics, int width);
}
