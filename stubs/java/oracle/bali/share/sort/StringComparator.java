/* Stand-in for Oracle's oracle.bali.share.sort.StringComparator (BALI shared utilities), not available here. */
package oracle.bali.share.sort;

import java.text.Collator;

/** Compares the objects' strings with a collator. */
public class StringComparator implements Comparator
{
  private final Collator _collator;

  public StringComparator(Collator collator)
  {
    _collator = collator;
  }

  public int compare(Object o1, Object o2)
  {
    return _collator.compare(String.valueOf(o1), String.valueOf(o2));
  }
}
