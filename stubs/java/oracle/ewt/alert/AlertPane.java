/*
 * Stand-in for Oracle's oracle.ewt.alert.AlertPane (EWT widget toolkit), not available here.
 * The content of an alert: its icon and message above a bar of up to three buttons, whose ids
 * are 1, 4 and 2 in that order (1 accepts, 4 cancels).
 */
package oracle.ewt.alert;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import oracle.ewt.button.ButtonBar;
import oracle.ewt.button.PushButton;
import oracle.ewt.imageCanvas.ImageCanvas;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.multiLineLabel.MultiLineLabel;

public class AlertPane extends LWComponent
{
  static final int[] BUTTON_IDS = { 1, 4, 2 };
  private static final String[] ICONS = { "OptionPane.informationIcon", "OptionPane.warningIcon",
                                          "OptionPane.errorIcon" };

  private final ButtonBar m_bar = new ButtonBar();
  private final PushButton[] m_buttons = new PushButton[BUTTON_IDS.length];

  AlertPane(final Alert alert, String message, int type, int buttons)
  {
    super.setLayout(new BorderLayout());

    LWComponent body = new LWComponent();
    body.setLayout(new BorderLayout(12, 0));
    body.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
    Image icon = iconImage(ICONS[(type >= 0 && type < ICONS.length) ? type : 0]);
    if (icon != null)
      body.add(new ImageCanvas(icon), BorderLayout.WEST);
    MultiLineLabel text = new MultiLineLabel(message);
    text.setWrapWidth(360);
    body.add(text, BorderLayout.CENTER);
    add(body, BorderLayout.CENTER);

    for (int i = 0; i < BUTTON_IDS.length; i++)
    {
      final int id = BUTTON_IDS[i];
      if ((buttons & id) == 0)
        continue;
      m_buttons[i] = new PushButton(defaultLabel(id, buttons));
      m_buttons[i].addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          alert.press(id);
        }
      });
      m_bar.add(m_buttons[i]);
    }
    LWComponent foot = new LWComponent();
    foot.setLayout(new FlowLayout(FlowLayout.RIGHT, 8, 8));
    foot.add(m_bar);
    add(foot, BorderLayout.SOUTH);

    getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "default");
    getActionMap().put("default", new AbstractAction()
    {
      public void actionPerformed(ActionEvent e)
      {
        alert.press(alert.getDefaultButtonId());
      }
    });
    getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ESCAPE"), "cancel");
    getActionMap().put("cancel", new AbstractAction()
    {
      public void actionPerformed(ActionEvent e)
      {
        alert.close();
      }
    });
  }

  PushButton getButton(int id)
  {
    for (int i = 0; i < BUTTON_IDS.length; i++)
      if (BUTTON_IDS[i] == id)
        return m_buttons[i];
    return null;
  }

  void removeButton(Component button)
  {
    for (int i = 0; i < m_buttons.length; i++)
    {
      if (m_buttons[i] != null && m_buttons[i] == button)
      {
        m_bar.remove(button);
        m_buttons[i] = null;
      }
    }
  }

  private static String defaultLabel(int id, int buttons)
  {
    if (id == 1)
      return javax.swing.UIManager.getString((buttons & 2) != 0 ? "OptionPane.yesButtonText"
                                                                 : "OptionPane.okButtonText");
    if (id == 4)
      return javax.swing.UIManager.getString("OptionPane.cancelButtonText");
    return javax.swing.UIManager.getString("OptionPane.noButtonText");
  }

  private static Image iconImage(String key)
  {
    Icon icon = javax.swing.UIManager.getIcon(key);
    if (icon == null || icon.getIconWidth() <= 0)
      return null;
    BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
    Graphics g = image.getGraphics();
    icon.paintIcon(null, g, 0, 0);
    g.dispose();
    return image;
  }
}
