package nLogo.awt;

import java.awt.Rectangle;
import java.util.Vector;

/**
 * This is a class that manages removal and creation of rectangles by
 * using geometry. User sets the intial rectangle; then he/she can remove
 * rectangles from that one. The manager knows about the holes that
 * get opened up and will return a rectangle of appropriate size when
 * needed.
 */

public class RectangleManager {

    /**
     * rectvect holds the current free rectangles and rectaux collects the output of a pass. The
     * two swap roles between rectvect1 and rectvect2.
     */
    private Vector rectvect;
    private Vector rectaux;
    private Vector rectvect1 = new Vector(); 
    private Vector rectvect2 = new Vector();
    private boolean reverse = false;
    public static void main(String argv[]) {
	RectangleManager r = new RectangleManager(30, 30);
	r.extract(new Rectangle(10, 10, 10, 10));
	r.extract(new Rectangle(10, 5, 10, 10));
	r.extract(new Rectangle(25, 5, 5, 10));
	int i;
	for (i = 0; i < r.rectvect.size(); i++) {
	    Rectangle rect = (Rectangle) r.rectvect.elementAt(i);
	    System.out.println(rect.toString());
	}
    }
    private final void extractPass (int n, Rectangle rIn) {
	Rectangle rOut = (Rectangle) rectvect.elementAt(n);
	// Rectangles that only touch at an edge count as not intersecting and are kept whole.
	if ((rIn.y >= rOut.y + rOut.height)
	    || (rIn.x + rIn.width <= rOut.x)
	    || (rIn.y + rIn.height <= rOut.y)
	    || (rIn.x >= rOut.x + rOut.width)) {
	    // if the rectangle being taken out doesn't intersect rect
	    // in current list no chance it will have an effect on
	    // future lists.
	    rectaux.addElement(rOut);
	}
	else {
	    // top
	    if (rIn.y > rOut.y) {
		// The pieces are full-width top and bottom bands and full-height left and right bands, so
		// they may overlap at corners. For example, (0,0,30,30) minus (10,10,10,10) gives
		// (0,0,30,10), (20,0,10,30), (0,20,30,10) and (0,0,10,30).
		rectaux.addElement(new Rectangle(rOut.x, rOut.y, rOut.width,
						 rIn.y - rOut.y));
	    }
	    // right
	    if (rIn.x + rIn.width < rOut.x + rOut.width) {
		rectaux.addElement(new Rectangle(rIn.x + rIn.width, rOut.y,
						 rOut.x + rOut.width
						 - rIn.width - rIn.x,
						 rOut.height));
	    }
	    // bottom
	    if (rIn.y + rIn.height < rOut.y + rOut.height) {
		rectaux.addElement(new Rectangle(rOut.x,
						 rIn.y + rIn.height,
						 rOut.width,
						 rOut.y + rOut.height
						 - rIn.y - rIn.height));
	    }
	    // left
	    if (rIn.x > rOut.x) {
		rectaux.addElement(new Rectangle(rOut.x, rOut.y,
						 rIn.x - rOut.x,
						 rOut.height));
	    }
	}
    }
    private final void togglevect () {
	// The old list is cleared before the swap, so it becomes the empty output list for the next
	// pass.
	rectvect.removeAllElements();
	if (reverse) {
	    rectvect = rectvect1;
	    rectaux = rectvect2;
	    reverse = false;
	}
	else {
	    rectvect = rectvect2;
	    rectaux = rectvect1;
	    reverse = true;
	}
    }
    public void extract(Rectangle rIn) {
	Rectangle mrect, nrect;
	int n = rectvect.size();
	while ( n > 0 ) {
	    n--;
	    extractPass(n, rIn);
	}
	// now for efficiency try to join some of these rectangles.
	// if they are combined, we can cut down on # of 
	// extractPases.
	togglevect();
	// Merge phase: each rectangle is taken out and absorbs every earlier one it can join, and the
	// result goes to the output list.
	n = rectvect.size();
	while (n > 0) {
	    n--;
	    nrect = (Rectangle) rectvect.elementAt(n);
	    rectvect.removeElementAt(n);
	    int m = n;
	    while (m > 0) {
		m--;
		mrect = (Rectangle) rectvect.elementAt(m);
		if (join(nrect, mrect)) {
		    rectvect.removeElementAt(m);
		    // The removed element lies below n, so the list shrank and n must drop too.
		    n--;
		}
	    }
	    rectaux.addElement(nrect);
	}
	togglevect();
    }
    /**
     * This is first fit. It returns the stored rectangle itself without extracting it, or null if
     * none is large enough.
     */
    public Rectangle findRectOfSize(int width, int height) {
	int i;
	Rectangle rect;
	int n = rectvect.size();
	for (i = 0; i < n; i++) {
	    rect = (Rectangle) rectvect.elementAt(i);
	    if ((rect.width >= width) && (rect.height >= height)) {
		return rect;
	    }
	}
	return null;
    }
    // modifies rfirst
    private final boolean join (Rectangle rfirst, Rectangle rsecond) {
	if ((rfirst.x <= rsecond.x) && (rfirst.y <= rsecond.y)
	    && (rfirst.x + rfirst.width >= rsecond.x + rsecond.width)
	    && (rfirst.y + rfirst.height >= rsecond.y + rsecond.height)) {
	    return true;
	}
	if ((rfirst.x >= rsecond.x) && (rfirst.y >= rsecond.y)
	    && (rfirst.x + rfirst.width <= rsecond.x + rsecond.width)
	    && (rfirst.y + rfirst.height <= rsecond.y + rsecond.height)) {
	    rfirst.x = rsecond.x;
	    rfirst.y = rsecond.y;
	    rfirst.width = rsecond.width;
	    rfirst.height = rsecond.height;
	    return true;
	}
	if ((rfirst.y == rsecond.y) && ( rfirst.height == rsecond.height)) {
	    if ((rfirst.x + rfirst.width >= rsecond.x)
		&& (rfirst.x <= rsecond.x)) {
		// For example, (0,0,10,5) joined with (8,0,10,5) widens to 18.
		rfirst.width += rsecond.x + rsecond.width
		    - rfirst.x - rfirst.width;
		return true;
	    }
	    else if ((rfirst.x <= rsecond.x + rsecond.width)
		     && (rfirst.x >= rsecond.x)) {
		rfirst.width += rfirst.x - rsecond.x;
		rfirst.x = rsecond.x;
		return true;
	    }
	}
	if ((rfirst.x == rsecond.x) && (rfirst.width == rsecond.width)) {
	    if ((rfirst.y + rfirst.height >= rsecond.y)
		&& (rfirst.y <= rsecond.y)) {
		rfirst.height += rsecond.y + rsecond.height
		    - rfirst.y - rfirst.height;
		return true;
	    }
	    else if ((rfirst.y <= rsecond.y + rsecond.height)
		     && (rfirst.y >= rsecond.y)) {
		rfirst.height += rfirst.y - rsecond.y;
		rfirst.y = rsecond.y;
		return true;
	    }
	}
	return false;
    }
    /**
     * Initially the whole area, from the origin, is free.
     */
    public RectangleManager(int width, int height) {
	rectvect = rectvect1;
	rectaux = rectvect2;
	rectvect.addElement(new Rectangle(0, 0, width, height));
    }
}
