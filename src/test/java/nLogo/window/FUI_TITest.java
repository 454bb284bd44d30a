package nLogo.window;

import static nLogo.window.Gui.click;
import static nLogo.window.Gui.find;
import static nLogo.window.Gui.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.TextArea;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import nLogo.hubnet.com.ti.cn.network.ClassroomStandIn;
import nLogo.hubnet.com.ti.cn.network.NetworkFacade;
import nLogo.nvm.LogoException;

/**
 * The TI-83+ button of an opened model, pointed at the stand-in classroom server of stubs/.
 */
public class FUI_TITest {

    /**
     * Started once before all tests and stopped after them.
     */
    private static HttpServer server;
    private static Engine engine;

    @BeforeClass
    public static void start() throws Exception {
        // The two accounts the tests log in as, teacher and student.
        server = ClassroomStandIn.start("teacher:secret", "student:pw");
        engine = Gui.start();
    }

    @AfterClass
    public static void stop() {
        // Stops at once, with no delay for open exchanges.
        server.stop(0);
    }

    @Test
    public void pressingLogsInPollsSendsAndPressingAgainLogsOff() throws Exception {
        FUI_TI button = open("teacher", "secret");
        // The host name is the one the model text gave, the server's local port.
        assertEquals("localhost:" + server.getAddress().getPort(), button.hostName());
        click(button);
        // A second connection to the same server, acting as the student.
        NetworkFacade student = ClassroomStandIn.facade(server);
        student.login("student", "pw");
        Vector list = new Vector();
        list.addElement(Double.valueOf(1));
        list.addElement(Double.valueOf(2));
        list.addElement(Double.valueOf(3));
        student.putData("L1", list);
        // Polls for up to ten seconds, 100 tries 100 ms apart, until the button reports data.
        for (int i = 0; i < 100 && !button.getData().booleanValue(); i++)
            Thread.sleep(100);
        assertEquals("student", button.getUserID());
        assertEquals("L1", button.getVariableName());
        assertEquals(3, button.getNumItems().intValue());
        // Items come back as Double; the 0 delta asks for an exact match.
        assertEquals(1.0, ((Double) button.getItem(0)).doubleValue(), 0);

        button.putData("L2", list);
        Vector rows = new Vector();
        // Up to 100 tries 50 ms apart until the student sees a row for L2.
        for (int i = 0; i < 100 && rows.isEmpty(); i++) {
            Thread.sleep(50);
            rows = student.getClassData("L2", "-1");
        }
        assertEquals(1, rows.size());
        assertEquals("teacher", ((Hashtable) rows.elementAt(0)).get("User ID"));
        // The teacher's list is stored as doubles in braces.
        assertEquals("{1.0,2.0,3.0}", ((Hashtable) rows.elementAt(0)).get("Variable String Value"));

        click(button);
        // The second click logs off and leaves the button up.
        assertTrue(button.buttonUp());
        try {
            // Reading data after logoff must raise a LogoException.
            button.getData();
            fail("data after logoff");
        }
        catch (LogoException expected) { }
    }

    @Test
    public void aMissingUserOrAWrongPasswordIsARuntimeError() throws Exception {
        // A user id of NIL must fail before any login.
        click(open("NIL", "NIL"));
        assertTrue(runtimeError().contains("Enter a valid userid"));
        FUI_TI button = open("teacher", "wrong");
        click(button);
        assertTrue(runtimeError().contains("Invalid password or userid"));
        // A failed login leaves the button up.
        assertTrue(button.buttonUp());
    }

    @Test
    public void aHostNameGivenWithHttpsLogsInOverTls() throws Exception {
        // A separate HTTPS server, stopped when this test ends.
        HttpServer tls = ClassroomStandIn.startHttps();
        try {
            FUI_TI button = open("https://localhost:" + tls.getAddress().getPort(), "teacher", "secret");
            click(button);
            // Still down, so the login over TLS succeeded.
            assertFalse(button.buttonUp());
            // Nothing was sent yet, so no data is reported.
            assertEquals(Boolean.FALSE, button.getData());
            // Logs off before the server stops.
            click(button);
        }
        finally {
            tls.stop(0);
        }
    }

    // File > Open of a model whose interface holds the button
    private static FUI_TI open(String userid, String password) {
        // Points the button at the plain HTTP server started for the class.
        return open("localhost:" + server.getAddress().getPort(), userid, password);
    }

    private static FUI_TI open(String hostName, String userid, String password) {
        engine.fileMenu.modelName("FUI_TITest");
        // The TI-83+ entry gives four numbers, then the host name, user id and password on their
        // own lines; the other sections stay empty.
        engine.fileMenu.commonOpen(
            "@#$#@#$#@\n"
            + "GRAPHICS-WINDOW\n290\n10\n500\n220\n10\n10\n10.0\n12\n\n"
            + "CC-WINDOW\n5\n240\n775\n470\nCommand Center\n\n"
            + "TI-83+\n5\n10\n90\n43\n" + hostName + "\n"
            + userid + "\n" + password + "\nNIL\n80\n\n"
            + "@#$#@#$#@\n@#$#@#$#@\n@#$#@#$#@\n@#$#@#$#@\n@#$#@#$#@\n");
        // The loaded button is looked up inside the engine's widget container.
        FUI_TI button = (FUI_TI) find(find(engine, InterfaceWidgetContainer.class), FUI_TI.class);
        assertNotNull("the saved button did not come back", button);
        return button;
    }

    // the text of the runtime error dialog, which is then dismissed
    private static String runtimeError() throws Exception {
        Dialog dialog = waitForDialog("Runtime Error");
        String text = ((TextArea) find(dialog, TextArea.class)).getText();
        // Hidden on the AWT thread so the next waitForDialog call cannot return this one again.
        EventQueue.invokeAndWait(() -> dialog.setVisible(false));
        return text;
    }
}
