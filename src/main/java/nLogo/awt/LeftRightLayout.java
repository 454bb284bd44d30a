package nLogo.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/*
 *Lays out a left and a right component side by side, keeping their
 *preferred sizes except when there is not enough space. A left component
 *narrower than its slot is pushed to the right edge of that slot. The
 *"remainder" component takes the right slot and may use all remaining
 *width. Height is the same for all components and components are not
 *centered vertically but are top justified.
 */
public class LeftRightLayout implements LayoutManager {

    private Component left, right;
    private int leftWidth, rightWidth, bothHeight;
    private boolean fillRight = false;

    /**
     * The name must be non-null. "right" and "remainder" share one slot, so the last one added
     * wins and sets whether it fills. Any other name is ignored.
     */
    public void addLayoutComponent (String name, Component comp) {
        if (name.equals ("left"))
            left = comp;
        else if (name.equals ("right")) {
            right = comp;
            fillRight = false;
        }
        else if (name.equals ("remainder")) {
            right = comp;
            fillRight = true;
        }
    }

    // Util methods for Dimension ...
    private final Dimension dadd (Dimension dim1, Dimension dim2) {
        dim1.width += dim2.width;
        dim1.height += dim2.height;
        return dim1;
    }

    private final Dimension dinsets (Container c) {
        Dimension dim = new Dimension (0,0);
        Insets insets = c.getInsets();
        dim.width = insets.left + insets.right;
        dim.height = insets.top + insets.bottom;
        return dim;
    }
    
    public Dimension minimumLayoutSize (Container panel) {
        // Calculate minimum layout size ...
        int l = leftWidth, r = rightWidth;
        // The fallback applies only when neither width is set. Otherwise minimum width is half the
        // sum: leftWidth 80 and rightWidth 40 give 60, plus insets. The height may be 0 here.
        if (l <= 0 && r <= 0) l = r = 50;
        return dadd
            (new Dimension ((l + r) / 2, bothHeight), 
             dinsets (panel));
    }

    public Dimension preferredLayoutSize (Container panel) {
        // Calculate preferred layout size ....
        int l = leftWidth, r = rightWidth;
        if (l <= 0 && r <= 0) l = r = 100;
        // A height of 24 is used when bothHeight is unset, so an empty layout still asks for some
        // height.
        int b = bothHeight > 0 ? bothHeight : 24;
        return dadd (new Dimension (l + r, b), dinsets (panel));
    }

    public void layoutContainer (Container panel) {
        // offset by insets before layout
        Insets insets = panel.getInsets();
        int width = panel.getSize().width - (insets.left + insets.right);
        int height = panel.getSize().height - (insets.top + insets.bottom);
        int x= insets.left, y= insets.top;
        // sanity check
        // Don't allow layout until sized.
        if (width <= 0 || height <= 0) return;

        // both components have the same height.
        height = height > bothHeight ? bothHeight : height;

	if (left != null) {
            int compheight = left.getPreferredSize().height;
            // With the default bothHeight of 0, height is 0 here, so the component keeps its
            // preferred height instead of being squeezed to 0.
            compheight = compheight > height && height > 0 ? height :
            compheight;
            // could grab x from preferred width.
            int compwidth = width > leftWidth ? leftWidth : width / 2;
            // The right side gets what is left of the full slot, measured before the left
            // component is shrunk to its preferred width.
            width = width - compwidth;
	    int prefwidth = left.getPreferredSize().width;
    /* Don't want left component to be "beamed down" when there is room */
	    if (compwidth > prefwidth) {
	    // The slack goes before the component, so it sits against the right edge of its slot and
	    // the right component starts at the slot edge.
	    x += compwidth - prefwidth;
            // so the Layout will not try to grow it any wider than
            //  its preferred width
	    compwidth = prefwidth;
	    }
            else if (compwidth == 0) 
                //if compwidth zero, width is zero because container
                //smaller than preferred and all new components get 
                //added at 0,0
                compwidth = prefwidth; 
            left.setBounds (x, y, compwidth, compheight);
            x = x + compwidth;
	}
        // The right component is only placed when some width remains after the left slot.
        if (right!= null && width > 0) {
            int compheight = right.getPreferredSize().height;
            compheight = compheight > height && height > 0 ? height : compheight;
            // A "remainder" component may take all remaining width, and a "right" one at most
            // rightWidth. With rightWidth 0 a "right" component gets zero width.
            int compwidth = 
            fillRight ? width :
                (width > rightWidth ? rightWidth : width);
	    int prefwidth = right.getPreferredSize().width;
	    // Neither kind is ever made wider than its preferred width.
	    compwidth = compwidth > prefwidth ? prefwidth : compwidth;

            right.setBounds (x, y, compwidth, compheight);
        }
    }

    

    /**
     * When the right component is removed, the fill flag is cleared too, so a later "right" add
     * starts unfilled.
     */
    public void removeLayoutComponent (Component comp) {
        if (comp == null) return;
        if (comp == left)
            left = null;
        else if (comp == right) {
            right = null;
            fillRight = false;
        }
    }

    public LeftRightLayout() { this (0, 0, 0); }

    public LeftRightLayout (int leftWidth, int rightWidth, int bothHeight) {
        this.leftWidth = leftWidth;
        this.rightWidth = rightWidth;
        this.bothHeight = bothHeight;
    }

}
