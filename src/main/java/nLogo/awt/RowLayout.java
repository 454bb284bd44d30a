package nLogo.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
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

    public Dimension preferredLayoutSize(Container parent) {
        throw new UnsupportedOperationException("skeleton");
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
        throw new UnsupportedOperationException("skeleton");
    }
}
