package nLogo.hubnet.com.ti.cn.network;

import java.util.Hashtable;

/**
 * Answer of one HTTP POST: the copied headers (only "Set-Cookie") and the body text.
 */
public class NetworkResponse
{
    private final Hashtable headers;
    private final String body;

    public Hashtable getHeaders()
    {
        return headers;
    }

    public String getBody()
    {
        return body;
    }

    public NetworkResponse( Hashtable headers, String body )
    {
        this.headers = headers;
        this.body = body;
    }
}
