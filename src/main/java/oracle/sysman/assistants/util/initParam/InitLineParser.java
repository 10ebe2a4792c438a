package oracle.sysman.assistants.util.initParam;

import java.util.Vector;

/**
 * This class is responsible for parsing a given input line of a init file.
 * Once this class is instantiated with the line, we can call getTokens() to
 * obtain a <code>Vector</code> of tokens. Also, we can call getComment()
 * to obtain the comment character at the end of a given line.
 *
 * In case there is not tokens found in the line, then we might still 
 * get the entire input line, in case the user specified a comment character
 * at the beginning of the line. Thus, the parser obtains an empty line
 * for the given input.
 *
 * NOTE ABOUT COMMENT:
 * Comment in the initialization file is differnt from Comment as we visualize
 * in general programming. It is character is '#', and the comment is lying
 * on the same line as the parameter itself. In other words, if we are parsing
 * a line of input, such as the following one:
 *
 * LOG_FILE_FORMATS="AOL2.3" # this is the format tht this file uses
 *
 * then we are only recognizing LOG_FILE_FORMTS=AOL2.3 as the real data
 * in the input file, and we are recognizing "# this is the format tht this file uses"
 * as "comment" So, for the getComment() methods return a string
 * that begins with a '#' character, and followed by the actual string that we
 * are consider the comment of that data.
 *
 * TOKENS
 * This class defines token as a string such that we can parse the given string as following:
 * 1) if the token begins and ends with a single quote ( or double quote), then that whole
 *    sentence would be recognized as one token.
 * 2) if the token begins with a '\\' escape sequence, then that next character following this
 *    escape sequence is considered a character for the string.
 *    ( see 3 for one special case)
 * 3) Delimiter characters, '=' and ' ' is used to start a new token. These two characters
 *    are used as the starting and ending charachter respectively. In other words,
 *    for the following string:
 *
 *    LOG_FILE_FORMATS="AOL2.3" # this is the format tht this file uses, we will parse it as
 *    the following tokens:
 *    "LOG_FILE_FORMATS" "AOL2.3"
 *
 */

class InitLineParser
{
	/** The end of line character on this platform. */
	static final String EOL = System.getProperty("line.separator");

	/** The character used as a Token delimiter */
	public static final char DELIMITER_CHAR = '=';

	/**
	 * Return <code>String</code> of the DELIMITER_CHAR.
	 */
	public static final String DELIMITER = String.valueOf(DELIMITER_CHAR);


	/** The comment character on this platform. */
	public static final char COMMENT_CHAR = '#';
	
	/** The character used to distinguish between two items in a list. */
	public static final char SPACE_CHAR = ' ';


	/**
	 * Return <code>String</code> of the COMMENT_CHAR.
	 */
	public static final String COMMENT_CHARACTER_STRING = 
											String.valueOf(COMMENT_CHAR);

	public static final String LIST_BEGIN = "(";
	public static final String LIST_END   = ")";
	public static final String LIST_DELIM = ",";
	
	/** The character used to denote an escape sequence */
	public static final char ESCAPE_CHAR = '\\';

	public static final char SINGLE_QUOTE_CHAR = '\'';
	public static final char DOUBLE_QUOTE_CHAR = '\"';

	private Vector m_tokens = new Vector();
	
	private String m_comment = null;

	/**
	 * Constructor for InitLineParser.
	 */
	public InitLineParser()
	{
	}

	/**
	 * Reset the parse at the current state. This prepares this parser
	 * to parse a new line.
	 */
	public void resetParse()
	{
		m_tokens = new Vector();
		m_comment = null;
	}

	/**
	 * Parse a given line, breaking the tokens found in the line.
	 * Before using this method, make sure that there is no more continuation
	 * characters in the given line. Otherwise, this parser might not
	 * token it correctly.
	 *
	 * @param line An <code>String</code> that represents the line
	 * to brake down.
	 */
	public void parseLine(String line)
	{
		resetParse();
	
		if (line.trim().length() == 0)
		{
			m_comment = line;
			return;
		}
		
		StringBuffer currentToken = new StringBuffer();
		
		boolean bInEscape         = false;
		boolean bSingleQuoteStarted = false;
		boolean bDoubleQuoteStarted = false;

		boolean bParseNotEnded = true;

		for(int i = 0;bParseNotEnded && i < line.length();i++)
		{
			char ch = line.charAt(i);
			
			switch(ch)
			{
				case DOUBLE_QUOTE_CHAR : bDoubleQuoteStarted = 
												!bDoubleQuoteStarted;
										 currentToken.append(String.valueOf(ch));
										 break;

				case SINGLE_QUOTE_CHAR : bSingleQuoteStarted =
												!bSingleQuoteStarted;
										 currentToken.append(String.valueOf(ch));
										 break;

				case ESCAPE_CHAR       : bInEscape = ! bInEscape;
										 currentToken.append(String.valueOf(ch));
										 break;

				case DELIMITER_CHAR    : if ((!bInEscape) && 
												 ! bDoubleQuoteStarted &&
												 !bSingleQuoteStarted
											)
										 {
											 // this is a token delimitter.
											 //
											 // HANDLE SPECIAL CASE:
											 // For some reasons, the user may forget to
											 // to user the delimiter (for example '=')
											 // between the name of the variable, and
											 // the value itself. In this case, we need to search for a 
											// white space within the current token, and if we have one,
											 // we divide it into two different tokens.

											 // However, before that, we make sure that the 
											 // token is not empty.

											 if (currentToken.length() != 0)
											 {
												 String token = currentToken.toString()
																			.trim();
												
												 int lastSpaceIndex = token.lastIndexOf(" ");

												 if (lastSpaceIndex != -1)
												 {
													 // we have a white space, so take the
													 // string before the last index, and use
													 // it as a token, and the latter as a part
													 // of the next token.

													 addToken(m_tokens, 
														      token.substring(0,lastSpaceIndex)
																		.trim());

													 addToken(m_tokens,
															  token.substring(lastSpaceIndex+1));
												 } 
												 else
												 {
													 addToken(m_tokens, 
														      currentToken.toString().trim());
												 }
											 }
											 
											 currentToken.setLength(0);
										 }
										 else
										 {
											 currentToken.append(String.valueOf(ch));
										 }

										 break;

				case COMMENT_CHAR      : if ((!bInEscape) &&
												 (! bDoubleQuoteStarted) &&
												 (! bSingleQuoteStarted)
											)
										 {
											 // this is a comment character.
											 m_comment = line.substring(i);

											 // we do not want to parse further.
											 bParseNotEnded = false;
										 }
										 else
										 {
											 // well, we are in escape sequence or quotes.
											 // add it the character to the current token.

											 currentToken.append(String.valueOf(ch));
										 }

										 break;

				default                : if (bInEscape)
										 {
											 // we are in escape, so turn it off,
											 // since we allow only one escape
											 // character per character.

											 bInEscape = false;
										 }

										 // no matter what, we have the add the
										 // character to the current token.

										 currentToken.append(String.valueOf(ch));
			}
		}
	
		if (currentToken.length() != 0)
		{		
			addToken(m_tokens, currentToken.toString().trim());
		}
	}
	
	private void addToken(Vector list, String token)
	{
		token = token.trim();
		if(token.length() > 0)
			list.addElement(token);
	}

	/** 
	 * Get a Vector of all the token found in a line.
	 *
	 * @return <code>Vector</code> of Strings that are tokens.
	 */
	public Vector getTokens()
	{
		return m_tokens;
	}
	
	/**
	 * Find if this line had any tokens.
	 *
	 * @return <code>true</code> if the line contained tokens;
	 *         <code>false</code> if the line did not contain any tokens.
	 */
	public boolean foundTokens()
	{
		return (m_tokens.size() != 0);
	}
	
	/**
	 * Get the comment found at the end of the current line being parsed.
	 * In case the line did not contain comment character, then this
	 * method returns null.
	 *
	 * However, the user should also check the case where the
	 * the whole string that we tried to parse, was considered 
	 * just a comment. ( user specified a comment character at the
	 * beginning of the line. In this case also, this method
	 * returns the <code>String</code> that is a comment.
	 * 
	 * @return <code>String</code> that represent the comment in the
	 *         current line. null, if there is no comment found in
	 *         the line.
	 */
	public String getComment()
	{
		return m_comment;
	}
	
	/**
	 * Figures out whether the last call to parse a line found comment.
	 * This method should be called immediately after calling a parseLine()
	 * method call since, if the user called again the object with a new line,
	 * the internal data structures that saves this value will also change.
	 *
	 *
	 * @return <code>true</code> if the last call to the parseLine()
	 *         found any comment at the end of a line;
	 *         <code>false</code> otherwise.
	 */
	public boolean foundComment()
	{
		return (m_comment != null);
	}


	/**
	 * Get a <code>String</code> that represents the merger of the two different
	 * values of the INIT.ORA file. This is used in the InitFileReader.
	 */
	public static String getMergedVales(String firstVal, String secondVal)
	{
		firstVal = firstVal.trim();
		secondVal = secondVal.trim();

		boolean bMergeWithBracket = true;
		boolean bFirstBracketed   = hasBracketedFormat(firstVal);
		boolean bSecondBracketed  = hasBracketedFormat(secondVal);

		if (bFirstBracketed && bSecondBracketed)
		{
			// we are safe to go if they are both in bracketed format.
			bMergeWithBracket = true;
		}
		else if (!bFirstBracketed && !bSecondBracketed)
		{
			// we are safe to go with non-bracket format.
			bMergeWithBracket = false;
		}
		else
		{
			// they are in differnt formats. So let's see which one is not.

			if (!hasBracketedFormat(firstVal))
			{
				// well, bring the firstVal in to bracketed format.
				firstVal = toBracketedFormat(firstVal);
			}
			else
			{
				// so, now we know that secondVal is not bracketed format.
				// do the reverse of above.

				secondVal = toBracketedFormat(secondVal);
			}
		}

		if (bMergeWithBracket)
		{
			return getMergedValesWithBracketedFormat(firstVal, secondVal);
		}
		else
		{
			return getMergedValesWithPlainFormat(firstVal, secondVal);
		}
	}

	// This function determines whether the input value follows the
	// bracketed format or not. returns true, if it the format matches,
	// otherwise returns false.
	private static boolean hasBracketedFormat(String value)
	{
		if (value.startsWith("(") && value.endsWith(")"))
			return true;
		return false;
	}
	
	// inserts a comma at the appropriate position to make the two
	// different bracketed items into one bracketed.
	private static String getMergedValesWithBracketedFormat(String firstVal, String secondVal)
	{
		StringBuffer mergedValues = new StringBuffer(firstVal.substring(0,firstVal.length()-1));

		mergedValues.append(" , " + secondVal.substring(1));
		
		return mergedValues.toString();
	}


	// joins the two plain items with a space in between.
	private static String getMergedValesWithPlainFormat(String firstVal, String secondVal)
	{
		return firstVal + ' ' + secondVal;
	}

	/**
	 * Convert a given string into bracketed format.
	 * Note: this does not check for the eligibility of the base input
	 * before ch to bracektd format. 
	 */
	public static String toBracketedFormat(String value)
	{
		// form a new string with '(' before and ')' after,
		// split by spaces and put ',' in between them.
		if (hasBracketedFormat(value))
			return value;
		
		StringBuffer bracketedFormat = new StringBuffer("(");
		StringBuffer currentToken = new StringBuffer();

		boolean bSpace = false;
		boolean bFirstValue = true;
		boolean bParseNotEnded = true;
		
		for(int i = 0;bParseNotEnded && i < value.length();i++)
		{
	
			char ch = value.charAt(i);
			
			switch(ch)
			{
				case SPACE_CHAR    : if (!bSpace)
								 	{
										// insert space only if we don't have two
										// consecutive spaces.
										if (bFirstValue)
										{
											bracketedFormat.append(currentToken.toString());
									 		bFirstValue = false;
									 	}
									 	else
									 	{
											bracketedFormat.append(" , " + 
									 						currentToken.toString());
										}
										
										currentToken.setLength(0); // clear the current token.
										bSpace = true;
									}
									
									break;

				default            : if ( bSpace )
				                     {
				                         bSpace = false;
				                     }
				                     // no matter what, we have the add the
				                     // character to the current token.

				                     currentToken.append(String.valueOf(ch));
	        	}
		}

		if (currentToken.length() != 0)
		{
			if (bFirstValue)
			{
				bracketedFormat.append(currentToken.toString());
			}
			else
			{
				bracketedFormat.append(" , " + currentToken.toString());
			}
		}

		bracketedFormat.append(")");
		
		return bracketedFormat.toString(); 
	}

	public static void main(String[] args)
	{
		if ( args.length != 2 )
		{
			System.out.println("USAGE: InitLineParser "+
				"<string to parse 1> <string to parse 2>");
		}
		
		new InitLineParser();
		
		System.out.println("The merger value is <" +
			getMergedVales("(\"d:\\oracle815\\orada \\ctl01.ctl\", RBS2)", 
				"RBS3 \"d:\\oracle815\\oradata\\orcl815\\control04.ctl\"") + ">");
	}

}
