/*
 * Stand-in for Oracle Enterprise Manager SDK's message bundle, not available here: the
 * messages of one EM component by message id, read from the resource bundle
 * oracle.sysman.emSDK.common.nls.resources.<Component>Msg in the default locale.
 */
package oracle.sysman.emSDK.common.nls;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MessageBundle
{
  private final String m_component;
  private final ResourceBundle m_bundle;

  public MessageBundle(String component)
  {
    m_component = component;
    m_bundle = ResourceBundle.getBundle(MessageBundle.class.getPackage().getName()
                                        + ".resources." + component + "Msg");
  }

  /**
   * The message of the id; with its id ("VTTG-03032: ...") when withId is set. An unknown
   * id gives the id itself.
   */
  public String getMessage(String id, boolean withId)
  {
    String text;
    try
    {
      text = m_bundle.getString(id);
    }
    catch (MissingResourceException e)
    {
      return id;
    }
    if (!withId)
      return text;
    String num = id;
    while (num.length() < 5)
      num = "0" + num;
    return m_component.toUpperCase() + "-" + num + ": " + text;
  }
}
