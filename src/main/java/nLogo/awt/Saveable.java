package nLogo.awt;

import java.util.Vector;

/**
 * A widget written into the interface section of a model file, one value per line.
 */
public interface Saveable {
    String save();

    /**
     * Reads the lines written by save() and returns this widget.
     */
    Object load(Vector v);
}
