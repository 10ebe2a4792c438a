package oracle.sysman.assistants.util;

import java.util.ResourceBundle;
import java.util.Vector;

import oracle.bali.share.sort.Comparator;
import oracle.bali.share.sort.Sort;

/**
 * The data source for the password change spread table.
 * The source contains the following data:
 * <ul>
 * <li> DB_USER : The list of users(string) whose password can be changed.
 * <li> ACCT_LOCKED : boolean indicates whether the user of this row has a locked account
 * <li> PASSWORD   : the user must enter the password in this column. The
 *      value of password cell just contains the password string.
 * <li> CONFIRM_PASS : the confirmation of the password entered in the PASSWORD column.
 * </ul>
 */
public class PasswordChangeDataSource extends SpreadTableDataSource implements Comparator
{
  protected String[] m_colHeaders;

  protected static int DB_USER = 0;
  protected static int ACCT_LOCKED = 1;
  protected static int PASSWORD = 2;
  protected static int CONFIRM_PASS = 3;

  protected String[] m_usersNames;
  protected boolean[] m_lockArray;
  protected String[] m_passwords;
  protected String[] m_confPasswords;

  protected Vector m_passwordParameters = new Vector();

  /**
   * Constructor accepts the list of names that requires password to be changed.
   * 
   * @param usersNames
   */
  public PasswordChangeDataSource(String[] usersNames)
  {
    super(null);

    m_usersNames = usersNames;

    // create a array whose size is same as user names and holding all
    // default to true
    m_lockArray = new boolean[usersNames.length];
    for (int i = m_lockArray.length - 1; i > -1; i--)
    {
      m_lockArray[i] = true;

      PasswordParameter passParam =
        new PasswordParameter(m_usersNames[i], m_lockArray[i], null, null);
      m_passwordParameters.add(passParam);
    }

    m_passwords = new String[usersNames.length];
    m_confPasswords = new String[usersNames.length];

  }

  // implements Comparator sorting method
  public int compare(Object oItem1, Object oItem2)
  {
    PasswordParameter param1 = (PasswordParameter)oItem1;
    PasswordParameter param2 = (PasswordParameter)oItem2;

    //0 is for user name, 1 for locked
    if (m_sortOn == 0)
    {
      return param1.getUserName().compareTo(param2.getUserName());
    }
    else if (m_sortOn == 1)
    {
      // locked users are always big
      if (param1.isAccountLocked() == param2.isAccountLocked())
        return 0;
      else if (param1.isAccountLocked())
        return 1;
      else
        return -1;
    }
    else
      return -1;
  }

  private int m_sortOn = -1;

  /*
   * Sort by lock status or by user name; users with locked accounts
   * sort after users with unlocked accounts
   * param sortOn value is either USER_NAME or ACCOUNT_LOCKED
   * returns true if it the sorting params has changed otherwise false
   */
  public boolean sortParams(int sortOn)
  {
    if (sortOn == m_sortOn)
      return false;

    m_sortOn = sortOn;

    PasswordParameter[] params = new PasswordParameter[m_passwordParameters.size()];

    m_passwordParameters.copyInto(params);

    // set the username, lock status, password and confirm password
    // before we do the sorting
    for (int i = 0; i < getRowCount(); i++)
    {
      params[i].setUserName((String)getData(DB_USER, i));

      Boolean locked = (Boolean)getData(ACCT_LOCKED, i);
      params[i].setAccountLocked(locked);

      params[i].setPassword(getPassword((String)getData(DB_USER, i)));
      params[i].setConfPassword(getConfirmPassword((String)getData(DB_USER, i)));
    }

    Sort.qSort(params, params.length, this);

    // rebuild m_passwordParameters now
    m_passwordParameters.removeAllElements();
    for (int i = 0; i < params.length; i++)
    {
      m_passwordParameters.addElement(params[i]);

      m_usersNames[i] = params[i].getUserName();
      m_lockArray[i] = params[i].isAccountLocked();
      m_passwords[i] = params[i].getPassword();
      m_confPasswords[i] = params[i].getConfPassword();
    }

    return true;
  }

  /**
   * @param userName
   * @return get the index of the specified user,(-1 if not found)
   */
  private int getUserIndex(String userName)
  {
    for (int i = m_usersNames.length - 1; i > -1; i--)
    {
      if (m_usersNames[i].equalsIgnoreCase(userName))
        return i;
    }
    return -1; // not found
  }

  /**
   * @param index
   * @return return the user name at the specified index,- if the index is out
   *         of bound, null will be returned
   */
  public String getUserName(int index)
  {
    try
    {
      return m_usersNames[index];
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      return null;
    }
  }

  /**
   * @param userName
   * @return return the account locked status of the specified user
   */
  public boolean isAcctStatusLocked(String userName)
  {
    int index = getUserIndex(userName);
    if (index != -1) //check if the user was found
    {
      return m_lockArray[index];
    }
    return false;
  }

  /**
   * @param userName
   * @return return the password of the specified user
   */
  public String getPassword(String userName)
  {
    int index = getUserIndex(userName);
    if (index != -1)
    {
      return m_passwords[index];
    }
    return null;
  }

  /**
   * @param userName
   * @return return the confirm password of the specified user
   */
  public String getConfirmPassword(String userName)
  {
    int index = getUserIndex(userName);
    if (index != -1)
    {
      return m_confPasswords[index];
    }
    return null;
  }

  /**
   * Sets the account locked status of the specified user
   * 
   * @param userName
   * @param bLockStatus
   * @return true if the operation succeeded
   */
  public boolean setActLock(String userName, boolean bLockStatus)
  {
    int index = getUserIndex(userName);
    if (index != -1)
    {
      m_lockArray[index] = bLockStatus;
      return true;
    }

    return false;
  }

  protected void createHeaderArray()
  {
    ResourceBundle rbundle = UtilResource.getUtilResource().getStringResource();
    m_colHeaders = new String[4];
    m_colHeaders[DB_USER] = rbundle.getString("DB_USER");
    m_colHeaders[ACCT_LOCKED] = rbundle.getString("ACT_LOCKED");
    m_colHeaders[PASSWORD] = rbundle.getString("USER_PSWD");
    m_colHeaders[CONFIRM_PASS] = rbundle.getString("USER_PSWD_CONF");
  }

  /**
   * Returns the number of table columns
   * 
   * @return the number of table columns
   */
  public int getColumnCount()
  {
    return m_colHeaders.length;
  }

  /**
   * Returns the number of table rows
   * 
   * @return the number of table rows
   */
  public int getRowCount()
  {
    return m_usersNames.length;
  }

  /**
   * Returns data at the specified table cell
   * 
   * @param columnIndex
   *          The column index
   * @param rowIndex
   *          The row index
   */
  public Object getData(int columnIndex, int rowIndex)
  {
    Object data = null;

    if (columnIndex == DB_USER)
    {
      data = m_usersNames[rowIndex];
    }
    else if (columnIndex == ACCT_LOCKED)
    {
      data = new Boolean(m_lockArray[rowIndex]);
    }
    else if (columnIndex == PASSWORD)
    {
      if (m_passwords[rowIndex] != null)
        data = getAsterstikString(m_passwords[rowIndex].length());
      else
        data = m_passwords[rowIndex];
    }
    else if (columnIndex == CONFIRM_PASS)
    {
      if (m_confPasswords[rowIndex] != null)
        data = getAsterstikString(m_confPasswords[rowIndex].length());
      else
        data = m_confPasswords[rowIndex];
    }

    return data;
  }

  /**
   * Sets data for the specified table cell
   * 
   * @param columnIndex
   *          The column index
   * @param rowIndex
   *          The row index
   * @param data
   *          New cell data
   */
  public void setData(int columnIndex, int rowIndex, Object data)
  {
    try
    {
      if (columnIndex == PASSWORD)
      {
        m_passwords[rowIndex] = (String)data;
      }
      else if (columnIndex == CONFIRM_PASS)
      {
        m_confPasswords[rowIndex] = (String)data;
      }
      else if (columnIndex == ACCT_LOCKED)
      {
        Boolean acctLockStatus = (Boolean)data;

        m_lockArray[rowIndex] = acctLockStatus.booleanValue();
      }
    }
    catch (ClassCastException e)
    {
    }
    invalidateCell(columnIndex, rowIndex);
  }

  /**
   * Returns the number of items
   * 
   * @return the number of items
   */
  public int getItemCount()
  {
    return getColumnCount();
  }

  /**
   * Returns the data object at the specified index
   * 
   * @param index
   *          The data object index
   * @return the data object
   */

  public Object getData(int index)
  {
    Object data;
    try
    {
      data = m_colHeaders[index];
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      data = new String("");
    }
    return data;
  }

  /**
   * Does nothing; the m_colHeaders array (which has the same number of entries as
   * columns in the table) is built from the resource bundle and thus can not be
   * edited.
   */
  public void setData(int index, Object data)
  {
  }

  private String getAsterstikString(int len)
  {
    StringBuffer asterisks = new StringBuffer();
    for (int i = 0; i < len; i++)
    {
      asterisks.append('*');
    }
    return asterisks.toString();
  }

  public static final short USER_NAME = 0;

  public static final short ACCOUNT_LOCKED = 1;
}
