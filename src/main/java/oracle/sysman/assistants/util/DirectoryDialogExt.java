/*
 * Extends the directory dialog so its look-and-feel colors reach parts the base dialog builds
 * itself. The constructors color the whole component tree. show recolors the button bar buttons
 * and second-level children just before display. processEventImpl colors an alert when a window
 * event names it as the opposite window. All coloring goes through LAFUtils.
 */
package oracle.sysman.assistants.util;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.WindowEvent;

import oracle.ewt.alert.Alert;
import oracle.ewt.alert.AlertPane;
import oracle.ewt.button.ButtonBar;
import oracle.ewt.button.PushButton;
import oracle.ewt.dialog.directory.DirectoryDialog;
import oracle.ewt.lwAWT.LWComponent;

/**
 * A DirectoryDialog that applies the look-and-feel colors to its own
 * components and to alerts shown from it.
 */
public class DirectoryDialogExt extends DirectoryDialog
{

    /**
     * Construct a DirectoryDialogExt with the given parent and
     * no title.
     */
    public DirectoryDialogExt(Frame parent)
    {
        super(parent);
        // Runs after the base constructor has built the dialog's children, so the whole tree
        // receives the scheme.
        LAFUtils.setComponentTreeColorScheme(this);
    }

    /**
      * Construct a DirectoryDialogExt with the given parent and
      * the specified title.
      *
      * @param title the title for the dialog
      */
    public DirectoryDialogExt(Frame parent, String title)
    {
        super(parent, title);
        LAFUtils.setComponentTreeColorScheme(this);
    }

    protected void processEventImpl(AWTEvent e)
    {
        // Base handling runs first, so normal event processing is unchanged before any recoloring.
        super.processEventImpl(e);

        // When an alert takes the focus, color it and the buttons in its pane
        if (e instanceof WindowEvent)
        {
            if (((WindowEvent) e).getOppositeWindow() instanceof Alert)
            {
                int n;
                int m;
                int p;
                int q;

                Alert alert = (Alert) ((WindowEvent) e).getOppositeWindow();

                LAFUtils.setBackground(alert);

                Component[] alertComps = alert.getComponents();

                // Walks from each AlertPane down three more levels, casting every level to
                // Container and every innermost component to LWComponent, so each component down
                // to that depth must be of those types.
                for (m = 0; m < alertComps.length; m++)
                {
                    if ((Object) alertComps[m] instanceof AlertPane)
                    {
                        Component[] topComps = ((Container) alertComps[m])
                                .getComponents();

                        for (n = 0; n < topComps.length; n++)
                        {
                            Component[] barComps = ((Container) topComps[n])
                                    .getComponents();

                            for (p = 0; p < barComps.length; p++)
                            {
                                Component[] buttonComps = ((Container) barComps[p])
                                        .getComponents();

                                for (q = 0; q < buttonComps.length; q++)
                                {
                                    // Only the fourth-level components get a background; the
                                    // intermediate containers keep theirs.
                                    LAFUtils
                                            .setBackground((LWComponent) buttonComps[q]);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void show()
    {
        int k;
        int l;
        int j;

        Component[] components = this.getComponents();

        // Looks two levels down from the dialog, casting each top-level child to Container.
        for (k = 0; k < components.length; k++)
        {
            Component[] componentsBar = ((Container) components[k])
                    .getComponents();

            for (j = 0; j < componentsBar.length; j++)
            {
                // Found the ButtonBar
                if (componentsBar[j] instanceof ButtonBar)
                {
                    Component[] componentsButton = ((Container) componentsBar[j])
                            .getComponents();

                    // Only the PushButton children of the bar get the background; other children
                    // of the bar are skipped.
                    for (l = 0; l < componentsButton.length; l++)
                    {
                        if (componentsButton[l] instanceof PushButton)
                        {
                            LAFUtils
                                    .setBackground((LWComponent) componentsButton[l]);
                        }
                    }
                }

                // Every second-level child, whether a button bar or not, also gets the full tree
                // color scheme, after any buttons in it are colored.
                LAFUtils.setComponentTreeColorScheme((LWComponent) componentsBar[j]);
            }
        }

        // Coloring happens before the base show, so the dialog appears already colored.
        super.show();
    }

}
