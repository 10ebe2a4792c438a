/* Stand-in for Oracle's oracle.ewt.dataSource.OneDDataSource (EWT widget toolkit), not available here. */
package oracle.ewt.dataSource;

/** A list of items, such as the labels of a table header. */
public interface OneDDataSource
{
  int getItemCount();

  Object getData(int index);

  void setData(int index, Object data);

  void addDataSourceListener(OneDDataSourceListener listener);

  void removeDataSourceListener(OneDDataSourceListener listener);
}
