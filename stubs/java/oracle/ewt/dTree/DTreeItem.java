/* Stand-in for Oracle's oracle.ewt.dTree.DTreeItem (EWT widget toolkit), not available here. */
package oracle.ewt.dTree;

import java.awt.Image;

/** An item of a tree: its label and icon. */
public interface DTreeItem
{
  String getLabel();

  Image getIcon();
}
