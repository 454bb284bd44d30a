package nLogo.util;

/**
 * Tells which VM the program runs on, as an index into postfix. Each entry is the suffix of a
 * SecureIO_ class; SecureIOInterface compares the entries by identity, so they stay literals.
 */
public class JVM_Identificator {

    public static final String[] postfix = {"default", "MSFT"};

    public static int getVM() {
        String vendor = System.getProperty("java.vendor");
        if (vendor != null && vendor.startsWith("Microsoft"))
            return 1;
        return 0;
    }
}
