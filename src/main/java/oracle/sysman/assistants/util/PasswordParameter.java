/*
 * Holds one user's name, account lock flag, password and confirmation password, set through the
 * constructor and changeable through plain setters; this class never compares the two passwords or
 * checks any value for null.
 */
package oracle.sysman.assistants.util;

/**
 * Value object holding a user's name, account lock state, password and
 * password confirmation.
 */
public class PasswordParameter
{
  private String m_userName;
  private boolean m_locked;
  private String m_password;
  private String m_confPassword;
  
  public PasswordParameter (String userName, boolean locked, String password, String confPassword)
  {
    // These defaults are overwritten by the arguments right below, so a null argument is stored as
    // null rather than as an empty string.
    m_userName = "";
    m_locked = false;
    m_password = "";
    m_confPassword = "";
    
    m_userName = userName;
    m_locked = locked;
    m_password = password;
    m_confPassword = confPassword;
  }
  
  public String getUserName()
  {
    return m_userName;
  }
  
  public boolean isAccountLocked()
  {
    return m_locked;
  }
  
  public String getPassword()
  {
    return m_password;
  }
  
  public String getConfPassword()
  {
    return m_confPassword;
  }

  public void setUserName(final String userName)
  {
    m_userName = userName;
  }
  
  public void setAccountLocked(final boolean accountLocked)
  {
    m_locked = accountLocked;
  }

  public void setPassword(final String password)
  {
    m_password = password;
  }
  
  public void setConfPassword(final String confPassword)
  {
    m_confPassword = confPassword;
  }
}
