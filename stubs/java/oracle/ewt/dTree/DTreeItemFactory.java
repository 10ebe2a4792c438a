/* Stand-in for Oracle's oracle.ewt.dTree.DTreeItemFactory (EWT widget toolkit), not available here. */
package oracle.ewt.dTree;

/** Makes the child items of a deferring parent. */
public interface DTreeItemFactory
{
  DTreeItem createItem(DTreeDeferringParent parent, int index);
}
