/*
 * Checked exception holding only a message; LoginNecessaryException extends it.
 */
package nLogo.hubnet.com.ti.cn.network;

public class NetworkException extends Exception
{

    public NetworkException( String s )
    {
        super( s );
    }
}
