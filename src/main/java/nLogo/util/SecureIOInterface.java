/*
 * Picks a SecureIO implementation for the running VM when constructed, then forwards every
 * secureInput and secureOutput call to it.
 */
package nLogo.util;

public class SecureIOInterface {

	private SecureIO securityclass;

	public Object secureInput(UnsecureIO uio, Object[] args) {
		return securityclass.secureInput(uio, args);
	}

	public Object secureOutput(UnsecureIO uio, Object[] args) {
		return securityclass.secureOutput(uio, args);
	}

	/**
	 * The implementation is loaded by class name; if that fails, securityclass stays null and
	 * later forwarding calls throw.
	 */
	public SecureIOInterface() {
		try{
			// Microsoft's VM needs file access permission asserted explicitly;
			// other VMs call through directly
			String vmName=JVM_Identificator.postfix[JVM_Identificator.getVM()];
			if(vmName=="MSFT"){
				securityclass = (SecureIO)Class.forName("nLogo.util.SecureIO_MSFT").newInstance();
			}else{
				securityclass = (SecureIO)Class.forName("nLogo.util.SecureIO_default").newInstance();
			}
		} catch (Exception ex) { Exceptions.handle(ex);	}
	}

}
