package oracle.sysman.assistants.util.deconfig;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * String and list helpers of the de-configuration tool. Lists of values are
 * kept in the properties as comma separated strings.
 */
public class StringUtil
{
  public static final String COMMA = ",";

  private static final String DISKGROUP_PREFIX = "+";

  /**
   * Tells whether a string is null or holds only blanks.
   */
  public static boolean isEmpty(String s)
  {
    return s == null || s.trim().length() == 0;
  }

  /**
   * Joins the elements of a list with commas; "" for a null or empty list.
   */
  public static String listToString(List list)
  {
    StringBuffer buf = new StringBuffer();
    if (list != null)
    {
      for (int i = 0; i < list.size(); i++)
      {
        Object o = list.get(i);
        if (o == null)
          continue;
        if (buf.length() > 0)
          buf.append(COMMA);
        buf.append(o.toString());
      }
    }
    return buf.toString();
  }

  /**
   * Splits a comma separated string into a list of its trimmed, non-empty
   * values; an empty list for null.
   */
  public static ArrayList convertToList(String s)
  {
    ArrayList list = new ArrayList();
    if (s != null)
    {
      StringTokenizer st = new StringTokenizer(s, COMMA);
      while (st.hasMoreTokens())
      {
        String val = st.nextToken().trim();
        if (val.length() > 0)
          list.add(val);
      }
    }
    return list;
  }

  /**
   * Adds the comma separated values of a string to a list, each once.
   */
  public static void addStringToList(ArrayList list, String s)
  {
    if (list == null)
      return;
    ArrayList vals = convertToList(s);
    for (int i = 0; i < vals.size(); i++)
    {
      if (!list.contains(vals.get(i)))
        list.add(vals.get(i));
    }
  }

  /**
   * Adds the values of each string of an array to a list (a string may hold
   * several comma separated values, as control_files does).
   */
  public static void addStringArrayToList(ArrayList list, String[] strs)
  {
    if (strs == null)
      return;
    for (int i = 0; i < strs.length; i++)
      addStringToList(list, strs[i]);
  }

  /**
   * Joins the non-null elements of an array with the given separator; "" for null.
   */
  public static String getPrintableString(String[] strs, String separator)
  {
    StringBuffer buf = new StringBuffer();
    if (strs != null)
    {
      for (int i = 0; i < strs.length; i++)
      {
        if (strs[i] == null)
          continue;
        if (buf.length() > 0)
          buf.append(separator);
        buf.append(strs[i]);
      }
    }
    return buf.toString();
  }

  /**
   * Brings a comma separated list of disk group names to one form, upper case
   * and each name once: with the leading '+' (as in "+DATA", the form of ASM
   * file locations) when withPrefix is true, else without it.
   */
  public static String diskGroupNameManipulator(String diskGroups, boolean withPrefix)
  {
    ArrayList names = convertToList(diskGroups);
    ArrayList result = new ArrayList();
    for (int i = 0; i < names.size(); i++)
    {
      String dg = ((String)names.get(i)).toUpperCase();
      while (dg.startsWith(DISKGROUP_PREFIX))
        dg = dg.substring(1);
      if (dg.length() == 0)
        continue;
      if (withPrefix)
        dg = DISKGROUP_PREFIX + dg;
      if (!result.contains(dg))
        result.add(dg);
    }
    return listToString(result);
  }

  /**
   * Removes all single and double quotes from a string.
   */
  public static String removeQuotesFromString(String s)
  {
    if (s == null)
      return null;
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c != '\'' && c != '"')
        buf.append(c);
    }
    return buf.toString();
  }

  /**
   * Turns a disk string as the user enters it (comma separated paths, without
   * quotes) into the value of an asm_diskstring assignment: each path in single
   * quotes, comma separated.
   */
  public static String refineInputDiskString(String diskString)
  {
    ArrayList paths = convertToList(diskString);
    if (paths.isEmpty())
      return "''";
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < paths.size(); i++)
    {
      if (i > 0)
        buf.append(COMMA);
      buf.append('\'').append(paths.get(i)).append('\'');
    }
    return buf.toString();
  }
}
