package nLogo.shapes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ScrollPane;
import java.awt.Shape;

import nLogo.agent.Patch;
import nLogo.agent.Turtle;
import nLogo.awt.Frame;
import nLogo.awt.WidgetPanel;
import nLogo.util.Exceptions;
import nLogo.window.GraphicsPainter;
import nLogo.window.GraphicsWindow;

// This class draws turtles, getting shapes from the ShapeList and caching
// the drawn turtle images in an offscreen image. When a shape can't be
// taken from the cache, it is painted directly.
public class TurtleDrawer
{
  /**
   * Rotatable shapes are cached in 15-degree steps, giving 24 headings.
   */
  private static final double ANGLESTEP = 15.0;
  private static final int CACHEMOD = 256;
  private static final int BUCKETSIZE = 4;
  /**
   * The first cache has 4 * 256 = 1024 entries. It is also the starting image side in pixels
   * (CACHEIMAGESIZE).
   */
  private static final int CACHESIZE = BUCKETSIZE * CACHEMOD;
  /**
   * The cache grows to at most 256 * 4^4 = 65536 entries.
   */
  private static final int MAXCACHESIZE = CACHEMOD * BUCKETSIZE * BUCKETSIZE*BUCKETSIZE*BUCKETSIZE;
  public CachedShape[] shapeCache;

  /**
   * windex and hindex are the pixel position of the next free cell in the cache image.
   */
  private int windex;  // index into workspace
  private int hindex;  // index into workspace

  private int shapeCacheWidth;
  private int shapeCacheHeight;  // dimensions of shape cache;

  private int cellWidth;
  private int cellHeight;  // dimensions of each cached turtle shape

  int CACHEIMAGESIZE = CACHESIZE;
  Image cacheImage;  // cache storage!

  private boolean imageReady;

  private GraphicsPainter graphicsPainter;  // graphicspainter
  private GraphicsWindow graphicsWindow;
  private ShapeList shapeList;

  // frame for turtle imagery
  Frame imageFrame;
  WidgetPanel imagePanel;

  // perform a cache flush of all cached shapes
  public void resetCache(boolean keepcaching) {
    // set the new shapeCache back
    shapeCache = null;
    // Without keepcaching, getShape returns null while shapeCache is null, so turtles are
    // painted directly until a cache is set again.
    if (keepcaching)
      shapeCache = realloc(null);  // also resets the cache image pointers
  }

  /**
   * The cell size is the patch length rounded up. For example, 12.5 gives 13, and 1024 / 13 = 78
   * cells per side give a usable 1014 pixels.
   */
  private final void resetCacheImage() {
    // calculate cell width and height
    cellWidth = cellHeight = (int)Math.ceil(graphicsPainter.patchLength());
    // reset the free pointers to top left position of offscreen
    // cache image
    windex = 0;
    hindex = 0;
    // A zero cell would divide by zero below, so the previous cache sizes are kept.
    if ((cellWidth == 0) || (cellHeight == 0))
      return; // uh-oh, we are in trouble
    // width and height of shapecache should be an even multiple of the
    // cell widths / heights
    //  yes, there is integer division here, which we want!
    shapeCacheWidth = cellWidth * (CACHEIMAGESIZE / cellWidth);
    shapeCacheHeight = cellHeight * (CACHEIMAGESIZE / cellHeight);
  }

  /**
   * Each failed allocation shrinks the size by about √2: 1024, 724, 511, and so on. If it reaches
   * 0, no image is made, but imageReady is still set and the cache sizes become 0, so nothing more
   * is cached.
   */
  private final void createCacheImage()
  {
    graphicsWindow = graphicsPainter.graphicsWindow();
    boolean loop = true;
    // try to allocation cache image.. if it fails, try cutting down CACHEIMAGESIZE
    // by the square root of two
    while (loop)
    {
      try {
        if (CACHEIMAGESIZE > 0)
        {
          cacheImage = graphicsWindow.createImage(CACHEIMAGESIZE, CACHEIMAGESIZE);
        }
        loop = false;
      }
      catch (OutOfMemoryError e) {
        // something is wrong. sometimes it is tough to allocate very large images. Calculate new size..
        if (cacheImage != null) {
          cacheImage.flush();
          cacheImage = null;
          System.gc();
        }
        // we'll reduce by the ratio of square root of 2 instead of going down by half
        CACHEIMAGESIZE = (int)(CACHEIMAGESIZE / 1.4142);
      }
    }
    // cache image created
    imageReady = true;
    // reset cache pointers
    resetCacheImage();
  }

  /**
   * With null, this returns a fresh 1024-entry cache and resets the image pointers. Otherwise it
   * doubles up to 65536 (1024, 2048, … 65536). At the limit it returns the same array, so callers
   * compare lengths.
   */
  public CachedShape[] realloc(CachedShape[] oldShapeCache) {
    // reset the shape cache to a new size
    CachedShape[] newCache;
    if (oldShapeCache == null) {
      // build a new shape cache at initial CACHESIZE.
      resetCacheImage();  // reset the cache image pointers
      newCache = new CachedShape[CACHESIZE];
    }
    else {
      // the cache has now filled up. Reallocate at double the size as
      // long as it is less than MAXCACHESIZE.
      int cachelength = oldShapeCache.length;
      if (cachelength >= MAXCACHESIZE)  // can't support more than this
        return oldShapeCache;
      // create a new shapecache twice as long
      newCache = new CachedShape[cachelength+cachelength];
      // the old entries keep their positions
      System.arraycopy(oldShapeCache, 0, newCache, 0, cachelength); // very fast!
    }
    return newCache;
  }

  // get the turtle shape assuming that we're in the correct mode
  private final CachedShape getShape(int shapeindex, ShapeModel model, Color fgColor, Color bgColor, double angle)
  {
    try {
      if (shapeCache == null)
        return null;
      int angleindex;
      if (model.isRotatable())
      {
        // round the angle to the nearest angle step
        angleindex = (int)Math.rint(angle / ANGLESTEP);
        angle = Math.rint(angleindex * ANGLESTEP);
        if (angle >= 360.0)
        {
          angleindex = 0;
          angle = 0.0;
        }
      }
      else {
        angleindex = 0;
        angle = 0.0;
      }
      // compute the simple key and the true hash
      int fg = fgColor.getRGB();
      int bg = bgColor.getRGB();
      // The angle step goes in the upper 16 bits and the shape index in the lower bits. Colours
      // are not in the key, so they are compared separately below.
      int key = (angleindex << 16) + shapeindex;
      // Hash of angle, both colours and shape, kept to 0..255.
      int slot = (angleindex ^ fg ^ fg >> 8 ^ fg >> 16 ^ bg ^ bg >> 8 ^ bg >> 16 ^ shapeindex) & 0xFF;
      // if collision, then seek out a new slot
      int islot = BUCKETSIZE * slot, lslot = islot+BUCKETSIZE;
      while (islot < shapeCache.length)
      {
        if (islot >= lslot)
        {
          slot = slot + CACHEMOD;
          islot = BUCKETSIZE * slot;
          lslot = islot + BUCKETSIZE;
          // no luck. try again..
          continue;
        }
        // if block is empty or if is equal to the key, angle, and colors
        if ((shapeCache[islot] == null) ||
            ((shapeCache[islot].key == key) &&
            shapeCache[islot].fgColor.equals(fgColor) &&
            shapeCache[islot].bgColor.equals(bgColor)))
          break;
        ++islot;
      }
      // Growth appends a block starting at the old length, so islot may now fall inside the array.
      // Existing positions are unchanged because they don't depend on the length.
      if (islot >= shapeCache.length)
      {
        // reallocate the shapes..
        shapeCache = realloc(shapeCache);
        // if slot is not less than the length, then just return..
        if (islot >= shapeCache.length)
          return null;
      }
      // well, get the shape..
      if (shapeCache[islot] == null)
      {
        // lets try caching it..
        // do we have any space left on the image cache?
        if ((windex + cellWidth > shapeCacheWidth) || (hindex+cellHeight > shapeCacheHeight))
          return null;
        // create a shape cache
        shapeCache[islot] = new CachedShape(key, fgColor, bgColor, model, (int)angle);
      }
      // shape cache created but not yet updated..
      CachedShape shape = shapeCache[islot];
      // Redraws when the entry isn't drawn yet or holds a different model object.
      if (!(shape.cached && (shape.model == model)))
      {
        // The cache image is created lazily, on the first render.
        if (!imageReady)
          createCacheImage(); // ugly, but that's how it is
        // render the shape, and store it in the cache
        // if shape.cached is true, we need to clear an area on the image to redraw
        if (shape.cached) {
          shape.update(cacheImage, model);
          return shape;
        }
        // else its not cached, make sure we can fit it in the cache image
        else
          if ((windex + cellWidth > shapeCacheWidth) || (hindex + cellHeight > shapeCacheHeight))
            return null;
        // else we hafta move to a new spot on the cacheImage
        shape.reset(cacheImage, windex, hindex, cellWidth, cellHeight);
        // Cells fill left to right, moving to the next row when another cell would not fit.
        windex += cellWidth;
        if ((windex+cellWidth) > shapeCacheWidth)
        {
          windex = 0;
          hindex += cellHeight;
        }
      }
      return shape;
    }
    catch (Exception e) { Exceptions.handle(e);
      return null;
    }
  }

  // Paint a turtle shape.
  // g is a graphics context, x and y are pixel coordinates for the
  // upper left corner of where the turtle should be drawn, and width and
  // height are the pixel width and height to use. patch is the patch where
  // the turtle is currently located. turtle is the turtle that will be
  // drawn. useCache is true to try drawing from the shape cache first.
  public void paintTurtle(Graphics g, int x, int y, int width, int height,
                          Patch patch, Turtle turtle, boolean useCache)
  {
    try {
      // Note: keep this method as fast as possible, as it is called a lot!
      int tshape = turtle.cachedShape();
      // 0 means the turtle has no cached shape number.
      if (tshape == 0) { // the cached value seems to be invalid, recache it
        tshape = shapeList.shapenum(turtle.shape());
        turtle.cachedShape(tshape);  // turtle caches so we know which shape has to be used
      }
      ShapeModel model = shapeList.shape(tshape);
      // An unknown shape falls back to the default shape, and the turtle's cached number is
      // corrected.
      if (model == null) {  // get default
        tshape = shapeList.defaultshape();
        // fix the cached value
        turtle.cachedShape(tshape);
        model = shapeList.shape(tshape);
      }
      if (useCache) {
        Color fgColor;
        // Non-recolorable shapes are cached under white, so turtles of every colour share one
        // entry.
        if (model.fgRecolorable())
          fgColor = turtle.colorRounded;
        else
          fgColor = Color.white;
        // get shape performs the caching of the information if it hasn't done
        // so yet. It is fast if it has already cached.
        CachedShape shape = getShape(tshape, model, fgColor, patch.pcColorRounded, turtle.heading());
        if (shape != null) {
          shape.draw(g, x, y, width, height, cacheImage);
          return;
        }
      }
      // if we can't draw the shape using the cache, paint it directly..
      g.setColor(patch.pcColorRounded);
      g.fillRect(x, y, width, height);
      Shape oldClip = g.getClip();
      g.setClip(x, y, width, height);
      model.paint(g, turtle.colorRounded, x, y, width, height, (int)turtle.heading());
      g.setClip(oldClip);
    }
    catch (Exception e) { Exceptions.handle(e); }
  }

  protected void finalize() {
    if (cacheImage != null) {
      // dump the cache image
      cacheImage.flush();
      cacheImage = null;
    }
  }

	// brings up a frame with the cached image inside. Clicking on it repaints it.
	public void showImageWindow()
	{
		// Nothing is shown until the cache image exists. Later calls only repaint the open frame.
		if (!imageReady)
			return;
		if (imageFrame != null) {
			imagePanel.repaint();
			return;
		}
    imageFrame = new TurtleDrawerImageFrame(this, "Shape Cache (click image to refresh)");
    imageFrame.setLayout(new BorderLayout());
    ScrollPane pane = new TurtleDrawerScrollPane(this, ScrollPane.SCROLLBARS_ALWAYS);
    imagePanel = new TurtleDrawerImagePanel(this);
    pane.add(imagePanel);
    imagePanel.addMouseListener(imagePanel);
    imageFrame.add(pane, BorderLayout.CENTER);
    imageFrame.pack();
    imageFrame.setLocation(0, 0);
    imageFrame.show();
  }

  public TurtleDrawer(GraphicsPainter painter, ShapeList list)
  {
    graphicsPainter = painter;
    shapeList = list;
    // Only the entry array is allocated here; the image is made on first use in getShape.
    shapeCache = realloc(null);
  }

} // end of class TurtleDrawer
