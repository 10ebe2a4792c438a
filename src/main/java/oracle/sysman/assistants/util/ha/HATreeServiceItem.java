/*
 * A deferred tree child with no icon that reads its label and data from its parent. It fetches the
 * HAService the parent holds at this item's own index.
 */
package oracle.sysman.assistants.util.ha;

import java.awt.Image;
import java.util.Vector;

import oracle.ewt.dTree.DTreeDeferredChild;
import oracle.ewt.dTree.DTreeDeferringParent;
import oracle.ewt.dTree.DTreeItem;

public class HATreeServiceItem extends DTreeDeferredChild
{
    private String m_serviceName;
    private Vector m_haServices = null;

    public Image getIcon() 
    {
        return null;
    }

    public String getLabel() 
    {
        // An item that is not attached to a parent has nothing to look up, so it has no label.
        DTreeDeferringParent parent = getDeferringParent();
        if( parent == null)
           return null;

 	// The child data at this item's index is cast to HAService, so the parent must hold HAService
 	// objects.
 	HAService  haService = (HAService)parent.getChildData(getIndex()); 
	return haService.getName();
    }

    public HAService getDataObject()
    {
        DTreeDeferringParent parent = getDeferringParent();
        if( parent == null)
           return null;
        
        int index = getIndex();
        HAService haService = (HAService)parent.getChildData(index);
        return haService;
    }

    public void itemAdded(DTreeItem parent, int index)
    {
        super.itemAdded(parent, index);
    }

}
