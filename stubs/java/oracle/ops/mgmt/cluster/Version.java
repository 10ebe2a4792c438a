/*
 * Stand-in for Oracle's oracle.ops.mgmt.cluster.Version (the clusterware version an
 * operation is for), not available here. new Version() is the clusterware's active version:
 * "version" of crs/clusterware.properties, else 11.2.0.1.0, the release this API stands for.
 */
package oracle.ops.mgmt.cluster;

import oracle.standin.Clusterware;

public class Version
{
  private final String m_version;

  public Version()
  {
    m_version = Clusterware.version();
  }

  /** Whether the version is older than 10g. */
  public static boolean isPre10i(Version version)
  {
    String major = version.m_version.split("\\.")[0].trim();
    return Integer.parseInt(major) < 10;
  }

  public String toString()
  {
    return m_version;
  }
}
