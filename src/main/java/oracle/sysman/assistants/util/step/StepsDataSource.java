package oracle.sysman.assistants.util.step;

import oracle.ewt.dataSource.NullOneDDataSource;
import oracle.ewt.lwAWT.LWLabel;
import oracle.sysman.assistants.util.SpreadTableDataSource;

/**
 * A data source class that provides data to the steps spread table
 */
class StepsDataSource extends SpreadTableDataSource
{
  // STEPS indices
  public static final int STEPS_IMAGE = 0;
  public static final int STEPS_DESCRIPTION = 1;

  private LWLabel[] m_stepControls;
  private Arrow[] m_stepPointers;

  public StepsDataSource(NullOneDDataSource rowDataSource, LWLabel[] steps, Arrow[] stepPointers)
  {
    super(rowDataSource);

    m_stepControls = steps;
    m_stepPointers = stepPointers;
  }

  /**
   * Returns the column count.
   * @return the column count.
   */
  public int getColumnCount()
  {
    return 2;
  }

  /**
   * Returns the row count.
   * @return the row count.
   */
  public int getRowCount()
  {
    return m_stepControls.length;
  }

  /**
   * Returns the data of a spread cell.
   *
   * @param columnIndex the column index of the cell.
   * @param rowIndex the row index of the cell.
   * @return the data of a spread cell.
   */
  public Object getData(int columnIndex, int rowIndex)
  {
    Object data = null;

    // Arrow images
    if (columnIndex == STEPS_IMAGE)
    {
      Arrow imageData = m_stepPointers[rowIndex];
      if (imageData != null)
      {
        data = imageData.getImage();
      }
    }
    // Descriptions
    else if (columnIndex == STEPS_DESCRIPTION)
    {
      data = m_stepControls[rowIndex].getText();
    }

    return data;
  }

  /**
   * Sets data to a spread cell.
   *
   * @param columnIndex the column index of the cell.
   * @param rowIndex the row index of the cell.
   * @param data the data to set to a spread cell.
   */
  public void setData(int columnIndex, int rowIndex, Object data)
  {
    if (columnIndex == STEPS_IMAGE)
      m_stepPointers[rowIndex] = (Arrow) data;
    else if (columnIndex == STEPS_DESCRIPTION)
      m_stepControls[rowIndex] = (LWLabel) data;
  }

  /**
   * Creates a header array; does nothing here.
   */
  protected void createHeaderArray()
  {
    // No implementation.
  }

  /**
   * Sets items as data of rows or columns.
   *
   * @param index an index of row/column labels.
   * @param data datasource as data
   */
  public void setData(int index, Object data)
  {
    // No implementation.
  }

   /**
   * Returns items as data of rows or columns.
   *
   * @param index an index of row/column labels.
   * @return data as Object.
   */
   public Object getData(int index)
   {
     Object data = null;
     return data;
   }

   /**
   * Returns number of items in rows or columns.
   *
   * @return column count.
   */
   public int getItemCount()
   {
     return getColumnCount();
   }
}
