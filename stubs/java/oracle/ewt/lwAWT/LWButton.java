/* Stand-in for Oracle's oracle.ewt.lwAWT.LWButton (EWT widget toolkit), not available here. */
package oracle.ewt.lwAWT;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;

/** A push button; its action events come from this component. */
public class LWButton extends LWComponent
{
  private JButton m_button;
  private boolean m_leftmost;
  private boolean m_rightmost;

  public LWButton(String label)
  {
    this(label, null);
  }

  protected LWButton(String label, Icon icon)
  {
    m_button = new JButton(label, icon);
    m_button.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        fireAction(e.getActionCommand());
      }
    });
    wrap(m_button);
    updateEdges();
  }

  public void addActionListener(ActionListener l)
  {
    listenerList.add(ActionListener.class, l);
  }

  public void setLabel(String label)
  {
    m_button.setText(label);
  }

  public String getLabel()
  {
    return m_button.getText();
  }

  public boolean requestFocusInWindow()
  {
    return m_button.requestFocusInWindow();
  }

  /** Marks the button as the first of a group: no gap on its left. */
  public void setLeftmost(boolean leftmost)
  {
    m_leftmost = leftmost;
    updateEdges();
  }

  /** Marks the button as the last of a group: no gap on its right. */
  public void setRightmost(boolean rightmost)
  {
    m_rightmost = rightmost;
    updateEdges();
  }

  public void setBackground(Color c)
  {
    super.setBackground(c);
    if (m_button != null)
      m_button.setBackground(c);
  }

  private void updateEdges()
  {
    setBorder(BorderFactory.createEmptyBorder(0, m_leftmost ? 0 : 2, 0, m_rightmost ? 0 : 2));
  }

  private void fireAction(String command)
  {
    ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command);
    ActionListener[] listeners = listenerList.getListeners(ActionListener.class);
    for (int i = 0; i < listeners.length; i++)
      listeners[i].actionPerformed(event);
  }
}
