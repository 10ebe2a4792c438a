/*
 * Runs LaunchApp's main in a child JVM in each test, with its output and errors going to one file,
 * and checks its exit code and whether the given command ran.
 */
package oracle.sysman.assistants.util;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * LaunchApp, run as its users run it: starts the command, waits (hours by default), exits 0;
 * 1 when nothing ran.
 */
public class LaunchAppTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private Process start(String... args) throws Exception
  {
    List<String> cmd = new ArrayList<String>(Arrays.asList(
      new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
      System.getProperty("java.class.path"), LaunchApp.class.getName()));
    cmd.addAll(Arrays.asList(args));
    // Output goes to a file rather than a pipe, so the child never blocks on output nobody reads.
    return new ProcessBuilder(cmd).redirectErrorStream(true)
      .redirectOutput(new File(tmp.getRoot(), "out")).start();
  }

  private int launch(String... args) throws Exception
  {
    return start(args).waitFor();
  }

  @Test
  public void startsTheCommandAndExitsZero() throws Exception
  {
    File made = new File(tmp.getRoot(), "made");
    assertEquals(0, launch("-wait", "300", "-Command", "touch", made.getPath()));
    // The command may finish after LaunchApp exits, so the file is polled for up to five seconds,
    // 50 times 100 ms.
    for (int i = 0; i < 50 && !made.exists(); i++)
      Thread.sleep(100);
    assertTrue(made.exists());
  }

  @Test
  public void waitsHoursWithoutAWaitTime() throws Exception
  {
    Process launcher = start("-Command", "true");
    try
    {
      // This only proves that LaunchApp is still waiting after 23 seconds; destroy in finally ends
      // it either way.
      assertFalse("the default wait is six hours", launcher.waitFor(23, TimeUnit.SECONDS));
    }
    finally
    {
      launcher.destroy();
    }
  }

  @Test
  public void exitsOneWhenNoCommandRan() throws Exception
  {
    assertEquals(1, launch("-wait", "10"));
    // A path with nothing there counts as no command run, just like leaving out -Command.
    assertEquals(1, launch("-wait", "10", "-Command", new File(tmp.getRoot(), "none").getPath()));
  }
}
