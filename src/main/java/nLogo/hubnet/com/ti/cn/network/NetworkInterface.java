/*
 * Sends HTTP POST requests to a server whose base address comes from the stored NetworkSettings,
 * and packages the reply as a NetworkResponse. doHTTPPost builds the URL and joins the given
 * cookies into one Cookie header. It then writes a body that starts with a fixed original_request
 * pair followed by the postData pairs, and reads back the Set-Cookie header and, through
 * readInput, the response text. Socket failures become NoNetworkDataException, while other I/O
 * errors propagate. The constructor is protected, so instances come from this package or
 * subclasses, which read the settings through getNetworkSettings.
 */
package nLogo.hubnet.com.ti.cn.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;

import nLogo.window.Applet;

import sun.net.www.protocol.http.HttpURLConnection;

class NetworkInterface {

    private NetworkSettings m_networkSettings;

    protected NetworkSettings getNetworkSettings() {
        return m_networkSettings;
    }

    public NetworkResponse doHTTPPost(String urlText, Hashtable cookies, Hashtable postData) throws NetworkException, IOException {

        try {

            // The path is appended to getServerNamePort() as plain text, so urlText must start
            // where that string leaves off; a malformed result throws MalformedURLException, which
            // propagates.
            URL url = new URL(m_networkSettings.getServerNamePort() + urlText);

            // on classic Mac OS, outside the application, an HttpURLConnection is created directly
            URLConnection connection;
            if (System.getProperty("os.name").startsWith("Mac") && !System.getProperty("os.name").startsWith("Mac OS X") && !Applet.isApp()) {
                connection = new HttpURLConnection(url, url.getHost(), url.getPort());
            } else {
                connection = url.openConnection();
            }
            // Output must be enabled before getOutputStream is called below, or the connection
            // will not send a request body.
            connection.setDoOutput(true);

            // setup properties
            String indexCookie;
            String cookieHeader = "";
            // Pair order follows Hashtable enumeration and is not fixed, e.g. {sid=42, u=x} may
            // give the header "sid=42; u=x" or "u=x; sid=42".
            Enumeration e = cookies.keys();
            while (e.hasMoreElements()) {
                indexCookie = (String) e.nextElement();
                // All cookies go in one "Cookie" request property, name=value pairs joined by "; ".
                cookieHeader += (cookieHeader.equals("") ? "" : "; ") + indexCookie + "=" + cookies.get(indexCookie);
            }
            if (!cookieHeader.equals("")) {
                connection.setRequestProperty("Cookie", cookieHeader);
            }

            // Closing this writer finishes the body; that has to happen before the response header
            // and input are read below.
            PrintWriter out = new PrintWriter(connection.getOutputStream());

            // the original request is written first
            out.print("original_request=/dummy&");

            // post parameters
            String indexParam;
            Enumeration indices = postData.keys();
            while (indices.hasMoreElements()) {
                indexParam = (String) indices.nextElement();
                // Each pair ends with '&' and values are written as given, so {a=1} yields the
                // body "original_request=/dummy&a=1&" followed by a newline.
                out.print(indexParam + "=" + postData.get(indexParam) + "&");
            }
            out.print("\n");
            out.close();

            Hashtable headers = new Hashtable();
            // Only one Set-Cookie value is copied into the response headers; every other response
            // header is dropped.
            String cookie = connection.getHeaderField("Set-Cookie");
            if (cookie != null) {
                headers.put("Set-Cookie", cookie);
            }

            return new NetworkResponse(headers, readInput(connection));

        }
        catch (SocketException se) {
            // Socket failures are reported as NoNetworkDataException with the same message; other
            // IOExceptions reach the caller unchanged.
            throw new NoNetworkDataException(se.getMessage());

        }

    }

    protected String readInput(URLConnection connection)
            throws NetworkException, MalformedURLException, IOException {

        String s;
        StringBuffer sb = new StringBuffer();
        InputStream is = connection.getInputStream();
        InputStreamReader converter = new InputStreamReader(is);
        BufferedReader in = new BufferedReader(converter);

        try {
            // Each line is stored with a trailing "\n" whatever its original ending; reading stops
            // at end of stream or right after a line equal to the 204 status text, which stays in
            // the result.
            while (true) {
                s = in.readLine();
                if (s == null) {
                    break;
                }
                sb.append(s);
                sb.append("\n");
                if (s.equals("HTTP/1.1 204 No Content")) {
                    break;
                }
            }
        }
        finally {
            // Closing in finally releases the stream even when readLine throws.
            is.close();
        }
        return sb.toString();

    }

    protected boolean setTicket(String setCookies) {
        return true;
    }

    /**
     * The settings object is stored, not copied, and supplies the base address for every request.
     */
    protected NetworkInterface(NetworkSettings ns) {
        m_networkSettings = ns;
    }
}
