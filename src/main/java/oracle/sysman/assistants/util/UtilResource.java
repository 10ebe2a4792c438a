package oracle.sysman.assistants.util;

import java.util.ResourceBundle;

/**
 * This is the singleton reource bundle object for classes inside package oracle.sysman.assistants.util
 */
public class UtilResource
{

  /**
   * Resource bundle object for available resources
   */
  private ResourceBundle m_msgRbundle ;
  /**
   * Resource bundle object for available resources
   */
  private ResourceBundle m_boxRbundle ;
  /**
   * Resource bundle object for available resources
   */
  private ResourceBundle m_stringRbundle ;
  /**
   * Reference to the singleton object for this class
   */
  private static UtilResource s_UtilResource ;

  /**
   * Default constructor
   */
  private UtilResource()
  {
    m_msgRbundle = ResourceBundle.getBundle( "oracle.sysman.assistants.util.MessageList" ) ;
    m_boxRbundle = ResourceBundle.getBundle( "oracle.sysman.assistants.util.LocalizedMessageBoxList" ) ;
    m_stringRbundle = ResourceBundle.getBundle( "oracle.sysman.assistants.util.StringList" ) ;
  }

  /**
   * Method returning singleton object associated with this class
   * 
   * @return singleton instance
   */
  public static UtilResource getUtilResource()
  {
    if ( s_UtilResource == null )
    {
      s_UtilResource = new UtilResource() ;
    }
    return s_UtilResource ;
  }

  /**
   * @return message resource bundle
   */
  public ResourceBundle getMessageResource()
  {
    return m_msgRbundle ;
  }

  /**
   * @return message box resource bundle
   */
  public ResourceBundle getLocalizedMessageBoxResource()
  {
    return m_boxRbundle ;
  }

  /**
   * @return string resource bundle
   */
  public ResourceBundle getStringResource()
  {
    return m_stringRbundle ;
  }

}
