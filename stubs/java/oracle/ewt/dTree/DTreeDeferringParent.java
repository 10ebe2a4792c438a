/* Stand-in for Oracle's oracle.ewt.dTree.DTreeDeferringParent (EWT widget toolkit), not available here. */
package oracle.ewt.dTree;

/** A tree item whose children are made when needed from the items of a data source. */
public interface DTreeDeferringParent extends DTreeItem
{
  /** The data source's item behind the child at that index. */
  Object getChildData(int index);
}
