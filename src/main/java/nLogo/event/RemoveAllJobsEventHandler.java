/*
 * RemoveAllJobsEvent calls handleRemoveAllJobsEvent on an implementing object, passing itself.
 */
package nLogo.event;

public interface RemoveAllJobsEventHandler {
    void handleRemoveAllJobsEvent(RemoveAllJobsEvent e);
}
