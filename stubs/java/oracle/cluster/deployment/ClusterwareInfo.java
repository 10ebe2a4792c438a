/*
 * Stand-in for Oracle's oracle.cluster.deployment.ClusterwareInfo (where the clusterware is
 * installed and whether it is configured and running), not available here. It answers from
 * crs/clusterware.properties and the node list (oracle.standin.Clusterware): type crs is a
 * cluster (CRS), type has is Oracle Restart (HA); home is the clusterware's home.
 */
package oracle.cluster.deployment;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import oracle.cluster.install.InstallException;
import oracle.standin.Clusterware;

public class ClusterwareInfo
{
  /** The CRS home of the inventory at that location (this machine's clusterware). */
  public String getCRSHome(String inventoryLocation) throws InstallException
  {
    return Clusterware.isCluster() ? Clusterware.home(null) : null;
  }

  /** The Oracle Restart home of the inventory at that location. */
  public String getHAHome(String inventoryLocation) throws InstallException
  {
    return "has".equals(Clusterware.type()) ? Clusterware.home(null) : null;
  }

  /** The CRS or Oracle Restart home that serves that Oracle home. */
  public String getConfiguredCRSHome(String oracleHome) throws InstallException
  {
    return Clusterware.home(oracleHome);
  }

  public String getConfiguredCRSHome(String oracleHome, String node) throws InstallException
  {
    checkNode(node);
    return Clusterware.home(oracleHome);
  }

  public boolean isCRSInstalled(String inventoryLocation) throws InstallException
  {
    String home = Clusterware.home(null);
    return Clusterware.isCluster() && home != null && new File(home).isDirectory();
  }

  public boolean isCRSInstalled(String inventoryLocation, String node) throws InstallException
  {
    return isCRSInstalled(inventoryLocation) && Clusterware.node(node) != null;
  }

  public boolean isCRSConfigured(String crsHome) throws InstallException
  {
    return Clusterware.isCluster() && isHome(crsHome);
  }

  public boolean isCRSConfigured(String crsHome, String node) throws InstallException
  {
    return isCRSConfigured(crsHome) && Clusterware.node(node) != null;
  }

  public boolean isCRSRunning(String crsHome) throws InstallException
  {
    return isCRSConfigured(crsHome) && Clusterware.isRunning();
  }

  public boolean isCRSRunning(String crsHome, String node) throws InstallException
  {
    return isCRSRunning(crsHome) && Clusterware.node(node) != null;
  }

  public boolean isHAConfigured(String hasHome) throws InstallException
  {
    return "has".equals(Clusterware.type()) && isHome(hasHome);
  }

  public boolean isHAConfigured(String hasHome, String node) throws InstallException
  {
    return isHAConfigured(hasHome) && Clusterware.node(node) != null;
  }

  public boolean isHARunning(String hasHome) throws InstallException
  {
    return isHAConfigured(hasHome) && Clusterware.isRunning();
  }

  public boolean isHARunning(String hasHome, String node) throws InstallException
  {
    return isHARunning(hasHome) && Clusterware.node(node) != null;
  }

  /** Whether an ACFS file system is mounted there: by this machine's mounts or a registered one. */
  public boolean isOFSPartition(String mountPoint) throws InstallException
  {
    String[] mount = Clusterware.mount(mountPoint);
    if (mount != null && mount[0].equals(new File(mountPoint).getAbsolutePath()) && "acfs".equals(mount[1]))
      return true;
    for (String device : Clusterware.names(Clusterware.ACFS))
    {
      Properties p = Clusterware.load(Clusterware.ACFS, device);
      if (new File(p.getProperty("mountpoint", "")).getAbsolutePath().equals(new File(mountPoint).getAbsolutePath()))
        return true;
    }
    return false;
  }

  private static boolean isHome(String home) throws InstallException
  {
    String configured = Clusterware.home(home);
    if (home == null || configured == null)
      return false;
    try
    {
      return new File(home).getCanonicalPath().equals(new File(configured).getCanonicalPath());
    }
    catch (IOException e)
    {
      throw new InstallException(e.getMessage());
    }
  }

  private static void checkNode(String node) throws InstallException
  {
    if (Clusterware.node(node) == null)
      throw new InstallException("PRCI-1108 : " + node + " is not a node of the cluster");
  }
}
