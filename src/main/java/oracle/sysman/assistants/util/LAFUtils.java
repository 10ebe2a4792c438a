package oracle.sysman.assistants.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.ewt.UIManager;
import oracle.ewt.alert.Alert;
import oracle.ewt.alert.AlertPane;
import oracle.ewt.button.PushButton;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.util.LookAndFeelUtils;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.wizard.WizardExt;

/**
 * This class contains the utility methods for changing the
 * Look and Feel. It has methods
 * that takes various components (like Wizard, Alert Dialog, 
 * Buffered Dialog etc..) and changes their default color.
 */
public class LAFUtils
{
    /**
     * Initialized the Color that will be the default of all the widgets
     */
    public static Color DEFAULT_COLOR                   = new Color(0xF7F7E7);

    /**
     * Will indicates if the Look and Feel is turned on or not.
     */
    public static boolean ISLAFENABLED                  = false;

    /**
     * Will contain the name of the color scheme that needs to be used.
     */
    public static String DEFAULT_COLOR_SCHEME           = "BLAF";

    /**
     * Will contain the LaF class that needs to be used.
     */
    public static String DEFAULT_SWING_LAF_CLASS        = "oracle.bali.ewt.olaf.BrowserLookAndFeel";
    
    
    static{

        try
        {
            
            //initialize the look and feel from the User JVM properties.
            if(System.getProperty("SET_LAF") != null && 
               System.getProperty("SET_LAF").equalsIgnoreCase("TRUE")
              )
               ISLAFENABLED = true;
    
    
            //set the Default color of the Look and Feel.
            if(System.getProperty("COMP_COLOR") != null)
            {
                  Integer intColor = new Integer(System.getProperty("COMP_COLOR"));
                  DEFAULT_COLOR = new Color(Integer.valueOf(intColor.intValue()).intValue());
            }
    
            if(System.getProperty("EWT_LAF") != null)
                  DEFAULT_COLOR_SCHEME = System.getProperty("EWT_LAF");
                  
            if(System.getProperty("JEWT_LAF") != null)
                  DEFAULT_SWING_LAF_CLASS =  System.getProperty("JEWT_LAF");
        }
        catch(Exception e)
        {
            Trace.out("exception while initializing LookAndFeel properties. " + e);
        }
    }

    /**
     * Will check if the Look And Feel is enabled for the current process.
     *
     * @return returns true if the Look And Feel is enabled, else false.
     */
    public static boolean isLookAndFeelEnabled()
    {
       return ISLAFENABLED;
    }

    /** method to change the color scheme of a component tree.*/
    public static void setComponentTreeColorScheme(Component component)
    {
        if(isLookAndFeelEnabled())
        {
            LookAndFeelUtils.setComponentTreeColorScheme(component,
                UIManager.getLookAndFeel().getColorScheme(DEFAULT_COLOR_SCHEME));
        }
    }

    /**method  to change the background of the given component*/
    public static void setBackground(Component component)
    {
        if(isLookAndFeelEnabled())
        {
            component.setBackground(DEFAULT_COLOR);
        }
    }

    /*method to check for an Alert dialog and change the buttons color*/
    public static void setAlertButtonsColor(Alert alert)
    {

        if(isLookAndFeelEnabled())
        {
            AlertPane pane = alert.getAlertPane();

            Component[]  comps = pane.getComponents();

            for(int i=0; i< comps.length; i++)
            {
                if(comps[i] instanceof Container)
                {
                    //this will be the ButtonBar
                    Component[] buttons = ((Container)comps[i]).getComponents();

                    for(int j=0; j<buttons.length; j++)
                    {
                        if(buttons[j] instanceof Container)
                        {
                          //this will be the PushButton in a ButtonBar.
                          Component[] compButtons = ((Container)buttons[j]).getComponents();

                          for(int k=0; k<compButtons.length; k++)
                          {
                              if(compButtons[k] instanceof PushButton)
                              {
                                 compButtons[k].setBackground(DEFAULT_COLOR);
                                 ((PushButton)compButtons[k]).setRightmost(false);
                                 ((PushButton)compButtons[k]).setLeftmost(false);
                              }
                          }
                        }
                    }
                }
             }
          }
     }


    /*method to check for a Wizard dialog and change the buttons color*/
    public static void setWizardButtonsColor(WizardExt wizard)
    {

        if(isLookAndFeelEnabled())
        {

            Component[]  comps = wizard.getComponents();

            for(int i=0; i< comps.length; i++)
            {
                if(comps[i] instanceof Container)
                {
                    //this will be the ButtonBar
                    Component[] buttons = ((Container)comps[i]).getComponents();

                    for(int j=0; j<buttons.length; j++)
                    {
                        if(buttons[j] instanceof Container)
                        {
                          //this will be the PushButton in a ButtonBar.
                          Component[] compButtons = ((Container)buttons[j]).getComponents();

                          for(int k=0; k<compButtons.length; k++)
                          {
                              if(compButtons[k] instanceof PushButton)
                              {
                                 LAFUtils.setBackground(compButtons[k]);
                              }
                          }
                        }
                    }
                }
            }
          }
    }

    /**
     *methods to change the color scheme of the BufferedDialog.
     */
    public static void setColorScheme(BufferedDialog dialog)
    {
        if(isLookAndFeelEnabled())
        {
            dialog.setColorScheme(UIManager.getLookAndFeel().getColorScheme(DEFAULT_COLOR_SCHEME));
        }
    }

    /**
     * methods to change the color scheme of the JFileChooser.
     */
    public static void setFileChooserColor(JFileChooser fileDlg)
    {
        if(isLookAndFeelEnabled())
        {
          Component[]  objs = fileDlg.getComponents();
          //searching all the component of the fileChooser dialog
          for(int i=0; i<objs.length; i++)
          {
              if(objs[i] instanceof Container)
              {
                  //searching all the component of the first level in Container
                  Component[] objsBar = ((Container)objs[i]).getComponents();
                  for(int j=0; j<objsBar.length; j++)
                  {
                      if(objsBar[j] instanceof JPanel)
                      {
                          Component[] objsPanel = ((Container)objsBar[j]).getComponents();
                          for(int panelIdx = 0; panelIdx < objsPanel.length; panelIdx++)
                          {
                              if(objsPanel[panelIdx] instanceof JPanel)
                              {
                                  Component[] objsSubPanel = ((Container)objsPanel[panelIdx]).getComponents();
                                  for(int subPanelIdx = 0; subPanelIdx < objsSubPanel.length; subPanelIdx++)
                                  {
                                      if(objsSubPanel[subPanelIdx] instanceof JPanel)
                                      {
                                          Component[] objsLowPanel = ((Container)objsSubPanel[subPanelIdx]).getComponents();
                                          for(int lowPanelIdx = 0; lowPanelIdx < objsLowPanel.length; lowPanelIdx++)
                                          {
                                              if(objsLowPanel[lowPanelIdx] instanceof JPanel)
                                              {
                                                  Component[] objsLowerPanel = ((Container)objsLowPanel[lowPanelIdx]).getComponents();
                                                  for(int lowerPanelIdx = 0; lowerPanelIdx< objsLowerPanel.length; lowerPanelIdx++)
                                                  {
                                                      if(objsLowerPanel[lowerPanelIdx] instanceof JPanel)
                                                      {
                                                          Component[] objsLowestPanel = ((Container)objsLowerPanel[lowerPanelIdx]).getComponents();
                                                          for(int lowestPanelIdx = 0; lowestPanelIdx < objsLowestPanel.length; lowestPanelIdx++)
                                                          {
                                                              if(objsLowestPanel[lowestPanelIdx] instanceof oracle.bali.ewt.button.PushButton ||
                                                                 objsLowestPanel[lowestPanelIdx] instanceof JToggleButton)
                                                              {
                                                                  objsLowestPanel[lowestPanelIdx].setBackground(DEFAULT_COLOR);
                                                              }
                                                          }
                                                      }
                                                 }
                                              }
                                          }
                                      }
                                  }
                              }
                          }
                      }
                      if(objsBar[j] instanceof DialogButtonBar)
                      {
                        Component[] objsButton = ((Container)objsBar[j]).getComponents();
                        for(int k=0; k < objsButton.length; k++)
                        {
                            if(objsButton[k] instanceof JButton )
                            {
                               //presently we dont have any method in JFileChooser to get 
                               //its buttons hence setting its color on the buttonBar.
                                  objsButton[k].setBackground(DEFAULT_COLOR);
                            }
                        }
                      }
                   }
               }
            }
          }
    }




}
