package oracle.sysman.assistants.util;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.textWrapper.TextWrapper;

/**
 * A MultiLineLabel that sets its wrap width from the width available in its
 * parent container, taking the parent's insets and, for a GridBagLayout, the
 * label's own constraint insets into account.
 */
public class ConstrainedMultiLineLabel extends MultiLineLabel
{
    /**
     * Constructor
     */
    public ConstrainedMultiLineLabel()
    {
        super();
    }

    /**
     * Constructor
     * 
     * @param text  The text to set into the label.
     */
    public ConstrainedMultiLineLabel(String text)
    {
        super(text);
    }

    /**
     * Constructor
     * 
     * @param wrapper  The text wrapper
     * @param text  The text to set into the label.
     */
    public ConstrainedMultiLineLabel(TextWrapper wrapper, String text)
    {
        super(wrapper, text);
    }

    /**
     * Indicates whether getMinimumSize will return the preferred size
     * instead of the minimum size. This property is <code>true</code>
     * when the getMinimumSize method returns the value returned by 
     * getPreferredSize, and <code>false</code> when the getMinimumSize 
     * method returns the value computed by the superclass. The default is 
     * <code>true</code>.
     *
     * @return <code>true</code> if getMinimumSize returns the preferred size
     */
    public boolean isMinimumPreferred()
    {
        return m_minimumIsPreferred;
    }

    /**
    * Controls whether getMinimumSize will return the preferred size
    * instead of the minimum size.
    *
    * @param b indicates whether getMinimumSize will return the preferred size
    */
    public void setMinimumPreferred(boolean b)
    {
        m_minimumIsPreferred = b;
    }

    public Dimension getMinimumSize()
    {
        Dimension d;
        if (m_minimumIsPreferred)
        {
            d = getPreferredSize();
        }
        else
        {
            lockWrapping();
            d = super.getMinimumSize();
        }
        return d;
    }

    public Dimension getPreferredSize()
    {
        lockWrapping();
        Dimension d = super.getPreferredSize();
        return d;
    }

    private void lockWrapping()
    {
        Container parent = getParent();
        if (parent != null)
        {
            Insets i = parent.getInsets();
            if (parent.getLayout() instanceof GridBagLayout)
            {
                GridBagLayout gbl = (GridBagLayout) parent.getLayout();
                GridBagConstraints gbc = gbl.getConstraints(this);
                i.left += gbc.insets.left;
                i.right += gbc.insets.right;
            }

            Dimension size = parent.getSize();
            int width = size.width - (i.left + i.right);
            if (width > 0)
            {
                setWrappingLocked(false);
                setWrapWidth(width);
            }
            else
            {
                setWrappingLocked(true);
            }
        }
    }

    private boolean m_minimumIsPreferred = true;
}
