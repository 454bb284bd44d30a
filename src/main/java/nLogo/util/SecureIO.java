/*
 * Runs an UnsecureIO's input or output callback, wrapping any permission handling.
 */
package nLogo.util;

interface SecureIO {
	Object secureInput(UnsecureIO uio, Object[] args);
	Object secureOutput(UnsecureIO uio, Object[] args);

}
