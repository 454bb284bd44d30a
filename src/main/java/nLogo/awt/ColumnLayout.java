package nLogo.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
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
