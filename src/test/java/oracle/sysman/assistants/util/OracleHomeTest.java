/*
 * Exercises OracleHome on a prepared home: its tool paths and version, cluster detection from the
 * inventory's homes.properties, a raw-size tool that fails with no output, and options read
 * through a dummy instance. The cluster test edits the inventory file and builds a new OracleHome
 * to read it again.
 */
package oracle.sysman.assistants.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import oracle.standin.State;
import oracle.sysman.assistants.StandinHome;

import org.junit.Rule;
import org.junit.Test;

/**
 * A home's tools, version and cluster install as OracleHome.main shows them; its database
 * options come from a dummy instance that leaves nothing behind.
 */
public class OracleHomeTest
{
  @Rule
  public StandinHome tmp = new StandinHome();

  @Test
  public void toolsVersionAndClusterNodes() throws Exception
  {
    OracleHome home = new OracleHome(tmp.home());
    assertTrue(new File(home.getSqlplus()).canExecute());
    assertTrue(new File(home.getListenerControl()).canExecute());
    assertTrue(home.getVersion().startsWith("11.2.0."));
    assertTrue(home.isVersion112OrHigher());
    // A fresh home lists no nodes for home.1, so it is not a cluster install.
    assertFalse(home.isClusterInstalled(null));

    Path homes = new File(tmp.home(), "oraInventory/homes.properties").toPath();
    String text = new String(Files.readAllBytes(homes), "UTF-8");
    // Puts this host and node2 in front of whatever home.1.nodes held. getNodeNames must return
    // them in that order.
    Files.write(homes, text.replace("home.1.nodes=", "home.1.nodes=" + State.hostname() + ",node2").getBytes("UTF-8"));
    home = new OracleHome(tmp.home());
    assertTrue(home.isClusterInstalled(null));
    assertEquals(Arrays.asList(State.hostname(), "node2"), Arrays.asList(home.getNodeNames(null)));
  }

  @Test(expected = RawDeviceException.class)
  public void rawSizeToolFailingWithoutOutputIsARawDeviceError() throws Exception
  {
    OracleHome home = new OracleHome(tmp.home());
    File rawutl = new File(home.getRawUtlCmd());
    // Replaces the raw-size tool with a script that prints nothing and exits 1. getRawDeviceSize
    // must turn that into RawDeviceException.
    Files.write(rawutl.toPath(), Arrays.asList("#!/bin/sh", "exit 1"));
    rawutl.setExecutable(true);
    OsUtilsBase.getOsUtils().getRawDeviceSize(rawutl.getPath(), new File(tmp.home(), "dbs/init.ora").getPath());
  }

  @Test
  public void optionsComeFromADummyInstance() throws Exception
  {
    OracleHome home = new OracleHome(tmp.home());
    assertTrue(home.isOLAPOn()); // nothing known yet
    // Only OLAP is set to FALSE; initOptions has to pick this up through the dummy instance.
    State.writeLines("options", Arrays.asList("OLAP=FALSE"));

    home.initOptions();
    assertFalse(home.isOLAPOn());
    assertTrue(home.isRacEnabled());
    assertEquals("14", home.getTZVersion());
    // Afterwards dbs must hold only init.ora, which shows the dummy instance left no files of its
    // own.
    assertEquals(Arrays.asList("init.ora"), Arrays.asList(new File(tmp.home(), "dbs").list()));
  }
}
