package oracle.sysman.assistants.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assume.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/** Test helper: finds the windows the UI opens and presses their buttons as a user would. */
public class Screens
{
  /** Skips the test where there is no display (.ci/run starts Xvfb for these tests). */
  public static void needDisplay()
  {
    assumeFalse("no display", GraphicsEnvironment.isHeadless());
  }

  /** Runs the call on a thread of its own (it blocks while its window is up). */
  public static <T> FutureTask<T> start(Callable<T> call)
  {
    FutureTask<T> task = new FutureTask<T>(call);
    Thread t = new Thread(task, "ui-under-test");
    // A daemon thread, so a window that never closes does not keep the JVM alive after the tests.
    t.setDaemon(true);
    t.start();
    return task;
  }

  /** Waits up to 10 s for a showing window of the type. */
  public static <W extends Window> W waitFor(Class<W> type) throws InterruptedException
  {
    // 200 tries at 50 ms each give the 10 s limit.
    for (int i = 0; i < 200; i++)
    {
      Window[] windows = Window.getWindows();
      for (int w = 0; w < windows.length; w++)
        if (type.isInstance(windows[w]) && windows[w].isShowing())
          return type.cast(windows[w]);
      Thread.sleep(50);
    }
    throw new AssertionError("no " + type.getName() + " window came up");
  }

  /** The labels of the buttons in the container, in order. */
  public static List<String> buttonLabels(Container c)
  {
    List<String> labels = new ArrayList<String>();
    // Hidden buttons are left out, so the list holds only what a user can see.
    for (AbstractButton b : buttons(c, new ArrayList<AbstractButton>()))
      if (b.isShowing())
        labels.add(b.getText());
    return labels;
  }

  /** Clicks the button with that label, on the event thread. */
  public static void press(Container c, String label) throws Exception
  {
    AbstractButton found = null;
    // When several showing buttons share the label, the last one found in depth-first order is
    // pressed.
    for (AbstractButton b : buttons(c, new ArrayList<AbstractButton>()))
      if (label.equals(b.getText()) && b.isShowing())
        found = b;
    assertNotNull("button " + label, found);
    final AbstractButton button = found;
    // invokeAndWait returns only after the click's listeners have run, so the caller can check the
    // outcome straight away.
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        button.doClick();
      }
    });
  }

  /** The first component of the type in the container, depth first; null where there is none. */
  public static <C extends Component> C find(Container c, Class<C> type)
  {
    List<C> found = findAll(c, type, new ArrayList<C>());
    return found.isEmpty() ? null : found.get(0);
  }

  /** The components of the type in the container, depth first. */
  public static <C extends Component> List<C> findAll(Container c, Class<C> type, List<C> found)
  {
    for (Component child : c.getComponents())
    {
      if (type.isInstance(child))
        found.add(type.cast(child));
      // Matched containers are searched too, so nested matches are also found.
      if (child instanceof Container)
        findAll((Container) child, type, found);
    }
    return found;
  }

  private static List<AbstractButton> buttons(Container c, List<AbstractButton> found)
  {
    for (Component child : c.getComponents())
    {
      // Buttons are not searched inside. Only other containers are descended into.
      if (child instanceof AbstractButton)
        found.add((AbstractButton) child);
      else if (child instanceof Container)
        buttons((Container) child, found);
    }
    return found;
  }

  /** A step context of an Oracle home, as a screen's caller gives it; messages go to its handler. */
  public static class Context extends StepContext
  {
    private final MessageHandler m_handler;

    public Context(String home, MessageHandler handler)
    {
      super(home);
      m_handler = handler;
    }

    /**
     * Only the home and the handler carry values. The other members return null or do nothing.
     */
    public String getScriptName() { return null; }
    public String getLoggingFolder() { return null; }
    public MessageHandler getMessageHandler() { return m_handler; }
    public DatabaseValidator getDatabaseValidator() { return null; }
    public Step[] getSteps() { return null; }
    public StepSQLInterface getStepSQLInterface() { return null; }
    public void resetStepSQLInterface() { }
  }

  /** A message handler that keeps the messages shown and answers with the default choice. */
  public static class Messages extends MessageHandler
  {
    public final List<String> shown = new ArrayList<String>();

    public Messages()
    {
      super("test");
    }

    /**
     * Records the message instead of showing it and answers with defChoice, so the test reads from
     * shown what a user would have seen.
     */
    public int showMessage(String error, String subtitle, int messageType, int msgChoice, int defChoice)
    {
      shown.add(error);
      return defChoice;
    }
  }
}
