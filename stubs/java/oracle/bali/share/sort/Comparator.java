/* Stand-in for Oracle's oracle.bali.share.sort.Comparator (BALI shared utilities), not available here. */
package oracle.bali.share.sort;

public interface Comparator
{
  /** Negative, zero or positive as the first object sorts before, with or after the second. */
  int compare(Object o1, Object o2);
}
