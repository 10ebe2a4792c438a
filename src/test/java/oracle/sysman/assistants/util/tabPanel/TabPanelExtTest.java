/*
 * Builds a TabPanelExt from a TabPanelObject whose pages come from an array. It switches tabs
 * through the JTabbedPane on the event thread and checks which page is selected and how often each
 * page was created and initialized. The first test shows pages created on their first visit, a
 * leaving page able to veto the switch through validate, and setInitNeeded making the next visit
 * initialize again. The second shows the network files page saving the listener choice in the
 * context when it is left.
 */
package oracle.sysman.assistants.util.tabPanel;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import oracle.ewt.EwtComponent;
import oracle.ewt.lwAWT.LWLabel;
import oracle.sysman.assistants.StandinHome;
import oracle.sysman.assistants.util.NetworkFilesTabPage;
import oracle.sysman.assistants.util.Screens;
import oracle.sysman.assistants.util.UtilResource;

import org.junit.Rule;
import org.junit.Test;

/** A tab panel asks the page it leaves; the listeners page keeps the listeners chosen in the context. */
public class TabPanelExtTest
{
  @Rule
  public StandinHome tmp = new StandinHome();

  /**
   * Counts onCreatePage and initializePage calls; validate returns valid, so a test can make
   * leaving the page fail.
   */
  static class Page extends TabPanelPageExt
  {
    int created;
    int initialized;
    boolean valid = true;

    Page(String label)
    {
      setLabel(label);
    }

    protected void onCreatePage()
    {
      created++;
      ((EwtComponent) getContent()).add(new LWLabel(getLabel()));
    }

    protected void initializePage()
    {
      initialized++;
    }

    public boolean validate()
    {
      return valid;
    }
  }

  /**
   * Only the page count and getPageAt are supplied. createTabPanel creates the first page at once,
   * and the second only when it is first shown.
   */
  private static TabPanelExt panel(final TabPanelPageExt... pages)
  {
    return new TabPanelObject()
    {
      public int getNumPages()
      {
        return pages.length;
      }

      public TabPanelPageExt getPageAt(int index)
      {
        return pages[index];
      }
    }.createTabPanel();
  }

  /**
   * invokeAndWait makes the tab change, with any validation and page creation it triggers, finish
   * on the event thread before the test reads the counters.
   */
  private static void select(final TabPanelExt panel, final int index) throws Exception
  {
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        ((JTabbedPane) panel.getComponent(0)).setSelectedIndex(index);
      }
    });
  }

  @Test
  public void aPageThatDoesNotValidateKeepsTheSelection() throws Exception
  {
    Page first = new Page("First");
    Page second = new Page("Second");
    TabPanelExt panel = panel(first, second);
    assertEquals(1, first.created);
    assertEquals(0, second.created);

    first.valid = false;
    // The first page refuses to be left, so the selection stays on First and Second is never
    // created.
    select(panel, 1);
    assertEquals("First", panel.getSelectedPage().getLabel());
    assertEquals(0, second.created);

    first.valid = true;
    select(panel, 1);
    select(panel, 0);
    select(panel, 1);
    // After three switches, Second has still been created and initialized only once: returning to
    // a page does not repeat either call.
    assertEquals("Second", panel.getSelectedPage().getLabel());
    assertEquals(1, second.created);
    assertEquals(1, second.initialized);
    // Once marked, the next visit initializes Second again, taking the count to 2.
    second.setInitNeeded();
    select(panel, 0);
    select(panel, 1);
    assertEquals(2, second.initialized);
  }

  @Test
  public void listenersPageStoresTheListenersChosen() throws Exception
  {
    Screens.needDisplay();
    ResourceBundle rb = UtilResource.getUtilResource().getStringResource();
    Screens.Context context = new Screens.Context(tmp.home(), new Screens.Messages());
    // Before the page is shown, the context lists the single listener LISTENER.
    assertEquals(Arrays.asList("LISTENER"), Arrays.asList(context.getListenersToUpdate()));
    TabPanelExt panel = panel(new Page("First"), new NetworkFilesTabPage(context, "help"));
    Frame frame = new Frame();
    frame.add(panel);
    frame.pack();
    frame.setVisible(true);
    try
    {
      select(panel, 1);
      Screens.press(frame, rb.getString("CONF_SELECTED_LISTENERS"));
      select(panel, 0);
      // Choosing selected listeners without moving any across stores an empty list when the page
      // is left.
      assertEquals(0, context.getListenersToUpdate().length);

      select(panel, 1);
      Screens.find(frame, JList.class).setSelectedIndex(0);
      // The first listener in the list is moved across with ">", so leaving the page stores it.
      Screens.press(frame, ">");
      select(panel, 0);
      assertEquals(Arrays.asList("LISTENER"), Arrays.asList(context.getListenersToUpdate()));

      select(panel, 1);
      // Registering with all listeners stores the full list, which here is just LISTENER.
      Screens.press(frame, rb.getString("REG_ALL_LISTENERS"));
      select(panel, 0);
      assertEquals(Arrays.asList("LISTENER"), Arrays.asList(context.getListenersToUpdate()));
    }
    finally
    {
      // The frame is disposed even when an assertion fails, so no window outlives the test.
      frame.dispose();
    }
  }
}
