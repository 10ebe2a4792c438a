/*
 * Stand-in for Oracle's oracle.ewt.multiLineLabel.MultiLineLabel (EWT widget toolkit), not available here.
 * A label that paints its text over several lines, broken by its text wrapper at the wrap width
 * (or at its own width where none is set). While wrapping is locked, the last width stays in use.
 * It paints within its bounds: where it is laid out narrower than the wrap width, it wraps there.
 */
package oracle.ewt.multiLineLabel;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.textWrapper.TextWrapper;
import oracle.ewt.textWrapper.WordWrapper;

public class MultiLineLabel extends LWComponent
{
  private TextWrapper m_wrapper;
  private String m_text;
  private int m_wrapWidth = 0;
  private int m_usedWidth = 0;
  private boolean m_wrappingLocked = false;

  public MultiLineLabel()
  {
    this("");
  }

  public MultiLineLabel(String text)
  {
    this(WordWrapper.getTextWrapper(), text);
  }

  public MultiLineLabel(TextWrapper wrapper, String text)
  {
    m_wrapper = (wrapper != null) ? wrapper : WordWrapper.getTextWrapper();
    m_text = (text != null) ? text : "";
    setOpaque(false);
  }

  public String getText()
  {
    return m_text;
  }

  public void setText(String text)
  {
    m_text = (text != null) ? text : "";
    invalidate();
    repaint();
  }

  public void setWrapWidth(int width)
  {
    m_wrapWidth = width;
  }

  public void setWrappingLocked(boolean locked)
  {
    m_wrappingLocked = locked;
  }

  public Dimension getPreferredSize()
  {
    if (isPreferredSizeSet())
      return super.getPreferredSize();
    FontMetrics fm = getFontMetrics(getFont());
    String[] lines = lines(fm);
    int width = 0;
    for (int i = 0; i < lines.length; i++)
      width = Math.max(width, fm.stringWidth(lines[i]));
    Insets in = getInsets();
    return new Dimension(width + in.left + in.right, lines.length * fm.getHeight() + in.top + in.bottom);
  }

  public Dimension getMinimumSize()
  {
    return getPreferredSize();
  }

  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    g.setColor(isEnabled() ? getForeground() : getForeground().brighter());
    g.setFont(getFont());
    FontMetrics fm = g.getFontMetrics();
    Insets in = getInsets();
    String[] lines = lines(fm);
    int own = getWidth() - in.left - in.right;
    if (own > 0 && own < m_usedWidth)
      lines = m_wrapper.wrapText(m_text, fm, own);
    for (int i = 0; i < lines.length; i++)
      g.drawString(lines[i], in.left, in.top + i * fm.getHeight() + fm.getAscent());
  }

  private String[] lines(FontMetrics fm)
  {
    if (!m_wrappingLocked)
    {
      Insets in = getInsets();
      m_usedWidth = (m_wrapWidth > 0) ? m_wrapWidth : getWidth() - in.left - in.right;
    }
    return m_wrapper.wrapText(m_text, fm, m_usedWidth);
  }
}
