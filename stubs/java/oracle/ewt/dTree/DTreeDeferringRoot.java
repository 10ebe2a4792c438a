/*
 * Stand-in for Oracle's oracle.ewt.dTree.DTreeDeferringRoot (EWT widget toolkit), not available here.
 * The root of a tree whose children stand for the items of a OneDDataSource. They are made by
 * the factory when the root is first expanded, and follow the data source's added and removed items.
 */
package oracle.ewt.dTree;

import java.awt.Image;
import java.util.Vector;

import oracle.ewt.dataSource.OneDDataSource;
import oracle.ewt.dataSource.OneDDataSourceEvent;
import oracle.ewt.dataSource.OneDDataSourceListener;

public class DTreeDeferringRoot implements DTreeDeferringParent
{
  private final String m_label;
  private final Image m_icon;
  private final OneDDataSource m_data;
  private final DTreeItemFactory m_factory;
  private final Vector m_children = new Vector();
  private boolean m_expanded;
  private boolean m_childrenMade;

  public DTreeDeferringRoot(String label, Image icon, OneDDataSource data, DTreeItemFactory factory)
  {
    m_label = label;
    m_icon = icon;
    m_data = data;
    m_factory = factory;
    data.addDataSourceListener(new OneDDataSourceListener()
    {
      public void itemsAdded(OneDDataSourceEvent e)
      {
        if (m_childrenMade)
          makeChildren(e.getIndex(), e.getCount());
      }

      public void itemsRemoved(OneDDataSourceEvent e)
      {
        if (!m_childrenMade)
          return;
        for (int i = 0; i < e.getCount() && e.getIndex() < m_children.size(); i++)
          m_children.removeElementAt(e.getIndex());
        renumber(e.getIndex());
      }

      public void invalidateItems(OneDDataSourceEvent e)
      {
      }
    });
  }

  public String getLabel()
  {
    return m_label;
  }

  public Image getIcon()
  {
    return m_icon;
  }

  public OneDDataSource getDataSource()
  {
    return m_data;
  }

  public Object getChildData(int index)
  {
    return (index >= 0 && index < m_data.getItemCount()) ? m_data.getData(index) : null;
  }

  public boolean isExpandable()
  {
    return m_data.getItemCount() > 0;
  }

  public boolean isExpanded()
  {
    return m_expanded;
  }

  /** Expanding the root the first time makes its children. */
  public void setExpanded(boolean expanded)
  {
    m_expanded = expanded;
    if (expanded && !m_childrenMade)
    {
      m_childrenMade = true;
      makeChildren(0, m_data.getItemCount());
    }
  }

  public int getChildCount()
  {
    return m_children.size();
  }

  public DTreeItem getChildAt(int index)
  {
    return (DTreeItem) m_children.elementAt(index);
  }

  private void makeChildren(int index, int count)
  {
    for (int i = 0; i < count; i++)
      m_children.insertElementAt(m_factory.createItem(this, index + i), Math.min(index + i, m_children.size()));
    renumber(index);
  }

  private void renumber(int from)
  {
    for (int i = Math.max(0, from); i < m_children.size(); i++)
      if (m_children.elementAt(i) instanceof DTreeDeferredChild)
        ((DTreeDeferredChild) m_children.elementAt(i)).itemAdded(this, i);
  }
}
