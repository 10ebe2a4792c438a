/*
 * Loads a sectioned INI file of "[Section]" headers and "name=value" lines into memory on the
 * first lookup or update, and writes it back in full. Each section keeps its pairs in insertion
 * order. Section and variable names are matched case-insensitively. getProfileString and getValue
 * read from this in-memory copy, while setProfileString changes only the copy. writeINIFile needs
 * the sections loaded, so a get or set call must come before it.
 */
package oracle.sysman.assistants.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A Class that implements INI file accessors based on 'Section.Name=value' naming scheme
 *
 */

public class INIFile
{

  /**
   * Used both as the line break in the written file and as the joiner for collected '#' comment
   * lines.
   */
  String NEW_LINE = System.getProperty("line.separator");

  /**
   * One "name=value" line, plus an optional block of comment lines that is written before it.
   */
  class IniPair
  {

    String m_sValue = null;
    String m_sVariable = "";
    String m_sDescription = null;

    /**
     * Splits at the first '=', so " a = b=c " gives variable "a" and value "b=c"; "a" and "a="
     * both give a null value.
     */
    public IniPair(String pair)
    {
      int i = pair.indexOf("=");
      if (i == -1)
      {
        m_sVariable = pair;
        m_sValue = null;
      }
      else
      {
        m_sVariable = pair.substring(0, i);
        m_sValue = pair.substring(i + 1, pair.length());
      }
      m_sVariable = m_sVariable.trim();
      if (m_sValue != null)
      {
        m_sValue = m_sValue.trim();
      }
      // An empty value is stored as null, so lookups return null rather than "", and toString
      // writes it back as "a=".
      if (m_sValue != null && m_sValue.length() == 0)
      {  //No Value Specified
        m_sValue = null;
      }
    }

    public String getValue()
    {
      return m_sValue;
    }

    public String getVariable()
    {
      return m_sVariable;
    }

    public void setValue(String v)
    {
      m_sValue = v;
    }

    public void setDescription(String s)
    {
      m_sDescription = s;
    }

    public String toString()
    {
      String sValue = (m_sValue == null) ? "" : m_sValue;
      if (m_sDescription == null)
      {
        return m_sVariable + "=" + sValue;
      }
      else
      {
        // A description gathered by readINIFile starts with NEW_LINE, so its comment lines are
        // written on their own lines above the pair.
        return m_sDescription + NEW_LINE + m_sVariable + "=" + sValue;
      }
    }
  } // End of Inner Class IniPair

  /**
   * A named section holding IniPair objects in the order they were first added.
   */
  class IniSection
  {

    String m_sName;
    Vector m_pairs = new Vector();


    public IniSection(String sName)
    {
      m_sName = sName.trim();
    }



    /**
     * A repeated variable name replaces only the value of the earlier pair, which keeps its
     * position, spelling and description.
     */
    public void addPair(String pair)
    {
      IniPair p = new IniPair(pair);
      IniPair existing = getValuePair(p.getVariable());
      if (existing == null)
      {
        m_pairs.addElement(p);
      }
      else
      {
        existing.setValue(p.getValue());
      }
    }


    /**
     * Any non-null description is stored, including the "" that readINIFile passes when no
     * comments preceded the pair; toString then writes that empty description as an empty line
     * before the pair.
     */
    public void addPair(String pair, String sDescription)
    {
      if (sDescription != null)
      {
        IniPair p = new IniPair(pair);
        p.setDescription(sDescription);
        IniPair existing = getValuePair(p.getVariable());
        if (existing == null)
        {
          m_pairs.addElement(p);
        }
        else
        {
          existing.setValue(p.getValue());
          existing.setDescription(sDescription);
        }
      }
      else
      {
        addPair(pair);
      }
    }


    public String getName()
    {
      return m_sName;
    }

    /**
     * The default applies only when the variable is absent; a variable present without a value
     * yields null.
     */
    public String getValue(String variable, String defValue)
    {
      IniPair p = getValuePair(variable);
      if (p == null)
      {
        return defValue;
      }
      else
      {
        return p.getValue();
      }
    }

    /**
     * Linear, case-insensitive search; variable must not be null.
     */
    public IniPair getValuePair(String variable)
    {
      IniPair p;
      int size = m_pairs.size();
      for (int i = 0; i < size; ++i)
      {
        p = (IniPair) m_pairs.elementAt(i);
        if (variable.equalsIgnoreCase(p.getVariable()))
        {
          return p;
        }
      }
      return null;
    }

    /**
     * Returns the section's own vector, so changes made through it affect the in-memory file.
     */
    public Vector elements()
    {
      return m_pairs;
    }

    /**
     * Names come back in section order, with their original spelling.
     */
    public Vector getVarNames()
    {
      if (m_pairs != null)
      {

        IniPair p;
        Vector varNames = new Vector();
        int size = m_pairs.size();
        for (int i = 0; i < size; ++i)
        {
          p = (IniPair) m_pairs.elementAt(i);
          varNames.addElement(p.getVariable());
        }
        return varNames;
      }
      return null;
    }

  } // End of Inner Class IniSection

  /**
   * Stays null until the file is first read; readINIFile and setProfileString set it.
   */
  private String m_sFileName;
  private String m_sHeader = null;
  private Vector m_sections = null;



  /**
   *CONSTRUCTOR
   */
  public INIFile(String fileName)
  {
    super();
    m_sFileName = fileName;
  }

  /**
   *INFO : set method for Header field;
   */
  public void setHeader(String sHeader)
  {
    m_sHeader = sHeader;
  }

  /**
   *RETURN the Header field.
   */
  public String getHeader()
  {
    return m_sHeader;
  }


  /**
   * Get all the named variables in the specified Section.
   */
  public Vector getVarsInSection(String sectionName) throws java.io.IOException
  {
    // Loads the file on the first call; a read failure propagates as IOException. Returns null
    // when the section does not exist.
    if (m_sections == null)
    {
      readINIFile();
    }
    sectionName = sectionName.trim();
    IniSection section;
    int size = m_sections.size();
    for (int i = 0; i < size; ++i)
    {
      section = (IniSection) m_sections.elementAt(i);
      if (sectionName.equalsIgnoreCase(section.getName()))
      {
        return section.getVarNames();
      }
    }
    return null; //Tag Does Not Exist
  }



  /**
   * Get the value associated with a named variable in the specified Section.
   */
  public String getProfileString(String sectionName, String variable,
                                 String defValue) throws java.io.IOException
  {
    // Same lazy load as getVarsInSection.
    if (m_sections == null)
    {
      readINIFile();
    }
    sectionName = sectionName.trim();
    variable = variable.trim();
    IniSection section;
    int size = m_sections.size();
    for (int i = 0; i < size; ++i)
    {
      section = (IniSection) m_sections.elementAt(i);
      if (sectionName.equalsIgnoreCase(section.getName()))
      {
        // defValue comes back if the variable is missing, and null if it is present but empty.
        String value = section.getValue(variable, defValue);
        if (value != null)
        {
          // Leading and trailing quotes are stripped independently, so "abc" and "abc (with only a
          // leading quote) both yield abc.
          if (value.startsWith("\""))
            value = value.substring(1); //remove doublequote front
          if (value.endsWith("\""))
            value =
                value.substring(0,
                                value.length() -
                                1); //remove doublequote back
        }
        return value;
      }
    }
    return defValue; //Tag Does Not Exist
  }

  /**
   * Gets an object representing the value associated with a named variable in
   * the specified Section.
   * Evaluates the String representation of the value for the following datatypes:
   * <UL>
   *  <LI>Integer</LI>
   *  <LI>Boolean</LI>
   *  <LI>String</LI>
   *  <LI>String[]</LI>
   * </UL>
   * Returns null if the datatype could not be determined.
   */
  public Object getValue(String sectionName, String variable,
                         String defValue) throws IOException
  {
    String profile = null;
    try
    {
      // A read failure is only reported, so profile stays null and the method returns null.
      profile = getProfileString(sectionName, variable, defValue);
    }
    catch (IOException ioe)
    {
      System.err.println("Could not read response file");
    }
    if (profile == null)
      return null; //Tag Does Not Exist
    profile = profile.trim();
    if (profile.equals(""))
      return profile; //null Tag
    String sValue = profile.trim();
    if (sValue == null)
      return null;
    Object oValue = null;
    try
    {
      // Integers are tried first, so a file value of "42" in quotes still comes back as Integer
      // 42, because getProfileString already removed the quotes.
      Integer iValue = Integer.valueOf(sValue);
      oValue = iValue;
    }
    catch (NumberFormatException nfe)
    {
      if (sValue.equalsIgnoreCase("true") || sValue.equalsIgnoreCase("false"))
        oValue = Boolean.valueOf(sValue);
      else if (sValue.charAt(0) == '{')
      { //look for String[] definition
        // {"a", "b"} gives a String array of a and b; without a closing brace oValue stays null
        // and null is returned.
        if (sValue.endsWith("}"))
        {
          oValue = makeStringArray(sValue.substring(1, sValue.length() - 1));
        }
      }
      else if (sValue.charAt(0) == '\"')
      { // look for String literal
        // Reached only when a quote remains after getProfileString stripped one from each end, for
        // example ""x"" which yields x.
        oValue = sValue.substring(1, sValue.length() - 1);
      }
      else if (isQuoted(sectionName, variable))
      { // a String literal whose quotes getProfileString took off
        oValue = sValue;
      }
      else
        throw new IOException();
    }
    if (oValue == null)
      return null; //Unrecognized datatype
    else
      return oValue;
  }

  /**
   * Whether the value of the named variable is written in double quotes in the file.
   */
  private boolean isQuoted(String sectionName, String variable)
  {
    // Relies on m_sections having been set by the getProfileString call in getValue.
    IniSection section;
    int size = m_sections.size();
    for (int i = 0; i < size; ++i)
    {
      section = (IniSection) m_sections.elementAt(i);
      if (sectionName.trim().equalsIgnoreCase(section.getName()))
      {
        String value = section.getValue(variable.trim(), null);
        return value != null && value.startsWith("\"");
      }
    }
    return false;
  }

  /**
   * Every comma-separated element must be wrapped in quotes, otherwise null is returned. Empty
   * tokens from consecutive commas are skipped, and an empty list gives an empty array.
   */
  private String[] makeStringArray(String list)
  {
    final String DELIMS = ",";
    String elem;
    StringTokenizer st = new StringTokenizer(list, DELIMS);
    int numTokens = st.countTokens();
    String[] sArray = new String[numTokens];
    int i = 0;
    while (st.hasMoreTokens() && i < numTokens)
    { //validate sList
      elem = st.nextToken();
      elem = elem.trim();
      if (elem.startsWith("\"") && elem.endsWith("\""))
      { //Test for String Delimiter "
        sArray[i] = elem.substring(1, elem.length() - 1);
      }
      else
        return null;
      i++;
    }
    return sArray;
  }


  /**
   * Set the value associated with a named variable in the specified Section.
   */
  public void setProfileString(String sectionName, String variable, String value)
  {
    // A missing or unreadable file is ignored, so setting values can build a new file from
    // scratch.
    try
    {
      if (m_sections == null)
      {
        readINIFile();
      }
    }
    catch (IOException e)
    {
    }
    if (m_sections == null)
    {
      m_sections = new Vector();
    }

    sectionName = sectionName.trim();
    variable = variable.trim();
    IniSection section = null;
    int size = m_sections.size();
    // When the loop ends, section holds the match or null.
    for (int i = 0; i < size; ++i)
    {
      section = (IniSection) m_sections.elementAt(i);
      if (sectionName.equalsIgnoreCase(section.getName()))
      {
        break;
      }
      else
      {
        section = null;
      }
    }
    if (section == null)
    {
      section = new IniSection(sectionName);
      m_sections.addElement(section);
    }
    // String concatenation turns a null value into the text "null", which is stored as the value.
    section.addPair(variable + "=" + value);
  }

  /**
   * Set the value associated with a named variable in the specified Section.
   * The Variable Name is decorated with the given comment.
   */
  public void setProfileString(String sectionName, String variable, String value, String sDesc)
  {
    // The first call creates the section and pair if needed. The loop below then re-adds the pair
    // with the description, which replaces the value and sets the description on the existing
    // pair.
    setProfileString(sectionName, variable, value);

    IniSection section = null;
    int size = m_sections.size();
    for (int i = 0; i < size; ++i)
    {
      section = (IniSection) m_sections.elementAt(i);
      if (sectionName.equalsIgnoreCase(section.getName()))
      {
        section.addPair(variable + "=" + value, sDesc);
      }
    }
  }


  /**
   * Writes contents of INI object to file.
   */
  public void writeINIFile() throws IOException
  {
    // Overwrites the whole file. The header is written exactly as given, with no line break added,
    // and m_sections must already be non-null.
    FileOutputStream outStream = new FileOutputStream(new File(m_sFileName));
    OutputStreamWriter outWriter = new OutputStreamWriter(outStream);
    BufferedWriter wrtr = new BufferedWriter(outWriter);
    if (m_sHeader != null)
    {
      wrtr.write(m_sHeader, 0, m_sHeader.length());
    }
    int size = m_sections.size();
    for (int i = 0; i < size; ++i)
    {
      IniSection sec = (IniSection) m_sections.elementAt(i);
      String sb = new String();
      // Each section is written as "[Name]", one line per pair, then a blank line.
      sb += "[" + sec.getName() + "]" + NEW_LINE;
      Vector pairs = sec.elements();
      IniPair p;
      int pSize = pairs.size();
      for (int j = 0; j < pSize; ++j)
      {
        p = (IniPair) pairs.elementAt(j);
        sb += p.toString() + NEW_LINE;
      }
      sb += NEW_LINE;
      wrtr.write(sb, 0, sb.length());
    }
    wrtr.close();
    outWriter.close();
    outStream.close();
  }


  /**
   * Reads in the INI file.
   */
  private void readINIFile() throws IOException
  {
    // m_sections is assigned before the file is opened. If opening fails, later calls see an
    // empty, non-null vector and do not try to read again.
    m_sections = new Vector();
    IniSection currentSection = null;
    FileInputStream inStream = new FileInputStream(new File(m_sFileName));
    InputStreamReader insReader = new InputStreamReader(inStream);
    BufferedReader rdr = new BufferedReader(insReader);
    String iniLine;
    String descLine = "";
    while ((iniLine = rdr.readLine()) != null)
    {
      iniLine = iniLine.trim();
      // Lines shorter than two characters after trimming cannot hold "[x]" or "x=", so they are
      // skipped.
      if (iniLine.length() < 2)
      { //iniLine >>MUST<< at least have a [ + ] or have a name of length 1 or more + =
        continue; //Empty line, Unindented block comment
      }
      else if (iniLine.startsWith("#"))
      { //Introducing Indented Block Comment
        // Consecutive '#' lines are collected as the description of the next pair line.
        descLine += NEW_LINE + iniLine;
        continue;
      }
      else
      {
        if (iniLine.startsWith("[") && iniLine.endsWith("]"))
        {
          // Every bracket is replaced, so "[ General ]" becomes "General"; "[]" leaves an empty
          // name and is skipped.
          iniLine = iniLine.replace('[', ' ');
          iniLine = iniLine.replace(']', ' ');
          iniLine = iniLine.trim();
          if (iniLine.length() < 1)
          {
            continue;
          }
          // Add new section.
          IniSection newSection = new IniSection(iniLine);
          m_sections.addElement(newSection);
          currentSection = newSection;
          // Comments collected before a section header are dropped.
          descLine = "";
        }
        else
        {
          // Pair lines before the first section header are discarded, but they still clear the
          // pending comments.
          if (currentSection != null)
          {
            currentSection.addPair(iniLine, descLine);
          }
          descLine = "";
        }
      }
    }
    rdr.close();
    insReader.close();
    inStream.close();
  }

  /**
   * Prints General/TABLESPACE_NAMES as raw text and then as a String array, so the value is
   * expected in {"a","b"} form; a null value or a value of another type makes the cast or the loop
   * throw. The two System.in.read calls wait for input before exiting.
   */
  public final static void main(String[] args)
  {
    if (args.length != 1)
    {
      System.out.println("Usage: INIFile filename");
      return;
    }

    INIFile ifile = new INIFile(args[0]);
    String strbuf;
    String[] tablespace_names;
    try
    {
      strbuf = ifile.getProfileString("General", "TABLESPACE_NAMES", null);
      System.out.println("TABLESPACE_NAMES is : " + strbuf);
      tablespace_names =
          (String[]) ifile.getValue("General", "TABLESPACE_NAMES", null);
      for (int i = 0; i < tablespace_names.length; i++)
      {
        System.out.println("TABLESPACE_NAME is : " + tablespace_names[i]);
      }
      System.in.read();
      System.in.read();
    }
    catch (IOException ioe)
    {
      ioe.printStackTrace();
    }

  }
}
