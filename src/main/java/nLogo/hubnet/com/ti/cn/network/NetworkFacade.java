package nLogo.hubnet.com.ti.cn.network;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * One login session with the classroom server: login, polling for class data, sending data,
 * logoff. Keeps exactly one session cookie (NetworkInterface sends only the last one).
 */
public class NetworkFacade extends NetworkInterface
{
    private final Hashtable cookies = new Hashtable();

    public void login( String userid, String password ) throws NetworkException, IOException
    {
        throw new UnsupportedOperationException( "skeleton" );
    }

    public void logoff() throws NetworkException, IOException
    {
        throw new UnsupportedOperationException( "skeleton" );
    }

    /**
     * Rows of variableName newer than lastRowId, each a Hashtable with the keys "Row ID",
     * "User ID", "Variable Name" and "Variable String Value".
     */
    public Vector getClassData( String variableName, String lastRowId ) throws NetworkException, IOException
    {
        throw new UnsupportedOperationException( "skeleton" );
    }

    /**
     * data is a Double, a String, a Vector of Doubles or a Vector of such Vectors.
     */
    public void putData( String variableName, Object data ) throws NetworkException, IOException
    {
        throw new UnsupportedOperationException( "skeleton" );
    }

    public NetworkFacade( NetworkSettings ns )
    {
        super( ns );
    }
}
