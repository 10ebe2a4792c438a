/*
 * Stand-in for Oracle's oracle.ewt.lwAWT.LWCheckbox (EWT widget toolkit), not available here.
 * A check box, or a radio button when it belongs to a group. As with AWT check boxes, only the
 * user's changes are reported, and in a group only the box that becomes selected.
 */
package oracle.ewt.lwAWT;

import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;

public class LWCheckbox extends LWComponent implements ItemSelectable
{
  private final JToggleButton m_box;
  private final LWCheckboxGroup m_group;
  private boolean m_quiet;

  public LWCheckbox(String label)
  {
    this(label, null, false);
  }

  public LWCheckbox(String label, LWCheckboxGroup group, boolean state)
  {
    m_group = group;
    m_box = (group == null) ? (JToggleButton) new JCheckBox(label) : new JRadioButton(label);
    m_box.setOpaque(false);
    if (group != null)
      group.add(this);
    setState(state);
    m_box.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        if (!m_quiet && (m_group == null || e.getStateChange() == ItemEvent.SELECTED))
          fireItem(e.getStateChange());
      }
    });
    wrap(m_box);
  }

  public boolean getState()
  {
    return m_box.isSelected();
  }

  public void setState(boolean state)
  {
    m_quiet = true;
    try
    {
      if (m_group != null && state)
        m_group.select(this);
      else
        m_box.setSelected(state);
    }
    finally
    {
      m_quiet = false;
    }
  }

  public void addItemListener(ItemListener l)
  {
    listenerList.add(ItemListener.class, l);
  }

  public void removeItemListener(ItemListener l)
  {
    listenerList.remove(ItemListener.class, l);
  }

  public Object[] getSelectedObjects()
  {
    return getState() ? new Object[] { m_box.getText() } : null;
  }

  JToggleButton getToggle()
  {
    return m_box;
  }

  void setQuiet(boolean quiet)
  {
    m_quiet = quiet;
  }

  private void fireItem(int stateChange)
  {
    ItemEvent event = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, m_box.getText(), stateChange);
    ItemListener[] listeners = listenerList.getListeners(ItemListener.class);
    for (int i = 0; i < listeners.length; i++)
      listeners[i].itemStateChanged(event);
  }
}
