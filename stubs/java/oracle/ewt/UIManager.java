/*
 * Stand-in for Oracle's oracle.ewt.UIManager (EWT widget toolkit), not available here.
 * Gives group-box borders and the look and feel's named color schemes.
 */
package oracle.ewt;

import java.awt.Color;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public class UIManager
{
  private static final LookAndFeel s_lookAndFeel = new LookAndFeel();

  private UIManager()
  {
  }

  /** A border that frames a group of components under a title. */
  public static Border createGroupBoxPainter(String title)
  {
    return BorderFactory.createTitledBorder(title);
  }

  public static LookAndFeel getLookAndFeel()
  {
    return s_lookAndFeel;
  }

  /** The look and feel: its color schemes by name. */
  public static class LookAndFeel
  {
    /** "BLAF" is the browser look and feel's light beige; other names give the system colors. */
    public ColorScheme getColorScheme(String name)
    {
      if ("BLAF".equalsIgnoreCase(name))
        return new ColorScheme(name, new Color(0xF7F7E7), Color.black);
      return new ColorScheme(name, SystemColor.control, SystemColor.controlText);
    }
  }

  /** The colors a scheme gives to components. */
  public static class ColorScheme
  {
    private final String m_name;
    private final Color m_background;
    private final Color m_foreground;

    ColorScheme(String name, Color background, Color foreground)
    {
      m_name = name;
      m_background = background;
      m_foreground = foreground;
    }

    public String getName()
    {
      return m_name;
    }

    public Color getBackground()
    {
      return m_background;
    }

    public Color getForeground()
    {
      return m_foreground;
    }
  }
}
