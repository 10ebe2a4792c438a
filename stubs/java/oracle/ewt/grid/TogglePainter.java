/* Part of the stand-in for Oracle's EWT grid painters (EWT widget toolkit), not available here. */
package oracle.ewt.grid;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/** Paints a Boolean cell as a check box or radio button. */
class TogglePainter implements TableCellRenderer
{
  private final JToggleButton m_button;

  TogglePainter(JToggleButton button)
  {
    m_button = button;
    m_button.setHorizontalAlignment(SwingConstants.CENTER);
    m_button.setBorderPainted(false);
    m_button.setOpaque(true);
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                 boolean hasFocus, int row, int column)
  {
    m_button.setSelected(Boolean.TRUE.equals(value));
    m_button.setEnabled(table.isEnabled());
    m_button.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
    return m_button;
  }
}
