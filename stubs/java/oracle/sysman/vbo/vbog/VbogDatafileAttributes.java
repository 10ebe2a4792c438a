/*
 * Stand-in for Oracle's VBO datafile attributes, not available here.
 */
package oracle.sysman.vbo.vbog;

import java.util.Vector;

import oracle.sysman.vbo.VboAttributesObject;

public class VbogDatafileAttributes extends VboAttributesObject
{
  public String tablespace;
  public String filepath;
  public boolean bTemp;
  public boolean bOnline;
  public String status;
  public long size;
  public long used;
  public int sizeUnit;
  public boolean bReuse;
  public boolean bAutoExtend;
  public long increment;
  public int incrementUnit;
  public long maxSize;
  public int maxSizeUnit;
  public Vector dependencies = new Vector();
  public boolean OMFMode;
  public boolean OSMMode;
  public String diskgroup;
  public String alias;
  public String template;

  /**
   * The internal name that follows another of the same tablespace: the number at its end
   * (before a closing '>') plus one, e.g. "<OMF_USERS_DATAFILE_0>" gives "<OMF_USERS_DATAFILE_1>".
   */
  public static String getNextDBCAInternalName(String name)
  {
    if (name == null)
      return null;
    int end = name.endsWith(">") ? name.length() - 1 : name.length();
    int start = end;
    while (start > 0 && Character.isDigit(name.charAt(start - 1)))
      start--;
    long next = (start < end) ? Long.parseLong(name.substring(start, end)) + 1 : 0;
    String sep = (start < end || name.substring(0, end).endsWith("_")) ? "" : "_";
    return name.substring(0, start) + sep + next + name.substring(end);
  }
}
