/*
 * Stand-in for Oracle's oracle.ewt.grid.Grid (EWT widget toolkit), not available here.
 * The cells of a spread table, on a Swing JTable over a TwoDDataSource (column, row): shows
 * the data source's cells, passes edits back to it and follows its change events. Columns may
 * have their own painter (renderer) and input handler (editor); other cells edit as text when
 * they hold text. Selection goes through the grid selection, which tells the row select listeners.
 */
package oracle.ewt.grid;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import oracle.ewt.dataSource.OneDDataSource;
import oracle.ewt.dataSource.OneDDataSourceEvent;
import oracle.ewt.dataSource.OneDDataSourceListener;
import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.dataSource.TwoDDataSourceEvent;
import oracle.ewt.dataSource.TwoDDataSourceListener;
import oracle.ewt.table.SpreadTable;
import oracle.ewt.table.TableEvent;
import oracle.ewt.table.TableRowSelectListener;

public class Grid extends JTable
{
  private final DataModel m_model;
  private GridSelection m_selection;
  private final Map m_painters = new HashMap();
  private final Map m_inputHandlers = new HashMap();
  private final Map m_widths = new HashMap();
  private int m_defaultWidth = 75;
  private GridToolTipClient m_toolTip;
  private boolean m_drawFocus = false;
  private int m_columnsOnScreen = 0;
  private int m_rowsOnScreen = 0;
  private boolean m_syncing = false;

  public Grid(TwoDDataSource data, OneDDataSource columnHeader)
  {
    this(new DataModel(data, columnHeader));
  }

  private Grid(DataModel model)
  {
    super(model);
    m_model = model;
    setAutoResizeMode(AUTO_RESIZE_OFF);
    getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    setGridSelection(new SingleSelection());
    m_model.attach(this);
    applyWidths();
  }

  public GridSelection getGridSelection()
  {
    return m_selection;
  }

  public void setGridSelection(GridSelection selection)
  {
    m_selection = selection;
    selection.setGrid(this);
    syncSelection();
  }

  public void setColumnPainter(int column, TableCellRenderer painter)
  {
    m_painters.put(new Integer(column), painter);
    repaint();
  }

  public void setColumnCellInputHandler(int column, TableCellEditor handler)
  {
    m_inputHandlers.put(new Integer(column), handler);
  }

  public void setToolTipValue(GridToolTipClient client)
  {
    m_toolTip = client;
    ToolTipManager.sharedInstance().registerComponent(this);
  }

  public void setDrawFocusCellHighlite(boolean draw)
  {
    m_drawFocus = draw;
    repaint();
  }

  public void setPreferredColumnsOnScreen(short columns)
  {
    m_columnsOnScreen = columns;
  }

  public void setPreferredRowsOnScreen(short rows)
  {
    m_rowsOnScreen = rows;
  }

  /** Repaints one cell (data column and row). */
  public void paintCell(int column, int row)
  {
    int view = convertColumnIndexToView(column);
    if (view >= 0)
      repaint(getCellRect(row, view, true));
  }

  public boolean isColumnVisible(int column)
  {
    int view = convertColumnIndexToView(column);
    return view >= 0 && getColumnModel().getColumn(view).getWidth() > 0;
  }

  public int getVisibleColumnCount()
  {
    int count = 0;
    for (int i = 0; i < getColumnCount(); i++)
      if (isColumnVisible(i))
        count++;
    return count;
  }

  public int getColumnWidth(int column)
  {
    int view = convertColumnIndexToView(column);
    return (view < 0) ? 0 : getColumnModel().getColumn(view).getWidth();
  }

  /** The size of the area the grid shows its cells in. */
  public Dimension getInnerSize()
  {
    if (getParent() instanceof JViewport)
      return ((JViewport) getParent()).getExtentSize();
    return getSize();
  }

  public void setDefaultColumnWidth(int width)
  {
    m_defaultWidth = width;
    applyWidths();
  }

  /** Sets one column's width; the others keep theirs (such as a width the user dragged). */
  public void setColumnWidth(int column, int width)
  {
    m_widths.put(new Integer(column), new Integer(width));
    int view = convertColumnIndexToView(column);
    if (view < 0)
      return;
    TableColumn c = getColumnModel().getColumn(view);
    c.setPreferredWidth(width);
    c.setWidth(width);
    resizeAndRepaint();
  }

  public void addRowSelectListener(TableRowSelectListener l)
  {
    listenerList.add(TableRowSelectListener.class, l);
  }

  public TableCellRenderer getCellRenderer(int row, int column)
  {
    TableCellRenderer painter = (TableCellRenderer) m_painters.get(new Integer(convertColumnIndexToModel(column)));
    if (painter != null)
      return painter;
    Object value = getValueAt(row, column);
    if (value instanceof Boolean)
      return getDefaultRenderer(Boolean.class);
    return ValueRenderer.INSTANCE;
  }

  public TableCellEditor getCellEditor(int row, int column)
  {
    TableCellEditor handler = (TableCellEditor) m_inputHandlers.get(new Integer(convertColumnIndexToModel(column)));
    return (handler != null) ? handler : getDefaultEditor(Object.class);
  }

  public boolean isCellEditable(int row, int column)
  {
    Integer key = new Integer(convertColumnIndexToModel(column));
    if (m_inputHandlers.containsKey(key))
      return true;
    if (m_painters.containsKey(key))
      return false;
    Object value = getValueAt(row, column);
    return value == null || value instanceof String;
  }

  public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
  {
    Component c = super.prepareRenderer(renderer, row, column);
    if (!m_drawFocus && c instanceof JComponent && ((JComponent) c).getBorder() != null)
      ((JComponent) c).setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    return c;
  }

  /** A click or key on a cell selects it through the grid selection. */
  public void changeSelection(int row, int column, boolean toggle, boolean extend)
  {
    if (row < 0 || column < 0)
      return;
    int dataColumn = convertColumnIndexToModel(column);
    if (toggle && m_selection.isRowSelected(row))
      m_selection.setCellSelected(dataColumn, row, false);
    else
      m_selection.setCellSelected(dataColumn, row, true);
    getColumnModel().getSelectionModel().setSelectionInterval(column, column);
    scrollRectToVisible(getCellRect(row, column, false));
  }

  public String getToolTipText(MouseEvent e)
  {
    if (m_toolTip == null)
      return super.getToolTipText(e);
    int row = rowAtPoint(e.getPoint());
    int column = columnAtPoint(e.getPoint());
    if (row < 0 || column < 0)
      return null;
    column = convertColumnIndexToModel(column);
    if (!m_toolTip.shouldDisplay(this, column, row))
      return null;
    Object value = m_toolTip.getCellToolTipValue(this, column, row);
    return (value == null || value.toString().length() == 0) ? null : value.toString();
  }

  public Dimension getPreferredScrollableViewportSize()
  {
    if (m_columnsOnScreen <= 0 && m_rowsOnScreen <= 0)
      return super.getPreferredScrollableViewportSize();
    int width = 0;
    for (int i = 0; i < Math.min(m_columnsOnScreen, getColumnCount()); i++)
      width += getColumnModel().getColumn(i).getWidth();
    return new Dimension(width, m_rowsOnScreen * getRowHeight());
  }

  public void createDefaultColumnsFromModel()
  {
    super.createDefaultColumnsFromModel();
    applyWidths();
  }

  /** Called by the grid selection: tells the row select listeners, keeps the highlight in step. */
  void rowSelection(int row, boolean selected, boolean changed)
  {
    Component source = SwingUtilities.getAncestorOfClass(SpreadTable.class, this);
    TableEvent event = new TableEvent(source != null ? source : this, -1, row);
    TableRowSelectListener[] ls = listenerList.getListeners(TableRowSelectListener.class);
    for (int i = 0; i < ls.length; i++)
    {
      if (selected && !changed)
        ls[i].rowSelecting(event);
      else if (selected)
        ls[i].rowSelected(event);
      else if (!changed)
        ls[i].rowDeselecting(event);
      else
        ls[i].rowDeselected(event);
    }
    if (changed)
      syncSelection();
  }

  private void syncSelection()
  {
    if (m_syncing || m_selection == null)
      return;
    m_syncing = true;
    try
    {
      ListSelectionModel sm = getSelectionModel();
      sm.clearSelection();
      int[] rows = m_selection.getSelectedRows();
      for (int i = 0; i < rows.length; i++)
        if (rows[i] < getRowCount())
          sm.addSelectionInterval(rows[i], rows[i]);
    }
    finally
    {
      m_syncing = false;
    }
    repaint();
  }

  private void applyWidths()
  {
    if (m_widths == null)
      return;   // still in JTable's constructor
    for (int view = 0; view < getColumnModel().getColumnCount(); view++)
    {
      TableColumn column = getColumnModel().getColumn(view);
      Integer width = (Integer) m_widths.get(new Integer(column.getModelIndex()));
      int w = (width != null) ? width.intValue() : m_defaultWidth;
      column.setPreferredWidth(w);
      column.setWidth(w);
    }
    resizeAndRepaint();
  }

  /** Shows images as icons and everything else as text. */
  private static class ValueRenderer extends DefaultTableCellRenderer
  {
    static final ValueRenderer INSTANCE = new ValueRenderer();

    protected void setValue(Object value)
    {
      setIcon(value instanceof Image ? new ImageIcon((Image) value) : null);
      setText(value instanceof Image || value == null ? "" : value.toString());
    }
  }

  /** The JTable model over the data sources; follows their events. */
  private static class DataModel extends AbstractTableModel
    implements TwoDDataSourceListener, OneDDataSourceListener
  {
    private final TwoDDataSource m_data;
    private final OneDDataSource m_headers;
    private Grid m_grid;
    private int m_columns;

    DataModel(TwoDDataSource data, OneDDataSource headers)
    {
      m_data = data;
      m_headers = headers;
      m_columns = data.getColumnCount();
    }

    void attach(Grid grid)
    {
      m_grid = grid;
      m_data.addDataSourceListener(this);
      if (m_headers != null)
        m_headers.addDataSourceListener(this);
    }

    public int getRowCount()
    {
      return m_data.getRowCount();
    }

    public int getColumnCount()
    {
      return m_data.getColumnCount();
    }

    public String getColumnName(int column)
    {
      if (m_headers == null || column >= m_headers.getItemCount())
        return "";
      Object label = m_headers.getData(column);
      return (label == null) ? "" : label.toString();
    }

    public Object getValueAt(int row, int column)
    {
      return m_data.getData(column, row);
    }

    public void setValueAt(Object value, int row, int column)
    {
      m_data.setData(column, row, value);
    }

    private void changed()
    {
      if (m_data.getColumnCount() != m_columns)
      {
        m_columns = m_data.getColumnCount();
        fireTableStructureChanged();
      }
      else
        fireTableDataChanged();
      m_grid.syncSelection();
    }

    public void rowsAdded(TwoDDataSourceEvent e)
    {
      changed();
    }

    public void rowsRemoved(TwoDDataSourceEvent e)
    {
      changed();
    }

    public void invalidateRows(TwoDDataSourceEvent e)
    {
      changed();
    }

    public void invalidateColumns(TwoDDataSourceEvent e)
    {
      changed();
    }

    public void invalidateCells(TwoDDataSourceEvent e)
    {
      for (int c = e.getColumn(); c < e.getColumn() + e.getColumnCount(); c++)
        for (int r = e.getRow(); r < e.getRow() + e.getRowCount(); r++)
          fireTableCellUpdated(r, c);
    }

    public void itemsAdded(OneDDataSourceEvent e)
    {
      fireTableStructureChanged();
    }

    public void itemsRemoved(OneDDataSourceEvent e)
    {
      fireTableStructureChanged();
    }

    public void invalidateItems(OneDDataSourceEvent e)
    {
      for (int i = 0; i < m_grid.getColumnModel().getColumnCount(); i++)
      {
        TableColumn column = m_grid.getColumnModel().getColumn(i);
        column.setHeaderValue(getColumnName(column.getModelIndex()));
      }
      if (m_grid.getTableHeader() != null)
        m_grid.getTableHeader().repaint();
    }
  }
}
