package nLogo.util;

//note that the only purpose of this interface is to facilitate secure IO
//it is only intended for use by ModelIO when passing itself to SecureIOInterface

public interface UnsecureIO {
	/**
	 * For input, args holds the Component and a String is returned. For output, args holds source,
	 * Boolean saveAs and the Component, and a Boolean is returned.
	 */
	Object unsecureInput(Object[] args);
	Object unsecureOutput(Object[] args);

}
