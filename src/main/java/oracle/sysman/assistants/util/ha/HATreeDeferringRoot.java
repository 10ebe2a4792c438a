/*
 * A deferring tree root that always reports itself expandable and keeps an HATreeServiceDataSource
 * as its data source.
 */
package oracle.sysman.assistants.util.ha;

import java.awt.Image;

import oracle.ewt.dTree.DTreeDeferringRoot;
import oracle.ewt.dTree.DTreeItemFactory;

public class HATreeDeferringRoot extends DTreeDeferringRoot
{

    public HATreeDeferringRoot( String label, Image folderIcon, 
                                HATreeServiceDataSource dataSource, DTreeItemFactory itemFactory) 
    {
        super(label, folderIcon, dataSource, itemFactory);
    }

    public boolean isExpandable()
    {
        return true;
    }

    public void setExpanded( boolean isExpanded )
    {
        super.setExpanded(isExpanded);
    }

    /**
     * The cast relies on the constructor, which accepts only an HATreeServiceDataSource.
     */
    public HATreeServiceDataSource getServiceDataSource()
    {
        return (HATreeServiceDataSource)getDataSource();
    }

}
