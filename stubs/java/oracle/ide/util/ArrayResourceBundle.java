/* Stand-in for Oracle's oracle.ide.util.ArrayResourceBundle (JDeveloper IDE utilities), not available here. */
package oracle.ide.util;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

/** A resource bundle whose entries are looked up by their index in getContents(). */
public abstract class ArrayResourceBundle extends ResourceBundle
{
  private Object[] _contents;

  protected abstract Object[] getContents();

  private Object[] contents()
  {
    if (_contents == null)
      _contents = getContents();
    return _contents;
  }

  public Object getObject(int key)
  {
    return contents()[key];
  }

  public String getString(int key)
  {
    return (String) getObject(key);
  }

  protected Object handleGetObject(String key)
  {
    try
    {
      int i = Integer.parseInt(key);
      return i >= 0 && i < contents().length ? contents()[i] : null;
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }

  public Enumeration<String> getKeys()
  {
    Vector<String> keys = new Vector<String>();
    for (int i = 0; i < contents().length; i++)
      keys.add(String.valueOf(i));
    return keys.elements();
  }
}
