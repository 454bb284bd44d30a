package nLogo.awt;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

/**
 * A button that shows an icon, or its display name when it has none.
 */
public abstract class IconButton extends ButtonWidget {
    private final String imagePath;
    private Image image = null;

    /**
     * A null path gives a button without an icon.
     */
    public IconButton(String imagePath) {
        this.imagePath = imagePath;
    }

    public void addNotify() {
        throw new UnsupportedOperationException("skeleton");
    }

    protected void render(Graphics g) {
        throw new UnsupportedOperationException("skeleton");
    }

    public Dimension getPreferredSize(Font font) {
        throw new UnsupportedOperationException("skeleton");
    }
}
