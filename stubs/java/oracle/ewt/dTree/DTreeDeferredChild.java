/* Stand-in for Oracle's oracle.ewt.dTree.DTreeDeferredChild (EWT widget toolkit), not available here. */
package oracle.ewt.dTree;

import java.awt.Image;

/**
 * A child of a deferring parent; it knows its parent and index from itemAdded, and shows the
 * parent's data item at that index.
 */
public class DTreeDeferredChild implements DTreeItem
{
  private DTreeDeferringParent m_parent;
  private int m_index = -1;

  public DTreeDeferredChild()
  {
  }

  public String getLabel()
  {
    Object data = (m_parent == null) ? null : m_parent.getChildData(m_index);
    return (data == null) ? null : data.toString();
  }

  public Image getIcon()
  {
    return null;
  }

  public DTreeDeferringParent getDeferringParent()
  {
    return m_parent;
  }

  public int getIndex()
  {
    return m_index;
  }

  /** Called when the item is put under a parent at an index (also when its index moves). */
  public void itemAdded(DTreeItem parent, int index)
  {
    m_parent = (parent instanceof DTreeDeferringParent) ? (DTreeDeferringParent) parent : null;
    m_index = index;
  }
}
