/*
 * Models one disk group: its name, sizes, redundancy and state, plus the instances it is mounted
 * on. Size text is parsed to Integer on construction and again in updateDGProperties. Mount
 * tracking (the instance vector and node count) is set up only by the six-argument constructor,
 * and addInst, isMountedOnInst and the count suffix in getStateString rely on it.
 */
package oracle.sysman.assistants.util.asm;

import java.util.List;
import java.util.Vector;

import oracle.sysman.assistants.util.OsUtilsBase;

/**
 * DiskGroup model object
 */
public class DiskGroup
{
	protected String m_redundancy;
	protected String m_diskGroupName;
	protected Integer m_freeSize;
	protected Integer m_size;
	protected String m_state;
	protected boolean m_bSelected;
	protected java.util.List m_templates = null;
	protected java.util.Vector m_templateInfo = null;
	protected int m_mountInstCnt;
	protected Vector m_mountInsts;
	protected int m_totalNumNodes;

	public static final String HIGH = "High";
	public static final String NORMAL = "Normal";
	public static final String EXTERNAL = "External";
	


	public DiskGroup(String diskGroupName, String size, String freeSize, String redundancy, String state)
	{
		m_diskGroupName = diskGroupName;
		// new Integer(String) throws NumberFormatException on null or non-numeric text; the same
		// holds in updateDGProperties.
		m_size = new Integer(size);
		m_freeSize = new Integer(freeSize);
		m_redundancy = redundancy;
		m_state = state;
	}

	public DiskGroup(String diskGroupName, String size, String freeSize,
					 String redundancy, String state, int totalNumNodes)
	{
		this(diskGroupName, size, freeSize, redundancy, state);
		m_mountInstCnt = 0;
		m_mountInsts = new Vector();
		m_totalNumNodes = totalNumNodes;
	}

	public String getDiskGroupName()
	{
		return m_diskGroupName;
	}

	public void setDiskGroupName(String diskGroupName)
	{
		m_diskGroupName = diskGroupName;
	}

	public boolean isSelected()
	{
		return m_bSelected;
	}

	public void setSelected(boolean bVal)
	{
		m_bSelected = bVal;
	}

	public Integer getDiskSize()
	{
		return m_size;
	}

	public void setDiskSize(Integer size)
	{
		m_size = size;
	}

	public Integer getFreeSize()
	{
		return m_freeSize;
	}

	public void setFreeSize(Integer freeSize)
	{
		m_freeSize = freeSize;
	}

	public String getRedundancy()
	{
		return m_redundancy;
	}

	public void setRedundancy(String redundancy)
	{
		m_redundancy = redundancy;
	}

	public String getStateString()
	{
		// A node count of zero, as left by the five-argument constructor, or a dismounted group
		// gives the bare state. Otherwise the mounted and total counts are appended, e.g.
		// "MOUNTED" on 2 of 4 nodes gives "MOUNTED (2/4)".
		if((m_totalNumNodes == 0) ||
		   (m_state.equalsIgnoreCase("DISMOUNTED")))
			return m_state;
		
		StringBuffer stateStr = new StringBuffer(m_state);
		stateStr.append(" (" + m_mountInstCnt + "/" + m_totalNumNodes + ")");

		return stateStr.toString();
	}

	public String getState()
	{
		return m_state;
	}

	public void setState(String state)
	{
		m_state = state;
	}

	public java.util.List getTemplates()
	{
		return m_templates;
	}

	public void setTemplates(java.util.List templates)
	{
		m_templates = templates;
	}

	public java.util.Vector getTemplatesInfo()
	{
		return m_templateInfo;
	}

	public void setTemplatesInfo(Vector templatesInfo)
	{
		m_templateInfo = templatesInfo;
	}

	public int getInstanceCount()
	{
		return m_mountInstCnt;
	}

	public void incrInstCount()
	{
		m_mountInstCnt++;
	}

	public void addInst(String instName)
	{
		m_mountInsts.add(instName);
		// Adding the name and raising the count together keeps getInstanceCount equal to the list
		// size, unless incrInstCount is also called on its own.
		incrInstCount();
	}

	public boolean isMountedOnInst(String instName)
	{
		// On Unix this exact, case-sensitive match is the result.
		boolean isMounted = (m_mountInsts.indexOf(instName) >= 0);

		if (!OsUtilsBase.isUnix())
		{
			/*
			On non-Unix platforms instance names are compared
			case-insensitively.
			*/

			for(int i=0; i<m_mountInsts.size(); i++)
			{

				if (((String)m_mountInsts.get(i)).equalsIgnoreCase(instName))
					return true;
			}

			// Reached only when no case-insensitive match was found above.
			isMounted = false;
		}
		return isMounted;
	}

	public String getPrettyMountedList()
	{
		StringBuffer list = new StringBuffer();
		if (m_mountInsts == null || m_mountInsts.size() <= 0)
		{
			// it will return the empty string buffer
	 	}
		else
		{
			int i;
			// The loop stops before the last name so it gets no trailing separator, e.g. a, b, c
			// gives "a, b, c".
			for(i=0; i<m_mountInsts.size()-1; i++)
			{
				list.append((String)m_mountInsts.elementAt(i)+", ");
			}
			list.append((String)m_mountInsts.elementAt(i));
		}
		return list.toString();
	}

	public int getTotalNumNodes()
	{
		return m_totalNumNodes;
	}

	public boolean needsUpdate()
	{
		// Only a dismounted group reports that it needs an update.
		if(m_state.equalsIgnoreCase("DISMOUNTED"))
			return true;

		return false;
	}

	public void updateDGProperties(String size, String freeSize,
								   String type, String state)
	{
		m_size = new Integer(size);
		m_freeSize = new Integer(freeSize);
		m_redundancy = type;
		m_state = state;
	}

	public boolean isMounted()
	{
		// Calling equalsIgnoreCase on the literal returns false for a null state instead of
		// throwing.
		return "MOUNTED".equalsIgnoreCase(m_state);
	}
}
