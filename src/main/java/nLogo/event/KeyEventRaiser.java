/*
 * Required source of KeyEvent; keycode() returns the code of the pressed key.
 */
package nLogo.event;

public interface KeyEventRaiser {
    int keycode();
}
