/* Stand-in for Oracle's oracle.bali.share.sort.Sort (BALI shared utilities), not available here. */
package oracle.bali.share.sort;

import java.util.Arrays;

/** Sorts the first count elements of an array in place. */
public class Sort
{
  public static void qSort(Object[] array, int count, final Comparator comparator)
  {
    Arrays.sort(array, 0, count, new java.util.Comparator<Object>()
    {
      public int compare(Object o1, Object o2)
      {
        return comparator.compare(o1, o2);
      }
    });
  }

  /** Sorts ascending, or descending when ascending is false. */
  public static void qSort(int[] array, int count, boolean ascending)
  {
    Arrays.sort(array, 0, count);
    if (!ascending)
      for (int i = 0, j = count - 1; i < j; i++, j--)
      {
        int t = array[i];
        array[i] = array[j];
        array[j] = t;
      }
  }
}
