/*
 * NetworkException subtype for a missing or rejected login session.
 */
package nLogo.hubnet.com.ti.cn.network;

public class LoginNecessaryException extends NetworkException
{

    public LoginNecessaryException( String s )
    {
        super( s );
    }
}
