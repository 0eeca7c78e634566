package javax.microedition.lcdui;

/**
 * Implements a "ticker-tape", a piece of text that runs continuously across
 * the display. The device's ticker shows the text of the ticker set on the
 * screen it docks.
 */
public class Ticker {

    private final String message;

    /**
     * Constructs a new <code>Ticker</code> object, given its initial contents string.
     *
     * @param str string to be set for the <code>Ticker</code>
     * @throws NullPointerException if <code>str</code> is null
     */
    public Ticker(String str) {
        if (str == null) {
            throw new NullPointerException();
        }
        message = str;
    }

    /**
     * Gets the string currently being scrolled by the ticker.
     *
     * @return string of the ticker
     */
    public String getString() {
        return message;
    }
}
