package oracle.sysman.assistants.util;

import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.oii.oiic.OiicStandardInventorySession;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;

/**
 * InventoryUtil
 * Answers questions about the Oracle homes registered in the installer
 * inventory, through an inventory session on the inventory that the home's
 * inventory pointer (oraInst.loc) names, or on the inventory given.
 */
public class InventoryUtil
{
  private InventoryUtil()
  {
  }

  /**
   * Returns the central inventory location of the Oracle home
   * @param oracleHome Oracle home
   * @return the inventory folder, null if there is no inventory
   */
  public static String getOUILoc(String oracleHome)
  {
    OiicStandardInventorySession session = getOUIInvSession(oracleHome);
    String invLoc = session.getInstallAreaControl().getInventoryLocation();
    session.endSession();
    Trace.out("inventory of " + oracleHome + ": " + invLoc);
    return invLoc;
  }

  /**
   * Returns the nodes the home is installed on, from the central inventory
   * @return the node names; none for a home that is not a cluster install
   */
  public static String[] getNodeNamesFromStandardInventory(String oracleHome)
  {
    return getNodesNamesFromCustomInventory(null, oracleHome);
  }

  /**
   * Returns the nodes the home is installed on, from the given inventory
   * @param invLoc inventory folder; null for the home's central inventory
   * @return the node names; none for a home that is not a cluster install
   */
  public static String[] getNodesNamesFromCustomInventory(String invLoc, String oracleHome)
  {
    OiiiOracleHomeInfo home = getHomeInfo(invLoc, oracleHome);
    String[] nodes = (home == null || home.getNodeList() == null) ? new String[0] : home.getNodeList();
    Trace.out("nodes of " + oracleHome + ": " + nodes.length);
    return nodes;
  }

  /**
   * Returns the name the home is registered with in the central inventory
   * @return the home name, null if the home is not registered
   */
  public static String getHomeName(String oracleHome)
  {
    OiiiOracleHomeInfo home = getHomeInfo(null, oracleHome);
    return (home == null) ? null : home.getName();
  }

  /**
   * Returns the ORACLE_BASE the home was installed with
   * @return the Oracle base, null if the home does not record one
   */
  public static String getOracleBase(String oracleHome)
  {
    OiiiOracleHomeInfo home = getHomeInfo(null, oracleHome);
    return (home == null) ? null : home.getOracleBase();
  }

  /**
   * Opens a session on the home's central inventory; the caller ends it
   */
  public static OiicStandardInventorySession getOUIInvSession(String oracleHome)
  {
    Trace.out("inventory session for " + oracleHome);
    return new OiicStandardInventorySession(oracleHome);
  }

  /**
   * Returns the version of the database (or clusterware) installed in the
   * home, from the inventory
   * @return the version, null if the inventory does not know the home
   */
  public static String getHomeVersion(String oracleHome)
  {
    OiicStandardInventorySession session = null;
    String version = null;
    try
    {
      session = getOUIInvSession(oracleHome);
      OiiiInstallInventory inv = session.getInstallAreaControl().getInstallInventory();
      OiiiOracleHomeInfo homeInfo = inv.getHomeWithLocation(oracleHome);
      if (homeInfo != null)
      {
        Vector comps = inv.getCompInvEntries(homeInfo.isCRSHome() ? "oracle.crs" : "oracle.server",
                                             homeInfo.getIndex());
        if (comps != null && comps.size() > 0 && comps.lastElement() != null)
          version = ((OiiiCompInvEntry)comps.lastElement()).getVersion().toString();
      }
    }
    catch (Exception e)
    {
      Trace.out(e);
    }
    finally
    {
      if (session != null)
        session.endSession();
    }
    Trace.out("version of " + oracleHome + ": " + version);
    return version;
  }

  /**
   * Finds the inventory's entry of the Oracle home
   */
  private static OiiiOracleHomeInfo getHomeInfo(String invLoc, String oracleHome)
  {
    if (oracleHome == null)
      return null;
    OiicStandardInventorySession session = new OiicStandardInventorySession(oracleHome, invLoc);
    OiiiOracleHomeInfo home = session.getInstallAreaControl().getInstallInventory().getHomeWithLocation(oracleHome);
    session.endSession();
    if (home == null)
      Trace.out("home " + oracleHome + " is not in the inventory");
    return home;
  }
}
