package nLogo.hubnet.com.ti.cn.network;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * One login session with the classroom server: login, polling for class data, sending data,
 * logoff. Keeps exactly one session cookie.
 * Form values are URL-encoded here; NetworkInterface writes them as given.
 */
public class NetworkFacade extends NetworkInterface
{
    private final Hashtable cookies = new Hashtable();

    /**
     * The server answers a good login with a Set-Cookie header; its first name=value pair is the
     * session cookie sent with every later call.
     */
    public void login( String userid, String password ) throws NetworkException, IOException
    {
        cookies.clear();
        Hashtable form = new Hashtable();
        form.put( "userid", encode( userid ) );
        form.put( "password", encode( password ) );
        String setCookie = (String) post( "/login", form ).getHeaders().get( "Set-Cookie" );
        String pair = setCookie == null ? "" : new StringTokenizer( setCookie, ";" ).nextToken();
        int eq = pair.indexOf( '=' );
        if( eq < 1 )
            throw new LoginNecessaryException( "the server gave no session for " + userid );
        cookies.put( pair.substring( 0, eq ).trim(), pair.substring( eq + 1 ).trim() );
    }

    /**
     * Does nothing when not logged in; the cookie is forgotten even if the call fails.
     */
    public void logoff() throws NetworkException, IOException
    {
        if( cookies.isEmpty() )
            return;
        try
        {
            post( "/logoff", new Hashtable() );
        }
        finally
        {
            cookies.clear();
        }
    }

    /**
     * Rows of variableName newer than lastRowId, each a Hashtable with the keys "Row ID",
     * "User ID", "Variable Name" and "Variable String Value". The server sends one line per
     * row, four URL-encoded fields separated by tabs. After a logoff (a poll that was already
     * on its way) there are no rows.
     */
    public Vector getClassData( String variableName, String lastRowId ) throws NetworkException, IOException
    {
        Vector rows = new Vector();
        if( cookies.isEmpty() )
            return rows;
        Hashtable form = new Hashtable();
        form.put( "variableName", encode( variableName ) );
        form.put( "lastRowId", encode( lastRowId ) );
        StringTokenizer lines = new StringTokenizer( post( "/getClassData", form ).getBody(), "\r\n" );
        while( lines.hasMoreTokens() )
        {
            String line = lines.nextToken();
            if( line.equals( "HTTP/1.1 204 No Content" ) )
                continue;
            String[] fields = line.split( "\t", -1 );
            if( fields.length != 4 )
                throw new NetworkException( "unreadable row from the server: " + line );
            Hashtable row = new Hashtable();
            row.put( "Row ID", URLDecoder.decode( fields[ 0 ], "UTF-8" ) );
            row.put( "User ID", URLDecoder.decode( fields[ 1 ], "UTF-8" ) );
            row.put( "Variable Name", URLDecoder.decode( fields[ 2 ], "UTF-8" ) );
            row.put( "Variable String Value", URLDecoder.decode( fields[ 3 ], "UTF-8" ) );
            rows.addElement( row );
        }
        return rows;
    }

    /**
     * data is a Double, a String, a Vector of Doubles or a Vector of such Vectors; it is sent in
     * the calculator's text form: 1.0, text, {1.0,2.0}, {{1.0,2.0},{3.0,4.0}}. A connection
     * that fails becomes "socket was closed", which the button explains to the user.
     */
    public void putData( String variableName, Object data ) throws NetworkException, IOException
    {
        Hashtable form = new Hashtable();
        form.put( "variableName", encode( variableName ) );
        form.put( "data", encode( calculatorText( data ) ) );
        try
        {
            post( "/putData", form );
        }
        catch( NoNetworkDataException ex )
        {
            throw new NetworkException( "socket was closed" );
        }
    }

    private static String calculatorText( Object data )
    {
        if( !( data instanceof Vector ) )
            return data.toString();
        Vector v = (Vector) data;
        StringBuffer s = new StringBuffer( "{" );
        for( int i = 0; i < v.size(); i++ )
        {
            if( i > 0 )
                s.append( ',' );
            s.append( calculatorText( v.elementAt( i ) ) );
        }
        return s.append( '}' ).toString();
    }

    private static String encode( String s ) throws IOException
    {
        return URLEncoder.encode( s, "UTF-8" );
    }

    /**
     * Errors come back as 200 answers whose body starts "LOGIN NECESSARY" or "ERROR".
     */
    private NetworkResponse post( String path, Hashtable form ) throws NetworkException, IOException
    {
        NetworkResponse response;
        try
        {
            response = doHTTPPost( path, cookies, form );
        }
        catch( UnknownHostException ex )
        {
            throw new HostUnknownException( "unknown host " + ex.getMessage() );
        }
        String body = response.getBody();
        if( body.startsWith( "LOGIN NECESSARY" ) )
            throw new LoginNecessaryException( "login necessary for " + path );
        if( body.startsWith( "ERROR" ) )
            throw new NetworkException( body.substring( 5 ).trim() );
        return response;
    }

    public NetworkFacade( NetworkSettings ns )
    {
        super( ns );
    }
}
