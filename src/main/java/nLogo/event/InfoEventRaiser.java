/*
 * Required source of InfoEvent; info() returns the information text it registers.
 */
package nLogo.event;

public interface InfoEventRaiser {
    String info();
}
