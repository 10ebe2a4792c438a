package oracle.sysman.assistants.util.initParam;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

/*
 * This class is responsible for reading a parameter file and
 * return a list of parameters.
 */

class InitFileReader
{
	public static final String defaultContinuationChars = "\\";
	public static final String defaultJoinString = "";

	private Vector m_bufferedLineQueue = new Vector();

	private Vector m_paramList     = new Vector();
	private String m_fileName;
	private String continuationChars;
	private String joinString;

	private ParameterFactory m_oParameterFactory = 
									ParameterFactory.getParameterFactory();

	// list of parameters that needs to be handled at the extractParameters
	// method.
	private Vector m_pendingParameterQueue = new Vector();

	/*
	 * The parameters that can have multiple values specified for
	 * the same parameter. Example control_files, rollback_segments.
	 */
	private ParameterEntry m_lastParameterEntry = null;
	private Vector m_multiValueParameters = new Vector();

	public InitFileReader(String name)
	{
		m_fileName = name;
		setContinuationChars(defaultContinuationChars);
		setJoinString(defaultJoinString);

	    // enable multi-parameter occurence support
		m_multiValueParameters.addElement("rollback_segments");
		m_multiValueParameters.addElement("control_files");
	}

	public void setContinuationChars(String chars)
	{
		continuationChars = chars;
	}

	public void setJoinString(String str)
	{
		joinString = str;
	}

	private void extractParemeters(String line) throws IOException
	{
		if (line != null)
		{

			InitLineParser parser = new InitLineParser();

			parser.parseLine(line);

			if (parser.foundTokens())
			{
				// found params.
				Vector tokens = parser.getTokens();

				// see if we have a left over parameter.
				if (hasPendingParameter())
				{
					for(int i = 1; i < m_pendingParameterQueue.size();i++)
					{

						// add the rest of the lines as commented comment.
						// this will have a token left at the beginning, if there is a value.
						// add the unused token so it gets written back to the file

						m_paramList.addElement(
								m_oParameterFactory.createCommentedParameter(
											 InitLineParser.EOL + 
											((String)m_pendingParameterQueue
													.elementAt(i)).trim()));
					}

					// process the first token (most likely a value)

					String pendingParam = 
								(String)m_pendingParameterQueue.elementAt(0);

					addParemeter(pendingParam,
								 ((String)tokens.elementAt(0)).trim());

					// remove the first token from the current token list.

					tokens.removeElementAt(0);

					// clear the pending parameter list.

					m_pendingParameterQueue.removeAllElements();
				}

				// well, if theere are still some tokens left.

				if (tokens.size() > 0)
				{
					/* 
					 * try if we can get any param out from this set of
					 * tokens.
					 * possible number of params = floor(tokens.size()/2).
					 */

					int size = tokens.size()/2;

					for (int i = 0, cntr = 0; i < size; cntr += 2, i++)
					{
						addParemeter(((String)tokens.elementAt(cntr)).trim(),
									 ((String)tokens.elementAt(cntr+1)).trim());
					}

					// see whether we have a leftover token.

					if (2*size != tokens.size())
					{
						// keep the unused token as a pending parameter name

						m_pendingParameterQueue.addElement(tokens.elementAt(
															  tokens.size()-1));
					}
				}
			}

			// handle the comment.

			if (parser.foundComment())
			{
				// found a comment, so find if there is any pending param.

				if (hasPendingParameter())
				{
					// add the comment to the pending params

					m_pendingParameterQueue.addElement(parser.getComment());
				}
				else if (!parser.foundTokens())
				{
					// add an additiona EOL to this commented line, since
					// there was no token in this line.
					m_paramList.addElement(m_oParameterFactory.createCommentedParameter(
						 InitLineParser.EOL + parser.getComment()));
				}
				else
				{
					// this is a line with tokens and a comment at the end.

					m_paramList.addElement(m_oParameterFactory.createCommentedParameter(
								parser.getComment()));
				}
			}
		}
	}

	private void addParemeter(String name, 
							  String value) throws FileNotFoundException,
												   IOException
	{
		Parameter entryWithParam = m_oParameterFactory.createParameter(
										name.trim(), value.trim());
		
		/*
		 * Expand IFILE parameters. parse the
		 * IFILE value entry here ...
		 */
		if (entryWithParam instanceof IFileParameterEntry)
		{
			((IFileParameterEntry)entryWithParam).getInitFile().loadParameters();
		}
		else if ((m_lastParameterEntry != null)
				 && (m_lastParameterEntry instanceof ParameterEntry)
				 && m_lastParameterEntry.getName().equalsIgnoreCase(
					 							entryWithParam.getName()))
		{
			/*
			 * This might be a case of multi-value parameter specification.
			 * Add the value to the buffer here.
			 */
			m_lastParameterEntry.setValue(
				 InitLineParser.getMergedVales(m_lastParameterEntry.getValue(),
				 								entryWithParam.getValue()));

			m_paramList.removeElement(m_lastParameterEntry);
			m_paramList.addElement(m_lastParameterEntry);
			return;
		}

		m_paramList.addElement(entryWithParam);

		/*
		 * If the parameter can have multiple values, then store the
		 * return parameter in m_lastParameterEntry.
		 */
		if (m_multiValueParameters.contains(entryWithParam.getName()
												.toLowerCase()))
		{
			m_lastParameterEntry = (ParameterEntry)entryWithParam;
		}
		else
		{
			m_lastParameterEntry = null;
		}
	}

	private boolean hasPendingParameter()
	{
		return (m_pendingParameterQueue.size() != 0);
	}

	public Vector readInitFile() throws FileNotFoundException, IOException
	{
		BufferedReader reader = null;
		try
		{
			reader = new BufferedReader(new FileReader(m_fileName));

			String line = null;
	
			while ((line = getAContinousLine(reader)) != null)
			{		
				extractParemeters(line);
			}
		}
		finally
		{
			if (reader != null)
				reader.close();
		}
		return m_paramList;
	}

	private String getAContinousLine(BufferedReader reader) throws IOException
	{
		// determine if there is a continuation string is in the line.

		String line = reader.readLine();

		if (line != null)
		{
			char joinChar = endsWithAnyCharIn(continuationChars, line);

			while(joinChar != (char)-1)
			{
				String nextLine = reader.readLine();

				if (nextLine != null)
				{
					int index = line.lastIndexOf(joinChar);

					line =  line.substring(0,index) +
							 joinString + nextLine;

					joinChar = endsWithAnyCharIn(continuationChars, line);
				}
				else
				{
					// no more lines, so stop joining.

					joinChar = (char)-1;
				}
			}
		}

		// Need to handle the problem where there continuation chars
		// are put in the middle of braces ( or quotes).

		return line;
	}

	private char endsWithAnyCharIn(String chars, String str)
	{
		char joinChar = (char)-1;
		boolean join = false;

		for(int i = 0;i < chars.length() && !join;i++)
		{
			joinChar = chars.charAt(i);
			join = str.endsWith(String.valueOf(joinChar));
		}

		if (join)
		{
			return joinChar;
		}

		return (char)-1;
	}
}
