/*
 * Parse element for a credentials section: startChild accepts the known child elements by
 * returning itself, and endChild stores each element's text in the matching field. The Password
 * element's first attribute decides whether its text is plain or encrypted. getPassword decrypts
 * on first use with the key file, algorithm and provider that were parsed, and caches the plain
 * text.
 */
package oracle.sysman.assistants.rconfig.asmcx;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.engine.InvalidConfigurationException;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;
import oracle.sysman.assistants.rconfig.util.SecurityUtil;

import org.xml.sax.Attributes;

class ASMCredentials implements ConfigElement
{

  private String _user = null;

  private String _password = null;

  private String _encryptedpassword = null;

  private String _role = null;

  private boolean _bEncrypted = false;

  private String _passKeyFile = null;

  private String _algorithm = null;

  private String _provider = null;

  public ConfigElement startChild(String uri, String localName, String qName,
                                  Attributes attributes, String chData)
  {
    // Child names that are not listed here return null.
    if (localName.equals("User") || localName.equals("Role")
        || localName.equals("PasswordKeyFile")
        || localName.equals("Algorithm") || localName.equals("Provider"))
    {
      return this;
    }
    else if (localName.equals("Password"))
    {
      // The first attribute is read whatever its name; if there are no attributes, the SAX
      // Attributes call returns null, which is treated as "false".
      String encrypted = attributes.getValue(0); // only one attribute for the
                                                 // Password Element.
      if (encrypted == null)
        encrypted = "false";

      // Boolean parsing gives true only for "true" in any letter case, so any other text means
      // plain.
      _bEncrypted = (new Boolean(encrypted.trim())).booleanValue();
      return this;
    }
    else
      return null;
  }

  public void endChild(String uri, String localName, String name, String chData)
  {
    if (localName.equals("User"))
    {
      _user = chData;
      Trace.out(3, "UserName=" + _user);
    }
    else if (localName.equals("Password"))
    {
      Trace.out("Password Encrypted=" + _bEncrypted);
      // This relies on startChild having set the flag for the same Password element before its end
      // event.
      if (_bEncrypted)
      {
        _encryptedpassword = chData;
      }
      else
        _password = chData;
    }
    else if (localName.equals("PasswordKeyFile"))
    {
      _passKeyFile = chData;
    }
    else if (localName.equals("Algorithm"))
    {
      _algorithm = chData;
    }
    else if (localName.equals("Provider"))
    {
      _provider = chData;
    }
    else if (localName.equals("Role"))
    {
      this._role = chData;
      Trace.out(3, "Role=" + this._role);
    }
  }

  public String getPassword() throws InvalidConfigurationException
  {
    try
    {
      // Decryption runs once; the result is kept in _password, so later calls return it directly.
      if (_password == null && _bEncrypted)
      {
        Trace.out("Decrypting encrypted password");
        _password = SecurityUtil.decryptText(_encryptedpassword, _passKeyFile,
                                             _algorithm, _provider);
      }
      return _password;
    }
    catch (Exception e)
    {
      // Any decryption failure is rethrown as InvalidConfigurationException carrying only the
      // original message.
      throw new InvalidConfigurationException(e.getMessage());
    }
  }

  public String getUser()
  {
    return _user;
  }

  public String getRole()
  {
    return _role;
  }

}
