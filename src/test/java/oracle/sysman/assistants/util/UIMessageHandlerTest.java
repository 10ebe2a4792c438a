/*
 * Opens real message boxes. Each display test skips where there is no display, runs the blocking
 * call on a Screens thread and waits for the Alert. It then checks the title and buttons, presses
 * one and reads the result within 10 s. The tests cover UIMessageHandler.main, showMessage with
 * three buttons and with OK only, and WaitDialogAlertHelper driving a UI handler. A last test uses
 * WaitDialogAlertHelper with SilentMessageHandler, which needs no display.
 */
package oracle.sysman.assistants.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import oracle.ewt.alert.Alert;

import org.junit.Test;

/** The message box: it shows the choices asked for and returns the one the user presses. */
public class UIMessageHandlerTest
{
  @Test
  public void mainShowsTheBoxAndReportsContinue() throws Exception
  {
    Screens.needDisplay();
    // main reports its outcome on System.out, so stdout is swapped for a buffer. The finally block
    // puts it back even when an assertion fails.
    PrintStream out = System.out;
    ByteArrayOutputStream captured = new ByteArrayOutputStream();
    System.setOut(new PrintStream(captured, true));
    try
    {
      FutureTask<Void> run = Screens.start(new Callable<Void>()
      {
        public Void call()
        {
          UIMessageHandler.main(new String[0]);
          return null;
        }
      });
      Alert alert = Screens.waitFor(Alert.class);
      assertEquals("Testing", alert.getTitle());
      assertEquals(Arrays.asList("Continue", "Abort"), Screens.buttonLabels(alert));
      Screens.press(alert, "Continue");
      // get rethrows anything main threw, and fails with a timeout if the box did not close.
      run.get(10, TimeUnit.SECONDS);
    }
    finally
    {
      System.setOut(out);
    }
    // The captured text is passed as the failure message, so a miss shows what main printed.
    assertTrue(captured.toString(), captured.toString().contains("CONTINUE_PRESSED"));
  }

  @Test
  public void eachButtonReturnsItsChoice() throws Exception
  {
    Screens.needDisplay();
    final UIMessageHandler handler = new UIMessageHandler(new Frame(), "Title");
    // Yes/No/Abort: the third button is No
    FutureTask<Integer> answer = Screens.start(new Callable<Integer>()
    {
      public Integer call()
      {
        // Message type 1, choices 13, default 4. The buttons come out as Yes, Abort, No, and
        // pressing No returns 5, not the default.
        return handler.showMessage("Go on?", "Sub", 1, 13, 4);
      }
    });
    Alert alert = Screens.waitFor(Alert.class);
    // The box title joins the handler's title and the subtitle with " : ".
    assertEquals("Title : Sub", alert.getTitle());
    assertEquals(Arrays.asList("Yes", "Abort", "No"), Screens.buttonLabels(alert));
    Screens.press(alert, "No");
    assertEquals(5, answer.get(10, TimeUnit.SECONDS).intValue());

    // OK only: a single button
    answer = Screens.start(new Callable<Integer>()
    {
      public Integer call()
      {
        // The two-argument form shows a single OK button, which returns 0.
        return handler.showMessage("", 0);
      }
    });
    alert = Screens.waitFor(Alert.class);
    assertEquals(Arrays.asList("OK"), Screens.buttonLabels(alert));
    Screens.press(alert, "OK");
    assertEquals(0, answer.get(10, TimeUnit.SECONDS).intValue());
  }

  @Test
  public void helperWaitsForTheBoxOnTheEventThread() throws Exception
  {
    Screens.needDisplay();
    final WaitDialogAlertHelper helper =
      new WaitDialogAlertHelper(new UIMessageHandler(new Frame(), "T"), "Failed", 0, 4, 6);
    FutureTask<Integer> done = Screens.start(new Callable<Integer>()
    {
      public Integer call()
      {
        // INVOKE_WAIT shows the box and waits for it to close. getResultValue then holds the
        // pressed choice, 3 for Abort.
        WaitDialogAlertHelper.displayMessage(helper, WaitDialogAlertHelper.INVOKE_WAIT);
        return helper.getResultValue();
      }
    });
    Alert alert = Screens.waitFor(Alert.class);
    assertEquals(Arrays.asList("Retry", "Abort"), Screens.buttonLabels(alert));
    Screens.press(alert, "Abort");
    assertEquals(3, done.get(10, TimeUnit.SECONDS).intValue());
  }

  @Test
  public void silentHandlerTakesTheDefaultChoice()
  {
    WaitDialogAlertHelper helper =
      new WaitDialogAlertHelper(new SilentMessageHandler("T"), "Failed", 1, 2, 3);
    WaitDialogAlertHelper.displayMessage(helper, WaitDialogAlertHelper.INVOKE_WAIT);
    assertEquals(3, helper.getResultValue());
  }
}
