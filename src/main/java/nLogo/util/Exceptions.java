/*
 * Passes each exception given to handle straight on to Applet.handle.
 */
package nLogo.util;

import nLogo.window.Applet;

public abstract class Exceptions {
	public static void handle(Exception e){
		Applet.handle(e);
	}
}
