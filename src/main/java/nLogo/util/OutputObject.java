package nLogo.util;

/**
 * One piece of text for the output area. The first flag asks for a line break after the message;
 * the second marks an error report, which the output area shows like any other text.
 */
public class OutputObject {

    private final boolean addNewline;
    private String message = "";

    public OutputObject(boolean addNewline, boolean error) {
        this.addNewline = addNewline;
    }

    public void message(String message) {
        this.message = message;
    }

    /**
     * The text as it is appended to the output.
     */
    public String toString() {
        return addNewline ? message + "\n" : message;
    }
}
