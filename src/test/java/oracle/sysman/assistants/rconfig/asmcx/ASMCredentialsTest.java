/*
 * Feeds the password, key file and algorithm to ASMCredentials the way the request parser does, as
 * a startChild and endChild pair for each element. It then checks decryption. A password encrypted
 * with a freshly generated DESede key, whose Base64 form is in the key file, decrypts to its
 * plaintext. The same password paired with a nonexistent key file raises
 * InvalidConfigurationException.
 */
package oracle.sysman.assistants.rconfig.asmcx;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import oracle.sysman.assistants.rconfig.engine.InvalidConfigurationException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.helpers.AttributesImpl;

/** An encrypted password of a request, read as the parser hands its elements over. */
public class ASMCredentialsTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private ASMCredentials read(String password, File keyFile, String algorithm)
  {
    ASMCredentials creds = new ASMCredentials();
    AttributesImpl encrypted = new AttributesImpl();
    encrypted.addAttribute("", "encrypted", "encrypted", "CDATA", "true");
    // Each startChild must return the same handler, so the credentials object takes its own child
    // elements; the encrypted=true attribute marks the password as ciphertext.
    assertSame(creds, creds.startChild("", "Password", "Password", encrypted, ""));
    creds.endChild("", "Password", "Password", password);
    assertSame(creds, creds.startChild("", "PasswordKeyFile", "PasswordKeyFile", new AttributesImpl(), ""));
    creds.endChild("", "PasswordKeyFile", "PasswordKeyFile", keyFile.getPath());
    assertSame(creds, creds.startChild("", "Algorithm", "Algorithm", new AttributesImpl(), ""));
    creds.endChild("", "Algorithm", "Algorithm", algorithm);
    return creds;
  }

  @Test
  public void decryptsWithTheKeyFileAndAlgorithmOfTheRequest() throws Exception
  {
    SecretKey key = KeyGenerator.getInstance("DESede").generateKey();
    File keyFile = tmp.newFile("key");
    // The key file holds the Base64 of the raw key bytes, and the password is the Base64 of the
    // ciphertext.
    Files.write(keyFile.toPath(), Base64.getEncoder().encode(key.getEncoded()));
    Cipher cipher = Cipher.getInstance("DESede");
    cipher.init(Cipher.ENCRYPT_MODE, key);
    String password = Base64.getEncoder().encodeToString(cipher.doFinal("s3cret".getBytes("UTF-8")));

    assertEquals("s3cret", read(password, keyFile, "DESede").getPassword());

    try
    {
      // Without its key file the password cannot be read back, and the request is treated as an
      // invalid configuration.
      read(password, new File(tmp.getRoot(), "missing"), "DESede").getPassword();
      fail("decrypted without its key file");
    }
    catch (InvalidConfigurationException expected)
    {
    }
  }
}
