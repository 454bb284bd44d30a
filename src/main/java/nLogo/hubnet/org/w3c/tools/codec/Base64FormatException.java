package nLogo.hubnet.org.w3c.tools.codec;

/**
 * An exception indicating a decoding error.
 * This exception basically holds a string.
 */

public
class Base64FormatException extends Exception{

    /**
     * Constructs a <code>Base64FormatException</code> with the given
     * <code>String</code>.
     * @param s the <code>String</code> to hold
     */
    public Base64FormatException(String s){
        // The string becomes the standard exception detail message.
        super(s);
    }
}
