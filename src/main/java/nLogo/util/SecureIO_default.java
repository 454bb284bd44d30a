/*
 * Calls the UnsecureIO callbacks directly, with no permission step around them.
 */
package nLogo.util;

class SecureIO_default implements SecureIO {

	public Object secureInput(UnsecureIO uio, Object[] args) {
		return uio.unsecureInput(args);
	}

	public Object secureOutput(UnsecureIO uio, Object[] args) {
		return uio.unsecureOutput(args);
	}

}
