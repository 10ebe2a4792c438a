/*
 * Stand-in for Oracle's oracle.ewt.dialog.directory.DirectoryDialog (EWT widget toolkit), not
 * available here. A modal dialog to browse the file system's directories, with OK and Cancel.
 */
package oracle.ewt.dialog.directory;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JFileChooser;

import oracle.ewt.button.ButtonBar;
import oracle.ewt.button.PushButton;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.LWComponent;

public class DirectoryDialog extends BufferedDialog
{
  public DirectoryDialog(Frame parent)
  {
    this(parent, "");
  }

  public DirectoryDialog(Frame parent, String title)
  {
    super(parent, title, true);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK | AWTEvent.WINDOW_FOCUS_EVENT_MASK);
    setLayout(new BorderLayout());

    LWComponent browser = new LWComponent();
    browser.setLayout(new BorderLayout());
    JFileChooser chooser = new JFileChooser();
    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    chooser.setControlButtonsAreShown(false);
    browser.add(chooser, BorderLayout.CENTER);

    ButtonBar bar = new ButtonBar();
    ActionListener close = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        setVisible(false);
      }
    };
    PushButton ok = new PushButton(javax.swing.UIManager.getString("OptionPane.okButtonText"));
    ok.addActionListener(close);
    bar.add(ok);
    PushButton cancel = new PushButton(javax.swing.UIManager.getString("OptionPane.cancelButtonText"));
    cancel.addActionListener(close);
    bar.add(cancel);

    LWComponent main = new LWComponent();
    main.setLayout(new BorderLayout(0, 8));
    main.add(browser, BorderLayout.CENTER);
    main.add(bar, BorderLayout.SOUTH);
    add(main, BorderLayout.CENTER);
    pack();
  }

  protected void processEventImpl(AWTEvent e)
  {
    super.processEventImpl(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
      setVisible(false);
  }
}
