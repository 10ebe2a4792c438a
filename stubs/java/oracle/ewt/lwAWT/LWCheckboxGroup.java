/* Stand-in for Oracle's oracle.ewt.lwAWT.LWCheckboxGroup (EWT widget toolkit), not available here. */
package oracle.ewt.lwAWT;

import java.util.Vector;

import javax.swing.ButtonGroup;

/** Makes its check boxes radio buttons: one of them is selected at a time. */
public class LWCheckboxGroup
{
  private final ButtonGroup m_group = new ButtonGroup();
  private final Vector m_boxes = new Vector();

  /** Selects the box without telling its listeners, as AWT does. */
  public void setSelectedCheckbox(LWCheckbox box)
  {
    if (box != null)
      box.setState(true);
  }

  void add(LWCheckbox box)
  {
    m_boxes.addElement(box);
    m_group.add(box.getToggle());
  }

  void select(LWCheckbox box)
  {
    for (int i = 0; i < m_boxes.size(); i++)
      ((LWCheckbox) m_boxes.elementAt(i)).setQuiet(true);
    try
    {
      box.getToggle().setSelected(true);
    }
    finally
    {
      for (int i = 0; i < m_boxes.size(); i++)
        ((LWCheckbox) m_boxes.elementAt(i)).setQuiet(false);
    }
  }
}
