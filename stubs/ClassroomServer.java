/*
 * A stand-in for the classroom server the TI-83+ calculator button talks to (the real one cannot
 * be reached from here). It is written from the button's calls (nLogo.window.FUI_TI through
 * nLogo.hubnet.com.ti.cn.network.NetworkFacade) and is no part of the product.
 *
 * Start it (Java 17 runs the source directly):
 *     java stubs/ClassroomServer.java 8080 teacher:secret student:pw
 * then give the button the Host Name localhost:8080. With no user:password pairs any non-empty
 * user id is let in. It listens on the loopback address only and keeps everything in memory.
 *
 * Protocol: every request is a POST whose body is form pairs (URL-encoded values), answered 200
 * with a plain-text body (errors are told in the body, the client cannot read non-2xx bodies):
 *   /login         userid, password     -> Set-Cookie: session=<token>, body OK;
 *                                           a wrong password -> LOGIN NECESSARY
 *   /logoff        (cookie)             -> OK
 *   /getClassData  variableName,        -> one line per row of that variable newer than lastRowId
 *                  lastRowId               and sent by another user: rowId TAB userId TAB
 *                                          variableName TAB value (URL-encoded); none -> 204
 *   /putData       variableName, data   -> stored as the next row of the caller; 204
 * Without a valid session cookie the last two answer LOGIN NECESSARY; bad input ERROR <text>.
 * Each stored row is printed on standard output.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Hashtable;
import java.util.Vector;

@SuppressWarnings( "unchecked" )
public class ClassroomServer implements HttpHandler
{
    private final Hashtable passwords = new Hashtable();   // user id -> password
    private final Hashtable sessions = new Hashtable();    // token -> user id
    private final Vector rows = new Vector();              // String[] {row id, user id, variable, value}
    private final SecureRandom random = new SecureRandom();

    public static void main( String[] args ) throws IOException
    {
        if( args.length < 1 )
        {
            System.err.println( "usage: java stubs/ClassroomServer.java PORT [user:password ...]" );
            System.exit( 2 );
        }
        String[] users = new String[ args.length - 1 ];
        System.arraycopy( args, 1, users, 0, users.length );
        HttpServer server = start( Integer.parseInt( args[ 0 ] ), users );
        System.out.println( "classroom stand-in at http://localhost:" + server.getAddress().getPort()
                            + ( users.length == 0 ? " (any user id)" : " (" + users.length + " users)" ) );
    }

    /**
     * Serves on the loopback address at port (0 picks a free one); users are "id:password".
     */
    public static HttpServer start( int port, String[] users ) throws IOException
    {
        ClassroomServer handler = new ClassroomServer();
        for( int i = 0; i < users.length; i++ )
        {
            int colon = users[ i ].indexOf( ':' );
            if( colon < 1 )
                throw new IllegalArgumentException( "not user:password: " + users[ i ] );
            handler.passwords.put( users[ i ].substring( 0, colon ), users[ i ].substring( colon + 1 ) );
        }
        HttpServer server = HttpServer.create( new InetSocketAddress( InetAddress.getLoopbackAddress(), port ), 0 );
        server.createContext( "/", handler );
        server.start();
        return server;
    }

    public synchronized void handle( HttpExchange exchange ) throws IOException
    {
        try
        {
            // through a proxy the request target is a whole URL; only its path matters
            String path = exchange.getRequestURI().getPath();
            Hashtable form = form( new String( exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8 ) );
            String token = sessionToken( exchange.getRequestHeaders().getFirst( "Cookie" ) );
            String user = token == null ? null : (String) sessions.get( token );
            if( path.equals( "/login" ) )
                login( exchange, (String) form.get( "userid" ), (String) form.get( "password" ) );
            else if( path.equals( "/logoff" ) )
            {
                if( user != null )
                {
                    sessions.remove( token );
                    System.out.println( "logoff " + user );
                }
                answer( exchange, "OK" );
            }
            else if( !path.equals( "/getClassData" ) && !path.equals( "/putData" ) )
                answer( exchange, 404, "no such path: " + path );
            else if( user == null )
                answer( exchange, "LOGIN NECESSARY" );
            else if( path.equals( "/getClassData" ) )
                classData( exchange, user, (String) form.get( "variableName" ), (String) form.get( "lastRowId" ) );
            else
                putData( exchange, user, (String) form.get( "variableName" ), (String) form.get( "data" ) );
        }
        finally
        {
            exchange.close();
        }
    }

    private void login( HttpExchange exchange, String user, String password ) throws IOException
    {
        boolean good = user != null && !user.equals( "" )
            && ( passwords.isEmpty() || passwords.containsKey( user ) && passwords.get( user ).equals( password ) );
        if( !good )
        {
            System.out.println( "login refused for " + user );
            answer( exchange, "LOGIN NECESSARY" );
            return;
        }
        byte[] bytes = new byte[ 16 ];
        random.nextBytes( bytes );
        StringBuffer token = new StringBuffer();
        for( int i = 0; i < bytes.length; i++ )
            token.append( String.format( "%02x", bytes[ i ] ) );
        sessions.put( token.toString(), user );
        System.out.println( "login " + user );
        exchange.getResponseHeaders().add( "Set-Cookie", "session=" + token + "; Path=/" );
        answer( exchange, "OK" );
    }

    private void classData( HttpExchange exchange, String user, String variable, String lastRowId )
        throws IOException
    {
        int last;
        try
        {
            last = Integer.parseInt( lastRowId.trim() );
        }
        catch( RuntimeException ex )
        {
            answer( exchange, "ERROR lastRowId is not a whole number: " + lastRowId );
            return;
        }
        if( variable == null || variable.equals( "" ) )
        {
            answer( exchange, "ERROR no variableName" );
            return;
        }
        StringBuffer body = new StringBuffer();
        for( int i = Math.max( last, 0 ); i < rows.size(); i++ )
        {
            String[] row = (String[]) rows.elementAt( i );
            if( row[ 2 ].equals( variable ) && !row[ 1 ].equals( user ) )
                body.append( encode( row[ 0 ] ) ).append( '\t' ).append( encode( row[ 1 ] ) ).append( '\t' )
                    .append( encode( row[ 2 ] ) ).append( '\t' ).append( encode( row[ 3 ] ) ).append( '\n' );
        }
        answer( exchange, body.toString() );
    }

    private void putData( HttpExchange exchange, String user, String variable, String data ) throws IOException
    {
        if( variable == null || variable.equals( "" ) || data == null )
        {
            answer( exchange, "ERROR putData needs variableName and data" );
            return;
        }
        // row ids count from 1, so row i sits at index i - 1
        String[] row = { String.valueOf( rows.size() + 1 ), user, variable, data };
        rows.addElement( row );
        System.out.println( "row " + row[ 0 ] + " from " + user + ": " + variable + " = " + data );
        answer( exchange, "" );
    }

    // the session token from a "Cookie: session=<token>" header
    private static String sessionToken( String cookieHeader )
    {
        if( cookieHeader == null )
            return null;
        String[] pairs = cookieHeader.split( ";" );
        for( int i = 0; i < pairs.length; i++ )
            if( pairs[ i ].trim().startsWith( "session=" ) )
                return pairs[ i ].trim().substring( "session=".length() );
        return null;
    }

    // "original_request=/dummy&k=v&...&\n": URL-decoded pairs; empty pairs and the newline ignored
    private static Hashtable form( String body )
    {
        Hashtable form = new Hashtable();
        String[] pairs = body.trim().split( "&" );
        for( int i = 0; i < pairs.length; i++ )
        {
            if( pairs[ i ].equals( "" ) )
                continue;
            int eq = pairs[ i ].indexOf( '=' );
            String key = eq < 0 ? pairs[ i ] : pairs[ i ].substring( 0, eq );
            String value = eq < 0 ? "" : pairs[ i ].substring( eq + 1 );
            form.put( URLDecoder.decode( key, StandardCharsets.UTF_8 ), URLDecoder.decode( value, StandardCharsets.UTF_8 ) );
        }
        return form;
    }

    private static String encode( String s )
    {
        return URLEncoder.encode( s, StandardCharsets.UTF_8 );
    }

    // an empty body is sent as 204 No Content
    private static void answer( HttpExchange exchange, String body ) throws IOException
    {
        answer( exchange, body.equals( "" ) ? 204 : 200, body );
    }

    private static void answer( HttpExchange exchange, int status, String body ) throws IOException
    {
        byte[] bytes = body.getBytes( StandardCharsets.UTF_8 );
        exchange.getResponseHeaders().set( "Content-Type", "text/plain; charset=UTF-8" );
        exchange.sendResponseHeaders( status, bytes.length == 0 ? -1 : bytes.length );
        if( bytes.length > 0 )
        {
            OutputStream out = exchange.getResponseBody();
            out.write( bytes );
        }
    }
}
