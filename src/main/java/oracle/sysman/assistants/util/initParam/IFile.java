package oracle.sysman.assistants.util.initParam;

/***
 * The IFile class contains a reference to IFileParameter
 * but only expose some of its methods as public. 
 * This is used in order to control which methods are exposed for the IFILE
 * functionality.
 */
public class IFile
{

	/** 
	 * The data member that is used as a wrapper for an IFileParameterEntry.
	 */
	private IFileParameterEntry  m_oIFile = null;

	/**
	 * Constructor for IFile.
	 *
	 * @param anIFile A reference to an IFileParameter that is wrapped.
	 */
	IFile(IFileParameterEntry anIFile)
	{
		m_oIFile = anIFile;
	}

	/**
	 * Get the parameter that this object wraps.
	 */
	IFileParameterEntry getParameter()
	{
		return m_oIFile;
	}

	/**
	 * Comment out the IFILE parameter.
	 */
	public synchronized void commentIt()
	{
		if (m_oIFile.isCommented()) // no change
		{
			return;
		}
		else
		{
			m_oIFile.commentIt();
		}
	}

	/**
	 * Check to see if the the IFile parameter is commented out.
	 * @return <code>true</code> if it is commented out; 
	 *         <code>false</code> otherwise;
	 */
	public synchronized boolean isCommented()
	{
		return m_oIFile.isCommented();
	}

	/**
	 * Get the InitParameterFile that the IFILE points to.
	 * @return <code>InitParameterFile</code> used by the file
	 * 			This function returns null if the internal parameter
	 * 			is commented out.
	 */
	public InitParameterFile getInitFile()
	{
		return m_oIFile.getInitFile();
	}

	/**
	 * Get the filename that the IFILE points to.
	 * @return <code>String</code> of the name.
	 *			null if the parameter is commented out.
	 */
	public synchronized String getInitFileName()
	{
		if (m_oIFile.isCommented())
		{
			return null;
		}
		
		return m_oIFile.getInitFile().getName();
	}
}
