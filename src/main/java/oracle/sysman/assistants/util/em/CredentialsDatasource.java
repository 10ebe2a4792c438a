/*
 * Backs a spread table with one row per user and three columns: user name, password and confirmed
 * password. The user names come in through the constructor or setUsers. Passwords are stored as
 * entered but shown as asterisks of the same length. Lookups by name ignore case. getColumnCount,
 * getItemCount and getData(int) read m_colHeaders, which only createHeaderArray fills, so it must
 * run before any of them.
 */
package oracle.sysman.assistants.util.em;

import java.util.ResourceBundle;

import oracle.sysman.assistants.util.SpreadTableDataSource;
import oracle.sysman.assistants.util.UtilResource;

/**
 * 
 * The data source of the Spread Table on which user credentials
 * (user name, password and confirmed password) are entered.
 */

public class CredentialsDatasource extends SpreadTableDataSource
{
   /**
    * Header texts, indexed by the DB_USER, PASSWORD and CONFIRM_PASS column positions.
    */
   protected String[] m_colHeaders;

   /**
    * Column positions shared by the header array, getData and setData.
    */
   protected static int DB_USER = 0;

   protected static int PASSWORD = 1;

   protected static int CONFIRM_PASS = 2;

   protected String[] m_usersNames;

   protected String[] m_passwords;

   protected String[] m_confPasswords;

   public CredentialsDatasource(String[] usersNames)
   {
      super(null);
      setUsers(usersNames);
   }

   public void setUsers(String[] usersNames)
   {
      m_usersNames = usersNames;
      // Replacing the users discards any entered passwords. The new arrays match the name count,
      // so a row index selects the same user in all three arrays.
      m_passwords = new String[usersNames.length];
      m_confPasswords = new String[usersNames.length];
   }

   private int getUserIndex(String userName)
   {
      // case-insensitive linear search, starting from the last user
      for (int i = m_usersNames.length - 1; i > -1; i--)
         if (m_usersNames[i].equalsIgnoreCase(userName)) { return i; }

      // A null or unknown name ends here, and getPassword and getConfirmPassword turn the -1 into
      // null.
      return -1;
   }

   public String getUserName(int index)
   {
      try
      {
         return m_usersNames[index];
      }
      catch (ArrayIndexOutOfBoundsException e)
      {
         // An out-of-range row gives null instead of an exception.
         return null;
      }
   }

   public String getPassword(String userName)
   {
      int index = getUserIndex(userName);
      if (index != -1) return m_passwords[index];
      return null;
   }

   public String getConfirmPassword(String userName)
   {
      int index = getUserIndex(userName);
      if (index != -1) return m_confPasswords[index];
      return null;
   }

   protected void createHeaderArray()
   {
      ResourceBundle rbundle = UtilResource.getUtilResource().getStringResource();
      m_colHeaders = new String[3];
      m_colHeaders[DB_USER] = rbundle.getString("DB_USER");
      m_colHeaders[PASSWORD] = rbundle.getString("PASSWORD_HEADER");
      m_colHeaders[CONFIRM_PASS] = rbundle.getString("USER_PSWD_CONF");
   }

   public int getColumnCount()
   {
      return m_colHeaders.length;
   }

   public int getRowCount()
   {
      return m_usersNames.length;
   }

   public Object getData(int columnIndex, int rowIndex)
   {
      Object data = null;

      if (columnIndex == DB_USER)
      {
         data = m_usersNames[rowIndex];
      }
      else if (columnIndex == PASSWORD)
      {
         // A stored "abc" is shown as "***". An unentered cell stays null, so the table can tell
         // an empty cell from one that holds a password.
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

   public void setData(int columnIndex, int rowIndex, Object data)
   {
      try
      {
         // Only the two password columns are editable. Edits to the user name column are ignored.
         if (columnIndex == PASSWORD)
            m_passwords[rowIndex] = (String) data;
         else if (columnIndex == CONFIRM_PASS) m_confPasswords[rowIndex] = (String) data;
      }
      catch (ClassCastException e)
      {
      }

      // Non-String data is dropped silently by the empty catch, but the cell is still invalidated
      // so it redraws.
      invalidateCell(columnIndex, rowIndex);
   }

   public int getItemCount()
   {
      return getColumnCount();
   }

   public Object getData(int index)
   {
      Object data;
      try
      {
         // Item indexes are header indexes. Any out-of-range index yields an empty string.
         data = m_colHeaders[index];
      }
      catch (ArrayIndexOutOfBoundsException e)
      {
         data = new String("");
      }

      return data;
   }

   /**
    * Header items cannot be edited, so writes are ignored.
    */
   public void setData(int index, Object data)
   {
   }

   private String getAsterstikString(int len)
   {
      StringBuffer str = new StringBuffer();
      for (int i = 0; i < len; i++)
         str.append('*');
      return str.toString();
   }

}
