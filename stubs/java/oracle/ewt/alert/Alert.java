/*
 * Stand-in for Oracle's oracle.ewt.alert.Alert (EWT widget toolkit), not available here.
 * A modal message box. The type picks the icon (0 information, 1 warning, 2 error); the buttons
 * are a set of ids (1, 4 and 2, shown in that order). runAlert shows it and returns the id of
 * the button pressed; closing the window counts as the cancel button (4), else the default one.
 */
package oracle.ewt.alert;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import oracle.ewt.button.PushButton;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.util.WindowUtils;

public class Alert extends BufferedDialog
{
  private final AlertPane m_pane;
  private int m_default;
  private int m_result;

  public Alert(Frame parent, String message, int type, int buttons)
  {
    super(parent, true);
    setLayout(new BorderLayout());
    m_pane = new AlertPane(this, message, type, buttons);
    add(m_pane, BorderLayout.CENTER);
    m_default = firstButtonId();
    m_result = m_default;
    addWindowListener(new WindowAdapter()
    {
      public void windowOpened(WindowEvent e)
      {
        PushButton b = m_pane.getButton(m_default);
        if (b != null)
          b.requestFocusInWindow();
      }

      public void windowClosing(WindowEvent e)
      {
        close();
      }
    });
  }

  public AlertPane getAlertPane()
  {
    return m_pane;
  }

  public void setButtonLabel(int id, String label)
  {
    PushButton b = m_pane.getButton(id);
    if (b != null)
      b.setLabel(label);
  }

  public void setDefaultButton(int id)
  {
    if (m_pane.getButton(id) != null)
      m_default = id;
  }

  public Component getCancelComponent()
  {
    return m_pane.getButton(4);
  }

  /** Takes one of the alert's buttons away. */
  public void removeComponent(Component c)
  {
    m_pane.removeButton(c);
    if (m_pane.getButton(m_default) == null)
      m_default = firstButtonId();
  }

  /** Shows the alert until a button is pressed; returns that button's id. */
  public int runAlert()
  {
    pack();
    WindowUtils.centerWindow(this, getOwner());
    m_result = m_default;
    show();
    dispose();
    return m_result;
  }

  int getDefaultButtonId()
  {
    return m_default;
  }

  void press(int id)
  {
    m_result = id;
    setVisible(false);
  }

  void close()
  {
    press(m_pane.getButton(4) != null ? 4 : m_default);
  }

  private int firstButtonId()
  {
    for (int i = 0; i < AlertPane.BUTTON_IDS.length; i++)
      if (m_pane.getButton(AlertPane.BUTTON_IDS[i]) != null)
        return AlertPane.BUTTON_IDS[i];
    return 1;
  }
}
