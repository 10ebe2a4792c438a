/*
 * Runs real AWT and Swing dialogs over a test frame. Screens supplies the display check, a message
 * recorder, a context on the scratch home, and helpers that find fields and press buttons. The
 * wait-dialog tests check that the dialog shows and the frame has the wait cursor only while the
 * work runs, and that both are cleared after success or an exception. The panel tests fill in text
 * fields in order, press buttons, and then read what the panel stored in the context or reported
 * through the recorder.
 */
package oracle.sysman.assistants.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JTextField;

import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.LWComponent;
import oracle.sysman.assistants.StandinHome;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/** The wait dialog, and the option panels in the dialogs that show them: what they keep in the context. */
public class DialogsTest
{
  @Rule
  public StandinHome tmp = new StandinHome();

  private Frame m_frame;
  /**
   * Records each message a panel shows, in order; the password test asserts on how many there are
   * and what they say.
   */
  private Screens.Messages m_messages = new Screens.Messages();
  private Screens.Context m_context;

  @Before
  public void setUp()
  {
    Screens.needDisplay();
    m_frame = new Frame();
    m_frame.setSize(600, 400);
    m_context = new Screens.Context(tmp.home(), m_messages);
  }

  @After
  public void tearDown()
  {
    // Disposing the owner frame also disposes the dialogs it owns, so one test's windows do not
    // turn up in the next test's Window.getWindows() scans.
    if (m_frame != null)
      m_frame.dispose();
  }

  /** Shows the panel in a dialog, as its caller does. */
  private BufferedDialog show(LWComponent panel)
  {
    // The dialog is not modal, so setVisible returns and the test thread can type and press
    // buttons while it shows.
    BufferedDialog dialog = new BufferedDialog(m_frame, "Options", false);
    dialog.add(panel);
    dialog.setSize(450, 300);
    dialog.setVisible(true);
    return dialog;
  }

  private static List<JTextField> fields(BufferedDialog dialog)
  {
    return Screens.findAll(dialog, JTextField.class, new ArrayList<JTextField>());
  }

  @Test
  public void waitDialogIsUpWhileTheWorkRuns()
  {
    final List<String> seen = new ArrayList<String>();
    // A one-element array lets the anonymous work reach the dialog it runs under, which is
    // assigned only after the work object is built.
    final WaitDialog[] wait = new WaitDialog[1];
    wait[0] = new WaitDialog(m_frame, "Please wait", "Connecting", new WaitDialogProcess()
    {
      public void doProcessing()
      {
        try
        {
          Thread.sleep(200); // the work takes a moment, as a connection does
        }
        catch (InterruptedException e)
        {
        }
        // Sampled from inside the work: exactly one BufferedDialog, the wait dialog, must be
        // showing, and the frame must have the wait cursor.
        for (Window w : Window.getWindows())
          if (w instanceof BufferedDialog && w.isShowing())
            seen.add(((BufferedDialog) w).getTitle());
        seen.add(String.valueOf(m_frame.getCursor().getType() == Cursor.WAIT_CURSOR));
        wait[0].setMessage("Almost done");
      }
    });
    // Returns after the work ends; a message set during the work must still be readable
    // afterwards.
    wait[0].waitForProcessing();
    assertEquals(Arrays.asList("Please wait", "true"), seen);
    assertEquals("Almost done", wait[0].getMessage());
    for (Window w : Window.getWindows())
      assertFalse(w instanceof BufferedDialog && w.isShowing());
    assertEquals(Cursor.DEFAULT_CURSOR, m_frame.getCursor().getType());
  }

  /**
   * The timeout guards against a wait dialog that never closes after the exception, which would
   * hang the suite.
   */
  @Test(timeout = 20000)
  public void waitDialogClosesWhenTheWorkFails()
  {
    WaitDialog wait = new WaitDialog(m_frame, "Please wait", "Connecting", new WaitDialogProcess()
    {
      public void doProcessing()
      {
        throw new IllegalStateException("no connection");
      }
    });
    // The work's exception must not escape waitForProcessing, and the dialog must still close and
    // the cursor reset.
    wait.waitForProcessing();
    for (Window w : Window.getWindows())
      assertFalse(w instanceof BufferedDialog && w.isShowing());
    assertEquals(Cursor.DEFAULT_CURSOR, m_frame.getCursor().getType());
  }

  @Test
  public void apexPasswordIsKeptOnlyWhenConfirmed() throws Exception
  {
    BufferedDialog dialog = show(new HTMLDBConfigPanel(m_context));
    // Fields come back in layout order: the password first, then its confirmation.
    List<JTextField> fields = fields(dialog);
    fields.get(0).setText("apex1");
    fields.get(1).setText("apex2");
    // Mismatched entries produce one message naming the schema, and the dialog stays up for
    // correction.
    Screens.press(dialog, "OK");
    assertEquals(1, m_messages.shown.size());
    assertTrue(m_messages.shown.get(0), m_messages.shown.get(0).contains("FLOWS_030100"));
    assertTrue(dialog.isShowing());

    fields.get(1).setText("apex1");
    Screens.press(dialog, "OK");
    assertFalse(dialog.isShowing());
    // Only once the confirmation matches does OK close the dialog and store the password under the
    // schema name.
    assertEquals("apex1", m_context.getCommonAttributes().getPassword("FLOWS_030100"));
  }

  @Test
  public void labelSecurityTakesTheDirectoryCredentials() throws Exception
  {
    // Starts the in-memory directory and points the home's ldap.ora at its port before the panel
    // is built.
    tmp.directory();
    ResourceBundle rb = UtilResource.getUtilResource().getStringResource();
    // With a registered directory and directory configuration switched on, the panel must open
    // with the user-name field shown and enabled.
    m_context.setDSRegistered(true);
    m_context.setConfigureOLSOID(true);
    BufferedDialog dialog = show(new OLSConfigPanel(m_context));
    List<JTextField> fields = fields(dialog);
    assertTrue(fields.get(0).isShowing() && fields.get(0).isEnabled());

    // Radio labels come from the string bundle, so the press matches the text shown; choosing no
    // registration clears the flag and disables the field.
    Screens.press(dialog, rb.getString("OLS_NO_REG_RADIO"));
    assertFalse(m_context.isConfigureOLSOID());
    assertFalse(fields.get(0).isEnabled());

    Screens.press(dialog, rb.getString("OLS_YES_REG_RADIO"));
    fields.get(0).setText("cn=orcladmin");
    fields.get(1).setText("welcome1");
    // OK with both credentials filled in closes the dialog and stores the flag, the user name and
    // the password in the context.
    Screens.press(dialog, "OK");
    assertFalse(dialog.isShowing());
    assertTrue(m_context.isConfigureOLSOID());
    assertEquals("cn=orcladmin", m_context.getDirServiceUserName());
    assertEquals("welcome1", m_context.getDirServicePassword());
  }
}
