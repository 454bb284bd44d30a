package nLogo.hubnet.com.ti.cn.network;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import javax.tools.ToolProvider;

import com.sun.net.httpserver.HttpServer;

/**
 * Starts the stand-in classroom server of stubs/ (outside the product's sources) on a free
 * loopback port: its source is compiled once into a temporary folder and loaded from there.
 */
public class ClassroomStandIn {

    private static Method start;

    /** users are "id:password" */
    public static synchronized HttpServer start(String... users) throws Exception {
        if (start == null) {
            File out = Files.createTempDirectory("classroom-stand-in").toFile();
            File source = new File(System.getProperty("basedir", System.getProperty("user.dir")),
                                   "stubs/ClassroomServer.java");
            assertEquals(0, ToolProvider.getSystemJavaCompiler()
                         .run(null, null, null, "-d", out.getPath(), source.getPath()));
            start = new URLClassLoader(new URL[] { out.toURI().toURL() })
                .loadClass("ClassroomServer").getMethod("start", int.class, String[].class);
        }
        return (HttpServer) start.invoke(null, 0, users);
    }

    /** a facade for the stand-in, made as the button makes it from its Host Name */
    public static NetworkFacade facade(HttpServer server) {
        return new NetworkFacade(new NetworkSettings("http://localhost:" + server.getAddress().getPort(), 80));
    }
}
