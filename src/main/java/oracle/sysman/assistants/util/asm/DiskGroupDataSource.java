package oracle.sysman.assistants.util.asm;

import java.util.ResourceBundle;
import java.util.Vector;

import oracle.bali.share.sort.Comparator;
import oracle.bali.share.sort.Sort;
import oracle.ewt.dataSource.NullOneDDataSource;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.SpreadTableDataSource;
import oracle.sysman.assistants.util.UtilResource;

/**
 *  ASM Diskgroup TwoDDataSource
 */
public class DiskGroupDataSource extends SpreadTableDataSource implements Comparator
{

	/**
		data members
	*/
	private String[] m_colHeaders;
	public static final int DG_SELECTION = 0;

	public static final int DG_NAME = 1;
	public static final int DG_SIZE = 2;
	public static final int DG_FREE = 3;
	public static final int DG_REDUNDANCY = 4;
	public static final int DG_STATE = 5;
	private boolean m_bAscending = true;
	private int m_sortedIndex;
	private int[] m_sortingStatus = new int[6];
	private static final int NOT_SORTED = 0;
	private static final int SORTED_ASCENDING = 1;
	private static final int SORTED_DESCENDING = 2;

	protected ASMUtils m_osmInstance;

	public DiskGroupDataSource(ASMUtils osmInstance, NullOneDDataSource rowDataSource)
	{
		super(rowDataSource);
		m_osmInstance = osmInstance;
		// initialize sort status
		for( int i = 0; i < m_sortingStatus.length; i++)
			m_sortingStatus[i] = NOT_SORTED;
	}

	/**
		This method creates header elements
	*/
	protected void createHeaderArray()
	{
		ResourceBundle rbundle = UtilResource.getUtilResource().getStringResource();

		m_colHeaders = new String[6];
		m_colHeaders[DG_SELECTION] = rbundle.getString("DATABASE_SELECTION");
		m_colHeaders[DG_NAME] = rbundle.getString("DG_NAME");
		m_colHeaders[DG_SIZE] = rbundle.getString("DG_SIZE");
		m_colHeaders[DG_FREE] = rbundle.getString("DG_FREE");
		m_colHeaders[DG_REDUNDANCY] = rbundle.getString("DG_REDUNDANCY");
		m_colHeaders[DG_STATE] = rbundle.getString("DG_STATE");

	}

	/**
		Method to detect number of columns displayed in the table
	*/
	public int getColumnCount()
	{
		return m_colHeaders.length;
	}

	/**
		Method to detect number of rows displayed in the table
	*/
	public int getRowCount()
	{
		return m_osmInstance.getNumberOfDiskGroups();
	}

	/**
		Get data for a particular column and row
	*/

	public Object getData(int columnIndex, int rowIndex)
	{
	   Object data = null;

	   DiskGroup diskGroup = (DiskGroup) m_osmInstance.getDiskgroups().get(rowIndex);
	   if(diskGroup == null)
	   {
		   Trace.out("Empty table, return immediately.....");
		   return data;
	   }

	   switch(columnIndex)
	   {
		 case (DG_SELECTION):
			 data = new Boolean(diskGroup.isSelected());
			 break;
		 case (DG_NAME):
			 data = diskGroup.getDiskGroupName();
			 break;
		 case (DG_SIZE):
			 data = diskGroup.getDiskSize();
			 break;
		 case (DG_FREE):
			 data = diskGroup.getFreeSize();
			 break;
		 case (DG_REDUNDANCY):
			 data = diskGroup.getRedundancy();
			 break;
		 case (DG_STATE):
			 data = diskGroup.getStateString();
			 break;
	   }

	   return data;

	}

	// One Dim
	/**
		Header elements are read-only; does nothing.
	*/
	public void setData(int index, Object data)
	{
	}

	// One Dim
	/**
		get how many column elements in one display element(In this case it is a single row).
		These elements is decided how many column you see in header.
	*/
	public int getItemCount()
	{
		return getColumnCount();
	}

	// One Dim
	/**
		get data for a particular column element (In this case it is a simple column).
		These elements is decided how many column you see in header.
	*/
	public Object getData(int index)
	{
		Object data;
		try {
	   		data = m_colHeaders[index];
	   }
	   catch ( ArrayIndexOutOfBoundsException e)
	   {
			   data = new String("");
	   }
		return data;
	}



	/**
		set data for a particular column and row
	*/
	public void setData(int columnIndex, int rowIndex, Object data)
	{
		if(getRowCount() == 0)
		{
			Trace.out("Returning as zero rows");
			return;
		}
		switch(columnIndex)
		{
		 case (DG_SELECTION):
			if(data instanceof Boolean)
			{
			   DiskGroup diskGroup = (DiskGroup) m_osmInstance.getDiskgroups().get(rowIndex);
			   diskGroup.setSelected(((Boolean) data).booleanValue());
			}
		}
	}

	/**
	 * Load the data from the datasource
	 */
	public void loadData()
	{
		Trace.out("Load the data from the datasource");
		m_osmInstance.loadDiskGroups();
	}

	public String[] getSelectedDGs()
	{
		String[] dgs = null;
		Vector selectedDGs = new Vector(5);
		for(int i=0; i<getRowCount(); i++)
		{
			DiskGroup diskGroup = (DiskGroup) m_osmInstance.getDiskgroups().get(i);
			if(diskGroup.isSelected())
			{
				selectedDGs.addElement(diskGroup.getDiskGroupName());
			}
		}
		dgs = new String[selectedDGs.size()];
		selectedDGs.copyInto(dgs);
		return dgs;
	}

	public int setDiskGroupSelected(String dgName)
	{
		for(int i=0; i<getRowCount(); i++)
		{
			String currDG = (String) getData(DG_NAME, i);
			if(currDG.equalsIgnoreCase(dgName))
			{
				setData(DG_SELECTION, i, new Boolean(true));
				return i;
			}
		}
		return 0;
	}

	public int getSortIndex()
	{
		return m_sortedIndex;
	}

	/**
	   The sort routine to sort disk groups
	  */

	public boolean sort( int index)
   	{
	   if(index == m_sortedIndex && m_sortingStatus[index] == SORTED_ASCENDING)
		   m_bAscending = false;
	   else
		   m_bAscending = true;

	   m_sortedIndex = index;

	   // sort the data
	   DiskGroup[] dgs = new DiskGroup[m_osmInstance.getDiskgroups().size()];
	   m_osmInstance.getDiskgroups().toArray(dgs);
	   Sort.qSort( dgs, dgs.length, this);
	   m_osmInstance.getDiskgroups().clear();
	   for(int i=0; i<dgs.length; i++)
	   {
		   m_osmInstance.getDiskgroups().add(dgs[i]);
	   }

	   // set sort status
	   for( int i = 0; i < m_sortingStatus.length; i++)
		  m_sortingStatus[i] = NOT_SORTED;
	   m_sortingStatus[index] = m_bAscending ? SORTED_ASCENDING : SORTED_DESCENDING;
	   return true;
	}

	
	/**
	  The Keys compare method for sorting
	*/
	public int compare(Object obj1, Object obj2)
	{
		DiskGroup dg1 = null;
		DiskGroup dg2 = null;

		if( m_bAscending)
		{
		  dg1 = (DiskGroup)obj1;
		  dg2 = (DiskGroup)obj2;
		}
		else
		{
		  dg1 = (DiskGroup)obj2;
		  dg2 = (DiskGroup)obj1;
		}

		if( m_sortedIndex == 0)
			return String.valueOf(dg1.isSelected()).
				compareTo(String.valueOf(dg2.isSelected()));
		if( m_sortedIndex == 1)
 		  return dg1.getDiskGroupName().compareTo(dg2.getDiskGroupName());
		else if( m_sortedIndex == 2)
 		  return dg1.getDiskSize().compareTo(dg2.getDiskSize());
		else if( m_sortedIndex == 3)
 		  return dg1.getFreeSize().compareTo(dg2.getFreeSize());
		else if( m_sortedIndex == 4)
 		  return dg1.getRedundancy().compareTo(dg2.getRedundancy());
		else if( m_sortedIndex == 5)
 		  return dg1.getState().compareTo(dg2.getState());

		return dg1.getDiskGroupName().compareTo(dg2.getDiskGroupName());
	}

}
