/*
 * Source type of SaveShapesEvent; a handler passes the ShapeList through setShapeList.
 */
package nLogo.event;

import nLogo.shapes.ShapeList;

public interface SaveShapesEventRaiser {
    void setShapeList(ShapeList shapeList);
}
