/* Stand-in for Oracle's oracle.ewt.header.NullItemSelection (EWT widget toolkit), not available here. */
package oracle.ewt.header;

/** The header selection under which no header item is ever selected. */
public class NullItemSelection
{
  private static final NullItemSelection s_selection = new NullItemSelection();

  private NullItemSelection()
  {
  }

  public static NullItemSelection getHeaderSelection()
  {
    return s_selection;
  }
}
