package oracle.sysman.assistants.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import oracle.ewt.grid.Grid;
import oracle.ewt.header.Header;
import oracle.ewt.header.NullItemSelection;
import oracle.ewt.table.SpreadTable;

public class Layout
{
  //make the ctor private
  private Layout() {}


  /**
   * Common padding between controls (used by the gridBagLayout constraints).
   */
 // half of the common padding between controls.
 public static final int HALF_CONTROL_SPACE = 5;
 public static final int CONTROL_SPACE = HALF_CONTROL_SPACE*2;
  /**
   * Common left padding between controls (used by the gridBagLayout constraints).
   */
  public static final int LEFT_PADDING   = CONTROL_SPACE;  

  /**
   * Common right padding between controls (used by the gridBagLayout constraints).
   */
  public static final int RIGHT_PADDING   = CONTROL_SPACE;  

  /**
   * Common left padding between controls in a grid bag (used by the gridBagLayout
   * constraints).
   */
  public static final int LEFT_GB_PADDING   = 26;
  public static final int TOP_GB_PADDING   = HALF_CONTROL_SPACE;


  /**
   * Convenience method to assign constraints to a component and add it to a
   * container in one fell swoop (used only with a gridbag layout).
   *
   * @param   src   the component to be added
   * @param   dest container to add the source component to
   * @param   gbl   container's layout manager
   * @param   gbc   component's constraints manager
   * @param   fill
   * @param   anchor
   * @param   x
   * @param   y
   * @param   w
   * @param   h
   * @param   weightx
   * @param   weighty
   * @param   insets external padding
   *
   */
  public static void AddComponent(Component src, Container dest,
                                  GridBagLayout gbl, GridBagConstraints gbc,
                                  int fill, int anchor, int x, int y, int w, int h,
                                  double weightx, double weighty, Insets insets)
  {
    gbc.fill        = fill;
    gbc.anchor      = anchor;
    gbc.gridx       = x;
    gbc.gridy       = y;
    gbc.gridwidth   = w;
    gbc.gridheight  = h;
    gbc.weightx     = weightx;
    gbc.weighty     = weighty;
    gbc.insets      = insets;
    
    gbl.setConstraints(src, gbc);
    dest.add(src);
  }

  /**
   * Convenience method to assign constraints to a component and add it to a
   * container in one fell swoop (used only with a gridbag layout).
   *
   * @param   src   the component to be added
   * @param   dest container to add the source component to
   * @param   gbl   container's layout manager
   * @param   gbc   component's constraints manager
   * @param   fill
   * @param   anchor
   * @param   x
   * @param   y
   * @param   w
   * @param   h
   * @param   weightx
   * @param   weighty
   * @param   ipadx internal pad along the x axis
   * @param   ipady internal pad along the y axis
   * @param   insets external padding
   *
   */
  public static void AddComponent(Component src, Container dest,
                                  GridBagLayout gbl, GridBagConstraints gbc,
                                  int fill, int anchor, int x, int y, int w, int h,
                                  double weightx, double weighty,
                                  int ipadx, int ipady, Insets insets)
  {
    gbc.fill        = fill;
    gbc.anchor      = anchor;
    gbc.gridx       = x;
    gbc.gridy       = y;
    gbc.gridwidth   = w;
    gbc.gridheight  = h;
    gbc.weightx     = weightx;
    gbc.weighty     = weighty;
    gbc.ipadx       = ipadx;
    gbc.ipady       = ipady;
    gbc.insets      = insets;
    
    gbl.setConstraints(src, gbc);
    dest.add(src);
  }



   /*
     * This method will set the following genralized properties.
     * of a spreadtable.
     *
     * 1. disable the movement and resizing of the header.
     * 2. preferred no, of columns and rows to be displayed on the Screen.
     * 3. set the Default width of the column.
     *
     * @param SpreadTable st. the spreadTable that needs to be processed.
  */
  public static void setGenericSpreadTableProperties(SpreadTable st)
  {
      short rowHeight         = 17;
      short columnWidth       = 80;

      st.setDefaultColumnWidth(columnWidth);
      st.setRowHeaderWidth(rowHeight);
      st.setVerticalSeparatorsVisible(true);
      st.setHorizontalSeparatorsVisible(true);

      Header rheader = st.getRowHeader();

      if (rheader != null)
      {
        rheader.setCanMoveItems(false);
        rheader.setCanResizeItems(false);
      }

      Header cheader = st.getColumnHeader();

      if (cheader != null)
      {
        cheader.setCanMoveItems(false);
        cheader.setHeaderSelection(NullItemSelection.getHeaderSelection());
      }

      Grid grid = st.getGrid();

      grid.setDrawFocusCellHighlite( true );
      grid.setPreferredColumnsOnScreen((short) 1);
      grid.setPreferredRowsOnScreen((short) 1);

  }

  /*
     * This method will resize spreadTable to fit the size of the spread table in its container without scrollBars.
     * This methods only adjust the last visible Column size to fit the space of the Table.
     *
     * @param SpreadTable st. the spreadTable that needs to be processed.
  */
  public static void resizeSpreadTable(final SpreadTable st, final int lstColPrfdSize)
  {
    // methods to get the information from the underlying grid component to find out the 
    // visible columns
    Grid grid=st.getGrid();
    int numCols = grid.getColumnCount();
    int lstColVisiIndex = 0;
    // finding the last visible coulmns
    for (int i=numCols-1; i>=0; i--) 
    {
      if( grid.isColumnVisible(i) )
      {
        lstColVisiIndex = i;
        break;
      }
    }
    resizeColumnToFitTable(st, lstColVisiIndex, lstColPrfdSize);
  }

 /*
  * This method will resize column to fit the size of the spread table in its container without scrollBars.
  * This methods only adjust the given Column size to fit the space of the Table.
  *
  * @param SpreadTable st. the spreadTable that needs to be processed.
  * @param colIdx column index to be resized
  * @param colPrfdSize column preferred size.
  */
  public static void resizeColumnToFitTable(final SpreadTable st, final int colIdx, final int colPrfdSize)
  {
    // methods to get the information from the underlying grid component to find out the 
    // visible columns
    Grid grid=st.getGrid();
    int numCols = grid.getColumnCount();
    int i = 0;
    // for validating the input; we allow only valid column index to be processed.
    if( !((colIdx >= 0) && (colIdx < numCols)) )
      return;
    // for validating the input column; resize will only be done if it is visible
    if( !grid.isColumnVisible(colIdx) )
      return;
    int numVisiCols = grid.getVisibleColumnCount();
    int newTotalWidth = grid.getInnerSize().width - ((numVisiCols)*2);
    int oldTotalWidth=0, oldColWidth=0, newColWidth=0;
    // finding the total Width of all the visible columns
    for (i=0; i < numCols; i++)
    {
      if( grid.isColumnVisible(i) )
      {
        oldTotalWidth = oldTotalWidth + grid.getColumnWidth(i);
        if(i == colIdx) oldColWidth = grid.getColumnWidth(i);
      }
    }
    if(newTotalWidth == oldTotalWidth) return;

    // incrementing or decrementing the column width to get the exact same size as that of the 
    // grid table can show
    if(newTotalWidth > oldTotalWidth)
    {
      st.setColumnWidth(colIdx, (newTotalWidth - oldTotalWidth + oldColWidth));
    }
    else
    {
       newColWidth = (newTotalWidth - oldTotalWidth + oldColWidth);
       //we dont want the column size to be less than its preferred size 
       //else we will get one scroll bar under the grid
       if(newColWidth > colPrfdSize)
       {
         st.setColumnWidth(colIdx, newColWidth);
       }
       else
       {
         st.setColumnWidth(colIdx, colPrfdSize);
       }
    }
  }


}
