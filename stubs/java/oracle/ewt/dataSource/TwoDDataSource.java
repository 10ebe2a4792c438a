/* Stand-in for Oracle's oracle.ewt.dataSource.TwoDDataSource (EWT widget toolkit), not available here. */
package oracle.ewt.dataSource;

/** The cells of a table, addressed by column and row. */
public interface TwoDDataSource
{
  int getColumnCount();

  int getRowCount();

  Object getData(int column, int row);

  void setData(int column, int row, Object data);

  void addDataSourceListener(TwoDDataSourceListener listener);

  void removeDataSourceListener(TwoDDataSourceListener listener);
}
