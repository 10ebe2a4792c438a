/* Stand-in for Oracle's oracle.ewt.shuttle.ListPicker (EWT widget toolkit), not available here. */
package oracle.ewt.shuttle;

import java.awt.BorderLayout;
import java.awt.Component;

import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.lwAWT.LWList;

/** One side of a shuttle: a list, with an optional header above it. */
public class ListPicker extends LWComponent
{
  private final LWList m_list;
  private Component m_header;

  public ListPicker(LWList list)
  {
    super.setLayout(new BorderLayout(0, 2));
    setOpaque(false);
    m_list = list;
    add(list, BorderLayout.CENTER);
  }

  /** Whether the user may change the order of the items (with Up and Down in a shuttle). */
  public boolean isReorderable()
  {
    return true;
  }

  void setHeader(Component header)
  {
    if (m_header != null)
      remove(m_header);
    m_header = header;
    if (header != null)
      add(header, BorderLayout.NORTH);
    revalidate();
  }

  /** Moves the selected items (or all) to the end of the other picker's list. */
  void moveTo(ListPicker other, boolean all)
  {
    int[] selected = m_list.getSelectedIndexes();
    if (all)
    {
      selected = new int[m_list.getItemCount()];
      for (int i = 0; i < selected.length; i++)
        selected[i] = i;
    }
    for (int i = 0; i < selected.length; i++)
      other.m_list.add(m_list.getItem(selected[i]));
    for (int i = selected.length - 1; i >= 0; i--)
      m_list.delItem(selected[i]);
  }

  /** Moves the first selected item one place up (-1) or down (+1). */
  void moveSelected(int step)
  {
    int[] selected = m_list.getSelectedIndexes();
    if (selected.length == 0)
      return;
    int from = selected[0];
    int to = from + step;
    if (to < 0 || to >= m_list.getItemCount())
      return;
    String item = m_list.getItem(from);
    m_list.delItem(from);
    m_list.add(item, to);
    m_list.select(to);
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    m_list.setEnabled(enabled);
    if (m_header != null)
      m_header.setEnabled(enabled);
  }
}
