package oracle.sysman.assistants.rconfig.util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import oracle.ops.mgmt.trace.Trace;

/**
 * Decrypts the passwords of a request that are given encrypted
 * (&lt;Password encrypted="true"&gt;).
 * The password is Base64 text of the encrypted bytes; the key file holds the
 * secret key as Base64 text.
 */
public class SecurityUtil
{
  /** The algorithm where the request names none. */
  public static final String DEFAULT_ALGORITHM = "AES";

  private SecurityUtil()
  {
  }

  /**
   * Decrypts the text with the key of the key file.
   *
   * @param encryptedText the encrypted password, Base64 text
   * @param keyFile the file that holds the secret key, Base64 text
   * @param algorithm the cipher transformation, e.g. "AES" or "DESede/ECB/PKCS5Padding";
   *                  AES where null
   * @param provider the security provider to use; the first one that has the algorithm where null
   * @return the password
   * @throws Exception where the key file can't be read or the text can't be decrypted with it
   */
  public static String decryptText(String encryptedText, String keyFile, String algorithm,
                                   String provider) throws Exception
  {
    if (encryptedText == null || keyFile == null)
      throw new IllegalArgumentException("encrypted password and key file are needed, got: "
                                         + encryptedText + ", " + keyFile);
    String transformation =
      (algorithm == null || algorithm.trim().length() == 0) ? DEFAULT_ALGORITHM : algorithm.trim();
    String keyAlgorithm = transformation.split("/")[0];
    Trace.out("Decrypting with key file=" + keyFile + " algorithm=" + transformation
              + " provider=" + provider);

    String keyText = new String(Files.readAllBytes(new File(keyFile.trim()).toPath()),
                                StandardCharsets.UTF_8);
    SecretKeySpec key = new SecretKeySpec(decode(keyText), keyAlgorithm);

    Cipher cipher = (provider == null || provider.trim().length() == 0)
                    ? Cipher.getInstance(transformation)
                    : Cipher.getInstance(transformation, provider.trim());
    cipher.init(Cipher.DECRYPT_MODE, key);
    return new String(cipher.doFinal(decode(encryptedText)), StandardCharsets.UTF_8);
  }

  private static byte[] decode(String base64)
  {
    return Base64.getMimeDecoder().decode(base64.trim());
  }
}
