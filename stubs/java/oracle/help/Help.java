/*
 * Stand-in for Oracle Help for Java, not available here: the help books added, shown in a
 * Swing navigator window (the books on the left, the chosen one's page on the right).
 */
package oracle.help;

import java.awt.BorderLayout;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.help.library.helpset.HelpSet;

public class Help
{
  private final Class m_browser;
  private final Vector m_books = new Vector();

  /** Help whose pages the browser class would render; Swing's HTML pane renders them here. */
  public Help(Class browser)
  {
    m_browser = browser;
  }

  public void addBook(HelpSet book)
  {
    m_books.addElement(book);
  }

  public void showNavigatorWindow()
  {
    final JList list = new JList(m_books);
    final JEditorPane page = new JEditorPane();
    page.setEditable(false);
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    list.addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        HelpSet book = (HelpSet)list.getSelectedValue();
        try
        {
          if (book != null)
            page.setPage(book.getHomePage());
        }
        catch (IOException ex)
        {
          page.setText(ex.getMessage());
        }
      }
    });
    JFrame frame = new JFrame("Help" + (m_browser == null ? "" : " (" + m_browser.getName() + ")"));
    frame.getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(list),
                                              new JScrollPane(page)), BorderLayout.CENTER);
    frame.setSize(800, 600);
    if (!m_books.isEmpty())
      list.setSelectedIndex(0);
    frame.setVisible(true);
  }
}
