/* Stand-in for Oracle's oracle.ewt.layout.GroupBoxContainer (EWT widget toolkit), not available here. */
package oracle.ewt.layout;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;

import oracle.ewt.lwAWT.LWComponent;

/** A framed group: the label component (such as a check box) on top, the content below it. */
public class GroupBoxContainer extends LWComponent
{
  public GroupBoxContainer(Component label, Component content)
  {
    super.setLayout(new BorderLayout());
    setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
                                                 BorderFactory.createEmptyBorder(2, 4, 4, 4)));
    if (label != null)
      add(label, BorderLayout.NORTH);
    if (content != null)
      add(content, BorderLayout.CENTER);
  }
}
