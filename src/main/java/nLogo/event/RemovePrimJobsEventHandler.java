/*
 * RemovePrimJobsEvent calls handleRemovePrimJobsEvent on an implementing object, passing itself.
 */
package nLogo.event;

public interface RemovePrimJobsEventHandler {
    void handleRemovePrimJobsEvent(RemovePrimJobsEvent e);
}
