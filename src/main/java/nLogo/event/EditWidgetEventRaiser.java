/*
 * Required source of EditWidgetEvent; editWidgetFinished receives the edited value set and whether
 * it was cancelled.
 */
package nLogo.event;

public interface EditWidgetEventRaiser {
    void editWidgetFinished(EditValueSetEventRaiser valueSet, boolean cancelled);
}
