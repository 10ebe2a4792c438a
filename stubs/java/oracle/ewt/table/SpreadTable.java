/*
 * Stand-in for Oracle's oracle.ewt.table.SpreadTable (EWT widget toolkit), not available here.
 * A scrolling grid of a TwoDDataSource's cells with a column header (labels from a
 * OneDDataSource) and, where one is given, a row header.
 */
package oracle.ewt.table;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import oracle.ewt.dataSource.OneDDataSource;
import oracle.ewt.dataSource.OneDDataSourceEvent;
import oracle.ewt.dataSource.OneDDataSourceListener;
import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.grid.Grid;
import oracle.ewt.header.Header;
import oracle.ewt.lwAWT.LWComponent;

public class SpreadTable extends LWComponent
{
  private final Grid m_grid;
  private final JScrollPane m_scroll;
  private final Header m_columnHeader;
  private Header m_rowHeader;
  private JList m_rowList;
  private int m_resizing = -1;

  public SpreadTable(TwoDDataSource data, OneDDataSource columnHeader, OneDDataSource rowHeader)
  {
    super.setLayout(new BorderLayout());
    m_grid = new Grid(data, columnHeader);
    m_scroll = new JScrollPane(m_grid);
    if (columnHeader != null)
    {
      m_columnHeader = new Header(m_grid.getTableHeader());
      watchColumnResizing(m_grid.getTableHeader());
    }
    else
    {
      m_columnHeader = null;
      m_grid.setTableHeader(null);
    }
    if (rowHeader != null)
    {
      m_rowList = new JList(new RowLabels(rowHeader));
      m_rowList.setFixedCellHeight(m_grid.getRowHeight());
      m_rowList.setBackground(getBackground());
      m_scroll.setRowHeaderView(m_rowList);
      m_rowHeader = new Header(m_rowList);
    }
    add(m_scroll, BorderLayout.CENTER);
  }

  public Grid getGrid()
  {
    return m_grid;
  }

  /** The column header, or null where the table has no column labels. */
  public Header getColumnHeader()
  {
    return m_columnHeader;
  }

  /** The row header, or null where the table has no row labels. */
  public Header getRowHeader()
  {
    return m_rowHeader;
  }

  public void setDefaultColumnWidth(int width)
  {
    m_grid.setDefaultColumnWidth(width);
  }

  public void setColumnWidth(int column, int width)
  {
    m_grid.setColumnWidth(column, width);
  }

  public void setRowHeaderWidth(int width)
  {
    if (m_rowList != null)
      m_rowList.setFixedCellWidth(width);
  }

  public void setVerticalSeparatorsVisible(boolean visible)
  {
    m_grid.setShowVerticalLines(visible);
  }

  public void setHorizontalSeparatorsVisible(boolean visible)
  {
    m_grid.setShowHorizontalLines(visible);
  }

  public void addRowSelectListener(TableRowSelectListener l)
  {
    m_grid.addRowSelectListener(l);
  }

  public void addResizeListener(TableResizeListener l)
  {
    listenerList.add(TableResizeListener.class, l);
  }

  JScrollPane getScrollPane()
  {
    return m_scroll;
  }

  /** Tells the resize listeners of the user dragging a column border, and of its end. */
  private void watchColumnResizing(final JTableHeader header)
  {
    m_grid.getColumnModel().addColumnModelListener(new TableColumnModelListener()
    {
      public void columnMarginChanged(ChangeEvent e)
      {
        TableColumn column = header.getResizingColumn();
        if (column == null)
          return;
        m_resizing = column.getModelIndex();
        TableResizeListener[] ls = listenerList.getListeners(TableResizeListener.class);
        for (int i = 0; i < ls.length; i++)
          ls[i].columnResizing(new TableEvent(SpreadTable.this, m_resizing, -1));
      }

      public void columnAdded(TableColumnModelEvent e)
      {
      }

      public void columnRemoved(TableColumnModelEvent e)
      {
      }

      public void columnMoved(TableColumnModelEvent e)
      {
      }

      public void columnSelectionChanged(ListSelectionEvent e)
      {
      }
    });
    header.addMouseListener(new MouseAdapter()
    {
      public void mouseReleased(MouseEvent e)
      {
        if (m_resizing < 0)
          return;
        TableEvent event = new TableEvent(SpreadTable.this, m_resizing, -1);
        m_resizing = -1;
        TableResizeListener[] ls = listenerList.getListeners(TableResizeListener.class);
        for (int i = 0; i < ls.length; i++)
          ls[i].columnResized(event);
      }
    });
  }

  /** The row labels, kept in step with the row header's data source. */
  private static class RowLabels extends AbstractListModel implements OneDDataSourceListener
  {
    private final OneDDataSource m_labels;

    RowLabels(OneDDataSource labels)
    {
      m_labels = labels;
      labels.addDataSourceListener(this);
    }

    public int getSize()
    {
      return m_labels.getItemCount();
    }

    public Object getElementAt(int index)
    {
      Object label = m_labels.getData(index);
      return (label != null) ? label : String.valueOf(index + 1);
    }

    public void itemsAdded(OneDDataSourceEvent e)
    {
      fireIntervalAdded(this, e.getIndex(), e.getIndex() + e.getCount() - 1);
    }

    public void itemsRemoved(OneDDataSourceEvent e)
    {
      fireIntervalRemoved(this, e.getIndex(), e.getIndex() + e.getCount() - 1);
    }

    public void invalidateItems(OneDDataSourceEvent e)
    {
      fireContentsChanged(this, e.getIndex(), e.getIndex() + e.getCount() - 1);
    }
  }
}
