/*
 * Runs a button that logs into a remote class-data service through a network facade and, while it
 * is on, polls that service on its own thread for calculator data. The first press of action logs
 * in under a modal progress task and then starts run. run polls with a growing delay and queues
 * each row it receives. A second press, or any failed login, clears thread, and that ends the
 * loop. Callers use getData to take one queued row and read it with the accessors, and putData
 * checks, converts and sends a value on its own thread; all of these need a login first.
 */
package nLogo.window;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import nLogo.agent.Dump;
import nLogo.awt.ButtonWidget;
import nLogo.awt.InterfaceUtils;
import nLogo.awt.ModalProgressTask;
import nLogo.awt.Saveable;
import nLogo.event.AddJobEventRaiser;
import nLogo.event.DirtyEventRaiser;
import nLogo.event.EditValueSetEventRaiser;
import nLogo.event.NLEUserEvent;
import nLogo.event.NLEUserEventRaiser;
import nLogo.event.RemoveJobEventRaiser;
import nLogo.hubnet.com.ti.cn.network.LoginNecessaryException;
import nLogo.hubnet.com.ti.cn.network.NetworkFacade;
import nLogo.hubnet.com.ti.cn.network.NetworkSettings;
import nLogo.nvm.LogoException;
import nLogo.util.ArrayList;
import nLogo.util.Exceptions;
import nLogo.util.RingBufferQueue;
import nLogo.util.Utils;
import nLogo.window.properties.BooleanEditor;
import nLogo.window.properties.IntegerEditor;
import nLogo.window.properties.PasswordEditor;
import nLogo.window.properties.PropertyDescription;
import nLogo.window.properties.StringEditor;

/// a button that interfaces to the TI-83
public class FUI_TI
    extends ButtonWidget
    implements Runnable, NLEUserEventRaiser, Saveable, nLogo.awt.Deleteable,
    EditValueSetEventRaiser, DirtyEventRaiser, AddJobEventRaiser, RemoveJobEventRaiser {
    /**
     * setType returns this text and it is used as the display name. save and load write and
     * compare the same text as a literal header line, so changing it here does not change the file
     * format.
     */
    static String NAME = "TI-83+";
    /**
     * A new facade is made on each login attempt. It is null until the first one, which is why
     * logoff checks it; checkForData and putData use it only after loggedIn has been checked.
     */
    NetworkFacade facade;
    private Vector propertySet = null;
    public String setType()
    {
        return NAME;
    }
    public Vector propertySet()
    {
        return propertySet;
    }
    public void propertySet(Vector propertySet)
    {
        this.propertySet = propertySet;
    }
    public void editFinished()
    {
    }
    /**
     * The engine's fuiti is pointed back at this button when the engine is set, and removeNotify
     * clears it. Errors from every thread are reported through the engine's runtimeError, so it
     * must be set before action or polling runs.
     */
    Engine nle = null;
    public Engine nle()
    {
        return nle;
    }
    public void nle(Engine nle)
    {
        nle.fuiti = this;
        this.nle = nle;
    }
    private String userid = "";
    /**
     * A changed user id logs off, so run's next pass sees loggedIn false and logs in with the new
     * value. Setting the same string again does nothing.
     */
    public void userid(String userid)
    {
        if (!userid.equals(this.userid))
        {
            this.userid = userid;
            logoff();
        }
    }
    public String userid()
    {
        return userid;
    }
    private String password = "";
    /**
     * As with the user id, only a changed password forces a logoff and a fresh login.
     */
    public void password(String password)
    {
        if (!password.equals(this.password))
        {
            this.password = password;
            logoff();
        }
    }
    public String password()
    {
        return password;
    }
    String hostName = "www.tischool.net";

    public void hostName(String hostName)
    {
        while (hostName.endsWith("/"))
            hostName = hostName.substring(0, hostName.length() - 1);
        if (hostName.startsWith("http://"))
            hostName = hostName.substring(7, hostName.length());
        this.hostName = hostName;
    }
    public String hostName()
    {
        return hostName;
    }
    private String proxyHost = "";
    public String proxyHost()
    {
        return proxyHost;
    }
    public void proxyHost(String proxyHost)
    {
        this.proxyHost = proxyHost;
    }
    /**
     * The port is used only when proxyHost is non-empty. load sets it to 80 when the saved text
     * has no port element.
     */
    private int proxyPort = 80;
    public int proxyPort()
    {
        return proxyPort;
    }
    public void proxyPort(int proxyPort)
    {
        this.proxyPort = proxyPort;
    }

    private boolean debug = false;
    public void debug(boolean debug)
    {
        this.debug = debug;
    }
    public boolean debug()
    {
        return debug;
    }
    /**
     * Serves as both the polling thread and the on/off flag. run loops while it is non-null, so
     * setting it to null from action, login, removeNotify or a failed send stops polling after the
     * current sleep.
     */
    Thread thread = null;
    /**
     * Makes this a forever button and builds its property list. Each property name matches an
     * accessor pair of this class, then an NLEUserEvent is raised.
     */
    public void addNotify()
    {
        super.addNotify();
        try
        {
            command("FUI_TI");
            displayName(NAME);
            forever(true);
            // A new vector is built on every attach, so attaching again does not add duplicate
            // descriptions.
            propertySet(new Vector());
            propertySet().addElement
                (new PropertyDescription
                 ("userid",
                  "User ID",
                  StringEditor.class,
                  -1,
                  true));
            propertySet().addElement
                (new PropertyDescription
                 ("hostName",
                  "Host Name",
                  StringEditor.class,
                  0,
                  false));
            propertySet().addElement
                (new PropertyDescription
                 ("password",
                  "Password",
                  PasswordEditor.class,
                  -1,
                  false));
            propertySet().addElement
                (new PropertyDescription
                 ("proxyHost",
                  "Web Proxy Host Name",
                  StringEditor.class,
                  0,
                  false));
            propertySet().addElement
                (new PropertyDescription
                 ("debug",
                  "Debug",
                  BooleanEditor.class,
                  -1,
                  false));
            propertySet().addElement
                (new PropertyDescription
                 ("proxyPort",
                  "Web Proxy Port #",
                  IntegerEditor.class,
                  0,
                  false));
            setBackground(InterfaceColors.TI83_BACKGROUND);

            new NLEUserEvent(this).raise();
        }
        catch (Exception ex)
        {
            Exceptions.handle(ex);
        }
    }
    /**
     * Clearing thread makes a running poll loop finish its sleep, log off and exit. The engine's
     * back reference is cleared only when an engine is set.
     */
    public void removeNotify()
    {
        super.removeNotify();
        thread = null;
        if (nle() != null)
            nle().fuiti = null;
    }
    /**
     * With no thread, a new one is created but not started; it starts only after a successful
     * login, and a failure is reported here instead. With a thread present, the press clears it
     * and logs off at once.
     */
    public void action()
    {
        if (thread == null)
        {
            thread = new Thread(this, "nLogo.window.FUI_TI");
            thread.setPriority(thread.getPriority() - 1);
            // An empty user id is rejected before any network work, and thread is cleared again so
            // the next press starts over.
            if (userid.equals(""))
            {
                buttonUp(true);
                thread = null;
                nle().runtimeError
                    (null,
                     null,
                     null,
                     new LogoException
                     ("Login Failed: Enter a valid userid into the TI-83+ button."));
            }
            else
            {
                // initialLogin is set to true so login stores its error in loginErr without
                // reporting it, and the branch below reports it instead.
                new ModalProgressTask(InterfaceUtils.getFrame(nle),
                                      new Runnable()
                                      {
                                          public void run()
                                          {
                                              initialLogin = true;
                                              login(userid, password);
                                          }
                                      },
                                      "Connecting to Navigator...");
                // loggedIn and loginErr are read as soon as the progress task is created, so this
                // check relies on the login having finished by then. When it failed, login has
                // already cleared thread and popped the button up.
                if (loggedIn)
                {
                    thread.start();
                }
                else
                {
                    nle().runtimeError(null, null, null, loginErr);
                }
            }
        }
        else
        {
            thread = null;
            logoff();
        }
    }
    /**
     * The delay in milliseconds before the next poll. It grows by 100 on each pass up to 3000 and
     * drops back when data arrives. For example, a pass with data sets it to 0 and then 100 is
     * added, so the next poll is 100 ms later. An idle loop climbs from 2900 to 3000 and stays
     * there. The value is kept between runs.
     */
    private int millisecondsBetweenChecks = 100;
    /**
     * On each pass, run either logs in again after a logoff, such as one caused by a changed user
     * id, or asks for new rows, and then sleeps. Any exception, including an interrupted sleep,
     * ends the loop and is reported.
     */
    public void run()
    {
        try
        {
            while (thread != null)
            {
                if (!loggedIn)
                {
                    // When run logs in again, initialLogin is false, so login reports any failure
                    // itself; that failure also clears thread and ends the loop.
                    initialLogin = false;
                    login(userid, password);
                }
                else if (checkForData())
                {
                    millisecondsBetweenChecks = 0;
                }
                if (millisecondsBetweenChecks < 3000)
                    millisecondsBetweenChecks += 100;
                Thread.sleep(millisecondsBetweenChecks);
            }
            // This line is reached only after thread has been cleared, so the session is also
            // closed from the polling thread.
            logoff();
        }
        catch (Exception ex)
        {
            nle().runtimeError(null, null, null, ex);
        }
    }
    private String []errorButtons = new String[]{"Dismiss"};
    /**
     * Keeps the reason for the last failed login, so that action can report it after the progress
     * task has run.
     */
    private Exception loginErr;
    private boolean initialLogin = true;
    /**
     * True between a successful login and the next logoff or failed login. checkLoginStatus guards
     * every data call with it, and run uses it to choose between logging in and polling.
     */
    private boolean loggedIn = false;
    /**
     * Port 80 is always passed; the proxy host and port are added only when a proxy host is set.
     * On any exception the button pops up, thread is cleared and loginErr is set. A
     * LoginNecessaryException gets the invalid-credentials message and any other cause gets its
     * own text. The error is reported unless initialLogin is set.
     */
    private final boolean login(String userid, String password)
    {
        try
        {
            // a Host Name given with "https://" keeps it, so the login goes encrypted
            String server = hostName.startsWith("https://") ? hostName : "http://" + hostName;
            if( proxyHost.equals( "" ) )
                facade = new NetworkFacade( new NetworkSettings( server, 80 ) );
            else
                facade = new NetworkFacade( new NetworkSettings(   server, 80, proxyHost, proxyPort ) );
            facade.login(userid, password);
            if (debug())
                System.out.println
                    ("TI-83+: " + new java.util.Date() + ": login successful");
            loggedIn = true;
        }
        catch (Exception ex)
        {
            buttonUp(true);
            thread = null;
            if (ex instanceof LoginNecessaryException)
                loginErr = new LogoException("Login Failed: Invalid password or userid");
            else
                loginErr = new LogoException("Login Failed: Unknown cause (" + ex + ")");
            if (!initialLogin)
                nle().runtimeError(null, null, null, loginErr);
            if (debug())
                System.out.println
                    ("TI-83+: " + new java.util.Date() + " login failed");
            loggedIn = false;
            return false;
        }
        return true;
    }
    /**
     * loggedIn becomes false even when the facade's logoff throws, so run tries to log in again on
     * its next pass while thread is still set.
     */
    final void logoff()
    {
        try
        {
            if (facade != null)
            {
                facade.logoff();
                if (debug())
                    System.out.println
                        ("TI-83+: " + new java.util.Date() + ": logged off");
            }
        }
        catch (Exception ex)
        {
            nle().runtimeError(null, null, null, ex);
        }
        loggedIn = false;
    }
    /**
     * This cursor is passed to getClassData with each poll. It then moves to the "Row ID" of each
     * received row in turn, ending at the batch's last row. It starts at "-1", and neither login
     * nor logoff resets it.
     */
    private String lastRowReceived = "-1";
    /**
     * The polling thread fills this queue, and getData takes one row at a time from it, oldest
     * first.
     */
    private RingBufferQueue rowQueue = new RingBufferQueue();
    /**
     * Only the variable L1 is polled. A true result, meaning at least one row arrived, makes run
     * reset its delay. An empty result returns false; so does an exception, which is reported, and
     * polling continues.
     */
    private final boolean checkForData()
    {
        try
        {
            String variableName = "L1";
            if (debug())
                System.out.println
                    ("TI-83+: " + new java.util.Date()
                     + ": polling server for " + variableName);
            Vector vectorOfRows = facade.getClassData(variableName, lastRowReceived);
            if (vectorOfRows.size() > 0)
            {
                for (int i = 0; i < vectorOfRows.size(); i++)
                {
                    Hashtable row = (Hashtable)vectorOfRows.elementAt(i);
                    rowQueue.addLast(row);
                    if (debug())
                        System.out.println("TI-83+: received: " + row);
                    lastRowReceived = (String)row.get("Row ID");
                }
                return true;
            }
        }
        catch (Exception ex)
        {
            nle().runtimeError(null, null, null, ex);
        }
        return false;
    }
    /**
     * The accessors throw this when getData found the queue empty, or has not yet taken a row,
     * because getData clears the current row first.
     */
    private static final String NO_DATA_ON_SERVER =
        "There is no data to be gotten.  "
        + "Always check for data using GET-TI-CALC-DATA before trying to actually get data.";
    private String calcUser;
    private String variableName;
    private Vector calcData;
    /**
     * Returns TRUE after making the oldest queued row current, and FALSE when the queue is empty.
     * If the row's value does not parse, the error is reported and FALSE is returned. calcData
     * then stays null while that row's user id and variable name stay set.
     */
    public Boolean getData()
    {
        checkLoginStatus();
        try
        {
            calcUser = null;
            variableName = null;
            calcData = null;
            if (!rowQueue.isEmpty())
            {
                Hashtable row = (Hashtable)rowQueue.getFirst();
                // The row is removed before its value is parsed, so a row that fails to parse is
                // not offered again.
                rowQueue.removeFirst();
                calcUser = (String)row.get("User ID");
                variableName = (String)row.get("Variable Name");
                calcData = dismantleListString
                    ((String)row.get("Variable String Value"));
                return Boolean.TRUE;
            }
        }
        catch (Exception ex)
        {
            nle().runtimeError(null, null, null, ex);
        }
        return Boolean.FALSE;
    }
    public String getUserID()
    {
        checkLoginStatus();
        if (calcUser == null)
            throw new LogoException(NO_DATA_ON_SERVER);
        return calcUser;
    }
    public String getVariableName()
    {
        checkLoginStatus();
        if (variableName == null)
            throw new LogoException(NO_DATA_ON_SERVER);
        return variableName;
    }
    public Integer getNumItems()
    {
        checkLoginStatus();
        if (calcData == null)
            throw new LogoException(NO_DATA_ON_SERVER);
        return Utils.reuseInteger(calcData.size());
    }
    /**
     * Valid indices run from 0 to getNumItems minus one. Any other index, negative ones included,
     * raises a LogoException that names it.
     */
    public Object getItem(int index)
    {
        checkLoginStatus();
        if (calcData == null)
            throw new LogoException(NO_DATA_ON_SERVER);
        if (index < calcData.size() && index >= 0)
            return calcData.elementAt(index);
        else
            throw new LogoException
                ("There is no data to be gotten at index " + index + ".");
    }
    /**
     * A value is valid when it is a Double, a String, a non-empty list of Doubles, or a non-empty
     * list of non-empty Double lists. The first element decides the kind, and every other element
     * must match it. For example, (1.0, 2.0) passes, while (1.0, (2.0)) and an empty list fail. A
     * null left by massageData also fails.
     */
    private final boolean validCalcData(Object data)
    {
        if (data instanceof Double || data instanceof String)
            return true;
        else if (data instanceof Vector)
        {
            Vector vec = ((Vector)data);
            if (vec.size() <= 0)
                return false;
            for (int i = 0; i < vec.size(); i++)
                if (vec.elementAt(i) instanceof Double && vec.elementAt(0) instanceof Double)
                    continue;
                else if (vec.elementAt(i) instanceof Vector && vec.elementAt(0) instanceof Vector)
                {
                    Vector innerVec = (Vector)vec.elementAt(i);
                    if (innerVec.size() <= 0)
                        return false;
                    for (int j = 0; j < innerVec.size(); j++)
                        if ( !(innerVec.elementAt(j) instanceof Double))
                            return false;
                }
                else
                    return false;
            return true;
        }
        else
            return false;
    }
    /*
      Each kind of data may only be sent to calculator variables that can hold it:
      lists to list names, matrices to matrix names, strings to string names,
      and single numbers to one-letter names.
    */
    private final boolean validVarNameForData(String varName, Object data)
    {
        final String []calcBuiltInListNames =
            new String[] {"L1", "L2", "L3", "L4", "L5", "L6"};
        final String []calcBuiltInStringNames =
            new String[] {"STR0", "STR1", "STR2", "STR3", "STR4", "STR5", "STR6", "STR7", "STR8", "STR9"};
        final String []calcBuiltInMatrixNames =
            new String[] {"[A]", "[B]", "[C]", "[D]", "[E]", "[F]", "[G]", "[H]", "[I]", "[J]"};
        // putData calls this only after validCalcData, so a Vector here is non-empty, and its
        // first element tells a number list from a matrix.
        if (data instanceof Vector)
        {
            if (((Vector)data).elementAt(0) instanceof Double)
            {
                for (int i = 0; i < calcBuiltInListNames.length; i++)
                    if (varName.equals(calcBuiltInListNames[i]))
                        return true;
                for (int i = 0; i < calcBuiltInMatrixNames.length; i++)
                    if (varName.equals(calcBuiltInMatrixNames[i]))
                        return false;
                // STR0 to STR9 would fit the name pattern below, so they are rejected here first.
                for (int i = 0; i < calcBuiltInStringNames.length; i++)
                    if (varName.equals(calcBuiltInStringNames[i]))
                        return false;
                // Any other list name must be one to five characters: an uppercase letter followed
                // by uppercase letters or digits. "DATA1" passes, while "1DATA" and the six-letter
                // "DATAXY" do not.
                if (! (varName.length() <= 5 && varName.length() >= 1))
                    return false;
                char ch = varName.charAt(0);
                if (Character.isLetter(ch) && Character.isUpperCase(ch))
                {
                    for (int i = 1; i < varName.length(); i++)
                    {
                        ch = varName.charAt(i);
                        if ((Character.isLetter(ch) && Character.isUpperCase(ch))
                            || Character.isDigit(ch))
                        {}
                        else
                            return false;
                    }
                    return true;
                }
                else
                    return false;
            }
            else // assume it's a matrix
            {
                for (int i = 0; i < calcBuiltInMatrixNames.length; i++)
                    if (varName.equals(calcBuiltInMatrixNames[i]))
                        return true;
                return false;
            }
        }
        else if (data instanceof String)
        {
            for (int i = 0; i < calcBuiltInStringNames.length; i++)
                if (varName.equals(calcBuiltInStringNames[i]))
                    return true;
            return false;
        }
        else
        {
            // A single number, the only case left after validCalcData, needs a one-letter
            // uppercase name such as "X".
            if (varName.length() == 1)
            {
                char ch = varName.charAt(0);
                if (Character.isLetter(ch) && Character.isUpperCase(ch))
                    return true;
            }
            return false;
        }
    }
    /**
     * Each sending thread holds this lock around facade.putData, so overlapping sends run one
     * after another. The caller holds it only while starting the thread.
     */
    Object putDataLock = new Object();
    /**
     * Shape and name errors are thrown to the caller as LogoExceptions. The network send runs on a
     * new thread, so the caller does not wait for it, and send failures are reported later through
     * runtimeError.
     */
    public void putData(final String variableName, Object data)
    {
        checkLoginStatus();
        try
        {
            final Object massagedData = massageData(data);
            // The message shows the value as it was passed in, not its converted form.
            if (massagedData == null || !validCalcData(massagedData))
                throw new LogoException(Dump.logoObject(data, true) + " is an unknown data type for the calculators.  See HubNet documentation for valid data types.");
            if (!validVarNameForData(variableName, massagedData))
                throw new LogoException(variableName  + " in the calculator cannot hold data of this type: " + Dump.logoObject(data, true));
            synchronized (putDataLock)
            {
                Thread backgroundThread =
                    new Thread("nLogo.window.FUI_TI.putData")
                    {
                        public void run()
                        {
                            try
                            {
                                synchronized (putDataLock)
                                {
                                    if (FUI_TI.this.debug())
                                        System.out.println
                                            ("TI-83+: "
                                             + new java.util.Date() + ": sending " + variableName + ": " + massagedData);
                                    facade.putData(variableName, massagedData);
                                }
                            }
                            catch (nLogo.hubnet.com.ti.cn.network.NetworkException ne)
                            {
                                // A failed send pops the button up, stops polling and ends the
                                // session. It then waits for running jobs to finish before raising
                                // a GraphicsModeEvent and reporting the error.
                                FUI_TI.this.buttonUp(true);
                                FUI_TI.this.thread = null;
                                FUI_TI.this.logoff();
                                FUI_TI.this.nle.jobManager.waitForFinishedJobs();
                                new nLogo.event.GraphicsModeEvent(FUI_TI.this.nle, true).raise();
                                // A message of "socket was closed" selects the connection-advice
                                // error; any other network error is shown with its own text. An
                                // empty or single-space string value is called "data" in both
                                // messages.
                                if (ne.getMessage().equalsIgnoreCase("socket was closed"))
                                    FUI_TI.this.nle().runtimeError
                                        (null,
                                         null,
                                         null,
                                         new LogoException
                                         ("Could not send "
                                          + ((massagedData.equals(" ") || massagedData.equals("")) ? "data" : massagedData)
                                          + " due to trouble connecting to the Host Name, "
                                          + hostName + ".\n"
                                          + "Be sure to log into the website, enable the appropriate activity, "
                                          + "and open the teacher console."));
                                else
                                    FUI_TI.this.nle().runtimeError
                                        (null,
                                         null,
                                         null,
                                         new LogoException
                                         ("Could not send "
                                          + ((massagedData.equals(" ") || massagedData.equals("")) ? "data" : massagedData)
                                          + " due to an unknown error (" + ne + ")"));
                            }
                            catch (Exception ex)
                            {
                                nle().runtimeError(null, null, null, ex);
                            }
                        }
                    };
                backgroundThread.start();
            }
        }
        catch (LogoException le)
        {
            // This rethrow passes LogoExceptions from the checks above to the caller, rather than
            // letting the catch below report them.
            throw le;
        }
        catch (Exception ex)
        {
            nle().runtimeError(null, null, null, ex);
        }
    }
    /**
     * A String is kept as it is, and any Number becomes a Double. A Vector or ArrayList becomes a
     * new Vector, with numbers turned into Doubles and nested lists converted recursively.
     * Anything else gives null at that level: (1 "a") becomes null, and (1 (2 "a")) becomes (1.0,
     * null), which validCalcData rejects.
     */
    private final Object massageData(Object data)
    {
        if (data instanceof String)
            return data;
        else if (data instanceof Number)
            return new Double(((Number)data).doubleValue());
        else if (!(data instanceof Vector)
                 && !(data instanceof ArrayList))
            return null;
        // Both list types are copied into an array first, so that a single loop can handle either.
        Object[] dataList = null;
        if (data instanceof Vector)
        {
            dataList = new Object[((Vector)data).size()];
            ((Vector)data).copyInto(dataList);
        }
        else
        {
            dataList = new Object[((ArrayList)data).size()];
            ((ArrayList)data).copyInto(dataList);
        }
        Vector result = new Vector();
        for (int i = 0; i < dataList.length; i++)
            if (dataList[i] instanceof Number)
                result.addElement(new Double(((Number)dataList[i]).doubleValue()));
            else if (dataList[i] instanceof Vector
                     || dataList[i] instanceof ArrayList)
                result.addElement(massageData(dataList[i]));
            else
                return null;
        return result;
    }
    /**
     * Throws instead of returning false, so every data call stops with a message asking the user
     * to press the button.
     */
    private final void checkLoginStatus()
    {
        if (!loggedIn)
            throw new LogoException("Not logged in.  Press the TI-83+ button to log in.");
    }
    /**
     * Splits on commas, drops a leading "{" from a token and stops at the first token that holds
     * "}". For example, "{1, 2.5, 3}" gives 1.0, 2.5 and 3.0. Both "{}" and an empty string give
     * an empty vector. A token that is not a number throws a NumberFormatException, which reaches
     * getData.
     */
    private final Vector dismantleListString(String s)
    {
        Vector result = new Vector();
        StringTokenizer tokenizer = new StringTokenizer(s, ",");
        while (tokenizer.hasMoreTokens())
        {
            String t = tokenizer.nextToken().trim();
            if (t.startsWith("{"))
                t = t.substring(1).trim();
            int index = t.indexOf("}");
            if ( - 1 != index)
            {
                // It's done!
                t = t.substring(0, index).trim();
                // an empty list, "{}", has no last item
                if (t.length() > 0)
                    result.addElement(Double.valueOf(t));
                break;
            }
            result.addElement(Double.valueOf(t));
        }
        return result;
    }

    /**
     * Each line written is a header, the bounds, the host, two "NIL" lines (so the user id and
     * password are not saved), the proxy host and the proxy port. An empty host or proxy is
     * written as "NIL", which load treats as unset.
     */
    public String save()
    {
        try
        {
            StringBuffer s = new StringBuffer();
            s.append("TI-83+\n");

            s.append(InterfaceWidgetContainer.boundsString(this));
            if (hostName() != null
                && !hostName().equals(""))
                s.append(hostName());
            else
                s.append("NIL");
            s.append("\n");
            s.append("NIL");
            s.append("\n");
            s.append("NIL");
            s.append("\n");
            if (proxyHost() != null
                && !proxyHost().equals(""))
                s.append(proxyHost());
            else
                s.append("NIL");
            s.append("\n");
            s.append(proxyPort() + "\n");
            return new String(s);
        }
        catch (Exception ex)
        {
            Exceptions.handle(ex);
            return "";
        }
    }
    /**
     * Input is ignored unless it has at least eight elements and starts with the header that save
     * writes. Elements 5 to 7 are the host, user id and password; the optional elements 8 and 9
     * are the proxy host and port. A "NIL" value leaves a setting as it is, but the port is always
     * applied.
     */
    public Object load(Vector v)
    {
        try
        {
            if(v != null
                && 7 < v.size()
                && ((String)v.elementAt(0)).equals("TI-83+"))
            {
                String hname = new String((String)v.elementAt(5));
                String uid = new String((String)v.elementAt(6));
                String pwd = new String((String)v.elementAt(7));
                String proxyHost = "";
                if( v.size()>8 ) proxyHost = new String( (String)v.elementAt(8));
                int proxyPort = 80;
                if( v.size()>9 ) proxyPort = Integer.parseInt( (String)v.elementAt(9));
                // Values go through the setters, so the host is normalized and a changed user id
                // or password logs off.
                if (!hname.equals("NIL"))
                    hostName(hname);
                if (!uid.equals("NIL"))
                    userid(uid);
                if (!pwd.equals("NIL"))
                    password(pwd);
                if (!proxyHost.equals("NIL"))
                    proxyHost(proxyHost);
                proxyPort(proxyPort);

                // The two corners are parsed as doubles and truncated, and only the size is
                // applied: corners (10, 20) and (110, 50) give a 100 by 30 button.
                int x1 = (int)Double.valueOf((String)v.elementAt(1)).doubleValue();
                int y1 = (int)Double.valueOf((String)v.elementAt(2)).doubleValue();
                int x2 = (int)Double.valueOf((String)v.elementAt(3)).doubleValue();
                int y2 = (int)Double.valueOf((String)v.elementAt(4)).doubleValue();
                setSize(x2 - x1, y2 - y1);
            }
        }
        catch (Exception ex)
        {
            // A non-numeric port stops loading before any setting changes. Bad bounds stop it
            // after the settings are applied but before the size is set.
            Exceptions.handle(ex);
        }
        return this;
    }
}
