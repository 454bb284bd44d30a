/*
 * A NetworkException subtype that only hands its message to the parent constructor.
 */
package nLogo.hubnet.com.ti.cn.network;

public class NoNetworkDataException extends NetworkException
{

    public NoNetworkDataException( String s )
    {
        super( s );
    }
}
