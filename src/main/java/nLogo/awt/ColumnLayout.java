/*
 * Lays out a container's visible children in one column. preferredLayoutSize measures the stack
 * and layoutContainer places it; both walk the children in container order and skip hidden ones,
 * so they agree on what is counted. The minimum size is the same as the preferred size.
 */
package nLogo.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Stacks the visible children top to bottom at their preferred sizes. alignX places each child
 * horizontally: 0 left, 0.5 centre, 1 right.
 */
public class ColumnLayout implements LayoutManager {
    private final int vgap;
    private final float alignX;

    public ColumnLayout(int vgap) {
        this(vgap, 0f);
    }

    public ColumnLayout(int vgap, float alignX) {
        this.vgap = vgap;
        this.alignX = alignX;
    }

    public void addLayoutComponent(String name, Component comp) { }

    public void removeLayoutComponent(Component comp) { }

    /**
     * The widest child by the sum of the heights and gaps, plus the insets.
     */
    public Dimension preferredLayoutSize(Container parent) {
        Dimension d = new Dimension(0, 0);
        int count = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            if (c.isVisible()) {
                Dimension p = c.getPreferredSize();
                d.width = Math.max(d.width, p.width);
                d.height += p.height;
                count++;
            }
        }
        // Gaps sit only between children. Three visible children of height 20 with vgap 5 give 60
        // + 10 = 70, and zero or one child adds no gap.
        if (count > 1)
            d.height += vgap * (count - 1);
        Insets insets = parent.getInsets();
        d.width += insets.left + insets.right;
        d.height += insets.top + insets.bottom;
        return d;
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();
        int width = parent.getSize().width - insets.left - insets.right;
        int y = insets.top;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            if (c.isVisible()) {
                Dimension p = c.getPreferredSize();
                // The free width is scaled by alignX and floored at 0, so a child wider than the
                // container starts at the left inset. For example, width 100, a child of 40 and
                // alignX 0.5 give an offset of 30.
                int x = insets.left + Math.max(0, (int) ((width - p.width) * alignX));
                c.setBounds(x, y, p.width, p.height);
                // Children are never shrunk to fit the height, so the column may run past the
                // container's bottom.
                y += p.height + vgap;
            }
        }
    }
}
