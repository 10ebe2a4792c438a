/*
 * Launches a three-page wizard whose second page is disabled by name, presses its buttons through
 * Screens and reads the frame title. The title counts only enabled pages, "Step 1 of 2", and names
 * the current page. The test checks that a false validate keeps Next on the same page, that the
 * disabled page is never created, that Back does not create a page again, and that Finish calls
 * onFinish and closes the frame.
 */
package oracle.sysman.assistants.util.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import oracle.ewt.EwtComponent;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.wizard.WizardFrame;
import oracle.sysman.assistants.util.Screens;

import org.junit.Test;

/** A wizard pages forward and back over its enabled pages, validating on Next, and finishes. */
public class WizardExtTest
{
  static class Page extends WizardPageExt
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

  static class Demo extends WizardObject
  {
    final Page[] pages = { new Page("First"), new Page("Second"), new Page("Third") };
    boolean finished;

    Demo()
    {
      // The key "second" is the name disablePages uses to find the middle page.
      put("second", pages[1]);
    }

    public String getDisplayName()
    {
      return "Demo";
    }

    public int getNumPages()
    {
      return pages.length;
    }

    public WizardPageExt getPageAt(int index)
    {
      return pages[index];
    }

    public boolean onFinish()
    {
      finished = true;
      // Returning true lets the wizard close, which the test checks through isDisplayable.
      return true;
    }
  }

  @Test
  public void pagesForwardAndBackAndFinishes() throws Exception
  {
    Screens.needDisplay();
    Demo demo = new Demo();
    // Pages are disabled before launch, so the title counts two steps from the start.
    demo.disablePages(new String[] { "second" });
    demo.launch();
    WizardFrame frame = Screens.waitFor(WizardFrame.class);
    assertEquals("Demo, Step 1 of 2 : First", frame.getTitle());
    assertEquals(1, demo.pages[0].created);

    demo.pages[0].valid = false;
    Screens.press(frame, "Next >");
    // Validation failed, so Next left the wizard on First.
    assertEquals("Demo, Step 1 of 2 : First", frame.getTitle());

    demo.pages[0].valid = true;
    Screens.press(frame, "Next >");
    assertEquals("Demo, Step 2 of 2 : Third", frame.getTitle());
    // Next went from First straight to Third: the disabled page was skipped and never created,
    // while Third was initialized once on arrival.
    assertEquals(0, demo.pages[1].created);
    assertEquals(1, demo.pages[2].initialized);

    Screens.press(frame, "< Back");
    assertEquals("Demo, Step 1 of 2 : First", frame.getTitle());
    // Going Back to First does not create it a second time.
    assertEquals(1, demo.pages[0].created);

    Screens.press(frame, "Next >");
    Screens.press(frame, "Finish");
    assertTrue(demo.finished);
    assertFalse(frame.isDisplayable());
  }
}
