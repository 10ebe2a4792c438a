package oracle.sysman.assistants;

import java.io.File;

import org.junit.rules.TemporaryFolder;

/**
 * Test rule: a scratch copy of the stand-in Oracle home (stubs/setup-home) and its state
 * folder, which the stand-ins and the programs of the home's bin/ share.
 */
public class StandinHome extends TemporaryFolder
{
  @Override
  protected void before() throws Throwable
  {
    super.before();
    Process p = new ProcessBuilder("sh", "stubs/setup-home", getRoot().getPath())
      .redirectErrorStream(true).redirectOutput(new File(getRoot(), "setup.out")).start();
    if (p.waitFor() != 0)
      throw new IllegalStateException("stubs/setup-home failed");
    System.setProperty("oracle.standin.dir", state().getPath());
  }

  @Override
  protected void after()
  {
    System.clearProperty("oracle.standin.dir");
    super.after();
  }

  /** The scratch Oracle home. */
  public String home()
  {
    return new File(getRoot(), "oracle_home").getPath();
  }

  /** The state folder. */
  public File state()
  {
    return new File(getRoot(), "state");
  }
}
