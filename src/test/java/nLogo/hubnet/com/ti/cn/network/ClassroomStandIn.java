/*
 * Runs the classroom HTTP server from stubs/ClassroomServer.java for the network tests. standIn()
 * compiles that source once per JVM with the JDK's compiler, loads the class and caches it. start
 * calls the class's static start method with port 0 and the user list. startHttps instead creates
 * an instance of the class and mounts it as the handler of a new loopback HTTPS server. facade
 * builds the NetworkFacade that the tests talk through, aimed at a given server's port.
 */
package nLogo.hubnet.com.ti.cn.network;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.tools.ToolProvider;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Starts the stand-in classroom server of stubs/ (outside the product's sources) on a free
 * loopback port: its source is compiled once into a temporary folder and loaded from there.
 */
public class ClassroomStandIn {

    /**
     * Stays null until the first standIn() call; it is read and written only inside that
     * synchronized method.
     */
    private static Class standIn;

    /** users are "id:password" */
    public static HttpServer start(String... users) throws Exception {
        // The class exists only at run time, so its static start(int, String[]) is found by
        // reflection and invoked with a null receiver; users becomes the array argument.
        return (HttpServer) standIn().getMethod("start", int.class, String[].class).invoke(null, 0, users);
    }

    /**
     * Synchronized so that concurrent first calls compile and load the class only once.
     */
    private static synchronized Class standIn() throws Exception {
        if (standIn == null) {
            File out = Files.createTempDirectory("classroom-stand-in").toFile();
            // The path is resolved against the basedir property when it is set, and otherwise
            // against the working directory.
            File source = new File(System.getProperty("basedir", System.getProperty("user.dir")),
                                   "stubs/ClassroomServer.java");
            // Null streams make the compiler use the standard streams; any nonzero exit code fails
            // the calling test.
            assertEquals(0, ToolProvider.getSystemJavaCompiler()
                         .run(null, null, null, "-d", out.getPath(), source.getPath()));
            standIn = new URLClassLoader(new URL[] { out.toURI().toURL() }).loadClass("ClassroomServer");
        }
        return standIn;
    }

    /**
     * The stand-in behind TLS, letting in any user id, with a certificate for localhost made by
     * keytool; this JVM's https connections trust it.
     */
    public static HttpServer startHttps() throws Exception {
        File store = new File(Files.createTempDirectory("classroom-tls").toFile(), "keys.p12");
        char[] pass = "stand-in".toCharArray();
        // Runs keytool from the running JVM's home to create an RSA key pair and a certificate for
        // CN and SAN localhost in the new store; its output is discarded and it must exit with 0.
        assertEquals(0, new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                                           "-genkeypair", "-keyalg", "RSA", "-dname", "CN=localhost",
                                           "-ext", "SAN=dns:localhost", "-keystore", store.getPath(),
                                           "-storepass", "stand-in")
                     .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keys.load(in, pass);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, pass);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same store is used as the server's key material and as the trust anchors, so clients
        // using this context trust its certificate.
        trustManagers.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        // From here on, every new HttpsURLConnection in this JVM uses this factory by default.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        // Unlike start(), this uses the no-argument constructor, so no user list is passed.
        server.createContext("/", (HttpHandler) standIn().getConstructor().newInstance());
        server.start();
        return server;
    }

    /** a facade for the stand-in, made as the button makes it from its Host Name */
    public static NetworkFacade facade(HttpServer server) {
        // The URL is plain http on localhost with the port the server actually bound; 80 is passed
        // as given.
        return new NetworkFacade(new NetworkSettings("http://localhost:" + server.getAddress().getPort(), 80));
    }
}
