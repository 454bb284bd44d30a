package nLogo.window.graphing;

import java.awt.Color;

/**
 * One plotted point of a pen. pendown false means no line joins it to the next point.
 */
public class GraphPoint {
  private double xcor;
  private double ycor;
  private boolean pendown;
  private final Color color;

  public GraphPoint(GraphPoint copy) {
    this(copy.xcor, copy.ycor, copy.pendown, copy.color);
  }

  public GraphPoint(double xcor, double ycor, boolean pendown, Color color) {
    this.xcor = xcor;
    this.ycor = ycor;
    this.pendown = pendown;
    this.color = color;
  }

  public double xcor() { return xcor; }
  public void xcor(double xcor) { this.xcor = xcor; }
  public double ycor() { return ycor; }
  public void ycor(double ycor) { this.ycor = ycor; }
  public boolean pendown() { return pendown; }
  public void pendown(boolean pendown) { this.pendown = pendown; }
  public Color color() { return color; }
}
