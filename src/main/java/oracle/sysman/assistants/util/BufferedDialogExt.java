package oracle.sysman.assistants.util;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import oracle.ewt.lwAWT.BufferedDialog;

/**
 * Extension of the EWT BufferedDialog that applies the color scheme and
 * registers for window events so that closing the window hides the dialog.
 */
public abstract class BufferedDialogExt extends BufferedDialog implements WindowListener
{
    /**
     * Constructor
     * 
     * @param parent  The frame
     * @param modal   Boolean
     */
    public BufferedDialogExt(Frame parent, boolean modal)
    {
        super(parent, modal);
        LAFUtils.setColorScheme(this);
        addWindowListener(this);
    }

    /**
     * Constructor
     * 
     * @param parent  The frame.
     */
    public BufferedDialogExt(Frame parent)
    {
        super(parent);
        addWindowListener(this);
    }

    /**
     * Constructor
     * 
     * @param parent  The frame.
     * @param title   The title.
     */
    public BufferedDialogExt(Frame parent, String title)
    {
        super(parent, title);
        addWindowListener(this);
    }

    /**
     * Constructor
     * 
     * @param frame   The frame.
     * @param s       The title.
     * @param modal   Is the dialog modal.
     */
    public BufferedDialogExt(Frame frame, String s, boolean modal)
    {
        super(frame, s, modal);
        addWindowListener(this);
    }

    /**
     * Applies the color scheme to the whole component tree and then shows
     * the dialog.
     */
    public void showDialogExt()
    {
        LAFUtils.setComponentTreeColorScheme(this);

        show();
    }

    /**
     * Hides the dialog when the close button in its title bar is used.
     */
    public void windowClosing(WindowEvent we)
    {
        this.setVisible(false); // hide the dialog window
    }

    public void windowDeactivated(WindowEvent e)
    {
    }

    public void windowActivated(WindowEvent e)
    {
    }

    public void windowOpened(WindowEvent e)
    {
    }

    public void windowIconified(WindowEvent e)
    {
    }

    public void windowDeiconified(WindowEvent e)
    {
    }

    public void windowClosed(WindowEvent e)
    {
    }

}
