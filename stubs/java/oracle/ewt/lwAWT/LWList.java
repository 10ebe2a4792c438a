/*
 * Stand-in for Oracle's oracle.ewt.lwAWT.LWList (EWT widget toolkit), not available here.
 * A scrolling list of strings, in the manner of java.awt.List: removeAll empties the list.
 */
package oracle.ewt.lwAWT;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class LWList extends LWComponent
{
  private final DefaultListModel m_items = new DefaultListModel();
  private final JList m_list = new JList(m_items);

  public LWList(int rows, boolean multipleMode)
  {
    m_list.setVisibleRowCount(rows);
    m_list.setPrototypeCellValue("MMMMMMMMMMMMMMMM");
    m_list.setSelectionMode(multipleMode ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
                                         : ListSelectionModel.SINGLE_SELECTION);
    wrap(new JScrollPane(m_list));
  }

  public void add(String item)
  {
    m_items.addElement(item);
  }

  public void add(String item, int index)
  {
    m_items.add(index, item);
  }

  public void delItem(int index)
  {
    m_items.remove(index);
  }

  public void removeAll()
  {
    m_items.clear();
  }

  public int getItemCount()
  {
    return m_items.size();
  }

  public String getItem(int index)
  {
    return (String) m_items.get(index);
  }

  public int[] getSelectedIndexes()
  {
    return m_list.getSelectedIndices();
  }

  public void select(int index)
  {
    m_list.setSelectedIndex(index);
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    m_list.setEnabled(enabled);
  }
}
