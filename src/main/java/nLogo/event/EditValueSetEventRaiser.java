package nLogo.event;

import java.util.Vector;

/**
 * Something whose values the edit dialog edits: a list of PropertyDescriptions, a title, and a
 * call once the new values are in.
 */
public interface EditValueSetEventRaiser {
    Vector propertySet();

    String setType();

    void editFinished();
}
