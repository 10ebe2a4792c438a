/*
 * Builds and runs a wizard tab page where the user picks which listeners get their network files
 * configured. The user can choose all offered listeners, or a hand-picked subset moved through a
 * shuttle. The constructor only records the step context and sets the title and help topic.
 * onCreatePage builds the widgets, initializePage refills the available list from the context, and
 * validate writes the chosen names back to that same context through setListenersToUpdate. The
 * shuttle and list fields are assigned only in onCreatePage, so initializePage and validate depend
 * on it having run first.
 */
package oracle.sysman.assistants.util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.install.InstallException;
import oracle.cluster.util.NotExistsException;
import oracle.ewt.EwtComponent;
import oracle.ewt.layout.GroupBoxContainer;
import oracle.ewt.lwAWT.LWCheckbox;
import oracle.ewt.lwAWT.LWCheckboxGroup;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.LWList;
import oracle.ewt.shuttle.ListPicker;
import oracle.ewt.shuttle.Shuttle;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.tabPanel.TabPanelPageExt;

/**
 * Tab page for choosing the listeners whose network files are configured.
 */


public class NetworkFilesTabPage  extends TabPanelPageExt
        implements ItemListener
         
{


       

    // step context
    private StepContext m_context;

    // checkboxes
    private LWCheckbox m_allListenersChkbox;
    /**
     * Shares one checkbox group with m_allListenersChkbox, and also serves as the heading of the
     * group box that frames the shuttle.
     */
    private LWCheckbox m_selListenersChkbox;

    // shuttle
    private Shuttle m_shuttle;

    // picker lists
    private LWList m_fromListenerList;
    /**
     * Right-hand side of the shuttle. initializePage clears only the available list, so entries
     * here are left as they are when the page is initialized again.
     */
    private LWList m_selectedListenerList;

    /**
     * Constructor.
     * @param context - step context.
     * @param helpID - help topic id.
     */

    public NetworkFilesTabPage(StepContext context, String helpID)
    {
        
          // The bundle is needed here only for the tab title; the widgets and their texts are
          // built later in onCreatePage.
          ResourceBundle rbundle =
            UtilResource.getUtilResource()
                        .getStringResource();


        // set the tab title
        setLabel(rbundle.getString("LISTENER_TAB_TITLE"));

        // save references to objects
        m_context = context;

        

        // set help topic
        setHelpTopic(helpID);
       
      
    }

    /**
     * @see EwtContainer#onCreatePage
     */
    
    protected void onCreatePage()
    {
        // get the ResourceBundle
        ResourceBundle rbundle =
            UtilResource.getUtilResource()
                        .getStringResource();

        // get the container for upper components
        EwtComponent contentPanel = (EwtComponent) getContent();

        // set up GridBag layout manager
        
        GridBagLayout gbl = new GridBagLayout();
        // The same layout and constraints objects are passed to Layout.AddComponent for both the
        // content panel and the nested selListenersPanel.
        GridBagConstraints gbc = new GridBagConstraints();
        contentPanel.setLayout(gbl);

        // listener configuration description label

        ConstrainedMultiLineLabel listenerConfigDesc = new ConstrainedMultiLineLabel
        (WordWrapper.getTextWrapper(), rbundle.getString("LISTENER_CONF_DESC"));
        Layout.AddComponent(listenerConfigDesc, contentPanel, gbl, gbc, 
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
                -1, -1, 0, 1, 1.0, 0.0, new Insets(10, 10, 0, 10));

        // create checkbox group
        LWCheckboxGroup cbg = new LWCheckboxGroup();
        
        // Register with all listeners checkbox
        m_allListenersChkbox = new LWCheckbox
            (rbundle.getString("REG_ALL_LISTENERS"), cbg, true);
        // Created checked (last argument true), so the page opens in all-listeners mode. Both
        // boxes report to itemStateChanged on this object.
        m_allListenersChkbox.addItemListener(this);
        Layout.AddComponent(m_allListenersChkbox, contentPanel, gbl, gbc, 
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
                -1, -1, 0, 1, 1.0, 0.0, new Insets(10, 26, 0, 0));


        // Register with selected listeners checkbox
        m_selListenersChkbox = new LWCheckbox(rbundle.getString("CONF_SELECTED_LISTENERS"), cbg, false);
        m_selListenersChkbox.addItemListener(this);
        EwtComponent selListenersPanel = new EwtComponent();
        selListenersPanel.setLayout(gbl);
        // Using the selected-listeners checkbox as the group box heading places the shuttle panel
        // visually under that choice.
        GroupBoxContainer gbSelListenersPanel =
            new GroupBoxContainer(m_selListenersChkbox, selListenersPanel);
        Layout.AddComponent(gbSelListenersPanel, contentPanel, gbl, gbc, 
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
                -1, -1, 0, 1, 1.0, 1.0, new Insets(5, 10, 0, 10));
       
        // create list pickers and shuttle
        m_fromListenerList = new LWList(8 /* rows */,true);
        m_selectedListenerList = new LWList(8 /* rows */,true);
        m_shuttle = new Shuttle();
        
        m_shuttle.setFromPicker(new ListPicker(m_fromListenerList));
       
        // Local subclass whose only change is that isReorderable returns false. It is used only
        // for the selected side; the available side keeps a plain ListPicker.
        class MyListPicker extends ListPicker
        {

            public MyListPicker(LWList l)
            {
                super(l);
            }

            public boolean isReorderable()
            {
                return false;
            }

        }

        m_shuttle.setToPicker(new MyListPicker(m_selectedListenerList));
        
        // add header labels to list pickers
        LWLabel fromLabel =
            new LWLabel(rbundle.getString("AVAIL_LISTENERS"));
        // Ties the header label to its list so the label describes that list.
        fromLabel.setLabelFor(m_fromListenerList);
        m_shuttle.setFromHeader(fromLabel);
        LWLabel toLabel =
            new LWLabel(rbundle.getString("SELECTED_LISTENERS"));
        toLabel.setLabelFor(m_selectedListenerList);
        m_shuttle.setToHeader(toLabel);

        
        // add the shuttle to the selected listeners panel
        Layout.AddComponent(m_shuttle, selListenersPanel, gbl, gbc, 
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
                -1, -1, 0, 1, 1.0, 1.0, new Insets(0, 0, 0, 0));
        
        // The selected-listeners box starts unchecked, so the shuttle starts disabled, matching
        // the default all-listeners mode.
        setShuttleEnabled(m_selListenersChkbox.getState());
      
    }

    /**
     * @see EwtContainer#initializePage()
     */

    protected void initializePage()
    {

        m_fromListenerList.removeAll();

        // Listener names come from the context, and both branches below iterate this array
        // directly, so it must be non-null.
        String[] listeners = m_context.getListenersToUpdate();
        
        // HA listener lookup happens only when the context is neither OPS nor upgrade. Otherwise
        // the context names are copied in their original order.
        if (!m_context.isOPS() && !m_context.isUpgrade())
        {
            HAUtils haUtils = HAUtils.getInstance();
            // in single database system
            ArrayList haListArr = new ArrayList();

            try
            {
                // HA names are read only when HAS is both configured and running. They are added
                // first, so they head the available list.
                if(haUtils.isHASConfigured() && haUtils.isHASRunning())
                {
                    String[] haListener = haUtils.getALLListenerName();
                    Trace.out("Number of Listener Registered with HA : " + haListener.length);
                    // fill the HA listener array
                    for(String haLsnrName : haListener)
                    {
                        m_fromListenerList.add(haLsnrName);
                        haListArr.add(haLsnrName);      
                    }
                }
            }
            catch (SoftwareModuleException sme)
            {
                // Each of these failures is only traced. haListArr keeps whatever was added before
                // the exception, and the loop below still adds the context names, so the list is
                // still filled.
                Trace.out(" Error : " + sme.getMessage());                        
            }
            catch (NotExistsException nex)
            {
                Trace.out(" Error : " + nex.getMessage());                        
            }
            catch (InstallException iex)
            {
                Trace.out(" Error : " + iex.getMessage());                        
            }
            // add the non HA Listeners to the picker
            for (String listenerName : listeners)
            {
                // Skips context names already added from HA, so a listener known to both appears
                // once. For example, HA {LISTENER} with context {LISTENER, L2} gives the list
                // LISTENER, L2.
                if(!haListArr.contains(listenerName))
                    m_fromListenerList.add(listenerName);
            }
        }
        else
        {
            for (int i = 0; i < listeners.length; i++)
            {
                m_fromListenerList.add(listeners[i]);
            }
        }
    }

    /**
     * @see EwtContainer#validate()
     */

    public boolean validate()
    {
        // get currently selected listeners
        LWList listenerList;

        if (m_allListenersChkbox.getState())
        {
            listenerList = m_fromListenerList;
        }
        else
        {
            listenerList= m_selectedListenerList;
        }

        // save selected listeners in context
        int count = listenerList.getItemCount();
        // In all-listeners mode, the result is the available list followed by the selected list.
        // For example, available {A, B} and selected {C} give count 2, extra 1 and [A, B, C]. In
        // selected mode, extra is 0, so only the selected list is saved, and an empty shuttle
        // saves an empty array.
        int extra = m_allListenersChkbox.getState() ? m_selectedListenerList.getItemCount() : 0;
        String[] listeners = new String[count + extra];

        for (int i = 0; i < count; i ++)
        {
            listeners[i] = listenerList.getItem(i);
        }
        for (int i = 0; i < extra; i ++)
        {
            listeners[count + i] = m_selectedListenerList.getItem(i);
        }

        // Overwrites the array initializePage read from the context, so the next step sees only
        // the names chosen here.
        m_context.setListenersToUpdate(listeners);

        // Always accepts the page, even when no listener was chosen.
        return true;
    }

    /**
     * @see ItemListener#itemStateChanged(ItemEvent)
     */

    
    public void itemStateChanged(ItemEvent event)
    {
        // Decides by which box raised the event, not by its checked state. An event from the
        // all-listeners box always disables the shuttle, and one from the selected box always
        // enables it.
        if (event.getSource() == m_allListenersChkbox)
        {
            // enable/disable picker list
            setShuttleEnabled(false);
        }
        else if (event.getSource() == m_selListenersChkbox)
        {
            // enable/disable picker list
            setShuttleEnabled(true);
        }
    }

    /**
     * Enables or disables the listener shuttle.
     * @param enable - true if enabling, false if disabling.
     */

    private void setShuttleEnabled(boolean enable)
    {
        // Enables or disables the whole shuttle, including both pickers, at once.
        m_shuttle.setEnabled(enable);
    }

    /*
     * @see EwtComponent#onSetActive()
     */

    protected void onSetActive()
    {
        // Only defers to the superclass; the lists are refilled in initializePage, not here.
        super.onSetActive();
    }

    
    
    

}
