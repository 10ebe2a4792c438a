/*
 * Stand-in for Oracle Universal Installer's platform queries, not available here: the name
 * of this platform's folder under oui/lib, from the OS name and the JVM's data model.
 */
package oracle.sysman.oii.oiix;

import java.util.Locale;

public class OiixPlatform
{
  public static String getCurrentPlatformDirectoryName()
  {
    String os = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH);
    boolean b64 = "64".equals(System.getProperty("sun.arch.data.model"))
                  || System.getProperty("os.arch", "").contains("64");
    String name;
    if (os.startsWith("windows"))
      name = "win";
    else if (os.equals("sunos") || os.equals("solaris"))
      name = "solaris";
    else if (os.equals("hp-ux"))
      name = "hpux";
    else if (os.equals("aix"))
      name = "aix";
    else if (os.startsWith("mac"))
      name = "macosx";
    else
      name = "linux";
    return name + (b64 ? "64" : (name.equals("win") ? "32" : ""));
  }
}
