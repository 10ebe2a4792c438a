package oracle.sysman.assistants.util.initParam;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Writer;

// Parameter entry for an IFILE parameter.
// Example: IFILE=EXT.ORA

class IFileParameterEntry extends ParameterEntry
{
	private InitParameterFile m_oIFileValue = null;

	public static final String NAME = "IFILE";
	
	public IFileParameterEntry(String value, boolean createIfNotExists) 
						throws FileNotFoundException, IOException
	{
		super(NAME, value);

		m_oIFileValue = new InitParameterFile(getParsedValue(value), 
											  createIfNotExists);
	}
	
	public IFileParameterEntry(String value)
	{
		super(NAME, value);

		m_oIFileValue = new InitParameterFile(getParsedValue(value));
	}

	/**
	 * Strip a leading quote and a trailing quote from the value.
	 * @param value value to parse
	 * @return parsed value
	 */
	private String  getParsedValue(String value)
	{
		// Each end is stripped on its own, at most one character, and the quotes need not match,
		// so 'EXT.ORA" gives EXT.ORA. A null value throws here.
		if (value.startsWith("\"") || value.startsWith("'"))
		{
			value = value.substring(1, value.length());
		}
		
		if (value.endsWith("\"") || value.endsWith("'"))
		{
			value = value.substring(0, value.length()-1);
		}
		
		return value;
	}

	/**
	 * Get the InitParameterFile used for the IFILE.
	 * @return <code>InitParameterFile</code>.
	 */
	public synchronized InitParameterFile getInitFile()
	{
		// A commented entry returns null, so callers must check before use.
		if (isCommented())
		{
			return null;
		}
		return m_oIFileValue;
	}

	/**
	 * Set the init file that is used for the IFILE.
	 * @param initFile InitParameter file.
	 */
	public synchronized void setInitFile(InitParameterFile initFile)
	{
		if (isCommented())
		{
			return;
		}

	    m_oIFileValue = initFile;
	}

	/**
	 * Load all the parameters for the IFILE.
	 */
	public void loadFile() throws FileNotFoundException, IOException
	{
		if (isCommented())
		{
			return;
		}

		m_oIFileValue.loadParameters();
	}

	public synchronized void save(Writer toWriter) throws IOException
	{
		if (isCommented())
		{
			// A commented entry writes nothing.
			return;
		}

		toWriter.write(toString());
	}
	
	/**
	 * Set the parameter value
	 */
	public synchronized void setValue(String value)
	{
		if (isCommented())
		{
			return;
		}

		super.setValue(value);

		// Keeps the file name in step with the new value, without its quotes.
		m_oIFileValue.setName(getParsedValue(value));
	}

	/**
	 * @see java.lang.Object#clone()
	 */
	public synchronized Object clone()
	{
		IFileParameterEntry ifileParamEntry = (IFileParameterEntry)super.clone();

		// Copy the file so that renaming the clone through setValue leaves this entry's file
		// unchanged.
		ifileParamEntry.m_oIFileValue = 
						(InitParameterFile)m_oIFileValue.clone();	

		return ifileParamEntry;
	}
}
