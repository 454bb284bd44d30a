package nLogo.shapes;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

/**
 * One cell of the turtle drawer's cache image: which shape, heading step and colours it holds,
 * and where in the image it was drawn.
 */
public class CachedShape
{
  int key;  // (heading step << 16) + shape number
  Color fgColor;
  Color bgColor;
  ShapeModel model;
  boolean cached = false;
  private int angle;
  private int cellX, cellY, cellWidth, cellHeight;

  // draws the shape into the cell at (x,y,w,h) of img
  void reset(Image img, int x, int y, int w, int h)
  {
    cellX = x;
    cellY = y;
    cellWidth = w;
    cellHeight = h;
    Graphics g = img.getGraphics();
    g.setColor(bgColor);
    g.fillRect(x, y, w, h);
    g.clipRect(x, y, w, h);
    model.paint(g, fgColor, x, y, w, h, angle);
    g.dispose();
    cached = true;
  }

  // the entry now holds another model object at this shape number; it is redrawn in its own cell
  void update(Image img, ShapeModel model)
  {
    this.model = model;
    reset(img, cellX, cellY, cellWidth, cellHeight);
  }

  // copies the cell from img to (x,y,w,h) on g
  void draw(Graphics g, int x, int y, int w, int h, Image img)
  {
    g.drawImage(img, x, y, x + w, y + h,
                cellX, cellY, cellX + cellWidth, cellY + cellHeight, null);
  }

  CachedShape(int key, Color fgColor, Color bgColor, ShapeModel model, int angle)
  {
    this.key = key;
    this.fgColor = fgColor;
    this.bgColor = bgColor;
    this.model = model;
    this.angle = angle;
  }
}
