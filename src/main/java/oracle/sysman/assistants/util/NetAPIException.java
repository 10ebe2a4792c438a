package oracle.sysman.assistants.util;

/**
 * NetAPIException
 * Exception for any error in reading or updating the Oracle Net configuration
 * (listener.ora, tnsnames.ora, ldap.ora) or in using the directory service.
 */
public class NetAPIException extends Exception
{
  public NetAPIException(String s)
  {
    super(s);
  }
}
