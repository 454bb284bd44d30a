package nLogo.hubnet.com.ti.cn.network;

/**
 * Server address for the classroom link. The port is left out of the URL prefix when it is 80,
 * so a server name that carries its own port ("http://localhost:8080") still works.
 */
public class NetworkSettings
{
    private final String server;
    private final int port;

    public String getServerNamePort()
    {
        return port == 80 ? server : server + ":" + port;
    }

    public NetworkSettings( String server, int port )
    {
        // trailing slashes would double up with the request path
        while( server.endsWith( "/" ) )
            server = server.substring( 0, server.length() - 1 );
        this.server = server;
        this.port = port;
    }

    /**
     * The connection is opened without a Proxy argument, so the proxy goes into the system
     * properties (for http and https servers alike); it then stays set for the life of the JVM.
     */
    public NetworkSettings( String server, int port, String proxyHost, int proxyPort )
    {
        this( server, port );
        System.setProperty( "http.proxyHost", proxyHost );
        System.setProperty( "http.proxyPort", String.valueOf( proxyPort ) );
        System.setProperty( "https.proxyHost", proxyHost );
        System.setProperty( "https.proxyPort", String.valueOf( proxyPort ) );
    }
}
