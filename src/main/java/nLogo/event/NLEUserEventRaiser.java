/*
 * Source type of NLEUserEvent; receives an Engine through its nle method.
 */
package nLogo.event;

import nLogo.window.Engine;

public interface NLEUserEventRaiser {
    void nle(Engine nle);
}
