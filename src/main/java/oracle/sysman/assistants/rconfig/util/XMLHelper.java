package oracle.sysman.assistants.rconfig.util;

/**
 * Builds the pieces of rconfig's result XML (one element tag a line), and
 * quotes the values of the SQL statements that the steps run.
 */
public class XMLHelper
{
  private static final String NEWLINE = "\n";

  private XMLHelper()
  {
  }

  /**
   * @return the XML declaration of the result document.
   */
  public static String createXMLHeader()
  {
    return "<?xml version=\"1.0\" ?>" + NEWLINE;
  }

  /**
   * @return the start tag of the element, e.g. &lt;Response&gt;
   */
  public static String createStartNode(String name)
  {
    return "<" + name + ">" + NEWLINE;
  }

  /**
   * @return the start tag of the element with one attribute.
   */
  public static String createStartNode(String name, String attribute, String value)
  {
    return createStartNode(name, new String[] { attribute }, new String[] { value });
  }

  /**
   * @return the start tag of the element with its attributes; attributes[i] takes values[i].
   */
  public static String createStartNode(String name, String[] attributes, String[] values)
  {
    StringBuffer buf = new StringBuffer("<" + name);
    for (int i = 0; attributes != null && i < attributes.length; i++)
    {
      String value = (values != null && i < values.length) ? values[i] : null;
      buf.append(" " + attributes[i] + "=\"" + escape(replaceNullValue(value)) + "\"");
    }
    buf.append(">" + NEWLINE);
    return buf.toString();
  }

  /**
   * @return the end tag of the element, e.g. &lt;/Response&gt;
   */
  public static String createEndNode(String name)
  {
    return "</" + name + ">" + NEWLINE;
  }

  /**
   * @return the value, or an empty string where it is null.
   */
  public static String replaceNullValue(String value)
  {
    return (value == null) ? "" : value;
  }

  /**
   * @return the value as a SQL string literal: in single quotes, its own quotes doubled.
   */
  public static String getQuotedValue(String value)
  {
    return "'" + replaceNullValue(value).replaceAll("'", "''") + "'";
  }

  /**
   * Prepares a parameter (name, value) to be set again with "alter system set
   * name=value": a value holding spaces (e.g. "LOCATION=... VALID_FOR=(...)")
   * is quoted, as one SQL string.
   *
   * @param nameValue the name of the parameter and its value
   * @return a new pair of the name and the value to set
   */
  public static String[] mergeSqlValueWithSpace(String[] nameValue)
  {
    String[] merged = new String[2];
    merged[0] = nameValue[0];
    String value = (nameValue.length > 1) ? replaceNullValue(nameValue[1]).trim() : "";
    if (value.indexOf(' ') != -1 && !value.startsWith("'"))
      merged[1] = getQuotedValue(value);
    else
      merged[1] = value;
    return merged;
  }

  /**
   * Escapes the characters that may not stand as such in an attribute value.
   */
  private static String escape(String value)
  {
    StringBuffer buf = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      switch (c)
      {
        case '&': buf.append("&amp;"); break;
        case '<': buf.append("&lt;"); break;
        case '>': buf.append("&gt;"); break;
        case '"': buf.append("&quot;"); break;
        default: buf.append(c);
      }
    }
    return buf.toString();
  }
}
