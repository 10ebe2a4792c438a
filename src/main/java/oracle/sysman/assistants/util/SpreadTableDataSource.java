package oracle.sysman.assistants.util;

import java.util.Enumeration;

import oracle.ewt.dataSource.NullOneDDataSource;
import oracle.ewt.dataSource.OneDDataSource;
import oracle.ewt.dataSource.OneDDataSourceEvent;
import oracle.ewt.dataSource.OneDDataSourceListener;
import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.dataSource.TwoDDataSourceEvent;
import oracle.ewt.dataSource.TwoDDataSourceListener;
import oracle.ewt.event.ListenerManager;

/**
 * Data Source for SpreadTable. It combines a TwoDDataSource and a
 * OneDDataSource and adds functionality to insert, remove and invalidate
 * rows, columns and cells, notifying the registered listeners.
 */

public abstract class SpreadTableDataSource implements TwoDDataSource,
      OneDDataSource
{
   /**
    * This is kept in step with row inserts and removals only. The invalidate methods never touch
    * it.
    */
   private NullOneDDataSource rowDataSource;
   /**
    * Both managers are created lazily on the first add. A null manager means no listener of that
    * kind was ever registered, so every notifier treats null as nothing to do.
    */
   private ListenerManager twoDManager;
   private ListenerManager oneDManager;

   /**
    * Creates a new Column data source.  The object passed will be used to
    * provide row header information.
    */
  public SpreadTableDataSource(NullOneDDataSource aRowDataSource)
  {
    this.rowDataSource = aRowDataSource;
    // This runs inside the superclass constructor, before any subclass field initializers or
    // constructor body. An override of createHeaderArray must not depend on subclass fields being
    // set, and any header array it assigns to a field that has its own initializer will be
    // overwritten afterwards.
    createHeaderArray();
  }

  /**
   * This method creates the column header array.
   */
  protected abstract void createHeaderArray();

  /**
   * This method adds a listener to the list assocated with this data source.
   * A listener will be notified when the structure of the data source has
   * been changed.
   * @param aListener the listener to add
   */
  public final void addDataSourceListener(TwoDDataSourceListener aListener)
  {
    if (twoDManager == null)
       twoDManager = new ListenerManager();
    twoDManager.addListener(aListener);
  }

   /**
    * This method removes the specified listener from the list assocated with
    * this data source.
    * @param aListener the listener to remove
    */
  public final void removeDataSourceListener(TwoDDataSourceListener aListener)
  {
    // Removing before anything was added is a no-op rather than an error.
    if (twoDManager != null)
       twoDManager.removeListener(aListener);
  }

  /**
   * This method returns the number of columns in this data source.
   *
   * @return number of columns in this data source.
   */
  public abstract int getColumnCount();

  /**
   * This method returns the number of the rows in this data source.
   *
   * @return number of rows in this data source.
   */
  public abstract int getRowCount();

  /**
   * This method retuns the data at the specified row and column index. It is
   * the responsibility of the classes implementing this method to correctly
   * recognize either a column only index (row = -2) or a row only index
   * (column = -2) just as the corresponding TwoDDataSource does.
   *
   * @param row number
   * @param column number
   * @return data object.
   */
  public abstract Object getData(int row, int column);

  /**
   * This method is called when someone wants to change the data at the
   * specified row and column index.
   */
  public abstract void setData(int row, int column, Object aValue);

  /**
   * This method is called to add the specified number of rows after the
   * specified row in the data source. This shifts all row after the specified
   * position down and adds new space for more rows.
   * @param aPosition the position after which the room will be added.
   * @param aRowCount the numer of rows to insert.
   */
  public final void addRows(int aPosition, int aRowCount)
  {
    // Only a zero count is filtered out. Negative counts and out-of-range positions reach the
    // listeners unchanged.
    if (aRowCount == 0)
      return;
    // Listeners are told about the new rows before the row header source grows. While rowsAdded
    // runs, rowDataSource still has its old item count.
    Enumeration enumeration = (twoDManager == null) ? null
                                                    : twoDManager.getListeners();
    // 2004: rows added
    TwoDDataSourceEvent event = new
          TwoDDataSourceEvent(this, 2004, aPosition,
                              aRowCount);
    while (enumeration != null && enumeration.hasMoreElements())
    {
      TwoDDataSourceListener listener = (TwoDDataSourceListener)
                                        enumeration.nextElement();
      listener.rowsAdded(event);
    }
    // With no row header source, only the TwoD listeners learn of the change. OneD listeners are
    // never notified from here.
    if (rowDataSource != null)
       rowDataSource.addItems(aPosition, aRowCount);
   }

  /**
   * This method is called to remove the specified number of rows after the
   * specified row in the data source. This shifts all row after the specified
   * position up and reduces the number of rows in the data source.
   * @param aPosition the position after which the rows will be removed.
   * @param aRowCount the numer of rows to remove.
   */
  public final void removeRows(int aPosition, int aRowCount)
  {
    if (aRowCount == 0)
       return;
    // The same order applies to removal. Listeners see rowsRemoved while the row header source
    // still holds the removed items.
    Enumeration enumeration = (twoDManager == null) ? null
                                                    : twoDManager.getListeners();
    // 2005: rows removed
    TwoDDataSourceEvent event = new
          TwoDDataSourceEvent(this, 2005, aPosition,
                              aRowCount);
    while (enumeration != null && enumeration.hasMoreElements())
    {
      TwoDDataSourceListener listener = (TwoDDataSourceListener)
                                        enumeration.nextElement();
      listener.rowsRemoved(event);
    }
    if (rowDataSource != null)
       rowDataSource.removeItems(aPosition, aRowCount);
  }

  /**
   * This method invalidates the specified cell in a data source.  This is
   * useful when the value of a cell has changed and the components using
   * this data source created from using the cell should be redraw.
   * @param aColumn the column of the data source.
   * @param aRow the row of the data source
   */
  public final void invalidateCell(int aColumn, int aRow)
  {
    // invalidateCell has no count guard, because it always covers exactly one column and one row.
    if (twoDManager == null)
       return;
    Enumeration enumeration = twoDManager.getListeners();
    if (enumeration == null)
       return;
    // 2007: cells invalidated
    TwoDDataSourceEvent event = new
          TwoDDataSourceEvent(this, 2007, aColumn,
                              1, aRow, 1);
    while (enumeration.hasMoreElements())
    {
      TwoDDataSourceListener listener = (TwoDDataSourceListener)
                                        enumeration.nextElement();
      listener.invalidateCells(event);
    }
  }

  /**
   * This method invalidates the specified column in a data source.  This is
   * useful when the value of a column has changed for more than one column.
   * @param aPosition the position in which the column should be alterted.
   * @param aCount the numer of column to change.
   */
  public final void invalidateColumns(int aPosition, int aCount)
  {
    if (aCount == 0)
      return;
    if (twoDManager == null)
       return;
    Enumeration enumeration = twoDManager.getListeners();
    if (enumeration == null)
       return;
    // 2003: columns invalidated
    TwoDDataSourceEvent event = new
          TwoDDataSourceEvent(this, 2003,
                              aPosition, aCount);
    while (enumeration.hasMoreElements())
    {
      TwoDDataSourceListener listener = (TwoDDataSourceListener)
                                        enumeration.nextElement();
      listener.invalidateColumns(event);
    }
  }

  /**
   * This method is called to invalidate the specified number of rows
   * starting at the specified row in the data source.
   * @param aPosition the first row to invalidate.
   * @param aRowCount the numer of rows to invalidate.
   */
  public final void invalidateRows(int aPosition, int aRowCount)
  {
    if (aRowCount == 0)
       return;
    if (twoDManager == null)
       return;
    Enumeration enumeration = twoDManager.getListeners();
    if (enumeration == null)
       return;
    // 2006: rows invalidated
    TwoDDataSourceEvent event = new
          TwoDDataSourceEvent(this, 2006, aPosition,
                              aRowCount);
    while (enumeration.hasMoreElements())
    {
      TwoDDataSourceListener listener = (TwoDDataSourceListener)
                                        enumeration.nextElement();
      listener.invalidateRows(event);
    }
   }

  /**
   * This method is called to invalidate the all the rows in the data source.
   */
   public final void invalidateRows()
   {
     // On an empty source this passes a count of 0, so invalidateRows returns without firing an
     // event.
     invalidateRows(0, getRowCount());
   }

  /**
   * This method adds a listener to the list assocated with this data source.
   * A listener will be notified when the structure of the data source has
   * been changed.
   * @param aListener the listener to add
   */
  public final void addDataSourceListener(OneDDataSourceListener aListener)
  {
    // The OneD listeners live in a manager separate from the TwoD ones. An object implementing
    // both listener interfaces must be added through each overload to receive both kinds of event.
    if (oneDManager == null)
       oneDManager = new ListenerManager();
    oneDManager.addListener(aListener);
  }

   /**
    * This method removes the specified listener from the list assocated with
    * this data source.
    * @param aListener the listener to remove
    */
   public final void removeDataSourceListener(OneDDataSourceListener aListener)
  {
    if (oneDManager != null)
       oneDManager.removeListener(aListener);
  }

  /**
   * This method invalidates the specified row in the data source. This is
   * useful when the value of the row @aRow needs to be changed.
   * @param aRow the row to invalidate
   */
  public final void invalidateItem(int aRow)
  {
    if (oneDManager == null)
       return;
    // As with invalidateCell, there is no count guard; exactly one item is invalidated.
    Enumeration enumeration = oneDManager.getListeners();
    if (enumeration == null)
       return;
    // 2003: items invalidated
    OneDDataSourceEvent event = new
          OneDDataSourceEvent(this, 2003, aRow,
                              1);
    while (enumeration.hasMoreElements())
    {
      // This cast fails with ClassCastException if anything other than a OneDDataSourceListener
      // was put into oneDManager. Only the typed overload above adds to it.
      OneDDataSourceListener listener = (OneDDataSourceListener)
                                        enumeration.nextElement();
      listener.invalidateItems(event);
    }
  }

  /**
   * This method is called to return the number of items in this datasource.
   *
   * @return the number of items in this datasource
   */
  public abstract int getItemCount();

  /**
   * This method is called to retuns the data at the specified index. It is
   * the responsibility of the classes implementing this method to correctly
   * recognize an index into the row header data.
   *
   * @param index   position of the item in the datasource
   * @return data object at the specified index
   */
  public abstract Object getData(int index);

  /**
   * This method is called when someone wants to change the data at the
   * specified index.
   *
   * @param index   the supplied datasource index.
   * @param value   the new object at the datasource index
   */
  public abstract void setData(int index, Object value);
}
