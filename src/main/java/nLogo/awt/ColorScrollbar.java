/*
 * Supplies the horizontal percent scrollbar for ColorChooser, fixed at 150 px wide.
 */
package nLogo.awt;

import java.awt.Dimension;
import java.awt.Scrollbar;

class ColorScrollbar extends Scrollbar
{
    public Dimension getMinimumSize()
    {
        Dimension dim=super.getMinimumSize();
        return new Dimension(150,dim.height);
    }
    public Dimension getPreferredSize() { return getMinimumSize(); }

    ColorScrollbar()
    {
        // A maximum of 110 with a visible amount of 10 caps the value at 100.
        super(Scrollbar.HORIZONTAL,0,10,0,110);
    }
}
