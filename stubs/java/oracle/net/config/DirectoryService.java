/*
 * Stand-in for Oracle Net's directory service helpers, not available here: the parts of a
 * directory server address "host:port[:sslport]".
 */
package oracle.net.config;

public class DirectoryService
{
  public static String getHostFromDSAddr(String addr)
  {
    return addr.split(":")[0].trim();
  }

  /** The SSL port with ssl, else the plain port; null where the address has none. */
  public static String getPortFromDSAddr(String addr, boolean ssl)
  {
    String[] parts = addr.split(":");
    int i = ssl ? 2 : 1;
    return parts.length > i ? parts[i].trim() : null;
  }
}
