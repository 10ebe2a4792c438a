/*
 * Stand-in for Oracle's oracle.ewt.shuttle.Shuttle (EWT widget toolkit), not available here.
 * Two list pickers side by side with buttons that move items from one to the other; Up and
 * Down reorder the "to" list where its picker allows it.
 */
package oracle.ewt.shuttle;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWComponent;

public class Shuttle extends LWComponent
{
  private ListPicker m_from;
  private ListPicker m_to;
  private Component m_fromHeader;
  private Component m_toHeader;
  private final LWComponent m_moves = new LWComponent();
  private final LWComponent m_order = new LWComponent();

  public Shuttle()
  {
    super.setLayout(new GridBagLayout());
    setOpaque(false);
    m_moves.setLayout(new GridLayout(0, 1, 0, 4));
    m_moves.setOpaque(false);
    m_moves.add(button(">", 0));
    m_moves.add(button(">>", 1));
    m_moves.add(button("<", 2));
    m_moves.add(button("<<", 3));
    m_order.setLayout(new GridLayout(0, 1, 0, 4));
    m_order.setOpaque(false);
    m_order.add(button("Up", 4));
    m_order.add(button("Down", 5));
  }

  public void setFromPicker(ListPicker picker)
  {
    m_from = picker;
    picker.setHeader(m_fromHeader);
    arrange();
  }

  public void setToPicker(ListPicker picker)
  {
    m_to = picker;
    picker.setHeader(m_toHeader);
    arrange();
  }

  public void setFromHeader(Component header)
  {
    m_fromHeader = header;
    if (m_from != null)
      m_from.setHeader(header);
  }

  public void setToHeader(Component header)
  {
    m_toHeader = header;
    if (m_to != null)
      m_to.setHeader(header);
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    setTreeEnabled(this, enabled);
  }

  private static void setTreeEnabled(java.awt.Container c, boolean enabled)
  {
    Component[] children = c.getComponents();
    for (int i = 0; i < children.length; i++)
    {
      children[i].setEnabled(enabled);
      if (!(children[i] instanceof ListPicker) && children[i] instanceof java.awt.Container)
        setTreeEnabled((java.awt.Container) children[i], enabled);
    }
  }

  private void arrange()
  {
    removeAll();
    GridBagConstraints c = new GridBagConstraints();
    c.gridy = 0;
    c.insets = new Insets(0, 4, 0, 4);
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 1.0;
    c.weighty = 1.0;
    if (m_from != null)
      add(m_from, c);
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    add(m_moves, c);
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 1.0;
    if (m_to != null)
      add(m_to, c);
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    if (m_to != null && m_to.isReorderable())
      add(m_order, c);
    revalidate();
  }

  private LWButton button(String label, final int action)
  {
    LWButton b = new LWButton(label);
    b.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (m_from == null || m_to == null)
          return;
        switch (action)
        {
          case 0: m_from.moveTo(m_to, false); break;
          case 1: m_from.moveTo(m_to, true); break;
          case 2: m_to.moveTo(m_from, false); break;
          case 3: m_to.moveTo(m_from, true); break;
          case 4: m_to.moveSelected(-1); break;
          default: m_to.moveSelected(1); break;
        }
      }
    });
    return b;
  }
}
