package nLogo.util;

import java.lang.reflect.Method;

class SecureIO_MSFT implements SecureIO {

	public Object secureInput(UnsecureIO uio, Object[] args) {
		return secure(uio,args,false);
	}

	public Object secureOutput(UnsecureIO uio, Object[] args) {
		return secure(uio,args,true);
	}

	private final Object secure(UnsecureIO uio, Object[] args,boolean output) {
		Object result=null;
		try {
			// The permission is asserted only for the duration of the call. The finally block
			// reverts it even when the IO throws.
			callPermissionsMethod("assertPermission");
			try {
				result=output?uio.unsecureOutput(args):uio.unsecureInput(args);
			}
			finally {
				callPermissionsMethod("revertPermission");
			}
		} catch (Exception ex) {
			Exceptions.handle(ex);
		}
		// Returns null if asserting the permission or the IO itself fails.
		return result;

	}
	private final void callPermissionsMethod(String methodName) throws Exception {
		// all exception handling is done by secure(), so everything is thrown from here
		Class engineClass=Class.forName("com.ms.security.PolicyEngine");	// loaded by reflection so no compile-time dependency on the Microsoft classes
		Class idClass=Class.forName("com.ms.security.PermissionID");
		Class[] argTypes=new Class[1];
		argTypes[0]=idClass;
		Method method=engineClass.getMethod(methodName,argTypes);
		// The FILEIO permission ID is passed to assertPermission and revertPermission alike.
		Object fileio=idClass.getField("FILEIO").get(null);
		Object[] args=new Object[1];
		args[0]=fileio;
		method.invoke(null,args);	// static method, so no receiver
	}

}
