package nLogo.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.FilteredImageSource;

import nLogo.util.Exceptions;

/**
 * A button that shows an icon, or its display name when it has none.
 */
public abstract class IconButton extends ButtonWidget {
    private final String imagePath;
    private Image image = null;
    private Image disabledImage = null;

    /**
     * A null path gives a button without an icon.
     */
    public IconButton(String imagePath) {
        this.imagePath = imagePath;
    }

    public void addNotify() {
        super.addNotify();
        try {
            if (image == null && imagePath != null) {
                image = InterfaceUtils.loadImage(this, imagePath);
                if (image != null)
                    disabledImage = createImage(new FilteredImageSource
                                                (image.getSource(), new IconImageFilter(1, 0.5)));
            }
        }
        catch (Exception ex) { Exceptions.handle(ex); }
    }

    /**
     * The button's edges, then the icon at the left with the display name beside it; a disabled
     * button shows the icon dimmed.
     */
    protected void render(Graphics g) {
        if (image == null) {
            super.render(g);
            return;
        }
        if (buttonUp() && !running())
            Borders.drawConvexRect(g, this);
        else
            Borders.drawConcaveRectDown(g, this);
        Image icon = getEnabled() ? image : disabledImage;
        Dimension size = getSize();
        g.drawImage(icon, 4, (size.height - icon.getHeight(this)) / 2, this);
        FontMetrics fm = g.getFontMetrics(getFont());
        g.setFont(getFont());
        g.setColor(getEnabled() ? getForeground() : Color.gray);
        g.drawString(displayName(), icon.getWidth(this) + 8,
                     (size.height + fm.getAscent() - fm.getDescent()) / 2);
    }

    public Dimension getPreferredSize(Font font) {
        if (image == null)
            return super.getPreferredSize(font);
        FontMetrics fm = getFontMetrics(font);
        return new Dimension(image.getWidth(this) + fm.stringWidth(displayName()) + 12,
                             Math.max(image.getHeight(this), fm.getHeight()) + 8);
    }
}
