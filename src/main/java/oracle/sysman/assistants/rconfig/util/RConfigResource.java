/*
 * Loads the MessageList bundle once, for the default locale, when the class initializes, and
 * returns its strings by key, optionally filling {0}-style placeholders through MessageFormat.
 */
package oracle.sysman.assistants.rconfig.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class RConfigResource  {
  private static ResourceBundle _msgRbundle = ResourceBundle.getBundle("oracle.sysman.assistants.rconfig.util.MessageList");

  public RConfigResource() {
  }

  public static String getString(String strId) {
    return getMessageResource().getString(strId);
  }

  public static String getString(String strId, String[] values) {
    return (MessageFormat.format(getMessageResource().getString(strId), (Object[])values));
  }

  public static ResourceBundle getMessageResource() {
    return _msgRbundle;  
  }
}
