/*
 * Runs NetworkFacade's login, send, poll and logoff against one classroom server, started before
 * the tests with two accounts and stopped after them; one test starts its own server as well. Each
 * NetworkFacade holds its own login, so a teacher facade and a student facade act as two users.
 * The tests check rejected and accepted logins, values coming back in the server's brace notation,
 * polling after a row ID, a server error reply raised as NetworkException, and sending to a
 * stopped server.
 */
package nLogo.hubnet.com.ti.cn.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The calculator link's calls against the stand-in classroom server of stubs/.
 */
public class NetworkFacadeTest {

    private static HttpServer server;

    @BeforeClass
    public static void start() throws Exception {
        // The student's password contains &, = and a space.
        server = ClassroomStandIn.start("teacher:secret", "student:a&b=c d");
    }

    @AfterClass
    public static void stop() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void loginKeepsOneSessionUntilLogoff() throws Exception {
        NetworkFacade teacher = ClassroomStandIn.facade(server);
        try {
            teacher.login("teacher", "wrong");
            fail("a wrong password was let in");
        }
        catch (LoginNecessaryException expected) { }
        // a password holding form characters arrives intact
        NetworkFacade student = ClassroomStandIn.facade(server);
        student.login("student", "a&b=c d");
        student.putData("STR1", "x&y=z w");
        student.logoff();
        try {
            // After logoff the facade has no session, so a send fails with LoginNecessaryException
            // rather than a network error.
            student.putData("STR1", "again");
            fail("sent data after logoff");
        }
        catch (LoginNecessaryException expected) { }
        // A poll from "-1" made through the logged-off student facade returns no STR1 rows.
        assertEquals(0, student.getClassData("STR1", "-1").size());
    }

    @Test
    public void rowsSentByOneUserReachTheOthersPollOnce() throws Exception {
        NetworkFacade student = ClassroomStandIn.facade(server), teacher = ClassroomStandIn.facade(server);
        student.login("student", "a&b=c d");
        teacher.login("teacher", "secret");
        Vector list = new Vector();
        list.addElement(Double.valueOf(1));
        list.addElement(Double.valueOf(2.5));
        Vector matrix = new Vector();
        matrix.addElement(list);
        matrix.addElement(list);
        student.putData("L3", list);
        student.putData("[A]", matrix);
        // Asked from "-1", the teacher gets the one L3 row the student sent, with the sender, the
        // name and the value; the doubles are written as 1.0 and 2.5.
        Vector rows = teacher.getClassData("L3", "-1");
        assertEquals(1, rows.size());
        Hashtable row = (Hashtable) rows.elementAt(0);
        assertEquals("student", row.get("User ID"));
        assertEquals("L3", row.get("Variable Name"));
        assertEquals("{1.0,2.5}", row.get("Variable String Value"));
        // A list of lists is written with nested braces.
        assertEquals("{{1.0,2.5},{1.0,2.5}}", ((Hashtable) teacher.getClassData("[A]", "-1").elementAt(0))
                     .get("Variable String Value"));
        // A poll that passes the Row ID it was last given returns nothing new, so each row reaches
        // that poller only once.
        assertEquals(0, teacher.getClassData("L3", (String) row.get("Row ID")).size());
        try {
            // A lastRowId that is not a number makes the server answer ERROR, and the facade
            // raises that as a NetworkException carrying the server's text.
            teacher.getClassData("L3", "last");
            fail("the server's ERROR answer was taken as rows");
        }
        catch (NetworkException expected) {
            assertEquals("lastRowId is not a whole number: last", expected.getMessage());
        }
    }

    @Test
    public void sendingToAServerThatIsGoneIsASocketClosed() throws Exception {
        // A server started with no users; the login below still succeeds on it.
        HttpServer gone = ClassroomStandIn.start();
        NetworkFacade facade = ClassroomStandIn.facade(gone);
        facade.login("anyone", "");
        // The server is stopped after the login, so the failure shows up on the next send as
        // "socket was closed".
        gone.stop(0);
        try {
            facade.putData("L1", Double.valueOf(1));
            fail("sent to a stopped server");
        }
        catch (NetworkException expected) {
            assertEquals("socket was closed", expected.getMessage());
        }
    }
}
