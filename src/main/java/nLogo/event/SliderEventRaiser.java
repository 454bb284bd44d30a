/*
 * Source type of SliderEvent: reads its value, sets it from a double or an int, and names its
 * global.
 */
package nLogo.event;

public interface SliderEventRaiser {
    Number value();
    void value(double value);
    void value(int value);
    String valueName();
}
