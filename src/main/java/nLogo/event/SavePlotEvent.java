/*
 * Carries a plot name and a file path from a SavePlotEventRaiser to the SavePlotEventHandler
 * objects it is handed to.
 */
package nLogo.event;

/**
 * Asks for a plot to be written; a null name asks the user.
 */
public class SavePlotEvent extends Event {
    /**
     * Both fields are stored as given with no null check, so handlers decide what a null name or
     * path means.
     */
    private final String plotName;
    private final String filePath;

    public SavePlotEvent(SavePlotEventRaiser source, String plotName, String filePath) {
        super(source);
        this.plotName = plotName;
        this.filePath = filePath;
    }

    public String plotName() {
        return plotName;
    }

    public String filePath() {
        return filePath;
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof SavePlotEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((SavePlotEventHandler) handler).handleSavePlotEvent(this);
    }
}
