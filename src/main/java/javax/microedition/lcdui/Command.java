package javax.microedition.lcdui;

/**
 * The <code>Command</code> class is a construct that encapsulates the
 * semantic information of an action.
 */
public class Command {

    /**
     * Specifies an application-defined command that pertains to the current screen.
     */
    public static final int SCREEN = 1;

    private final String label;
    private final int commandType;
    private final int priority;

    /**
     * Creates a new command object with the given label, type, and priority.
     *
     * @param label the label string
     * @param commandType the command's type
     * @param priority the command's priority value
     */
    public Command(String label, int commandType, int priority) {
        this.label = label;
        this.commandType = commandType;
        this.priority = priority;
    }
}
