/*
 * Stand-in for Oracle's oracle.ewt.wizard.Wizard (EWT widget toolkit), not available here.
 * Shows one page at a time above the buttons Help, Back, Next, Finish and Cancel. Back and Next
 * skip disabled pages; leaving a page forward asks its validate listeners first. With "must
 * finish" set, Finish is offered on the last page only. The first page added is the current
 * one; it is shown (and listeners told) when the wizard is first displayed.
 */
package oracle.ewt.wizard;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import oracle.ewt.button.ButtonBar;
import oracle.ewt.button.PushButton;
import oracle.ewt.help.HelpProvider;
import oracle.ewt.lwAWT.LWComponent;

public class Wizard extends LWComponent
{
  private final Vector m_pages = new Vector();
  private int m_current = -1;
  private boolean m_displayed = false;
  private boolean m_helpAvailable = false;
  private boolean m_mustFinish = false;
  private HelpProvider m_helpProvider;

  private final LWComponent m_pageArea = new LWComponent();
  private final PushButton m_help = new PushButton("Help");
  private final PushButton m_back = new PushButton("< Back");
  private final PushButton m_next = new PushButton("Next >");
  private final PushButton m_finish = new PushButton("Finish");
  private final PushButton m_cancel = new PushButton(javax.swing.UIManager.getString("OptionPane.cancelButtonText"));

  public Wizard()
  {
    super.setLayout(new BorderLayout());
    m_pageArea.setLayout(new BorderLayout());
    add(m_pageArea, BorderLayout.CENTER);

    ButtonBar bar = new ButtonBar();
    PushButton[] buttons = { m_help, m_back, m_next, m_finish, m_cancel };
    for (int i = 0; i < buttons.length; i++)
    {
      final int which = i;
      buttons[i].addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          buttonPressed(which);
        }
      });
      bar.add(buttons[i]);
    }
    LWComponent foot = new LWComponent();
    foot.setLayout(new FlowLayout(FlowLayout.RIGHT, 8, 8));
    foot.add(bar);
    add(foot, BorderLayout.SOUTH);
    updateButtons();
  }

  /** Whether the wizard offers Apply; this one has no Apply button, so there is nothing to turn off. */
  public void setCanApply(boolean canApply)
  {
  }

  public void setHelpAvailable(boolean available)
  {
    m_helpAvailable = available;
    updateButtons();
  }

  public void setMustFinish(boolean mustFinish)
  {
    m_mustFinish = mustFinish;
    updateButtons();
  }

  public boolean getMustFinish()
  {
    return m_mustFinish;
  }

  public void setHelpProvider(HelpProvider provider)
  {
    m_helpProvider = provider;
  }

  public HelpProvider getHelpProvider()
  {
    return m_helpProvider;
  }

  public void addWizardListener(WizardListener l)
  {
    listenerList.add(WizardListener.class, l);
  }

  public void addPage(WizardPage page)
  {
    page.setWizard(this);
    m_pages.addElement(page);
    if (m_current < 0 && m_displayed)
      showPage(m_pages.size() - 1);
    else if (m_current < 0)
      m_current = m_pages.size() - 1;
    updateButtons();
  }

  /** Shows the first step when the wizard is first displayed. */
  public void addNotify()
  {
    super.addNotify();
    if (!m_displayed)
    {
      m_displayed = true;
      if (m_current >= 0)
      {
        WizardPage first = isStep(getPageAt(m_current)) ? getPageAt(m_current) : getNextPage(getPageAt(m_current));
        showPage(first != null ? m_pages.indexOf(first) : m_current);
      }
    }
  }

  public void removeAllPages()
  {
    for (int i = 0; i < m_pages.size(); i++)
      getPageAt(i).setWizard(null);
    m_pages.removeAllElements();
    m_current = -1;
    m_pageArea.removeAll();
    m_pageArea.revalidate();
    m_pageArea.repaint();
    updateButtons();
  }

  public int getPageCount()
  {
    return m_pages.size();
  }

  public WizardPage getPageAt(int index)
  {
    return (WizardPage) m_pages.elementAt(index);
  }

  public int getCurrentPageIndex()
  {
    return m_current;
  }

  /** The next page after the given one that is enabled and visible, or null. */
  public WizardPage getNextPage(WizardPage page)
  {
    for (int i = m_pages.indexOf(page) + 1; i > 0 && i < m_pages.size(); i++)
      if (isStep(getPageAt(i)))
        return getPageAt(i);
    return null;
  }

  /** The page before the given one that is enabled and visible, or null. */
  public WizardPage getPreviousPage(WizardPage page)
  {
    for (int i = m_pages.indexOf(page) - 1; i >= 0; i--)
      if (isStep(getPageAt(i)))
        return getPageAt(i);
    return null;
  }

  /** Shows the page, after validating the current one when asked to. */
  public void selectPage(WizardPage page, boolean validate)
  {
    int index = m_pages.indexOf(page);
    if (index < 0 || (validate && !validateSelectedPage()))
      return;
    showPage(index);
  }

  /** Asks the validate listeners of the current page; false when one of them cancels. */
  public boolean validateSelectedPage()
  {
    if (m_current < 0)
      return true;
    WizardPage page = getPageAt(m_current);
    WizardEvent event = new WizardEvent(this, page);
    Enumeration e = page.getValidateListeners().getListeners();
    while (e != null && e.hasMoreElements())
      ((WizardValidateListener) e.nextElement()).wizardValidatePage(event);
    return !event.isCanceled();
  }

  /** Next: validates the current page and moves to the next step. */
  protected void doNext()
  {
    WizardPage next = (m_current < 0) ? null : getNextPage(getPageAt(m_current));
    if (next != null && validateSelectedPage())
      showPage(m_pages.indexOf(next));
  }

  /** Back: moves to the previous step. */
  protected void doPrevious()
  {
    WizardPage previous = (m_current < 0) ? null : getPreviousPage(getPageAt(m_current));
    if (previous != null)
      showPage(m_pages.indexOf(previous));
  }

  /** Cancel: tells the listeners. */
  protected void doCancel()
  {
    WizardEvent event = new WizardEvent(this, currentPage());
    WizardListener[] ls = listeners();
    for (int i = 0; i < ls.length; i++)
      ls[i].wizardCanceled(event);
  }

  /** Finish: validates the current page and tells the listeners. */
  protected void doFinish()
  {
    if (!validateSelectedPage())
      return;
    WizardEvent event = new WizardEvent(this, currentPage());
    WizardListener[] ls = listeners();
    for (int i = 0; i < ls.length; i++)
      ls[i].wizardFinished(event);
  }

  void updateButtons()
  {
    WizardPage page = currentPage();
    boolean last = (page == null) || getNextPage(page) == null;
    m_help.setVisible(m_helpAvailable);
    m_back.setEnabled(page != null && getPreviousPage(page) != null);
    m_next.setEnabled(!last);
    m_finish.setEnabled(page != null && (last || !m_mustFinish));
  }

  private void showPage(int index)
  {
    m_current = index;
    WizardPage page = getPageAt(index);
    m_pageArea.removeAll();
    m_pageArea.add(page.getPageComponent(), BorderLayout.CENTER);
    m_pageArea.revalidate();
    m_pageArea.repaint();
    updateButtons();
    WizardEvent event = new WizardEvent(this, page);
    WizardListener[] ls = listeners();
    for (int i = 0; i < ls.length; i++)
      ls[i].wizardSelectionChanged(event);
    updateButtons();
  }

  private void buttonPressed(int which)
  {
    switch (which)
    {
      case 0:
        WizardPage page = currentPage();
        showHelp(this, (page != null && page.getContent() instanceof LWComponent)
                       ? ((LWComponent) page.getContent()).getHelpTopic() : null);
        break;
      case 1: doPrevious(); break;
      case 2: doNext(); break;
      case 3: doFinish(); break;
      default: doCancel(); break;
    }
  }

  private WizardPage currentPage()
  {
    return (m_current >= 0 && m_current < m_pages.size()) ? getPageAt(m_current) : null;
  }

  private static boolean isStep(WizardPage page)
  {
    return page.isEnabled() && page.isVisible();
  }

  private WizardListener[] listeners()
  {
    return listenerList.getListeners(WizardListener.class);
  }
}
