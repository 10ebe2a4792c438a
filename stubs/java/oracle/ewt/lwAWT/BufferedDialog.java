/*
 * Stand-in for Oracle's oracle.ewt.lwAWT.BufferedDialog (EWT widget toolkit), not available here.
 * An AWT dialog for lightweight components: its components are the ones added to it.
 */
package oracle.ewt.lwAWT;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;

import oracle.ewt.UIManager;
import oracle.ewt.util.LookAndFeelUtils;

public class BufferedDialog extends Dialog
{
  private UIManager.ColorScheme m_colorScheme;

  public BufferedDialog(Frame parent)
  {
    super(parent);
  }

  public BufferedDialog(Frame parent, boolean modal)
  {
    super(parent, modal);
  }

  public BufferedDialog(Frame parent, String title)
  {
    super(parent, title);
  }

  public BufferedDialog(Frame parent, String title, boolean modal)
  {
    super(parent, title, modal);
  }

  /** Colors the dialog and its components now and again each time it is shown. */
  public void setColorScheme(UIManager.ColorScheme scheme)
  {
    m_colorScheme = scheme;
    LookAndFeelUtils.setComponentTreeColorScheme(this, scheme);
  }

  public void show()
  {
    if (m_colorScheme != null)
      LookAndFeelUtils.setComponentTreeColorScheme(this, m_colorScheme);
    super.show();
  }

  /** Shows the help topic of the first component of the dialog that names one. */
  public void showHelp()
  {
    LWComponent.showHelp(this, findHelpTopic(this));
  }

  protected void processEvent(AWTEvent e)
  {
    processEventImpl(e);
  }

  /** Handles the events of the dialog; subclasses extend it and call super. */
  protected void processEventImpl(AWTEvent e)
  {
    super.processEvent(e);
  }

  private static String findHelpTopic(Container c)
  {
    Component[] children = c.getComponents();
    for (int i = 0; i < children.length; i++)
    {
      if (children[i] instanceof LWComponent && ((LWComponent) children[i]).getHelpTopic() != null)
        return ((LWComponent) children[i]).getHelpTopic();
      if (children[i] instanceof Container)
      {
        String topic = findHelpTopic((Container) children[i]);
        if (topic != null)
          return topic;
      }
    }
    return null;
  }
}
