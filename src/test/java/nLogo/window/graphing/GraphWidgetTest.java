/*
 * Tests plotting through a windowless engine and through a graph widget built on its own. Plot
 * commands add points to the current pen, creating a temporary pen makes it current, and clear-all
 * resets the pens and ranges. A raised pen advances x without storing points. assertPoints
 * compares a pen's points with a flat array of x, y pairs.
 */
package nLogo.window.graphing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import nLogo.nvm.LogoEngine;

public class GraphWidgetTest {

    @Test
    public void plotPrimitivesAddPointsToTheCurrentPen() {
        LogoEngine engine = new LogoEngine();
        engine.load("");
        GraphWidget graph = engine.graphManager.createGraph("Population", true);
        GraphPen permanent = graph.plot.currentPen;
        engine.run("plot 5 plot 7 plotxy 10 20 plot 1");
        // plot alone takes the next x step: 0 and 1, then plotxy sets x to 10, so the next plot
        // lands at 11.
        assertPoints(permanent.points(), new double[] { 0, 5, 1, 7, 10, 20, 11, 1 });
        // autoplot widened the x range (0..10) to take x = 11
        assertTrue(graph.plot.xMax() > 11);

        engine.run("create-temporary-plot-pen \"t\" plot 3");
        GraphPen temporary = graph.plot.currentPen;
        assertTrue(temporary.temporary());
        // The temporary pen starts its own x count at 0, and the permanent pen keeps its 4 points.
        assertPoints(temporary.points(), new double[] { 0, 3 });
        assertEquals(4, permanent.points().size());

        // clear-all leaves a copy of the permanent pen alone, with no points, and the ranges
        engine.run("clear-all");
        assertEquals(1, graph.plot.penVector().size());
        assertEquals("default", graph.plot.currentPen.displayName());
        assertEquals(0, graph.plot.currentPen.points().size());
        // The x maximum returns to 10, the range the plot had before autoplot widened it.
        assertEquals(10, graph.plot.xMax(), 0);
        assertSame(graph, engine.graphManager.currentGraph());
    }

    @Test
    public void aLiftedPenJoinsNoLineAcrossTheGap() {
        GraphWidget graph = new GraphWidget();
        GraphPen pen = graph.plot.currentPen;
        pen.plot(1);
        pen.penDown(false);
        pen.plot(2);
        assertEquals(null, pen.edgePoint2());
        pen.penDown(true);
        pen.plot(3);
        // x went on stepping while the pen was up
        assertPoints(pen.points(), new double[] { 0, 1, 2, 3 });
        assertEquals(false, ((GraphPoint) pen.points().elementAt(0)).pendown());
        assertSame(pen.edgePoint2(), pen.edgePoint1());
    }

    private static void assertPoints(Vector points, double[] xy) {
        // The array holds x, y pairs, so it must be twice as long as the point list.
        assertEquals(xy.length / 2, points.size());
        for (int i = 0; i < points.size(); i++) {
            GraphPoint p = (GraphPoint) points.elementAt(i);
            assertEquals(xy[2 * i], p.xcor(), 0);
            assertEquals(xy[2 * i + 1], p.ycor(), 0);
        }
    }
}
