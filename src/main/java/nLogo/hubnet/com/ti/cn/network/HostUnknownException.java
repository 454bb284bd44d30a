/*
 * A NetworkException subtype whose constructor only passes its message string to the parent
 * constructor.
 */
package nLogo.hubnet.com.ti.cn.network;

public class HostUnknownException extends NetworkException
{

    public HostUnknownException( String s )
    {
        super( s );
    }
}
