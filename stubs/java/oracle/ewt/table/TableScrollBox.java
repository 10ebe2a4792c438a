/* Stand-in for Oracle's oracle.ewt.table.TableScrollBox (EWT widget toolkit), not available here. */
package oracle.ewt.table;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JScrollPane;

import oracle.ewt.lwAWT.LWComponent;

/**
 * Holds a spread table and sets when its scroll bars show: 0 as needed, 1 always, 2 never.
 * It holds one table: a table added takes the place of the one before.
 */
public class TableScrollBox extends LWComponent
{
  private int m_hPolicy = 0;
  private int m_vPolicy = 0;

  public TableScrollBox()
  {
    super.setLayout(new BorderLayout());
  }

  public void setHDisplayPolicy(int policy)
  {
    m_hPolicy = policy;
    applyPolicies();
  }

  public void setVDisplayPolicy(int policy)
  {
    m_vPolicy = policy;
    applyPolicies();
  }

  protected void addImpl(Component comp, Object constraints, int index)
  {
    removeAll();
    super.addImpl(comp, BorderLayout.CENTER, -1);
    applyPolicies();
    revalidate();
    repaint();
  }

  private void applyPolicies()
  {
    final int[] h = { JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS,
                      JScrollPane.HORIZONTAL_SCROLLBAR_NEVER };
    final int[] v = { JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                      JScrollPane.VERTICAL_SCROLLBAR_NEVER };
    Component[] children = getComponents();
    for (int i = 0; i < children.length; i++)
    {
      if (children[i] instanceof SpreadTable)
      {
        JScrollPane scroll = ((SpreadTable) children[i]).getScrollPane();
        scroll.setHorizontalScrollBarPolicy(h[(m_hPolicy >= 0 && m_hPolicy < 3) ? m_hPolicy : 0]);
        scroll.setVerticalScrollBarPolicy(v[(m_vPolicy >= 0 && m_vPolicy < 3) ? m_vPolicy : 0]);
      }
    }
  }
}
