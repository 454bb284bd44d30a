/*
 * Source type of LoadInfoEvent, which supplies the information text through loadInfo.
 */
package nLogo.event;

public interface LoadInfoEventRaiser {
    String loadInfo();
}
