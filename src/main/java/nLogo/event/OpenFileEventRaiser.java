/*
 * Source type of OpenFileEvent; openFilePath returns the path of the model to open.
 */
package nLogo.event;

public interface OpenFileEventRaiser {
    String openFilePath();
}
