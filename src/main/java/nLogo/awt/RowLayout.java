package nLogo.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Places the visible children left to right at their preferred sizes. alignY places each child
 * within the row height; alignX places the whole row within the container.
 */
public class RowLayout implements LayoutManager {
    private final int hgap;
    private final float alignY;
    private final float alignX;

    public RowLayout(int hgap, float alignY, float alignX) {
        this.hgap = hgap;
        this.alignY = alignY;
        this.alignX = alignX;
    }

    public void addLayoutComponent(String name, Component comp) { }

    public void removeLayoutComponent(Component comp) { }

    /**
     * The sum of the widths and gaps by the tallest child, plus the insets.
     */
    public Dimension preferredLayoutSize(Container parent) {
        Dimension d = new Dimension(0, 0);
        int count = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            if (c.isVisible()) {
                Dimension p = c.getPreferredSize();
                d.width += p.width;
                d.height = Math.max(d.height, p.height);
                count++;
            }
        }
        if (count > 1)
            d.width += hgap * (count - 1);
        Insets insets = parent.getInsets();
        d.width += insets.left + insets.right;
        d.height += insets.top + insets.bottom;
        return d;
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    /**
     * Each child sits in the container's inner height by alignY. A row wider or a child taller
     * than the container starts at the inset.
     */
    public void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();
        int width = parent.getSize().width - insets.left - insets.right;
        int height = parent.getSize().height - insets.top - insets.bottom;
        int rowWidth = preferredLayoutSize(parent).width - insets.left - insets.right;
        int x = insets.left + Math.max(0, (int) ((width - rowWidth) * alignX));
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            if (c.isVisible()) {
                Dimension p = c.getPreferredSize();
                int y = insets.top + Math.max(0, (int) ((height - p.height) * alignY));
                c.setBounds(x, y, p.width, p.height);
                x += p.width + hgap;
            }
        }
    }
}
