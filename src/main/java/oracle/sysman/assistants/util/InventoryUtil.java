package oracle.sysman.assistants.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.oii.oiic.OiicStandardInventorySession;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * InventoryUtil
 * Answers questions about the Oracle homes registered in the installer
 * inventory. The central inventory is named by the inventory pointer
 * (oraInst.loc: inventory_loc=...) of the home, else of the machine
 * (/etc/oraInst.loc); its ContentsXML/inventory.xml lists the homes (HOME
 * NAME, LOC, with their cluster NODE_LIST; REMOVED="T" for a home that is
 * gone). A home's own properties, such as
 * its ORACLE_BASE, are in its inventory/ContentsXML/oraclehomeproperties.xml.
 */
public class InventoryUtil
{
  private static final String INV_PTR_FILE = "oraInst.loc";
  private static final String INV_LOC = "inventory_loc";
  private static final String CONTENTS_XML = "ContentsXML";
  private static final String INVENTORY_XML = "inventory.xml";
  private static final String HOME_PROPS_XML = "oraclehomeproperties.xml";

  private InventoryUtil()
  {
  }

  /**
   * Returns the central inventory location of the Oracle home (or of the
   * machine when the home is null or has no inventory pointer)
   * @param oracleHome Oracle home, may be null
   * @return the inventory folder, null if there is no inventory
   */
  public static String getOUILoc(String oracleHome)
  {
    File ptr = null;
    if (oracleHome != null)
      ptr = new File(oracleHome, INV_PTR_FILE);
    if (ptr == null || !ptr.isFile())
    {
      if (OsUtilsBase.isSolaris())
        ptr = new File("/var/opt/oracle", INV_PTR_FILE);
      else
        ptr = new File("/etc", INV_PTR_FILE);
    }
    if (!ptr.isFile())
    {
      Trace.out("no inventory pointer for " + oracleHome);
      return null;
    }

    Properties props = new Properties();
    InputStream in = null;
    try
    {
      in = new FileInputStream(ptr);
      props.load(in);
    }
    catch (IOException e)
    {
      Trace.out("error reading " + ptr + ": " + e.getMessage());
      return null;
    }
    finally
    {
      close(in);
    }

    String invLoc = props.getProperty(INV_LOC);
    if (invLoc == null || invLoc.trim().length() == 0)
      return null;
    File invDir = new File(invLoc.trim());
    if (!invDir.isAbsolute())
      invDir = new File(ptr.getAbsoluteFile().getParentFile(), invLoc.trim());
    Trace.out("inventory of " + oracleHome + ": " + invDir);
    return invDir.getPath();
  }

  /**
   * Returns the nodes the home is installed on, from the central inventory
   * @return the node names; none for a home that is not a cluster install
   */
  public static String[] getNodeNamesFromStandardInventory(String oracleHome)
  {
    String invLoc = getOUILoc(oracleHome);
    if (invLoc == null)
      return new String[0];
    return getNodesNamesFromCustomInventory(invLoc, oracleHome);
  }

  /**
   * Returns the nodes the home is installed on, from the given inventory
   * @param invLoc inventory folder
   * @return the node names; none for a home that is not a cluster install
   */
  public static String[] getNodesNamesFromCustomInventory(String invLoc, String oracleHome)
  {
    Vector nodes = new Vector();
    Element home = getHomeElement(invLoc, oracleHome);
    if (home != null)
    {
      NodeList list = home.getElementsByTagName("NODE");
      for (int i = 0; i < list.getLength(); i++)
      {
        String name = ((Element)list.item(i)).getAttribute("NAME");
        if (name.length() > 0 && !nodes.contains(name))
          nodes.addElement(name);
      }
    }
    String[] names = new String[nodes.size()];
    nodes.copyInto(names);
    Trace.out("nodes of " + oracleHome + ": " + nodes);
    return names;
  }

  /**
   * Returns the name the home is registered with in the central inventory
   * @return the home name, null if the home is not registered
   */
  public static String getHomeName(String oracleHome)
  {
    Element home = getHomeElement(getOUILoc(oracleHome), oracleHome);
    if (home == null)
      return null;
    return home.getAttribute("NAME");
  }

  /**
   * Returns the ORACLE_BASE the home was installed with
   * @return the Oracle base, null if the home does not record one
   */
  public static String getOracleBase(String oracleHome)
  {
    if (oracleHome == null)
      return null;
    File props = new File(new File(new File(oracleHome, "inventory"), CONTENTS_XML), HOME_PROPS_XML);
    Document doc = parse(props);
    if (doc == null)
      return null;
    NodeList list = doc.getElementsByTagName("PROPERTY");
    for (int i = 0; i < list.getLength(); i++)
    {
      Element prop = (Element)list.item(i);
      if ("ORACLE_BASE".equals(prop.getAttribute("NAME")))
      {
        String base = prop.getAttribute("VAL");
        return (base.length() == 0) ? null : base;
      }
    }
    return null;
  }

  /**
   * Opens a session on the central inventory; the caller ends it
   */
  public static OiicStandardInventorySession getOUIInvSession(String oracleHome)
  {
    Trace.out("inventory session for " + oracleHome);
    return new OiicStandardInventorySession();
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
   * Finds the HOME element of the inventory whose LOC is the Oracle home
   */
  private static Element getHomeElement(String invLoc, String oracleHome)
  {
    if (invLoc == null || oracleHome == null)
      return null;
    Document doc = parse(new File(new File(invLoc, CONTENTS_XML), INVENTORY_XML));
    if (doc == null)
      return null;
    OsUtils osUtils = OsUtilsBase.getOsUtils();
    NodeList homes = doc.getElementsByTagName("HOME");
    for (int i = 0; i < homes.getLength(); i++)
    {
      Element home = (Element)homes.item(i);
      if ("T".equals(home.getAttribute("REMOVED")))
        continue;
      String loc = home.getAttribute("LOC");
      if (loc.length() > 0 && osUtils.isSamePath(loc, oracleHome))
        return home;
    }
    Trace.out("home " + oracleHome + " is not in the inventory " + invLoc);
    return null;
  }

  private static Document parse(File file)
  {
    if (!file.isFile())
      return null;
    try
    {
      return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
    }
    catch (Exception e)
    {
      Trace.out("error reading " + file + ": " + e.getMessage());
      return null;
    }
  }

  private static void close(InputStream in)
  {
    if (in != null)
    {
      try
      {
        in.close();
      }
      catch (IOException e)
      {
      }
    }
  }
}
